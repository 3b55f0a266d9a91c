/*
 * Fragment base that inflates a data-binding layout from getLayoutId() and calls initViews(),
 * setListener() and onInit() in that order before returning the root view. It holds an optional
 * view model and a broadcast receiver registered on the host activity, and releases both in
 * onDestroyView.
 */
package com.cydadex.library.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.cydadex.library.viewmodel.ViewModel;

public abstract class PipBaseFragment<VM extends ViewModel,B extends ViewDataBinding> extends Fragment {

    private VM viewModel ;
    private B binding ;
    protected boolean registerBroadcast = false ;

    public VM getViewModel(){return viewModel;}

    public void setViewModel(VM viewModel){this.viewModel = viewModel;}

    public B getBinding() {
        return binding;
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public void onInit(){

    }

    public abstract void setListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned root.
        binding= DataBindingUtil.inflate(inflater, getLayoutId(), null, false);
        initViews();
        setListener();
        onInit();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view model is destroyed and cleared with the view, so a recreated view needs
        // setViewModel again.
        if (viewModel != null) {
            viewModel.onDestroy();
        }
        viewModel = null ;
        if(registerBroadcast){
            getActivity().unregisterReceiver(receiver);
            // Reset so a later onDestroyView does not unregister a second time.
            registerBroadcast = false ;
        }
    }

    protected void onReceiveBroadcast(String action, Intent intent, Context context) {

    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            onReceiveBroadcast(action, intent, context);
        }
    };

    /**
     * Registers on the host activity, so it must run while the fragment is attached. A null or
     * empty array does nothing.
     */
    protected final void registerBroadcastAddAction(String ... actions){
        if(actions != null && actions.length > 0){
            registerBroadcast = true ;
            IntentFilter intentFilter = new IntentFilter() ;
            for(int i = 0 ;i < actions.length ;i++){
                intentFilter.addAction(actions[i]);
            }
            getActivity().registerReceiver(receiver,intentFilter);
        }
    }
}
