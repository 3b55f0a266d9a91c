/*
 * Edits a picture-in-picture photo. The picture comes from the application-wide store or, if that
 * is empty, from a single-image gallery pick, and it is shown on the draggable view ivMov. Picking
 * a frame, either by tapping the list or through the view model's callback, goes through
 * onSelectPIPCamera. That method stores the frame entry and, once a picture is loaded, calls
 * makeMaskImage. makeMaskImage builds a blurred, screen-wide square copy of the picture with the
 * frame's mask cut out of it, using the bitmap fields, which it recycles before each rebuild.
 * Saving renders the layout to a PNG in DCIM/Camera and hands its path to the save screen.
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
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galritix.pipcamera.adapter.PIPCameraAdapter;
import com.galritix.pipcamera.databinding.ActivityPipBinding;
import com.galritix.pipcamera.entity.PipEntity;
import com.galritix.pipcamera.viewmodel.PipPIPCameraViewModel;
import com.galritix.pipcamera.viewmodel.callbacks.PIPCameraViewModelCallBacks;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;

import net.qiujuer.genius.graphics.Blur;

public abstract class PipImageEditActivityPip extends PipMTitleBaseActivity<PipPIPCameraViewModel, ActivityPipBinding> {
    /**
     * Preference key for a flag set true after the first picture pick; once it is stored, later
     * picks schedule nothing.
     */
    public final String PIP_TOAST = "pipToast";
    public final int REQUEST_CODE_CHOOSE = 0;
    /**
     * Request code for the material library screen; onActivityResult reloads the frame list only
     * for this code.
     */
    public final int PIP_CAMERA_MATERIAL = 1;
    /**
     * Picture being framed, read from the application-wide store; getResizedBitmap scales it for
     * the blur, and onDestroy recycles it.
     */
    private Bitmap artworkBitmap = null;
    /**
     * Last selected frame entry, kept so that a picture picked later is masked with it.
     */
    private PipEntity currentPipEntity = null;
    /**
     * Used only to delay the preference write in openGallery.
     */
    private Handler handler = new Handler();
    private Animation slideLeftIn, slideLeftOut, slideRightIn, slideRightOut;

    private void initAnim() {
        slideLeftIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        slideLeftOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        slideRightIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        slideRightOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
    }

    @Override
    public void initUiData() {
        getViewModel().init();
    }

    @Override
    protected int getUiLayoutId() {
        return R.layout.activity_pip;
    }

    @Override
    protected void initUiViews() {
        // The view model must exist before the getViewModel calls below.
        setViewModel(new PipPIPCameraViewModel());
        addRightText("保存", com.cydadex.library.R.color.theme_color);
        getBinding().pipRecyler.setHasFixedSize(true);
        getBinding().pipRecyler.setLayoutManager(new LinearLayoutManager(getApplication(), LinearLayoutManager.HORIZONTAL, false));
        PIPCameraAdapter pipCameraAdapter = new PIPCameraAdapter();
        getBinding().pipRecyler.setAdapter(pipCameraAdapter);
        // The view model keeps the adapter; setUiListener attaches the item click listener through
        // this field.
        getViewModel().mPIPCameraAdapter = pipCameraAdapter;
        initAnim();
        initPIPCamera();
    }

    /**
     * With no stored picture this opens the picker; onResourceReady then stores the pick and calls
     * this again, which now takes the display branch.
     */
    private void initPIPCamera() {
        artworkBitmap = BaseApplication.getApp().getPipImage();
        if (artworkBitmap == null) {
            openGallery();
        } else {
            getBinding().ivMov.setImageBitmap(artworkBitmap);
            getBinding().ivMov.setOnTouchListener(new MultiTouchListener());
        }
    }

    @Override
    protected void setUiListener() {
        getRightView(0).setOnClickListener(mSaveClickListener);
        getBinding().buttonPip.setOnClickListener(mBtnClickListener);
        getBinding().buttonPipReplace.setOnClickListener(mBtnClickListener);
        getBinding().buttonPipFilter.setOnClickListener(mBtnClickListener);
        getBinding().buttonPipEmoji.setOnClickListener(mBtnClickListener);
        getBinding().buttonPipSticker.setOnClickListener(mBtnClickListener);
        getBinding().pipOnlineOpenLib.setOnClickListener(mBtnClickListener);
        // List taps and the view model's callbacks both reach onSelectPIPCamera through this one
        // object.
        getViewModel().mPIPCameraAdapter.setOnItemClickListener(onPIPItemClickListener);
        getViewModel().setOnViewModelCallback(mPIPCameraViewModelCallBacks);
    }

    private void openGallery() {
        // Single-selection mode with no camera entry, so the result holds the one chosen image at
        // index 0.
        PictureSelector.create(PipImageEditActivityPip.this)
                .openGallery(SelectMimeType.ofImage()).setImageEngine(ImageGlideEngine.createGlideEngine())
                .isDisplayCamera(false)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        String path = result.get(0).getRealPath();
                        Log.d("", "");
                        // Glide decodes the picked file for a 900 by 800 target and delivers it to
                        // onResourceReady.
                        Glide.with(getApplication()).asBitmap().load(path).into(new SimpleTarget<Bitmap>(900, 800) {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // Stores the loaded picture before re-entering initPIPCamera,
                                // which reads it back from the application. The mask is then
                                // rebuilt for the frame selected so far.
                                // Glide keeps its own bitmap and may hand it out again, so
                                // the screen keeps, and later recycles, a copy.
                                if (resource != null) {
                                    BaseApplication.getApp().setPipImage(resource.copy(Bitmap.Config.ARGB_8888, true));
                                    initPIPCamera();
                                    makeMaskImage(currentPipEntity);
                                }
                            }
                        });
                        // The flag is written only once, 2.5 seconds after the first pick; after
                        // that no write is scheduled.
                        if (!PreferenceUtils.getPrefBoolean(getApplication(), PIP_TOAST, false)) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    PreferenceUtils.setPrefBoolean(getApplication(), PIP_TOAST, true);
                                }
                            }, 2500);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }
    OnItemClickListener onPIPItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position, Object item) {
            // Marks the tapped entry in the adapter before its frame is built.
            getViewModel().mPIPCameraAdapter.setSelectItemPosition(position);
            mPIPCameraViewModelCallBacks.onSelectPIPCamera((PipEntity) item);

        }
    };
    PIPCameraViewModelCallBacks mPIPCameraViewModelCallBacks = new PIPCameraViewModelCallBacks() {
        @Override
        public void onSelectPIPCamera(PipEntity pipCameraEntity) {
            // Stored even when there is no picture, so a later pick can use this frame.
            currentPipEntity = pipCameraEntity;
            // Without a picture there is nothing to blur, so the mask is built after the pick
            // instead.
            if (artworkBitmap != null)
                makeMaskImage(pipCameraEntity);
        }
    };
    private View.OnClickListener mBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.button_pip_replace) {
                // The new pick replaces the stored picture and is masked with the current frame.
                openGallery();
            } else if (id == R.id.pip_online_open_lib) {
                // Started with PIP_CAMERA_MATERIAL so that a successful return reloads the frame
                // list in onActivityResult.
                PIPCameraMaterialActivityPip.start(getActivity(), PIP_CAMERA_MATERIAL);
            }
        }
    };
    private View.OnClickListener mSaveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The saved file's path goes to the save screen, and this editor closes. A failed save
            // keeps the editor open.
            File file = captureImage();
            if (file == null)
                return;
            PIPCameraSaveActivityPip.start(getActivity(), file.getPath());
            finish();
        }
    };

    /**
     * Draws the layout rl into an ARGB bitmap of its current size, writes it to DCIM/Camera as a
     * PNG and returns the file, or null if writing throws.
     */
    private File captureImage() {
        RelativeLayout view = findViewById(R.id.rl);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        String storePath = android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_DCIM).getPath() + "/Camera";
        File file = new File(storePath);
        if (!file.exists()) {
            // mkdirs also creates any missing parent folders.
            file.mkdirs();
        }
        // The name is "wall_" followed by the current time in DATE_FORMAT_12 and ".png".
        File imageFile = new File(storePath, "wall_" + DateUtils.getDate(new Date(), DateUtils.DATE_FORMAT_12) + ".png");
        try (OutputStream outputStream = new FileOutputStream(imageFile)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();

            // The media scan registers the new file so gallery apps list it; the completion
            // callback does nothing.
            MediaScannerConnection.scanFile(this, new String[]{imageFile.getPath()},
                    null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
            ToastUtils.showToast("已保存到相册!");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("保存失败!");
            // Returning null makes the save listener skip opening the save screen.
            return null;
        }
        return imageFile;
    }

    Bitmap bm;
    private Bitmap result;
    private Bitmap bitmapBlur;
    private Bitmap mask;
    private Bitmap frameBitmap;
    /**
     * Radius given to Blur.onStackBlur for the background copy.
     */
    private int blurRadius = 45;

    /**
     * Builds the composite: a blurred, screen-wide square copy of the picture, with the mask area
     * cut out. The frame image is set as the background of mFrameIv. The previous result bitmaps
     * are taken off the screen and recycled first.
     */
    public void makeMaskImage(PipEntity pipCameraEntity) {
        // The view drops the old result before it is recycled, so it never draws a recycled
        // bitmap.
        getBinding().imageviewId.setImageBitmap(null);
        recycledAllBitmap();
        // Downloaded frames are read from the files named by shadeUrl and maskUrl in the entry's
        // folder; built-in frames are read from the resource ids.
        if (pipCameraEntity.isFromSdCard) {
            File dir = new File(FileUtils.getFilesDir(getApplication(),pipCameraEntity.id));
            File shadeFile = new File(dir.getPath(), pipCameraEntity.shadeUrl);
            // A missing file ends the method after the old images are cleared, so nothing is
            // composited.
            if (!shadeFile.exists()) {
                return;
            }
            frameBitmap = BitmapFactory.decodeFile(shadeFile.getPath());
            getBinding().mFrameIv.setBackground(new BitmapDrawable(getResources(), frameBitmap));
            File maskFile = new File(dir.getPath(), pipCameraEntity.maskUrl);
            if (!maskFile.exists()) {
                return;
            }
            mask = BitmapFactory.decodeFile(maskFile.getPath());
        } else {
            frameBitmap = BitmapFactory.decodeResource(getResources(), pipCameraEntity.shadeId);
            getBinding().mFrameIv.setBackgroundResource(pipCameraEntity.shadeId);
            mask = BitmapFactory.decodeResource(getResources(), pipCameraEntity.maskId);
        }
        int screenWidth = AndroidDevices.getScreenWidth(getApplication());
        //长和宽都等于屏幕宽度
        result = Bitmap.createBitmap(screenWidth, screenWidth, Bitmap.Config.ARGB_8888);
        // Scaled so that the shorter side fills the square; see getResizedBitmap for a worked
        // case.
        bitmapBlur = getResizedBitmap(screenWidth, screenWidth);
        bitmapBlur = Blur.onStackBlur(bitmapBlur, blurRadius);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_OUT keeps the destination alpha times one minus the mask alpha, so opaque mask
        // pixels clear the blur and transparent ones keep it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Drawn at the origin, so any part of the scaled picture beyond the square is clipped.
        canvas.drawBitmap(bitmapBlur, 0, 0, null);
        // The mask canvas is a square as wide as the frame image; for a 720-wide frame on a
        // 1080-wide screen, the scale is 1.5, so a mask offset dx of 40 ends up at 60.
        Bitmap newMask = createNewMaskBitmap(frameBitmap.getWidth(), frameBitmap.getWidth(), mask, pipCameraEntity);
        newMask = Bitmap.createScaledBitmap(newMask, screenWidth,
                screenWidth, true);
        canvas.drawBitmap(newMask, 0, 0, paint);
        paint.setXfermode(null);
        getBinding().imageviewId.setImageBitmap(result);
        getBinding().imageviewId.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    /**
     * 创建新的mask背景图。将mask版式图里的透明部分多余脱出。
     */
    private Bitmap createNewMaskBitmap(int width, int height, Bitmap resource, PipEntity pipCameraEntity) {
        // Transparent square canvas: the mask is placed at the entry's dx and dy, parts outside
        // are clipped, and the uncovered area stays transparent, leaving the blur intact there.
        Bitmap newmask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newmask);
        canvas.drawBitmap(resource, pipCameraEntity.dx, pipCameraEntity.dy, null);
        return newmask;
    }

    /**
     * Scales artworkBitmap uniformly so that its shorter side equals the target; for example, 800
     * by 1200 with target 1080 gives scale 1.35 and 1080 by 1620. makeMaskImage passes equal width
     * and height.
     */
    public Bitmap getResizedBitmap(int newWidth, int newHeight) {
        int width = artworkBitmap.getWidth();
        int height = artworkBitmap.getHeight();
        float scaleWidth;
        float scaleHeight;
        if (width < height)
            scaleWidth = scaleHeight = (float) newHeight / width;
        else
            scaleWidth = scaleHeight = (float) newWidth / height;
        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bit map
        matrix.postScale(scaleWidth, scaleHeight);
        // recreate the new Bitmap
        bm = Bitmap.createBitmap(artworkBitmap, 0, 0, width, height, matrix,
                false);
        return bm;
    }

    /**
     * Frees mask, result, bitmapBlur and bm, then nulls them; the isRecycled checks make repeated
     * calls harmless.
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
        super.onDestroy();
        recycledAllBitmap();
        if (artworkBitmap != null && !artworkBitmap.isRecycled()) {
            artworkBitmap.recycle();
        }
        artworkBitmap = null;
        // With the shared picture cleared, the next editor opened starts with the gallery picker.
        BaseApplication.getApp().setPipImage(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the material screen refreshes the frame list.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PIP_CAMERA_MATERIAL) {
                getViewModel().getPIPCameraList();
            }
        }

    }
}
