/*
 * Screen opened through start() that sets its toolbar title and routes taps on its rows to the app
 * store (through IntentUtils), to AreementActivity, to PrivateSettingActivity or to the app's
 * permission settings. The click methods take the tapped View as their only argument; no listeners
 * are set in code.
 */
package com.eldaren.pipcamera;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cydadex.library.base.MTitleBaseActivity;
import com.cydadex.library.utils.IntentUtils;
import com.cydadex.library.viewmodel.ViewModel;
import com.eldaren.pipcamera.databinding.ActivityAboutBinding;
import com.eldaren.privacyagreement.AreementActivity;

public class AboutActivity extends MTitleBaseActivity<ViewModel, ActivityAboutBinding> {
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, AboutActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setViewModel(new ViewModel());
        setToolBarTitle("个人中心");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }


    @Override
    public void initData() {


    }

    @Override
    protected void setListener() {

    }

    public void onGradeClick(View view) {
        IntentUtils.goAppShop(this,getPackageName(),"");
    }


    /**
     * One handler serves four rows and branches on the tapped view's id. The two agreement rows
     * differ only in the int (0 or 1) passed to AreementActivity.start, and an unmatched id does
     * nothing.
     */
    public void onAgreementClick(View view) {
        int id=view.getId();
        if (id==R.id.linearYinSiXieYi){
            AreementActivity.start(getActivity(),0);
        }else if (id==R.id.linearServiceAgreement){
            AreementActivity.start(getActivity(),1);
        }else if (id==R.id.linearPrivateSetting){
            PrivateSettingActivity.start(getActivity());
        }else if (id==R.id.linearPermissionSetting){
            IntentUtils.toSelfSetting(getActivity());
        }
    }
}
