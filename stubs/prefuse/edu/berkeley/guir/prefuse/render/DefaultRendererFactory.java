// Stand-in for prefuse's DefaultRendererFactory (alpha API), written from this program's callers.
package edu.berkeley.guir.prefuse.render;

import edu.berkeley.guir.prefuse.EdgeItem;
import edu.berkeley.guir.prefuse.VisualItem;

/**
 * Gives edge items the edge renderer and all other items the node renderer.
 */
public class DefaultRendererFactory {

    private final Renderer nodeRenderer;
    private final Renderer edgeRenderer;

    public DefaultRendererFactory(Renderer nodeRenderer, Renderer edgeRenderer) {
        this.nodeRenderer = nodeRenderer;
        this.edgeRenderer = edgeRenderer;
    }

    public Renderer getRenderer(VisualItem item) {
        return (item instanceof EdgeItem) ? edgeRenderer : nodeRenderer;
    }
}
