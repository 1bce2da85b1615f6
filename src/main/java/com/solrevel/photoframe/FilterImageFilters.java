/*
 * Each public effect supplies a per-pixel rule and hands it to map. map reads every pixel into one
 * int array in row order, rewrites the array in place and copies it into a fresh bitmap. Kernel
 * effects go through convolve, which reads neighbours from its own copy of the source pixels.
 * Colour results pass through rgb, which keeps the source alpha and clamps each channel. The class
 * holds no state, so one instance can serve any number of calls.
 */
package com.solrevel.photoframe;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

import static android.graphics.Color.alpha;
import static android.graphics.Color.blue;
import static android.graphics.Color.green;
import static android.graphics.Color.red;

// Every effect returns a new ARGB_8888 bitmap of the same size; the source is never changed.
public class FilterImageFilters {

    /**
     * Receives the packed ARGB pixel with its column and row and returns the new packed pixel;
     * only round corners and convolution use the position.
     */
    private interface PixelOp {
        int apply(int p, int x, int y);
    }

    public FilterImageFilters() {
    }

    public Bitmap applyBlackFilter(Bitmap src) {
        // Integer average of R, G and B decides the result: 128 or more sets all colour bits to
        // white, less clears them to black, and alpha is kept either way; (200,100,50) averages
        // 116, so it turns black.
        return map(src, (p, x, y) -> (red(p) + green(p) + blue(p)) / 3 >= 128
                ? p | 0x00ffffff : p & 0xff000000);
    }

    // type 1/2/3 raises red/green/blue by percent.
    public Bitmap applyBoostEffect(Bitmap src, int type, int percent) {
        // percent 50 gives k 1.5, so red 100 becomes 150; a negative percent lowers the channel,
        // and a type other than 1, 2 or 3 leaves every channel as it was.
        double k = 1 + percent / 100.0;
        return map(src, (p, x, y) -> rgb(p, type == 1 ? red(p) * k : red(p),
                type == 2 ? green(p) * k : green(p), type == 3 ? blue(p) * k : blue(p)));
    }

    public Bitmap applyBrightnessEffect(Bitmap src, int value) {
        return map(src, (p, x, y) -> rgb(p, red(p) + value, green(p) + value, blue(p) + value));
    }

    public Bitmap applyColorFilterEffect(Bitmap src, double red, double green, double blue) {
        // Each argument is a 0..255 weight: 255 keeps the channel, 0 removes it, 128 roughly
        // halves it.
        return map(src, (p, x, y) -> rgb(p, red(p) * red / 255, green(p) * green / 255,
                blue(p) * blue / 255));
    }

    public Bitmap applyDecreaseColorDepthEffect(Bitmap src, int bitOffset) {
        // Integer division floors each channel to a multiple of bitOffset: with 64, red 200
        // becomes 192 and blue 50 becomes 0.
        return map(src, (p, x, y) -> rgb(p, red(p) / bitOffset * bitOffset,
                green(p) / bitOffset * bitOffset, blue(p) / bitOffset * bitOffset));
    }

    public Bitmap applyContrastEffect(Bitmap src, double value) {
        // Channels are centred on 0.5 and scaled by ((100 + value) / 100) squared: value 0 gives k
        // 1 and no change; value 100 gives k 4, so red 160 reaches about 257 and is clamped to
        // 255.
        double k = Math.pow((100 + value) / 100, 2);
        return map(src, (p, x, y) -> rgb(p, ((red(p) / 255.0 - 0.5) * k + 0.5) * 255,
                ((green(p) / 255.0 - 0.5) * k + 0.5) * 255, ((blue(p) / 255.0 - 0.5) * k + 0.5) * 255));
    }

    public Bitmap applyEmbossEffect(Bitmap src) {
        return convolve(src, new int[]{-1, 0, -1, 0, 4, 0, -1, 0, -1}, 1, 127);
    }

    public Bitmap applyEngraveEffect(Bitmap src) {
        // Only the top-left neighbour and the centre count, so the output is 2 * (centre -
        // top-left) + 95 and flat areas become grey 95.
        return convolve(src, new int[]{-2, 0, 0, 0, 2, 0, 0, 0, 0}, 1, 95);
    }

    // About one pixel in twenty becomes a white or randomly coloured speck.
    public Bitmap applyFleaEffect(Bitmap src) {
        // One Random serves every pixel of a call, so each call gives a new pattern; white and a
        // random colour are equally likely, and alpha is kept.
        Random rnd = new Random();
        return map(src, (p, x, y) -> rnd.nextInt(20) != 0 ? p
                : (p & 0xff000000) | (rnd.nextBoolean() ? 0xffffff : rnd.nextInt(0x1000000)));
    }

    public Bitmap applyGaussianBlurEffect(Bitmap src) {
        // The weights sum to 16, so dividing by factor 16 keeps the brightness of flat areas.
        return convolve(src, new int[]{1, 2, 1, 2, 4, 2, 1, 2, 1}, 16, 0);
    }

    public Bitmap applyGammaEffect(Bitmap src, double red, double green, double blue) {
        // The exponent is 1 / gamma: a gamma of 2 turns 64 into about 127, while 0 and 255 stay
        // fixed.
        return map(src, (p, x, y) -> rgb(p, 255 * Math.pow(red(p) / 255.0, 1 / red),
                255 * Math.pow(green(p) / 255.0, 1 / green), 255 * Math.pow(blue(p) / 255.0, 1 / blue)));
    }

