// Stand-in for the Tiny image compressor (com.zxy.tiny): decodes a photo file into a down-sized bitmap off the main thread and answers on it.
package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.BitmapCallback;

import java.io.File;

public class Tiny {
    private static final Tiny INSTANCE = new Tiny();
    /** Longest side of the compressed bitmap, in pixels. */
    private static final int MAX_SIDE = 1280;

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public FileSource source(File file) {
        return new FileSource(file);
    }

    public static class BitmapCompressOptions {
    }

    public static class FileSource {
        private final File mFile;

        FileSource(File file) {
            mFile = file;
        }

        public BitmapCompressEngine asBitmap() {
            return new BitmapCompressEngine(mFile);
        }
    }

    public static class BitmapCompressEngine {
        private final File mFile;

        BitmapCompressEngine(File file) {
            mFile = file;
        }

        /**
         * The options are ignored, so every result is only capped at MAX_SIDE; Tiny reads them for
         * the output size and bitmap config.
         */
        public BitmapCompressEngine withOptions(BitmapCompressOptions options) {
            return this;
        }

        /**
         * A file that does not decode answers (false, null).
         */
        public void compress(final BitmapCallback callback) {
            final Handler handler = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = decode(mFile.getPath());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(bitmap != null, bitmap);
                        }
                    });
                }
            }).start();
        }

        private static Bitmap decode(String path) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int longSide = Math.max(options.outWidth, options.outHeight);
            options.inSampleSize = 1;
            while (longSide / (options.inSampleSize * 2) >= MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return null;
            }
            longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longSide <= MAX_SIDE) {
                return bitmap;
            }
            float scale = (float) MAX_SIDE / longSide;
            return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
    }
}
