/*
 * Tests RegisterActivity in both of its modes, chosen by the "login" extra: 2 registers a phone
 * and 1 resets its password. open() rebuilds the activity, replacing the field, and returns its
 * title view. code() requests a verification code and reads it back from the stub's "codes" rows.
 * submit() fills the form and waits for either the expected toast or the activity finishing. Later
 * views are looked up on whichever activity open() built last.
 */
package com.example.society.ui.activity.login.res;

import static com.example.society.ui.activity.certification.CertTests.waitFor;
import static com.example.society.ui.activity.login.LoginActivityTest.login;
import static org.junit.Assert.*;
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

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    static {
        StubServer.shared();
    }

    /**
     * Set by open(); view(), code() and submit() all act on it.
     */
    private RegisterActivity activity;

    @Before
    public void setUp() {
        StubServer.reset();
    }

    private TextView open(int type) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), RegisterActivity.class).putExtra("login", type);
        activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        return view(R.id.center_text);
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
        // The first "codes" row for this phone gives the code to enter.
        return StubServer.rows("codes").stream().filter(r -> phone.equals(r.get("phone"))).findFirst().get().get("code").toString();
    }

    private void submit(String code, String password, String again, String toast) throws Exception {
        view(R.id.et_code).setText(code);
        view(R.id.et_password).setText(password);
        view(R.id.et_password_ag).setText(again);
        // Idling first keeps this tap clear of the 500 ms repeat guard noted in code().
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view(R.id.tv_submit).performClick();
        // Passing "" as toast is for expected success, where the wait ends when the activity
        // finishes.
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()) || activity.isFinishing());
    }

    @Test
    public void codeButtonRefusesAShortPhoneAndCountsDown() throws Exception {
        assertEquals("注册", open(2).getText().toString());
        TextView button = view(R.id.tv_yanzhengma);
        // Ten digits, one short of a mobile number.
        view(R.id.et_phone).setText("1390000000");
        button.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A refused number leaves the button enabled, with no countdown.
        assertTrue(button.isEnabled());

        code("13900000009");
        // Sending starts a 600-second countdown shown in the button, which is disabled meanwhile.
        // One second later it reads 599; after 600 more it returns to its first label and is
        // enabled again.
        assertEquals("重新发送(600)", button.getText().toString());
        assertFalse(button.isEnabled());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("重新发送(599)", button.getText().toString());
        ShadowLooper.idleMainLooper(600, TimeUnit.SECONDS);
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void registrationRefusesBadInputThenLogsInAndReturns200() throws Exception {
        open(2);
        String code = code("13900000009");
        // Passwords that differ are refused before the code is checked.
        submit(code, "abc123", "abc124", "请完善信息或检查验证码是否正确");
        // Picks a code certain to differ from the real one: 000001 if the real code is 000000,
        // otherwise 000000.
        submit(code.equals("000000") ? "000001" : "000000", "abc123", "abc123", "验证码错误");
        submit(code, "abc123", "abc123", "");
        assertEquals(200, shadowOf(activity).getResultCode());
        // Registration also logs in: the stored UserId is the REGISTER_ID of the new users row for
        // this phone.
        assertEquals(StubServer.rows("users").stream().filter(u -> "13900000009".equals(u.get("PHONENUMBER")))
                .findFirst().get().get("REGISTER_ID"), SpUtils.builder(false).getString("UserId"));

        open(2);
        // A second registration of the same phone is refused, and the activity stays open.
        submit(code("13900000009"), "abc123", "abc123", "该手机号已注册");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void resetPasswordChangesWhatLoginAccepts() throws Exception {
        assertEquals("忘记密码", open(1).getText().toString());
        // In reset mode a matching code and password pair finishes the activity with a success
        // toast.
        submit(code("13800000001"), "654321", "654321", "");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // The old password is now refused and the new one logs in as the same user U1, so the
        // reset changed the existing account.
        login("13800000001", "123456");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(login("13800000001", "654321")::isFinishing);
        assertEquals("U1", SpUtils.builder(false).getString("UserId"));
    }
}
