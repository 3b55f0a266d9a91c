/*
 * Home screen that routes taps on its entry tiles to picture-in-picture features. A
 * storage-permission flag gates every tile tap on onClickListener; once permission is granted, the
 * same tap is replayed. A camera capture is written to a cache file, compressed by Tiny, rotated
 * by its EXIF orientation, stored on the application object, and then the picture-in-picture
 * editor opens. A gallery pick instead resolves the file path and EXIF degrees and passes them as
 * extras to PipCollageActivity. onResume and onPause schedule and cancel a rating prompt through
 * one Handler, and two back presses within two seconds finish the activity.
 */
package com.galritix.pipcamera;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.galritix.pipcamera.databinding.ActivityPipCameraBinding;
import com.galritix.pipcamera.viewmodel.PipPIPCameraMainViewModel;
import com.kylecorry.wu.permission.PermissionApply;
import com.kylecorry.wu.permission.PermissionConstant;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luozm.captcha.dialog.SlideVerifyDialog;
import com.melrotec.collagelib.PipCollageActivity;
import com.cydadex.adpip.PipAdManage;
import com.cydadex.library.application.BaseApplication;
import com.cydadex.library.base.PipMTitleBaseActivity;
import com.cydadex.library.image.ImageGlideEngine;
import com.cydadex.library.prefs.PreferenceUtils;
import com.cydadex.library.utils.AndroidUtil;
import com.cydadex.library.utils.FileUtils;
import com.cydadex.library.utils.IntentUtils;
import com.cydadex.library.utils.PermissionsUtils;
import com.cydadex.library.utils.ToastUtils;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.BitmapCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/********************
 *
 * 画中画
 *
 */
public class PIPCameraMainActivityPip extends PipMTitleBaseActivity<PipPIPCameraMainViewModel, ActivityPipCameraBinding> {

    /**
     * Cached storage-permission result; it starts false, is refreshed from permissions in
     * onResume, and is set by the permission callback, so later tile taps skip the request.
     */
    private boolean isSdCardPermission = false;

    /**
     * Permission names passed to PermissionsUtils.hasPermissions in onResume to seed
     * isSdCardPermission.
     */
    String[] permissions = new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Opens this screen with an explicit intent that carries no extras.
     */
    public static void start(Activity context) {
        Intent it = new Intent();
        it.setClass(context, PIPCameraMainActivityPip.class);
        context.startActivity(it);
    }

    /**
     * Preference key set to true when either rating-prompt button is pressed; once it is true,
     * onResume no longer schedules the prompt.
     */
    private final String SHARE_STATE = "share_state";
    /**
     * Rating dialog currently held, kept so the runnable can dismiss an earlier one before it
     * builds another; both buttons reset it to null.
     */
    private AlertDialog dialog = null;

    @Override
    public boolean isCreateTitle() {
        return false;
    }

    /**
     * 初始化UI数据
     */
    @Override
    public void initUiData() {
        showBanner(getBinding().linearBannerAd);

        // Whether verification is required comes from the ad config's isVerifyDialog flag; the
        // listener passed in does nothing on a pass.
        new SlideVerifyDialog(this, PipAdManage.getAdManage().getConfigAd().isVerifyDialog(), mOnSlideVerifyListener).showDialog();
    }

    /**
     * Built while the activity is constructed, so it posts the runnable to the main thread's
     * looper and dialogs are shown on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    protected int getUiLayoutId() {
        return R.layout.activity_pip_camera;
    }

    @Override
    protected void initUiViews() {
        setViewModel(new PipPIPCameraMainViewModel());

        showAd();
    }

    /**
     * FaceDetector only accepts RGB_565 bitmaps. The copy is also mutable, so markFace can draw
     * onto it.
     */
    public Bitmap decodeFaceBitmap() {
        return BitmapFactory.decodeResource(getResources(),
                R.mipmap.face).copy(Bitmap.Config.RGB_565, true);
    }


