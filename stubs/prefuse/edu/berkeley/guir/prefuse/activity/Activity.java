// Stand-in for prefuse's Activity (alpha API), written from this program's callers.
package edu.berkeley.guir.prefuse.activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Something that runs now or over time, and starts the activities set to run after it when it
 * ends.
 */
public abstract class Activity {

    private final List<Activity> followers = new CopyOnWriteArrayList<>();

    public abstract void runNow();

    /**
     * Starts this activity each time the given one ends.
     */
    public void alwaysRunAfter(Activity before) {
        before.followers.add(this);
    }

    protected void finished() {
        for (Activity follower : followers) {
            follower.runNow();
        }
    }
}
