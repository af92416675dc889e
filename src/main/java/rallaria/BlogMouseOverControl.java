/*
 * Shows the details of a posting in the control panel while the mouse is over its node. On entry,
 * it reads the item's postName, date, blogName and url attributes and passes them to setBlogInfo.
 * On exit, it resets the panel.
 */
package rallaria;

import edu.berkeley.guir.prefuse.NodeItem;
import edu.berkeley.guir.prefuse.VisualItem;
import edu.berkeley.guir.prefuse.activity.Activity;
import edu.berkeley.guir.prefuse.event.ControlAdapter;

import java.awt.event.MouseEvent;

/**
 * Shows the hovered posting's details in the control panel.
 */
public class BlogMouseOverControl extends ControlAdapter {

	private Activity update = null;

	protected BlogControlPanel2 m_controlPanel;

	public BlogMouseOverControl(BlogControlPanel2 bcp) {
		super();
		m_controlPanel = bcp;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see edu.berkeley.guir.prefuse.event.ControlAdapter#itemEntered(edu.berkeley.guir.prefuse.VisualItem,
	 *      java.awt.event.MouseEvent)
	 */
	public void itemEntered(VisualItem item, MouseEvent e) {
		// Edges and other non-node items leave the panel unchanged.
		if (item instanceof NodeItem) {
			String postName = item.getAttribute("postName");
			String postDate = item.getAttribute("date");
			String blogName = item.getAttribute("blogName");
			String blogURL = item.getAttribute("url");
			m_controlPanel.setBlogInfo(postName, postDate, blogName, blogURL);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see edu.berkeley.guir.prefuse.event.ControlAdapter#itemExited(edu.berkeley.guir.prefuse.VisualItem,
	 *      java.awt.event.MouseEvent)
	 */
	public void itemExited(VisualItem item, MouseEvent e) {
		if (item instanceof NodeItem) {
			m_controlPanel.resetBlogInfo();
		}
	}

}
