/*
 * Drives the dictionary canvas with raw key codes and checks the typed text and the shown word and
 * definition, read from private fields. Keys 2 to 9 type by multi-tap, 1 and the right soft key
 * delete, FIRE looks up at once and LEFT and RIGHT step through entries. All tests share one
 * running MIDlet, so text typed in one test would carry into the next unless it is cleared first.
 */
import static javax.microedition.lcdui.Canvas.KEY_NUM1;
import static javax.microedition.lcdui.Canvas.KEY_NUM2;
import static javax.microedition.lcdui.Canvas.KEY_NUM3;
import static javax.microedition.lcdui.Canvas.KEY_NUM6;
import static javax.microedition.lcdui.Canvas.KEY_NUM7;
import static javax.microedition.lcdui.Canvas.KEY_NUM8;
import static javax.microedition.lcdui.Canvas.KEY_NUM9;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class DictionaryTest extends EmulatorHarness {

	/**
	 * Raw key code that the tests send as FIRE; keys() passes it to the display unchanged.
	 */
	private static final int FIRE = -5;

	/**
	 * The emulator starts once per JVM, so text left by an earlier test is removed one character
	 * per press of 1; if 1 stopped deleting, this loop would never end.
	 */
	@Before
	public void clearText() throws Exception {
		while (text().length() > 0)
			keys(KEY_NUM1);
	}

	private static String text() throws Exception {
		return field(dictionary(), "typedText").toString();
	}

	@Test
	public void multiTapTypesAndTheLookupFollowsASecondLater() throws Exception {
		// Four presses of 7 cycle through its letters to "s", which shows the standard keypad
		// layout.
		keys(KEY_NUM7, KEY_NUM7, KEY_NUM7, KEY_NUM7);
		assertEquals("s", text());
		// Timed just before the last key, so the check below measures the lookup delay from the
		// final keystroke.
		long sent = System.currentTimeMillis();
		keys(KEY_NUM8);
		assertEquals("st", text());
		waitFor("the timed lookup", () -> "star".equals(field(dictionary(), "currentWord")));
		assertTrue(System.currentTimeMillis() - sent >= 1000);
		assertShows("star", "a point of light at night");
	}

	@Test
	public void fireSearchesAtOnceAndShowsHelpOnEmptyTextWhichLeftAndRightLeave() throws Exception {
		// Empty text plus FIRE gives help; RIGHT from help gives the first entry, LEFT from help
		// gives the last, and typing 3 then FIRE finds "dance".
		Canvas canvas = dictionary();
		keys(FIRE);
		assertShows("help", "2-9 type, 1 deletes, LEFT/RIGHT browse, FIRE searches, # exits");
		keys(canvas.getKeyCode(Canvas.RIGHT));
		assertShows("able", "having the power to do something");
		// FIRE with the text still empty shows help again, so LEFT starts from help and not from
		// "able".
		keys(FIRE, canvas.getKeyCode(Canvas.LEFT));
		assertShows("zebra", "a striped wild horse");
		keys(KEY_NUM3, FIRE);
		assertShows("dance", "to move to music");
	}

	@Test
	public void oneAndTheRightSoftKeyDelete() throws Exception {
		keys(KEY_NUM2, KEY_NUM3);
		assertEquals("ad", text());
		keys(KEY_NUM1);
		assertEquals("a", text());
		// Right soft key code, per the test name.
		keys(-7);
		assertEquals("", text());
		keys(KEY_NUM1);
		assertEquals("", text());
	}

	@Test
	public void leftAndRightBrowseAcrossLetters() throws Exception {
		Canvas canvas = dictionary();
		int left = canvas.getKeyCode(Canvas.LEFT);
		int right = canvas.getKeyCode(Canvas.RIGHT);
		keys(KEY_NUM2, FIRE);
		assertShows("able", "having the power to do something");
		keys(left);
		assertShows("zebra", "a striped wild horse");
		// Four steps right from "zebra" wrap to the first A entry and carry on into the B entries.
		keys(right, right, right, right);
		assertShows("back", "the rear side of the body");
		keys(left);
		assertShows("act", "a thing that is done");
	}

	@Test
	public void lookupPastTheLastWordOfAShowsTheFirstOfB() throws Exception {
		// Pressing 9 four times adds a letter after "a" that sorts past every A entry, so the
		// lookup lands on the first B word.
		keys(KEY_NUM2, KEY_NUM9, KEY_NUM9, KEY_NUM9, KEY_NUM9, FIRE);
		assertShows("back", "the rear side of the body");
	}

	@Test
	public void longDefinitionWrapsWithinTheScreen() throws Exception {
		// 666 gives "o" and 222 gives "c"; FIRE then looks up "oc", which finds "ocean".
		keys(KEY_NUM6, KEY_NUM6, KEY_NUM6, KEY_NUM2, KEY_NUM2, KEY_NUM2, FIRE);
		DictionaryCanvas canvas = dictionary();
		assertEquals("ocean", field(canvas, "currentWord"));
		Image image = (Image) field(canvas, "definitionImage");
		// An image at least three font lines tall shows that the definition wrapped.
		assertTrue(image.getHeight() / ((Font) field(canvas, "font")).getHeight() >= 3);
		int[] row = new int[image.getWidth()];
		for (int y = 0; y < image.getHeight(); y++) {
			image.getRGB(row, 0, row.length, 0, y, row.length, 1);
			// The mask drops alpha, so the last 16 columns of each row must hold only the
			// background value, which keeps text clear of the right edge.
			for (int x = canvas.getWidth() - 16; x < row.length; x++)
				assertEquals("background at " + x + "," + y, 0xC8FFFF, row[x] & 0xFFFFFF);
		}
	}
}
