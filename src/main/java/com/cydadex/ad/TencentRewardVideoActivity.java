package com.cydadex.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class TencentRewardVideoActivity extends AppCompatActivity {

    /**
     * Starts RewardVideoActivity, not this class. The result returns to context's onActivityResult
     * under REQUEST_VIDEO.
     */
    public static void start(Activity context, int REQUEST_VIDEO){
        Intent intent = new Intent();
        intent.setClass(context, RewardVideoActivity.class);
        context.startActivityForResult(intent, REQUEST_VIDEO);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
