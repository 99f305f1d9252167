package unnamed;

public final class JsonMessage 
{
	public String title;
	public String body;
	public String message;
	public int errorCode;
	
	public JsonMessage(JsonObject json)
	{
		title = "";
		body = "";
		message = "";
		errorCode = -1;
		
		try
		{ 
			
			if (!json.has("message"))
			{
				return;
			}
			
			message = json.getString("message");
			if (json.has("title"))
			{
				title = json.getString("title");
			}
			if (json.has("body"))
			{
				body = json.getString("body");
			}
		}
		catch(JsonException e)
        {
        	System.out.println("ERROR parsing JSON Object");
        	e.printStackTrace();        	
        }
	}
}
