// Stand-in for prefuse's PolarLocationAnimator (alpha API), written from this program's callers.
package edu.berkeley.guir.prefuse.action.animate;

import edu.berkeley.guir.prefuse.Display;
import edu.berkeley.guir.prefuse.ItemRegistry;
import edu.berkeley.guir.prefuse.VisualItem;
import edu.berkeley.guir.prefuse.action.Action;

import java.awt.geom.Point2D;
import java.util.Iterator;

/**
 * Moves each placed item from its start to its end location through angle and radius about the
 * centre of the registry's first Display, turning the shorter way round.
 */
public class PolarLocationAnimator implements Action {

    public void run(ItemRegistry registry, double frac) {
        Display display = registry.getDisplays().get(0);
        double cx = display.getWidth() / 2.0;
        double cy = display.getHeight() / 2.0;
        Iterator iter = registry.getItems();
        while (iter.hasNext()) {
            VisualItem item = (VisualItem) iter.next();
            Point2D start = item.getStartLocation();
            Point2D end = item.getEndLocation();
            if (Double.isNaN(start.getX()) || Double.isNaN(end.getX())) {
                continue;
            }
            double a1 = Math.atan2(start.getY() - cy, start.getX() - cx);
            double a2 = Math.atan2(end.getY() - cy, end.getX() - cx);
            double turn = Math.IEEEremainder(a2 - a1, 2 * Math.PI);
            double r1 = start.distance(cx, cy);
            double r2 = end.distance(cx, cy);
            double angle = a1 + frac * turn;
            double radius = r1 + frac * (r2 - r1);
            item.setLocation(cx + radius * Math.cos(angle), cy + radius * Math.sin(angle));
        }
    }
}
