/*
 * Shows a three-column sectioned grid of picture-in-picture materials and downloads the one the
 * user taps. A tap, sometimes after a rewarded-video prompt whose result comes back through
 * onActivityResult, first fetches the material's conf.json. Its listener reads dx, dy and three
 * file names, starts three downloads into the same directory and keeps a PipEntity. Each
 * MaterialDownloadListener increments the shared downloadMaterialCount, and the third success
 * stores the entity in the database, sets RESULT_OK and finishes. A failure shows a toast and
 * closes the progress dialog after a delay through the shared Handler.
 */
package com.eldaren.pipcamera;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.cydadex.ad.AdManage;
import com.cydadex.ad.RewardVideoActivity;
import com.cydadex.library.base.MTitleBaseActivity;
import com.cydadex.library.dialogs.CustomProgressDialog;
import com.cydadex.library.download.DownloadManage;
import com.cydadex.library.utils.FileUtils;
import com.cydadex.library.utils.ToastUtils;
import com.truizlop.sectionedrecyclerview.SectionedSpanSizeLookup;
import com.eldaren.pipcamera.adapter.PIPCameraMaterialAdapter;
import com.eldaren.pipcamera.databinding.ActivityPipcameraMaterialBinding;
import com.eldaren.pipcamera.db.DBManage;
import com.eldaren.pipcamera.entity.PipEntity;
import com.eldaren.pipcamera.viewmodel.PIPCameraMaterialViewModel;
import com.eldaren.pipcamera.viewmodel.callbacks.PIPCameraMaterialViewModelCallBacks;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 画中画素材界面
 */

public class PIPCameraMaterialActivity extends MTitleBaseActivity<PIPCameraMaterialViewModel, ActivityPipcameraMaterialBinding> {

    public static String MATERIAL_BASE_URL="https://pip-materials.example/";

    /**
     * Opens the screen for a result; the caller gets RESULT_OK under the given request code once a
     * material has been downloaded and stored.
     */
    public static void start(Activity activity, int requestCode){
        Intent intent=new Intent();
        intent.setClass(activity,PIPCameraMaterialActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }

    public void initData() {
        getViewModel().init();
        //添加广告
        showBanner(getBinding().linearAd);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pipcamera_material;
    }

    @Override
    protected void initViews() {
        setViewModel(new PIPCameraMaterialViewModel());

        setToolBarTitle("素材");


        // Three columns; the SectionedSpanSizeLookup asks the adapter for each position's span, so
        // section rows can differ from item cells.
        GridLayoutManager layoutManager=new GridLayoutManager(getApplication(),3);
        PIPCameraMaterialAdapter materialAdapter=new PIPCameraMaterialAdapter();
        layoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(materialAdapter,layoutManager));
        getBinding().mRecyclerView.setLayoutManager(layoutManager);
        getBinding().mRecyclerView.setAdapter(materialAdapter);
        // setListener reads the adapter back from the view model, so it depends on this assignment
        // having already happened.
        getViewModel().mPIPCameraMaterialAdapter =materialAdapter;
    }
    @Override
    protected void setListener() {
        getViewModel().mPIPCameraMaterialAdapter.setOnItemClickListener(onPIPCameraItemClickListener);
        getViewModel().setOnViewModelCallback(mPIPCameraMaterialViewModelCallBacks);
    }
    /**
     * No callback method is overridden, so the view model's callbacks do nothing in this screen.
     */
    PIPCameraMaterialViewModelCallBacks mPIPCameraMaterialViewModelCallBacks=new PIPCameraMaterialViewModelCallBacks(){
    };

