/*
 * One screen serves both registration and password reset, chosen by the integer extra login, where
 * 2 means register. An 11-character phone number requests a verification code and starts a
 * per-second countdown driven by MyHandler. Submit checks the form and calls the register or reset
 * presenter method. After registration succeeds, it logs in at once with the same phone, the same
 * password and the device id that getIMEI stored in sDeviceId, then returns result code 200. A
 * reset just closes the screen.
 */
package com.example.society.ui.activity.login.res;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.example.society.R;
import com.example.society.base.BaseBean;
import com.example.society.base.login.LoginBean;
import com.example.society.base.register.RegisterBean;
import com.example.society.databinding.ActivityRegisterBinding;
import com.example.society.ui.mvp.MvpActivity;
import com.example.society.utils.TextUtils;
import com.purewhite.ywc.purewhitelibrary.config.ToastUtils;

public class RegisterActivity extends MvpActivity<ActivityRegisterBinding, RegisterPresenter> implements RegisterContract.View {
    /**
     * Seconds left in the code countdown. MyHandler lowers it by one per tick and puts it back to
     * 600 when it reaches zero.
     */
    private int resend = 600;
    private String mPhone = "";
    /**
     * Phone from the last submit. registerdata reuses it for the automatic login, so it must still
     * hold the submitted value when that callback arrives.
     */
    private String mRegisterPhone;
    private String mZhuancode = "";
    /**
     * Static, so every instance shares the last lookup. getIMEI writes it, and registerdata sends
     * it with the login.
     */
    private static String sDeviceId = "";
    private int type;
    /**
     * Kept from submit so that the login after registration uses the same password.
     */
    private String password;
    private MyHandler myHandler;

    @Override
    protected void initView() {
//        1.获得头部布局标题控件
        TextView title = mDataBinding.titleBarLayout.centerText;
//        2.获得传过来的值
        type = getIntent().getIntExtra("login", 0);
        Log.e("initView: ", type + "");
//        3.根据值设置标题
        if (type == 2) {
            title.setText("注册");
        } else {
            title.setText("忘记密码");
        }
//        4.验证码倒计时
        myHandler = new MyHandler();

        // Only the side effect on sDeviceId matters here; the returned value is ignored.
        getIMEI(getContext());
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected RegisterPresenter creartPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void onClickUtils(View v) {
        switch (v.getId()) {
            case R.id.tv_yanzhengma:
                int length = mDataBinding.etPhone.getText().toString().length();
                // Length alone decides; a passing tap both requests the code and starts the
                // countdown.
                if (length == 11) {
                    sendyanzhengma();
                    // The first tick is queued with no delay, so the button is disabled on the
                    // next pass of the message loop rather than after a second.
                    myHandler.sendEmptyMessage(0);
                } else {
                    ToastUtils.show("请输入正确的手机号", 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                break;
            case R.id.tv_submit:
                mRegisterPhone = mDataBinding.etPhone.getText().toString();
                String code = mDataBinding.etCode.getText().toString();
                password = mDataBinding.etPassword.getText().toString();
                String passwordAgain = mDataBinding.etPasswordAg.getText().toString();
                // An empty field or mismatched passwords block the request, and the same toast
                // covers every case.
                if (TextUtils.isNullorEmpty(password) || !password.equals(passwordAgain) || TextUtils.isNullorEmpty(code) || TextUtils.isNullorEmpty(mRegisterPhone)) {
                    ToastUtils.show("请完善信息或检查验证码是否正确", 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    // Any type other than 2 is treated as a password reset, including the default
                    // 0 when the extra is missing.
                    if (type == 2) {
//                        去注册
                        mPresenter.postregister(mRegisterPhone, password, passwordAgain, code);
                    } else {
//                        去修改
                        mPresenter.postResetPassword(mRegisterPhone, password, passwordAgain, code);
                    }
                }
                break;
            case R.id.left_img:
                finish();
                break;
            default:
        }
    }

    //    获取验证码
    private void sendyanzhengma() {
        mPhone = mDataBinding.etPhone.getText().toString();
        mPresenter.postyanzhengma(mPhone);
    }

    @Override
    public void datacode(BaseBean baseBean) {
        ToastUtils.show(baseBean.getMsg(), 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mZhuancode = baseBean.getT().toString();
    }

    @Override
    public void registerdata(RegisterBean.DataBean dataBean) {
//      注册成功
        ToastUtils.show("注册成功", 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
//        直接登录
        mPresenter.postlogin(mRegisterPhone, password, sDeviceId);
    }

    @Override
    public void registerpassword(BaseBean registerBean) {
        //     修改密码
        ToastUtils.show("修改成功", 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
//        返回到上一个页面
        finish();
    }

    /**
     * As an inner class it reaches the activity's binding and counter. Created with no looper
     * argument, it runs on the thread that built it, which is the main thread in initView.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Trace from 600: ticks show 600 down to 1, about one per second. The tick after 1
            // finds 0, restores the label, enables the button and resets the counter. Nothing is
            // rescheduled after that, so the chain ends.
            if (resend <= 0) {
                mDataBinding.tvYanzhengma.setText("获取验证码");
                mDataBinding.tvYanzhengma.setEnabled(true);
                resend = 600;
            } else {
                mDataBinding.tvYanzhengma.setEnabled(false);
                mDataBinding.tvYanzhengma.setText("重新发送(" + resend + ")");
                resend--;
                // The message's what value is ignored; each tick only schedules the next one.
                myHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending tick so the countdown does not update views of a destroyed screen.
        myHandler.removeCallbacksAndMessages(null);
    }

    //获取手机唯一辨识码
    public static String getIMEI(Context context) {
        // Returns the id and mirrors it into sDeviceId. A missing permission returns null. A null
        // or empty id, or a failure before one is read, returns an empty string, and in every one
        // of these cases sDeviceId ends up empty.
        String deviceId = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // From API 29 on, the id comes from a settings string and this branch checks no
            // permission. Older versions read the telephony device id, which is gated on
            // READ_PHONE_STATE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//设备,取出设备id,生成固定字符串
                deviceId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                sDeviceId = deviceId;

            } else {//Android 10 以下
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    // 检测权限
                    sDeviceId = "";
                    return null;
                }
                deviceId = telephonyManager.getDeviceId();
                sDeviceId = deviceId;
            }
            if (deviceId == null || "".equals(deviceId)) {
                sDeviceId = "";
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (deviceId == null || "".equals(deviceId)) {
                sDeviceId = "";
                return "";
            }
        }
        return deviceId;
    }

    @Override
    public void logindata(LoginBean.DataBean dataBean) {
        // The caller receives the custom code 200 rather than RESULT_OK.
        setResult(200);
        finish();
    }
}
