/*
 * Draws each posting node in three passes: it fills the shape with the item's fill color, outlines
 * it in NODE_OUTLINE_COLOR, then writes a shortened label in 9-point black text. Any stroke the
 * item supplies is used only for this node, because the previous stroke is restored at the end.
 */
package rallaria;

import edu.berkeley.guir.prefuse.VisualItem;
import edu.berkeley.guir.prefuse.render.DefaultNodeRenderer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;

/**
 * Draws a node filled with its color, outlined, with a shortened label.
 */
public class BlogNodeRender extends DefaultNodeRenderer {

    public static Color NODE_OUTLINE_COLOR = new Color(155,155,248);

    public static Font NODE_LABEL_FONT = new Font("SansSerif",Font.PLAIN,9);

	public BlogNodeRender() {
		super(22);
	}

    /*
     * (non-Javadoc)
     * 
     * @see edu.berkeley.guir.prefuse.render.DefaultNodeRenderer#drawShape(java.awt.Graphics2D,
     *      edu.berkeley.guir.prefuse.VisualItem, java.awt.Shape)
     */
    protected void drawShape(Graphics2D g, VisualItem item, Shape shape) {
        Paint itemColor = NODE_OUTLINE_COLOR;
        Paint fillColor = item.getFillColor();
        System.out.println("painting node with color=" + fillColor);
        String name = item.getAttribute("label");
        // Labels longer than nine characters are cut to their first eight: "Conversation" becomes
        // "Conversa", while a nine-character label stays whole.
        name = (name.length() > 9) ? name.substring(0, 8) : name;
        
        // Saved so the Graphics2D stroke is left as it was found for the next item drawn.
        Stroke s = g.getStroke();
        Stroke is = getStroke(item);
        if (is != null) {
            g.setStroke(is);
        }

        g.setPaint(fillColor);
        g.fill(shape);
        
        g.setPaint(itemColor);
        g.draw(shape);

        g.setFont(NODE_LABEL_FONT);
        g.setPaint(Color.BLACK);
        // The text starts 2 pixels inside the left edge, with its baseline at the vertical middle
        // of the shape's bounds.
        g.drawString(name, shape.getBounds().x + 2, shape.getBounds().y + shape.getBounds().height / 2);
        
        g.setStroke(s);
    }

}
