/*
 * Tests DownloadManage against a local MaterialServer that serves its default folder. A good URL
 * writes the file byte for byte and reports progress 100. A missing file or a closed port reports
 * failure, and the missing-file case leaves no file behind. The test checks that every listener
 * call arrives on the main thread.
 */
package com.cydadex.library.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import materials.MaterialServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadManageTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    /** Records the answer and whether it came on the main thread. */
    private static class Answer implements DownloadManage.OnDownloadListener {
        /**
         * Stays null until success or failure arrives, which is what the polling loop waits for.
         */
        String result;
        /**
         * Starts true and is ANDed on every call, so a single call off the main thread makes it
         * false for good.
         */
        boolean onMainThread = true;
        /**
         * -1 means no progress call has arrived.
         */
        int progress = -1;

        private void check() {
            onMainThread &= Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onDownloadSuccess(String path) {
            check();
            result = "success " + path;
        }

        @Override
        public void onDownloading(int progress) {
            check();
            this.progress = progress;
        }

        @Override
        public void onDownloadFailed() {
            check();
            result = "failed";
        }
    }

    /**
     * Polls up to 1000 times at 10 ms apart, about 10 s, idling the main looper each time so
     * queued callbacks run. It returns the answer even if nothing arrived, which leaves result
     * null.
     */
    private Answer download(String url, String path) throws InterruptedException {
        Answer answer = new Answer();
        DownloadManage.getInstance().download(url, path, answer);
        for (int i = 0; i < 1000 && answer.result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer;
    }

    /**
     * Stops the server that each test started.
     */
    @After
    public void tearDown() {
        MaterialServer.stop();
    }

    @Test
    public void downloadsIntoFileOnMainThread() throws Exception {
        // start returns a base URL, and the asset path is appended to it.
        String base = MaterialServer.start(0, MaterialServer.DEFAULT_FOLDER);
        // The style subfolder does not exist yet, so success also shows that the download creates
        // missing parent folders.
        String path = new File(mFolder.getRoot(), "style/mask.png").getPath();
        Answer answer = download(base + "pip_style_1/mask.png", path);
        assertEquals("success " + path, answer.result);
        assertEquals(100, answer.progress);
        assertTrue(answer.onMainThread);
        assertArrayEquals(Files.readAllBytes(new File(MaterialServer.DEFAULT_FOLDER, "pip_style_1/mask.png").toPath()),
                Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void missingFileAndClosedPortFail() throws Exception {
        String base = MaterialServer.start(0, MaterialServer.DEFAULT_FOLDER);
        File file = new File(mFolder.getRoot(), "none.png");
        Answer answer = download(base + "pip_style_1/none.png", file.getPath());
        assertEquals("failed", answer.result);
        assertTrue(answer.onMainThread);
        assertFalse(file.exists());

        // Binding port 0 lets the system pick a free port. Closing the socket right away leaves
        // nothing listening there, so the connection fails.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        answer = download("http://127.0.0.1:" + port + "/mask.png", file.getPath());
        assertEquals("failed", answer.result);
        assertTrue(answer.onMainThread);
    }
}
