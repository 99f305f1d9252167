package unnamed;

/**
 * Something that happened on a screen, handed to its input listeners.
 */
public class Event
{
}
