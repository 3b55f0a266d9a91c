package com.cydadex.okhttp.http;

import android.content.Context;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Holds the app's one OkHttp client; init() must run before getOkHttpClient() is used.
 */
public class HttpLib {

    /**
     * 缓存大小 10M
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    private static OkHttpClient mOkHttpClient;

    /**
     * @param cacheDir the folder the HTTP cache is kept in
     */
    public static void init(Context context, String cacheDir) {
        mOkHttpClient = new OkHttpClient.Builder()
                .cache(new Cache(new File(cacheDir), CACHE_SIZE))
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }
}
