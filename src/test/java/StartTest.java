import org.junit.Test;

public class StartTest extends EmulatorHarness {

	@Test
	public void startShowsTheFirstEntryOfA() throws Exception {
		assertShows("able", "having the power to do something");
	}
}