    /**
     * Finds at most one face, draws on the bitmap in place and shows it in faceImg; the bitmap
     * must be RGB_565 and mutable, as decodeFaceBitmap returns. Example: a midpoint of (100,120)
     * with eyesDis 40 gives a square from x 80..120 and y 100..140, with radius-10 circles at
     * (80,120) and (120,120).
     */
    public void markFace(Bitmap myBitmap, ImageView faceImg) {
        int width = myBitmap.getWidth();
        int height = myBitmap.getHeight();
        FaceDetector faceDetector = new FaceDetector(width, height, 1);
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        // The detector was sized for one face, so only faces[0] is filled; it stays null when no
        // face is found, and the drawing below is skipped.
        faceDetector.findFaces(myBitmap, faces);
        FaceDetector.Face face = faces[0];
        Log.d("FaceDet", "Face [" + face + "]");

        if (face != null) {
            Log.d("FaceDet", "Face [0] - Confidence [" + face.confidence() + "]");

            //获取两眼之间的中点
            PointF eyesMidPoint = new PointF();
            face.getMidPoint(eyesMidPoint);
            //获取两眼间的距离
            float eyesDis = face.eyesDistance();
            //把两眼的坐标点和两眼的距离封装在一个RectF中
            RectF mRect = new RectF();
            mRect.left = eyesMidPoint.x - eyesDis / 2;
            mRect.right = eyesMidPoint.x + eyesDis / 2;
            mRect.top = eyesMidPoint.y - eyesDis / 2;
            mRect.bottom = eyesMidPoint.y + eyesDis / 2;
            // The canvas wraps myBitmap itself, so the caller's bitmap is changed rather than a
            // copy.
            Canvas canvas = new Canvas(myBitmap);
            Paint myPaint = new Paint();
            myPaint.setAntiAlias(true);
            myPaint.setStrokeWidth(2);
            myPaint.setStyle(Paint.Style.STROKE);
            myPaint.setColor(Color.BLUE);
            canvas.drawCircle(mRect.left, eyesMidPoint.y, 10, myPaint);
            canvas.drawCircle(mRect.right, eyesMidPoint.y, 10, myPaint);
            canvas.drawRect(mRect, myPaint);
            faceImg.setImageBitmap(myBitmap);
        }
    }

