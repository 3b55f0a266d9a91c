/*
 * Confirmation screen shown after a file is saved, offering share and home actions. start puts the
 * path under "key1" and the title under "key2", and initUiViews reads both back, calls
 * addShareCount and animates the toolbar title. When ads are on, initUiData shows a native ad and,
 * 700 ms later, a non-cancelable dialog whose positive button starts the reward video and finishes
 * this screen. onDestroy removes that delayed dialog if it has not run yet.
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

public class PIPCameraSaveActivityPip extends PipMTitleBaseActivity<ViewModel, ActivityPipCameraSaveBinding> {

    private Handler handler = new Handler();

    public static void start(Activity activity, String path) {
        // Uses the fixed success title as the "key2" extra.
        start(activity, path, "保存成功");
    }

    public static void start(Activity activity, String path, String title) {
        Intent intent = new Intent();
        intent.putExtra("key1", path);
        intent.putExtra("key2", title);
        intent.setClass(activity, PIPCameraSaveActivityPip.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getUiLayoutId() {
        return R.layout.activity_pip_camera_save;
    }

    @Override
    protected void initUiViews() {

        BaseApplication.getApp().addShareCount();

        setViewModel(new ViewModel());

        setToolBarTitle(getIntent().getExtras().getString("key2"));

        // Read here so it is set before any share click uses it.
        path = getIntent().getExtras().getString("key1");

        Animation translate = AnimationUtils.loadAnimation(this , com.cydadex.library.R.anim.success_translate);

        mActionbarLayoutBinding.textTitle.startAnimation(translate);

    }

    @Override
    public void initUiData() {

        if(PipAdManage.getAdManage().isShowAd()) {

            getBinding().textAdHint.setVisibility(View.VISIBLE);

            showNativeAd(getBinding().linearAd);

            // Posted with a 700 ms delay; onDestroy removes it if the screen closes first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

                    alertDialog.setCancelable(false);

                    alertDialog.setMessage("你好亲，因APP全免费我们要维持开发，帮我们看几秒广告吧，谢谢");

                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Uses request code 0 and finishes right away, so the video's result
                            // is never read here.
                            PipRewardVideoActivity.start(getActivity(), 0);
                            PIPCameraSaveActivityPip.this.finish();
                        }
                    });

                    // Without this cancel button, the dialog's only way out is the video.
                    if(!PipAdManage.getAdManage().isWanDian()) {
                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                    }

                    alertDialog.show();
                }
            } , 700);

        }

    }

    @Override
    protected void setUiListener() {
        getBinding().linearHome.setOnClickListener(onClickListener);

        getBinding().linearShare.setOnClickListener(onClickListener);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vId = v.getId();
            // The share type is chosen by the path's ending: "a.mp3" is shared as audio, "a.mp4"
            // as video, and anything else, such as "a.jpg", as an image. endsWith is
            // case-sensitive, so "A.MP4" falls to the image branch.
            if (vId == R.id.linearShare) {
                if(path.endsWith("mp3")) {
                    IntentUtils.shareMp3(getActivity(), new File(path), "分享到");
                }else if(path.endsWith("mp4")) {
                    IntentUtils.shareVideo(getActivity(), new File(path), "分享到");
                }else {
                    IntentUtils.shareImage(getActivity(), new File(path), "分享到");
                }
            } else if (vId == R.id.linearHome) {
                finish();
            }
        }
    };

    /**
     * Set from the "key1" extra in initUiViews.
     */
    private String path;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
