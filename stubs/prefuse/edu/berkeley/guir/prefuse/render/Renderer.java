// Stand-in for prefuse's Renderer (alpha API), written from this program's callers.
package edu.berkeley.guir.prefuse.render;

import edu.berkeley.guir.prefuse.VisualItem;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;

/**
 * Draws a visual item and tells whether a point falls on it.
 */
public interface Renderer {

    void render(Graphics2D g, VisualItem item);

    boolean locatePoint(Point2D p, VisualItem item);
}
