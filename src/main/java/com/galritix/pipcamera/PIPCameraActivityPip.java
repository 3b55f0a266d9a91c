/*
 * Runs a picture-in-picture photo editor. The user photo is shown movable in the foreground, next
 * to a blurred, screen-wide square copy of it with a mask-shaped hole cut out and the chosen
 * frame's shade image. The photo comes from the application object or, when absent, from a
 * single-image gallery pick. Picking a frame from the horizontal list rebuilds the blurred
 * composite through makeMaskImage. A filter picked from the second list runs off the main thread
 * on fresh copies of the photo, the composite or both, as set by the three Fx buttons. Saving
 * draws the editing area into a PNG in the DCIM Camera folder and passes its path to the save
 * screen.
 */
package com.galritix.pipcamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galritix.pipcamera.adapter.PIPCameraAdapter;
import com.galritix.pipcamera.adapter.PIPCameraFilterViewAdapter;
import com.galritix.pipcamera.databinding.ActivityPipBinding;
import com.galritix.pipcamera.dialogs.PipTextEditorDialogFragment;
import com.galritix.pipcamera.entity.PipEntity;
import com.galritix.pipcamera.pipcameralib.PipLibUtility;
import com.galritix.pipcamera.viewmodel.PipPIPCameraViewModel;
import com.galritix.pipcamera.viewmodel.callbacks.PIPCameraViewModelCallBacks;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.melrotec.lyrebirdlibrary.PipEffectFragment;
import com.melrotec.sticker.PipStickerGridItem;
import com.melrotec.sticker.PipStickerLibHelper;
import com.melrotec.sticker.PipStickerView;
import com.myandroid.views.MultiTouchListener;
import com.cydadex.library.application.BaseApplication;
import com.cydadex.library.base.PipMTitleBaseActivity;
import com.cydadex.library.image.ImageGlideEngine;
import com.cydadex.library.interfaces.OnItemClickListener;
import com.cydadex.library.prefs.PreferenceUtils;
import com.cydadex.library.utils.AndroidDevices;
import com.cydadex.library.utils.DateUtils;
import com.cydadex.library.utils.FileUtils;
import com.cydadex.library.utils.ToastUtils;

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.TextStyleBuilder;
import ja.burhanrashid52.photoeditor.ViewType;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import net.qiujuer.genius.graphics.Blur;

/**
 * The base class binds ActivityPipBinding and PipPIPCameraViewModel. The view model is created in
 * initUiViews and holds both list adapters.
 */
public class PIPCameraActivityPip extends PipMTitleBaseActivity<PipPIPCameraViewModel, ActivityPipBinding> {
    private PIPCameraFilterViewAdapter mPipFilterViewAdapter = null;

    /**
     * Slide animations for the two-page flipper. Left-in with right-out moves back to the frame
     * list; right-in with left-out moves forward to the filter list.
     */
    private Animation slideLeftIn, slideLeftOut, slideRightIn, slideRightOut;
    /**
     * Opens this screen from the given activity with an intent that carries no extras.
     */
    public static void start(Activity activity){
        Intent intent =new Intent();
        intent.setClass(activity,PIPCameraActivityPip.class);
        activity.startActivity(intent);
    }

    /**
     * Text editor bound to photoEditorView. It is built in initFilter, which must run before
     * setUiListener attaches its listener.
     */
    private PhotoEditor mPhotoEditor;
    /**
     * Created on the first sticker button press and reused after that, so the change listener is
     * attached only once.
     */
    private PipStickerLibHelper stickerLibHelper=null;
    /**
     * Preference key. It is set to true 2.5 seconds after a gallery pick made while it is still
     * false.
     */
    public final String PIP_TOAST="pipToast";
    public final int REQUEST_CODE_CHOOSE=0;
    /**
     * Request code for the material library screen. A RESULT_OK coming back with it reloads the
     * frame list.
     */
    public final  int PIP_CAMERA_MATERIAL=1;
    /**
     * Message code for the repeating download-button animation on handler.
     */
    private  final int PIP_DOWNLOAD_ANIM=0;

