/*
 * Tests the material-library screen against a local material server: the list it builds from the
 * server, which styles it hides once stored, and the download that a tap on a style starts, with
 * and without the reward-video prompt. setUp points the activity's static base URL at a server
 * started fresh, and tearDown stops it. Work off the main thread advances only in real time, while
 * main-looper work runs only when idled, so every wait polls with short sleeps and idles in
 * between. Stored styles are read and written through DBManage.getInstance, which the tests fill
 * beforehand and check afterwards.
 */
package com.galritix.pipcamera;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydadex.adpip.ConfigAd;
import com.cydadex.adpip.PipAdManage;
import com.cydadex.adpip.gdt.GdtRewardVideoActivity;
import com.galritix.pipcamera.db.DBManage;
import com.galritix.pipcamera.entity.PipEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import materials.MaterialServer;

@RunWith(RobolectricTestRunner.class)
public class PIPCameraMaterialActivityPipTest {

    /**
     * Scratch folder, removed after each test, used as the server root in the bad-config test.
     */
    @Rule
    public TemporaryFolder mTemp = new TemporaryFolder();

    private Application mApp;
    private ActivityController<PIPCameraMaterialActivityPip> mController;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        // Every test starts with the default folder served and ads off; tests that need ads set
        // their own config after this.
        PIPCameraMaterialActivityPip.MATERIAL_BASE_URL = MaterialServer.start(0, MaterialServer.DEFAULT_FOLDER);
        PipAdManage.getAdManage().setConfigAd(new ConfigAd(false, false, false));
    }

    @After
    public void tearDown() {
        MaterialServer.stop();
    }

    /**
     * Polls done up to 300 times, idling the main looper and sleeping 20 ms between checks, so a
     * condition gets about 6 s of real time; the check after the loop turns a timeout into a
     * "timed out" failure instead of a silent pass.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    /** Starts the screen and waits until the list from the server is shown. */
    private PIPCameraMaterialActivityPip open() throws Exception {
        // setup() runs create, start and resume; the controller is kept so a test can later drive
        // the lifecycle of the screen opened last.
        mController = Robolectric.buildActivity(PIPCameraMaterialActivityPip.class).setup();
        final RecyclerView list = mController.get().findViewById(R.id.mRecyclerView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter fills only once the list is read from the server, so an empty
                // adapter means loading is still going on.
                return list.getAdapter().getItemCount() > 0;
            }
        });
        // lets the next frame lay the list out
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return mController.get();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so this needs
     * open() to have let the layout run and the row to be on screen.
     */
    private static View at(Activity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.mRecyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(Activity activity, int position) {
        // performClick returns true only when a click listener is set, so the assertion also fails
        // for a row that takes no taps.
        assertTrue(at(activity, position).findViewById(R.id.layoutItem).performClick());
    }

    private void waitFinished(final Activity activity) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Stops on either outcome, finishing or the download-error toast, so a failing
                // download does not wait out the whole timeout; callers assert which one happened.
                return activity.isFinishing() || "下载出错!".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static String titleAt(Activity activity, int position) {
        return ((TextView) at(activity, position).findViewById(R.id.textName)).getText().toString();
    }

    @Test
    public void listsSectionsUnderChineseTitlesWithoutStoredStyles() throws Exception {
        DBManage db = DBManage.getInstance(mApp);
        // Style 1 is stored before the screen opens, so the list should leave it out.
        db.insertPIPCamera("1", new PipEntity(50, 50, "icon.png", "mask.png", "shade.png", "1"));
        PIPCameraMaterialActivityPip activity = open();

        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // 最热: style 2 (style 1 is stored), 最新: style 3
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("最热", titleAt(activity, 0));
        assertEquals("最新", titleAt(activity, 2));
        // a title takes the whole row of the 3-column grid
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup().getSpanSize(2));

        // once both styles of 最热 are stored, its title goes with them
        db.insertPIPCamera("2", new PipEntity(50, 50, "icon.png", "mask.png", "shade.png", "2"));
        // Reopening builds a new screen and replaces mController, so the list is read again with
        // both 最热 styles stored; only the 最新 title and style 3 remain, 2 rows.
        activity = open();
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        assertEquals("最新", titleAt(activity, 0));
    }

    @Test
    public void adsOffTapDownloadsAndStoresTheStyle() throws Exception {
        // With style 2 stored, row 0 is the 最热 title and row 1 is style 1, the row tapped below.
        DBManage.getInstance(mApp).insertPIPCamera("2", new PipEntity(50, 50, "icon.png", "mask.png", "shade.png", "2"));
        PIPCameraMaterialActivityPip activity = open();

        tap(activity, 1);
        waitFinished(activity);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The files are expected in a folder named by the style id inside the app's files dir.
        File dir = new File(mApp.getFilesDir(), "1");
        for (String name : new String[]{"conf.json", "mask.png", "shade.png", "icon.png"}) {
            assertTrue(name, new File(dir, name).length() > 0);
        }
        DBManage db = DBManage.getInstance(mApp);
        assertTrue(db.isPIPCamera("1"));
        // newest first, so the editor selects the new style
        List<PipEntity> stored = db.getPIPCamera();
        // Two rows: style 2 inserted above and style 1 just downloaded.
        assertEquals(2, stored.size());
        PipEntity entity = stored.get(0);
        assertEquals("1", entity.id);
        // dx, dy and the file names come from the conf.json served for style 1, not from the 50
        // used for the stored entry.
        assertEquals(60, entity.dx);
        assertEquals(60, entity.dy);
        assertEquals("mask.png", entity.maskUrl);
        assertEquals("shade.png", entity.shadeUrl);
        assertEquals("icon.png", entity.iconUrl);
        assertTrue(entity.isFromSdCard);
    }

    @Test
    public void adsOnTapDownloadsOnlyAfterTheRewardVideo() throws Exception {
        // Ads on and nothing stored: rows are the 最热 title, styles 1 and 2, the 最新 title, then
        // style 3, so position 4 is style 3.
        PipAdManage.getAdManage().setConfigAd(new ConfigAd(true, false, false));
        PIPCameraMaterialActivityPip activity = open();

        tap(activity, 4);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(View.VISIBLE, prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // The positive button starts the reward video for a result instead of downloading right
        // away.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult video = shadow.getNextStartedActivityForResult();
        assertEquals(GdtRewardVideoActivity.class.getName(), video.intent.getComponent().getClassName());

        // a video closed without reward downloads nothing
        shadow.receiveResult(video.intent, Activity.RESULT_CANCELED, null);
        // No new dialog, such as a loading one, was shown, so the cancelled video started nothing.
        assertSame(prompt, ShadowDialog.getLatestDialog());

        shadow.receiveResult(video.intent, Activity.RESULT_OK, null);
        waitFinished(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(DBManage.getInstance(mApp).isPIPCamera("3"));
    }

    @Test
    public void wanDianPromptOffersNoCancel() throws Exception {
        // Ads on with the third config flag set as well.
        PipAdManage.getAdManage().setConfigAd(new ConfigAd(true, false, true));
        PIPCameraMaterialActivityPip activity = open();

        tap(activity, 1);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(View.GONE, prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    private static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void badConfEndsInErrorWithNothingStored() throws Exception {
        // no list on the server: the loading dialog closes with the error
        PIPCameraMaterialActivityPip.MATERIAL_BASE_URL = MaterialServer.start(0, MaterialServer.DEFAULT_FOLDER) + "missing/";
        Robolectric.buildActivity(PIPCameraMaterialActivityPip.class).setup();
        waitForToast("读取素材列表出错!");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        File folder = mTemp.getRoot();
        // The list names styles 8, 9 and 7 in that order, so after the section title at row 0 they
        // sit at rows 1, 2 and 3.
        write(folder, "icon_list_3.txt", "section_POPULAR\n{base}pip_style_8/icon.png\n{base}pip_style_9/icon.png\n"
                + "{base}pip_style_7/icon.png\n");
        // pip_style_7 lacks its mask
        write(folder, "pip_style_7/conf.json",
                "{\"dx\":1,\"dy\":1,\"maskUrl\":\"mask.png\",\"shadeUrl\":\"shade.png\",\"iconUrl\":\"icon.png\"}");
        write(folder, "pip_style_7/shade.png", "s");
        write(folder, "pip_style_7/icon.png", "i");
        // Style 8's mask path climbs out of its style folder; the test expects that download to
        // end in the error toast, with x.png not written to the files dir and no file of style 8
        // left behind.
        write(folder, "pip_style_8/conf.json",
                "{\"dx\":1,\"dy\":1,\"maskUrl\":\"../x.png\",\"shadeUrl\":\"shade.png\",\"iconUrl\":\"icon.png\"}");
        write(folder, "x.png", "x");
        write(folder, "pip_style_8/shade.png", "s");
        write(folder, "pip_style_8/icon.png", "i");
        // pip_style_9 has no conf.json: its download fails
        PIPCameraMaterialActivityPip.MATERIAL_BASE_URL = MaterialServer.start(0, folder.getPath());
        PIPCameraMaterialActivityPip activity = open();

        for (int position = 1; position <= 2; position++) {
            // Clears the last toast, else the error toast of the previous round would end
            // waitFinished at once.
            ShadowToast.reset();
            tap(activity, position);
            waitFinished(activity);
            assertEquals("下载出错!", ShadowToast.getTextOfLatestToast());
            // The screen stays open after a failed download, so another style can still be picked.
            assertFalse(activity.isFinishing());
        }
        DBManage db = DBManage.getInstance(mApp);
        assertFalse(db.isPIPCamera("8"));
        assertFalse(db.isPIPCamera("9"));
        assertFalse(new File(mApp.getFilesDir(), "x.png").exists());
        assertFalse(new File(mApp.getFilesDir(), "8/shade.png").exists());

        // the screen is left while the files download; the missing one fails afterwards
        tap(activity, 3);
        // Destroying the screen right after the tap leaves style 7's download running; its missing
        // mask then fails with a different toast text, and nothing is stored.
        mController.pause().stop().destroy();
        waitForToast("下载失败!");
        assertFalse(db.isPIPCamera("7"));
    }

    /**
     * Writes text as UTF-8, creating parent folders so names with a subfolder such as
     * pip_style_7/conf.json work.
     */
    private static void write(File folder, String name, String text) throws Exception {
        File file = new File(folder, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
