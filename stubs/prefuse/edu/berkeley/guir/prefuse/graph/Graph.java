// Stand-in for prefuse's Graph (alpha API), written from this program's callers.
package edu.berkeley.guir.prefuse.graph;

import java.util.Iterator;

/**
 * Nodes and the edges between them.
 */
public interface Graph {

    Iterator getNodes();

    Iterator getEdges();
}
