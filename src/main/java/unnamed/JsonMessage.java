/*
 * Copies message, title and body out of a JSON object. When there is no "message" key, all three
 * stay empty and errorCode stays -1. Title and body are optional, and a parse error keeps whatever
 * was already copied.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonMessage 
{
	public String title;
	public String body;
	public String message;
	public int errorCode;
	
	public JsonMessage(JSONObject json)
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
		catch(JSONException e)
        {
        	System.out.println("ERROR parsing JSON Object");
        	e.printStackTrace();        	
        }
	}
}
