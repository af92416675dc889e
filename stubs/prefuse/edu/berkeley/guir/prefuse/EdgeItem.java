// Stand-in for prefuse's EdgeItem (alpha API), written from this program's callers.
package edu.berkeley.guir.prefuse;

import edu.berkeley.guir.prefuse.graph.Edge;

/**
 * The drawn form of an edge, between the items of its two nodes.
 */
public class EdgeItem extends VisualItem {

    private final NodeItem first;
    private final NodeItem second;
    private boolean treeEdge;

    public EdgeItem(ItemRegistry registry, Edge edge, NodeItem first, NodeItem second) {
        super(registry, edge);
        this.first = first;
        this.second = second;
    }

    public String getAttribute(String name) {
        return ((Edge) getEntity()).getAttribute(name);
    }

    public NodeItem getFirstNode() {
        return first;
    }

    public NodeItem getSecondNode() {
        return second;
    }

    /**
     * True when TreeFilter's walk reached a node through this edge.
     */
    public boolean isTreeEdge() {
        return treeEdge;
    }

    public void setTreeEdge(boolean treeEdge) {
        this.treeEdge = treeEdge;
    }
}
