/*
 * Writes each test's posts as small local HTML files and loads them through file URIs, so no
 * server is needed. After waiting for the loading, it checks shared-run scores, match levels,
 * cosine similarities, parent links and ring placement.
 */
package rallaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.Iterator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules under the viewer's jobs, on posts of the test's own, loaded from local pages.
 */
public class ScoringTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Keeps file names unique across several load calls in one test; JUnit makes a new instance
	 * for each test.
	 */
	private int pages = 0;

	private BlogPosting[] load(BlogMap map, String... texts) throws Exception {
		for (String text : texts) {
			File page = folder.newFile("post" + (pages++) + ".html");
			Files.writeString(page.toPath(), "<html><body><p>" + text + "</p></body></html>");
			map.addPosting("Post " + pages, page.toURI().toString(), "Blog", "http://blog.example.com/", "02/07/2005", "");
		}
		BlogPulseScraperTest.waitUntilReady(map);
		BlogPosting[] posts = new BlogPosting[texts.length];
		Iterator iter = map.iterator();
		for (int i = 0; i < posts.length; i++)
			posts[i] = (BlogPosting) iter.next();
		return posts;
	}

	@Test
	public void longestSharedRunCountsTheWordsAfterASharedWord() throws Exception {
		// apple banana cherry against kiwi banana lemon: banana is shared but the next words
		// differ, so 0. Against zero apple banana cherry, apple is followed by two shared words,
		// so 2.
		BlogPosting[] p = load(new BlogMap(), "apple banana cherry", "kiwi banana lemon",
				"zero apple banana cherry", "one two three four", "five two three four");
		// A lone common word scores 0.
		assertEquals(0.0, TextCompare.comparePosts(p[0], p[1]), 0.0);
		// A run that reaches the end of a post still counts.
		assertEquals(2.0, TextCompare.comparePosts(p[0], p[2]), 0.0);
		// one two three four against five two three four: two is followed by three four in both,
		// so 2.
		assertEquals(2.0, TextCompare.comparePosts(p[3], p[4]), 0.0);
	}

	@Test
	public void compareAllPostingsFillsBothWaysAndTheMatchLevelTruncates() throws Exception {
		BlogMap map = new BlogMap();
		// The first two posts share a followed by the nine words b to j, scoring 9; the third
		// shares none.
		BlogPosting[] p = load(map, "we saw it: a b c d e f g h i j", "then a b c d e f g h i j too", "nothing like that");
		map.compareAllPostings();
		assertEquals(9, map.getMatchBetween(p[0], p[1]));
		assertEquals(9, map.getMatchBetween(p[1], p[0]));
		assertEquals(0, map.getMatchBetween(p[0], p[2]));
		// The result is the percentage of the best score, 9, truncated: 50% gives 4.5, so 4.
		assertEquals(9, map.getMinMatch(100));
		assertEquals(4, map.getMinMatch(50));
		assertEquals(0, map.getMinMatch(0));
	}

	@Test
	public void similarityIsTheCosineOfTheWeightedPosts() throws Exception {
		BlogMap shared = new BlogMap();
		load(shared, "red fox crossed the quiet road near the old mill today",
				"we saw how red fox crossed the quiet road near the old mill", "sourdough bread rises slowly overnight");
		shared.buildWeightingMatrix();
		shared.buildSimilarties();
		// 1 on the diagonal, the same both ways round, and 0 for posts with no word in common.
		assertEquals(1.0, shared.docSimMap[0][0], 1e-9);
		assertTrue(shared.docSimMap[0][1] > 0.0);
		assertEquals(shared.docSimMap[0][1], shared.docSimMap[1][0], 0.0);
		assertEquals(0.0, shared.docSimMap[0][2], 1e-9);

		BlogMap identical = new BlogMap();
		load(identical, "sourdough bread rises slowly overnight", "sourdough bread rises slowly overnight",
				"red fox crossed the quiet road");
		identical.buildWeightingMatrix();
		identical.buildSimilarties();
		assertEquals(1.0, identical.docSimMap[0][1], 1e-9);
	}

	@Test
	public void postingsTakeTheirParentFromTheListMarkers() {
		BlogMap map = new BlogMap();
		// A LIST_START posting has no parent and becomes the parent of the postings after it, up
		// to and including the LIST_END one; the posting after that has no parent again.
		String[] markers = { BlogMap.LIST_START, "", BlogMap.LIST_END, "" };
		for (String marker : markers)
			map.addPosting("Post", "file:/nonexistent/post.html", "Blog", "http://blog.example.com/", "02/07/2005", marker);
		Iterator iter = map.iterator();
		BlogPosting first = (BlogPosting) iter.next();
		assertEquals(null, first.getParent());
		assertEquals(first, ((BlogPosting) iter.next()).getParent());
		assertEquals(first, ((BlogPosting) iter.next()).getParent());
		assertEquals(null, ((BlogPosting) iter.next()).getParent());
	}

	@Test
	public void aPostGoesOnTheRingOfItsDaysSinceTheStart() {
		CircularLayout layout = new CircularLayout();
		// daysInRing is static, so it is saved here and restored in finally for the other tests.
		int daysInRing = BlogViewer.daysInRing;
		BlogViewer.daysInRing = 3;
		try {
			assertEquals(7, BlogViewer.daysBetween(new Date(105, 1, 7), new Date(105, 1, 14)));
			// With 3 days a ring, days 0 to 2 fall in ring 1 and day 3 in ring 2; with a width of
			// 70, ring 1 is at 105 and ring 2 at 175.
			assertEquals(1, layout.calBucketNum(0));
			assertEquals(1, layout.calBucketNum(2));
			assertEquals(2, layout.calBucketNum(3));
			assertEquals(105, layout.calRadius(1, 70));
			assertEquals(175, layout.calRadius(2, 70));
		} finally {
			BlogViewer.daysInRing = daysInRing;
		}
	}
}
