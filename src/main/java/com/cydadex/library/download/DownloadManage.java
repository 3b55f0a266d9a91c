/*
 * Streams an HTTP response body to a file on OkHttp's callback thread and reports back through a
 * Handler on the main looper. Each report posts a Runnable, so progress, success and failure reach
 * the listener on the main thread in the order they were posted. One Handler serves every download
 * run by the single instance.
 */
package com.cydadex.library.download;

import android.os.Handler;
import android.os.Looper;

import com.cydadex.okhttp.http.HttpLib;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a file through HttpLib's client. The listener is always answered on the
 * main thread.
 */
public class DownloadManage {

    private static DownloadManage mDownloadManage;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized DownloadManage getInstance() {
        if (mDownloadManage == null) {
            mDownloadManage = new DownloadManage();
        }
        return mDownloadManage;
    }

    /**
     * A failed download (no connection, a status other than 2xx, a write error) leaves no file
     * behind at path.
     */
    public void download(String url, final String path, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        // enqueue is asynchronous, so download returns at once and everything below runs on an
        // OkHttp worker thread.
        HttpLib.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailed(listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(path);
                try {
                    ResponseBody body = response.body();
                    // Checked before the output stream opens, so a 404 reports failure without
                    // ever creating the file.
                    if (!response.isSuccessful() || body == null) {
                        postFailed(listener);
                        return;
                    }
                    File parent = file.getParentFile();
                    // Creates missing parent directories; if that fails, FileOutputStream below
                    // throws an IOException that the catch handles.
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    // contentLength is -1 when the server sends no length, which turns off
                    // progress reporting below.
                    long total = body.contentLength();
                    InputStream inputStream = body.byteStream();
                    FileOutputStream outputStream = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        long sum = 0;
                        int lastProgress = -1;
                        int len;
                        while ((len = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, len);
                            sum += len;
                            // Only a changed percentage is reported; an unknown length reports none.
                            if (total > 0) {
                                // sum is a long, so sum * 100 stays in range for large files; for
                                // example, 5,000,000 of 20,000,000 bytes gives 25.
                                int progress = (int) (sum * 100 / total);
                                // Posts only when the integer percent changes; a 1 MB body read in
                                // 128 chunks of 8 KB still posts each value at most once.
                                if (progress != lastProgress) {
                                    lastProgress = progress;
                                    postProgress(listener, progress);
                                }
                            }
                        }
                        outputStream.flush();
                    } finally {
                        // Closing in finally releases the file handle even when a write throws,
                        // and the IOException then reaches the outer catch.
                        outputStream.close();
                        inputStream.close();
                    }
                    // Success is posted only after both streams are closed, so the file is
                    // complete when the listener opens it.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess(path);
                        }
                    });
                } catch (IOException e) {
                    // Removes a partly written file; this also runs when opening the output stream
                    // itself failed.
                    file.delete();
                    postFailed(listener);
                } finally {
                    // Runs on every path, including the early failure return, and releases the
                    // connection.
                    response.close();
                }
            }
        });
    }

    /**
     * The progress value is captured as a final parameter, so each Runnable reports the percent
     * current when it was posted.
     */
    private void postProgress(final OnDownloadListener listener, final int progress) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloading(progress);
            }
        });
    }

    private void postFailed(final OnDownloadListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed();
            }
        });
    }

    public interface OnDownloadListener {

        /**
         * @param path the file the download was written to
         */
        void onDownloadSuccess(String path);

        /**
         * @param progress 0-100
         */
        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
