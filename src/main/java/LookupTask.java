import java.util.TimerTask;

/**
 * Runs the canvas's search on the Timer thread once its delay ends.
 */
final class LookupTask extends TimerTask {

	private DictionaryCanvas owner;
	
	public LookupTask(DictionaryCanvas owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.search();
	}
}
