/*
 * Screen opened through start(Activity). It extends the title base activity without type
 * arguments, returns 0 as its layout id and leaves all three setup hooks empty.
 */
package com.galritix.pipcamera;

import android.app.Activity;
import android.content.Intent;

import com.cydadex.library.base.PipMTitleBaseActivity;

public class PipFilterActivityPip extends PipMTitleBaseActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity , PipFilterActivityPip.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getUiLayoutId() {
        return 0;
    }

    @Override
    protected void initUiViews() {

    }

    @Override
    public void initUiData() {

    }

    @Override
    protected void setUiListener() {

    }
}
