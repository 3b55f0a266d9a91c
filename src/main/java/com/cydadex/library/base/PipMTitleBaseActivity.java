/*
 * Title-bar activity on top of PipBaseActivity. It always wraps content in the action bar layout
 * and adds a back arrow as the first left item during the onCreate hook. Callers then add icon and
 * text items to the left and right containers and reach them by child index. It sets title text,
 * color and background, binds a view model into the action bar binding and toggles its
 * mBoolShowLayout flag. The view model is destroyed in onDestroy.
 */
package com.cydadex.library.base;

import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cydadex.library.R;
import com.cydadex.library.utils.StringUtils;
import com.cydadex.library.viewmodel.ViewModel;

import java.lang.ref.WeakReference;

public abstract class PipMTitleBaseActivity<V extends ViewModel,B extends ViewDataBinding> extends PipBaseActivity<B>{

    private V viewModel = null ;

    /**
     * Returning true makes the parent fill mActionbarLayoutBinding before the onCreate hook runs.
     */
    @Override
    public boolean isCreateTitle(){
        return true ;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initActionbar() ;
    }

    private void initActionbar(){
        RelativeLayout relativeLayout = findViewById(R.id.linearActionBar);
        // Skips the back arrow when the layout has no linearActionBar view.
        if(relativeLayout == null || mActionbarLayoutBinding == null)
            return ;
        setupLeftBackIcon() ;
    }

    private void setupLeftBackIcon(){
        View view = createActionBarIcon(R.mipmap.icon_gray_left_arrows,true) ;
        mActionbarLayoutBinding.linearLeftLayout.addView(view) ;
    }

    /**
     * Assumes a left item exists at index 0, normally the back arrow added at creation.
     */
    public void setBackIcon(int resId){
        View frameLayout = getLeftView(0) ;
        ImageView imageView = frameLayout.findViewById(R.id.imageIcon);
        imageView.setImageResource(resId);
    }

    /**
     * 设置ActionBar相关信息
     * @param iconResId
     * @param needBackClick 是否需要退出
     * @return
     */

    private View createActionBarIcon(int iconResId,boolean needBackClick){
        // Each item is inflated on its own; the click listener goes on its frame, the same view
        // getLeftView and getRightView return.
        View view = getLayoutInflater().inflate(R.layout.actionbar_image,null,false) ;
        ImageView imageView = view.findViewById(R.id.imageIcon);
        FrameLayout frameLayout = view.findViewById(R.id.fragmeLayout);
        imageView.setImageResource(iconResId);
        if(needBackClick){
            // A new listener per icon, holding the activity only weakly.
            BackClick backClick = new BackClick(this);
            frameLayout.setOnClickListener(backClick);
        }
        return view ;
    }

