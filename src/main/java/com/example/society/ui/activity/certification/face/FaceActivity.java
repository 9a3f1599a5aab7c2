/*
 * Runs a camera-based face liveness check, then uploads the captured face image with identity and
 * location headers and routes on by the server's answer. initView reads the intent extras chosen
 * by "type" and adds a SurfaceView. onResume and surfaceChanged call startPreview, which opens the
 * camera picked by the "camera" extra and makes this activity the preview callback. Each frame
 * goes to a liveness strategy built on the first frame; on an OK result, onLivenessCompletion
 * writes the "HeadDown" image to a temp JPEG and passes it to the presenter's sendimage, which
 * answers through setdata or setgongshang. A location listener, running from onStart until a fix
 * arrives, fills the province, city and district fields that the upload headers read.
 */
package com.example.society.ui.activity.certification.face;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.aip.face.stat.Ast;
import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ILivenessStrategy;
import com.baidu.idl.face.platform.ILivenessStrategyCallback;
import com.baidu.idl.face.platform.ui.FaceSDKResSettings;
import com.baidu.idl.face.platform.ui.utils.CameraUtils;
import com.baidu.idl.face.platform.ui.utils.VolumeUtils;
import com.baidu.idl.face.platform.ui.widget.FaceDetectRoundView;
import com.baidu.idl.face.platform.utils.APIUtils;
import com.baidu.idl.face.platform.utils.Base64Utils;
import com.baidu.idl.face.platform.utils.CameraPreviewUtils;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.example.society.R;
import com.example.society.base.certification.ListAuthenticBean;
import com.example.society.base.certification.NewUploadBean;
import com.example.society.base.certification.UploadIdFirstBean;
import com.example.society.base.qualification.QualificationBean;
import com.example.society.databinding.ActivityFaceBinding;
import com.example.society.ui.activity.audit.AuditActivity;
import com.example.society.ui.activity.certification.face.success.CertificateSuccessActivity;
import com.example.society.ui.activity.home.gongshangshenhe.InductrialInjuryAuditActivity;
import com.example.society.ui.mvp.MvpActivity;
import com.example.society.utils.LocationService;
import com.example.society.utils.StringUtils;
import com.example.society.utils.TextUtils;
import com.example.society.widget.DefaultDialog;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.purewhite.ywc.purewhitelibrary.config.ToastUtils;
import com.purewhite.ywc.purewhitelibrary.config.bundle.BundleUtils;
import com.purewhite.ywc.purewhitelibrary.config.permisson.PermissonCallBack;
import com.purewhite.ywc.purewhitelibrary.config.share.SpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FaceActivity extends MvpActivity<ActivityFaceBinding, FacePresenter> implements FaceContract.UiView, SurfaceHolder.Callback, Camera.PreviewCallback, Camera.ErrorCallback, VolumeUtils.VolumeCallback, ILivenessStrategyCallback {
    /**
     * Filled only when type is "5"; supplies the REGISTER_ID-side values (card_url, id_card,
     * user_id) for the upload headers.
     */
    private QualificationBean.DataBean.ListBean qualificationbean;


    @Override
    protected int getLayout() {
        return R.layout.activity_face;
    }

    @Override
    protected void initView() {
        // Request code 1; on success the permission callback below clears the picture-selector
        // image cache. Sound starts enabled only when the music stream volume is above zero and
        // the SDK config also allows sound.
        startPermisson(1, permissonCallBack, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        FaceSDKResSettings.initializeResId();
        mFaceConfig = FaceSDKManager.getInstance().getFaceConfig();
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mIsEnableSound = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0 && mFaceConfig.isSound;
        if (mIsEnableSound) {
            mDataBinding.tvSpeech.setText("关闭声音");
        } else {
            mDataBinding.tvSpeech.setText("打开声音");
        }
        // camera "1" selects a front-facing camera in open and startPreview; any other value, null
        // included, selects the back camera. clear, authentication and type are passed on to the
        // presenter with the upload.
        clear = getIntent().getStringExtra("clear");
        camera = getIntent().getStringExtra("camera");
        authentication = getIntent().getStringExtra("authentication");
        type = getIntent().getStringExtra("type");
        // The type decides which bean is read. Types 2, 3 and 4 share the "id_card" extra. The
        // header-building branch in onLivenessCompletion reads the bean that matches the same
        // type, so the extra must be present for that type.
        if ("1".equals(type)) {//数据填报
            listauthenticbean = (ListAuthenticBean.DataBean) getIntent().getSerializableExtra("listauthentic_data");
        } else if ("2".equals(type) || "3".equals(type)) { //工人账户变更||法人账户变更
            uploadIDBean = (UploadIdFirstBean) getIntent().getSerializableExtra("id_card");
        } else if ("4".equals(type)) {//工人身份证校验
            uploadIDBean = (UploadIdFirstBean) getIntent().getSerializableExtra("id_card");
        } else if ("5".equals(type)) {//注册
            qualificationbean = (QualificationBean.DataBean.ListBean) getIntent().getSerializableExtra("qualificationbean");
        }

        // The display size is used for the surface size, the best preview size and the face
        // detection rectangle.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        mDisplayWidth = metric.widthPixels;
        mDisplayHeight = metric.heightPixels;
        mDataBinding.titleBarLayout.centerText.setText(getResources().getText(R.string.face));
        mDataBinding.titleBarLayout.soundExt.setVisibility(View.VISIBLE);

        mSurfaceView = new SurfaceView(this);
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.setSizeFromLayout();
        mSurfaceHolder.addCallback(this);
        // The surface takes 75% of each display dimension and is centered; for example, a
        // 1080x1920 display gives an 810x1440 surface.
        int surfaceWidth = (int) (mDisplayWidth * (0.75f));
        int surfaceHeight = (int) (mDisplayHeight * (0.75f));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(surfaceWidth, surfaceHeight, Gravity.CENTER);
        mSurfaceView.setLayoutParams(layoutParams);
        mDataBinding.livenessSurfaceLayout.addView(mSurfaceView);
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mDataBinding.titleBarLayout.soundExt.setImageResource(mIsEnableSound ? R.mipmap.ic_enable_sound_ext : R.mipmap.ic_disable_sound_ext);
    }

    @Override
    protected void onClickUtils(View view) {
        // left_img closes the screen through finish, which also releases the camera and stops
        // location. Both sound views share one toggle.
        switch (view.getId()) {
            case R.id.left_img:
                this.finish();
                break;
            case R.id.sound_ext:
            case R.id.tv_speech:
                // The sound flag is flipped before the label is set, and the new value goes to the
                // live strategy, if any, so the next prompt follows it.
                mIsEnableSound = !mIsEnableSound;
                if (mIsEnableSound) {
                    mDataBinding.tvSpeech.setText("关闭声音");
                } else {
                    mDataBinding.tvSpeech.setText("打开声音");
                }
                mDataBinding.titleBarLayout.soundExt.setImageResource(mIsEnableSound ? R.mipmap.ic_enable_sound_ext : R.mipmap.ic_disable_sound_ext);
                if (mILivenessStrategy != null) {
                    mILivenessStrategy.setLivenessStrategySoundEnable(mIsEnableSound);

                }
                break;
        }
    }

    /**
     * 是否有声音
     */
    protected volatile boolean mIsEnableSound = true;

    @Override
    public void volumeChanged() {
        try {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                int streamVolumeAfter = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                mIsEnableSound = streamVolumeAfter > 0;
                mDataBinding.titleBarLayout.soundExt.setImageResource(mIsEnableSound ? R.mipmap.ic_enable_sound_ext : R.mipmap.ic_disable_sound_ext);
                if (mILivenessStrategy != null) {
                    mILivenessStrategy.setLivenessStrategySoundEnable(mIsEnableSound);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks are cleared before stopPreview so that no frame or error reaches this activity
     * while the camera is released. The finally block releases and nulls the camera even if
     * stopping throws. Removing the holder callback keeps surfaceChanged from restarting the
     * preview, and dropping the strategy makes the next frame build a new one with the current
     * preview size. mCameraParam is kept.
     */
    protected void stopPreview() {
        if (this.mCamera != null) {
            try {
                this.mCamera.setErrorCallback(null);
                this.mCamera.setPreviewCallback(null);
                this.mCamera.stopPreview();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CameraUtils.releaseCamera(this.mCamera);
                this.mCamera = null;
            }
        }
        if (mSurfaceHolder != null) {
            mSurfaceHolder.removeCallback(this);
        }
        if (mILivenessStrategy != null) {
            mILivenessStrategy = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        if (mIsCompletion) {
            return;
        }
        if (mILivenessStrategy == null) {
            mILivenessStrategy = FaceSDKManager.getInstance().getLivenessStrategyModule();
            mILivenessStrategy.setPreviewDegree(mPreviewDegree);
            mILivenessStrategy.setLivenessStrategySoundEnable(mIsEnableSound);
            // 获取人脸框区域坐标及宽高（与绘制相同的坐标）
            Rect faceRoundRect = FaceDetectRoundView.getPreviewDetectRect(mDisplayWidth, mPreviewHeight, mPreviewWidth);
            mILivenessStrategy.setLivenessStrategyConfig(mFaceConfig.getLivenessTypeList(), mPreviewRect, faceRoundRect, FaceActivity.this);
        }
        // Each frame is passed on; the strategy reports progress and the final status through
        // onLivenessCompletion on this activity.
        mILivenessStrategy.livenessStrategy(bytes);
    }

    @Override
    public void onError(int error, Camera camera) {

    }

    /**
     * surfaceCreated
     *
     * @param surfaceHolder surfaceHolder
     */
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        mIsCreateSurface = true;
    }

    /**
     * surfaceChanged
     *
     * @param surfaceHolder surfaceHolder
     * @param format        format
     * @param width         width
     * @param height        height
     */
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // The size is stored before the null-surface check. startPreview reuses an open camera, so
        // this reapplies the parameters and restarts the preview instead of reopening.
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        if (surfaceHolder.getSurface() == null) {
            return;
        }
        startPreview(camera);
    }

    /**
     * surfaceDestroyed
     *
     * @param surfaceHolder surfaceHolder
     */
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        mIsCreateSurface = false;
    }

    /**
     * Set in startPreview to (0, 0, previewHeight, previewWidth), the camera size turned to
     * portrait; the strategy receives it as the preview area.
     */
    private Rect mPreviewRect = new Rect();
    /**
     * Rotation handed to the liveness strategy; see startPreview for how it is derived.
     */
    protected int mPreviewDegree;
    protected int mPreviewHeight;
    protected int mPreviewWidth;
    protected ILivenessStrategy mILivenessStrategy;
    protected FaceConfig mFaceConfig;
    protected int mCameraId;
    protected Camera.Parameters mCameraParam;
    protected Camera mCamera;
    /**
     * Filled in initView from the window's display metrics; zero until then.
     */
    protected int mDisplayWidth = 0;
    protected int mDisplayHeight = 0;
    protected int mSurfaceWidth = 0;
    protected int mSurfaceHeight = 0;

    /**
     * mBase64ImageMap:key为场景，value为拍照生成的base64
     */
    protected HashMap<String, String> mBase64ImageMap = new HashMap<>();

    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message,
                                     HashMap<String, String> base64ImageMap) {

        if (mIsCompletion) {
            return;
        }

        // Tips and the face circle are refreshed for every status, including the final one.
        onRefreshView(status, message);
        Log.e("onLivenessCompletion: ", status + "");
        if (status == FaceStatusEnum.OK) {
            // The flag is set before saving, so onPreviewFrame stops feeding frames while the
            // image is written and uploaded.
            mIsCompletion = true;
            Log.e("onLivenessCompletion: ", base64ImageMap.toString());
            saveImage(base64ImageMap);
            Ast.getInstance().faceHit(
                    "liveness"); // 采集参与活体检测，并且检测成功，进行打点
        } else if (status == FaceStatusEnum.Error_DetectTimeout
                || status == FaceStatusEnum.Error_LivenessTimeout
                || status == FaceStatusEnum.Error_Timeout) {
            // Only the three timeout statuses end the check with a dialog whose button closes the
            // screen; other failure statuses only update the tips while detection continues.
            showMessageDialog("活体识别失败", "人脸识别失败");
        }

        if (status == FaceStatusEnum.OK && mIsCompletion) {
            // TYPE is always "2". The identity keys depend on type: 1 uses the data-entry bean, 5
            // uses the stored "UserId" as REGISTER_ID, 4 sends only FACADEID and IDCARD, and the
            // remaining types, 2 and 3 included, send all four from the id-card bean.
            headers = new HashMap<>();
            headers.put("TYPE", "2");
            if ("1".equals(type)) { //数据填报跳转过来
                headers.put("REGISTER_ID", listauthenticbean.getREGISTER_ID());
                headers.put("FACADEID", listauthenticbean.getFACADEID());
                headers.put("IDCARD", listauthenticbean.getIDCARD());
                headers.put("AUTHENTIC_ID", listauthenticbean.getAUTHENTIC_ID());

            } else if ("5".equals(type)) {//注册跳转过来
                headers.put("REGISTER_ID", SpUtils.builder(false).getString("UserId"));
                headers.put("FACADEID", qualificationbean.card_url);
                headers.put("IDCARD", qualificationbean.id_card);
                headers.put("AUTHENTIC_ID", qualificationbean.user_id);
            } else if ("4".equals(type)) {//工人身份证校验
                headers.put("FACADEID", uploadIDBean.getData().getFACADEID());
                headers.put("IDCARD", uploadIDBean.getData().getIDCARD());
            } else {   //工人和地址账户变更
                headers.put("REGISTER_ID", uploadIDBean.getData().getREGISTER_ID());
                headers.put("FACADEID", uploadIDBean.getData().getFACADEID());
                headers.put("IDCARD", uploadIDBean.getData().getIDCARD());
                headers.put("AUTHENTIC_ID", uploadIDBean.getData().getAUTHENTIC_ID());
            }
            // When no location has arrived yet, the field is null and an empty header is sent, so
            // the upload never waits for a location fix.
            headers.put("PROVINCE", TextUtils.isNullorEmpty(province) ? "" : StringUtils.encodeHeadInfo(province));
            headers.put("CITY", TextUtils.isNullorEmpty(city) ? "" : StringUtils.encodeHeadInfo(city));
            headers.put("COUNTY", TextUtils.isNullorEmpty(district) ? "" : StringUtils.encodeHeadInfo(district));
            // filePath is set by saveImage just above; a failed save uploads nothing.
            if (filePath != null) {
                mPresenter.sendimage(authentication, headers, new File(filePath), type, clear);
            }
        }

    }

    /**
     * Built on first use; later calls show the same dialog with the title and message from its
     * first call.
     */
    private DefaultDialog mDefaultDialog;

    /**
     * 弹出对话框
     *
     * @param title   对话框标题
     * @param message 对话框内容
     */
    private void showMessageDialog(String title, String message) {
        if (mDefaultDialog == null) {
            DefaultDialog.Builder builder = new DefaultDialog.Builder(this);
            mDefaultDialog = builder.setTitle(title).setMessage(message).setNegativeButton("确认",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mDefaultDialog.dismiss();
                            finish();
                        }
                    }).create();
            mDefaultDialog.setCancelable(true);
        }
        // Dismissing first means a second call reshows the one dialog instead of layering another.
        mDefaultDialog.dismiss();
        mDefaultDialog.show();
    }

    /**
     * Success statuses show the check mark and clear the warning. The four out-of-range head-pose
     * statuses show the warning icon with the fixed standard text and ignore the message. HeadDown
     * and every other status show the message; all but HeadDown and the success statuses switch
     * the circle's draw state on.
     */
    private void onRefreshView(FaceStatusEnum status, String message) {
        switch (status) {
            case Liveness_Completion:
            case Liveness_OK:
            case OK:
                onRefreshTipsView(false, message);
                mDataBinding.livenessFaceRound.processDrawState(false);
                onRefreshSuccessView(true);
                break;
            case Liveness_HeadDown: // 提示点头
                onRefreshTipsView(false, message);
                mDataBinding.livenessFaceRound.processDrawState(false);
                onRefreshSuccessView(false);
                break;
            case Detect_PitchOutOfUpMaxRange:
            case Detect_PitchOutOfDownMaxRange:
            case Detect_PitchOutOfLeftMaxRange:
            case Detect_PitchOutOfRightMaxRange:
                onRefreshTipsView(true, message);
                mDataBinding.livenessFaceRound.processDrawState(true);
                onRefreshSuccessView(false);
                break;
            default:
                onRefreshTipsView(false, message);
                mDataBinding.livenessFaceRound.processDrawState(true);
                onRefreshSuccessView(false);
                break;
        }
    }

    protected Drawable mTipsIcon;

    /**
     * onRefreshTipsView
     *
     * @param showWarning 是否需要显示大角度警告图标
     * @param message   文案提示
     */
    private void onRefreshTipsView(boolean showWarning, String message) {
        if (showWarning) {
            // The icon is loaded once and scaled to 70% of its minimum size; for example, a 40x40
            // drawable gets 28x28 bounds.
            if (mTipsIcon == null) {
                mTipsIcon = getResources().getDrawable(R.mipmap.ic_warning);
                mTipsIcon.setBounds(0, 0, (int) (mTipsIcon.getMinimumWidth() * 0.7f),
                        (int) (mTipsIcon.getMinimumHeight() * 0.7f));
                mDataBinding.livenessTopTips.setCompoundDrawablePadding(15);
            }
            mDataBinding.livenessTopTips.setBackgroundResource(R.drawable.bg_tips);
            mDataBinding.livenessTopTips.setText(R.string.detect_standard);
            mDataBinding.livenessTopTips.setCompoundDrawables(mTipsIcon,
                    null, null, null);
        } else {
            mDataBinding.livenessTopTips.setBackgroundResource(R.drawable.bg_tips_no);
            mDataBinding.livenessTopTips.setCompoundDrawables(null, null, null, null);
            // A null or empty message leaves the previous tip text on screen.
            if (!TextUtils.isNullorEmpty(message)) {
                mDataBinding.livenessTopTips.setText(message);
            }
        }
    }

    /**
     * onRefreshSuccessView
     *
     * @param isSuccess 验证是否成功
     */
    private void onRefreshSuccessView(boolean isSuccess) {
        // The tag serves as a once-only flag. The margins centre the image horizontally on the
        // face circle and straddle its top edge; for example, centerX 540, top 300 and a 100x100
        // image give margins of 490 and 250.
        if (mDataBinding.livenessSuccessImage.getTag() == null) {
            Rect faceRoundRect = mDataBinding.livenessFaceRound.getFaceRoundRect();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                    mDataBinding.livenessSuccessImage.getLayoutParams();
            layoutParams.setMargins(faceRoundRect.centerX() - mDataBinding.livenessSuccessImage.getWidth() / 2,
                    faceRoundRect.top - mDataBinding.livenessSuccessImage.getHeight() / 2, 0, 0);
            mDataBinding.livenessSuccessImage.setLayoutParams(layoutParams);
            mDataBinding.livenessSuccessImage.setTag("setlayout");
        }
        mDataBinding.livenessSuccessImage.setVisibility(isSuccess ? View.VISIBLE : View.INVISIBLE);
    }

    private Map<String, String> headers;
    /**
     * Written by the location listener and read when the upload headers are built; null until a
     * valid fix arrives.
     */
    private String province, city, district;
    private PermissonCallBack permissonCallBack = new PermissonCallBack() {
        @Override
        public void onPermissonSuccess(int requestCode) {
            if (requestCode == 1) {
                PictureFileUtils.deleteCacheDirFile(getContext(), PictureMimeType.ofImage());
            }
        }

        @Override
        public void onPermissonRepulse(int requestCode, String... permissons) {

        }
    };
    /**
     * Shared by onStart, onStop, finish and the listener; started in onStart and stopped on the
     * first usable fix.
     */
    private LocationService locationService = new LocationService(getContext());
    private UploadIdFirstBean uploadIDBean;
    private ListAuthenticBean.DataBean listauthenticbean;
    /**
     * Passed to sendimage; in setdata the value "否" makes the IS_SHOW case close the screen
     * instead of opening the audit page.
     */
    private String clear = "";
    private String camera;
    private String authentication;
    private String type;

    private File fileEye;

    /**
     * Set only after a successful save, so it stays null when the image could not be written and
     * the upload is then skipped.
     */
    private String filePath;

    /**
     * 保存bitmap
     *
     * @param map
     */
    private void saveImage(HashMap<String, String> map) {
        // Only the "HeadDown" entry of the SDK's image map is used. A missing or undecodable entry
        // gives a null bitmap, which takes the same failure path as a write error and shows the
        // failure dialog.
        Bitmap bitmap = base64ToBitmap(map.get("HeadDown"));
        try {
            fileEye = File.createTempFile("file", ".jpg");
            try (FileOutputStream out = new FileOutputStream(fileEye)) {
                // Compressed at quality 100. A false return from compress counts as a failure,
                // like a null bitmap.
                if (bitmap == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    throw new IOException("no face image");
                }
            }
            // Assigned after try-with-resources has closed the stream, so the path always names a
            // fully written file.
            filePath = fileEye.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            showMessageDialog("活体识别失败", "人脸识别失败");
        }
    }

    /**
     * base64转换成bitmap对象
     *
     * @param base64Data base64
     * @return bitmap
     */
    private static Bitmap base64ToBitmap(String base64Data) {
        // A null input returns null. BitmapFactory.decodeByteArray also returns null when the
        // bytes are not a decodable image.
        if (base64Data == null) {
            return null;
        }
        byte[] bytes = Base64Utils.decode(base64Data, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }


    @Override
    public void onResume() {
        // Volume keys control the music stream, whose level volumeChanged reads. The receiver
        // registered here is removed in onPause and finish. The preview starts here and is
        // restarted by surfaceChanged once the surface has its size.
        super.onResume();
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mVolumeReceiver = VolumeUtils.registerVolumeReceiver(FaceActivity.this, FaceActivity.this);
        if (mDataBinding.livenessTopTips != null) {
            mDataBinding.livenessTopTips.setText(R.string.detect_face_in);
        }
        startPreview(camera);
    }

    private Camera.CameraInfo info;

    /**
     * open
     *
     * @return Camera
     */
    private Camera open(String camera) {
        // Returns null when the device has no camera. Otherwise the first camera facing the wanted
        // way is opened; for example, with back at 0 and front at 1, camera "1" opens index 1. If
        // none matches, index 0 is used. mCameraId is stored for displayOrientation.
        Camera mCamera = null;
        int numCameras = Camera.getNumberOfCameras();
        if (numCameras == 0) {
            return null;
        }
        int index = 0;
        while (index < numCameras) {
            info = new Camera.CameraInfo();
            Camera.getCameraInfo(index, info);
            if ("1".equals(camera) ? info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT : info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                break;
            }
            index++;
        }
        if (index < numCameras) {
            mCamera = Camera.open(index);
            mCameraId = index;
        } else {
            mCamera = Camera.open(0);
            mCameraId = 0;
        }
        return mCamera;
    }

    /**
     * startPreview
     */
    protected void startPreview(String camera) {
        // The callback is re-added because stopPreview removed it, so that surfaceChanged can
        // restart the preview after a pause.
        if (mSurfaceView != null && mSurfaceView.getHolder() != null) {
            mSurfaceHolder = mSurfaceView.getHolder();
            mSurfaceHolder.addCallback(this);
        } else {
            Log.e("startPreview: ", "dfsa");
        }
        if (this.mCamera == null) {
            try {
                this.mCamera = open(camera);
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (this.mCamera == null) {
            return;
        }
        // Parameters are fetched only once and then reused, because stopPreview does not clear
        // them.
        if (this.mCameraParam == null) {
            this.mCameraParam = this.mCamera.getParameters();
        }
        this.mCameraParam.setPictureFormat(PixelFormat.JPEG);
        // Must run after open, since displayOrientation reads mCameraId.
        int displayOrientation = displayOrientation(this);
        this.mCamera.setDisplayOrientation(displayOrientation);
        this.mCameraParam.set("rotation", displayOrientation);
        // The front camera uses the display orientation; the back camera adds 180. For example, a
        // back camera with orientation 90 in portrait gives 90 and a preview degree of 270.
        if ("1".equals(camera)) {
            mPreviewDegree = displayOrientation;
        } else {
            mPreviewDegree = 180 + displayOrientation;
        }
        // The best supported preview size for the display; its x and y are in the camera's
        // landscape axes, which is why the rectangle below swaps them.
        Point point = CameraPreviewUtils.getBestPreview(this.mCameraParam, new Point(mDisplayWidth, this.mDisplayHeight));
        mPreviewWidth = point.x;
        mPreviewHeight = point.y;

        // Runs only when a strategy already exists from an earlier preview. It receives
        // mPreviewDegree, as onPreviewFrame gives it on first creation.
        if (mILivenessStrategy != null) {
            mILivenessStrategy.setPreviewDegree(mPreviewDegree);
        }

        mPreviewRect.set(0, 0, mPreviewHeight, mPreviewWidth);
        mCameraParam.setPreviewSize(mPreviewWidth, mPreviewHeight);
        this.mCamera.setParameters(this.mCameraParam);
        try {
            this.mCamera.setPreviewDisplay(mSurfaceHolder);
            // The preview is stopped before callbacks are set and then restarted, so calls from
            // both onResume and surfaceChanged work on a camera that is already running. On
            // failure the camera is released and nulled so that the next call reopens it.
            this.mCamera.stopPreview();
            this.mCamera.setErrorCallback(this);
            this.mCamera.setPreviewCallback(this);
            this.mCamera.startPreview();
        } catch (RuntimeException e) {
            e.printStackTrace();
            CameraUtils.releaseCamera(mCamera);
            mCamera = null;
        } catch (Exception e) {
            e.printStackTrace();
            CameraUtils.releaseCamera(mCamera);
            mCamera = null;
        }
    }

    /**
     * displayOrientation
     *
     * @param activity activity
     * @return orientation
     */
    private int displayOrientation(Context activity) {
        // Converts the screen rotation to degrees and combines it with the camera's mounting
        // orientation. Example: a front camera at 270 with rotation 0 gives (270+0)%360=270, then
        // (360-270)%360=90; a back camera at 90 with rotation 0 gives 90.
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int rotateDegrees = 0;
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                break;
            case Surface.ROTATION_90:
                rotateDegrees = 90;
                break;
            case Surface.ROTATION_180:
                rotateDegrees = 180;
                break;
            case Surface.ROTATION_270:
                rotateDegrees = 270;
                break;
            default:
                break;
        }

        // Used as the result only when the Gingerbread check fails and no camera info is read; it
        // is the inverse of the screen rotation.
        int result = (0 - rotateDegrees + 360) % 360;
        if (APIUtils.hasGingerbread()) {
            info = new Camera.CameraInfo();
            Camera.getCameraInfo(mCameraId, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (info.orientation + rotateDegrees) % 360;
                result = (360 - result) % 360;
            } else {
                result = (info.orientation - rotateDegrees + 360) % 360;
            }
        }
        return result;
    }


    @Override
    public void onPause() {
        // The camera is released whenever the screen leaves the foreground; onResume opens it
        // again and starts the preview.
        super.onPause();
        stopPreview();
        VolumeUtils.unRegisterVolumeReceiver(FaceActivity.this, mVolumeReceiver);
        mVolumeReceiver = null;
    }

    /**
     * mIsCreateSurface
     */
    protected boolean mIsCreateSurface = false;
    protected SurfaceHolder mSurfaceHolder;
    protected SurfaceView mSurfaceView;
    protected BroadcastReceiver mVolumeReceiver;

    /**
     * 是否完成活体检测
     */
    protected boolean mIsCompletion = false;

    @Override
    public void finish() {
        if (mILivenessStrategy != null) {
            mILivenessStrategy.reset();
        }
        VolumeUtils.unRegisterVolumeReceiver(FaceActivity.this, mVolumeReceiver);
        mVolumeReceiver = null;
        locationService.unregisterListener(mListener); //注销掉监听
        locationService.stop(); //停止定位服务
        stopPreview();
        super.finish();
    }

    @Override
    protected void onStart() {
        // Location runs only while the screen is visible; the listener stops the service earlier
        // once a fix or a diagnostic message arrives.
        super.onStart();
        // -----------location config ------------
        locationService.registerListener(mListener);
        LocationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        locationService.unregisterListener(mListener);
        locationService.stop();
    }

    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A result of type TypeCriteriaException is ignored and the service keeps running. Any
            // other result stores the names, which may be null, and stops the service, so only the
            // first result is kept.
            if (location != null) {
                if (location.getLocType() != BDLocation.TypeCriteriaException) {
                    //解析定位结果，
                    province = location.getProvince();
                    city = location.getCity();
                    district = location.getDistrict();
                    locationService.stop();
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            super.onConnectHotSpotMessage(s, i);

        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
            // Any diagnostic message also stops the service, so the location fields may stay null
            // and the headers are sent empty.
            locationService.stop();
        }
    };

    @Override
    public void setdata(String data, NewUploadBean newUploadBean) {
        if ("1".equals(type)) { //数据填报
            if ("1".equals(data)) {
                ToastUtils.show("认证成功", 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                skipActivity(CertificateSuccessActivity.class, 2, null);
            } else {
                ToastUtils.show("认证未通过：照片对比差异大", 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                finish();
            }
        } else { //其它情况
            if (newUploadBean != null) {
                if (newUploadBean.isIS_SHOW()) {
                    Log.e("setdataisIS_SHOW: ", newUploadBean.isIS_SHOW() + "");
                    if (clear.equals("否")) {
                        finish();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("newUploadBean", newUploadBean);
                        if ("5".equals(type)) {//注册
                            bundle.putSerializable("qualificationbean", qualificationbean);
                        }
                        // Type "1" has already been handled by the outer branch, so this check
                        // always passes here and uploadIDBean is attached even when it is null, as
                        // for type 5.
                        if (!"1".equals(type)) {    //工人账户变更||法人账户变更 ||注册||工人身份证校验
                            bundle.putSerializable("uploadIDBean", uploadIDBean);
                        }
                        skipActivity(AuditActivity.class, 2, bundle);
                    }
                } else {
                    ToastUtils.show("认证成功", 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    skipActivity(CertificateSuccessActivity.class, 2, null);


                }
            } else {
                if ("1".equals(data)) {
                    ToastUtils.show("认证成功", 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    skipActivity(CertificateSuccessActivity.class, 2, null);
                } else {
                    ToastUtils.show("认证未通过：照片对比差异大", 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    finish();
                }
            }
        }


    }

    @Override
    public void setgongshang(float faceLiveness, float audit_score) {
        skipActivity(InductrialInjuryAuditActivity.class, 2, BundleUtils.buidler()
                .put("score", audit_score + "")
                .put("faceLiveness", faceLiveness + "")
                .put("authentication", authentication)
                .put("id_card", uploadIDBean).build());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            } else if (resultCode == 1000) {
                setResult(1000);
                finish();
            }
        }
    }
}
