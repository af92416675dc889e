// Stand-in for prefuse's ColorAnimator (alpha API), written from this program's callers.
package edu.berkeley.guir.prefuse.action.animate;

import edu.berkeley.guir.prefuse.ItemRegistry;
import edu.berkeley.guir.prefuse.VisualItem;
import edu.berkeley.guir.prefuse.action.Action;
import edu.berkeley.guir.prefuse.util.ColorMap;

import java.awt.Color;
import java.awt.Paint;
import java.util.Iterator;

/**
 * Moves each item's fill colour from its start to its end colour.
 */
public class ColorAnimator implements Action {

    public void run(ItemRegistry registry, double frac) {
        Iterator iter = registry.getItems();
        while (iter.hasNext()) {
            VisualItem item = (VisualItem) iter.next();
            Paint start = item.getStartFillColor();
            Paint end = item.getEndFillColor();
            if (start instanceof Color && end instanceof Color) {
                item.setFillColor(ColorMap.interpolate((Color) start, (Color) end, frac));
            } else {
                item.setFillColor(end);
            }
        }
    }
}
