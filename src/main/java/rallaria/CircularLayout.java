/*
 * Places each node at a radius set by its post date and an angle that grows per node, starting at
 * the top. The age in days since BlogViewer.m_startDate is divided by daysInRing to give a bucket,
 * which picks both the ring band and the fill colour. Positions are centred on (350, 350) with
 * band width BlogViewerDisplay.CIRCLE_WIDTH, matching the fixed 700 px display.
 */
package rallaria;

import edu.berkeley.guir.prefuse.ItemRegistry;
import edu.berkeley.guir.prefuse.VisualItem;
import edu.berkeley.guir.prefuse.action.assignment.Layout;
import edu.berkeley.guir.prefuse.graph.Node;

import java.awt.Color;
import java.util.Date;
import java.util.Iterator;

public class CircularLayout extends Layout {

	/**
	 * Colours for buckets 1 to 4, from dark to light; any other bucket uses NODE_FILL_COLOR5.
	 */
	public static Color NODE_FILL_COLOR1 = new Color(130,156,247);
    public static Color NODE_FILL_COLOR2 = new Color(161,180,248);
    public static Color NODE_FILL_COLOR3 = new Color(189,202,251);
    public static Color NODE_FILL_COLOR4 = new Color(221,227,250);
    public static Color NODE_FILL_COLOR5 = new Color(240,242,251);
       

    
	/* (non-Javadoc)
	 * @see edu.berkeley.guir.prefuse.action.assignment.Layout#run(edu.berkeley.guir.prefuse.ItemRegistry, double)
	 */
	public void run(ItemRegistry registry, double frac) {
		
		int bucketWidth = BlogViewerDisplay.CIRCLE_WIDTH; //how many pixels per bucket
		// -π/2 points straight up on screen; each node then moves 0.4 radians clockwise.
		double angle = -Math.PI/2;
		
		
		Iterator iter = registry.getItems();
		while (iter.hasNext()) {
		    VisualItem visItem = (VisualItem)iter.next();
		    if (visItem instanceof Node) {
		        String dateStr = visItem.getAttribute("date");
				
		        // The deprecated Date(String) parser throws IllegalArgumentException for text it
		        // cannot read.
		        Date nodeDate = new Date(dateStr);

		        int daysBet = BlogViewer.daysBetween(BlogViewer.m_startDate, nodeDate);
				
		        int bucketNum =  calBucketNum(daysBet);
				
				int radi = calRadius(bucketNum, bucketWidth);

				visItem.setFillColor(getFillColor(bucketNum));
				visItem.updateFillColor(getFillColor(bucketNum));
				
				System.out.println("nodeDate="+nodeDate+" and color is:"+getFillColor(bucketNum));
				int x = calX(angle, radi);
				
				int y = calY(angle, radi);
			
				setLocation(visItem, null, x, y);
				angle += .4;

		    }
		}
	}
	
	public int calBucketNum(int daysBetween) {
		// With 7 days per ring, 10 days gives 10 / 7 + 1 = 2. Integer division truncates toward
		// zero, so -3 days still lands in bucket 1. daysInRing must not be 0.
		return (daysBetween / BlogViewer.daysInRing) + 1; //start at first bucket 
		                                               // not center, center is BLANK
	}
	
	public int calRadius(int bucketNum, int bucketWidth) {
		// Puts the node midway between rings; bucket 1 at width 70 gives 105, between the rings at
		// 70 and 140.
		return ((bucketNum * bucketWidth) + (bucketWidth/2));
	}
	
	public int calX(double angle, int radius) {
		return 350 + (int)(Math.cos(angle)*radius);
	}
	
	public int calY(double angle, int radius) {
		return 350 + (int)(Math.sin(angle)*radius);

	}
	 /**
	  * An item with no position yet (NaN x) first starts at its referrer or the centre, so its
	  * animation grows outward. The target and current locations are then both set to (x, y).
	  */
	 protected void setLocation(VisualItem item, VisualItem referrer, double x, double y) {
	        if ( Double.isNaN(item.getX()) ) {
	            if ( referrer != null ) {
	                item.setLocation(referrer.getStartLocation());
	            } else {
	                item.setLocation(350.0, 350.0);
	            }
	        }
	        item.updateLocation(x, y);
	        
	        item.setLocation(x, y);
	    }
	 
	 public Color getFillColor(int bucketNum) {
			switch (bucketNum) {
			case 1: return NODE_FILL_COLOR1;
			case 2: return NODE_FILL_COLOR2;
			case 3: return NODE_FILL_COLOR3;
			case 4: return NODE_FILL_COLOR4;
			default: return NODE_FILL_COLOR5;
		}
	}

}
