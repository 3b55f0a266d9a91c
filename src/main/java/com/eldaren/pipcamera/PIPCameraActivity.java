/*
 * Builds a picture-in-picture photo: the chosen image sits in a touch-enabled foreground view, and
 * a blurred, scaled copy of it is cut by a template mask into a square composite behind it, under
 * the template frame. initViews wires the adapters and calls initPIPCamera, which reads the source
 * bitmap from the application object or opens the gallery; the gallery result stores a copy back
 * there, re-enters initPIPCamera and rebuilds the composite with makeMaskImage. Template taps
 * reach makeMaskImage through the view-model callback, and filter taps run a background task that
 * filters copies of the source and composite. Save draws the layout into a PNG under DCIM/Camera
 * and opens the save screen. The bitmap fields are shared by all these paths and are freed by
 * recycledAllBitmap and onDestroy.
 */
package com.eldaren.pipcamera;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lyrebirdstudio.lyrebirdlibrary.EffectFragment;
import com.lyrebirdstudio.sticker.StickerGridItem;
import com.lyrebirdstudio.sticker.StickerLibHelper;
import com.lyrebirdstudio.sticker.StickerView;
import com.myandroid.views.MultiTouchListener;
import com.cydadex.library.application.BaseApplication;
import com.cydadex.library.base.MTitleBaseActivity;
import com.cydadex.library.interfaces.OnItemClickListener;
import com.cydadex.library.prefs.PreferenceUtils;
import com.cydadex.library.utils.AndroidDevices;
import com.cydadex.library.utils.DateUtils;
import com.cydadex.library.utils.FileUtils;
import com.cydadex.library.utils.ToastUtils;
import com.eldaren.pipcamera.adapter.FilterViewAdapter;
import com.eldaren.pipcamera.adapter.PIPCameraAdapter;
import com.eldaren.pipcamera.adapter.PIPCameraFilterViewAdapter;
import com.eldaren.pipcamera.databinding.ActivityPipBinding;
import com.eldaren.pipcamera.dialogs.TextEditorDialogFragment;
import com.eldaren.pipcamera.entity.PipEntity;
import com.eldaren.pipcamera.pipcameralib.LibUtility;
import com.eldaren.pipcamera.viewmodel.PIPCameraViewModel;
import com.eldaren.pipcamera.viewmodel.callbacks.PIPCameraViewModelCallBacks;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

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
 * 画中画界面
 */
public class PIPCameraActivity extends MTitleBaseActivity<PIPCameraViewModel, ActivityPipBinding> {
    private FilterViewAdapter mFilterViewAdapter = null;
    //StickerView
    private StickerLibHelper stickerLibHelper = null;
    //提示语偏好键
    public final String PIP_TOAST = "pipToast";
    //打开相册请求码
    public final int REQUEST_CODE_CHOOSE = 0;
    //画中画模版
    public final int PIP_CAMERA_MATERIAL = 1;
    private final int PIP_DOWNLOAD_ANIM = 0; //在线资源按钮动画消息
    /**
     * Read from the application object in initPIPCamera and never filtered in place; the filter
     * task and getResizedBitmap always work from copies of it, and only onDestroy recycles it.
     */
    private Bitmap bitmapSource = null; //原始图片资源
    private PipEntity currentPipEntity = null;
    /**
     * Position 0 counts as no filter: every branch of the filter task checks it, so choosing item
     * 0 shows plain copies of the source and composite.
     */
    private int mFilterPosition = 0; //选中哪个position
    /**
     * Passed to Blur.onStackBlur each time makeMaskImage runs, so a change takes effect only on
     * the next template or image change.
     */
    private int blurRadius = 45; //毛玻璃强度
    /**
     * The last chosen filter, kept so the fx mode buttons can rerun the filter task with it after
     * the target layer changes.
     */
    private GPUImageFilter mGPUImageFilter = null;
    private final int FILTER_PIP_CAMERA_BOTH = 0; //画中画滤镜 同时
    private final int FILTER_PIP_CAMERA_FOREGROUND = 1; //画中画滤镜 前景
    private final int FILTER_PIP_CAMERA_BACKGROUND = 2; //画中画滤镜 背景
    /**
     * Selects which layer the filter task changes; it starts as BOTH, matching the fx tab for both
     * layers.
     */
    private int filterPipCameraType = FILTER_PIP_CAMERA_BOTH;