    private View createActionBarText(String content,int textColor,int textSize){
        View view = getLayoutInflater().inflate(R.layout.actionbar_text,null,false) ;
        TextView textContent = view.findViewById(R.id.textContent);
        textContent.setText(content);
        // A value of 0 keeps the layout's default color or size; a non-zero size is read as dp.
        if(textColor != 0)
            textContent.setTextColor(textColor);
        if(textSize != 0)
            textContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize);
        return view ;
    }

    /**
     * Does nothing when the index is past the last right item.
     */
    public void setRightIcon(int index,int resId){
        View view = getRightView(index) ;
        if(view == null)
            return ;
        ImageView imageView = view.findViewById(R.id.imageIcon) ;
        imageView.setImageResource(resId);
    }
    public View getRightView(int index){
        // Index check example: with 2 children, indexes 0 and 1 pass and 2 returns null.
        if(mActionbarLayoutBinding.linearRightLayout.getChildCount() - 1 >= index){
            View view = mActionbarLayoutBinding.linearRightLayout.getChildAt(index);
            // Returns the inner frame, not the child's root view.
            FrameLayout frameLayout = view.findViewById(R.id.fragmeLayout);
            return frameLayout ;
        }
        return null ;
    }

    public void setTitleVisibility(int visibility) {
        mActionbarLayoutBinding.layoutTitleView.setVisibility(visibility) ;
    }

    public View getLeftView(int index){
        if(mActionbarLayoutBinding.linearLeftLayout.getChildCount() - 1 >= index){
            View view = mActionbarLayoutBinding.linearLeftLayout.getChildAt(index);
            FrameLayout frameLayout = view.findViewById(R.id.fragmeLayout);
            return frameLayout ;
        }
        return null ;
    }

    public void onBackClick(){
        finish();
    }

    /**
     * Static class with a weak reference, so the listener does not keep a finished activity alive;
     * clicks are ignored once it is collected.
     */
    private static class BackClick implements View.OnClickListener{

        private WeakReference<PipMTitleBaseActivity> mWeakReference = null ;

        public BackClick(PipMTitleBaseActivity activity){
            mWeakReference = new WeakReference<PipMTitleBaseActivity>(activity) ;
        }
        @Override
        public void onClick(View v) {
            PipMTitleBaseActivity activity =  mWeakReference.get() ;
            if(activity != null){
                activity.onBackClick();
            }
        }
    }

    /**
     * The guard only checks that the container is non-empty; the caller must still pass an index
     * in range.
     */
    public void removeLeftView(int index){
        if(mActionbarLayoutBinding.linearLeftLayout.getChildCount() > 0){
            mActionbarLayoutBinding.linearLeftLayout.removeViewAt(index);
        }
    }

    public void removeRightView(int index){
        if(mActionbarLayoutBinding.linearRightLayout.getChildCount() > 0){
            mActionbarLayoutBinding.linearRightLayout.removeViewAt(index);
        }
    }

    /**
     * 修改返回按钮icon
     * @param resId
     */
    public void modifyBackIcon(int resId){
        View view = getLeftView(0) ;
        if(view == null)
            return ;
        ImageView imageView = view.findViewById(R.id.imageIcon);
        imageView.setImageResource(resId);
    }

    /**
     * 设置标题
     * @param content
     * @param needBar
     */
    public void setToolBarTitle(String content, boolean needBar) {
        // Passing false hides the whole title view, not just the text.
        setTitleVisibility(needBar ? View.VISIBLE : View.GONE) ;
        mActionbarLayoutBinding.textTitle.setText(content);
    }

    public void setToolBarTitle(String content) {
        mActionbarLayoutBinding.textTitle.setText(content);
    }
    public void setToolBarTitle(String content,int color){
        setToolBarTitle(content);
        // The color int goes through StringUtils.getColorValue, as in setToolbarBackgroundColor
        // and the two-argument add*Text methods.
        mActionbarLayoutBinding.textTitle.setTextColor(StringUtils.getColorValue(color));
    }
    public void setToolbarBackgroundColor(int color){
        mActionbarLayoutBinding.layoutTitleView.setBackgroundColor(StringUtils.getColorValue(color));
    }
    public void addRightText(String content){
        View view = createActionBarText(content,0,0) ;
        mActionbarLayoutBinding.linearRightLayout.addView(view);
    }

    public void addRightText(String content,int color){
        View view = createActionBarText(content,StringUtils.getColorValue(color),0) ;
        mActionbarLayoutBinding.linearRightLayout.addView(view);
    }

    public void addLeftText(String content,int color,int textSize){
        // Unlike the two-argument overloads, color is passed as-is without getColorValue.
        View view = createActionBarText(content,color,textSize) ;
        mActionbarLayoutBinding.linearLeftLayout.addView(view);
    }

    public void addLeftText(String content){
        View view = createActionBarText(content,0,0) ;
        mActionbarLayoutBinding.linearLeftLayout.addView(view);
    }

    public void addLeftText(String content,int color){
        View view = createActionBarText(content,StringUtils.getColorValue(color),0) ;
        mActionbarLayoutBinding.linearLeftLayout.addView(view);
    }
    public void addRightImage(int resId){
        View view = createActionBarIcon(resId,false) ;
        mActionbarLayoutBinding.linearRightLayout.addView(view);
    }
    public void addLeftImage(int resId){
        View view = createActionBarIcon(resId,false) ;
        mActionbarLayoutBinding.linearLeftLayout.addView(view);
    }

    public V getViewModel() {
        return viewModel;
    }

    /**
     * Also pushes the model into the action bar binding's mViewModel variable when the bar exists.
     */
    public void setViewModel(V viewModel) {
        this.viewModel = viewModel;
        if(mActionbarLayoutBinding != null)
            mActionbarLayoutBinding.setMViewModel(viewModel);
    }

    public void showContentLayout() {
        if (viewModel != null) {
            // No effect until setViewModel has been called.
            viewModel.mBoolShowLayout.set(true);
        }
    }

    public void hideContentLayout() {
        if (viewModel != null) {
            viewModel.mBoolShowLayout.set(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy has released the ads and receiver; the field is then
        // cleared.
        if (viewModel != null) {
            viewModel.onDestroy();
            viewModel = null ;
        }
    }

}
