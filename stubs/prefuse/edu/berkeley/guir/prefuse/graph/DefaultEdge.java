// Stand-in for prefuse's DefaultEdge (alpha API), written from this program's callers.
package edu.berkeley.guir.prefuse.graph;

import java.util.HashMap;
import java.util.Map;

/**
 * An edge with its own attributes. Edges are drawn and walked both ways, so the direction flag is
 * not kept.
 */
public class DefaultEdge implements Edge {

    private final Map<String, String> attributes = new HashMap<>();
    private final Node first;
    private final Node second;

    public DefaultEdge(Node first, Node second, boolean directed) {
        this.first = first;
        this.second = second;
    }

    public String getAttribute(String name) {
        return attributes.get(name);
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public Node getFirstNode() {
        return first;
    }

    public Node getSecondNode() {
        return second;
    }
}
