// Stand-in for prefuse's DefaultNode (alpha API), written from this program's callers.
package edu.berkeley.guir.prefuse.graph;

import java.util.HashMap;
import java.util.Map;

public class DefaultNode implements Node {

    private final Map<String, String> attributes = new HashMap<>();

    public String getAttribute(String name) {
        return attributes.get(name);
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }
}
