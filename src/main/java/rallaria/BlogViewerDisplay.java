/*
 * Paints the background before prefuse draws the items: the topic centred, three right-aligned
 * status lines (first post date, match percentage and day span) at the top right, and NUM_RINGS
 * grey circles with day labels. Every value comes from BlogViewer's static state, so that state
 * must be set up before the first paint.
 */
package rallaria;

import edu.berkeley.guir.prefuse.Display;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

/**
 * A Display subclass, that adds greater artistic control over
 * how the display is rendered.
 */
public class BlogViewerDisplay extends Display {
    
    
    /**
     * Static because CircularLayout reads it to size its buckets; it holds 0 until a display is
     * constructed.
     */
    public static int CIRCLE_WIDTH = 0;
    public final int TEXT_PADDING = 3;
    public final Color CIRCLE_LINE_COLOR = Color.LIGHT_GRAY;
    public final Color DAYS_LABEL_COLOR = Color.DARK_GRAY;
    public final Color DATE_LABEL_COLOR = Color.BLUE;
    public final Font DAYS_LABEL_FONT = new Font("SansSerif", Font.BOLD, 12);

    /**
     * Create a new BlogViewerDisplay
     */
    public BlogViewerDisplay() {
        super();
        // 700 / ((4 + 1) * 2) = 70, so the outer ring has a radius of 280 and fits inside the 350
        // px half-width.
        CIRCLE_WIDTH = 700 / ((BlogViewer.NUM_RINGS+1) * 2);
    }
    
    /**
     * Pre-render the visualization.
     * 
     * @see edu.berkeley.guir.prefuse.Display
     *  #prePaint(java.awt.Graphics2D).
     */
    protected void prePaint(Graphics2D g) {
        int centerX = getWidth()/2;
        int centerY = getHeight()/2;
        
        g.setColor(DAYS_LABEL_COLOR);
       
        g.setFont(DAYS_LABEL_FONT);
        FontMetrics fm = g.getFontMetrics();
        int fontHeight = fm.getHeight();
        
        int strWidth = fm.stringWidth(BlogViewer.m_topic);
        g.drawString(BlogViewer.m_topic, centerX - strWidth/2, centerY + fontHeight/2);
        g.setColor(CircularLayout.NODE_FILL_COLOR1);
        

        
        // getMonth is zero-based, hence the +1.
        String dateString = "First post on: "+(BlogViewer.m_startDate.getMonth()+1) +"/"+BlogViewer.m_startDate.getDate()+"/05";
        // Right-aligned with a 10 px margin; the three lines sit 20 px apart.
        int dateOffset = fm.stringWidth(dateString) + 10;
        g.drawString(dateString, getWidth() - dateOffset, 20);
        
        
        String matchString = BlogViewer.getPercentMatch()+"% text match"; 
        int matchOffset = fm.stringWidth(matchString) + 10;
        g.drawString(matchString, getWidth() - matchOffset, 40);
        
        String futureString = BlogViewer.getDaysInFuture() + " days since the first post";
        int futureOffset = fm.stringWidth(futureString) + 10;
        g.drawString(futureString, getWidth() - futureOffset, 60);
        
        // Ring i has radius i * CIRCLE_WIDTH and is labelled daysInRing * (i - 1). With 7 days per
        // ring, the rings read 0, 7, 14 and 21 days, so the innermost ring marks the start date.
        for (int i = 1; i <= BlogViewer.NUM_RINGS; i++) {
            int radi = i * CIRCLE_WIDTH;
            int diam = radi * 2;
            g.setColor(CIRCLE_LINE_COLOR);
            g.drawOval(centerX - radi, centerY - radi, diam, diam);

            int days = BlogViewer.daysInRing * (i-1);
            String circleLabel = " " + days + " days ";

            strWidth = fm.stringWidth(circleLabel);
            
            // labels background
            g.setColor(Color.WHITE); 
            // A white box padded 3 px hides the ring line behind the label, which sits centred at
            // the ring's lowest point.
            g.fillRect(centerX - TEXT_PADDING - strWidth/2, 
                       centerY + radi - TEXT_PADDING - fontHeight/2,
                       strWidth + 2*TEXT_PADDING, fontHeight + 2*TEXT_PADDING);
            
            // label text
            g.setColor(DAYS_LABEL_COLOR);
            g.drawString(circleLabel, centerX - strWidth/2, centerY + radi);
        }
    }
    
} // end of class BlogViewerDisplay
