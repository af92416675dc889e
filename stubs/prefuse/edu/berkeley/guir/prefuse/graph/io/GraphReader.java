// Stand-in for prefuse's GraphReader (alpha API), written from this program's callers.
package edu.berkeley.guir.prefuse.graph.io;

import edu.berkeley.guir.prefuse.graph.Graph;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads a graph from a file name, URL, file or stream.
 */
public interface GraphReader {

    Graph loadGraph(String filename) throws IOException;

    Graph loadGraph(URL url) throws IOException;

    Graph loadGraph(File f) throws IOException;

    Graph loadGraph(InputStream is) throws IOException;
}
