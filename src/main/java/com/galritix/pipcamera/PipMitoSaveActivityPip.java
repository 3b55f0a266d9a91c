/*
 * Shows the result of a save: start passes the file path and title as extras, and the share button
 * picks the share type from the path's ending. When ads are enabled, it also shows a native ad
 * and, 700 ms later, a dialog offering a reward video. The handler holding that delayed dialog is
 * cleared in onDestroy.
 */
package com.galritix.pipcamera;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertDialog;

import com.galritix.pipcamera.databinding.ActivityPipCameraSaveBinding;
import com.cydadex.adpip.PipAdManage;
import com.cydadex.adpip.PipRewardVideoActivity;
import com.cydadex.library.application.BaseApplication;
import com.cydadex.library.base.PipMTitleBaseActivity;
import com.cydadex.library.utils.IntentUtils;
import com.cydadex.library.viewmodel.ViewModel;

import java.io.File;

public class PipMitoSaveActivityPip extends PipMTitleBaseActivity<ViewModel, ActivityPipCameraSaveBinding> {
    private String path;
    private Handler handler=new Handler();


    /**
     * Uses the default title string.
     */
    public static void start(Activity activity,String path){
        start(activity,path,"保存成功");
    }

    public static void start(Activity activity,String path,String title){
        Intent intent = new Intent();
        intent.putExtra("key1",path);
        intent.putExtra("key2",title);

        intent.setClass(activity, PipMitoSaveActivityPip.class);
        activity.startActivity(intent);
    }

    @Override
    public void initUiData() {
        // When ads are off, the hint, the native ad and the dialog are all skipped.
        if(PipAdManage.getAdManage().isShowAd()){
            getBinding().textAdHint.setVisibility(View.VISIBLE);
            showNativeAd(getBinding().linearAd);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AlertDialog mAlertDialog = new AlertDialog.Builder(getActivity()).create();
                    // The dialog cannot be dismissed by back or an outside tap; the buttons are
                    // the only way out.
                    mAlertDialog.setCancelable(false);
                    mAlertDialog.setMessage("你好亲，因APP全免费我们要维持开发，帮我们看几秒广告吧，谢谢");
                    mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Starts the reward video with argument 0 and closes this screen.
                            PipRewardVideoActivity.start(getActivity(), 0);
                            finish();
                        }
                    });
                    // The cancel button is added only when isWanDian is false; otherwise the
                    // positive button is the only choice.
                    if (!PipAdManage.getAdManage().isWanDian()) {
                        mAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    }
                    mAlertDialog.show();
                }
            },700);
        }
    }

    @Override
    protected int getUiLayoutId() {
        return R.layout.activity_pip_camera_save;
    }

    @Override
    protected void initUiViews() {
        // Counts each time this screen is created.
        BaseApplication.getApp().addShareCount();
        setViewModel(new ViewModel());
        // Title and path come from the extras that start put under key2 and key1.
        setToolBarTitle(getIntent().getExtras().getString("key2"));
        path = getIntent().getExtras().getString("key1");
        Animation animation = AnimationUtils.loadAnimation(this, com.cydadex.library.R.anim.success_translate);
        mActionbarLayoutBinding.textTitle.startAnimation(animation);
    }

    @Override
    protected void setUiListener() {
        getBinding().linearHome.setOnClickListener(onClickListener);
        getBinding().linearShare.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if(id == R.id.linearShare) {
                // Matched by ending only: "mp3" shares as audio, "mp4" as video, and any other
                // path as an image.
                if (path.endsWith("mp3")) {
                    IntentUtils.shareMp3(getActivity(), new File(path), "分享到");
                } else if (path.endsWith("mp4")) {
                    IntentUtils.shareVideo(getActivity(), new File(path), "分享到");
                } else {
                    IntentUtils.shareImage(getActivity(), new File(path), "分享到");
                }
            }else if(id == R.id.linearHome){
                finish();
            }
        }
    };

    @Override protected void onDestroy() {
        super.onDestroy();
        // Removes the pending dialog runnable so it cannot run after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
