package unnamed;

/**
 * A list item that takes the data sent under its key.
 */
public interface NamedHandler
{
	String getKey();

	void setData(byte[] data);
}
