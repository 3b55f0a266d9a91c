/*
 * Composes a picture-in-picture image: the user's photo is shown in ivMov, and a blurred,
 * screen-wide square copy of the same photo, with a hole cut out by a frame's mask, is shown in
 * imageviewId next to a frame image. The photo travels through the application object: the picker
 * result is copied there, initPIPCamera reads it back into artworkBitmap, and onDestroy clears it.
 * Choosing a frame from the horizontal list stores the entity and, once a photo exists,
 * makeMaskImage rebuilds the composite after recycling the previous round's bitmaps. Saving draws
 * the rl layout into a PNG under DCIM/Camera and hands its path to the save screen.
 */
package com.eldaren.pipcamera;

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
import android.os.Environment;
import android.os.Handler;
import android.view.View;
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
import com.myandroid.views.MultiTouchListener;
import com.cydadex.library.application.BaseApplication;
import com.cydadex.library.base.MTitleBaseActivity;
import com.cydadex.library.interfaces.OnItemClickListener;
import com.cydadex.library.prefs.PreferenceUtils;
import com.cydadex.library.utils.AndroidDevices;
import com.cydadex.library.utils.DateUtils;
import com.cydadex.library.utils.FileUtils;
import com.cydadex.library.utils.ToastUtils;
import com.eldaren.pipcamera.adapter.PIPCameraAdapter;
import com.eldaren.pipcamera.databinding.ActivityPipBinding;
import com.eldaren.pipcamera.entity.PipEntity;
import com.eldaren.pipcamera.viewmodel.PIPCameraViewModel;
import com.eldaren.pipcamera.viewmodel.callbacks.PIPCameraViewModelCallBacks;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.List;

import net.qiujuer.genius.graphics.Blur;

/**
 * Abstract, so it is only ever created through a subclass; the type arguments tie it to the
 * picture-in-picture view model and layout binding.
 */
abstract public class ImageEditActivity extends MTitleBaseActivity<PIPCameraViewModel, ActivityPipBinding> {
    /**
     * Preference key for a flag written 2.5 seconds after a successful photo pick; once it is
     * true, later picks skip the delayed write.
     */
    public final String PIP_TOAST = "pipToast";

    /**
     * Request code for the photo picker; onActivityResult tells the two requests apart by these
     * values.
     */
    public final int REQUEST_CODE_CHOOSE = 0;

    /**
     * Request code for the online material screen; a successful return from it reloads the frame
     * list.
     */
    public final int PIP_CAMERA_MATERIAL = 1;

    /**
     * The photo being edited, read from the application object; makeMaskImage needs it non-null,
     * because getResizedBitmap scales it.
     */
    private Bitmap artworkBitmap = null;

    /**
     * Last frame chosen from the list, kept so that a photo picked later can be composited with
     * it.
     */
    private PipEntity currentPipEntity = null;

    /**
     * Mask decoded for the current frame; recycled at the start of each makeMaskImage call.
     */
    private Bitmap mask;

    /**
     * Blurred, scaled copy of the photo that forms the bottom layer of result.
     */
    private Bitmap bitmapBlur;

    /**
     * Frame image; its width sets the size of the square canvas the mask is drawn on.
     */
    private Bitmap frameBitmap;

    /**
     * Composite shown in imageviewId; recycled and rebuilt on each frame change.
     */
    private Bitmap result;

    /**
     * Created while the activity is constructed, so the runnables posted to it run on that
     * thread's looper.
     */
    private Handler handler = new Handler();

    /**
     * Scaled photo returned by getResizedBitmap, held here so recycledAllBitmap can free it.
     */
    Bitmap bm;

    /**
     * 滑动进入的动画
     **/
    private Animation slideLeftIn;
    /**
     * 滑动退出的动画
     **/
    private Animation slideLeftOut;

    private Animation slideRightIn;

    private Animation slideRightOut;

    /**
     * Radius given to the stack blur in makeMaskImage; a larger value blurs the background layer
     * more.
     */
    private int blurRadius = 45;

    /**
     * Loads the four slide animations from resources once, when the views are set up.
     */
    private void initAnim() {
        slideLeftIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        slideLeftOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        slideRightIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        slideRightOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
    }

