// Stand-in for the GDT ad SDK's ad views: the plain labelled view that each stand-in ad shows,
// marked as non-personalised when the personalised-ads switch is off.
package com.qq.e.comm.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.qq.e.comm.managers.setting.GlobalSetting;

public class AdLabelView {

    public static TextView create(Context context, String label, int backgroundColor, View.OnClickListener onClickListener) {
        TextView adView = new TextView(context);
        adView.setText(GlobalSetting.getPersonalizedState() == 0 ? label : label + "（非个性化）");
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(backgroundColor);
        adView.setGravity(Gravity.CENTER);
        adView.setOnClickListener(onClickListener);
        return adView;
    }
}
