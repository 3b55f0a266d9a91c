// Stand-in for Genius-Android's Blur (net.qiujuer.genius.graphics): its native stack blur, done here in Java.
package net.qiujuer.genius.graphics;

import android.graphics.Bitmap;

public class Blur {

    /**
     * Stack blur: a box blur weighted into a triangle, run over the rows and then the columns.
     * Returns a new bitmap; the original is left as it is. A radius below 1 only copies.
     */
    public static Bitmap onStackBlur(Bitmap original, int radius) {
        Bitmap bitmap = original.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        blurPass(pix, w, h, radius, 1, w);
        blurPass(pix, h, w, radius, w, 1);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Blurs lines of length len (count of them) in place. step is the distance between two
     * neighbours of a line, lineStep the distance between the starts of two lines. Edges repeat
     * the outermost pixel.
     */
    private static void blurPass(int[] pix, int len, int count, int radius, int step, int lineStep) {
        int div = (radius + 1) * (radius + 1);
        int[] line = new int[len];
        for (int l = 0; l < count; l++) {
            int start = l * lineStep;
            for (int i = 0; i < len; i++) {
                line[i] = pix[start + i * step];
            }
            // Sums of the weighted window, and of the pixels entering (right of centre) and
            // leaving (left of centre, centre included).
            long sa = 0, sr = 0, sg = 0, sb = 0;
            long ia = 0, ir = 0, ig = 0, ib = 0;
            long oa = 0, or = 0, og = 0, ob = 0;
            for (int i = -radius; i <= radius; i++) {
                int c = line[clamp(i, len)];
                int weight = radius + 1 - Math.abs(i);
                sa += (c >>> 24) * weight;
                sr += ((c >> 16) & 0xff) * weight;
                sg += ((c >> 8) & 0xff) * weight;
                sb += (c & 0xff) * weight;
                if (i > 0) {
                    ia += c >>> 24;
                    ir += (c >> 16) & 0xff;
                    ig += (c >> 8) & 0xff;
                    ib += c & 0xff;
                } else {
                    oa += c >>> 24;
                    or += (c >> 16) & 0xff;
                    og += (c >> 8) & 0xff;
                    ob += c & 0xff;
                }
            }
            for (int x = 0; x < len; x++) {
                pix[start + x * step] = (int) (sa / div) << 24 | (int) (sr / div) << 16
                        | (int) (sg / div) << 8 | (int) (sb / div);
                // Moving the centre from x to x + 1: the leaving half loses its weight by one,
                // the entering half gains one, and one pixel crosses from each side.
                sa -= oa;
                sr -= or;
                sg -= og;
                sb -= ob;
                int out = line[clamp(x - radius, len)];
                oa -= out >>> 24;
                or -= (out >> 16) & 0xff;
                og -= (out >> 8) & 0xff;
                ob -= out & 0xff;
                int in = line[clamp(x + radius + 1, len)];
                ia += in >>> 24;
                ir += (in >> 16) & 0xff;
                ig += (in >> 8) & 0xff;
                ib += in & 0xff;
                sa += ia;
                sr += ir;
                sg += ig;
                sb += ib;
                int mid = line[clamp(x + 1, len)];
                oa += mid >>> 24;
                or += (mid >> 16) & 0xff;
                og += (mid >> 8) & 0xff;
                ob += mid & 0xff;
                ia -= mid >>> 24;
                ir -= (mid >> 16) & 0xff;
                ig -= (mid >> 8) & 0xff;
                ib -= mid & 0xff;
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