    @Override
    public void initData() {
        getViewModel().init();
    }

    /**
     * Marks the tapped row as selected in the adapter, then casts the entity to PipEntity and
     * takes the same path as a view model callback.
     */
    OnItemClickListener onPIPItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position, Object entity) {
            getViewModel().mPIPCameraAdapter.setSelectItemPositeion(position);
            mPIPCameraViewModelCallBacks.onSelectPIPCamera((PipEntity) entity);
        }
    };

    /**
     * Shared by list taps and the view model; with no photo yet it only remembers the entity, and
     * the composite is built after a photo is picked.
     */
    PIPCameraViewModelCallBacks mPIPCameraViewModelCallBacks = new PIPCameraViewModelCallBacks() {
        @Override
        public void onSelectPIPCamera(PipEntity pipEntity) {
            currentPipEntity = pipEntity;
            if (artworkBitmap != null) {
                makeMaskImage(pipEntity);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pip;
    }

    @Override
    protected void initViews() {
        // The view model must be set before any getViewModel call, and the adapter is stored on it
        // here because setListener and the item-click path read it from there.
        setViewModel(new PIPCameraViewModel());
        addRightText("保存", com.cydadex.library.R.color.theme_color);
        getBinding().pipRecyler.setHasFixedSize(true);
        getBinding().pipRecyler.setLayoutManager(new LinearLayoutManager(getApplication(), LinearLayoutManager.HORIZONTAL, false));
        PIPCameraAdapter pipCameraAdapter = new PIPCameraAdapter();
        getBinding().pipRecyler.setAdapter(pipCameraAdapter);
        getViewModel().mPIPCameraAdapter = pipCameraAdapter;
        initAnim();
        // Runs after the adapter exists; with no shared photo it opens the picker at once.
        initPIPCamera();
    }

    private void initPIPCamera() {
        // Null on a first visit, or after onDestroy has cleared the application's copy.
        artworkBitmap = BaseApplication.getApp().getPipImage();
        if (artworkBitmap == null) {
            openGallery();
        } else {
            getBinding().ivMov.setImageBitmap(artworkBitmap);
            getBinding().ivMov.setOnTouchListener(new MultiTouchListener());
        }
    }

    /**
     * 滤镜
     * 贴纸  表情
     */
    private View.OnClickListener mBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Replacing the photo reopens the picker; the online library button opens the material
            // screen with PIP_CAMERA_MATERIAL, so its result reloads the list.
            int vid = v.getId();
            if (vid == R.id.button_pip) {
            } else if (vid == R.id.button_pip_replace) {
                openGallery();
            } else if (vid == R.id.pip_online_open_lib) {
                PIPCameraMaterialActivity.start(getActivity(), PIP_CAMERA_MATERIAL);
            } else if (vid == R.id.button_pip_filter) {
            } else if (vid == R.id.button_pip_emoji) {
            } else if (vid == R.id.button_pip_sticker) {
            }
        }
    };

    @Override
    protected void setListener() {
        // The save text added in initViews is right view 0.
        getRightView(0).setOnClickListener(mSaveClickListener);
        getBinding().buttonPip.setOnClickListener(mBtnClickListener);
        getBinding().buttonPipReplace.setOnClickListener(mBtnClickListener);
        getBinding().buttonPipFilter.setOnClickListener(mBtnClickListener);
        getBinding().buttonPipEmoji.setOnClickListener(mBtnClickListener);
        getBinding().buttonPipSticker.setOnClickListener(mBtnClickListener);
        getBinding().pipOnlineOpenLib.setOnClickListener(mBtnClickListener);
        // List taps and view model callbacks both end in mPIPCameraViewModelCallBacks.
        getViewModel().mPIPCameraAdapter.setOnItemClickListener(onPIPItemClickListener);
        getViewModel().setOnViewModelCallback(mPIPCameraViewModelCallBacks);
    }

    private View.OnClickListener mSaveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // On success the path goes to the save screen, and finish leads to onDestroy, which
            // clears the shared photo.
            File file = captureImage();
            // A failed save keeps this screen open.
            if (file == null) return;
            PIPCameraSaveActivity.start(getActivity(), file.getPath());
            finish();
        }
    };

    private void openGallery() {
        // Single-image picker, locked to portrait, without a camera entry; the choice comes back
        // in onActivityResult under REQUEST_CODE_CHOOSE.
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
                .imageEngine(new GlideEngine()).forResult(REQUEST_CODE_CHOOSE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and screens change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                // Only the first Uri is used, which matches maxSelectable(1).
                List<Uri> selected = Matisse.obtainResult(data);
                // Glide decodes the file in the background and sizes it for a 900 by 800 target
                // before onResourceReady runs.
                Glide.with(getApplication()).asBitmap().load(FileUtils.getPath(getApplication(), selected.get(0))).into(new SimpleTarget<Bitmap>(900, 800) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            // Stored before initPIPCamera runs, because that method reads the
                            // image back from the application object. Glide keeps its own bitmap
                            // and may hand it out again, so the screen keeps, and later recycles,
                            // a copy.
                            BaseApplication.getApp().setPipImage(resource.copy(Bitmap.Config.ARGB_8888, true));
                            initPIPCamera();
                            // Rebuilds the composite with the frame chosen before the pick, since
                            // initPIPCamera only shows the photo.
                            makeMaskImage(currentPipEntity);
                        }
                    }
                });


                // Schedules the flag write 2.5 seconds later, only while the flag is still false.
                if (!PreferenceUtils.getPrefBoolean(getApplication(), PIP_TOAST, false)) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PreferenceUtils.setPrefBoolean(getApplication(), PIP_TOAST, true);
                        }
                    }, 2500);
                }

            } else if (requestCode == PIP_CAMERA_MATERIAL) {
                // Reloads the frame list so material fetched on that screen shows up here.
                getViewModel().getPIPCameraList();
            }
        }
    }

    /**
     * Renders the rl layout, at its current size, into an ARGB bitmap. Returns the written file,
     * or null if any step inside the try block throws; a toast reports which.
     */
    private File captureImage() {
        RelativeLayout rl = findViewById(R.id.rl);
        Bitmap bitmap = Bitmap.createBitmap(rl.getWidth(), rl.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        rl.draw(canvas);
        // Public DCIM/Camera folder, created if it does not exist.
        String captureDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera";
        File file = new File(captureDir);
        if (!file.exists()) file.mkdirs();

        // 文件名中不能含有 '/' 和 ':'
        File desFile = new File(captureDir, "wall_" + DateUtils.getDate(new Date(), DateUtils.DATE_FORMAT_12) + ".png");
        try (OutputStream fOut = new FileOutputStream(desFile)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            // Asks the media scanner to index the new file so gallery apps can list it; the
            // completion callback does nothing.
            MediaScannerConnection.scanFile(this, new String[]{desFile.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {

                }
            });
            ToastUtils.showToast("已保存到相册!");

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("保存失败!");
            return null;
        }
        return desFile;
    }

    /**
     * Steps: decode the frame and the mask, blur a scaled copy of the photo into a square result,
     * then cut the mask's shape out of it.
     */
    public void makeMaskImage(PipEntity pipEntity) {
        // Takes the previous round's composite off the screen and frees its bitmaps, so that
        // repeated frame switches do not keep adding memory.
        getBinding().imageviewId.setImageBitmap(null);
        recycledAllBitmap();
        // Downloaded frames are read from the entity's folder under the app files dir; a missing
        // frame or mask file ends the method with the old composite already cleared.
        if (pipEntity.isFromSdCard) {
            File dir = new File(FileUtils.getFilesDir(getApplication(), pipEntity.id));
            File shadeFile = new File(dir.getPath(), pipEntity.shadeUrl);
            if (shadeFile.exists()) {
                frameBitmap = BitmapFactory.decodeFile(shadeFile.getPath());
                getBinding().mFrameIv.setBackground(new BitmapDrawable(getResources(), frameBitmap));
            } else {
                return;
            }
            File maskFile = new File(dir.getPath(), pipEntity.maskUrl);
            if (maskFile.exists()) {
                mask = BitmapFactory.decodeFile(maskFile.getPath());
            } else {
                return;
            }
        } else {
            // Built-in frames come from resource ids in the entity.
            frameBitmap = BitmapFactory.decodeResource(getResources(), pipEntity.shadeId);
            getBinding().mFrameIv.setBackgroundResource(pipEntity.shadeId);
            mask = BitmapFactory.decodeResource(getResources(), pipEntity.maskId);
        }

        // The composite is a square as wide as the screen; on a screen 1080 pixels wide it is 1080
        // by 1080.
        int width = AndroidDevices.getScreenWidth(getApplication());
        int height = width;
        result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // Example: a 900 by 800 photo is scaled by 1080 / 800 = 1.35 to 1215 by 1080, then
        // blurred; drawn at 0,0 into the 1080 square, its right edge is cut off.
        bitmapBlur = Blur.onStackBlur(getResizedBitmap(width, height), blurRadius);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_OUT keeps the blurred pixels only where the mask is transparent, so the opaque part
        // of the mask becomes a hole in result.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        canvas.drawBitmap(bitmapBlur, 0, 0, null);
        // The mask is first drawn at the entity's dx, dy offset on a square canvas the width of
        // the frame image, and that square is then stretched to the size of result.
        canvas.drawBitmap(Bitmap
                        .createScaledBitmap(createNewMaskBitmap(frameBitmap.getWidth(), frameBitmap.getWidth(), mask, pipEntity),
                                width, height, true), 0, 0, paint);

        paint.setXfermode(null);

        getBinding().imageviewId.setImageBitmap(result);
        getBinding().imageviewId.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    /**
     * Returns a new bitmap and leaves the source mask alone; any part of the source that falls
     * outside newWidth by newHeight after the offset is cut off.
     */
    private Bitmap createNewMaskBitmap(int newWidth, int newHeight,
                                       Bitmap bitmap, PipEntity pipEntity) {
        Bitmap newMask = Bitmap.createBitmap(newWidth, newHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newMask);
        canvas.drawBitmap(bitmap, pipEntity.dx, pipEntity.dy, null);
        return newMask;
    }

    /**
     * Scales the photo evenly by the target size over its shorter side: a portrait 600 by 800
     * photo gets 1080 / 600 = 1.8 and becomes 1080 by 1440. The copy is kept in bm for recycling.
     */
    public Bitmap getResizedBitmap(int newWidth, int newHeight) {
        int bmpWidth = artworkBitmap.getWidth();
        int bmpHeight = artworkBitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleSize;
        if (bmpWidth < bmpHeight) {
            scaleSize = (float) newHeight / bmpWidth;

            // resize bitmap
            matrix.postScale(scaleSize, scaleSize);

        } else {
            scaleSize = (float) newWidth / bmpHeight;
            // resize bitmap
            matrix.postScale(scaleSize, scaleSize);
        }
        bm = Bitmap.createBitmap(artworkBitmap, 0, 0, bmpWidth, bmpHeight,
                matrix, false);
        return bm;
    }

    /**
     * Leaves frameBitmap alone, because in the SD card case it backs mFrameIv's background
     * drawable. The fields are nulled so the bitmaps can be collected.
     */
    private void recycledAllBitmap() {
        if (mask != null && !mask.isRecycled()) {
            mask.recycle();
        }
        if (result != null && !result.isRecycled()) {
            result.recycle();
        }
        if (bitmapBlur != null && !bitmapBlur.isRecycled()) {
            bitmapBlur.recycle();
        }
        if (bm != null && !bm.isRecycled()) {
            bm.recycle();
        }
        bm = null;
        mask = null;
        result = null;
        bitmapBlur = null;
    }

    @Override
    protected void onDestroy() {
        // Frees the composite bitmaps and the photo, and clears the application's copy so the next
        // visit to this screen starts with the picker.
        super.onDestroy();
        recycledAllBitmap();
        if (artworkBitmap != null && !artworkBitmap.isRecycled()) {
            artworkBitmap.recycle();
        }
        artworkBitmap = null;
        BaseApplication.getApp().setPipImage(null);
    }
}
