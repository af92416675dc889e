/*
 * Builds the main window, with the control panel on the east and a prefuse display in the centre
 * that shows blog posts placed on date rings. The constructor reads the start date and day span
 * from the panel and calls fetchAndBuild, which scrapes posts into a BlogMap, waits until it is
 * ready, compares the postings and sets the match threshold. It then loads the graph and wires up
 * the renderers, a layout list (tree filter, then CircularLayout), an animation list chained after
 * the layout, and the mouse controls. The static fields are shared state that BlogViewerDisplay
 * and CircularLayout read while painting and laying out. changeTopic, changeDaysInTheFuture and
 * setTextMatch rebuild the graph in place and rerun the layout.
 */
package rallaria;

import edu.berkeley.guir.prefuse.AggregateItem;
import edu.berkeley.guir.prefuse.EdgeItem;
import edu.berkeley.guir.prefuse.ItemRegistry;
import edu.berkeley.guir.prefuse.NodeItem;
import edu.berkeley.guir.prefuse.VisualItem;
import edu.berkeley.guir.prefuse.action.RepaintAction;
import edu.berkeley.guir.prefuse.action.animate.ColorAnimator;
import edu.berkeley.guir.prefuse.action.animate.PolarLocationAnimator;
import edu.berkeley.guir.prefuse.action.assignment.ColorFunction;
import edu.berkeley.guir.prefuse.action.filter.TreeFilter;
import edu.berkeley.guir.prefuse.activity.ActionList;
import edu.berkeley.guir.prefuse.activity.SlowInSlowOutPacer;
import edu.berkeley.guir.prefuse.focus.DefaultFocusSet;
import edu.berkeley.guir.prefuse.graph.DefaultGraph;
import edu.berkeley.guir.prefuse.graph.Graph;
import edu.berkeley.guir.prefuse.render.DefaultEdgeRenderer;
import edu.berkeley.guir.prefuse.render.DefaultRendererFactory;
import edu.berkeley.guir.prefuse.util.ColorMap;
import edu.berkeley.guir.prefusex.controls.FocusControl;
import edu.berkeley.guir.prefusex.controls.NeighborHighlightControl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Paint;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JFrame;


public class BlogViewer extends JFrame {

	public static final String GRAPH_GUIR = "etc/guir.xml";
	public static final String GRAPH_FRIENDSTER = "etc/friendster.xml";
	public static final String GRAPH_TERROR = "etc/terror.xml";
	
	public static final String nameField = "label";
	
	/**
	 * Day that ring 0 counts from, and the day CircularLayout measures every post's age against;
	 * it must be set before the first layout or paint.
	 */
	public static Date m_startDate;
	public static Date m_endDate;
	/**
	 * Topic passed to the scraper and drawn in the centre of the display; it starts empty.
	 */
	public static String m_topic = "";
	/**
	 * Minimum match that the map derives from the panel's percentage.
	 */
	public static int m_matchLevel = 0;
	
	
	/**
	 * Divisor for both the days per ring and BlogViewerDisplay.CIRCLE_WIDTH, so changing it
	 * changes the ring spacing as well as the day buckets.
	 */
	public static int NUM_RINGS = 4;
	/**
	 * Integer days per ring, for example 30 / 4 = 7. It is at least 1 after clamping, which
	 * CircularLayout relies on because it divides by this value.
	 */
	public static int daysInRing;
	
	protected BlogMap m_map;
	protected Graph m_graph;
	protected BlogGraphBuilder m_bgb;
    protected ActionList m_layout;
    /**
     * Static so the static getters can reach it. It is only assigned in the constructor, so those
     * getters need a BlogViewer to exist first.
     */
    protected static BlogControlPanel2 m_controlPanel;
    protected BlogViewerDisplay m_display;
    protected ItemRegistry m_registry;
    

    public static void main(String argv[]) {
    	new BlogViewer();
    }

