/*
 * Tests login results against StubServer, tab switching on MainActivity, and the two ways into
 * RegisterActivity. login() is public and static because RegisterActivityTest reuses it to check
 * which password works. The click only sends the request, so callers wait for a toast or for
 * finishing. shown() picks the one visible tab and fails if none or several are visible. That lets
 * the tab tests check which fragment is on screen while the others stay added but hidden.
 */
package com.example.society.ui.activity.login;

import static com.example.society.ui.activity.certification.CertTests.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.society.R;
import com.example.society.stub.StubServer;
import com.example.society.ui.activity.login.res.RegisterActivity;
import com.example.society.ui.activity.main.MainActivity;
import com.example.society.ui.fragment.certification.CertificationFragment;
import com.example.society.ui.fragment.home.HomeFragment;
import com.example.society.ui.fragment.my.MyFragment;
import com.purewhite.ywc.purewhitelibrary.config.share.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    static {
        StubServer.shared();
    }

    @Before
    public void setUp() {
        // Unlike the other suites, no UserId is stored, because these tests check what login
        // itself stores.
        StubServer.reset();
    }

    /** Types phone and password into the login screen and taps 登录. */
    public static LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.et_phone)).setText(phone);
        ((TextView) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.tv_login).performClick();
        return activity;
    }

    /** The one tab on show. */
    private static Fragment shown(MainActivity main) {
        List<Fragment> shown = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && !f.isHidden()).collect(Collectors.toList());
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity activity = login("13800000001", "bad");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login starts nothing and leaves UserId unset.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(SpUtils.builder(false).getString("UserId"));
    }

    @Test
    public void rightPasswordLandsOnTheHomeTabAndRelaceFragmentSwitchesTabs() throws Exception {
        LoginActivity activity = login("13800000001", "123456");
        waitFor(activity::isFinishing);
        // Success stores the user id and, under "UserDatadata", a string holding the user's name.
        assertEquals("U1", SpUtils.builder(false).getString("UserId"));
        assertTrue(SpUtils.builder(false).getString("UserDatadata").contains("张三"));
        // The intent LoginActivity started is used to build MainActivity, which opens on the home
        // tab with tv_home selected.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        Fragment home = shown(main);
        assertTrue(home instanceof HomeFragment);
        assertTrue(main.findViewById(R.id.tv_home).isSelected());

        // relaceFragment(1) shows the certification tab, and tapping tv_my moves both the fragment
        // and the selection.
        main.relaceFragment(1);
        assertTrue(shown(main) instanceof CertificationFragment);
        main.findViewById(R.id.tv_my).performClick();
        assertTrue(shown(main) instanceof MyFragment);
        assertTrue(main.findViewById(R.id.tv_my).isSelected());
        assertFalse(main.findViewById(R.id.tv_home).isSelected());
        main.findViewById(R.id.tv_home).performClick();
        // assertSame shows that returning to home reuses the first fragment instance rather than
        // building a new one.
        assertSame(home, shown(main));
    }

    @Test
    public void registerAndForgottenPasswordOpenRegisterWhoseResultLogsIn() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.tv_register).performClick();
        Intent register = shadow.getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // Register passes login 2 and forgotten password passes 1; RegisterActivityTest shows 2 as
        // the register title and 1 as the reset title.
        assertEquals(2, register.getIntExtra("login", 0));
        activity.findViewById(R.id.tv_forget).performClick();
        assertEquals(1, shadow.getNextStartedActivity().getIntExtra("login", 0));

        // A cancelled result neither starts nor finishes anything.
        shadow.receiveResult(register, Activity.RESULT_CANCELED, new Intent());
        assertNull(shadow.getNextStartedActivity());
        // Result code 200, which RegisterActivity sets on success, makes login finish and go to
        // MainActivity.
        shadow.receiveResult(register, 200, new Intent());
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
