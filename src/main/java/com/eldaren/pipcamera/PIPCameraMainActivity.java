/*
 * Runs the picture-in-picture camera app's home screen, where tiles lead to PIP editing, taking a
 * photo, collage, photo editing and scrapbook flows. Every tile click first needs storage
 * permission, and after it is granted the same view is clicked again in code. A camera capture is
 * written to a cached pip.jpg, compressed with Tiny, rotated by its EXIF angle, stored on the
 * application object and opened in PIPCameraActivity. Gallery picks from Matisse become arrays of
 * paths and angles for CollageActivity. onResume can schedule a rating dialog 2.5 s later, onPause
 * cancels it, and two back presses within 2 s exit.
 */
package com.eldaren.pipcamera;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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

import com.kylecorry.wu.permission.PermissionApply;
import com.kylecorry.wu.permission.PermissionConstant;
import com.luozm.captcha.dialog.SlideVerifyDialog;
import com.lyrebirdstudio.collagelib.CollageActivity;
import com.cydadex.ad.AdManage;
import com.cydadex.library.application.BaseApplication;
import com.cydadex.library.base.MTitleBaseActivity;
import com.cydadex.library.prefs.PreferenceUtils;
import com.cydadex.library.utils.AndroidUtil;
import com.cydadex.library.utils.FileUtils;
import com.cydadex.library.utils.IntentUtils;
import com.cydadex.library.utils.PermissionsUtils;
import com.cydadex.library.utils.ToastUtils;
import com.eldaren.pipcamera.databinding.ActivityPipCameraBinding;
import com.eldaren.pipcamera.viewmodel.PIPCameraMainViewModel;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.BitmapCallback;

