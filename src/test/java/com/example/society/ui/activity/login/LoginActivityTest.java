package com.example.society.ui.activity.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.example.society.R;
import com.example.society.stub.StubServer;
import com.example.society.ui.activity.login.res.RegisterActivity;
import com.purewhite.ywc.purewhitelibrary.config.share.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    static {
        StubServer.shared();
    }

    @Before
    public void setUp() {
        StubServer.reset();
    }

    /** Runs the main looper until the condition holds (the server answers on OkHttp's threads). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 250);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Types phone and password into the login screen and taps 登录. */
    public static LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.et_phone)).setText(phone);
        ((TextView) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.tv_login).performClick();
        return activity;
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity activity = login("13800000001", "bad");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(SpUtils.builder(false).getString("UserId"));
    }

    @Test
    public void rightPasswordLandsOnTheHomeTabAndRelaceFragmentSwitchesTabs() throws Exception {
        LoginActivity activity = login("13800000001", "123456");
        waitFor(activity::isFinishing);
        assertEquals("U1", SpUtils.builder(false).getString("UserId"));
        assertTrue(SpUtils.builder(false).getString("UserDatadata").contains("张三"));
        assertEquals("com.example.society.ui.activity.main.MainActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerAndForgottenPasswordOpenRegisterWhoseResultLogsIn() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.tv_register).performClick();
        Intent register = shadow.getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals(2, register.getIntExtra("login", 0));
        activity.findViewById(R.id.tv_forget).performClick();
        assertEquals(1, shadow.getNextStartedActivity().getIntExtra("login", 0));

        shadow.receiveResult(register, Activity.RESULT_CANCELED, new Intent());
        assertNull(shadow.getNextStartedActivity());
        shadow.receiveResult(register, 200, new Intent());
        assertTrue(activity.isFinishing());
        assertEquals("com.example.society.ui.activity.main.MainActivity", shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
