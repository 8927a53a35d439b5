import java.util.TimerTask;

import javax.microedition.lcdui.Display;

/**
 * Once its delay ends, hands the canvas's search from the Timer thread to the event thread, where
 * keys are handled, so that the two never use the canvas's stream at once.
 */
final class LookupTask extends TimerTask {

	private DictionaryCanvas owner;
	
	public LookupTask(DictionaryCanvas owner) {
		this.owner = owner;
	}

	public final void run() {
		Display.getDisplay(owner.midlet).callSerially(new Runnable() {
			public void run() {
				owner.search();
			}
		});
	}
}
