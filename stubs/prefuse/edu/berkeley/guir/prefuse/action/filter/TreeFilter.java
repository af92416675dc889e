// Stand-in for prefuse's TreeFilter (alpha API), written from this program's callers.
package edu.berkeley.guir.prefuse.action.filter;

import edu.berkeley.guir.prefuse.EdgeItem;
import edu.berkeley.guir.prefuse.ItemRegistry;
import edu.berkeley.guir.prefuse.NodeItem;
import edu.berkeley.guir.prefuse.VisualItem;
import edu.berkeley.guir.prefuse.action.Action;
import edu.berkeley.guir.prefuse.graph.Edge;
import edu.berkeley.guir.prefuse.graph.Node;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

/**
 * Fills the registry with an item for every node of its graph, and for every edge when edges are
 * visible, else for the tree edges alone. Depths and tree edges come from a breadth-first walk
 * from the focused node, then from each node that the walk has not reached.
 */
public class TreeFilter implements Action {

    private final boolean edgesVisible;

    public TreeFilter(boolean edgesVisible) {
        this.edgesVisible = edgesVisible;
    }

    public void run(ItemRegistry registry, double frac) {
        Map<Node, List<Edge>> edgesOf = new LinkedHashMap<>();
        for (Iterator iter = registry.getGraph().getNodes(); iter.hasNext();) {
            edgesOf.put((Node) iter.next(), new ArrayList<Edge>());
        }
        List<Edge> edges = new ArrayList<>();
        for (Iterator iter = registry.getGraph().getEdges(); iter.hasNext();) {
            Edge edge = (Edge) iter.next();
            edges.add(edge);
            edgesOf.get(edge.getFirstNode()).add(edge);
            edgesOf.get(edge.getSecondNode()).add(edge);
        }

        List<Node> roots = new ArrayList<>();
        for (Iterator iter = registry.getFocusManager().getDefaultFocusSet().iterator(); iter.hasNext();) {
            Node focus = (Node) iter.next();
            if (edgesOf.containsKey(focus)) {
                roots.add(focus);
            }
        }
        roots.addAll(edgesOf.keySet());

        Map<Node, Integer> depths = new LinkedHashMap<>();
        Set<Edge> treeEdges = new HashSet<>();
        for (Node root : roots) {
            if (depths.containsKey(root)) {
                continue;
            }
            depths.put(root, 0);
            Queue<Node> queue = new ArrayDeque<>();
            queue.add(root);
            while (!queue.isEmpty()) {
                Node node = queue.remove();
                for (Edge edge : edgesOf.get(node)) {
                    Node other = (edge.getFirstNode() == node) ? edge.getSecondNode() : edge.getFirstNode();
                    if (!depths.containsKey(other)) {
                        depths.put(other, depths.get(node) + 1);
                        treeEdges.add(edge);
                        queue.add(other);
                    }
                }
            }
        }

        List<VisualItem> items = new ArrayList<>();
        for (Node node : edgesOf.keySet()) {
            NodeItem item = registry.getNodeItem(node);
            item.setDepth(depths.get(node));
            items.add(item);
        }
        for (Edge edge : edges) {
            if (edgesVisible || treeEdges.contains(edge)) {
                EdgeItem item = registry.getEdgeItem(edge);
                item.setTreeEdge(treeEdges.contains(edge));
                items.add(item);
            }
        }
        registry.setItems(items);
    }
}