    /**
     * Drives a repeating pulse on the online library button: initAnim posts the first message
     * after 5000 ms, and each one then reposts itself every 7000 ms until onDestroy removes the
     * messages.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == PIP_DOWNLOAD_ANIM) {
                Animation animation = AnimationUtils.loadAnimation(getApplication(), com.cydadex.library.R.anim.pip_download_translate);
                getBinding().pipOnlineOpenLib.startAnimation(animation);
                // Rescheduling from inside the handler keeps the loop going; no other code posts
                // this message after the first.
                sendEmptyMessageDelayed(PIP_DOWNLOAD_ANIM, 7000);
            }
        }
    };
    /**
     * The four slide animations are reused by the ViewFlipper switch in mBtnClickListener, and the
     * delayed message starts the download-button pulse.
     */
    private void initAnim() {
        slideLeftIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        slideLeftOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        slideRightIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        slideRightOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
        handler.sendEmptyMessageDelayed(PIP_DOWNLOAD_ANIM, 5000);
    }
    @Override
    public void initData() {
        getViewModel().init();
    }
    /**
     * Launches with no extras; the image to edit is handed over through the application object,
     * which initPIPCamera reads.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, PIPCameraActivity.class);
        activity.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pip;
    }
    @Override
    protected void initViews() {
        setViewModel(new PIPCameraViewModel());
        addRightText("保存", com.cydadex.library.R.color.theme_color);
        getBinding().pipRecyler.setHasFixedSize(true);
        getBinding().pipRecyler.setLayoutManager(new LinearLayoutManager(getApplication(), LinearLayoutManager.HORIZONTAL, false));
        PIPCameraAdapter adapter = new PIPCameraAdapter();
        getBinding().pipRecyler.setAdapter(adapter);
        // The view model holds the adapter so that setListener can later read it back and attach
        // the template click listener.
        getViewModel().mPIPCameraAdapter = adapter;

        getBinding().pipFilterRecyclerView.setHasFixedSize(true);
        getBinding().pipFilterRecyclerView.setLayoutManager(new LinearLayoutManager(getApplication(), LinearLayoutManager.HORIZONTAL, false));
        PIPCameraFilterViewAdapter filterAdapter = new PIPCameraFilterViewAdapter();
        // The filter thumbnails come from LibUtility.filterResThumb; the adapter's item entities
        // are cast to GPUImageFilter in mFilterListener.
        filterAdapter.setData(new ArrayList<>(Arrays.asList(LibUtility.filterResThumb)));
        getBinding().pipFilterRecyclerView.setAdapter(filterAdapter);
        // setListener reads this adapter back from the view model to attach mFilterListener.
        getViewModel().mFilterViewAdapter = filterAdapter;

        // Moves the sticker container to the end of its parent's child order so it draws above the
        // other children.
        getBinding().stickerViewContainer.bringToFront();
        getBinding().buttonPip.setSelected(true);
        initAnim();
        // initFilter must run before setListener, which attaches a listener to the PhotoEditor
        // created there.
        initFilter();
        // Runs last because it may leave the screen at once for the gallery when no image is set
        // yet.
        initPIPCamera();
        showBanner(getBinding().linearAd);

    }
    private PhotoEditor mPhotoEditor;
    private void initFilter() {
        // The static paints are shared, so they are created only the first time any screen finds
        // them still null.
        if (EffectFragment.sepiaPaint == null) {
            EffectFragment.initPaints();
        }
        // The editor is bound to photoEditorView; the text button adds text through it.
        mPhotoEditor = new PhotoEditor.Builder(this, getBinding().photoEditorView)
                .setPinchTextScalable(true)
                .build();
    }
    /**
     * Shows the stored image but does not build the composite; the gallery result and template
     * selection call makeMaskImage for that.
     */
    private void initPIPCamera() {
        bitmapSource = BaseApplication.getApp().getPipImage();
        if (bitmapSource == null) {
            // With no image yet the gallery opens, and onActivityResult brings the picked image
            // back through this same method.
            openGallery();
        } else {
            getBinding().ivMov.setImageBitmap(bitmapSource);
            // A MultiTouchListener is attached to the foreground view so touch gestures on it are
            // handled independently of the composite behind.
            getBinding().ivMov.setOnTouchListener(new MultiTouchListener());

        }
    }
    @Override
    protected void setListener() {
        // Index 0 is the save text added by addRightText in initViews.
        getRightView(0).setOnClickListener(mSaveClickListener);
        getBinding().buttonPip.setOnClickListener(mBtnClickListener);
        // This depends on initViews having stored the adapters in the view model and on initFilter
        // having built mPhotoEditor.
        getViewModel().mFilterViewAdapter.setOnItemClickListener(mFilterListener);
        getBinding().buttonPipReplace.setOnClickListener(mBtnClickListener);
        mPhotoEditor.setOnPhotoEditorListener(onPhotoEditorListener);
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
     * Opening the sticker gallery hides the main layout; adding a StickerView to the container
     * brings it back.
     */
    ViewGroup.OnHierarchyChangeListener mOnHierarchyChangeListener = new ViewGroup.OnHierarchyChangeListener() {
        @Override
        public void onChildViewAdded(View parent, View child) {
            System.out.println("");
            if (child instanceof StickerView) {
                setVisibilityOfCollage(View.VISIBLE);
            }
        }
        @Override
        public void onChildViewRemoved(View parent, View child) {
            System.out.println("");
        }
    };
    /**
     * All callbacks only print an empty line; text is added through addText in the text button
     * handler, not here.
     */
    OnPhotoEditorListener onPhotoEditorListener = new OnPhotoEditorListener() {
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
    };
    /**
     * Picks exactly one image, with no camera capture, and returns it to onActivityResult under
     * REQUEST_CODE_CHOOSE.
     */
    private void openGallery() {
        Matisse.from(getActivity())
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, "PhotoPicker"))
                .countable(true)
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.8f)
                .theme(com.zhihu.matisse.R.style.Matisse_Dracula)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or material screen changes nothing.
        if (resultCode != RESULT_OK) return;//不是返回成功的结果直接返回
        if (requestCode == REQUEST_CODE_CHOOSE) {
            // Only the first Uri is read, matching maxSelectable(1).
            List<Uri> selected = Matisse.obtainResult(data);
            // Glide decodes asynchronously into a 900 by 800 target, so the screen is rebuilt
            // later in onResourceReady rather than right after this call.
            Glide.with(getApplication())
                    .asBitmap()
                    .load(FileUtils.getPath(getApplication(), selected.get(0)))
                    .into(new SimpleTarget<Bitmap>(900, 800) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (resource != null) {
                                // The image is stored on the application object and then read back
                                // by initPIPCamera, which stays the single entry point for the
                                // source image. Glide keeps its own bitmap and may hand it out
                                // again, so the screen keeps, and later recycles, a copy.
                                BaseApplication.getApp().setPipImage(resource.copy(Bitmap.Config.ARGB_8888, true));
                                initPIPCamera();
                                // Rebuilds the composite with the template chosen before, so a
                                // replaced image keeps the current template.
                                makeMaskImage(currentPipEntity);
                            }
                        }
                    });
            // The flag is written once, 2500 ms later, and only while it is still false.
            if (!PreferenceUtils.getPrefBoolean(getApplication(), PIP_TOAST, false)) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PreferenceUtils.setPrefBoolean(getApplication(), PIP_TOAST, true);
                    }
                }, 2500);
            }
        } else if (requestCode == PIP_CAMERA_MATERIAL) {
            // Coming back from the material screen reloads the template list through the view
            // model.
            getViewModel().getPIPCameraList();
        }
    }

    /**
     * Called both by filter list taps and by the fx mode buttons, which pass the stored position
     * and filter so a mode change reapplies the same filter.
     */
    OnItemClickListener mFilterListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position, Object entity) {
            mFilterPosition = position;
            mGPUImageFilter = (GPUImageFilter) entity;
            // doInBackground runs off the main thread and onPostExecute on it, so the views are
            // only touched in onPostExecute.
            new AsyncTask<Integer, String, Bitmap>() {
                // Each task instance holds the outputs it replaces, so a task recycles only the
                // bitmaps that were on screen when it started.
                private Bitmap oldSource, oldBlur;

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    // filterSource is null only when there was no source image, in which case
                    // nothing is shown or replaced.
                    if (filterSource != null) {
                        getBinding().ivMov.setImageBitmap(filterSource);
                        getBinding().imageviewId.setImageBitmap(filterBlur);
                    }
                    // The previous outputs are shown until here, so they are recycled only now.
                    if (oldBlur != null && !oldBlur.isRecycled()) {
                        oldBlur.recycle();
                    }
                    if (oldSource != null && !oldSource.isRecycled()) {
                        oldSource.recycle();
                    }
                    super.onPostExecute(bitmap);
                }

                @Override
                protected Bitmap doInBackground(Integer... params) {
                    if (bitmapSource != null) {
                        // The previous filtered outputs are still shown; onPostExecute recycles
                        // them once the new ones replace them, so repeated taps do not build up
                        // bitmaps.
                        oldBlur = filterBlur;
                        oldSource = filterSource;
                        filterSource = null;
                        filterBlur = null;
                        // Work on copies so bitmapSource and resultBitmap stay unfiltered, and
                        // each new filter or mode starts from the original images. A template
                        // whose files are missing leaves no composite, so no blurred copy.
                        filterSource = bitmapSource.copy(Bitmap.Config.ARGB_8888, true);
                        filterBlur = resultBitmap != null ? resultBitmap.copy(Bitmap.Config.ARGB_8888, true) : null;
                        // Mode BOTH filters both layers, FOREGROUND only the moved image, and
                        // BACKGROUND only the blurred composite; the unfiltered layer keeps its
                        // plain copy.
                        if (filterPipCameraType == FILTER_PIP_CAMERA_BOTH) {
                            // With position 0 or no filter object the plain copies made above are
                            // what gets shown.
                            if (mFilterPosition != 0 && mGPUImageFilter != null) {
                                List<GPUImageFilter> filters = new ArrayList<>();
                                filters.add(mGPUImageFilter);
                                GPUImage.getBitmapForMultipleFilters(filterSource, filters, new GPUImage.ResponseListener<Bitmap>() {
                                    @Override
                                    public void response(Bitmap item) {
                                        filterSource = item;
                                    }
                                });
                                // A template with missing files leaves filterBlur null, so only
                                // the foreground is filtered then.
                                if (filterBlur != null) {
                                    List<GPUImageFilter> blurFilters = new ArrayList<>();
                                    blurFilters.add(mGPUImageFilter);
                                    GPUImage.getBitmapForMultipleFilters(filterBlur, blurFilters, new GPUImage.ResponseListener<Bitmap>() {
                                        @Override
                                        public void response(Bitmap item) {
                                            filterBlur = item;
                                        }
                                    });
                                }
                            }
                        } else if (filterPipCameraType == FILTER_PIP_CAMERA_FOREGROUND) {
                            if (mFilterPosition != 0 && mGPUImageFilter != null) {
                                List<GPUImageFilter> filters = new ArrayList<>();
                                filters.add(mGPUImageFilter);
                                GPUImage.getBitmapForMultipleFilters(filterSource, filters, new GPUImage.ResponseListener<Bitmap>() {
                                    @Override
                                    public void response(Bitmap item) {
                                        filterSource = item;
                                    }
                                });
                            }
                        } else if (filterPipCameraType == FILTER_PIP_CAMERA_BACKGROUND) {
                            // Background mode needs a composite; without one the plain foreground
                            // copy is all that changes.
                            if (mFilterPosition != 0 && mGPUImageFilter != null && filterBlur != null) {
                                List<GPUImageFilter> filters = new ArrayList<>();
                                filters.add(mGPUImageFilter);
                                GPUImage.getBitmapForMultipleFilters(filterBlur, filters, new GPUImage.ResponseListener<Bitmap>() {
                                    @Override
                                    public void response(Bitmap item) {
                                        filterBlur = item;
                                    }
                                });
                            }
                        }
                    }
                    // The result value is unused; the outputs travel to onPostExecute through the
                    // filterSource and filterBlur fields.
                    return null;
                }
            }.execute(position);
        }
    };

    /**
     * Foreground shown after filtering, owned by the filter task, which recycles the one it
     * replaces.
     */
    private Bitmap filterSource;
    /**
     * Unfiltered square composite from makeMaskImage, null when the template files are missing;
     * the filter task copies it and never changes it.
     */
    private Bitmap resultBitmap;
    /**
     * Blurred copy of the scaled source, drawn first onto resultBitmap.
     */
    private Bitmap bitmapBlur; //背景
    /**
     * Decoded template mask, drawn at the template offset by createNewMaskBitmap.
     */
    private Bitmap mask;
    /**
     * Scaled source from getResizedBitmap, held in a field so recycledAllBitmap can free it.
     */
    Bitmap bm;
    private Bitmap filterBlur; //滤镜背景
    /**
     * Template frame; its width sets the size of the mask canvas in makeMaskImage.
     */
    private Bitmap frameBitmap;
    private Animation slideLeftIn;
    private Animation slideLeftOut;
    private Animation slideRightIn;
    private Animation slideRightOut;
    //模版点击
    OnItemClickListener onPIPItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position, Object entity) {
            getViewModel().mPIPCameraAdapter.setSelectItemPositeion(position);
            mPIPCameraViewModelCallBacks.onSelectPIPCamera((PipEntity) entity);
        }
    };
    /**
     * The template is stored even with no image yet, so the gallery result can build the composite
     * with it later.
     */
    PIPCameraViewModelCallBacks mPIPCameraViewModelCallBacks = new PIPCameraViewModelCallBacks() {
        @Override
        public void onSelectPIPCamera(PipEntity pipEntity) {
            currentPipEntity = pipEntity;
            if (bitmapSource != null) {
                makeMaskImage(pipEntity);
            }
        }
    };
    //点击事件
    private View.OnClickListener mBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Child 0 of the flipper is the panel for the pip button and child 1 the filter panel;
            // the slide animations are set only when the shown child actually changes.
            int displayChild = getBinding().pipViewFlipper.getDisplayedChild();
            int id = v.getId();
            if (id == R.id.button_pip) { //画中画按钮
                getBinding().buttonPipFilter.setSelected(false);
                getBinding().buttonPip.setSelected(true);
                if (displayChild != 0) {
                    getBinding().pipViewFlipper.setInAnimation(slideLeftIn);
                    getBinding().pipViewFlipper.setOutAnimation(slideRightOut);
                    getBinding().pipViewFlipper.setDisplayedChild(0);
                }
            } else if (id == R.id.button_pip_replace) { //画中画更换图片
                openGallery();
            } else if (id == R.id.pip_online_open_lib) { //画中画点击在线资源
                // The material screen returns under PIP_CAMERA_MATERIAL, and onActivityResult then
                // reloads the templates.
                PIPCameraMaterialActivity.start(getActivity(), PIP_CAMERA_MATERIAL);
            } else if (id == R.id.button_pip_filter) { //滤镜 前景和背景
                getBinding().buttonPipFilter.setSelected(true);
                getBinding().buttonPip.setSelected(false);
                if (displayChild != 1) {
                    getBinding().pipViewFlipper.setInAnimation(slideRightIn);
                    getBinding().pipViewFlipper.setOutAnimation(slideLeftOut);
                    getBinding().pipViewFlipper.setDisplayedChild(1);
                }
            } else if (id == R.id.button_pip_emoji) {
                //emoji 不做处理
            } else if (id == R.id.button_pip_sticker) { //贴图
                // The helper and its listener are created once and reused on later taps.
                if (stickerLibHelper == null) {
                    stickerLibHelper = new StickerLibHelper();
                    stickerLibHelper.setOnStickerChangeListener(onStickerChangeListener);
                }
                stickerLibHelper.addStickerGalleryFragment(PIPCameraActivity.this, getBinding().stickerViewContainer, R.id.sticker_grid_fragment_container);
                // The main layout is hidden while the sticker gallery is open; a chosen sticker,
                // an empty result or back brings it back.
                setVisibilityOfCollage(View.INVISIBLE);
            } else if (id == R.id.button_pip_text) { //文字编辑
                TextEditorDialogFragment textEditorDialogFragment = TextEditorDialogFragment.show(PIPCameraActivity.this);
                textEditorDialogFragment.setOnTextEditorListener(new TextEditorDialogFragment.TextEditor() {
                    @Override
                    public void onDone(@NonNull String inputText, int colorCode) {
                        TextStyleBuilder styleBuilder = new TextStyleBuilder();
                        styleBuilder.withTextColor(colorCode);
                        mPhotoEditor.addText(inputText, styleBuilder);
                    }
                });
            } else if (id == R.id.button_pip_fx_fg) { //前景
                // Each mode button stores the mode, highlights its tab and reruns the filter task,
                // which starts again from the unfiltered bitmaps.
                filterPipCameraType = FILTER_PIP_CAMERA_FOREGROUND;
                setTabBgForFxMode(R.id.button_pip_fx_fg);
                mFilterListener.onItemClick(mFilterPosition, mGPUImageFilter);
            } else if (id == R.id.button_pip_fx_bg) { //背景
                filterPipCameraType = FILTER_PIP_CAMERA_BACKGROUND;
                setTabBgForFxMode(R.id.button_pip_fx_bg);
                mFilterListener.onItemClick(mFilterPosition, mGPUImageFilter);
            } else if (id == R.id.button_pip_fx_both) { //两者
                filterPipCameraType = FILTER_PIP_CAMERA_BOTH;
                setTabBgForFxMode(R.id.button_pip_fx_both);
                mFilterListener.onItemClick(mFilterPosition, mGPUImageFilter);
            }
        }
    };
    /**
     * A null or empty result means no sticker was chosen, so the hidden main layout is restored
     * here.
     */
    StickerLibHelper.OnStickerChangeListener onStickerChangeListener = new StickerLibHelper.OnStickerChangeListener() {
        @Override
        public void onComplete(StickerGridItem[] items) {
            if (items == null || items.length == 0) {
                setVisibilityOfCollage(View.VISIBLE);
            }
        }
    };
    /**
     * Exactly one of the three fx tabs gets the pressed colour; the other two are reset to the
     * normal colour.
     */
    private void setTabBgForFxMode(int resId) {
        int[] fxFooterButtons = new int[]{R.id.button_pip_fx_fg, R.id.button_pip_fx_bg, R.id.button_pip_fx_both};
        for (int i = 0; i < fxFooterButtons.length; i++) {
            int id = fxFooterButtons[i];
            View fxButton = findViewById(id);
            if (id != resId) {
                fxButton.setBackgroundResource(R.color.pip_footer_button_color_normal);
            } else {
                fxButton.setBackgroundResource(R.color.pip_footer_button_color_pressed);
            }
        }
    }
    /**
     * The screen finishes only after the file is written; any exception from captureImage leaves
     * it open and shows the failure toast.
     */
    private View.OnClickListener mSaveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                File image = captureImage();
                PIPCameraSaveActivity.start(getActivity(),image.getPath());
                finish();
            } catch (Exception e) {
                ToastUtils.showToast("保存失败!");
            }
        }
    };
    /**
     * The layout is drawn at its current size, so it must already be laid out; Bitmap.createBitmap
     * throws for a zero width or height, which ends in the save failure toast.
     */
    private File captureImage() throws Exception {
        RelativeLayout rl = findViewById(R.id.rl);
        Bitmap bitmap = Bitmap.createBitmap(rl.getWidth(), rl.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        rl.draw(canvas);
        // Saves into the public DCIM/Camera folder, creating it first if needed.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera";
        File rootPathFile = new File(path);
        if (!rootPathFile.exists()) {
            rootPathFile.mkdirs();
        }
        // The name is "wall_" plus the current date in DateUtils.DATE_FORMAT_12, with a png
        // extension.
        File imageFile = new File(path, "wall_" + DateUtils.getDate(new Date(), DateUtils.DATE_FORMAT_12) + ".png");
        try (FileOutputStream fos = new FileOutputStream(imageFile)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            // The media scan lets gallery apps list the new file; its completion callback does
            // nothing.
            MediaScannerConnection.scanFile(this, new String[]{imageFile.getPath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
            ToastUtils.showToast("已保存到相册!");
        } catch (Exception e) {
            // A failed write reaches the save listener, which shows the failure toast.
            e.printStackTrace();
            throw e;
        }
        return imageFile;
    }
    /**
     * 合成图片
     *
     * @param pipEntity 画中画模版
     */
    public void makeMaskImage(PipEntity pipEntity) {
        // Bitmaps from the previous composite are taken off the screen and freed first, so each
        // template switch starts from empty state.
        getBinding().imageviewId.setImageBitmap(null);
        // Recycling first also drops the composite a failed template would otherwise leave on
        // screen.
        recycledAllBitmap();
        // Downloaded templates are read from the template's folder under the files directory;
        // built-in ones from resources by id.
        if (pipEntity.isFromSdCard) { //本地
            File dir = new File(FileUtils.getFilesDir(getApplication(), pipEntity.id));
            File frameFile = new File(dir.getPath(), pipEntity.shadeUrl);
            // A missing frame file returns early with resultBitmap null, so the filter task then
            // has no background to change.
            if (!frameFile.exists()) return;
            frameBitmap = BitmapFactory.decodeFile(frameFile.getPath());
            getBinding().mFrameIv.setBackground(new BitmapDrawable(getResources(), frameBitmap));
            File maskFile = new File(dir.getPath(), pipEntity.maskUrl);
            // If only the mask file is missing the new frame is already shown, but no composite is
            // built.
            if (!maskFile.exists()) return;
            mask = BitmapFactory.decodeFile(maskFile.getPath());
        } else {
            frameBitmap = BitmapFactory.decodeResource(getResources(), pipEntity.shadeId);
            getBinding().mFrameIv.setBackgroundResource(pipEntity.shadeId);
            mask = BitmapFactory.decodeResource(getResources(), pipEntity.maskId);
        }
        int screenWidth = AndroidDevices.getScreenWidth(getApplication());
        // The composite is a square as wide as the screen, for example 1080 by 1080.
        resultBitmap = Bitmap.createBitmap(screenWidth, screenWidth, Bitmap.Config.ARGB_8888);
        Bitmap bitmapOrig = getResizedBitmap(screenWidth, screenWidth);
        // The blur radius is 45 by default; a larger value gives a softer background.
        bitmapBlur = Blur.onStackBlur(bitmapOrig, blurRadius);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_OUT keeps the destination only where the source is transparent: an opaque mask pixel
        // erases the blur there, leaving the hole where the foreground shows through, while mask
        // alpha 0 keeps the blur.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // The blur is drawn at 0,0 without scaling; the part of the scaled source beyond the
        // square is clipped.
        canvas.drawBitmap(bitmapBlur, 0, 0, null);
        // The mask canvas is a square of the frame's width; with a 600 pixel frame on a 1080 pixel
        // screen it is scaled by 1.8, so a template offset dx of 50 lands at 90 pixels.
        Bitmap newMask = createNewMaskBitmap(frameBitmap.getWidth(), frameBitmap.getWidth(), mask, pipEntity);
        Bitmap scaledMask = Bitmap.createScaledBitmap(newMask, screenWidth, screenWidth, true);
        canvas.drawBitmap(scaledMask, 0, 0, paint);
        paint.setXfermode(null);
        getBinding().imageviewId.setImageBitmap(resultBitmap);
        // CENTER_INSIDE keeps the whole square visible without enlarging it.
        getBinding().imageviewId.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }
    /**
     * Places the mask at the template's dx and dy offset on a transparent canvas; anything past
     * the canvas edge is clipped, and the empty parts keep the blur in makeMaskImage.
     */
    private Bitmap createNewMaskBitmap(int canvasWidth, int canvasHeight, Bitmap maskBitmap, PipEntity pipEntity) {
        Bitmap newMask = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        Canvas canvasMask = new Canvas(newMask);
        canvasMask.drawBitmap(maskBitmap, pipEntity.dx, pipEntity.dy, null);
        return newMask;
    }
    /**
     * Scales the whole source by one factor so its shorter side meets the target: a 900 by 800
     * image with a 1080 target gets 1080 / 800 = 1.35 and becomes 1215 by 1080.
     */
    public Bitmap getResizedBitmap(int newWidth, int newHeight) {
        int width = bitmapSource.getWidth();
        int height = bitmapSource.getHeight();
        //按较短边缩放，宽高使用同一比例
        float scale = width < height ? ((float) newHeight) / width : ((float) newWidth) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // The result is not cropped; makeMaskImage clips the overflow when drawing it at 0,0.
        bm = Bitmap.createBitmap(bitmapSource, 0, 0, width, height, matrix, false);
        return bm;
    }
    /**
     * Frees the four composite bitmaps and nulls their fields so a later check or recycle never
     * touches a freed bitmap.
     */
    private void recycledAllBitmap() {
        if (mask != null && !mask.isRecycled()) {
            mask.recycle();
        }
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap.recycle();
        }
        if (bitmapBlur != null && !bitmapBlur.isRecycled()) {
            bitmapBlur.recycle();
        }
        if (bm != null && !bm.isRecycled()) {
            bm.recycle();
        }
        bm = null;
        mask = null;
        resultBitmap = null;
        bitmapBlur = null;
    }
    @Override
    public void onBackPressed() {
        // When the sticker helper closes its gallery, back only restores the main layout instead
        // of leaving the screen.
        if (stickerLibHelper != null && stickerLibHelper.hideOnBackPressed()) {
            setVisibilityOfCollage(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }
    /**
     * The sticker container always takes the new visibility; the main layout and title change only
     * when the main layout differs from the requested state.
     */
    void setVisibilityOfCollage(final int visibility) {
        getBinding().stickerViewContainer.setVisibility(visibility);
        if (getBinding().layoutPipMain.getVisibility() == visibility) {
            return;
        }
        if (visibility == View.INVISIBLE) {
            // When hiding, the title goes at once while the main layout follows 100 ms later;
            // showing restores both immediately.
            setTitleVisibility(View.GONE);
            getBinding().layoutPipMain.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getBinding().layoutPipMain.setVisibility(visibility);
                }
            }, 100);
        } else {
            setTitleVisibility(visibility);
            getBinding().layoutPipMain.setVisibility(visibility);
        }
    }
    @Override
    protected void onDestroy() {
        if(getViewModel()!=null){
            // The filter adapter's thumbnail bitmaps are freed before the base class tears the
            // screen down.
            getViewModel().mFilterViewAdapter.destroyBitmap();
        }
        super.onDestroy();
        recycledAllBitmap();
        if (bitmapSource != null && !bitmapSource.isRecycled()) {
            bitmapSource.recycle();
        }
        bitmapSource = null;
        // Removing all pending messages stops the download-button loop, which would otherwise keep
        // reposting itself after the screen is gone.
        handler.removeMessages(PIP_DOWNLOAD_ANIM);
        handler.removeCallbacksAndMessages(null);
        handler = null;
        // Clearing the shared image means the next start of this screen opens the gallery again.
        BaseApplication.getApp().setPipImage(null);
    }
}
