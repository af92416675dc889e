// Stand-in for prefuse's Node (alpha API), written from this program's callers.
package edu.berkeley.guir.prefuse.graph;

/**
 * A graph node that carries string attributes.
 */
public interface Node {

    String getAttribute(String name);

    void setAttribute(String name, String value);
}
