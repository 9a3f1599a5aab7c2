/*
 * Runs a certification step that optionally uploads an ID photo through the presenter and then
 * opens face capture with the chosen camera. The "home_type" extra sets the title and the
 * authentication label. Type 5 also reads a qualification bean and shows the manual-review prompt
 * at once. After an upload, setdata shows either that prompt or the camera chooser. The camera
 * buttons pass the face type, camera, label, review choice and the uploaded bean or qualification
 * bean to FaceActivity, whose OK or 1000 result is passed on to this screen's caller.
 */
package com.example.society.ui.activity.certification;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.example.society.R;
import com.example.society.config.TagUtils;
import com.example.society.base.certification.UploadIdFirstBean;
import com.example.society.base.qualification.QualificationBean;
import com.example.society.databinding.ActivityCertificateBinding;
import com.example.society.image.GlideEngine;
import com.example.society.ui.activity.certification.face.FaceActivity;
import com.example.society.ui.mvp.MvpActivity;
import com.example.society.utils.TextUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.purewhite.ywc.purewhitelibrary.app.AppUtils;
import com.purewhite.ywc.purewhitelibrary.config.bundle.BundleUtils;
import com.purewhite.ywc.purewhitelibrary.config.share.SpUtils;
import com.purewhite.ywc.purewhitelibrary.window.anim.WindowAnimStyle;
import com.purewhite.ywc.purewhitelibrary.window.dialog.utils.DialogUtils;
import com.purewhite.ywc.purewhitelibrary.window.utils.WindowPureUtils;

import java.io.File;
import java.util.List;

public class CertificateActivity extends MvpActivity<ActivityCertificateBinding, CertificatePresenter> implements CertificateContract.UiView {
    private int themeId;
    private String type;
    private DialogUtils cameraDialog;
    private DialogUtils tipsDialog;
    private UploadIdFirstBean uploadIDBean;
    private DialogUtils reviewDialog;
    /**
     * The review answer, "是" or "否", is sent to face capture as the "clear" extra.
     */
    private String clear = "否";
    /**
     * Stays empty when home_type is none of 1 to 5.
     */
    private String authentication = "";
    private QualificationBean.DataBean.ListBean qualificationbean;

    @Override
    protected void initView() {
        themeId = R.style.picture_default_style;
        type = getIntent().getStringExtra("home_type");
        // Types 1 and 3 share the pension label, 2 is work injury, 4 is work-injury review and 5
        // is qualification.
        if ("1".equals(type)) {
            mDataBinding.titleBarLayout.centerText.setText(getResources().getText(R.string.pension_certification));
            authentication = "养老";
        } else if ("2".equals(type)) {
            mDataBinding.titleBarLayout.centerText.setText(getResources().getText(R.string.work_injury_certification));
            authentication = "工伤";
        } else if ("3".equals(type)) {
            mDataBinding.titleBarLayout.centerText.setText(getResources().getText(R.string.exist_certification));
            authentication = "养老";
        } else if ("4".equals(type)) {
            mDataBinding.titleBarLayout.centerText.setText("工伤审核");
            authentication = "工伤审核";
        } else if ("5".equals(type)) {
            mDataBinding.titleBarLayout.centerText.setText("资格认证");
            authentication = "资格认证";
            qualificationbean = (QualificationBean.DataBean.ListBean) getIntent().getSerializableExtra("qualificationbean");
            // Type 5 skips the photo upload and asks about manual review straight away.
            showReviewDialog();
        }


    }

    private void showTipsDialog() {

        // Each dialog is built once and reused. Its clickable views are routed to onClickUtils
        // through setOnClickListener(this).
        if (tipsDialog == null) {
            tipsDialog = DialogUtils
                    .builder()
                    .setContentView(R.layout.dialog_tishi)
                    .setOnClickListener(this)
                    .setAnim(WindowAnimStyle.bottom_anim_window)
                    .buildDialog(getContext())
                    .setTextView(R.id.tv_submit, "开始人脸采集", true)
                    .setSplace(0.8f, 0);
        }
        // The tips dialog's submit button leads to the camera chooser.
        tipsDialog.show();
    }

    private void showReviewDialog() {
        if (reviewDialog == null) {
            reviewDialog = DialogUtils
                    .builder()
                    .setContentView(R.layout.dialog_three)
                    .setOnClickListener(this)
                    .setAnim(WindowAnimStyle.left_anim_window)
                    .buildDialog(getContext())
                    .setTextView(R.id.dialog_content, "您已连续认证失败，是否进入人工审核？", false)
                    .setTextView(R.id.dialog_sure, "是", true)
                    .setTextView(R.id.dialog_clear, "否", true)
                    .setSplace(0.8f, 0);
        }
        reviewDialog.show();
    }

    @Override
    public void setdata(UploadIdFirstBean uploadIDBean) {
        this.uploadIDBean = uploadIDBean;
        Log.e("setdataisIS_SHOW: ",uploadIDBean.isIS_SHOW()+"");
        // When the bean's show flag is true, the user is asked about manual review first.
        // Otherwise they go straight to camera choice.
        if (uploadIDBean.isIS_SHOW()) {
            showReviewDialog();
        } else {
            showCameraDialog();
        }

    }

    private void showCameraDialog() {
        if (cameraDialog == null) {
            cameraDialog = DialogUtils
                    .builder()
                    .setContentView(R.layout.dialog_chang)
                    .setOnClickListener(this)
                    .setAnim(WindowAnimStyle.bottom_anim_window)
                    .buildDialog(getContext())
                    .setTextView(R.id.front_camera, "开启前摄像头", true)
                    .setTextView(R.id.rear_camera, "开启后摄像头", true)
                    .setTextView(R.id.cancel, "取消", true)
                    .setSplace(0.8f, 0);

        }
        cameraDialog.show();
    }

