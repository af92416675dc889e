// Stand-in for prefuse's ColorFunction (alpha API), written from this program's callers.
package edu.berkeley.guir.prefuse.action.assignment;

import edu.berkeley.guir.prefuse.ItemRegistry;
import edu.berkeley.guir.prefuse.VisualItem;
import edu.berkeley.guir.prefuse.action.Action;

import java.awt.Paint;
import java.util.Iterator;

/**
 * Gives each item the fill colour that getFillColor chooses for it, as the end colour that
 * ColorAnimator moves to.
 */
public abstract class ColorFunction implements Action {

    public void run(ItemRegistry registry, double frac) {
        Iterator iter = registry.getItems();
        while (iter.hasNext()) {
            VisualItem item = (VisualItem) iter.next();
            item.updateFillColor(getFillColor(item));
        }
    }

    public abstract Paint getFillColor(VisualItem item);
}
