// Stand-in for prefuse's DefaultFocusSet (alpha API), written from this program's callers.
package edu.berkeley.guir.prefuse.focus;

import edu.berkeley.guir.prefuse.graph.Node;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The focused node, if any.
 */
public class DefaultFocusSet {

    private volatile List<Node> focus = Collections.emptyList();

    /**
     * Makes the node the only one in focus.
     */
    public void set(Node node) {
        focus = Collections.singletonList(node);
    }

    public boolean contains(Object entity) {
        return focus.contains(entity);
    }

    public Iterator iterator() {
        return focus.iterator();
    }
}
