package unnamed;

public interface CompletionListener
{
	void onCancelled();
}