    public Bitmap applyGreyscaleEffect(Bitmap src) {
        return map(src, (p, x, y) -> {
            // The luma weights sum to 1, so white stays 255; (200,100,50) gives about 124.
            double grey = 0.299 * red(p) + 0.587 * green(p) + 0.114 * blue(p);
            return rgb(p, grey, grey, grey);
        });
    }

    // Each level turns the hue by 30 degrees; saturation and value are kept.
    public Bitmap applyHueFilter(Bitmap src, int level) {
        return map(src, (p, x, y) -> {
            float[] hsv = new float[3];
            Color.colorToHSV(p, hsv);
            // The double modulo keeps the hue in 0..360 for negative levels too: level -1 on hue
            // 10 gives (-20 % 360 + 360) % 360 = 340.
            hsv[0] = ((hsv[0] + level * 30) % 360 + 360) % 360;
            return Color.HSVToColor(alpha(p), hsv);
        });
    }

    public Bitmap applyInvertEffect(Bitmap src) {
        // XOR flips the 24 colour bits and leaves alpha alone, so each channel becomes 255 minus
        // itself.
        return map(src, (p, x, y) -> p ^ 0x00ffffff);
    }

    public Bitmap applyMeanRemovalEffect(Bitmap src) {
        // A centre weight of 9 against eight weights of -1 sums to 1, so flat areas keep their
        // colour and edges are sharpened.
        return convolve(src, new int[]{-1, -1, -1, -1, 9, -1, -1, -1, -1}, 1, 0);
    }

    // Pixels outside the corner circles of the given radius become transparent.
    public Bitmap applyRoundCornerEffect(Bitmap src, float round) {
        // The centre is in pixel coordinates; a width of 3 gives cx 1.
        double cx = (src.getWidth() - 1) / 2.0, cy = (src.getHeight() - 1) / 2.0;
        return map(src, (p, x, y) -> {
            // dx is how far x reaches past the corner circle's centre column, and 0 away from the
            // corners; for width 3, round 2 and x 0 it is |0 - 1| - 1 + 2 = 2.
            double dx = Math.max(0, Math.abs(x - cx) - cx + round);
            double dy = Math.max(0, Math.abs(y - cy) - cy + round);
            // At (0,0) with radius 2, dx = dy = 2 gives 8 > 4, so the pixel becomes fully
            // transparent; the centre (1,1) gives 1 + 1 = 2 and is kept.
            return dx * dx + dy * dy > round * round ? 0 : p;
        });
    }

    public Bitmap applySepiaToningEffect(Bitmap src, int depth, double red, double green, double blue) {
        return map(src, (p, x, y) -> {
            double grey = 0.299 * red(p) + 0.587 * green(p) + 0.114 * blue(p);
            // The grey level gets depth times each weight added, so depth 20 with weights (2,1,0)
            // adds 40 to red and 20 to green.
            return rgb(p, grey + depth * red, grey + depth * green, grey + depth * blue);
        });
    }

    public Bitmap applyShadingFilter(Bitmap src, int color) {
        // The AND keeps only the colour bits set in color, and forcing alpha into the mask
        // preserves the source alpha; mask 0xff00ffff clears red only.
        return map(src, (p, x, y) -> p & (color | 0xff000000));
    }

    // Blends each pixel 30% towards the fully saturated colour at hue degree.
    public Bitmap applyTintEffect(Bitmap src, int degree) {
        // Negative degrees are mapped into 0..360 first, so -120 gives 240, which is pure blue.
        int t = Color.HSVToColor(new float[]{(degree % 360 + 360) % 360, 1, 1});
        return map(src, (p, x, y) -> rgb(p, red(p) * 0.7 + red(t) * 0.3,
                green(p) * 0.7 + green(t) * 0.3, blue(p) * 0.7 + blue(t) * 0.3));
    }

    private static Bitmap map(Bitmap src, PixelOp op) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        // i advances together with x, so px[i] is always pixel (x, y) in the row-order array.
        for (int y = 0, i = 0; y < h; y++) {
            for (int x = 0; x < w; x++, i++) {
                px[i] = op.apply(px[i], x, y);
            }
        }
        // The output is always ARGB_8888 whatever the source config, so the transparency made by
        // round corners survives.
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    // 3x3 kernel in row order; edge pixels reuse the nearest row/column.
    private static Bitmap convolve(Bitmap src, int[] k, int factor, int offset) {
        int w = src.getWidth(), h = src.getHeight();
        // A second copy of the source is kept for neighbour lookups, because map overwrites its
        // own array as it goes and reading that array would mix in pixels that are already
        // processed.
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        return map(src, (p, x, y) -> {
            double r = 0, g = 0, b = 0;
            for (int i = 0; i < 9; i++) {
                // i % 3 - 1 and i / 3 - 1 give column and row offsets from -1 to 1; clamping
                // repeats the edge pixels, so at x 0 the left column reads x 0 instead of -1.
                int nx = Math.min(w - 1, Math.max(0, x + i % 3 - 1));
                int ny = Math.min(h - 1, Math.max(0, y + i / 3 - 1));
                int q = px[ny * w + nx];
                r += red(q) * k[i];
                g += green(q) * k[i];
                b += blue(q) * k[i];
            }
            // The sum is divided by factor before offset is added, and rgb clamps the result.
            return rgb(p, r / factor + offset, g / factor + offset, b / factor + offset);
        });
    }

    // Keeps the alpha of p and clamps each channel to 0..255.
    private static int rgb(int p, double r, double g, double b) {
        // The casts truncate, so 127.9 becomes 127.
        return Color.argb(alpha(p), (int) Math.max(0, Math.min(255, r)),
                (int) Math.max(0, Math.min(255, g)), (int) Math.max(0, Math.min(255, b)));
    }
}
