/*
 * A screen that either plays a GDT rewarded video or returns at once, whichever AdClickManage
 * decides. onCreate first flags an ad click in PipAdManage, then loads the video if it should play
 * and shows it as soon as it loads. Closing the video finishes with RESULT_OK. An error finishes
 * without setting a result. The static start methods launch the screen for a result from an
 * activity or a fragment, using a request code.
 */
package com.cydadex.adpip.gdt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.cydadex.adpip.PipAdManage;
import com.cydadex.adpip.click.AdClickManage;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * @description: GDT激励广告
 **/
public class GdtRewardVideoActivity extends AppCompatActivity {
    private static final String TAG = "RewardVideoActivity";

    private RewardVideoAD rewardVideoAD;

    private Handler handler=new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is set before the check, so it is true on both paths.
        PipAdManage.getAdManage().setClickAd(true);
        if(AdClickManage.getAdClickManage().isRewardVideoClickAd(getApplication())){
            initClickEvent();
        }else {
            // Skipping the video returns the same RESULT_OK as watching it to the close, so the
            // caller cannot tell the two apart by the result code.
            setResult(RESULT_OK);
            Log.i("RweardVideo", "onAdClose");
            GdtRewardVideoActivity.this.finish();
        }
    }

    private void initClickEvent() {
        loadAd(0);
    }

    private void loadAd(int adType) {
        this.rewardVideoAD = new RewardVideoAD(this, GdtAdConfig.AD_VIDEO, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // The ad is shown as soon as it loads, with no separate prepare step.
                GdtRewardVideoActivity.this.rewardVideoAD.showAD();
            }

            @Override
            public void onVideoCached() {
                System.out.print("");
            }

            @Override
            public void onADShow() {
                System.out.print("");
            }

            @Override
            public void onADExpose() {
                System.out.print("");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                System.out.print("");
            }

            @Override
            public void onADClick() {
                System.out.print("");
            }

            @Override
            public void onVideoComplete() {
                System.out.print("");
            }

            @Override
            public void onADClose() {
                setResult(RESULT_OK);
                Log.i("RweardVideo", "onAdClose");
                GdtRewardVideoActivity.this.finish();
            }

            @Override
            public void onError(AdError adError) {
                // No video, no reward: the caller gets RESULT_CANCELED.
                GdtRewardVideoActivity.this.finish();
            }
        });
        rewardVideoAD.loadAD();
        rewardVideoAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears any pending messages on the handler before releasing it.
        handler.removeCallbacksAndMessages(null);
        handler=null;
    }

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, GdtRewardVideoActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Fragment fragment, int requestCode) {
        Intent intent = new Intent();
        // The fragment must be attached, because its activity supplies the Intent's context. The
        // result comes back to the fragment's onActivityResult with the same requestCode.
        intent.setClass(fragment.getActivity(), GdtRewardVideoActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }
}
