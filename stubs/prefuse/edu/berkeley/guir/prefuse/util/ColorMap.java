// Stand-in for prefuse's ColorMap (alpha API), written from this program's callers.
package edu.berkeley.guir.prefuse.util;

import java.awt.Color;
import java.awt.Paint;

/**
 * Maps values from min to max onto an array of colours, clamping values outside that range.
 */
public class ColorMap {

    private final Paint[] map;
    private final double min;
    private final double max;

    public ColorMap(Paint[] map, double min, double max) {
        this.map = map;
        this.min = min;
        this.max = max;
    }

    public Paint getColor(double value) {
        if (value <= min) {
            return map[0];
        }
        if (value >= max) {
            return map[map.length - 1];
        }
        return map[(int) Math.round((value - min) / (max - min) * (map.length - 1))];
    }

    /**
     * size colours running evenly from c1 to c2.
     */
    public static Paint[] getInterpolatedMap(int size, Color c1, Color c2) {
        Paint[] map = new Paint[size];
        for (int i = 0; i < size; i++) {
            map[i] = interpolate(c1, c2, (size == 1) ? 0 : i / (double) (size - 1));
        }
        return map;
    }

    public static Color interpolate(Color c1, Color c2, double frac) {
        return new Color(
                (int) Math.round(c1.getRed() + frac * (c2.getRed() - c1.getRed())),
                (int) Math.round(c1.getGreen() + frac * (c2.getGreen() - c1.getGreen())),
                (int) Math.round(c1.getBlue() + frac * (c2.getBlue() - c1.getBlue())),
                (int) Math.round(c1.getAlpha() + frac * (c2.getAlpha() - c1.getAlpha())));
    }
}
