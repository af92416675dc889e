// Stand-in for prefuse's Action (alpha API), written from this program's callers.
package edu.berkeley.guir.prefuse.action;

import edu.berkeley.guir.prefuse.ItemRegistry;

/**
 * One step of a visual update; frac runs from 0 to 1 while an animation goes on.
 */
public interface Action {

    void run(ItemRegistry registry, double frac);
}
