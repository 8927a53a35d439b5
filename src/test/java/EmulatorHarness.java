/*
 * Shared base for the tests: boots the MIDlet headless with an in-memory record store, then offers
 * waits on the current screen, key sending, reflective field reads and a check of the shown word
 * and definition.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Displayable;

import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator's headless emulator, as its launcher would, once per test
 * JVM, and sends it keys as the emulator does.
 */
public abstract class EmulatorHarness {

	@BeforeClass
	public static void startMIDlet() throws Exception {
		// With the memory record store, nothing a test saves outlives the JVM.
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "DictionaryMIDlet" });
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static Displayable current() {
		return display().getCurrent();
	}

	/**
	 * Polls every 50 ms for up to 30 seconds and fails with the given message on timeout;
	 * exceptions from the condition propagate.
	 */
	static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}

	static TitleCanvas title() throws Exception {
		waitFor("the title", () -> current() instanceof TitleCanvas);
		return (TitleCanvas) current();
	}

	/**
	 * The wait makes this an assertion too: the test fails if the dictionary is not shown within
	 * 30 seconds.
	 */
	static DictionaryCanvas dictionary() throws Exception {
		waitFor("the dictionary", () -> current() instanceof DictionaryCanvas);
		return (DictionaryCanvas) current();
	}

	/** Sends the keys, then waits until the event thread has handled them. */
	static void keys(int... codes) throws Exception {
		for (int code : codes) {
			display().keyPressed(code);
			display().keyReleased(code);
		}
		// callSerially runs in order with the event stream, so the latch counts down only after
		// the key events queued before it.
		CountDownLatch handled = new CountDownLatch(1);
		display().getDisplay().callSerially(handled::countDown);
		assertTrue("keys not handled", handled.await(30, TimeUnit.SECONDS));
	}

	static void assertShows(String word, String definition) throws Exception {
		DictionaryCanvas canvas = dictionary();
		assertEquals(word, field(canvas, "currentWord"));
		assertEquals(definition, field(canvas, "currentDefinition"));
	}

	static Object field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the runtime class, so the field must be declared there
		// and not in a superclass.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
