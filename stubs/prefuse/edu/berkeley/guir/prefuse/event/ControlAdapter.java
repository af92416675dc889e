// Stand-in for prefuse's ControlAdapter (alpha API), written from this program's callers.
package edu.berkeley.guir.prefuse.event;

import edu.berkeley.guir.prefuse.VisualItem;

import java.awt.event.MouseEvent;

/**
 * Receives the mouse events of a Display's items; each handler does nothing until overridden.
 */
public class ControlAdapter {

    public void itemEntered(VisualItem item, MouseEvent e) {
    }

    public void itemExited(VisualItem item, MouseEvent e) {
    }

    public void itemClicked(VisualItem item, MouseEvent e) {
    }
}
