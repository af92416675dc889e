// Stand-in for prefuse's DefaultEdgeRenderer (alpha API), written from this program's callers.
package edu.berkeley.guir.prefuse.render;

import edu.berkeley.guir.prefuse.EdgeItem;
import edu.berkeley.guir.prefuse.VisualItem;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * Draws an edge as a line between its two node items, in the edge's fill colour. With a weight
 * type other than 0 and a weight attribute name, the line is as wide as the edge's weight.
 */
public class DefaultEdgeRenderer implements Renderer {

    private int weightType = 0;
    private String weightAttributeName;

    public void setWeightType(int type) {
        weightType = type;
    }

    public void setWeightAttributeName(String name) {
        weightAttributeName = name;
    }

    public void render(Graphics2D g, VisualItem item) {
        EdgeItem edge = (EdgeItem) item;
        Stroke old = g.getStroke();
        g.setStroke(new BasicStroke(getLineWidth(item)));
        g.setPaint(item.getFillColor());
        g.draw(new Line2D.Double(edge.getFirstNode().getX(), edge.getFirstNode().getY(),
                edge.getSecondNode().getX(), edge.getSecondNode().getY()));
        g.setStroke(old);
    }

    /**
     * Edges are not picked by the mouse.
     */
    public boolean locatePoint(Point2D p, VisualItem item) {
        return false;
    }

    private float getLineWidth(VisualItem item) {
        String weight = (weightAttributeName == null) ? null : item.getAttribute(weightAttributeName);
        return (weightType == 0 || weight == null) ? 1.0f : Float.parseFloat(weight);
    }
}
