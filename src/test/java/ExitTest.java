import static javax.microedition.lcdui.Canvas.KEY_POUND;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

/** On its own, so that ending the MIDlet cannot cut short another test. */
public class ExitTest extends EmulatorHarness {

	@Test
	public void poundEndsTheMIDlet() throws Exception {
		dictionary();
		display().keyPressed(KEY_POUND);
		waitFor("the launcher", () -> MIDletBridge.getCurrentMIDlet() instanceof Launcher);
	}
}
