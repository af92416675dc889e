// Stand-in for prefuse's VisualItem (alpha API), written from this program's callers.
package edu.berkeley.guir.prefuse;

import java.awt.Color;
import java.awt.Paint;
import java.awt.geom.Point2D;

/**
 * The drawn form of a node or edge: a location and a fill colour, each with the start and end
 * values that the animators move between, and focus and highlight state. Attributes are read from
 * the node or edge.
 */
public abstract class VisualItem {

    private final ItemRegistry registry;
    private final Object entity;
    private final Point2D location = new Point2D.Double(Double.NaN, Double.NaN);
    private final Point2D startLocation = new Point2D.Double(Double.NaN, Double.NaN);
    private final Point2D endLocation = new Point2D.Double(Double.NaN, Double.NaN);
    private Paint fillColor = Color.GRAY;
    private Paint startFillColor = Color.GRAY;
    private Paint endFillColor = Color.GRAY;
    private boolean highlighted;

    protected VisualItem(ItemRegistry registry, Object entity) {
        this.registry = registry;
        this.entity = entity;
    }

    public ItemRegistry getItemRegistry() {
        return registry;
    }

    /**
     * The node or edge that this item draws.
     */
    public Object getEntity() {
        return entity;
    }

    public abstract String getAttribute(String name);

    public double getX() {
        return location.getX();
    }

    public double getY() {
        return location.getY();
    }

    public void setLocation(double x, double y) {
        location.setLocation(x, y);
    }

    public void setLocation(Point2D p) {
        location.setLocation(p);
    }

    public Point2D getStartLocation() {
        return startLocation;
    }

    public Point2D getEndLocation() {
        return endLocation;
    }

    /**
     * The current location becomes the start and the given one the end.
     */
    public void updateLocation(double x, double y) {
        startLocation.setLocation(location);
        endLocation.setLocation(x, y);
    }

    public Paint getFillColor() {
        return fillColor;
    }

    public void setFillColor(Paint color) {
        fillColor = color;
    }

    public Paint getStartFillColor() {
        return startFillColor;
    }

    public Paint getEndFillColor() {
        return endFillColor;
    }

    /**
     * The current fill colour becomes the start and the given one the end.
     */
    public void updateFillColor(Paint color) {
        startFillColor = fillColor;
        endFillColor = color;
    }

    public boolean isFocus() {
        return registry.getFocusManager().getDefaultFocusSet().contains(entity);
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }
}
