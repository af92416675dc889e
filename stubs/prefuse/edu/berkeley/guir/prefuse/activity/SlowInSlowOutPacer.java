// Stand-in for prefuse's SlowInSlowOutPacer (alpha API), written from this program's callers.
package edu.berkeley.guir.prefuse.activity;

/**
 * Paces an animation so that it starts and ends slowly.
 */
public class SlowInSlowOutPacer {

    public double pace(double frac) {
        return (1 - Math.cos(Math.PI * frac)) / 2;
    }
}