    @Override
    protected void onClickUtils(View v) {
        // Recomputed on every click: 4 gives "4", 2 gives "3", 5 gives "5", and 1, 3 or a missing
        // type give "2". A click always comes before a picked photo returns, so faceType is set
        // before postphoto uses it.
        if ("4".equals(type)) {
            faceType = "4";
        } else if ("2".equals(type)) {
            faceType = "3";
        } else if ("5".equals(type)) {
            faceType = "5";
        } else {
            faceType = "2";
        }
        switch (v.getId()) {
            // Picks one image from the gallery with compression on. The result returns to
            // onActivityResult under CHOOSE_REQUEST.
            case R.id.tv_photo_album:
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        // 设置主题样式
                        .theme(themeId)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .compress(true)
                        .hideBottomControls(true)
                        .isCamera(false)
                        .minimumCompressSize(100)
                        .freeStyleCropEnabled(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.tv_photograph:
                // Uses the same settings as the gallery picker but opens the camera directly.
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())
                        .theme(themeId)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .compress(true)
                        .hideBottomControls(true)
                        .minimumCompressSize(100)
                        .freeStyleCropEnabled(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.tv_submit:
                showCameraDialog();
                break;
            case R.id.left_img:
                finish();
                break;
            // Answering yes goes through the tips dialog to the camera chooser, and answering no
            // goes to it directly. The two paths differ only in the value of clear.
            case R.id.dialog_sure:
                clear = "是";
                showTipsDialog();
                reviewDialog.dismiss();

                break;
            case R.id.dialog_clear:
                clear = "否";
                showCameraDialog();
                reviewDialog.dismiss();

                break;
            case R.id.cancel:
                // Cancelling camera choice closes the whole screen.
                cameraDialog.dismiss();
                finish();
                break;
            case R.id.front_camera:
                //人脸录制
                if ("4".equals(faceType)) {
                    skipActivity(FaceActivity.class, TagUtils.INTENT_FACE, BundleUtils.buidler()
                            .put("type", faceType)
                            .put("camera", "1")
                            .put("authentication", authentication)
                            .put("id_card", uploadIDBean)
                            .put("clear", clear)
                            .build());
                } else if ("5".equals(faceType)) {
                    skipActivity(FaceActivity.class, TagUtils.INTENT_FACE, BundleUtils.buidler()
                            .put("type", faceType)
                            .put("camera", "1")
                            .put("authentication", authentication)
                            .put("qualificationbean", qualificationbean)
                            .put("clear", clear)
                            .build());
                } else {
                    if (!TextUtils.isNullorEmpty(uploadIDBean.getREGISTER_ID())) {
                        skipActivity(FaceActivity.class, TagUtils.INTENT_FACE, BundleUtils.buidler()
                                .put("type", faceType)
                                .put("camera", "1")
                                .put("authentication", authentication)
                                .put("clear", clear)
                                .put("id_card", uploadIDBean)
                                .build());
                    }
                }
                WindowPureUtils.onDialogDestory(cameraDialog);
                break;
            case R.id.rear_camera:
                // These branches mirror the front-camera case, with camera "2".
                if ("4".equals(faceType)) {
                    skipActivity(FaceActivity.class, TagUtils.INTENT_FACE, BundleUtils.buidler()
                            .put("type", faceType)
                            .put("camera", "2")
                            .put("authentication", authentication)
                            .put("id_card", uploadIDBean)
                            .put("clear", clear)
                            .build());
                } else if ("5".equals(faceType)) {
                    skipActivity(FaceActivity.class, TagUtils.INTENT_FACE, BundleUtils.buidler()
                            .put("type", faceType)
                            .put("camera", "2")
                            .put("authentication", authentication)
                            .put("qualificationbean", qualificationbean)
                            .put("clear", clear)
                            .build());
                } else {
                    if (!TextUtils.isNullorEmpty(uploadIDBean.getREGISTER_ID())) {
                        skipActivity(FaceActivity.class, TagUtils.INTENT_FACE, BundleUtils.buidler()
                                .put("type", faceType)
                                .put("camera", "2")
                                .put("clear", clear)
                                .put("authentication", authentication)
                                .put("id_card", uploadIDBean)
                                .build());
                    }
                }

                WindowPureUtils.onDialogDestory(cameraDialog);
                break;

        }
    }

    String faceType = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OK and 1000 are passed on to this screen's caller and the screen closes. Any other
        // face-capture result leaves this screen open.
        if (requestCode == TagUtils.INTENT_FACE) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            } else if (resultCode == 1000) {
                setResult(1000);
                finish();
            }
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            if (localMedia.size() != 0) {
                // Without a stored UserId, all preferences are cleared and the app is closed
                // instead of uploading.
                if (TextUtils.isNullorEmpty(SpUtils.builder(false).getString("UserId"))) {
                    SpUtils.builder(true)
                            .clear()
                            .build(true);
                    AppUtils.closeApp();
                    finish();
                } else {
                    // Uploads the compressed copy of the first picked image. Both pickers enable
                    // compression, so this path is the one produced.
                    mPresenter.postphoto(faceType, SpUtils.builder(false).getString("UserId"), new File(localMedia.get(0).getCompressPath()));
                }


            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases all three dialogs when the screen is destroyed.
        WindowPureUtils.onDialogDestory(cameraDialog);
        WindowPureUtils.onDialogDestory(tipsDialog);
        WindowPureUtils.onDialogDestory(reviewDialog);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_certificate;
    }

}
