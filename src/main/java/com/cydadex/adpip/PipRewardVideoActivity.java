/*
 * Activity with no UI of its own; its static helper sends callers to the GDT rewarded-video screen
 * instead, and the result goes back to them.
 */
package com.cydadex.adpip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cydadex.adpip.gdt.GdtRewardVideoActivity;

public class PipRewardVideoActivity extends AppCompatActivity {

    /**
     * Starts GdtRewardVideoActivity, not this class. The result returns to activity's onActivityResult
     * under requestCode.
     */
    public static void start(Activity activity, int requestCode){
        Intent intent = new Intent();
        // setClass with the caller as context makes this an explicit intent, so the target is
        // fixed and no intent filter is consulted.
        intent.setClass(activity, GdtRewardVideoActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the default creation runs; no layout is set.
        super.onCreate(savedInstanceState);
    }
}
