/*
 * Shows a swipeable full-screen set of images from a URL list passed in by start(). Each URL is
 * inflated into its own item view up front and kept in viewList. The inner adapter hands those
 * prebuilt views to the ViewPager by index. The start index comes from the intent, and an
 * "n/total" counter is refreshed on each page selection. The back button closes the activity,
 * using the shared-element return transition on Lollipop and later.
 */
package com.cydadex.library.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityOptionsCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cydadex.library.R;
import com.cydadex.library.base.PipBaseActivity;
import com.cydadex.library.databinding.ImageDetailActivityBinding;
import com.cydadex.library.image.ImageLoader;
import com.cydadex.library.utils.AndroidUtil;
import com.cydadex.library.view.PinchImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageDetailActivity extends PipBaseActivity<ImageDetailActivityBinding> implements ViewPager.OnPageChangeListener  {
    /**
     * One inflated item view per URL, in URL order, so a view's list index is its pager position.
     */
    private List<View> viewList = new ArrayList<>();
    private int position = 0 ;

    /**
     * Creates no views of its own: instantiateItem attaches the prebuilt view and returns that
     * same view as the page key, which isViewFromObject then matches by identity.
     */
    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return viewList.size() ;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in viewList and can be attached again when the page
            // comes back into range.
            container.removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(AndroidUtil.isLollipopOrLater())
                supportFinishAfterTransition();
            else
                finish();
        }
    };

    @Override
    protected int getUiLayoutId() {
        return R.layout.image_detail_activity;
    }

    @Override
    protected void initUiViews() {
        Intent intent = getIntent() ;
        // Start index under "key2"; getInt falls back to 0 when the key is absent.
        position = intent.getExtras().getInt("key2") ;
        ArrayList<String> urlList = intent.getExtras().getStringArrayList("key1") ;
        getBinding().imageBack.setOnClickListener(clickListener);

        // With an empty list the pager gets no adapter and stays blank.
        if(urlList != null && urlList.size() > 0) {
            for (String url: urlList) {
                View view = getLayoutInflater().inflate(R.layout.image_detail_item, null) ;
                PinchImageView pinchImageView = view.findViewById(R.id.imagePhoto) ;
                ImageLoader.displayImage(pinchImageView, url);
                this.viewList.add(view) ;
            }

            getBinding().mViewPager.addOnPageChangeListener(this);
            getBinding().mViewPager.setAdapter(new MyAdapter());
            getBinding().mViewPager.setCurrentItem(position);
        }

        // Counter shows the zero-based index plus one over the total, e.g. position 2 with 5 URLs
        // shows "3/5".
        getBinding().textPager.setText((position + 1) + "/" + urlList.size());
    }

    @Override
    protected void setUiListener() {

    }

    @Override
    public void initUiData() {

    }

    /**
     * Launches only for a non-empty list, passing the URLs under "key1" and the start index under
     * "key2". On Lollipop and later, shareView animates into the new activity under the transition
     * name "imageDetail".
     */
    public static void start(Activity activity, View shareView, ArrayList<String> urlList, int position){
        if(urlList != null && urlList.size() > 0) {
            Intent intent = new Intent();
            intent.setClass(activity, ImageDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("key1", urlList);
            intent.putExtra("key2", position);
            if (AndroidUtil.isLollipopOrLater()) {
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, shareView, "imageDetail");
                activity.startActivity(intent, options.toBundle());
            }else {
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Same "n/total" format as the initial text, e.g. page 0 of 4 shows "1/4".
        getBinding().textPager.setText((position + 1) + "/" + viewList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