    PIPCameraMaterialAdapter.OnPIPCameraItemClickListener onPIPCameraItemClickListener=new PIPCameraMaterialAdapter.OnPIPCameraItemClickListener() {
        @Override
        public void onItemClick(View view, String materialId) {
            // Saved before any branch, because after the rewarded video the download restarts from
            // onActivityResult using this field, not the click argument.
            PIPCameraMaterialActivity.this.materialId=materialId;
            //广告逻辑
            if(AdManage.getAdManage().isShowAd()){
                AlertDialog alertDialog=new AlertDialog.Builder(getActivity()).create();
                alertDialog.setMessage("亲您好，因我们开发需要成本,需要看几秒广告才能下载，谢谢亲理解");
                alertDialog.setCancelable(false);
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",  new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        RewardVideoActivity.start(getActivity(),REWARD_VIDEO_CODE);
                    }
                });
                // When isWanDian() is true there is no cancel button, and since the dialog is
                // non-cancelable the only way out is the ad.
                if(!AdManage.getAdManage().isWanDian()){
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",  new DialogInterface.OnClickListener() {

                        // Cancel only closes the dialog; no download starts.
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                }
                alertDialog.show();
            }
            else
                onMaterialItemClick(view,materialId);
        }
    };

    private final int REWARD_VIDEO_CODE=1;
    private String materialId;
    // The material whose files are downloading; stored once all three have arrived.
    private PipEntity downloadingEntity;
    /**
     * Each material has its own local directory from FileUtils.getFilesDir, and conf.json is
     * fetched first from the pip_style_<id> folder under MATERIAL_BASE_URL; onDownloadListener
     * continues from there.
     */
    private void onMaterialItemClick(View view,String materialId){
        //开始下载
        progressDialog=new CustomProgressDialog(getActivity());
        progressDialog.show();
        File materialDir=new File(FileUtils.getFilesDir(getApplication(),materialId));
        File config=new File(materialDir.getPath(),"conf.json");
        DownloadManage.getInstance().download( MATERIAL_BASE_URL+"pip_style_"+materialId+"/conf.json", config.getPath(),onDownloadListener);
    }


    public int downloadMaterialCount=0;
    DownloadManage.OnDownloadListener onDownloadListener=new DownloadManage.OnDownloadListener(){

        @Override
        public void onDownloadSuccess(String path) {
            // Resets the counter shared by the three file listeners before any of them starts, so
            // it counts only this material's files.
            downloadMaterialCount=0;
            File file=new File(path);
            if(file.exists()){
                try {
                    String jsonStr=FileUtils.readTxtFile(path);
                    JSONObject jsonObject=new JSONObject(jsonStr);
                    int dx = jsonObject.getInt("dx");
                    int dy = jsonObject.getInt("dy");
                    String maskUrl=jsonObject.getString("maskUrl");
                    String shadeUrl=jsonObject.getString("shadeUrl");
                    String iconUrl=jsonObject.getString("iconUrl");
                    // Names from the config are resolved against the conf.json directory; one that
                    // would land outside it throws, the catch below handles it, and no file
                    // download starts.
                    File maskFile=resolveMaterialFile(file.getParentFile(),maskUrl);
                    File shadeFile=resolveMaterialFile(file.getParentFile(),shadeUrl);
                    File iconFile=resolveMaterialFile(file.getParentFile(),iconUrl);

                    // The remote path mirrors the local one: for material id 7 and maskUrl
                    // mask.png the URL ends in pip_style_7/mask.png.
                    String maskFileUrl=MATERIAL_BASE_URL+"pip_style_"+materialId+"/"+maskUrl;
                    // Each download gets its own listener that holds the activity only weakly, so
                    // pending downloads do not keep a finished activity alive.
                    DownloadManage.getInstance().download(maskFileUrl,maskFile.getPath(),new MaterialDownloadListener(PIPCameraMaterialActivity.this));

                    String shadeFileUrl=MATERIAL_BASE_URL+"pip_style_"+materialId+"/"+shadeUrl;
                    DownloadManage.getInstance().download(shadeFileUrl,shadeFile.getPath(),new MaterialDownloadListener(PIPCameraMaterialActivity.this));


                    String iconFileUrl=MATERIAL_BASE_URL+"pip_style_"+materialId+"/"+iconUrl;
                    DownloadManage.getInstance().download(iconFileUrl,iconFile.getPath(),new MaterialDownloadListener(PIPCameraMaterialActivity.this));

                    // The record is stored by downloadSuccessDialog, once all three downloads have
                    // finished.
                    downloadingEntity=new PipEntity(dx,dy,iconUrl,maskUrl,shadeUrl, PIPCameraMaterialActivity.this.materialId);


                } catch (Exception e) {
                    // A missing key, text that is not JSON, or a rejected file name all fail
                    // before the first file download is started.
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
            // The conf.json download itself failed, so none of the three files were requested.
            dismissDialog();
            ToastUtils.showToast("下载出错!");
        }
    };

    /**
     * Canonical paths resolve '..' and symbolic links, so a name like ../other/x.png resolves
     * outside dir and is refused; the separator suffix also refuses a sibling such as dir2 that
     * only shares the prefix.
     */
    private static File resolveMaterialFile(File dir, String name) throws IOException {
        File target=new File(dir,name);
        String base=dir.getCanonicalPath();
        String resolved=target.getCanonicalPath();
        if(!resolved.startsWith(base+File.separator)){
            throw new IOException("素材文件路径无效: "+name);
        }
        return target;
    }

    /**
     * Static, so the only link to the activity is the weak reference below.
     */
    private static class MaterialDownloadListener implements DownloadManage.OnDownloadListener{
        private WeakReference<PIPCameraMaterialActivity> mWeakReference=null;
        public MaterialDownloadListener(PIPCameraMaterialActivity activity){
            mWeakReference=new WeakReference<>(activity);
        }
        @Override
        public void onDownloadSuccess(String path) {
            PIPCameraMaterialActivity activity=mWeakReference.get();
            if(activity!=null){
                // All three listeners share this counter, so file order doesn't matter: it reaches
                // 3 on whichever success comes last.
                activity.downloadMaterialCount++;
                // 遮罩、阴影、图标三个文件都下载完成后结束
                if(activity.downloadMaterialCount>=3){
                    activity.downloadSuccessDialog();
                }
            }
        }

        @Override
        public void onDownloading(int progress) {

        }

        @Override
        public void onDownloadFailed() {
            // The counter is left unchanged, so after one failed file it cannot reach 3 and this
            // material is not stored in this round.
            ToastUtils.showToast("下载失败!");
            PIPCameraMaterialActivity activity=mWeakReference.get();
            if(activity!=null){
                  activity.dismissDialog();
            }
        }
    }
    private CustomProgressDialog progressDialog=null;
    private Handler handler=new Handler();
    /**
     * Runs on the third file success: stores downloadingEntity under materialId, then reports
     * RESULT_OK to the caller.
     */
    private void downloadSuccessDialog() {
        DBManage.getInstance(getApplication()).insertPIPCamera(materialId,downloadingEntity);
        dismissDialog();
        ToastUtils.showToast("下载成功!");
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void dismissDialog(){
        // The progress dialog closes 3000 ms later. progressDialog is created in
        // onMaterialItemClick before any download begins. After onDestroy, which closes it
        // itself, there is nothing left to close.
        if(handler==null){
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        },3000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a completed reward video starts the download, using the id saved at the click; the
        // view argument is null here.
        if (requestCode == REWARD_VIDEO_CODE&&resultCode==Activity.RESULT_OK) {
            onMaterialItemClick(null,materialId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending delayed dismiss so it does not run after destroy, and closes the
        // dialog that it would have closed.
        handler.removeCallbacksAndMessages(null);
        // With the handler null, dismissDialog calls from downloads that finish after destroy
        // return early.
        handler=null;
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
        onDownloadListener=null;
    }
}
