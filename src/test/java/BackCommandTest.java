/*
 * Checks that the title screen has exactly one command, labelled Back, and that firing it through
 * the emulator's display brings up the dictionary canvas.
 */
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.junit.Test;

public class BackCommandTest extends EmulatorHarness {

	@Test
	public void backOnTheTitleOpensTheDictionary() throws Exception {
		Displayable title = title();
		// getCommands is not public on Displayable, so the command list is read by reflection.
		Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
		getCommands.setAccessible(true);
		Vector<?> commands = (Vector<?>) getCommands.invoke(title);
		assertEquals(1, commands.size());
		Command back = (Command) commands.elementAt(0);
		assertEquals("Back", back.getLabel());
		display().commandAction(back, title);
		dictionary();
	}
}
