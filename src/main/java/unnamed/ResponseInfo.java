/*
 * Keeps the token, label, message, code and detail. amp and mpv are parsed only to check them,
 * throwing NumberFormatException unless numeric, and the other arguments are dropped.
 */
package unnamed;

public final class ResponseInfo 
{
	public String token;
	public String label;
	public String message;
	public String code;
	public String detail;
	
	public ResponseInfo(String token, String lb, String label, String message, int prc, String code, 
			String ds, 
			String spt, String detail, boolean fb, String uh, String ul, 
			String amp, String mpv)
	{
		
		this.token = token;
		Integer.parseInt(amp);
        Integer.parseInt(mpv);
        this.label = label;
		this.message = message;
		this.code = code;
		this.detail = detail;
	}

}
