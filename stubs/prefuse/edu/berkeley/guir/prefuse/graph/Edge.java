// Stand-in for prefuse's Edge (alpha API), written from this program's callers.
package edu.berkeley.guir.prefuse.graph;

/**
 * A graph edge between two nodes that carries string attributes.
 */
public interface Edge {

    String getAttribute(String name);

    void setAttribute(String name, String value);

    Node getFirstNode();

    Node getSecondNode();
}
