/*
 * Second step of the same flow: shows the name and ID number from the record passed in as id_card,
 * takes one face photo and a phone number, and submits all three through the presenter. Picking a
 * photo stores the selection and previews its compressed file. Submit is refused until both a
 * phone number and a photo exist. When setdata reports success, the success screen opens with
 * request code 2, and its RESULT_OK is passed back so StatisticSaveActivity can close too.
 */
package com.example.society.ui.activity.home.statisticsave.child;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.example.society.R;
import com.example.society.base.certification.UploadIdFirstBean;
import com.example.society.base.home.StatisticFaceBean;
import com.example.society.databinding.ActivityStatisticFaceBinding;
import com.example.society.image.GlideEngine;
import com.example.society.ui.activity.certification.face.success.CertificateSuccessActivity;
import com.example.society.ui.mvp.MvpActivity;
import com.example.society.utils.TextUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.purewhite.ywc.purewhitelibrary.config.ToastUtils;
import com.purewhite.ywc.purewhitelibrary.network.imageload.ImageLoader;

import java.io.File;
import java.util.List;

public class StatisticFaceActivity extends MvpActivity<ActivityStatisticFaceBinding, StatisticFacePresenter> implements StatisticFaceContract.UiView {
    /**
     * Set only by the picker result and null until a photo is chosen, which the submit check
     * relies on.
     */
    private List<LocalMedia> selectList;
    private UploadIdFirstBean uploadIDBean;
    private int themeId;

    @Override
    protected void initView() {
        themeId = R.style.picture_default_style;
        //      从上个页面获取确认统计员的身份证图片信息Uploadidfirstbean
        uploadIDBean = (UploadIdFirstBean) getIntent().getSerializableExtra("id_card");
        mDataBinding.titleBarLayout.centerText.setText(R.string.statistic_save);
        mDataBinding.tvName.setText(uploadIDBean.getData().getNAME());
        mDataBinding.tvIdcard.setText(uploadIDBean.getData().getIDCARD());
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_statistic_face;
    }

    @Override
    protected void onClickUtils(View v) {
        switch (v.getId()) {
            // Unlike the first step, isCamera(true) adds a camera entry inside the gallery, so
            // this one tile handles both sources.
            case R.id.img:
                PictureSelector.create(StatisticFaceActivity.this)
                        .openGallery(PictureMimeType.ofImage())//全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .theme(themeId)//主题样式设置 具体参考 values/styles   用法：R.style.picture.white.style
                        .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项 .glideEngine()
                        .maxSelectNum(1)// 最大图片选择数量
                        .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 .SINGLE单选
                        .isCamera(true)
                        .previewImage(true)// 是否可预览图片
                        .compress(true)// 是否压缩
                        .hideBottomControls(true)//是否显示uCrop工具栏，默认不显示 false
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult   requestCode
                break;
            case R.id.left_img:
                backActivity();
                break;
            case R.id.tv_submit:
                String statisticPhoneNumber = mDataBinding.etPhonenumber.getText().toString();
                // Both the phone check and the selection checks must pass before the else branch
                // reads selectList.get(0), so this condition is what keeps that index in range.
                if (TextUtils.isNullorEmpty(statisticPhoneNumber) || selectList == null || selectList.isEmpty()) {
                    ToastUtils.show("请填写完整信息", 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    mPresenter.postphoto(uploadIDBean, statisticPhoneNumber, new File(selectList.get(0).getCompressPath()));
                }

                break;
            default:

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Matches the literal request code used in setdata; changing one means changing the
            // other.
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
            case PictureConfig.CHOOSE_REQUEST:
                selectList = PictureSelector
                        .obtainMultipleResult(data);
                // The preview shows the same compressed path that submit later uploads.
                if (selectList != null && selectList.size() != 0) {
                    ImageLoader.newInstance()
                            .init(mDataBinding.img, selectList.get(0).getCompressPath());
                }
                break;
        }
    }

    /**
     * Success callback: the toast shows while the success screen opens. This screen stays open
     * until that screen returns RESULT_OK under code 2.
     */
    @Override
    public void setdata(StatisticFaceBean.DataBean dataBean) {
//        认证成功
        skipActivity(CertificateSuccessActivity.class, 2, null);
        ToastUtils.show("认证成功",60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
