// Stand-in for prefuse's Layout (alpha API), written from this program's callers.
package edu.berkeley.guir.prefuse.action.assignment;

import edu.berkeley.guir.prefuse.action.Action;

/**
 * An action that places the registry's items.
 */
public abstract class Layout implements Action {
}
