/*
 * Success screen shown after a file is saved: it shows the title passed by the caller (by default
 * 保存成功), animates the toolbar title, and offers share and home buttons. The saved path picks the
 * share intent by its extension. When ads are enabled it shows a native ad and, 700 ms later
 * through the shared Handler, a non-cancelable dialog that sends the user to a rewarded video and
 * closes this screen. onDestroy clears that pending post.
 */
package com.eldaren.pipcamera;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertDialog;

import com.cydadex.ad.AdManage;
import com.cydadex.ad.RewardVideoActivity;
import com.cydadex.library.application.BaseApplication;
import com.cydadex.library.base.MTitleBaseActivity;
import com.cydadex.library.utils.IntentUtils;
import com.cydadex.library.viewmodel.ViewModel;
import com.eldaren.pipcamera.databinding.ActivityPipCameraSaveBinding;

import java.io.File;

public class PIPCameraSaveActivity extends MTitleBaseActivity<ViewModel, ActivityPipCameraSaveBinding> {

    public static void start(Activity activity, String path) {
        start(activity,path,"保存成功");
    }


    /**
     * The path and title travel as extras key1 and key2; initViews reads them back by the same
     * keys, so both places must change together.
     */
    public static void start(Activity activity, String path,String title) {
        Intent intent = new Intent();
        intent.putExtra("key1", path);
        intent.putExtra("key2", title);
        intent.setClass(activity, PIPCameraSaveActivity.class);
        activity.startActivity(intent);
    }

    public void initData() {
        if(AdManage.getAdManage().isShowAd()){
            getBinding().textAdHint.setVisibility(View.VISIBLE);
            //添加广告
            showNativeAd(getBinding().linearAd);
            // Posted 700 ms after initData; onDestroy removes it if the screen closes first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AlertDialog alertDialog=new AlertDialog.Builder(getActivity()).create();
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("你好亲，因APP全免费我们要维持开发，帮我们看几秒广告吧，谢谢");
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",  new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            // Request code 0, and this screen finishes at once, so no result from
                            // the video comes back here.
                            RewardVideoActivity.start(getActivity(),0);
                            finish();
                        }
                    });
                    // When isWanDian() is true there is no cancel button, and the non-cancelable
                    // dialog can only be left through the ad.
                    if(!AdManage.getAdManage().isWanDian()){
                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",  new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                    }
                    alertDialog.show();
                }
            },700);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pip_camera_save;
    }

    @Override
    protected void initViews() {
        BaseApplication.getApp().addShareCount();
        setViewModel(new ViewModel());
        // getExtras() is filled when the screen is opened through start(), which always puts both
        // extras.
        setToolBarTitle(getIntent().getExtras().getString("key2"));
        path = getIntent().getExtras().getString("key1");
        Animation animation = AnimationUtils.loadAnimation(this, com.cydadex.library.R.anim.success_translate);
        mActionbarLayoutBinding.textTitle.startAnimation(animation);

    }
    @Override
    protected void setListener() {
        getBinding().linearHome.setOnClickListener(onClickListener);
        getBinding().linearShare.setOnClickListener(onClickListener);
    }

    private String path;
    private Handler handler = new Handler();

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.linearShare) {
                // Only the suffix is checked: a path ending in mp3 is shared as audio, mp4 as
                // video, and anything else, such as photo.jpg, as an image.
                if (path.endsWith("mp3"))
                    IntentUtils.shareMp3(getActivity(),new File(path), "分享到");
                else if (path.endsWith("mp4"))
                    IntentUtils.shareVideo(getActivity(),new File(path), "分享到");
                else {
                    IntentUtils.shareImage(getActivity(),new File(path), "分享到");
                }
            } else if (id == R.id.linearHome) {
                // Home only finishes this screen, returning to whatever started it.
                finish();
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending ad dialog post so it cannot show after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

}
