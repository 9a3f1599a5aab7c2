/*
 * Profile tab that first shows the user cached as JSON under "UserDatadata", then asks the
 * presenter for fresh data. The reply arrives in setuserinfodata, which rewrites the cached JSON
 * and "UserId" and refreshes the avatar, nickname and phone. Event code 1002 repeats the fetch.
 * Tapping the avatar opens a single-image picker, and onActivityResult uploads the compressed file
 * through postphoto with the cached REGISTER_ID. The other clicks open activities or switch the
 * host MainActivity's tab.
 */
package com.example.society.ui.fragment.my;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.society.R;
import com.example.society.app.BaseApp;
import com.example.society.base.login.LoginBean;
import com.example.society.databinding.FragmentMyBinding;
import com.example.society.image.GlideEngine;
import com.example.society.ui.activity.feedback.FeedbackListActivity;
import com.example.society.ui.activity.main.MainActivity;
import com.example.society.ui.activity.my.community.CommunityMyActivity;
import com.example.society.ui.activity.my.phone.PhoneActivity;
import com.example.society.ui.activity.my.setting.SettingActivity;
import com.example.society.ui.activity.my.setting.name.ChangeNameActivity;
import com.example.society.ui.activity.my.version.VersionActivity;
import com.example.society.ui.mvp.MvpFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.purewhite.ywc.purewhitelibrary.config.ToastUtils;
import com.purewhite.ywc.purewhitelibrary.config.event.BaseEvent;
import com.purewhite.ywc.purewhitelibrary.config.share.SpUtils;
import com.purewhite.ywc.purewhitelibrary.network.imageload.ImageLoader;
import com.purewhite.ywc.purewhitelibrary.window.dialog.utils.DialogUtils;
import com.purewhite.ywc.purewhitelibrary.window.utils.WindowPureUtils;

import java.io.File;
import java.util.List;

public class MyFragment extends MvpFragment<FragmentMyBinding, MyPresenter> implements MyContract.UiView {
    private int themeId;
    private LoginBean.DataBean userdatabean;
    private DialogUtils dialogExit;

    @Override
    protected int getLayout() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView() {
        // If nothing is cached, userdatabean stays null. In that case no theme, avatar, version,
        // click listeners or fetch are set up.
        String userdata = SpUtils.builder(false).getString("UserDatadata");
        userdatabean = SpUtils.getGson().fromJson(userdata, new TypeToken<LoginBean.DataBean>() {
        }.getType());
        if (userdatabean != null) {
            themeId = R.style.picture_default_style;
            setAvatar(userdatabean.getHEADADDRESS());
            setversion();
            // These are the views whose ids onClickUtils switches on.
            setOnClickListener(mDataBinding.imageHead, mDataBinding.tvName, mDataBinding.imgSetting, mDataBinding.llNews, mDataBinding.llCertificationQuery, mDataBinding.llPaymentRecords, mDataBinding.llYijianfankui, mDataBinding.llVersions, mDataBinding.llCommunityMy);
            getuserinfo();
        }
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    @Override
    protected void receiveEventBus(BaseEvent event) {
        super.receiveEventBus(event);
        // Only code 1002 reloads user info. Other events go to the base handler alone.
        if (event.getCode() == 1002) {
            getuserinfo();
        }
    }

    private void getuserinfo() {
        mPresenter.postUserBean();

    }

    private void setversion() {
        String localVersion = BaseApp.getLocalVersion(getContext());
        mDataBinding.tvVersion.setText("V：" + localVersion);

    }

    @Override
    protected void onClickUtils(View view) {
        switch (view.getId()) {
            case R.id.image_head://头像
                // The picker returns its result through onActivityResult with
                // PictureConfig.CHOOSE_REQUEST. themeId must already be set by initView, which
                // happens whenever this listener exists.
                PictureSelector.create(getFragment())
                        .openGallery(PictureMimeType.ofImage())
                        .theme(themeId)//主题样式
                        .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                        .maxSelectNum(1)// 最大图片选择数量 int
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)// 是否可预览图片 true or false
                        .compress(true) //是否压缩 true or false
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST);

                break;
            case R.id.img_setting:  //设置
                skipActivity(SettingActivity.class);
                break;
            case R.id.ll_community_my: //我的发布
                skipActivity(CommunityMyActivity.class);
                break;
            case R.id.ll_news://我的新闻
                skipActivity(PhoneActivity.class);
                break;
            case R.id.ll_payment_records://缴费记录
                ToastUtils.show("正在开发", 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                break;

            case R.id.ll_certification_query://重要使命
                // This entry switches the host's tab to index 1 instead of starting an activity,
                // and only when the host is a MainActivity.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).relaceFragment(1);
                }
                break;
            case R.id.tv_name://修改昵称
                skipActivity(ChangeNameActivity.class);
                break;
            case R.id.ll_yijianfankui://客服
                skipActivity(FeedbackListActivity.class);
                break;
            case R.id.ll_versions:
                skipActivity(VersionActivity.class);
                break;

            default:
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // For each result, a grant clears the picker's image cache; a denial
            // shows a toast for that permission.
            case 1:
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        PictureFileUtils.deleteCacheDirFile(getContext(), PictureMimeType.ofImage());
                    } else {
                        Toast.makeText(getContext(),
                                getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        List<LocalMedia> selectList;
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST://头像选择
                // An empty selection uploads nothing. The upload sends the first item's compress
                // path, which the picker fills because compression was turned on.
                selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() != 0) {
                    Log.e("onActivityResult: ", selectList.get(0).getCompressPath());
                    // The id comes from the cached or most recently loaded user, not from a new
                    // request.
                    mPresenter.postphoto(userdatabean.getREGISTER_ID(), new File(selectList.get(0).getCompressPath()));

                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        WindowPureUtils.onDialogDestory(dialogExit);
    }

    @Override
    public void setuserinfodata(LoginBean.DataBean dataBean) {
        setdata(dataBean);
    }

    private void setdata(LoginBean.DataBean dataBean) {
        // Updating the field together with both cache keys means the next initView sees this user,
        // and HomePresenter's requests send this REGISTER_ID as "UserId".
        userdatabean = dataBean;
        String json = new Gson().toJson(userdatabean);
        SpUtils.builder(true).put("UserDatadata", json).build(true);
        SpUtils.builder(true).put("UserId", dataBean.getREGISTER_ID()).build(true);
        setAvatar(dataBean.getHEADADDRESS());
        String nickname = dataBean.getNICKNAME();
        // An empty or null nickname shows a placeholder prompt in place of a blank name.
        mDataBinding.tvName.setText(TextUtils.isEmpty(nickname) ? "请输入您的昵称" : nickname);
        mDataBinding.tvPhone.setText(dataBean.getPHONENUMBER());
    }

    private void setAvatar(String url) {
        // An empty or null url leaves the current image in place.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Relative paths get a fixed image host prefixed, so "a/b.png" becomes host plus
        // "a/b.png". Values that start with "http", including "https", are used unchanged.
        if (!url.startsWith("http")) {
            url = "https://images.example/" + url;
        }
        // The avatar is loaded with a circular crop.
        ImageLoader.newInstance().initCircle(mDataBinding.imageHead, url);

    }
}
