// Stand-in for prefuse's FocusControl (alpha API), written from this program's callers.
package edu.berkeley.guir.prefusex.controls;

import edu.berkeley.guir.prefuse.FocusManager;
import edu.berkeley.guir.prefuse.VisualItem;
import edu.berkeley.guir.prefuse.activity.Activity;
import edu.berkeley.guir.prefuse.event.ControlAdapter;
import edu.berkeley.guir.prefuse.graph.Node;

import java.awt.event.MouseEvent;

/**
 * Puts an item's node into a focus set, then runs its activity if it has one. With 0 clicks,
 * entering the item does it; otherwise that many clicks on it.
 */
public class FocusControl extends ControlAdapter {

    private final int clicks;
    private final String focusSetKey;
    private final Activity activity;

    public FocusControl(Activity activity) {
        this.clicks = 1;
        this.focusSetKey = FocusManager.DEFAULT_KEY;
        this.activity = activity;
    }

    public FocusControl(int clicks, String focusSetKey) {
        this.clicks = clicks;
        this.focusSetKey = focusSetKey;
        this.activity = null;
    }

    public void itemEntered(VisualItem item, MouseEvent e) {
        if (clicks == 0) {
            setFocus(item);
        }
    }

    public void itemClicked(VisualItem item, MouseEvent e) {
        if (clicks > 0 && e.getClickCount() == clicks) {
            setFocus(item);
        }
    }

    private void setFocus(VisualItem item) {
        item.getItemRegistry().getFocusManager().getFocusSet(focusSetKey).set((Node) item.getEntity());
        if (activity != null) {
            activity.runNow();
        }
    }
}
