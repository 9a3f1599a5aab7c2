package com.example.society.ui.activity.login.res;

import static com.example.society.ui.activity.login.LoginActivityTest.login;
import static com.example.society.ui.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.example.society.R;
import com.example.society.stub.StubServer;
import com.purewhite.ywc.purewhitelibrary.config.share.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    static {
        StubServer.shared();
    }

    private RegisterActivity activity;

    @Before
    public void setUp() {
        StubServer.reset();
    }

    private void open(int type) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), RegisterActivity.class).putExtra("login", type);
        activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    private TextView view(int id) {
        return activity.findViewById(id);
    }

    /** Asks for a code for the phone and gives the one the server sent. */
    private String code(String phone) throws Exception {
        view(R.id.et_phone).setText(phone);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // a second tap within 500 ms is refused
        view(R.id.tv_yanzhengma).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        for (Map<String, Object> row : StubServer.rows("codes")) {
            if (phone.equals(row.get("phone"))) {
                return (String) row.get("code");
            }
        }
        throw new AssertionError("no code for " + phone);
    }

    private void submit(String code, String password, String again) {
        view(R.id.et_code).setText(code);
        view(R.id.et_password).setText(password);
        view(R.id.et_password_ag).setText(again);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view(R.id.tv_submit).performClick();
    }

    @Test
    public void codeButtonRefusesAShortPhoneAndCountsDown() throws Exception {
        open(2);
        assertEquals("注册", view(R.id.center_text).getText().toString());
        view(R.id.et_phone).setText("1390000000");
        view(R.id.tv_yanzhengma).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(view(R.id.tv_yanzhengma).isEnabled());

        code("13900000009");
        assertEquals("重新发送(600)", view(R.id.tv_yanzhengma).getText().toString());
        assertFalse(view(R.id.tv_yanzhengma).isEnabled());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("重新发送(599)", view(R.id.tv_yanzhengma).getText().toString());
        ShadowLooper.idleMainLooper(600, TimeUnit.SECONDS);
        assertEquals("获取验证码", view(R.id.tv_yanzhengma).getText().toString());
        assertTrue(view(R.id.tv_yanzhengma).isEnabled());
    }

    @Test
    public void mismatchedPasswordsAreRefused() {
        open(2);
        view(R.id.et_phone).setText("13900000009");
        submit("123456", "abc123", "abc124");
        assertEquals("请完善信息或检查验证码是否正确", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void registrationLogsInAndReturns200() throws Exception {
        open(2);
        String code = code("13900000009");
        submit(code.equals("000000") ? "000001" : "000000", "abc123", "abc123");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        submit(code, "abc123", "abc123");
        waitFor(activity::isFinishing);
        assertEquals(200, shadowOf(activity).getResultCode());
        assertEquals(StubServer.rows("users").stream().filter(u -> "13900000009".equals(u.get("PHONENUMBER")))
                .findFirst().get().get("REGISTER_ID"), SpUtils.builder(false).getString("UserId"));

        open(2);
        submit(code("13900000009"), "abc123", "abc123");
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void resetPasswordChangesWhatLoginAccepts() throws Exception {
        open(1);
        assertEquals("忘记密码", view(R.id.center_text).getText().toString());
        submit(code("13800000001"), "654321", "654321");
        waitFor(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        login("13800000001", "123456");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(login("13800000001", "654321")::isFinishing);
        assertEquals("U1", SpUtils.builder(false).getString("UserId"));
    }
}