import java.io.File;
import java.io.IOException;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PIPCameraMainActivity extends MTitleBaseActivity<PIPCameraMainViewModel, ActivityPipCameraBinding> {

    /**
     * Caches whether storage access is already granted; onResume or a grant callback sets it, and
     * nothing sets it back to false.
     */
    private boolean isSdCardPermission = false;
    /**
     * Checked together in onResume to decide whether the storage request at click time can be
     * skipped.
     */
    String[] permissions = new String[]{
            "android.permission.READ_MEDIA_IMAGES",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * Preference key that is set to true once either rating button is pressed; after that onResume
     * never schedules the prompt again.
     */
    private final String SHARE_STATE = "share_state";
    /**
     * Holds the rating dialog currently shown; the runnable dismisses any earlier one before it
     * builds a new one.
     */
    private AlertDialog dialog = null;
    private Handler handler = new Handler();

    static SlideVerifyDialog.OnSlideVerifyListener mOnSlideVerifyListener = new SlideVerifyDialog.OnSlideVerifyListener() {
        @Override
        public void verifyPass() {
        }
    };


    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, PIPCameraMainActivity.class);
        activity.startActivity(intent);
    }


    @Override
    public void initData() {
        //初始化广告
        showBanner(getBinding().linearBannerAd);
        // Gets the verify flag from the ad manager's config and shows the slide verification
        // dialog each time initData runs.
        SlideVerifyDialog slideVerifyDialog = new SlideVerifyDialog(this, AdManage.getAdManage().getConfigAd().isVerifyDialog(), mOnSlideVerifyListener);
        slideVerifyDialog.showDialog();
    }

    @Override
    public boolean isCreateTitle() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pip_camera;
    }

    @Override
    protected void initViews() {
        setViewModel(new PIPCameraMainViewModel());
        //初始化广告
        showAd();
    }

    /**
     * Returns a mutable RGB_565 copy of the bundled face image. FaceDetector only accepts RGB_565
     * bitmaps, and markFace draws onto this bitmap with a Canvas.
     */
    public Bitmap decodeFaceBitmap() {
        // The copy is mutable and RGB_565: FaceDetector only accepts that format, and markFace
        // draws on it.
        return BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.face).copy(Bitmap.Config.RGB_565, true);
    }

    public void markFace(Bitmap bitmap, ImageView imageView) {
        // Detects at most one face, using a detector sized to this bitmap.
        FaceDetector faceDetector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), 1);
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        faceDetector.findFaces(bitmap, faces);

        FaceDetector.Face face = faces[0];
        Log.d("FaceDet", "Face [" + face + "]");

        // If no face is found, neither the bitmap nor the image view is changed.
        if (face != null) {
            Log.d("FaceDet", "Face [0] - Confidence [" + face.confidence() + "]");

            PointF eyesMidPoint = new PointF();
            face.getMidPoint(eyesMidPoint);
            RectF rect = new RectF();
            // Builds a square one eye-distance wide, centred on the midpoint between the eyes. For
            // example, a midpoint of (100, 80) with an eye distance of 40 gives left 80, right
            // 120, top 60 and bottom 100.
            rect.left = eyesMidPoint.x - face.eyesDistance() / 2;
            rect.right = eyesMidPoint.x + face.eyesDistance() / 2;
            rect.top = eyesMidPoint.y - face.eyesDistance() / 2;
            rect.bottom = eyesMidPoint.y + face.eyesDistance() / 2;

            Canvas canvas = new Canvas(bitmap);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStrokeWidth(2);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLUE);

            // The circles sit at the square's left and right edges, at the eyes' height, to mark
            // the approximate eye positions.
            canvas.drawCircle(rect.left, eyesMidPoint.y, 10, paint);
            canvas.drawCircle(rect.right, eyesMidPoint.y, 10, paint);
            canvas.drawRect(rect, paint);
            // The caller's bitmap itself has been drawn on, not a copy.
            imageView.setImageBitmap(bitmap);
        }
    }


    @Override
    protected void setListener() {
        getBinding().linearPip.setOnClickListener(onClickListener);
        getBinding().linearPipCamera.setOnClickListener(onClickListener);
        getBinding().linearPingTu.setOnClickListener(onClickListener);
        getBinding().linearMeiTu.setOnClickListener(onClickListener);
        getBinding().linearJianTieBo.setOnClickListener(onClickListener);
        // The user-center icon uses its own listener, so it opens About without the
        // storage-permission check.
        getBinding().imageUserCenter.setOnClickListener(onAboutClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Without storage access, the click only asks for permission. On grant it sets the
            // flag and performClick runs this listener again, so the original action goes ahead;
            // on refusal nothing more happens.
            if (!isSdCardPermission) {
                PermissionApply.INSTANCE.applyPermission(getActivity(),
                        PermissionConstant.INSTANCE.getPERMISSION_SDCARD_MESSAGE(),
                        PermissionConstant.INSTANCE.getPERMISSION_SDCARD_TASK_REFUSE_MESSAGE(),
                        PermissionConstant.INSTANCE.getPERMISSION_SDCARD(), new Function1<Boolean, Unit>() {
                            @Override
                            public Unit invoke(Boolean isGranted) {
                                if (isGranted) {
                                    isSdCardPermission = true;
                                    view.performClick();
                                }
                                return null;
                            }
                        });
                return;
            }
            if (view.getId() == R.id.linearPip) {
                PIPCameraActivity.start(getActivity());
            } else if (view.getId() == R.id.linearPipCamera) {
                // Taking a photo also needs camera permission, asked for here on top of storage.
                PermissionApply.INSTANCE.applyPermission(getActivity(), PermissionConstant.INSTANCE.getPERMISSION_CAMERA_MESSAGE(),
                        PermissionConstant.INSTANCE.getPERMISSION_CAMERA_REFUSE_MESSAGE(), PermissionConstant.INSTANCE.getPERMISSION_CAMERA(),
                        new Function1<Boolean, Unit>() {
                            @Override
                            public Unit invoke(Boolean isGranted) {
                                if (isGranted) {
                                    toCamera();
                                }
                                return null;
                            }
                        });

            } else if (view.getId() == R.id.linearPingTu) {
                ImageSelectActivity.start(getActivity(), false, false,false);
            } else if (view.getId() == R.id.linearMeiTu) {
                // Photo editing allows one image from the gallery; the result arrives in
                // onActivityResult under MEITU_REQUEST_CODE.
                openGallery(MEITU_REQUEST_CODE, 1);
            } else if (view.getId() == R.id.linearJianTieBo) {
                // Differs from the collage tile only in the second flag, passed as true.
                ImageSelectActivity.start(getActivity(), false, true,false);
            } else if (view.getId() == R.id.imageUserCenter) {
                AboutActivity.start(getActivity());
            }
        }
    };
    private View.OnClickListener onAboutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.imageUserCenter) {
                AboutActivity.start(getActivity());
            }
        }
    };

    private void showAd() {
        if (AdManage.getAdManage().isShowAd()) {

        }
    }

    /**
     * requestCode routes the picked URIs back to onActivityResult, and size is the most images
     * that can be selected.
     */
    private void openGallery(int requestCode, int size) {
        Matisse.from(getActivity())
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, "PhotoPicker"))
                .countable(true)//true:选中后显示数字;false:选中后显示对号√
                .maxSelectable(size)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.80f)
                .theme(com.zhihu.matisse.R.style.Matisse_Dracula)
                .imageEngine(new GlideEngine())
                .forResult(requestCode);
    }


    public final int CAMERA_REQUEST_CODE = 2;

    private void toCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The same cache file is reused, so each capture overwrites the last one; the field
            // keeps it for onActivityResult.
            mImageFile = new File(FileUtils.getCacheFilesDir(getApplication(), "cache"), "pip.jpg");
            Uri imageUri;
            if (AndroidUtil.isNougatOrLater()) {
                imageUri = FileProvider.getUriForFile(getApplication(),
                        getPackageName() + ".fileprovider", mImageFile);
            } else {
                imageUri = Uri.fromFile(mImageFile);
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            PIPCameraMainActivity.this.startActivityForResult(intent, CAMERA_REQUEST_CODE);
            AdManage.getAdManage().setClickAd(true);
        } catch (Exception e) {
            // Any failure to build or launch the capture intent, such as no camera app being
            // present, ends in a toast.
            ToastUtils.showToast(getString(com.cydadex.library.R.string.not_camera));
        }


    }

    /**
     * onActivityResult handles this code and JIAN_TIEBO_REQUEST_CODE as gallery results, the same
     * way as MEITU_REQUEST_CODE.
     */
    public final int PIN_TU_REQUEST_CODE = 3;

    public final int MEITU_REQUEST_CODE = 4;

    public final int JIAN_TIEBO_REQUEST_CODE = 5;

    private File mImageFile = null;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == CAMERA_REQUEST_CODE) {//相机单图

                Tiny.BitmapCompressOptions options = new Tiny.BitmapCompressOptions();
                // Tiny decodes and compresses the captured file; its callback rotates the result
                // and moves on to PIPCameraActivity.
                Tiny.getInstance().source(mImageFile).asBitmap().withOptions(options).compress(new BitmapCallback() {
                    @Override
                    public void callback(boolean isSuccess, Bitmap bitmap) {
                        rotateBitmap(mImageFile.getPath(), bitmap);
                    }
                });
            } else if (requestCode == PIN_TU_REQUEST_CODE) {
                List<Uri> listSelect = Matisse.obtainResult(data);
                if (listSelect != null && listSelect.size() > 0)
                    onGalleryOkImageArray(listSelect, false, false);
            } else if (requestCode == MEITU_REQUEST_CODE) {
                List<Uri> listSelect = Matisse.obtainResult(data);
                if (listSelect != null && listSelect.size() > 0)
                    onGalleryOkImageArray(listSelect, false, false);
            } else if (requestCode == JIAN_TIEBO_REQUEST_CODE) {
                List<Uri> listSelect = Matisse.obtainResult(data);
                if (listSelect != null && listSelect.size() > 0)
                    onGalleryOkImageArray(listSelect, true, false);
            }
        }
    }

    /**
     * Builds two parallel arrays, so index i holds the path of pick i and its EXIF angle. Picking
     * two photos gives two arrays of length 2.
     */
    public void onGalleryOkImageArray(List<Uri> listSelect, boolean isScrapBook, boolean isShape) {

        String[] imagePathList = new String[listSelect.size()];
        int[] imageOrientationList = new int[listSelect.size()];
        for (int i = 0; i < listSelect.size(); i++) {
            // Turns the picked URI into a file path, because ExifInterface is given a path here.
            imagePathList[i] = FileUtils.getPath(getApplication(), listSelect.get(i));
            imageOrientationList[i] = readPictureDegree(imagePathList[i]);
        }

        Intent intent = new Intent(getActivity(), CollageActivity.class);
        intent.putExtra("photo_id_list", imagePathList);
        intent.putExtra("photo_orientation_list", imageOrientationList);
        intent.putExtra("is_scrap_book", isScrapBook);
        intent.putExtra("is_shape", isShape);

        startActivity(intent);
    }

    /**
     * 读取图片属性：旋转的角度
     *
     * @param path 图片绝对路径
     * @return degree旋转的角度
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exifInterface != null) {
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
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

    private void rotateBitmap(String path, Bitmap bitmap) {
        try {
            int degree = readPictureDegree(path);
            Matrix matrix = new Matrix();
            // An angle of 0 gives an unrotated copy. The filter flag smooths the pixels when the
            // angle is not a multiple of 90.
            matrix.postRotate(degree);
            // The rotated bitmap is handed to PIPCameraActivity through the application object
            // rather than through the intent.
            BaseApplication.getApp().setPipImage(Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true));

            PIPCameraActivity.start(getActivity());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private long firstTime = 0;


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The first press stores the time, shows a toast and is consumed. A second press within
        // 2000 ms finishes the activity. For example, presses at 0 and 1500 ms exit, while presses
        // at 0 and 2500 ms show the toast again and restart the timer. Because firstTime starts at
        // 0, the first press always shows the toast.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                ToastUtils.showToast("再按一次退出程序");
                firstTime = secondTime;
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Shows the rating prompt. Setting the share count to 2 stops onResume from scheduling it
     * again in this process, and either button saves SHARE_STATE so it is not scheduled in later
     * runs.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            BaseApplication.getApp().setShareCount(2);
            dialog = new AlertDialog.Builder(PIPCameraMainActivity.this).create();
            dialog.setCancelable(false);
            dialog.setMessage("请给我们一个5星好评吧!犒劳我们几个月的熬夜 ≧◇≦");
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "去评价", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Opens the app store page for this package.
                    IntentUtils.goAppShop(PIPCameraMainActivity.this, getPackageName(), "");
                    PreferenceUtils.setPrefBoolean(getApplication(), SHARE_STATE, true);
                    dialog = null;
                }
            });
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "算了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    PreferenceUtils.setPrefBoolean(getApplication(), SHARE_STATE, true);
                    dialog = null;
                }
            });
            dialog.show();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Schedules the prompt only when the share count is exactly 1 and the prompt has not been
        // answered yet.
        if (BaseApplication.getApp().getShareCount() == 1 && !PreferenceUtils.getPrefBoolean(this, SHARE_STATE, false))
            handler.postDelayed(runnable, 2500);
        // Checks again on each resume, so access granted elsewhere, such as in system settings, is
        // noticed. Once true, it is not checked again.
        if(!isSdCardPermission)
            isSdCardPermission = PermissionsUtils.hasPermissions(getApplication(), permissions);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A prompt still waiting is dropped; the next onResume posts it again.
        handler.removeCallbacks(runnable);
    }
}
