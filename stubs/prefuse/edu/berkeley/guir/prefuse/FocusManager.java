// Stand-in for prefuse's FocusManager (alpha API), written from this program's callers.
package edu.berkeley.guir.prefuse;

import edu.berkeley.guir.prefuse.focus.DefaultFocusSet;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Named focus sets, with a default set under DEFAULT_KEY.
 */
public class FocusManager {

    public static final String DEFAULT_KEY = "default";

    private final Map<String, DefaultFocusSet> focusSets = new ConcurrentHashMap<>();

    public FocusManager() {
        putFocusSet(DEFAULT_KEY, new DefaultFocusSet());
    }

    public void putFocusSet(String key, DefaultFocusSet set) {
        focusSets.put(key, set);
    }

    public DefaultFocusSet getFocusSet(String key) {
        return focusSets.get(key);
    }

    public DefaultFocusSet getDefaultFocusSet() {
        return getFocusSet(DEFAULT_KEY);
    }
}
