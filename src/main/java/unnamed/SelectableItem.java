package unnamed;

/**
 * A list item that can be chosen; getValue is what it stands for.
 */
public abstract class SelectableItem extends ListItem
{
}
