// Stand-in for prefuse's DefaultGraph (alpha API), written from this program's callers.
package edu.berkeley.guir.prefuse.graph;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Nodes and edges in the order they were added. Edges are walked both ways, so the direction flag
 * is not kept.
 */
public class DefaultGraph implements Graph {

    private final List<Node> nodes = new CopyOnWriteArrayList<>();
    private final List<Edge> edges = new CopyOnWriteArrayList<>();

    public DefaultGraph(boolean directed) {
    }

    /**
     * Empties the graph.
     */
    public void reinit(boolean directed) {
        nodes.clear();
        edges.clear();
    }

    public void addNode(Node node) {
        nodes.add(node);
    }

    public void addEdge(Edge edge) {
        edges.add(edge);
    }

    public Iterator getNodes() {
        return nodes.iterator();
    }

    public Iterator getEdges() {
        return edges.iterator();
    }
}
