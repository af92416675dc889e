package rallaria;

import static org.junit.Assert.assertEquals;

import edu.berkeley.guir.prefuse.graph.Edge;
import edu.berkeley.guir.prefuse.graph.Node;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class BlogViewerTest {

	private BlogViewer viewer;

	@After
	public void closeViewer() {
		if (viewer != null)
			viewer.dispose();
	}

	private void openViewer() {
		BlogViewer.m_topic = "";
		viewer = new BlogViewer();
	}

	private BufferedImage paintDisplay() throws Exception {
		final BufferedImage image = new BufferedImage(700, 700, BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				viewer.m_display.paint(image.getGraphics());
			}
		});
		return image;
	}

	@Test
	public void viewerOpensWithFourEmptyRings() throws Exception {
		openViewer();
		assertEquals("Blog Viewer", viewer.getTitle());
		assertEquals(700, viewer.m_display.getWidth());
		assertEquals(700, viewer.m_display.getHeight());
		assertEquals(85, BlogViewer.getPercentMatch());
		assertEquals(12, BlogViewer.getDaysInFuture());
		assertEquals(3, BlogViewer.daysInRing);
		assertEquals(false, viewer.m_registry.getItems().hasNext());
		BufferedImage image = paintDisplay();
		for (int ring = 1; ring <= BlogViewer.NUM_RINGS; ring++)
			assertEquals(Color.LIGHT_GRAY.getRGB(), image.getRGB(350, 350 - ring * BlogViewerDisplay.CIRCLE_WIDTH));
		assertEquals(Color.WHITE.getRGB(), image.getRGB(350, 350 - 5 * BlogViewerDisplay.CIRCLE_WIDTH));
	}

	@Test
	public void topicSearchGivesOneNodeAPostAndAnEdgeToEachReply() throws Exception {
		BlogPulseStandIn.start();
		openViewer();
		viewer.changeTopic("red fox", new Date(105, 1, 1));
		TreeSet<String> posts = new TreeSet<>();
		for (Iterator iter = viewer.m_graph.getNodes(); iter.hasNext();)
			posts.add(((Node) iter.next()).getAttribute("postName"));
		assertEquals(new TreeSet<>(Arrays.asList("A red fox in town", "Foxes near the houses",
				"Red fox tracks in fresh snow", "The den under the allotment shed")), posts);
		List<String> replies = new ArrayList<>();
		for (Iterator iter = viewer.m_graph.getEdges(); iter.hasNext();) {
			Edge e = (Edge) iter.next();
			if ("3".equals(e.getAttribute("WEIGHT")))
				replies.add(e.getFirstNode().getAttribute("postName") + " > " + e.getSecondNode().getAttribute("postName"));
		}
		assertEquals(Arrays.asList("A red fox in town > Foxes near the houses"), replies);
		// The first post, on 02/07, is later than the chosen start, so the rings start from it.
		assertEquals(new Date(105, 1, 7), BlogViewer.m_startDate);
	}

	@Test
	public void topicWithNoPostsLeavesTheRingsEmpty() throws Exception {
		BlogPulseStandIn.start();
		openViewer();
		viewer.changeTopic("zebra", new Date(105, 1, 1));
		assertEquals(false, viewer.m_graph.getNodes().hasNext());
		assertEquals(false, viewer.m_registry.getItems().hasNext());
		assertEquals(Color.LIGHT_GRAY.getRGB(), paintDisplay().getRGB(350, 350 - BlogViewerDisplay.CIRCLE_WIDTH));
	}
}
