// Stand-in for prefuse's DefaultNodeRenderer (alpha API), written from this program's callers.
package edu.berkeley.guir.prefuse.render;

import edu.berkeley.guir.prefuse.VisualItem;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

/**
 * Draws a node as a circle of the given size centred on its item.
 */
public class DefaultNodeRenderer implements Renderer {

    private final int size;

    public DefaultNodeRenderer(int size) {
        this.size = size;
    }

    public void render(Graphics2D g, VisualItem item) {
        drawShape(g, item, getShape(item));
    }

    public boolean locatePoint(Point2D p, VisualItem item) {
        return getShape(item).contains(p);
    }

    protected Shape getShape(VisualItem item) {
        return new Ellipse2D.Double(item.getX() - size / 2.0, item.getY() - size / 2.0, size, size);
    }

    /**
     * Fills the shape with the item's fill colour.
     */
    protected void drawShape(Graphics2D g, VisualItem item, Shape shape) {
        g.setPaint(item.getFillColor());
        g.fill(shape);
    }

    /**
     * The stroke to outline the item with, or null for the current one.
     */
    protected Stroke getStroke(VisualItem item) {
        return null;
    }
}