    public BlogViewer() {
        super("Blog Viewer");
        
        // Created before anything else because the start date and day span below are read from it.
        m_controlPanel = new BlogControlPanel2(this);
        Container c = getContentPane();
        c.setLayout(new BorderLayout());
        
        c.add(m_controlPanel, BorderLayout.EAST);
        
        try {
            m_startDate = m_controlPanel.getStartDate();
            
            int totalDays = m_controlPanel.getDaysInFuture();
            // Clamping keeps daysInRing at 1 or more; for example, 2 days becomes 4, giving 4 / 4
            // = 1 day per ring.
            if(totalDays < NUM_RINGS) {
            	totalDays = NUM_RINGS;
            }
            
            daysInRing = totalDays / NUM_RINGS;
            
            
            //scrape website, build map
            fetchAndBuild();

            // Relies on fetchAndBuild having just assigned m_map and m_bgb.
            m_graph = m_bgb.loadGraph(m_map);
            m_registry = new ItemRegistry(m_graph);
            m_display = new BlogViewerDisplay();

            BlogNodeRender nodeRenderer = new BlogNodeRender();
            DefaultEdgeRenderer edgeRenderer = new DefaultEdgeRenderer();
            edgeRenderer.setWeightType(1);
            edgeRenderer.setWeightAttributeName("WEIGHT");

            m_registry.setRendererFactory(
                new DefaultRendererFactory(nodeRenderer, edgeRenderer)
            );

            // Filters the items and then places them on the rings; FocusControl reruns this list
            // on each focus change.
            m_layout = new ActionList(m_registry);
            m_layout.add(new TreeFilter(true));
            m_layout.add(new CircularLayout());

            ActionList update = new ActionList(m_registry);
            update.add(new RepaintAction());

            // Runs for 3500 ms in 40 ms steps with slow-in/slow-out pacing, moving items along
            // polar paths and blending their colours. alwaysRunAfter starts it every time the
            // layout finishes.
            ActionList animate = new ActionList(m_registry,3500,40);
            animate.setPacingFunction(new SlowInSlowOutPacer());
            animate.add(new PolarLocationAnimator());
            animate.add(new ColorAnimator());
            animate.add(new RepaintAction());
            animate.alwaysRunAfter(m_layout);

            m_display.setItemRegistry(m_registry);
            m_display.setSize(700, 700);
            m_display.setBackground(Color.WHITE);
            
            // Edit what controls are available
            m_display.addControlListener(new FocusControl(m_layout));
            m_display.addControlListener(new FocusControl(0, "hover"));
            m_display.addControlListener(new NeighborHighlightControl(update));
            m_display.addControlListener(new BlogMouseOverControl(m_controlPanel));
            // Registers the "hover" focus set that the hover FocusControl above writes into.
            m_registry.getFocusManager().putFocusSet("hover", new DefaultFocusSet());

            setDefaultCloseOperation(EXIT_ON_CLOSE);
            getContentPane().add(m_display, BorderLayout.CENTER);
            
            // The display is kept at 700 px because CircularLayout centres on (350, 350) and
            // CIRCLE_WIDTH is derived from 700.
            setResizable(false);
            this.pack();
	        this.setVisible(true);
	        // The first layout run places the nodes, and the chained animation then moves them
	        // into place.
	        m_layout.runNow();
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
    
    /**
     * Replaces m_map and m_bgb and blocks the calling thread while the scraper fills the map,
     * polling isReady every 2 seconds. It must run before loadGraph or reloadGraph, because those
     * read the map it builds.
     */
    public void fetchAndBuild() {
		m_controlPanel.startProgress();
		BlogPulseScraper bps = new BlogPulseScraper();
		        
		m_map = new BlogMap();
		
		m_controlPanel.updateProgressText("Loading posts...");
		bps.makeConnection(m_topic, m_map, m_startDate);
		
		try {
			while(!m_map.isReady()) {
				m_controlPanel.updateProgressText("Parsing posts...");
				Thread.sleep(2000);
			}
		} catch(Exception e) {}
		        
		m_controlPanel.updateProgressText("Calculating weights...");
		m_controlPanel.updateProgressText("Calculating similarites...");
		m_controlPanel.updateProgressText("Comparing all posts...");
		m_map.compareAllPostings();
		
		
		// If the first post is later than the panel's date, the rings start at that post;
		// setStartDate also recomputes daysInRing.
		if(m_map.getEarliestDate().after(m_controlPanel.getStartDate())) {
			setStartDate(m_map.getEarliestDate());
		}
		/*
		 * BUILDING THE GRAPH
		 */
		m_controlPanel.updateProgressText("Building graph...");
		m_bgb = new BlogGraphBuilder();
		m_matchLevel = m_map.getMinMatch(m_controlPanel.getMatchPercent());
		m_controlPanel.stopProgress();

		
    }
    
    /**
     * Read by BlogViewerDisplay on each paint.
     */
    public static int getDaysInFuture() {
    	return m_controlPanel.getDaysInFuture();
    }
    
    public static int getPercentMatch() {
    		return m_controlPanel.getMatchPercent();
    }

    /**
     * Repeats the constructor's clamping, so daysInRing stays at 1 or more whenever the start date
     * changes.
     */
    protected void setStartDate(Date newStartDate) {
    	m_startDate = newStartDate;
    	int totalDays = m_controlPanel.getDaysInFuture();
    	System.out.println("total days is:"+totalDays);
        if(totalDays < NUM_RINGS) {
        	totalDays = NUM_RINGS;
        }
        daysInRing = totalDays / NUM_RINGS;
        System.out.println("days per ring"+daysInRing);
    }
    
    /**
     * newDays is clamped the same way as in the constructor. The rebuild only happens once a
     * builder exists, that is after the first fetch. The registry is cleared before the graph
     * edges are rebuilt from the current match level, then the graph is reattached and laid out
     * again.
     */
    public void changeDaysInTheFuture(int newDays) {
    	
    	if(newDays <NUM_RINGS) {
    		newDays = NUM_RINGS;
    	} 
    	daysInRing = newDays / NUM_RINGS;
    	
    	if(m_bgb != null) {
    		m_registry.clear();
    		m_bgb.setNewMatchLevel(m_map,(DefaultGraph)m_graph);
    		m_registry.setGraph(m_graph);
    		m_display.setItemRegistry(m_registry);
        
    		m_layout.runNow();
    	}
    }
    
    /**
     * The registry is cleared first, and the start date is set before fetchAndBuild, which may
     * move it forward to the earliest post. The graph is reloaded into the existing m_graph, which
     * the cast requires to be a DefaultGraph.
     */
    public void changeTopic(String newTopic, Date newDate) {
    	
    	//delete existing graph
    	m_registry.clear();
    	m_topic = newTopic;
    	setStartDate(newDate);
    	
    	fetchAndBuild();
    	m_bgb.reloadGraph(m_map, (DefaultGraph)m_graph);
    	m_layout.runNow();
    	
 
    }
    
    /*
     * @param percentMatchLevel A int that represents a percentage level - 0-100 that 
     * represents the amount of text the user wishes to match
     */
    public void setTextMatch(int percentMatchLevel) {
		// The threshold is updated even before a graph is built, but m_map must already exist.
		m_matchLevel = m_map.getMinMatch(percentMatchLevel);
		
		System.out.println("new required match level is:"+m_matchLevel);
		// The rebuild sequence is the same as in changeDaysInTheFuture: clear, rebuild the edges,
		// reattach the graph, then lay out.
		if(m_bgb != null) {
			m_registry.clear();
			
			m_bgb.setNewMatchLevel(m_map,(DefaultGraph)m_graph);
		
			m_registry.setGraph(m_graph);
			m_display.setItemRegistry(m_registry);
			m_layout.runNow();
		}
    }
    
    /**
     * Counts calendar days in local time, across years too. For example, Jan 5 to Jan 8 gives 3,
     * Dec 30 to Jan 2 gives 3, and an end date before the start gives a negative result.
     */
    public static int daysBetween(Date startD, Date endD) {
    
    	Calendar startCal = Calendar.getInstance();
    	startCal.setTime(startD);
    	
    	Calendar endCal = Calendar.getInstance();
    	endCal.setTime(endD);
    	
    	// Adding the zone and DST offsets turns UTC milliseconds into local wall-clock time, so
    	// flooring by 86,400,000 ms counts local midnights rather than UTC ones.
    	long startDay = startCal.getTimeInMillis() + startCal.get(Calendar.ZONE_OFFSET) + startCal.get(Calendar.DST_OFFSET);
    	long endDay = endCal.getTimeInMillis() + endCal.get(Calendar.ZONE_OFFSET) + endCal.get(Calendar.DST_OFFSET);
    	return (int)(Math.floorDiv(endDay, 86400000L) - Math.floorDiv(startDay, 86400000L));
    }
    
    /**
     * Colours items by type and state. Nodes fill white, aggregates light grey, and edges use
     * getColor. Focus wins over highlight; otherwise depth picks a colour.
     */
    public class DemoColorFunction extends ColorFunction {
    	
    	private Color            graphEdgeColor = Color.LIGHT_GRAY;
    	private Color             highlightColor = new Color(50, 50, 255);
    	private Color                focusColor = new Color(255, 50, 50);
    	private ColorMap                colorMap; 
    		
    	/**
    	 * The map holds thresh + 1 steps from red to black for depths 0 to thresh; for example,
    	 * thresh 3 gives 4 colours.
    	 */
    	public DemoColorFunction(int thresh) { 
    		colorMap = new ColorMap(
    				ColorMap.getInterpolatedMap(thresh+1, Color.RED, Color.BLACK),
    				0,
    				thresh);
    	} // end of DemoColorFunction()
    	
    	public Paint getFillColor(VisualItem item) {
    		if ( item instanceof NodeItem )
    			return Color.WHITE;
    		else if ( item instanceof AggregateItem )
    			return Color.LIGHT_GRAY;
    		else if ( item instanceof EdgeItem )
    			return getColor(item);
    		
    		return Color.BLACK;
    	} // end of getFillColor()
    	
    	public Paint getColor(VisualItem item) {
    		if ( item.isFocus() )
    			return focusColor;
    		else if ( item.isHighlighted() )
    			return highlightColor;
    		
    		if ( item instanceof NodeItem ) {
    			int d = ((NodeItem)item).getDepth();
    			return colorMap.getColor(d);
    		} else if ( item instanceof EdgeItem ) { 
    			EdgeItem e = (EdgeItem)item;
    			if ( e.isTreeEdge() ) {
    				int d1 = ((NodeItem)e.getFirstNode()).getDepth();
    				int d2 = ((NodeItem)e.getSecondNode()).getDepth();
    				// A tree edge takes the colour of its deeper end; for example, depths 1 and 2
    				// give colour 2.
    				int d = Math.max(d1, d2);
    				return colorMap.getColor(d);
    			} else {
    				return graphEdgeColor;
    			}
    		}
    		return Color.BLACK;
    	} // end of getColor()
    
    } // end of inner class DemoColorFunction

}
