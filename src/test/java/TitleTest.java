/*
 * Checks that a key opens the dictionary from the title and that a timed switch does not replace
 * it.
 */
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class TitleTest extends EmulatorHarness {

	@Test
	public void titleShowsAndTheTimedSwitchKeepsADictionaryOpenedByAKey() throws Exception {
		title();
		keys(Canvas.KEY_NUM5);
		DictionaryCanvas opened = dictionary();
		Thread.sleep(2500);
		assertSame(opened, current());
	}
}
