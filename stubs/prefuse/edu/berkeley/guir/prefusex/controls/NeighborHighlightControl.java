// Stand-in for prefuse's NeighborHighlightControl (alpha API), written from this program's callers.
package edu.berkeley.guir.prefusex.controls;

import edu.berkeley.guir.prefuse.EdgeItem;
import edu.berkeley.guir.prefuse.VisualItem;
import edu.berkeley.guir.prefuse.activity.Activity;
import edu.berkeley.guir.prefuse.event.ControlAdapter;

import java.awt.event.MouseEvent;
import java.util.Iterator;

/**
 * Entering an item highlights its edges and the items at their other ends; leaving clears them.
 * Either way the activity runs.
 */
public class NeighborHighlightControl extends ControlAdapter {

    private final Activity activity;

    public NeighborHighlightControl(Activity activity) {
        this.activity = activity;
    }

    public void itemEntered(VisualItem item, MouseEvent e) {
        setNeighborHighlight(item, true);
    }

    public void itemExited(VisualItem item, MouseEvent e) {
        setNeighborHighlight(item, false);
    }

    private void setNeighborHighlight(VisualItem item, boolean on) {
        Iterator iter = item.getItemRegistry().getItems();
        while (iter.hasNext()) {
            Object other = iter.next();
            if (other instanceof EdgeItem) {
                EdgeItem edge = (EdgeItem) other;
                if (edge.getFirstNode() == item || edge.getSecondNode() == item) {
                    edge.setHighlighted(on);
                    (edge.getFirstNode() == item ? edge.getSecondNode() : edge.getFirstNode()).setHighlighted(on);
                }
            }
        }
        activity.runNow();
    }
}