    /**
     * frameBitmap holds the decoded frame shade, mask the cut-out shape, resultBitmap the blurred
     * composite with the hole, and bitmapBlur the blurred square. The last three are freed by
     * recycledAllBitmap.
     */
    private Bitmap frameBitmap;
    private Bitmap mask;
    private Bitmap resultBitmap;
    private Bitmap bitmapBlur;
    /**
     * The user photo taken from the application object. It is the source for both the blur and the
     * filter copies and is recycled only in onDestroy.
     */
    private Bitmap bitmapSource=null;

    /**
     * Schedules the first download-button animation 5 seconds out; handleMessage then repeats it
     * every 7 seconds.
     */
    private void initAnim() {
        slideLeftIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        slideLeftOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        slideRightIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        slideRightOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
        handler.sendEmptyMessageDelayed(PIP_DOWNLOAD_ANIM,5000);
    }

    @Override
    public void initUiData() {
        // Delegates to the view model created in initUiViews, so that method must have run first.
        getViewModel().init();
    }

    @Override
    protected int getUiLayoutId() {
        return R.layout.activity_pip;
    }

    @Override
    protected void initUiViews() {
        // The view model is created here, before the adapters below are stored on it.
        // setUiListener reads those adapters back, so it relies on this running first.
        setViewModel(new PipPIPCameraViewModel());
        // Adds the save action to the title bar; setUiListener fetches it as right view 0.
        addRightText("保存", com.cydadex.library.R.color.theme_color);
        getBinding().pipRecyler.setHasFixedSize(true);
        getBinding().pipRecyler.setLayoutManager(new LinearLayoutManager(getApplication(),LinearLayoutManager.HORIZONTAL, false));
        PIPCameraAdapter adapter = new PIPCameraAdapter();
        getBinding().pipRecyler.setAdapter(adapter);
        getViewModel().mPIPCameraAdapter = adapter;

        getBinding().pipFilterRecyclerView.setHasFixedSize(true);
        getBinding().pipFilterRecyclerView.setLayoutManager(new LinearLayoutManager(getApplication(),LinearLayoutManager.HORIZONTAL, false));

        PIPCameraFilterViewAdapter filterAdapter = new PIPCameraFilterViewAdapter();
        // The filter list is filled from the fixed thumbnail array in PipLibUtility.
        // mFilterListener treats position 0 as no filter.
        filterAdapter.setData(new ArrayList<>(Arrays.asList(PipLibUtility.filterResThumb)));
        getBinding().pipFilterRecyclerView.setAdapter(filterAdapter);
        getViewModel().mFilterViewAdapter = filterAdapter;

        // Keeps the sticker container above its siblings so stickers draw over the rest of the
        // layout.
        getBinding().stickerViewContainer.bringToFront();
        // The frame page is the one shown first, so its tab starts selected.
        getBinding().buttonPip.setSelected(true);
        // Order matters: initFilter builds mPhotoEditor, and initPIPCamera either shows the stored
        // photo or opens the gallery.
        initAnim();
        initFilter();
        initPIPCamera();
        showBanner(getBinding().linearAd);
    }

    private void initFilter(){
        // The shared paints are static, so they are set up only once per process.
        if(PipEffectFragment.sepiaPaint==null){
            PipEffectFragment.initPaints();
        }
        mPhotoEditor = new PhotoEditor.Builder(this, getBinding().photoEditorView)
                .setPinchTextScalable(true) // set flag to make text scalable when pinch
                .build(); // build photo editor sdk
    }

    private void initPIPCamera(){
        // Null when no photo was stored. The gallery pick then stores one and calls this method
        // again.
        bitmapSource = BaseApplication.getApp().getPipImage();
        if(bitmapSource==null){
            openGallery();
        }else{
            getBinding().ivMov.setImageBitmap(bitmapSource);
            // MultiTouchListener lets the foreground photo be moved and scaled by touch.
            getBinding().ivMov.setOnTouchListener(new MultiTouchListener());
        }

    }

