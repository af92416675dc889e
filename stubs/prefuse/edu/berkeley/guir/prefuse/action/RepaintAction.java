// Stand-in for prefuse's RepaintAction (alpha API), written from this program's callers.
package edu.berkeley.guir.prefuse.action;

import edu.berkeley.guir.prefuse.Display;
import edu.berkeley.guir.prefuse.ItemRegistry;

/**
 * Repaints every Display bound to the registry.
 */
public class RepaintAction implements Action {

    public void run(ItemRegistry registry, double frac) {
        for (Display display : registry.getDisplays()) {
            display.repaint();
        }
    }
}
