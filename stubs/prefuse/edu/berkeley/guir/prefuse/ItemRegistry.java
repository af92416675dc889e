// Stand-in for prefuse's ItemRegistry (alpha API), written from this program's callers.
package edu.berkeley.guir.prefuse;

import edu.berkeley.guir.prefuse.graph.Edge;
import edu.berkeley.guir.prefuse.graph.Graph;
import edu.berkeley.guir.prefuse.graph.Node;
import edu.berkeley.guir.prefuse.render.DefaultRendererFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The visual items of a graph, the renderers and focus sets that go with them, and the Displays
 * that show them. The item list is replaced whole, so a Display can paint it while another thread
 * refills it.
 */
public class ItemRegistry {

    private Graph graph;
    private volatile List<VisualItem> items = Collections.emptyList();
    private final Map<Object, VisualItem> itemsByEntity = new HashMap<>();
    private final List<Display> displays = new CopyOnWriteArrayList<>();
    private final FocusManager focusManager = new FocusManager();
    private DefaultRendererFactory rendererFactory;

    public ItemRegistry(Graph graph) {
        this.graph = graph;
    }

    public Graph getGraph() {
        return graph;
    }

    public void setGraph(Graph graph) {
        this.graph = graph;
    }

    /**
     * Drops every visual item.
     */
    public synchronized void clear() {
        items = Collections.emptyList();
        itemsByEntity.clear();
    }

    /**
     * Every visual item, edges and nodes.
     */
    public Iterator getItems() {
        return items.iterator();
    }

    /**
     * The node's item, made when it has none, so that an item keeps its location while its node
     * stays.
     */
    public synchronized NodeItem getNodeItem(Node node) {
        NodeItem item = (NodeItem) itemsByEntity.get(node);
        if (item == null) {
            item = new NodeItem(this, node);
            itemsByEntity.put(node, item);
        }
        return item;
    }

    public synchronized EdgeItem getEdgeItem(Edge edge) {
        EdgeItem item = (EdgeItem) itemsByEntity.get(edge);
        if (item == null) {
            item = new EdgeItem(this, edge, getNodeItem(edge.getFirstNode()), getNodeItem(edge.getSecondNode()));
            itemsByEntity.put(edge, item);
        }
        return item;
    }

    /**
     * Makes the given items the visible ones and forgets all others.
     */
    public synchronized void setItems(List<VisualItem> visible) {
        items = Collections.unmodifiableList(new ArrayList<>(visible));
        itemsByEntity.values().retainAll(visible);
    }

    public DefaultRendererFactory getRendererFactory() {
        return rendererFactory;
    }

    public void setRendererFactory(DefaultRendererFactory factory) {
        rendererFactory = factory;
    }

    public FocusManager getFocusManager() {
        return focusManager;
    }

    public void addDisplay(Display display) {
        if (!displays.contains(display)) {
            displays.add(display);
        }
    }

    public List<Display> getDisplays() {
        return displays;
    }
}
