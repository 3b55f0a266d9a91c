/*
 * Shows the screen that follows a save. It reads a file path and a toolbar title from the
 * launching intent, animates the title, and lets the user share the file or close the screen.
 * Share picks audio, video or image sharing from the path's ending. When the ad manager has ads
 * on, a native ad is shown, and 700 ms later a dialog that cannot be cancelled offers a reward
 * video. onDestroy drops that pending post, so it cannot fire after the screen is gone.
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

public class MitoSaveActivity  extends MTitleBaseActivity<ViewModel, ActivityPipCameraSaveBinding> {

    /**
     * Filled in initViews from the "key1" extra and read only when the share button is tapped.
     */
    private String path;

    /**
     * Posts the delayed reward-video dialog on the main thread; onDestroy clears its queue before
     * setting it to null.
     */
    private Handler handler = new Handler();
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.linearShare) {//分享
                // The suffix test is case-sensitive, so "clip.MP3" or any other ending falls
                // through to image sharing.
                if (path.endsWith("mp3")) {
                    IntentUtils.shareMp3(getActivity(), new File(path), "分享到");
                } else if (path.endsWith("mp4")) {
                    IntentUtils.shareVideo(getActivity(), new File(path), "分享到");
                } else {
                    IntentUtils.shareImage(getActivity(), new File(path), "分享到");
                }
            } else if (view.getId() == R.id.linearHome) {
                finish();
            }
        }
    };

    /**
     * Uses the default success title, so callers that only save a file need just the path.
     */
    public static void start(Activity activity, String path) {
        start(activity, path, "保存成功");
    }

    public static void start(Activity activity, String path, String title) {
        Intent intent = new Intent();
        // These keys must match what initViews reads: "key1" holds the path and "key2" the toolbar
        // title.
        intent.putExtra("key1", path);
        intent.putExtra("key2", title);
        intent.setClass(activity, MitoSaveActivity.class);
        activity.startActivity(intent);
    }


    @Override
    public void initData() {
        //初始化广告
        if (AdManage.getAdManage().isShowAd()) {
            getBinding().textAdHint.setVisibility(View.VISIBLE);
            showNativeAd(getBinding().linearAd);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                    dialog.setCancelable(false);
                    dialog.setMessage("你好亲，因APP全免费我们要维持开发，帮我们看几秒广告吧，谢谢");
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Confirming both starts the reward video and closes this screen, so
                            // the user does not come back to it.
                            RewardVideoActivity.start(getActivity(), 0);
                            finish();
                        }
                    });
                    // Without this cancel button the dialog cannot be cancelled, and confirming is
                    // the only way to close it.
                    if (!AdManage.getAdManage().isWanDian()) {
                        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {

                            }
                        });
                    }
                    dialog.show();

                }
            }, 700);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pip_camera_save;
    }

    @Override
    protected void initViews() {
        // Bumps the app-wide share count, which PIPCameraMainActivity.onResume compares with 1 to
        // decide whether to schedule its rating prompt.
        BaseApplication.getApp().addShareCount();
        setViewModel(new ViewModel());
        // getExtras() is only non-null when the activity was launched with extras, as both start
        // overloads do.
        setToolBarTitle(getIntent().getExtras().getString("key2"));
        path = getIntent().getExtras().getString("key1");
        Animation animation = AnimationUtils.loadAnimation(this,
                com.cydadex.library.R.anim.success_translate);

        mActionbarLayoutBinding.textTitle.startAnimation(animation);
    }

    @Override
    protected void setListener() {
        getBinding().linearHome.setOnClickListener(onClickListener);
        getBinding().linearShare.setOnClickListener(onClickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending callbacks are removed before the handler is set to null, so the delayed dialog
        // cannot run on a finished activity.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
