package rallaria;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;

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
		BlogViewer.m_topic = "";
		viewer = new BlogViewer();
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
}
