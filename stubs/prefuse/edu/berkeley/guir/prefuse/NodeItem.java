// Stand-in for prefuse's NodeItem (alpha API), written from this program's callers.
package edu.berkeley.guir.prefuse;

import edu.berkeley.guir.prefuse.graph.Node;

/**
 * The drawn form of a node. It is a Node too, reading and writing the node's attributes, and it
 * keeps the node's depth in the tree that TreeFilter walks.
 */
public class NodeItem extends VisualItem implements Node {

    private int depth;

    public NodeItem(ItemRegistry registry, Node node) {
        super(registry, node);
    }

    public String getAttribute(String name) {
        return ((Node) getEntity()).getAttribute(name);
    }

    public void setAttribute(String name, String value) {
        ((Node) getEntity()).setAttribute(name, value);
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }
}
