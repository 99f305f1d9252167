package unnamed;

public interface RecordHandler
{
	void setData(byte[] data);
}
