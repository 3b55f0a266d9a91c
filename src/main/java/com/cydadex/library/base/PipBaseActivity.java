/*
 * Base activity that inflates the subclass's data-binding layout and, when isCreateTitle() is
 * true, wraps it inside the shared action bar layout. It registers itself with AppManager, then
 * calls the hooks onCreate(), initUiViews(), setUiListener() and initUiData() in that order. It
 * owns optional banner and native ad managers and one broadcast receiver, all released in
 * onDestroy.
 */
package com.cydadex.library.base;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydadex.adpip.PipAdManage;
import com.cydadex.adpip.PipBannerManage;
import com.cydadex.adpip.PipNativeManage;
import com.cydadex.library.R;
import com.cydadex.library.application.AppManager;
import com.cydadex.library.application.BaseApplication;
import com.cydadex.library.databinding.ActionbarLayoutBinding;
import com.cydadex.library.db.DBManage;

public abstract class PipBaseActivity<B extends ViewDataBinding> extends AppCompatActivity {

    private PipBannerManage pipBannerManage = null ;
    private PipNativeManage pipNativeManage = null ;
    /**
     * Set at the start of onCreate; null until then, so subclasses must read it from the hooks or
     * later.
     */
    private B binding = null;
    protected final String TAG=getClass().getSimpleName();
    protected boolean registerBroadcast = false ;
    protected Application mApplication = null ;
    protected ActionbarLayoutBinding mActionbarLayoutBinding = null ;

    /**
     * 获取Activity
     * @return
     */
    protected Activity getActivity(){
        return this ;
    }

    /**
     * Returning true makes onCreate place the layout inside the action bar layout and fill
     * mActionbarLayoutBinding.
     */
    public boolean isCreateTitle(){
        return false ;
    }

    /**
     * Only read when isCreateTitle() is true.
     */
    public boolean isCascadeTitle(){
        return false ;
    }

    protected B getBinding() {
        return binding;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent; it becomes the content view itself or a child of the action bar
        // layout.
        binding= DataBindingUtil.inflate(getLayoutInflater(), getUiLayoutId() , null, false);
        if(isCreateTitle()) {
            mActionbarLayoutBinding= DataBindingUtil.inflate(getLayoutInflater(), R.layout.actionbar_layout, null, false);
            super.setContentView(mActionbarLayoutBinding.getRoot());
            // The subclass layout fills linearViewGroup in both directions.
            mActionbarLayoutBinding.linearViewGroup.addView(binding.getRoot(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            if(isCascadeTitle()){
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mActionbarLayoutBinding.layoutContent.getLayoutParams();
                // An anchor of 0 clears the BELOW rule, so the content area is no longer laid out
                // below another view.
                lp.addRule(RelativeLayout.BELOW, 0);
            }
        }else
            super.setContentView(binding.getRoot());
        // Taken from the static set in BaseApplication.onCreate.
        mApplication = BaseApplication.getApp() ;
        AppManager.getInstance().addActivity(this);
        // The hooks run after the content view is set, so findViewById and the bindings work
        // inside them.
        onCreate();
        initUiViews();
        setUiListener();
        initUiData();
    }

    protected void onCreate() {
    }

    private void setTitleVisibility(int visibility) {
        mActionbarLayoutBinding.layoutTitleView.setVisibility(visibility) ;
    }

    protected abstract int getUiLayoutId();

    protected abstract void initUiViews();

    protected abstract void setUiListener();

    public abstract void initUiData();

    public DBManage getDBManage(){
        return DBManage.getInstance(mApplication);
    }

    public Application getAppContext(){
        return mApplication ;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(pipBannerManage != null){
            pipBannerManage.destroy();
        }
        pipBannerManage = null ;

        if(pipNativeManage != null){
            pipNativeManage.destroy();
        }
        pipNativeManage = null ;

        // The flag is set only by registerBroadcastAddAction; unregistering a receiver that was
        // never registered would throw IllegalArgumentException.
        if(registerBroadcast){
            unregisterReceiver(receiver);
        }

        AppManager.getInstance().remove(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(pipBannerManage != null){
            pipBannerManage.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(pipBannerManage != null){
            pipBannerManage.onStop();
        }
    }

    protected void onReceiveBroadcast(String action, Intent intent, Context context) {

    }

    /**
     * A single receiver for all registered actions that forwards each intent's action to
     * onReceiveBroadcast.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            onReceiveBroadcast(action, intent, context);
        }
    };
    /**
     * Does nothing for a null or empty array; otherwise it sets the flag so onDestroy unregisters.
     */
    protected final void registerBroadcastAddAction(String ... actions){
        if(actions != null && actions.length > 0){
            registerBroadcast = true ;
            IntentFilter intentFilter = new IntentFilter() ;
            for(int i = 0 ;i < actions.length ;i++){
                intentFilter.addAction(actions[i]);
            }
            registerReceiver(receiver,intentFilter);
        }
    }

    /**
     * Creates the banner only when the ad manager allows ads; onResume, onStop and onDestroy
     * forward to it.
     */
    public void showBanner(ViewGroup viewGroup){
        if (PipAdManage.getAdManage().isShowAd()) {
            pipBannerManage = new PipBannerManage(this, viewGroup);
            pipBannerManage.load();
        }
    }


    /**
     * Created only when ads are allowed; destroyed in onDestroy.
     */
    public void showNativeAd(ViewGroup viewGroup){
        if (PipAdManage.getAdManage().isShowAd()) {
            pipNativeManage = new PipNativeManage(this, viewGroup);
            pipNativeManage.load();
        }
    }
}