    @Override
    protected void setUiListener() {
        getRightView(0).setOnClickListener(mSaveClickListener);
        getBinding().buttonPip.setOnClickListener(mBtnClickListener);
        // The same mFilterListener is also called directly by the three Fx buttons to re-run the
        // last filter.
        getViewModel().mFilterViewAdapter.setOnItemClickListener(mFilterListener);
        getBinding().buttonPipReplace.setOnClickListener(mBtnClickListener);
        mPhotoEditor.setOnPhotoEditorListener(onPhotoEditorListener);

        // Watches the sticker container so that adding a sticker view brings the main layout back.
        getBinding().stickerViewContainer.setOnHierarchyChangeListener(mOnHierarchyChangeListener);
        getBinding().buttonPipFilter.setOnClickListener(mBtnClickListener);
        getBinding().buttonPipEmoji.setOnClickListener(mBtnClickListener);
        getBinding().buttonPipSticker.setOnClickListener(mBtnClickListener);
        getBinding().buttonPipText.setOnClickListener(mBtnClickListener);
        getBinding().buttonPipFxFg.setOnClickListener(mBtnClickListener);
        getBinding().buttonPipFxBg.setOnClickListener(mBtnClickListener);
        getBinding().buttonPipFxBoth.setOnClickListener(mBtnClickListener);
        getBinding().pipOnlineOpenLib.setOnClickListener(mBtnClickListener);
        getViewModel().mPIPCameraAdapter.setOnItemClickListener(onPIPItemClickListener);
        getViewModel().setOnViewModelCallback(mPIPCameraViewModelCallBacks);
    }

