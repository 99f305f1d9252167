package unnamed;

/**
 * A service reply. json is null when the reply carries no message.
 */
public class Response
{
	public JsonMessage json;
}
