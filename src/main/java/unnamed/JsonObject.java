package unnamed;

/**
 * Thin JSON object over org.json, so that the screens catch the project's own JsonException.
 */
public final class JsonObject
{
	private org.json.JSONObject json;

	public JsonObject(String text) throws JsonException
	{
		try
		{
			json = new org.json.JSONObject(text);
		}
		catch (org.json.JSONException e)
		{
			throw new JsonException(e.getMessage());
		}
	}

	public final boolean has(String key)
	{
		return json.has(key);
	}

	public final String getString(String key) throws JsonException
	{
		try
		{
			return json.get(key).toString();
		}
		catch (org.json.JSONException e)
		{
			throw new JsonException(e.getMessage());
		}
	}
}
