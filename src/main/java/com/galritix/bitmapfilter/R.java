package com.galritix.bitmapfilter;

/**
 * Auto-generated file. Stores references to all required resources.
 */
public final class R {

    private R() {
    }

    public static final class string {
        public static int app_name = 0x7f12003b;

        private string() {
        }
    }
}
