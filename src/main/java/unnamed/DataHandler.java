package unnamed;

public interface DataHandler
{
	void setData(byte[] data);
}
