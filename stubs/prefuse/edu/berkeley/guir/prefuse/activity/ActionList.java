// Stand-in for prefuse's ActionList (alpha API), written from this program's callers.
package edu.berkeley.guir.prefuse.activity;

import edu.berkeley.guir.prefuse.ItemRegistry;
import edu.berkeley.guir.prefuse.action.Action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Timer;

/**
 * Runs its actions in order. Without a duration they run once, at once, with frac 1; with one, a
 * Swing timer runs them every stepTime milliseconds while frac goes from 0 to 1 through the pacer.
 */
public class ActionList extends Activity {

    private final ItemRegistry registry;
    private final long duration;
    private final long stepTime;
    private final List<Action> actions = new CopyOnWriteArrayList<>();
    private SlowInSlowOutPacer pacer;
    private Timer timer;

    public ActionList(ItemRegistry registry) {
        this(registry, 0, 0);
    }

    public ActionList(ItemRegistry registry, long duration, long stepTime) {
        this.registry = registry;
        this.duration = duration;
        this.stepTime = stepTime;
    }

    public void add(Action action) {
        actions.add(action);
    }

    public void setPacingFunction(SlowInSlowOutPacer pacer) {
        this.pacer = pacer;
    }

    /**
     * A timed list that is still running starts again from frac 0.
     */
    public synchronized void runNow() {
        if (duration <= 0) {
            runActions(1.0);
            finished();
            return;
        }
        if (timer != null) {
            timer.stop();
        }
        final long start = System.currentTimeMillis();
        timer = new Timer((int) stepTime, null);
        timer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                double frac = Math.min(1.0, (System.currentTimeMillis() - start) / (double) duration);
                runActions((pacer == null) ? frac : pacer.pace(frac));
                if (frac >= 1.0) {
                    ((Timer) e.getSource()).stop();
                    finished();
                }
            }
        });
        timer.start();
    }

    private void runActions(double frac) {
        for (Action action : actions) {
            action.run(registry, frac);
        }
    }
}
