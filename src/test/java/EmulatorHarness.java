import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Displayable;

import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/**
 * Starts the MIDlet in MicroEmulator's headless emulator, as its launcher would, once per test
 * JVM, and sends it keys as the emulator does.
 */
public abstract class EmulatorHarness {

	@BeforeClass
	public static void startMIDlet() throws Exception {
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "DictionaryMIDlet" });
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static Displayable current() {
		return display().getCurrent();
	}

	static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}

	static DictionaryCanvas dictionary() throws Exception {
		waitFor("the dictionary", () -> current() instanceof DictionaryCanvas);
		return (DictionaryCanvas) current();
	}

	static void keys(int... codes) {
		for (int code : codes) {
			display().keyPressed(code);
			display().keyReleased(code);
		}
	}

	static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
