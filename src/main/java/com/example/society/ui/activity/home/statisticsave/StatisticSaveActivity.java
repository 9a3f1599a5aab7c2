/*
 * Lets the user supply one ID photo, from the gallery or the camera, and sends it to the presenter
 * for upload. Both picker buttons use the same request code, so onActivityResult takes the first
 * compressed image and posts it with the stored user id. When setdata receives the upload result,
 * the record is passed on to the face screen. A successful result from that screen is handed to
 * this screen's caller, and then this screen closes.
 */
package com.example.society.ui.activity.home.statisticsave;

import android.content.Intent;
import android.view.View;

import com.example.society.R;
import com.example.society.config.TagUtils;
import com.example.society.base.certification.UploadIdFirstBean;
import com.example.society.databinding.ActivityStatisticsaveBinding;
import com.example.society.image.GlideEngine;
import com.example.society.ui.activity.home.statisticsave.child.StatisticFaceActivity;
import com.example.society.ui.mvp.MvpActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.purewhite.ywc.purewhitelibrary.config.bundle.BundleUtils;
import com.purewhite.ywc.purewhitelibrary.config.share.SpUtils;

import java.io.File;
import java.util.List;

public class StatisticSaveActivity extends MvpActivity<ActivityStatisticsaveBinding, StatisticSavePresenter> implements StatisticSaveContract.UiView {
    /**
     * Picker style resource, set in initView and used by both picker builders, so it must be set
     * before any click reaches onClickUtils.
     */
    private int themeId;
    /**
     * Latest picker result. Only its first item is read, since both pickers are limited to one
     * image.
     */
    private List<LocalMedia> selectList;
    /**
     * Record received in setdata and forwarded to the face screen under the key id_card, which
     * that screen reads in initView.
     */
    private UploadIdFirstBean uploadIDBean;

    @Override
    protected void initView() {
//        设置相册样式
        themeId = R.style.picture_default_style;

        mDataBinding.titleBarLayout.centerText.setText(R.string.statistic_save);
    }

    @Override
    public void setdata(UploadIdFirstBean uploadIDBean) {
        this.uploadIDBean = uploadIDBean;
        // onActivityResult takes the same request code, so a successful face step closes this
        // screen too.
        skipActivity(StatisticFaceActivity.class, TagUtils.INTENT_FACE_SAVE, BundleUtils.buidler().put("id_card", this.uploadIDBean).build());
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_statisticsave;
    }

    @Override
    protected void onClickUtils(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                backActivity();
                break;
            // Gallery only: isCamera(false) turns off the in-grid camera entry, because the
            // separate camera button covers that case.
            case R.id.tv_photo_album:
//                打开相册
                PictureSelector.create(StatisticSaveActivity.this)
                        .openGallery(PictureMimeType.ofImage())//全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .theme(themeId)//主题样式设置 具体参考 values/styles   用法：R.style.picture.white.style
                        .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项 .glideEngine()
                        .maxSelectNum(1)// 最大图片选择数量
                        .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 .SINGLE单选
                        .previewImage(true)// 是否可预览图片
                        .compress(true)// 是否压缩
                        .hideBottomControls(true)//是否显示uCrop工具栏，默认不显示 false
                        .isCamera(false)
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult   requestCode
                break;

            // Opens the camera directly, with the same one-image, compressed settings as the
            // gallery, so the result handler can treat both alike.
            case R.id.tv_photograph:
//                打开照相机
                PictureSelector.create(StatisticSaveActivity.this)
                        .openCamera(PictureMimeType.ofImage())//全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .theme(themeId)//主题样式设置 具体参考 values/styles   用法：R.style.picture.white.style
                        .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项 .glideEngine()
                        .maxSelectNum(1)// 最大图片选择数量
                        .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 .SINGLE单选
                        .previewImage(true)// 是否可预览图片
                        .compress(true)// 是否压缩
                        .hideBottomControls(true)//是否显示uCrop工具栏，默认不显示 false
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult   requestCode
                break;
            default:
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Any result other than RESULT_OK leaves this screen open, so the user can try the
            // photo again.
            case TagUtils.INTENT_FACE_SAVE:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case PictureConfig.CHOOSE_REQUEST:
                // The request code is shared by the gallery and camera pickers, so both paths end
                // here.
                selectList = PictureSelector
                        .obtainMultipleResult(data);
                // An empty selection posts nothing.
                if (selectList.size() != 0) {
                    // The first argument is the fixed string 1, and the user id comes from shared
                    // preferences under the key UserId. The file is the compressed copy, which
                    // relies on compress(true) in both pickers.
                    mPresenter.postphoto("1", SpUtils.builder(false).getString("UserId"), new File(selectList.get(0).getCompressPath()));
                }
                break;
        }

    }
}
