package unnamed;

/**
 * A heading row of a list; the cursor skips a leading one.
 */
public abstract class ItemRow extends ListItem
{
}
