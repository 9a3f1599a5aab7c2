/*
 * Lets the user change their nickname. On submit, the trimmed text is checked for emptiness and
 * then posted with the stored "UserId" to the nickname endpoint. A reply coded "100" posts
 * BaseEvent 1002 on the default EventBus and closes the screen. Any other reply shows the server's
 * message, and a failed request shows a failure notice; in both cases the screen stays open so the
 * user can try again.
 */
package com.example.society.ui.activity.my.setting.name;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.example.society.R;
import com.example.society.base.BaseBean;
import com.example.society.databinding.ActivtiyChangeNameBinding;
import com.example.society.network.UrlUtils;
import com.example.society.ui.mvp.MvpActivity;
import com.example.society.utils.TextUtils;
import com.purewhite.ywc.purewhitelibrary.config.ToastUtils;
import com.purewhite.ywc.purewhitelibrary.config.event.BaseEvent;
import com.purewhite.ywc.purewhitelibrary.config.share.SpUtils;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.BasePresenter;
import com.purewhite.ywc.purewhitelibrary.network.OkNetUtils;
import com.purewhite.ywc.purewhitelibrary.network.okhttp.call.OkCallBack;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改昵称：保存后发出 BaseEvent 1002，我的页面据此刷新用户信息
 */
public class ChangeNameActivity extends MvpActivity<ActivtiyChangeNameBinding, BasePresenter> {

    @Override
    protected void initView() {
        mDataBinding.titleBarLayout.centerText.setText("修改昵称");
    }

    @Override
    protected int getLayout() {
        return R.layout.activtiy_change_name;
    }

    @Override
    protected void onClickUtils(View v) {
        switch (v.getId()) {
            // The title bar's back arrow is handled here, by returning through backActivity.
            case R.id.left_img:
                backActivity();
                break;
            case R.id.tv_submit:
                // Trimming means input made only of spaces counts as empty, and spaces are removed
                // from both ends of the saved name.
                String name = mDataBinding.etName.getText().toString().trim();
                if (TextUtils.isNullorEmpty(name)) {
                    ToastUtils.show("请输入您的昵称", 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    return;
                }
                Map<String, String> map = new HashMap<>();
                // The server expects the key REGISTER_ID, and the value is the id saved as
                // "UserId" at login.
                map.put("REGISTER_ID", SpUtils.builder(false).getString("UserId"));
                map.put("NICKNAME", name);
                OkNetUtils.postForm(getContext(), UrlUtils.editNick, map, new OkCallBack<BaseBean<Object>>() {
                    @Override
                    public void onSuccess(BaseBean<Object> data) throws Exception {
                        if ("100".equals(data.getCode())) {
                            // The event carries only the code 1002, not the new name.
                            EventBus.getDefault().post(new BaseEvent(1002));
                            finish();
                        } else {
                            ToastUtils.show(data.getMsg(), 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show("修改失败", 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                });
                break;
        }
    }
}
