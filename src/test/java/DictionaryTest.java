import static javax.microedition.lcdui.Canvas.KEY_NUM1;
import static javax.microedition.lcdui.Canvas.KEY_NUM2;
import static javax.microedition.lcdui.Canvas.KEY_NUM9;

import org.junit.Before;
import org.junit.Test;

public class DictionaryTest extends EmulatorHarness {

	private static final int FIRE = -5;

	@Before
	public void clearText() throws Exception {
		while (field(dictionary(), "typedText").toString().length() > 0)
			keys(KEY_NUM1);
	}

	@Test
	public void lookupPastTheLastWordOfAShowsTheFirstOfB() throws Exception {
		keys(KEY_NUM2, KEY_NUM9, KEY_NUM9, KEY_NUM9, KEY_NUM9, FIRE);
		assertShows("back", "the rear side of the body");
	}
}
