/*
 * Checks that the dictionary opens on the first A entry, and that pausing and restarting the
 * MIDlet leaves the same canvas shown.
 */
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class StartTest extends EmulatorHarness {

	@Test
	public void startShowsTheFirstEntryOfA() throws Exception {
		assertShows("able", "having the power to do something");
	}

	@Test
	public void resumeAfterAPauseKeepsTheOpenDictionary() throws Exception {
		DictionaryCanvas opened = dictionary();
		MIDletAccess access = MIDletBridge.getMIDletAccess();
		access.pauseApp();
		access.startApp();
		// Waits 2.5 seconds so that any screen change the restart scheduled would have happened
		// before the check.
		Thread.sleep(2500);
		assertSame(opened, current());
	}
}
