package unnamed;

/**
 * The reply of the version check.
 */
public final class HomeData extends Response
{
}