    /**
     * 设置监听
     */
    @Override
    protected void setUiListener() {
        // The five tiles share the permission-gated listener, while the user-center icon uses its
        // own listener and opens the about page without a permission check.
        getBinding().linearPip.setOnClickListener(onClickListener);
        getBinding().linearPipCamera.setOnClickListener(onClickListener);
        getBinding().linearPingTu.setOnClickListener(onClickListener);
        getBinding().linearMeiTu.setOnClickListener(onClickListener);
        getBinding().linearJianTieBo.setOnClickListener(onClickListener);
        getBinding().imageUserCenter.setOnClickListener(onAboutClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // While the flag is false, any tile tap only asks for storage permission and returns;
            // on success the flag is set and performClick replays the same tap, which now passes
            // this check. On refusal nothing further happens.
            if (!isSdCardPermission) {
                PermissionApply.INSTANCE.applyPermission(getActivity(), PermissionConstant.INSTANCE.getPERMISSION_SDCARD_MESSAGE(), PermissionConstant.INSTANCE.getPERMISSION_SDCARD_TASK_REFUSE_MESSAGE(), PermissionConstant.INSTANCE.getPERMISSION_SDCARD(), new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean success) {
                        if (success) {
                            isSdCardPermission = true;
                            v.performClick();
                        }
                        return null;
                    }
                });
                return;
            }
            int vId = v.getId();
            if (vId == R.id.linearPip) { // 我的画中画
                PIPCameraActivityPip.start(getActivity());
            } else if (vId == R.id.linearPipCamera) { // 画中画相机
                // Camera permission is asked on every camera tap, and toCamera runs only when the
                // callback reports success.
                PermissionApply.INSTANCE.applyPermission(getActivity(), PermissionConstant.INSTANCE.getPERMISSION_CAMERA_MESSAGE(), PermissionConstant.INSTANCE.getPERMISSION_CAMERA_REFUSE_MESSAGE(), PermissionConstant.INSTANCE.getPERMISSION_CAMERA(), new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean success) {
                        if (success) {
                            toCamera();
                        }
                        return null;
                    }
                });
            } else if (vId == R.id.linearPingTu) { // 画中画抠脸
                PipImageSelectActivityPip.start(getActivity(), false, false, false);
            } else if (vId == R.id.linearMeiTu) { // 画中画美图
                // A single gallery image goes straight to the collage screen with both the
                // scrap-book and shape flags false.
                openGallery(MEITU_REQUEST_CODE, 1);
            } else if (vId == R.id.linearJianTieBo) { // 画中画剪贴
                PipImageSelectActivityPip.start(getActivity(), false, true, false);
            } else if (vId == R.id.imageUserCenter) { // 关于我们
                PipAboutActivityPip.start(getActivity());
            }
        }
    };

    private View.OnClickListener onAboutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vId = v.getId();
            if (vId == R.id.imageUserCenter) { // 关于我们
                PipAboutActivityPip.start(getActivity());
            }
        }
    };

    private void showAd() {
        PipAdManage.getAdManage().isShowAd();
    }

    /**
     * Matched in onActivityResult for the camera capture; gallery picks return through the
     * PictureSelector callback instead.
     */
    public final int CAMERA_REQUEST_CODE = 2;
    public final int PIN_TU_REQUEST_CODE = 3;
    public final int MEITU_REQUEST_CODE = 4;
    public final int JIAN_TIEBO_REQUEST_CODE = 5;

    /**
     * Capture target set by toCamera and read back when the camera result arrives, so toCamera
     * must run first.
     */
    private File mImageFile = null;

    /**
     * Opens a single-select image gallery without a camera entry.
     */
    private void openGallery(int requestCode, int type) {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(ImageGlideEngine.createGlideEngine())
                .isDisplayCamera(false)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Only the first selected item's path is parsed into a Uri and passed on
                        // as a one-element list.
                        onGalleryOkImageArray(Arrays.asList(Uri.parse(result.get(0).getPath())), false, false);
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                    }
                });

    }

    /**
     * 启动相机，让用户拍照
     */
    private void toCamera() {
        // Each capture overwrites the same pip.jpg in the cache directory. Any exception, such as
        // no activity being able to handle the capture intent, ends in the not_camera toast.
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            mImageFile = new File(FileUtils.getCacheFilesDir(getApplication(), "cache"), "pip.jpg");
            Uri imageUri;
            if (AndroidUtil.isNougatOrLater()) {
                imageUri = FileProvider.getUriForFile(getApplication(), getPackageName() + ".fileprovider", mImageFile);
            } else {
                imageUri = Uri.fromFile(mImageFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, CAMERA_REQUEST_CODE);

            PipAdManage.getAdManage().setClickAd(true);
        } catch (Exception e) {
            ToastUtils.showToast(getString(com.cydadex.library.R.string.not_camera));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled capture leaves the screen as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA_REQUEST_CODE) {
                Tiny.BitmapCompressOptions options = new Tiny.BitmapCompressOptions();
                // Tiny compresses the captured file into a bitmap with default options, and its
                // callback hands the result to rotateBitmap.
                Tiny.getInstance().source(mImageFile).asBitmap().withOptions(options).compress(new BitmapCallback() {
                    @Override
                    public void callback(boolean isSuccess, Bitmap bitmap) {
                        rotateBitmap(mImageFile.getPath(), bitmap);
                    }
                });
            }
        }
    }

    /**
     * 获取图片创建画中画页面
     *
     * @param uriList     通过相册选择或相机拍摄获取到的图片集合
     * @param isScrapBook true表示是剪贴簿布局
     */
    public void onGalleryOkImageArray(List<Uri> uriList, boolean isScrapBook, boolean isShape) {
        // Builds two parallel arrays indexed like uriList, holding each resolved file path and its
        // EXIF degrees, then starts PipCollageActivity with them under the keys below. An empty
        // list still starts the activity, with empty arrays.
        String[] mArraySelectedFilePath;
        int[] mArraySelectedFileOrientation;
        String filePath;
        Intent intent;
        mArraySelectedFilePath = new String[uriList.size()];
        mArraySelectedFileOrientation = new int[uriList.size()];
        for (int i = 0; i < uriList.size(); i++) {
            // 根据Uri获取文件位置
            filePath = FileUtils.getPath(getApplication(), uriList.get(i));
            mArraySelectedFilePath[i] = filePath;
            mArraySelectedFileOrientation[i] = readPictureDegree(mArraySelectedFilePath[i]);
        }

        // 启动画中画页面
        intent = new Intent(getActivity(), PipCollageActivity.class);
        intent.putExtra("photo_id_list", mArraySelectedFilePath);
        intent.putExtra("photo_orientation_list", mArraySelectedFileOrientation);
        intent.putExtra("is_scrap_book", isScrapBook);
        intent.putExtra("is_shape", isShape);
        startActivity(intent);
    }

    /*
     * 读取图片属性：旋转的角度
     * @param path 图片绝对路径
     * @return degree旋转的角度
     */
    public static int readPictureDegree(String path) {
        // Maps the EXIF orientation to 0, 90, 180 or 270; an unreadable file (IOException) and
        // every other orientation value, including undefined and flipped ones, give 0. Example:
        // ORIENTATION_ROTATE_270 returns 270.
        int degree = 0;
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exifInterface != null) {
            // 读取图片中相机方向信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        }

        return degree;
    }

    /**
     * The degree is read from the file at path, not from the compressed bitmap. For degree 90, a
     * 400x300 bitmap becomes 300x400, filtered. Any exception, for example a null bitmap, is only
     * printed, and the editor does not open.
     */
    private void rotateBitmap(String path, Bitmap sourceBitmap) {
        try {
            int degree = readPictureDegree(path);
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);

            // The rotated bitmap is handed over through the application object rather than the
            // intent, and the editor started next reads it from there.
            BaseApplication.getApp().setPipImage(Bitmap.createBitmap(sourceBitmap, 0, 0,
                    sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true)); // 保存图片

            PIPCameraActivityPip.start(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                long secondTime = System.currentTimeMillis();
                // Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500
                // (1500 apart) finishes; a press at 12500 instead (2500 apart) shows the toast
                // again and stores 12500.
                if (secondTime - firstTime > 2000) {//如果两次按键时间间隔大于2秒，则不退出
                    ToastUtils.showToast("再按一次退出程序");
                    firstTime = secondTime;// 更新firstTime
                    return true;
                } else {//两次按键小于2秒时，退出应用
                    finish();
                }
            }
        }
        // Other keys and the finishing back press fall through to the default handling.
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Static no-op listener handed to the verify dialog in initUiData.
     */
    static SlideVerifyDialog.OnSlideVerifyListener mOnSlideVerifyListener = new SlideVerifyDialog.OnSlideVerifyListener() {
        @Override
        public void verifyPass() {
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // Scheduled only when the share count is exactly 1 and the prompt has not been answered;
        // the runnable sets the count to 2, so this check fails afterwards while the count stays
        // 2.
        if (BaseApplication.getApp().getShareCount() == 1 && !PreferenceUtils.getPrefBoolean(this, SHARE_STATE, false)) {
            handler.postDelayed(runnable, 2500);//延时2.5秒
        }

        if (!isSdCardPermission) {
            // Re-checked only while false, so a grant made while the screen was away is picked up;
            // once true it is not checked again.
            isSdCardPermission = PermissionsUtils.hasPermissions(getApplication(), permissions);
        }
    }

    @Override
    protected void onPause() {
        // A prompt still waiting is dropped; the next onResume schedules it again.
        super.onPause();
        // A prompt still waiting is dropped; the next onResume schedules it again.
        handler.removeCallbacks(runnable);
    }

    /**
     * Dismisses any earlier dialog, then shows a non-cancelable one; both buttons store
     * SHARE_STATE as true, and the positive button also calls IntentUtils.goAppShop with this
     * package name.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            //关闭上一个正在显示的dialog
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            BaseApplication.getApp().setShareCount(2);
            dialog = new AlertDialog.Builder(PIPCameraMainActivityPip.this).create();
            dialog.setCancelable(false);
            dialog.setMessage("请给我们一个5星好评吧!犒劳我们几个月的熬夜 ≧◇≦");
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "去评价", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    IntentUtils.goAppShop(PIPCameraMainActivityPip.this, getPackageName(), "");
                    PreferenceUtils.setPrefBoolean(getApplication(), SHARE_STATE, true);
                    // The listener's dialog parameter hides the field, so the field is cleared
                    // through the qualified outer this.
                    PIPCameraMainActivityPip.this.dialog = null;
                }
            });
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "算了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PreferenceUtils.setPrefBoolean(getApplication(), SHARE_STATE, true);
                    PIPCameraMainActivityPip.this.dialog = null;
                }
            });
            dialog.show();
        }
    };
}
