/*
 * Runs the console program with its output captured, then checks that its four progress messages
 * appear in order and that its map ends up ready.
 */
package rallaria;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class MainTest {

	@Test
	public void consoleRunPrintsItsProgressInOrder() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			Main.main(new String[0]);
		} finally {
			// Restored in finally, so a failing run does not leave System.out captured.
			System.setOut(out);
		}
		String printed = buffer.toString();
		int indexed = printed.indexOf("Indexed all");
		int compare = printed.indexOf("going to compare all");
		int compared = printed.indexOf("compaired");
		int indexAll = printed.indexOf("index all");
		assertTrue(printed, 0 <= indexed && indexed < compare && compare < compared && compared < indexAll);
		assertTrue(Main.map.isReady());
	}
}
