/*
 * Info screen with a fixed title whose click handlers are public methods taking a View; no
 * listeners are set in code. onGradeClick opens the app store for this app's package.
 * onAgreementClick branches on the clicked view id to open AreementActivityPip with type 0 or 1,
 * PrivateSettingActivityPip, or this app's system settings.
 */
package com.galritix.pipcamera;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galritix.pipcamera.databinding.ActivityHdAboutBinding;
import com.galritix.privacyagreement.AreementActivityPip;
import com.cydadex.library.base.PipMTitleBaseActivity;
import com.cydadex.library.utils.IntentUtils;
import com.cydadex.library.viewmodel.ViewModel;

public class PipAboutActivityPip extends PipMTitleBaseActivity<ViewModel, ActivityHdAboutBinding> {

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity , PipAboutActivityPip.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getUiLayoutId() {
        return R.layout.activity_hd_about;
    }

    @Override
    protected void initUiViews() {

        setViewModel(new ViewModel());

        setToolBarTitle("个人中心");

    }

    @Override
    public void initUiData() {

    }

    @Override
    protected void setUiListener() {

    }

    public void onGradeClick(View view) {
        IntentUtils.goAppShop(this , getPackageName() , "");
    }

    /**
     * Ids other than the four listed do nothing.
     */
    public void onAgreementClick(View view) {
        int vId = view.getId();
        if (vId == R.id.linearYinSiXieYi) {
            AreementActivityPip.start(getActivity() , 0);
        } else if (vId == R.id.linearServiceAgreement) {
            AreementActivityPip.start(getActivity() , 1);
        } else if (vId == R.id.linearPrivateSetting) {
            PrivateSettingActivityPip.start(getActivity());
        } else if (vId == R.id.linearPermissionSetting) {
            IntentUtils.toSelfSetting(getActivity());
        }
    }
}
