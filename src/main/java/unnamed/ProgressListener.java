package unnamed;

/**
 * Code 2 reports bytes read (current of total), 3 a finished request, 4 a failed one.
 */
public interface ProgressListener
{
	void onProgress(int code, int total, int current);
}
