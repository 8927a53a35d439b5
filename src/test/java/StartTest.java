import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest extends EmulatorHarness {

	@Test
	public void startShowsTheFirstEntryOfA() throws Exception {
		DictionaryCanvas canvas = dictionary();
		assertEquals("able", field(canvas, "currentWord"));
		assertEquals("having the power to do something", field(canvas, "currentDefinition"));
	}
}
