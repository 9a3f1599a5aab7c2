/*
 * Hosts CertificationFragment in a bare AppCompatActivity and tests its two tabs and first page.
 * Each tab has a custom view: the selected one is scaled to 1.1 with its label in the submit
 * colour, and the other stays at 1.0 in text_default. The second test waits for
 * CertificationOneFragment to appear among the child fragments and for its list to show one record
 * from StubServer. It then checks where the item, continue and help controls lead. one() returns
 * null until that page exists, which the waits rely on.
 */
package com.example.society.ui.fragment.certification;

import static com.example.society.ui.activity.certification.CertTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.society.R;
import com.example.society.base.certification.ListAuthenticBean;
import com.example.society.stub.StubServer;
import com.example.society.ui.activity.certification.CertificateActivity;
import com.example.society.ui.activity.certification.face.FaceActivity;
import com.example.society.ui.fragment.certification.one.CertificationOneFragment;
import com.google.android.material.tabs.TabLayout;
import com.purewhite.ywc.purewhitelibrary.config.share.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CertificationFragmentTest {
    static {
        StubServer.shared();
    }

    private AppCompatActivity host;
    private CertificationFragment fragment;

    @Before
    public void setUp() {
        StubServer.reset();
        // The page's list loads records for the stored user, U1.
        SpUtils.builder(true).put("UserId", "U1").build(true);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new CertificationFragment();
        // commitNow attaches the fragment at once, so getView() is ready when each test starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private static TextView label(TabLayout tabs, int i) {
        return tabs.getTabAt(i).getCustomView().findViewById(R.id.text_view);
    }

    private void assertSelected(TabLayout tabs, int on, int off) {
        // Scale is a float, so it is compared within 0.001.
        assertEquals(1.1f, tabs.getTabAt(on).getCustomView().getScaleX(), 0.001f);
        assertEquals(ContextCompat.getColor(host, R.color.submit), label(tabs, on).getCurrentTextColor());
        assertEquals(1.0f, tabs.getTabAt(off).getCustomView().getScaleX(), 0.001f);
        assertEquals(ContextCompat.getColor(host, R.color.text_default), label(tabs, off).getCurrentTextColor());
    }

    @Test
    public void selectedTabGrowsAndTakesTheSubmitColour() {
        TabLayout tabs = fragment.getView().findViewById(R.id.title_tab_layout);
        // Tab labels come in order from the certification string array, and tab 0 starts selected.
        String[] titles = host.getResources().getStringArray(R.array.certification);
        assertEquals(2, tabs.getTabCount());
        assertEquals(titles[0], label(tabs, 0).getText().toString());
        assertEquals(titles[1], label(tabs, 1).getText().toString());
        assertSelected(tabs, 0, 1);

        tabs.getTabAt(1).view.performClick();
        // 500 ms of looper time lets the pager move to the page and the tab styles update before
        // the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, ((ViewPager) fragment.getView().findViewById(R.id.view_pager)).getCurrentItem());
        assertSelected(tabs, 1, 0);
    }

    @Test
    public void certificationsLoadAndOpenTheirFlows() {
        // The pager creates the first page after the fragment, so both the fragment and its view
        // are awaited.
        waitFor(() -> one() != null && one().getView() != null);
        RecyclerView list = one().getView().findViewById(R.id.recycler_view);
        // One child means one certification record was loaded for U1.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("张三", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        list.getChildAt(0).performClick();
        Intent face = shadowOf(host).getNextStartedActivity();
        assertEquals(FaceActivity.class.getName(), face.getComponent().getClassName());
        assertEquals("1", face.getStringExtra("type"));
        // The clicked record travels whole as a serializable extra, here the record with
        // AUTHENTIC_ID A1, along with type "1".
        assertEquals("A1", ((ListAuthenticBean.DataBean) face.getSerializableExtra("listauthentic_data")).getAUTHENTIC_ID());

        one().getView().findViewById(R.id.continue_authentication).performClick();
        Intent certificate = shadowOf(host).getNextStartedActivity();
        assertEquals(CertificateActivity.class.getName(), certificate.getComponent().getClassName());
        // Continue opens CertificateActivity with home_type "3"; the injury list uses "4".
        assertEquals("3", certificate.getStringExtra("home_type"));

        one().getView().findViewById(R.id.tv_help).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        // The help dialog shows the certification_help string, and its submit button closes it.
        assertEquals(host.getString(R.string.certification_help), ((TextView) help.findViewById(R.id.dialog_content)).getText().toString());
        help.findViewById(R.id.tv_submit).performClick();
        assertTrue(!help.isShowing());
    }

    private CertificationOneFragment one() {
        // Searches the child fragment manager, because the pages belong to CertificationFragment
        // and not to the host.
        for (Fragment f : fragment.getChildFragmentManager().getFragments()) {
            if (f instanceof CertificationOneFragment) {
                return (CertificationOneFragment) f;
            }
        }
        return null;
    }
}
