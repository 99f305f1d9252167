package unnamed;

public interface CancelCheck
{
	boolean isCancelled();
}
