/*
 * Privacy settings screen with one switch that reflects, and writes, the personalized ad
 * preference held by AdPersonalManage.
 */
package com.galritix.pipcamera;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

import com.galritix.pipcamera.databinding.ActivityPrivateSettingBinding;
import com.cydadex.adpip.AdPersonalManage;
import com.cydadex.library.base.PipMTitleBaseActivity;
import com.cydadex.library.viewmodel.ViewModel;

public class PrivateSettingActivityPip extends PipMTitleBaseActivity<ViewModel,ActivityPrivateSettingBinding> {

    public static void start(Activity activity){
        Intent intent = new Intent();
        intent.setClass(activity, PrivateSettingActivityPip.class);
        activity.startActivity(intent);
    }
    @Override
    protected int getUiLayoutId() {
        return R.layout.activity_private_setting;
    }

    @Override
    protected void initUiViews() {
        setToolBarTitle("隐私设置");
        setViewModel(new ViewModel());
        // The switch starts from the stored preference.
        getBinding().mAdSwitcher.setChecked(AdPersonalManage.getInstance().isAdPersonalRecommend(getApplication()));
    }

    @Override
    protected void setUiListener() {
        // The listener is attached here, separately from the initial setChecked in initUiViews.
        getBinding().mAdSwitcher.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    @Override
    public void initUiData() {

    }
    CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle writes the new state straight to the stored preference, so the
                // switch and the stored value match.
                AdPersonalManage.getInstance().setAdPersonalRecommend(getApplication(),isChecked);
        }
    };
}
