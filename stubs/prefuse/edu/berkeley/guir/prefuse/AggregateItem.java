// Stand-in for prefuse's AggregateItem (alpha API), written from this program's callers.
package edu.berkeley.guir.prefuse;

/**
 * The drawn form of a group of items. Nothing here creates one.
 */
public abstract class AggregateItem extends VisualItem {

    protected AggregateItem(ItemRegistry registry, Object entity) {
        super(registry, entity);
    }
}
