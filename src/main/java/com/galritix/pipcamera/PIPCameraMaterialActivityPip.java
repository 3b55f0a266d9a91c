/*
 * Lets the user pick a material from a three-column sectioned grid and downloads its files, with
 * an optional reward video first. A click stores the id, then either shows a dialog whose positive
 * button starts PipRewardVideoActivity, or calls onMaterialItemClick directly; a RESULT_OK from
 * the video reaches onMaterialItemClick through onActivityResult. That method fetches conf.json,
 * and onDownloadListener parses it and starts three more downloads. Each of these has its own
 * MaterialDownloadListener, which adds to downloadMaterialCount. At 3, downloadSuccessDialog
 * stores downloadingEntity in the database, returns RESULT_OK and finishes.
 */
package com.galritix.pipcamera;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.galritix.pipcamera.adapter.PIPCameraMaterialAdapter;
import com.galritix.pipcamera.databinding.ActivityPipcameraMaterialBinding;
import com.galritix.pipcamera.db.DBManage;
import com.galritix.pipcamera.entity.PipEntity;
import com.galritix.pipcamera.viewmodel.PipPIPCameraMaterialViewModel;
import com.galritix.pipcamera.viewmodel.callbacks.PIPCameraMaterialViewModelCallBacks;
import com.cydadex.adpip.PipAdManage;
import com.cydadex.adpip.PipRewardVideoActivity;
import com.cydadex.library.base.PipMTitleBaseActivity;
import com.cydadex.library.dialogs.CustomProgressDialog;
import com.cydadex.library.download.DownloadManage;
import com.cydadex.library.utils.FileUtils;
import com.cydadex.library.utils.ToastUtils;
import com.truizlop.sectionedrecyclerview.SectionedSpanSizeLookup;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class PIPCameraMaterialActivityPip extends PipMTitleBaseActivity<PipPIPCameraMaterialViewModel, ActivityPipcameraMaterialBinding> {

    /**
     * Request code given to PipRewardVideoActivity.start and matched in onActivityResult to resume
     * the pending download.
     */
    private final int REWARD_VIDEO_CODE = 0x1;

    /**
     * Successful mask, shade and icon downloads for the current material. It is reset to 0 when
     * conf.json arrives, and MaterialDownloadListener completes the flow once it reaches 3.
     */
    public int downloadMaterialCount = 0;
    /**
     * A new dialog is created on each download start. dismissDialog closes it after a delay, and
     * onDestroy closes it at once.
     */
    private CustomProgressDialog progressDialog = null;
    /**
     * Runs the delayed dismiss. onDestroy sets it to null, after which dismissDialog returns
     * without posting.
     */
    private Handler handler = new Handler();

    /**
     * Id of the last clicked item. It is kept across the reward video so onActivityResult
     * downloads the same item, and it is used in every URL and in the database entry.
     */
    private String materialId;

    /**
     * The style whose files are downloading; it is stored once all three have arrived.
     */
    private PipEntity downloadingEntity;

    /**
     * Every download URL is built as this base + "pip_style_" + id + "/" + file name.
     */
    public static String MATERIAL_BASE_URL = "https://materials.example/";

    /**
     * Started for result so the caller learns through RESULT_OK that a material was stored.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, PIPCameraMaterialActivityPip.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getUiLayoutId() {
        return R.layout.activity_pipcamera_material;
    }

    @Override
    protected void initUiViews() {

        setViewModel(new PipPIPCameraMaterialViewModel());
        setToolBarTitle("素材");

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplication(), 3);

        PIPCameraMaterialAdapter materialAdapter = new PIPCameraMaterialAdapter();

        // Span sizes per item come from the adapter's sections rather than a fixed 1 of 3.
        gridLayoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(materialAdapter, gridLayoutManager));

        getBinding().mRecyclerView.setLayoutManager(gridLayoutManager);

        getBinding().mRecyclerView.setAdapter(materialAdapter);

        // setUiListener reads the adapter back from the view model, not from a local, so it has to
        // be stored there.
        getViewModel().mPIPCameraMaterialAdapter = materialAdapter;

    }

    @Override
    public void initUiData() {

        getViewModel().init();

        showBanner(getBinding().linearAd);
    }

    @Override
    protected void setUiListener() {

        getViewModel().mPIPCameraMaterialAdapter.setOnItemClickListener(onPIPCameraItemClickListener);

        getViewModel().setOnViewModelCallback(mPIPCameraMaterialViewModelCallBacks);

    }

    PIPCameraMaterialAdapter.OnPIPCameraItemClickListener onPIPCameraItemClickListener = new PIPCameraMaterialAdapter.OnPIPCameraItemClickListener() {
        @Override
        public void onItemClick(View v, String materialId) {

            // Stored before branching, because the reward-video path only returns later through
            // onActivityResult.
            PIPCameraMaterialActivityPip.this.materialId = materialId;

            // When ads are on, the download waits for the reward video; otherwise it starts at
            // once.
            if (PipAdManage.getAdManage().isShowAd()) {

                AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                dialog.setMessage("亲您好，因我们开发需要成本,需要看几秒广告才能下载，谢谢亲理解");
                // Not cancelable, so only a button can close it.
                dialog.setCancelable(false);
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PipRewardVideoActivity.start(getActivity(), REWARD_VIDEO_CODE);
                    }
                });

                // A cancel button is added only when isWanDian() is false. Otherwise the positive
                // button, which launches the video, is the dialog's only button.
                if(!PipAdManage.getAdManage().isWanDian()) {
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                }

                dialog.show();

            } else {
                onMaterialItemClick(v, materialId);
            }
        }
    };

    /**
     * Shows a fresh progress dialog and fetches the material's conf.json. v is never read, so
     * onActivityResult passes null.
     */
    private void onMaterialItemClick(View v , String materialId) {

        progressDialog = new CustomProgressDialog(getActivity());

        progressDialog.show();

        // For id "7", the file goes to FileUtils.getFilesDir(app, "7") + "/conf.json" and is
        // fetched from base + "pip_style_7/conf.json".
        File materialDir = new File(FileUtils.getFilesDir(getApplication() , materialId));

        File configFile = new File(materialDir.getPath(), "conf.json");

        DownloadManage.getInstance().download
                (MATERIAL_BASE_URL + "pip_style_" + materialId + "/conf.json", configFile.getPath(), onDownloadListener);

    }

    PIPCameraMaterialViewModelCallBacks mPIPCameraMaterialViewModelCallBacks = new PIPCameraMaterialViewModelCallBacks() {
    };

    /**
     * Runs once all three assets have arrived. It stores the entry under materialId, queues the
     * delayed dismiss, reports RESULT_OK and closes the screen.
     */
    private void downloadSuccessDialog() {
        DBManage.getInstance(getApplication()).insertPIPCamera(materialId, downloadingEntity);
        dismissDialog();
        ToastUtils.showToast("下载成功!");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Handles conf.json only; the three assets report to their own MaterialDownloadListener
     * instances.
     */
    DownloadManage.OnDownloadListener onDownloadListener = new DownloadManage.OnDownloadListener() {
        @Override
        public void onDownloadSuccess(String path) {

            // Reset before the asset downloads start, so each run counts from zero.
            downloadMaterialCount = 0;
            File file = new File(path);
            if (file.exists()) {

                try {

                    String data = FileUtils.readTxtFile(path);

                    // The JSON must hold ints dx and dy and strings maskUrl, shadeUrl and iconUrl.
                    // Bad JSON or a missing or mistyped key throws and lands in the catch below.
                    JSONObject object = new JSONObject(data);

                    int dx = object.getInt("dx");

                    int dy = object.getInt("dy");

                    String maskUrl = object.getString("maskUrl");

                    String shadeUrl = object.getString("shadeUrl");

                    String iconUrl = object.getString("iconUrl");

                    // Assets are saved next to conf.json. All three names are checked before any
                    // download starts, so one bad name stops all of them.
                    File materialDir = file.getAbsoluteFile().getParentFile();
                    File maskFile = resolveMaterialFile(materialDir, maskUrl);
                    File shadeFile = resolveMaterialFile(materialDir, shadeUrl);
                    File iconFile = resolveMaterialFile(materialDir, iconUrl);

                    // The remote path repeats the local relative name under pip_style_<id>/.
                    String maskFileUrl = MATERIAL_BASE_URL + "pip_style_" + materialId + "/" + maskUrl;

                    DownloadManage.getInstance().download(maskFileUrl, maskFile.getPath(), new MaterialDownloadListener(PIPCameraMaterialActivityPip.this));

                    String shadeFileUrl = MATERIAL_BASE_URL + "pip_style_" + materialId + "/" + shadeUrl;
                    DownloadManage.getInstance().download(shadeFileUrl, shadeFile.getPath() , new MaterialDownloadListener(PIPCameraMaterialActivityPip.this));

                    String iconFileUrl = MATERIAL_BASE_URL + "pip_style_" + materialId + "/" + iconUrl;
                    DownloadManage.getInstance().download(iconFileUrl, iconFile.getPath() , new MaterialDownloadListener(PIPCameraMaterialActivityPip.this));

                    // The entry keeps the relative names, not local paths, and is inserted by
                    // downloadSuccessDialog once all three files have arrived.
                    downloadingEntity = new PipEntity(dx, dy, iconUrl, maskUrl, shadeUrl, materialId);

                } catch (Exception e) {
                    // Catches any exception from reading, parsing, the name checks or starting the
                    // downloads.
                    dismissDialog();
                    ToastUtils.showToast("下载出错!");
                }
            }
        }

        @Override
        public void onDownloading(int progress) {

        }

        @Override
        public void onDownloadFailed() {
            // The conf.json download itself failed, so nothing further is fetched.
            dismissDialog();
            ToastUtils.showToast("下载出错!");
        }
    };

    /**
     * Returns dir/name only when its canonical path lies inside dir. For dir /d/7, "m.png" passes,
     * while "../x" resolves to /d/x and throws. The trailing separator keeps a sibling such as
     * /d/70 from matching /d/7. A failure while canonicalizing also throws IOException.
     */
    private static File resolveMaterialFile(File dir, String name) throws IOException {
        File target = new File(dir, name);
        String base = dir.getCanonicalPath() + File.separator;
        if (!target.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid material file name: " + name);
        }
        return target;
    }

    /**
     * Static and holding only a weak reference, so a running download does not keep the activity
     * alive. Once the activity is collected, success does nothing and failure only shows the
     * toast.
     */
    private static class MaterialDownloadListener implements DownloadManage.OnDownloadListener {

        private WeakReference<PIPCameraMaterialActivityPip> mWeakReference = null;

        public MaterialDownloadListener(PIPCameraMaterialActivityPip activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onDownloading(int progress) {

        }

        @Override
        public void onDownloadSuccess(String path) {
            PIPCameraMaterialActivityPip activity = mWeakReference.get();
            if(activity != null) {
                // Only successes increment the count. A failed file therefore leaves it below 3,
                // and downloadSuccessDialog is not reached.
                activity.downloadMaterialCount += 1;
                // mask, shade and icon files are all downloaded
                if (activity.downloadMaterialCount >= 3) {
                    activity.downloadSuccessDialog();
                }
            }
        }

        @Override
        public void onDownloadFailed() {
            // Shown before the activity lookup, so it appears even when the activity is gone.
            ToastUtils.showToast("下载失败!");
            PIPCameraMaterialActivityPip activity = mWeakReference.get();
            if(activity != null) {
                activity.dismissDialog();
            }
        }
    }

    /**
     * Closes the progress dialog 3 s later instead of at once; onDestroy drops the pending post and
     * closes the dialog itself. After onDestroy there is nothing left to close.
     */
    public void dismissDialog() {
        if (handler == null) {
            return;
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads the field when it runs, so it closes whichever progress dialog is current
                // 3000 ms after the call.
                progressDialog.dismiss();
            }
        }, 3000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from the reward video starts the download, using the materialId stored on
        // click; other results leave the screen as it was.
        if(requestCode == REWARD_VIDEO_CODE) {
            if(resultCode == RESULT_OK) {
                onMaterialItemClick(null, materialId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes a pending delayed dismiss so it cannot run after the activity is destroyed, and
        // closes the dialog that it would have closed.
        handler.removeCallbacksAndMessages(null);
        // From here on, dismissDialog returns at its null check.
        handler = null;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        onDownloadListener = null;
    }

}
