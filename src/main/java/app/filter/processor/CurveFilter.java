package app.filter.processor;

import app.filter.core.geometry.CurvePoint;

/**
 * Tone curves: a smooth curve through each slot's knots (x rising from 0 to 255). The composite
 * curve acts on all three channels, then each channel's own; a null slot leaves that step out.
 */
public class CurveFilter extends PixelFilter {

    /**
     * Each is 256 entries, or null when its slot was null.
     */
    public int[] rgbTable;
    public int[] greenTable;
    public int[] redTable;
    public int[] blueTable;

    /**
     * The slots go composite, green, red, blue, the order the presets pass them in.
     */
    public CurveFilter(CurvePoint[] rgb, CurvePoint[] green, CurvePoint[] red, CurvePoint[] blue) {
        rgbTable = table(rgb);
        greenTable = table(green);
        redTable = table(red);
        blueTable = table(blue);
    }

    @Override
    protected void process(int[] pixels, int width, int height) {
        // The native call takes red before green, unlike the constructor; the fields keep the
        // channels matched.
        NativeImageProcessor.curves(pixels, width, height, rgbTable, redTable, greenTable, blueTable);
    }

    /**
     * The natural cubic spline through the knots as a 256-entry table, clamped to 0..255; levels
     * outside the first and last knot keep the end values. Null knots give a null table.
     */
    public static int[] table(CurvePoint[] knots) {
        if (knots == null) {
            return null;
        }
        // Needs at least one knot with x strictly rising; equal x values make h zero. Two knots
        // give straight-line interpolation: (64,0),(192,255) maps 128 to 128 (127.5 rounded) and
        // everything up to 64 to 0.
        int n = knots.length;
        // Second derivatives at the knots, solved as a tridiagonal system (Thomas algorithm);
        // both ends stay 0, which is what makes the spline "natural".
        double[] m = new double[n];
        double[] c = new double[n];
        double[] d = new double[n];
        // c[0] and d[0] stay 0, so the first row uses no earlier terms.
        for (int i = 1; i < n - 1; i++) {
            double h0 = knots[i].x - knots[i - 1].x;
            double h1 = knots[i + 1].x - knots[i].x;
            double rhs = 6 * ((knots[i + 1].y - knots[i].y) / h1 - (knots[i].y - knots[i - 1].y) / h0);
            double diag = 2 * (h0 + h1) - h0 * c[i - 1];
            c[i] = h1 / diag;
            d[i] = (rhs - h0 * d[i - 1]) / diag;
        }
        // Back substitution; m[n-1] is 0, so it seeds the sweep.
        for (int i = n - 2; i > 0; i--) {
            m[i] = d[i] - c[i] * m[i + 1];
        }

        int[] table = new int[256];
        // v only rises, so seg only moves forward and the whole search is one pass over the knots.
        int seg = 0;
        for (int v = 0; v < 256; v++) {
            double y;
            if (v <= knots[0].x) {
                y = knots[0].y;
            } else if (v >= knots[n - 1].x) {
                y = knots[n - 1].y;
            } else {
                // A level exactly on a knot stays in the lower segment, where b is 1 and the
                // knot's own y results.
                while (v > knots[seg + 1].x) {
                    seg++;
                }
                double h = knots[seg + 1].x - knots[seg].x;
                double a = (knots[seg + 1].x - v) / h;
                double b = (v - knots[seg].x) / h;
                y = a * knots[seg].y + b * knots[seg + 1].y
                        + ((a * a * a - a) * m[seg] + (b * b * b - b) * m[seg + 1]) * h * h / 6;
            }
            // The spline can overshoot between knots, so the rounded value is clamped to 0..255.
            table[v] = (int) Math.max(0, Math.min(255, Math.round(y)));
        }
        return table;
    }
}
