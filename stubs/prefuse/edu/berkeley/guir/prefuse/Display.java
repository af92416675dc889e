// Stand-in for prefuse's Display (alpha API), written from this program's callers.
package edu.berkeley.guir.prefuse;

import edu.berkeley.guir.prefuse.event.ControlAdapter;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;

/**
 * A Swing component that paints the items of its registry: its background, then prePaint, then
 * every edge item and then every node item through the registry's renderers. Mouse moves and
 * clicks over a node item go to the control listeners.
 */
public class Display extends JComponent {

    private ItemRegistry registry;
    private final List<ControlAdapter> controls = new CopyOnWriteArrayList<>();
    private VisualItem itemUnderMouse;

    public Display() {
        MouseAdapter mouse = new MouseAdapter() {
            public void mouseMoved(MouseEvent e) {
                VisualItem item = findItem(e);
                if (item == itemUnderMouse) {
                    return;
                }
                if (itemUnderMouse != null) {
                    for (ControlAdapter c : controls) {
                        c.itemExited(itemUnderMouse, e);
                    }
                }
                itemUnderMouse = item;
                if (item != null) {
                    for (ControlAdapter c : controls) {
                        c.itemEntered(item, e);
                    }
                }
            }

            public void mouseClicked(MouseEvent e) {
                VisualItem item = findItem(e);
                if (item != null) {
                    for (ControlAdapter c : controls) {
                        c.itemClicked(item, e);
                    }
                }
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    public void setItemRegistry(ItemRegistry registry) {
        this.registry = registry;
        registry.addDisplay(this);
        repaint();
    }

    /**
     * Sets the preferred size too, so that a packed window keeps this size.
     */
    public void setSize(int width, int height) {
        super.setSize(width, height);
        setPreferredSize(new Dimension(width, height));
    }

    public void addControlListener(ControlAdapter control) {
        controls.add(control);
    }

    /**
     * Paints beneath the items.
     */
    protected void prePaint(Graphics2D g) {
    }

    protected void paintComponent(Graphics graphics) {
        Graphics2D g = (Graphics2D) graphics;
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        prePaint(g);
        paintItems(g, true);
        paintItems(g, false);
    }

    private void paintItems(Graphics2D g, boolean edges) {
        Iterator iter = registry.getItems();
        while (iter.hasNext()) {
            VisualItem item = (VisualItem) iter.next();
            if ((item instanceof EdgeItem) == edges) {
                registry.getRendererFactory().getRenderer(item).render(g, item);
            }
        }
    }

    /**
     * The last painted node item whose shape holds the mouse, or null.
     */
    private VisualItem findItem(MouseEvent e) {
        VisualItem found = null;
        Iterator iter = registry.getItems();
        while (iter.hasNext()) {
            VisualItem item = (VisualItem) iter.next();
            if (item instanceof NodeItem
                    && registry.getRendererFactory().getRenderer(item).locatePoint(e.getPoint(), item)) {
                found = item;
            }
        }
        return found;
    }
}
