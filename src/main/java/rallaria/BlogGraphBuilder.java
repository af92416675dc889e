/*
 * Turns a BlogMap of postings into a prefuse graph. Each posting's node is built once and cached
 * on the posting through setNode. A posting with a parent gets a WEIGHT "3" edge from the parent's
 * node. addMatchingNodes then adds WEIGHT "1" edges between postings whose match score exceeds
 * BlogViewer.m_matchLevel. Both builders leave the graph in m_graph, which addMatchingNodes writes
 * to.
 */
package rallaria;

import edu.berkeley.guir.prefuse.graph.DefaultEdge;
import edu.berkeley.guir.prefuse.graph.DefaultGraph;
import edu.berkeley.guir.prefuse.graph.DefaultNode;
import edu.berkeley.guir.prefuse.graph.Edge;
import edu.berkeley.guir.prefuse.graph.Graph;
import edu.berkeley.guir.prefuse.graph.Node;
import edu.berkeley.guir.prefuse.graph.io.GraphReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;

public class BlogGraphBuilder implements GraphReader {

    protected DefaultGraph m_graph; 

    /**
     * This GraphReader loader, like the URL, File and stream loaders below, returns null; in this
     * class, graphs are built from a BlogMap.
     */
    public Graph loadGraph(String filename) throws FileNotFoundException, IOException {
        return( null );
    }

    public void reloadGraph( BlogMap map, DefaultGraph graph ) { 

	// Clears the caller's graph in place, so the same graph object is refilled rather than
	// replaced.
	graph.reinit( false );

	m_graph = graph;
	
	Iterator iter = map.iterator();
	while( iter.hasNext() ) { 
	    BlogPosting bp = (BlogPosting) iter.next();
	    Node n = bp.getNode();
	    if ( n == null ) { 
		n = buildNodeFor( bp );
		bp.setNode( n );
	    } 
	    m_graph.addNode( n );
	    
	    // edges -- 
	    if( bp.hasParent() ) { 
		BlogPosting parent = bp.getParent();
		// A parent may be reached before its own entry, so its node is built here if missing. This
		// loop calls addNode for that node only when the parent comes up as an entry of the map.
		Node parentNode = parent.getNode();
		if ( parentNode == null ) { 
		    parentNode = buildNodeFor( parent );
		    parent.setNode( parentNode );
		}
					
		Edge e = new DefaultEdge( parentNode, n, false );
		e.setAttribute( "WEIGHT", "3" );
		m_graph.addEdge( e );
	    } 
	}
	
	addMatchingNodes( map );

    }

    /**
     * Visits every ordered pair, including each posting paired with itself, so 10 postings make
     * 100 getMatchBetween calls. Every node must already exist and m_graph must already be set.
     */
    public void addMatchingNodes( BlogMap map ) {
	
	// direct similarity links. 
	Iterator iter = map.iterator();
	while( iter.hasNext() ) { 
	    BlogPosting bp1 = (BlogPosting) iter.next();
	    Iterator iter2 = map.iterator();
	    while( iter2.hasNext() ) { 
		BlogPosting bp2 = (BlogPosting) iter2.next(); 
		// The test is strict, so a score equal to m_matchLevel adds no edge.
		if ( map.getMatchBetween( bp1, bp2 ) > BlogViewer.m_matchLevel ) { 
		    Edge e = new DefaultEdge( bp1.getNode(), bp2.getNode(), false );
		    e.setAttribute( "WEIGHT", "1" );
		    m_graph.addEdge( e );
		}
	    }
	}

    }


    public Graph loadGraph( BlogMap map ) { 
	m_graph = new DefaultGraph( false );
	
	Iterator iter = map.iterator();
	while( iter.hasNext() ) { 
	    BlogPosting bp = (BlogPosting) iter.next();
	    Node n = bp.getNode();
	    if ( n == null ) { 
		n = buildNodeFor( bp );
		bp.setNode( n );
	    } 
	    m_graph.addNode( n );
	    
	    // edges -- 
	    if( bp.hasParent() ) { 
		BlogPosting parent = bp.getParent();
		Node parentNode = parent.getNode();
		if ( parentNode == null ) { 
		    parentNode = buildNodeFor( parent );
		    parent.setNode( parentNode );
		}
					
		Edge e = new DefaultEdge( parentNode, n, false );
		e.setAttribute( "WEIGHT", "3" );
		m_graph.addEdge( e );
	    } 
	}
	
	addMatchingNodes( map );

        return( m_graph );
    }


    public void setNewMatchLevel( BlogMap map, DefaultGraph graph ) { 
	map.removeAllNodes();
	reloadGraph( map, graph );
    }

    public Node buildNodeFor( BlogPosting bp ) {
	Node n = new DefaultNode();
	// ID and LABEL both hold the blog name, so postings from the same blog get equal IDs.
	n.setAttribute( ID, bp.getBlogName() );
	n.setAttribute( LABEL, bp.getBlogName() );
	n.setAttribute( DATE, bp.getDate() );
	n.setAttribute( POST_NAME, bp.getPostName() );
	n.setAttribute( POST_URL, bp.getURL() );
	n.setAttribute( BLOG_NAME, bp.getBlogName() );
	return( n );	
    }
    

    public Graph loadGraph(URL url) throws IOException {
        return( null );
    }
        
    public Graph loadGraph(File f) throws FileNotFoundException, IOException {
        return( null );
    }

    public Graph loadGraph(InputStream is) throws IOException {
        return( null );
    }
    
    public static final String NODE = "node";
    public static final String EDGE = "edge";
    public static final String ATT = "att";
    public static final String ID = "id";
    public static final String LABEL = "label";

    public static final String POST_NAME = "postName";
    public static final String POST_URL = "url";
    public static final String DATE = "date";
    public static final String BLOG_NAME = "blogName";

    public static final String SOURCE = "source";
    public static final String TARGET = "target";
    public static final String TYPE = "type";
    public static final String NAME = "name";
    public static final String VALUE = "value";
    public static final String LIST = "list";
    public static final String WEIGHT = "weight";
    
    public static final String GRAPH = "graph";
    public static final String DIRECTED = "directed";
    

}
