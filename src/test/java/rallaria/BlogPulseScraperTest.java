/*
 * Checks the scraper's queries against the local server that BlogPulseStandIn starts before each
 * test, and checks that a map still finishes loading when a post's page fails. search counts what
 * one query adds to a fresh map, and waitUntilReady, which ScoringTest also uses, waits for the
 * map's background loading.
 */
package rallaria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.Iterator;

import org.junit.Before;
import org.junit.Test;

public class BlogPulseScraperTest {

	@Before
	public void startStandIn() throws Exception {
		BlogPulseStandIn.start();
	}

	private static int search(String topic, Date startDate) {
		BlogMap map = new BlogMap();
		new BlogPulseScraper().makeConnection(topic, map, startDate);
		int postings = 0;
		// Counts by stepping the iterator, since the postings themselves are not needed.
		for (Iterator iter = map.iterator(); iter.hasNext(); iter.next())
			postings++;
		return postings;
	}

	static void waitUntilReady(BlogMap map) throws InterruptedException {
		// Polls at most 100 times, 200 ms apart, so for about 20 seconds; the assert then fails
		// the test instead of letting it run on.
		for (int i = 0; i < 100 && !map.isReady(); i++)
			Thread.sleep(200);
		assertTrue(map.isReady());
	}

	@Test
	public void twoWordTopicGoesAsAPhraseFromTheStartDate() {
		// The data's den post holds "fox lives" and, apart, both "fox" and "den"; it is dated 02/21.
		assertEquals(1, search("fox lives", new Date(105, 1, 21)));
		assertEquals(0, search("fox lives", new Date(105, 1, 22)));
		assertEquals(0, search("fox den", new Date(105, 1, 1)));
		// The query takes the start date's own year: from Dec 1 2004 the post is found.
		assertEquals(1, search("fox lives", new Date(104, 11, 1)));
	}

	@Test
	public void postWhosePageCannotBeLoadedStillLetsTheLoadFinish() throws Exception {
		BlogMap map = new BlogMap();
		// This page cannot be fetched, yet the map must still become ready, and the post keeps a
		// single empty token.
		map.addPosting("Gone", "http://meadownotes.example.com/gone.html", "Meadow Notes",
				"http://meadownotes.example.com/", "02/07/2005", "");
		waitUntilReady(map);
		BlogPosting gone = (BlogPosting) map.iterator().next();
		assertArrayEquals(new String[] { "" }, gone.getTokens());
	}
}
