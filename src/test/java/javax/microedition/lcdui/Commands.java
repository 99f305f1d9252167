package javax.microedition.lcdui;

/**
 * Chooses a command of a form or box by its label, as the phone's soft key does.
 */
public final class Commands
{
	public static void choose(Displayable d, String label)
	{
		for (int i = 0; i < d.getCommands().size(); i++)
		{
			Command c = (Command) d.getCommands().elementAt(i);
			if (c.getLabel().equals(label))
			{
				d.getCommandListener().commandAction(c, d);
				return;
			}
		}
		throw new AssertionError("no command " + label + " on " + d.getTitle());
	}
}
