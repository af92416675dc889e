/*
 * Opens a real BlogViewer and, in most tests, first searches "red fox" from 1 Feb 2005 on the
 * local server. It then drives the viewer as a user would: sliders and Go buttons are found in the
 * static control panel, and mouse events are sent to the display on the Swing thread. Results are
 * read from the graph, the item registry, the static settings and the pixels of a painted copy of
 * the display; closeViewer disposes of each window afterwards.
 */
package rallaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.berkeley.guir.prefuse.NodeItem;
import edu.berkeley.guir.prefuse.graph.Edge;
import edu.berkeley.guir.prefuse.graph.Node;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class BlogViewerTest {

	private BlogViewer viewer;

	@After
	public void closeViewer() {
		// Null when a test failed before opening a viewer.
		if (viewer != null)
			viewer.dispose();
	}

	private void openViewer() {
		// The topic is static, so it is cleared before each new viewer rather than carried over
		// from an earlier test.
		BlogViewer.m_topic = "";
		viewer = new BlogViewer();
	}

	private void openRedFox() throws Exception {
		BlogPulseStandIn.start();
		openViewer();
		viewer.changeTopic("red fox", new Date(105, 1, 1));
	}

	private static <T> List<T> components(Container container, Class<T> type) {
		// Walks the tree depth first, each match before its children, so that slideAndGo can pick
		// controls by their position in this list.
		List<T> found = new ArrayList<>();
		for (Component c : container.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(components((Container) c, type));
		}
		return found;
	}

	/** Sets a control panel slider (0: text match, 1: days) and presses its Go, as a user does. */
	private static void slideAndGo(int slider, int value) {
		components(BlogViewer.m_controlPanel, JSlider.class).get(slider).setValue(value);
		List<JButton> goButtons = new ArrayList<>();
		for (JButton button : components(BlogViewer.m_controlPanel, JButton.class))
			if ("Go".equals(button.getText()))
				goButtons.add(button);
		// The Go buttons sit one ahead of the sliders: slider 0 presses the second Go button and
		// slider 1 the third.
		goButtons.get(slider + 1).doClick();
	}

	private NodeItem item(String postName) {
		for (Iterator iter = viewer.m_registry.getItems(); iter.hasNext();) {
			Object item = iter.next();
			if (item instanceof NodeItem && postName.equals(((NodeItem) item).getAttribute("postName")))
				return (NodeItem) item;
		}
		throw new AssertionError("no item for " + postName);
	}

	/** The item's distance from the display's centre. */
	private double radius(String postName) {
		NodeItem item = item(postName);
		// 350,350 is the centre of the 700 by 700 display.
		return Math.hypot(item.getX() - 350, item.getY() - 350);
	}

	/** Sends a mouse event to the display at the item's current place, or at 5,5 for none. */
	private void mouse(final int id, final String postName) throws Exception {
		// Runs on the Swing thread and waits; dispatchEvent handles the event directly, so the
		// asserts that follow see its effect.
		SwingUtilities.invokeAndWait(() -> {
			int x = 5, y = 5;
			if (postName != null) {
				x = (int) item(postName).getX();
				y = (int) item(postName).getY();
			}
			viewer.m_display.dispatchEvent(new MouseEvent(viewer.m_display, id, 0L, 0, x, y, 1, false));
		});
	}

	private int countEdges(String weight) {
		int edges = 0;
		// Counts edges of the graph rather than drawn items; in these tests WEIGHT "1" marks
		// text-match edges and "3" marks reply edges.
		for (Iterator iter = viewer.m_graph.getEdges(); iter.hasNext();)
			if (weight.equals(((Edge) iter.next()).getAttribute("WEIGHT")))
				edges++;
		return edges;
	}

	private BufferedImage paintDisplay() throws Exception {
		final BufferedImage image = new BufferedImage(700, 700, BufferedImage.TYPE_INT_RGB);
		// Paints on the Swing thread into an off-screen image, so that single pixels can be
		// checked.
		SwingUtilities.invokeAndWait(() -> viewer.m_display.paint(image.getGraphics()));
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
		// Samples the pixel straight above the centre at each ring's radius, which is the ring
		// number times CIRCLE_WIDTH.
		for (int ring = 1; ring <= BlogViewer.NUM_RINGS; ring++)
			assertEquals(Color.LIGHT_GRAY.getRGB(), image.getRGB(350, 350 - ring * BlogViewerDisplay.CIRCLE_WIDTH));
		// Five widths out no ring is drawn, so only the white background shows.
		assertEquals(Color.WHITE.getRGB(), image.getRGB(350, 350 - 5 * BlogViewerDisplay.CIRCLE_WIDTH));
	}

	@Test
	public void topicSearchGivesOneNodeAPostAndAnEdgeToEachReply() throws Exception {
		openRedFox();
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

	@Test
	public void textMatchGoSetsTheLevelAndRebuildsTheEdges() throws Exception {
		openRedFox();
		// Counts the unordered pairs with any shared run first, so the expected edge counts follow
		// from the data.
		int pairsSharingARun = 0;
		List<BlogPosting> posts = new ArrayList<>();
		for (Iterator iter = viewer.m_map.iterator(); iter.hasNext();)
			posts.add((BlogPosting) iter.next());
		for (int i = 0; i < posts.size(); i++)
			for (int j = i + 1; j < posts.size(); j++)
				if (viewer.m_map.getMatchBetween(posts.get(i), posts.get(j)) > 0)
					pairsSharingARun++;
		assertTrue(pairsSharingARun > 1);

		// Slider 0 at 0 sets a match level of 0, so every pair with a positive match gets edges.
		SwingUtilities.invokeAndWait(() -> slideAndGo(0, 0));
		assertEquals(0, BlogViewer.m_matchLevel);
		// Each pair is matched both ways round, so it gets two thin edges.
		assertEquals(2 * pairsSharingARun, countEdges("1"));
		assertEquals(1, countEdges("3"));

		// At 100 no pair gets a text edge, but the reply edge stays.
		SwingUtilities.invokeAndWait(() -> slideAndGo(0, 100));
		assertEquals(0, countEdges("1"));
		assertEquals(1, countEdges("3"));
		assertEquals(100, BlogViewer.getPercentMatch());
	}

	@Test
	public void daysGoPutsEachPostOnTheRingOfItsDate() throws Exception {
		openRedFox();
		final double[] radius = new double[2];
		SwingUtilities.invokeAndWait(() -> {
			// 24 days over the rings gives 6 days a ring, matching the default of 12 and 3. Ring n
			// lies at 35 + 70n, as ScoringTest's calRadius values show: day 7 gives 7/6 + 1 = ring
			// 2 at 175, and day 14 gives ring 3 at 245.
			slideAndGo(1, 24);
			// Read before the animation's first step moves them.
			radius[0] = radius("Red fox tracks in fresh snow");
			radius[1] = radius("The den under the allotment shed");
		});
		assertEquals(6, BlogViewer.daysInRing);
		// 7 and 14 days after the first post: the second and the third ring, 70 pixels apart.
		assertEquals(175, radius[0], 1.5);
		assertEquals(245, radius[1], 1.5);
	}

	@Test
	public void hoverShowsThePostAndHighlightsItsNeighbours() throws Exception {
		openRedFox();
		// Hovers over the reply; its details fill the labels, with its URL cut short and ending in
		// "...".
		mouse(MouseEvent.MOUSE_MOVED, "Foxes near the houses");
		List<String> labels = new ArrayList<>();
		for (JLabel label : components(BlogViewer.m_controlPanel, JLabel.class))
			labels.add(label.getText());
		assertTrue(labels.toString(), labels.containsAll(Arrays.asList("Foxes near the houses", "Backyard Naturalist",
				new Date(105, 1, 8).toString(), "http://backyardnaturalist.example.com/ar...")));
		// The post it answers, joined to it by the reply edge, is highlighted.
		assertTrue(item("A red fox in town").isHighlighted());
		assertEquals(false, item("Red fox tracks in fresh snow").isHighlighted());

		// Moving to 5,5, where no post is found, brings back the label headings and clears the
		// highlight.
		mouse(MouseEvent.MOUSE_MOVED, null);
		labels.clear();
		for (JLabel label : components(BlogViewer.m_controlPanel, JLabel.class))
			labels.add(label.getText());
		assertTrue(labels.toString(), labels.containsAll(Arrays.asList("Post Name", "Blog Name", "Posted Date", "URL")));
		assertEquals(false, item("A red fox in town").isHighlighted());
	}

	@Test
	public void clickFocusesThePostAndLaysOutFromIt() throws Exception {
		openRedFox();
		// Before the click this post is one step from the focus; after it, the post is the focus
		// at depth 0 and the post it answers is one step out.
		assertEquals(1, item("Foxes near the houses").getDepth());
		mouse(MouseEvent.MOUSE_CLICKED, "Foxes near the houses");
		assertTrue(item("Foxes near the houses").isFocus());
		assertEquals(0, item("Foxes near the houses").getDepth());
		assertEquals(1, item("A red fox in town").getDepth());
	}
}
