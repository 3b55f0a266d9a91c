package com.cydadex.adpip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cydadex.adpip.gdt.GdtRewardVideoActivity;

public class PipRewardVideoActivity extends AppCompatActivity {

    /**
     * Starts GdtRewardVideoActivity, not this class. The result returns to context's onActivityResult
     * under REQUEST_VIDEO.
     */
    public static void start(Activity context, int REQUEST_VIDEO){
        Intent intent = new Intent();
        intent.setClass(context, GdtRewardVideoActivity.class);
        context.startActivityForResult(intent, REQUEST_VIDEO);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
