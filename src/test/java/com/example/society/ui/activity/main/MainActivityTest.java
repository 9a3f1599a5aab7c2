package com.example.society.ui.activity.main;

import static com.example.society.ui.activity.login.LoginActivityTest.login;
import static com.example.society.ui.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;

import com.example.society.R;
import com.example.society.stub.StubServer;
import com.example.society.ui.activity.login.LoginActivity;
import com.example.society.ui.fragment.certification.CertificationFragment;
import com.example.society.ui.fragment.home.HomeFragment;
import com.example.society.ui.fragment.my.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static {
        StubServer.shared();
    }

    @Before
    public void setUp() {
        StubServer.reset();
    }

    /** The one tab fragment on show. */
    private static Fragment shown(MainActivity main) {
        List<Fragment> shown = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && !f.isHidden()).collect(Collectors.toList());
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    @Test
    public void loginLandsOnTheHomeTabAndRelaceFragmentSwitchesTabs() throws Exception {
        LoginActivity login = login("13800000001", "123456");
        waitFor(login::isFinishing);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        Fragment home = shown(main);
        assertTrue(home instanceof HomeFragment);
        assertTrue(main.findViewById(R.id.tv_home).isSelected());

        main.relaceFragment(1);
        assertTrue(shown(main) instanceof CertificationFragment);
        main.findViewById(R.id.tv_my).performClick();
        assertTrue(shown(main) instanceof MyFragment);
        assertTrue(main.findViewById(R.id.tv_my).isSelected());
        assertFalse(main.findViewById(R.id.tv_home).isSelected());
        main.findViewById(R.id.tv_home).performClick();
        assertSame(home, shown(main));
    }
}