    /**
     * Runs on the thread that created the activity. The only handled message restarts the
     * download-button animation and re-posts itself, so it loops until onDestroy removes it.
     */
    Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PIP_DOWNLOAD_ANIM:
                    Animation translate= AnimationUtils.loadAnimation(getApplication(), com.cydadex.library.R.anim.pip_download_translate);
                    getBinding().pipOnlineOpenLib.startAnimation(translate);
                    handler.sendEmptyMessageDelayed(PIP_DOWNLOAD_ANIM,7000);
                    break;
            }
        }

    };
    /**
     * 打开本地相册相册
     */
    private void openGallery(){
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(ImageGlideEngine.createGlideEngine())
                .isDisplayCamera(false)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Single selection mode, so only the first item is read.
                        String path=result.get(0).getRealPath();
                        // Glide decodes the picked file for a 900 by 800 target and delivers the
                        // result on the main thread.
                        Glide.with(getApplication()).asBitmap().load(path).into(new SimpleTarget<Bitmap>(900,800) {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                if(resource!=null){
                                    // The photo must be stored before initPIPCamera, which reads
                                    // it back into bitmapSource. It must be there before
                                    // makeMaskImage as well, because getResizedBitmap reads
                                    // bitmapSource.
                                    // Glide keeps its own bitmap and may hand it out again,
                                    // so the screen keeps, and later recycles, a copy.
                                    BaseApplication.getApp().setPipImage(resource.copy(Bitmap.Config.ARGB_8888, true));
                                    initPIPCamera();
                                    makeMaskImage(currentPipEntity);
                                }

                            }
                        });

                        // While the flag is unset, it is set 2.5 seconds later. onDestroy clears
                        // pending runnables, so leaving within that time leaves it unset.
                        if(!PreferenceUtils.getPrefBoolean(getApplication(),PIP_TOAST,false)){
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    PreferenceUtils.setPrefBoolean(getApplication(),PIP_TOAST,true);
                                }
                            },2500);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }
    private View.OnClickListener mBtnClickListener=new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // Flipper child 0 is the frame list and child 1 the filter list. Switching is skipped
            // when the page is already shown, so no animation plays.
            int displayChild = getBinding().pipViewFlipper.getDisplayedChild();
            int id = v.getId();
            if (id == R.id.button_pip) {
                getBinding().buttonPipFilter.setSelected(false);
                getBinding().buttonPip.setSelected(true);
                if (displayChild != 0) {
                    getBinding().pipViewFlipper.setInAnimation(slideLeftIn);
                    getBinding().pipViewFlipper.setOutAnimation(slideRightOut);
                    getBinding().pipViewFlipper.setDisplayedChild(0);
                }
            } else if (id == R.id.button_pip_replace) {
                // Picks a new photo; the gallery result rebuilds the composite for
                // currentPipEntity.
                openGallery();
            } else if (id == R.id.pip_online_open_lib) {
                // The result comes back to onActivityResult under PIP_CAMERA_MATERIAL.
                PIPCameraMaterialActivityPip.start(getActivity(),PIP_CAMERA_MATERIAL);
            } else if (id == R.id.button_pip_filter) {
                getBinding().buttonPipFilter.setSelected(true);
                getBinding().buttonPip.setSelected(false);
                if (displayChild != 1) {
                    getBinding().pipViewFlipper.setInAnimation(slideRightIn);
                    getBinding().pipViewFlipper.setOutAnimation(slideLeftOut);
                    getBinding().pipViewFlipper.setDisplayedChild(1);
                }
            } else if (id == R.id.button_pip_sticker) {
                if(stickerLibHelper==null){
                    stickerLibHelper = new PipStickerLibHelper();
                    stickerLibHelper.setOnStickerChangeListener(onStickerChangeListener);
                }
                stickerLibHelper.addStickerGalleryFragment(PIPCameraActivityPip.this, getBinding().stickerViewContainer, R.id.sticker_grid_fragment_container);
                // Hides the main layout and title while the sticker gallery is open. The sticker
                // listeners and onBackPressed restore them.
                setVisibilityOfCollage(View.INVISIBLE);
            } else if (id == R.id.button_pip_text) {
                // Each confirmed text goes onto the photo editor in the chosen color.
                PipTextEditorDialogFragment.show(PIPCameraActivityPip.this)
                        .setOnTextEditorListener(new PipTextEditorDialogFragment.TextEditor() {
                            @Override
                            public void onDone(String inputText, int colorCode) {
                                TextStyleBuilder styleBuilder = new TextStyleBuilder();
                                styleBuilder.withTextColor(colorCode);
                                mPhotoEditor.addText(inputText, styleBuilder);
                            }
                        });
            } else if (id == R.id.button_pip_fx_fg) {
                // Each Fx button stores its mode, marks its tab, and re-runs the current filter
                // position and filter so the new mode shows at once. With position 0 this only
                // restores unfiltered copies.
                PIPCameraActivityPip.this.filterPipCameraType = FILTER_PIP_CAMERA_FOREGROUND;
                setTabBgForFxMode(R.id.button_pip_fx_fg);
                PIPCameraActivityPip.this.mFilterListener.onItemClick(PIPCameraActivityPip.this.mFilterPosition,
                        PIPCameraActivityPip.this.mGPUImageFilter);
            } else if (id == R.id.button_pip_fx_bg) {
                PIPCameraActivityPip.this.filterPipCameraType = FILTER_PIP_CAMERA_BACKGROUND;
                setTabBgForFxMode(R.id.button_pip_fx_bg);
                PIPCameraActivityPip.this.mFilterListener.onItemClick(PIPCameraActivityPip.this.mFilterPosition,
                        PIPCameraActivityPip.this.mGPUImageFilter);
            } else if (id == R.id.button_pip_fx_both) {
                PIPCameraActivityPip.this.filterPipCameraType = FILTER_PIP_CAMERA_BOTH;
                setTabBgForFxMode(R.id.button_pip_fx_both);
                PIPCameraActivityPip.this.mFilterListener.onItemClick(PIPCameraActivityPip.this.mFilterPosition,
                        PIPCameraActivityPip.this.mGPUImageFilter);
            }
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled material screen leaves the list as
        // it was.
        if(resultCode==RESULT_OK){
            switch(requestCode){
                case PIP_CAMERA_MATERIAL:
                    getViewModel().getPIPCameraList();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Gives the chosen Fx tab the pressed color and resets the other two; selectedId must be one of
     * the three listed.
     */
    private void setTabBgForFxMode(int selectedId) {
        // The tabs are looked up through findViewById on each call, and the loop bound 3 matches
        // the array length.
        int []ids = {R.id.button_pip_fx_fg,R.id.button_pip_fx_bg,R.id.button_pip_fx_both};
        for(int i=0;i<3;i++){
            int id = ids[i];
            View view = findViewById(id);
            if(id!=selectedId){
                view.setBackgroundResource(R.color.pip_footer_button_color_normal);
            }else{
                view.setBackgroundResource(R.color.pip_footer_button_color_pressed);
            }
        }
    }
    /////////////////////////----------------------------START FILTER------------------------------/////////////////////////////////////

    private GPUImageFilter mGPUImageFilter = null;
    /**
     * Last picked filter position. 0 means no filter, and it starts there.
     */
    private int mFilterPosition =0;
    /**
     * @discription PIP_CAMERA FILTER 类型
     */
    private final int FILTER_PIP_CAMERA_BOTH =0;     // FX_BOTH
    /**
     * FILTER_PIP_CAMERA_BOTH (0) filters both layers and is the default mode.
     */
    private final int FILTER_PIP_CAMERA_FOREGROUND = 1;         // FX_FG
    private final int FILTER_PIP_CAMERA_BACKGROUND = 2;         // FX_BG
    /**
     * @discription PIP_CAMERA FILTER 类型
     */
    private int filterPipCameraType = FILTER_PIP_CAMERA_BOTH;
    /**
     * Filtered copies shown on screen: filterSource is the foreground photo and filterBlur the
     * composite. Each run replaces both.
     */
    private Bitmap filterSource=null;
    private Bitmap filterBlur=null;

    OnItemClickListener mFilterListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position, Object model) {
            // Position and filter are saved before the task runs so the Fx buttons can replay
            // them.
            mFilterPosition = position;
            PIPCameraActivityPip.this.mGPUImageFilter = (GPUImageFilter) model;
            // A new task runs for each pick. Copies are built and filtered in doInBackground, and
            // onPostExecute puts them on the two image views.
            AsyncTask<Integer, String, Bitmap> asyncTask = new AsyncTask<Integer, String, Bitmap>() {
                // Per-task handles to the copies that were on screen when this task started.
                private Bitmap oldSource, oldBlur;

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    // filterSource stays null when there was no photo, and then nothing is
                    // replaced.
                    if(filterSource!=null){
                        getBinding().ivMov.setImageBitmap(filterSource);
                        getBinding().imageviewId.setImageBitmap(filterBlur);
                    }
                    // The previous copies are shown until here, so they are recycled only now.
                    if(oldBlur!=null&&!oldBlur.isRecycled()){
                        oldBlur.recycle();
                    }
                    if(oldSource!=null&&!oldSource.isRecycled()){
                        oldSource.recycle();
                    }

                    super.onPostExecute(bitmap);
                }

                @Override
                protected Bitmap doInBackground(Integer... params) {
                    // Without a photo nothing is copied or filtered, and the views keep what they
                    // show.
                    if(bitmapSource!=null){
                        // The previous copies are still shown; onPostExecute recycles them once
                        // the new ones replace them.
                        oldBlur=filterBlur;
                        oldSource=filterSource;
                        filterSource=null;
                        filterBlur=null;
                        // Fresh copies are made on each run, so filters never stack; choosing
                        // position 0 shows plain copies again.
                        filterSource = bitmapSource.copy(Bitmap.Config.ARGB_8888,true);
                        // Copies the masked blur composite. A frame whose files are missing leaves
                        // no composite, so there is no blurred copy to filter.
                        filterBlur=resultBitmap!=null?resultBitmap.copy(Bitmap.Config.ARGB_8888,true):null;
                        // Both mode: the filter runs on the photo copy and, if one exists, on the
                        // composite copy.
                        if(filterPipCameraType== FILTER_PIP_CAMERA_BOTH){
                            // Position 0 skips filtering in every mode and leaves the unfiltered
                            // copies.
                            if(PIPCameraActivityPip.this.mFilterPosition!=0
                                    &&PIPCameraActivityPip.this.mGPUImageFilter!=null){
                                List<GPUImageFilter> filters = new ArrayList<>();
                                filters.add(PIPCameraActivityPip.this.mGPUImageFilter);
                                GPUImage.getBitmapForMultipleFilters(filterSource, filters, new GPUImage.ResponseListener<Bitmap>() {
                                    @Override
                                    public void response(Bitmap item) {
                                        // The bitmap GPUImage returns through this callback
                                        // replaces the copy in the field.
                                        filterSource=item;
                                    }
                                });

                                if(filterBlur!=null){
                                    List<GPUImageFilter> filterBlurs = new ArrayList<>();
                                    filterBlurs.add(PIPCameraActivityPip.this.mGPUImageFilter);
                                    GPUImage.getBitmapForMultipleFilters(filterBlur, filterBlurs, new GPUImage.ResponseListener<Bitmap>() {
                                        @Override
                                        public void response(Bitmap item) {
                                            filterBlur=item;
                                        }
                                    });
                                }

                            }
                        }else if(filterPipCameraType== FILTER_PIP_CAMERA_FOREGROUND){
                            // 前景
                            if(PIPCameraActivityPip.this.mFilterPosition!=0
                                    &&PIPCameraActivityPip.this.mGPUImageFilter!=null){
                                List<GPUImageFilter> filters = new ArrayList<>();
                                filters.add(PIPCameraActivityPip.this.mGPUImageFilter);
                                GPUImage.getBitmapForMultipleFilters(filterSource, filters, new GPUImage.ResponseListener<Bitmap>() {
                                    @Override
                                    public void response(Bitmap item) {
                                        filterSource=item;
                                    }
                                });
                                // Returning here acts like falling through; the composite copy
                                // stays unfiltered in this mode.
                                return null;
                            }
                        }else if(filterPipCameraType==FILTER_PIP_CAMERA_BACKGROUND){
                            // Background mode also needs a composite copy, since a missing frame
                            // file leaves none.
                            if(PIPCameraActivityPip.this.mFilterPosition!=0
                                    &&PIPCameraActivityPip.this.mGPUImageFilter!=null&&filterBlur!=null){
                                List<GPUImageFilter> filterBlurs = new ArrayList<>();
                                filterBlurs.add(PIPCameraActivityPip.this.mGPUImageFilter);
                                GPUImage.getBitmapForMultipleFilters(filterBlur, filterBlurs, new GPUImage.ResponseListener<Bitmap>() {
                                    @Override
                                    public void response(Bitmap item) {
                                        filterBlur=item;
                                    }
                                });

                            }
                        }

                    }
                    // The return value is unused; onPostExecute reads the fields instead.
                    return null;
                }
            };
            asyncTask.execute(position);
        }
    };

    /**
     * Each callback only prints an empty line, so editor events change nothing on this screen.
     */
    private OnPhotoEditorListener onPhotoEditorListener=new OnPhotoEditorListener() {
        @Override
        public void onEditTextChangeListener(View rootView, String text, int colorCode) {
            System.out.println("");
        }

        @Override
        public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
            System.out.println("");
        }

        @Override
        public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {
            System.out.println("");
        }

        @Override
        public void onStartViewChangeListener(ViewType viewType) {
            System.out.println("");
        }

        @Override
        public void onStopViewChangeListener(ViewType viewType) {
            System.out.println("");
        }

        @Override
        public void onTouchSourceImage(MotionEvent event) {
            System.out.println("");
        }

    };
    ViewGroup.OnHierarchyChangeListener mOnHierarchyChangeListener=new ViewGroup.OnHierarchyChangeListener() {
        @Override
        public void onChildViewAdded(View parent, View child) {
            System.out.println("");
            // Adding a sticker view brings the main layout and title back. Other children and
            // removals only print.
            if(child instanceof PipStickerView){
                setVisibilityOfCollage(View.VISIBLE);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            System.out.println("");

        }
    };

    /////////////////////////----------------------------END FILTER------------------------------/////////////////////////////////////
    OnItemClickListener onPIPItemClickListener=new OnItemClickListener() {
        @Override
        public void onItemClick(int position, Object model) {
            // Marks the tapped row, then takes the same path as a pick reported by the view model.
            getViewModel().mPIPCameraAdapter.setSelectItemPosition(position);
            mPIPCameraViewModelCallBacks.onSelectPIPCamera((PipEntity)model);
        }
    };
    PIPCameraViewModelCallBacks mPIPCameraViewModelCallBacks=new PIPCameraViewModelCallBacks() {
        @Override
        public void onSelectPIPCamera(PipEntity model) {
            // The entity is stored even without a photo, so the gallery pick can build the
            // composite for it later.
            currentPipEntity=model;
            if(bitmapSource!=null){
                makeMaskImage(model);
            }

        }
    };

    private PipEntity currentPipEntity=null;
    /**
     * Stack blur amount passed to Blur.onStackBlur in makeMaskImage.
     */
    private int blurRadius=45;
    private View.OnClickListener mSaveClickListener=new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // Any failure while capturing or starting the save screen shows the failure toast and
            // keeps this screen open.
            try{
                File file=captureImage();
                // The saved file path goes to the save screen, and this screen finishes.
                PIPCameraSaveActivityPip.start(getActivity(),file.getPath());
                finish();
            }catch (Exception e){
                ToastUtils.showToast("保存失败!");
            }
        }

    };
    PipStickerLibHelper.OnStickerChangeListener onStickerChangeListener=new PipStickerLibHelper.OnStickerChangeListener() {
        @Override
        public void onComplete(PipStickerGridItem[] items) {
            // An empty or null pick restores the main layout.
            if((items==null)||(items!=null&&items.length==0)){
                setVisibilityOfCollage(View.VISIBLE);
            }

        }
    };
    @Override
    public void onBackPressed() {
        // A back press first closes the sticker gallery if the helper reports it was shown; only
        // otherwise does the screen close.
        if ((stickerLibHelper != null) && stickerLibHelper.hideOnBackPressed()) {
            setVisibilityOfCollage(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }
    /** Change stickers relative view visibility. */
    void setVisibilityOfCollage(final int visibility) {
        // The sticker container always takes the new visibility, even when the main layout already
        // matches it.
        getBinding().stickerViewContainer.setVisibility(visibility);
        if (getBinding().layoutPipMain.getVisibility() == visibility) {
            return;
        }

        // Hiding: the title goes at once and the main layout 100 ms later through postDelayed.
        if (visibility == View.INVISIBLE) {
            setTitleVisibility(View.GONE);
            getBinding().layoutPipMain.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getBinding().layoutPipMain.setVisibility(visibility);
                }
            },100);
            return;
        }

        // Showing is immediate for both the title and the main layout.
        setTitleVisibility(visibility);
        getBinding().layoutPipMain.setVisibility(visibility);

    }

    /**
     * Scaled photo made by getResizedBitmap, kept so recycledAllBitmap can free it.
     */
    private  Bitmap bm;
    public void makeMaskImage(PipEntity data) {
        // Frees the previous mask, composite, blur and scaled copy first, after taking the composite
        // off the screen. A missing shade or mask file therefore ends the method with resultBitmap
        // left null and no composite shown. frameBitmap is not recycled here.
        getBinding().imageviewId.setImageBitmap(null);
        recycledAllBitmap();
        // Downloaded frames are read from files named in the entity, inside its per-id folder;
        // built-in frames come from resources.
        if(data.isFromSdCard){
            File dir = new File(FileUtils.getFilesDir(getApplication(),data.id));
            File file=new File(dir.getPath(),data.shadeUrl);
            if(!file.exists()){
                return;
            }
            frameBitmap=BitmapFactory.decodeFile(file.getPath());
            // The frame is shown even when the mask file is missing and the method stops just
            // after.
            getBinding().mFrameIv.setBackground(new BitmapDrawable(getResources(),frameBitmap));
            file=new File(dir.getPath(),data.maskUrl);
            if(!file.exists()){
                return;
            }
            mask=BitmapFactory.decodeFile(file.getPath());

        }else{
            frameBitmap = BitmapFactory.decodeResource(getResources(), data.shadeId);
            getBinding().mFrameIv.setBackgroundResource(data.shadeId);
            mask=BitmapFactory.decodeResource(getResources(), data.maskId);
        }

        // The composite is a square as wide as the screen, for example 1080 by 1080.
        int screenWidth = AndroidDevices.getScreenWidth(getApplication());
        resultBitmap = Bitmap.createBitmap(screenWidth,screenWidth, Bitmap.Config.ARGB_8888);
        // blurRadius (45) is passed as the stack blur amount; the blurred bitmap is a new one
        // kept for recycling.
        bitmapBlur = Blur.onStackBlur(getResizedBitmap(screenWidth,screenWidth), blurRadius);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_OUT keeps the blur only where the mask is transparent. Each result alpha is the blur
        // alpha times one minus the mask alpha, so opaque mask pixels cut a clear hole.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // The blurred photo is drawn first at the top-left; anything past the square is cut off.
        canvas.drawBitmap(bitmapBlur, 0, 0, null);
        // The mask canvas is a square of the frame's width, and the frame height is not used. For
        // a 720-wide frame on a 1080 screen, scaling by 1.5 turns an entity offset dx of 100 into
        // 150 screen pixels.
        Bitmap newMask=createNewMaskBitmap(frameBitmap.getWidth(),frameBitmap.getWidth(),mask,data);
        Bitmap resizeMaskBitmap=Bitmap.createScaledBitmap(newMask,screenWidth,screenWidth,true);
        canvas.drawBitmap(resizeMaskBitmap, 0, 0, paint);
        paint.setXfermode(null);
        getBinding().imageviewId.setImageBitmap(resultBitmap);
        getBinding().imageviewId.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }
    /**
     * Places the mask at the entity's dx, dy offset on a transparent canvas of the given size;
     * parts past the edge are clipped.
     */
    private Bitmap createNewMaskBitmap(int width,int height, Bitmap mask, PipEntity pipEntity) {
        Bitmap bitmapResult = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmapResult);
        canvas.drawBitmap(mask, pipEntity.dx, pipEntity.dy, null);
        return bitmapResult;
    }
    /**
     * Scales bitmapSource uniformly so its shorter side equals the target: a 600 by 800 photo with
     * a 1080 target gets scale 1.8 and becomes 1080 by 1440. Portrait uses newHeight and landscape
     * or square uses newWidth, which agree for the square targets passed here.
     */
    public Bitmap getResizedBitmap(int newWidth, int newHeight) {
        int width = bitmapSource.getWidth();
        int height = bitmapSource.getHeight();

        // scale so that the shorter side fills the target
        float scale;
        if (width < height) {
            scale = (float) newHeight / width;
        } else {
            scale = (float) newWidth / height;
        }


        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();

        // RESIZE THE BIT MAP
        matrix.postScale(scale, scale);

        // "RECREATE" THE NEW BITMAP
        bm = Bitmap.createBitmap(bitmapSource, 0, 0, width, height, matrix, false);
        return bm;
    }
    /**
     * Fields are nulled after recycling, so calling this again is harmless. frameBitmap, bitmapSource and
     * the filter copies are not touched.
     */
    private void recycledAllBitmap(){
        if(mask!=null&&!mask.isRecycled()){
            mask.recycle();
        }
        if(resultBitmap!=null&&!resultBitmap.isRecycled()){
            resultBitmap.recycle();
        }
        if(bitmapBlur!=null&&!bitmapBlur.isRecycled()){
            bitmapBlur.recycle();
        }
        if(bm!=null&&!bm.isRecycled()){
            bm.recycle();
        }
        bm=null;
        mask=null;
        resultBitmap=null;
        bitmapBlur=null;
    }
    private File captureImage() throws Exception{
        // Draws the view with id rl and its children into a bitmap of the same size.
        RelativeLayout view = findViewById(R.id.rl);
        Bitmap bitmap=Bitmap.createBitmap(view.getWidth(),view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        // Public DCIM/Camera folder, created when missing.
        String fatherPath=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera";
        File folder = new File(fatherPath);
        if(!folder.exists()){
            folder.mkdirs();
        }
        // The file name uses the current date in DateUtils' DATE_FORMAT_12, so two saves that
        // format to the same text write to the same file.
        File file=new File(fatherPath,"wall_" + DateUtils.getDate(new Date(),DateUtils.DATE_FORMAT_12)+ ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            // Asks the media scanner to index the new file; the completion callback does nothing.
            MediaScannerConnection.scanFile(this, new String[]{file.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener(){
                public void onScanCompleted(String path, Uri uri){
                }
            });
            ToastUtils.showToast("已保存到相册!");
        } catch (Exception e) {
            // Write failures go on to the save listener, which shows the failure toast.
            e.printStackTrace();
            throw e;
        }
        return file;
    }
    @Override
    protected void onDestroy() {
        // Frees the filter thumbnails held by the adapter before the base class tears down.
        if(getViewModel()!=null){
            getViewModel().mFilterViewAdapter.destroyBitmap();
        }

        super.onDestroy();
        // Frees the composite bitmaps, and then the photo itself.
        recycledAllBitmap();
        if(bitmapSource!=null&&!bitmapSource.isRecycled()){
            bitmapSource.recycle();
        }
        bitmapSource=null;
        // Pending animation messages and the delayed preference runnable are removed before
        // handler is dropped, which ends the 7-second loop.
        handler.removeMessages(PIP_DOWNLOAD_ANIM);
        handler.removeCallbacksAndMessages(null);
        handler=null;
        // Clears the stored photo, so the next start of this screen opens the gallery.
        BaseApplication.getApp().setPipImage(null);
    }
}
