/*
 * Robolectric tests for the home tab of MainActivity, run against StubServer data and the shared
 * preferences that hold the user id and the chosen province, city and district. start() destroys
 * any previous host, rewrites those preferences, builds a fresh MainActivity and takes
 * HomeFragment by the tag "tab0". Most tests call it several times to see how the grid, role
 * entries, title bar, badge and lists react to different users and districts. Views are found
 * inside the fragment's tree by id or by exact visible text, and opened() consumes one started
 * intent per tap. The tall screen qualifier lets more of the page's list content lay out at once.
 */
package com.example.society.ui.fragment.home;

import static com.example.society.ui.activity.certification.CertTests.choose;
import static com.example.society.ui.activity.certification.CertTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import org.robolectric.RobolectricTestRunner;

import com.example.society.R;
import com.example.society.stub.StubServer;
import com.example.society.ui.activity.certification.CertificateActivity;
import com.example.society.ui.activity.home.MessageList.MessageListActivity;
import com.example.society.ui.activity.home.MessageList.messageDetails.MessageDetailsActivity;
import com.example.society.ui.activity.home.authentic.AuthenticActivity;
import com.example.society.ui.activity.home.banner.BannerDetailsActivity;
import com.example.society.ui.activity.home.consult.ConsultActivity;
import com.example.society.ui.activity.home.feedback.FeedbackActivity;
import com.example.society.ui.activity.home.gongshangshenhe.list.InductrialInjuryAuditListActivity;
import com.example.society.ui.activity.home.guidance.GuidanceActivity;
import com.example.society.ui.activity.home.question.QuestionActivity;
import com.example.society.ui.activity.home.statistic.StatisticAnalysisActivity;
import com.example.society.ui.activity.home.statisticsave.StatisticSaveActivity;
import com.example.society.ui.activity.login.LoginActivity;
import com.example.society.ui.activity.main.MainActivity;
import com.example.society.ui.activity.msg.MsgActivity;
import com.purewhite.ywc.purewhitelibrary.config.share.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeFragmentTest {
    static {
        StubServer.shared();
    }

    /**
     * Application context used with shadowOf for started intents and granted permissions.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Replaced by each start(); the previous controller is destroyed first.
     */
    private ActivityController<MainActivity> host;
    /**
     * Always the home fragment of the current host, refreshed by start().
     */
    private HomeFragment fragment;

    @Before
    public void setUp() {
        StubServer.reset();
    }

    @Test
    public void gridRolesAndBadgeFollowTheUser() throws Exception {
        // U1 with no stored address; U1's stub row leads to all three role entries below.
        start("U1", null, null);
        // Waits for both the grid and a role entry, since the role entries appear only after the
        // user data arrives.
        waitFor(() -> text("工伤审核") != null && view(R.id.ll_tongjifenxi) != null);
        for (String label : new String[]{"政策咨询", "养老认证", "工伤认证"}) {
            assertNotNull(label, text(label));
        }
        assertNotNull(view(R.id.ll_canbaoren));
        assertNotNull(view(R.id.ll_guanliyuan));
        TextView badge = bar(R.id.tv_info_size);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // U1 has two unread messages in the stub, so the badge reads 2.
        assertEquals("2", badge.getText().toString());
        // With no district stored, the left text shows the address prompt instead of a place name.
        assertEquals("请选择地址", bar(R.id.left_text).getText().toString());
        waitFor(() -> text("欢迎使用") != null);

        // DEMO alone: the two clerk entries; CONTROLMANGER alone: statistics only; neither: no role entry
        user("U2").put("DEMO", "1");
        // Each start rebuilds the activity, so the fragment reads the user row as just edited.
        start("U2", null, null);
        waitFor(() -> view(R.id.ll_canbaoren) != null);
        // Waiting for the clerk entry first means the user data has arrived before the absence of
        // statistics is checked.
        assertNull(view(R.id.ll_tongjifenxi));
        user("U2").put("DEMO", "0");
        user("U2").put("CONTROLMANGER", "1");
        start("U2", null, null);
        waitFor(() -> view(R.id.ll_tongjifenxi) != null);
        assertNull(view(R.id.ll_canbaoren));
        user("U2").put("CONTROLMANGER", "0");
        start("U2", null, null);
        // No role view will appear here, so the wait is on a grid label instead.
        waitFor(() -> text("工伤审核") != null);
        assertNull(view(R.id.ll_canbaoren));
        assertNull(view(R.id.ll_tongjifenxi));
    }

    @Test
    public void storedDistrictLoadsItsNameNoticesAndBanner() throws Exception {
        start("U1", "石家庄市", "长安区");
        waitFor(() -> text("养老金认证开始") != null && text("社保认证指南") != null);
        // The title is the district name plus a suffix taken from the stub's district data.
        assertEquals("长安区社区服务", bar(R.id.center_text).getText().toString());
        assertEquals("长安区", bar(R.id.left_text).getText().toString());
        assertNotNull(text("工伤认定须知"));

        // A district the stub does not know: the title falls back to the default text and the
        // fifth list adapter stays empty.
        start("U1", "石家庄市", "无名区");
        waitFor(() -> "示例社区".equals(bar(R.id.center_text).getText().toString()));
        // Gives any late load time to finish, so the empty count is not read too early.
        idle(300);
        assertEquals(0, fragment.getListAdapter().get(4).getItemCount());
    }

    @Test
    public void pickingCityThenDistrictLoadsIt() throws Exception {
        start("U1", null, null);
        waitFor(() -> text("工伤审核") != null);
        // Tapping the left text opens the picker; choose() selects the entry with the given label.
        bar(R.id.left_text).performClick();
        choose(host.get(), "石家庄市");
        // The city is stored as soon as it is picked, before any district is chosen.
        assertEquals("石家庄市", SpUtils.builder(false).getString("city"));
        choose(host.get(), "长安区");
        assertEquals("长安区", bar(R.id.left_text).getText().toString());
        waitFor(() -> text("养老金认证开始") != null && text("社保认证指南") != null);
        assertEquals("长安区社区服务", bar(R.id.center_text).getText().toString());
        assertEquals("长安区", SpUtils.builder(false).getString("district"));
    }

    @Test
    @Config(shadows = HebeiGeocoder.class)
    public void locationFixFillsTheDistrict() throws Exception {
        start("U1", null, null);
        waitFor(() -> text("工伤审核") != null);
        // Permission and the last known fix are set after start, so the first resume has no
        // location; the stop/start cycle below makes the fragment read it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(38.04);
        fix.setLongitude(114.51);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        host.pause().stop().start().resume();
        waitFor(() -> "长安区".equals(bar(R.id.left_text).getText().toString()));

        bar(R.id.left_text).performClick();
        // The picker offers an entry for the located district; choosing it also stores the city.
        choose(host.get(), "定位：长安区");
        assertEquals("石家庄市", SpUtils.builder(false).getString("city"));
        waitFor(() -> "长安区社区服务".equals(bar(R.id.center_text).getText().toString()));
    }

    @Test
    public void anotherRegisterIdLogsOut() throws Exception {
        // the server answers once its lock is free: the stored user changes before the answer for U1
        synchronized (StubServer.shared()) {
            start("U1", null, null);
            SpUtils.builder(true).put("UserId", "U2").build(true);
        }
        // The mismatch shows a dialog; confirming it clears the stored user, opens login and
        // finishes MainActivity.
        waitFor(() -> exitButton() != null);
        exitButton().performClick();
        assertNull(SpUtils.builder(false).getString("UserId"));
        opened(LoginActivity.class);
        assertTrue(host.get().isFinishing());
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        start("U1", "石家庄市", "长安区");
        // Waits for notices, banner and role entries, so every tapped view below exists.
        waitFor(() -> text("养老金认证开始") != null && text("社保认证指南") != null && view(R.id.ll_tongjifenxi) != null);
        // Grid cells are the parents of their labels, so parentOf gives the clickable cell.
        parentOf("养老认证").performClick();
        // The two certification entries open the same screen and differ only by home_type, "1" or
        // "2".
        assertEquals("1", opened(CertificateActivity.class).getStringExtra("home_type"));
        parentOf("工伤认证").performClick();
        assertEquals("2", opened(CertificateActivity.class).getStringExtra("home_type"));
        parentOf("工伤审核").performClick();
        opened(InductrialInjuryAuditListActivity.class);
        parentOf("政策咨询").performClick();
        opened(MessageListActivity.class);
        view(R.id.ll_canbaoren).performClick();
        opened(AuthenticActivity.class);
        view(R.id.ll_guanliyuan).performClick();
        opened(StatisticSaveActivity.class);
        view(R.id.ll_tongjifenxi).performClick();
        opened(StatisticAnalysisActivity.class);
        parentOf("常见问题").performClick();
        opened(QuestionActivity.class);
        parentOf("办事指南").performClick();
        opened(GuidanceActivity.class);
        parentOf("意见反馈").performClick();
        opened(FeedbackActivity.class);
        view(R.id.tv_more).performClick();
        opened(MessageListActivity.class);
        bar(R.id.center_text).performClick();
        opened(ConsultActivity.class);
        view(R.id.img_infor).performClick();
        opened(MsgActivity.class);

        // A notice's title sits deep inside its list row; itemOf climbs to the row that handles
        // the click.
        itemOf(text("工伤认定须知")).performClick();
        Intent notice = opened(MessageDetailsActivity.class);
        // The detail screens, built from the captured intents, show the title of the item tapped.
        assertEquals("工伤认定须知", shows(Robolectric.buildActivity(MessageDetailsActivity.class, notice).setup().get()));
        parentOf("社保认证指南").performClick();
        Intent banner = opened(BannerDetailsActivity.class);
        assertEquals("社保认证指南", shows(Robolectric.buildActivity(BannerDetailsActivity.class, banner).setup().get()));
    }

    @Test
    public void firstEntryFollowsTheNoticeState() throws Exception {
        // "2": no address yet, the picker opens
        start("U1", null, null);
        waitFor(() -> text("工伤审核") != null);
        // With no address stored, the tap opens the city picker fragment instead of a screen.
        parentOf("政策咨询").performClick();
        idle(100);
        assertNotNull(host.get().getSupportFragmentManager().findFragmentByTag("CityPicker"));
        // "0": the notices could not be read (a TITLE that is an object, not a string)
        Map<String, Object> unreadable = new HashMap<>(StubServer.rows("notices").get(0));
        unreadable.put("TITLE", Collections.singletonMap("text", "养老金认证开始"));
        StubServer.rows("notices").add(unreadable);
        start("U1", "石家庄市", "长安区");
        // Reads the fragment's private state field by reflection; the test waits until it holds
        // "0".
        java.lang.reflect.Field state = HomeFragment.class.getDeclaredField("messageListState");
        state.setAccessible(true);
        waitFor(() -> {
            try {
                return "0".equals(state.get(fragment));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // Lets remaining main-thread work run before the tap, so the state is settled.
        idle(600);
        parentOf("政策咨询").performClick();
        // With unreadable notices, the tap only shows a toast and starts no screen.
        assertEquals("此地区暂无咨询信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void readingMessagesLowersTheBadge() throws Exception {
        start("U1", null, null);
        TextView badge = bar(R.id.tv_info_size);
        waitFor(() -> "2".equals(badge.getText().toString()));
        view(R.id.img_infor).performClick();
        // Builds the message screen from the intent the tap started, so it is the same screen a
        // user would reach.
        Activity msg = Robolectric.buildActivity(MsgActivity.class, opened(MsgActivity.class)).setup().get();
        View screen = msg.getWindow().getDecorView();
        waitFor(() -> find(screen, "认证成功") != null);
        // Tapping an unread message marks it read; its row text then changes to the read label
        // with its time.
        itemOf(find(screen, "认证成功")).performClick();
        waitFor(() -> find(screen, "已读  2026-12-02 10:00:00") != null);
        // Pausing and resuming makes the home tab fetch the count again: 2 becomes 1, and at 0 the
        // badge hides.
        host.pause().resume();
        waitFor(() -> "1".equals(badge.getText().toString()));
        itemOf(find(screen, "资料待补充")).performClick();
        waitFor(() -> find(screen, "已读  2026-12-01 10:00:00") != null);
        host.pause().resume();
        waitFor(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void plainScreensShowTheirTitleAndGoBack() {
        // Each screen is built on its own; it must show a non-empty title and finish when its back
        // image is tapped.
        Class<?>[] screens = {ConsultActivity.class, MessageListActivity.class, AuthenticActivity.class,
                StatisticAnalysisActivity.class, QuestionActivity.class, GuidanceActivity.class, FeedbackActivity.class};
        for (Class<?> screen : screens) {
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            assertTrue(screen.getSimpleName(), ((TextView) activity.findViewById(R.id.center_text)).length() > 0);
            activity.findViewById(R.id.left_img).performClick();
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }

    /** The device's geocoder: every fix lies in 石家庄市长安区. */
    @Implements(Geocoder.class)
    public static class HebeiGeocoder {
        /**
         * Ignores the coordinates and maxResults and always returns one address.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("河北省");
            address.setLocality("石家庄市");
            address.setSubLocality("长安区");
            return Collections.singletonList(address);
        }
    }

    private void start(String userId, String city, String district) throws Exception {
        if (host != null) {
            // Destroys the previous host so its fragment and loads do not act on the new run.
            host.pause().stop().destroy();
        }
        // Forgets dialogs from earlier runs, so exitButton() only sees the new host's dialogs.
        ShadowDialog.reset();
        // clear() drops every earlier preference; the province is stored only when a city is
        // given.
        SpUtils.builder(true).clear().put("UserId", userId).put("province", city == null ? null : "河北省")
                .put("city", city).put("district", district).build(true);
        host = Robolectric.buildActivity(MainActivity.class).setup();
        fragment = (HomeFragment) host.get().getSupportFragmentManager().findFragmentByTag("tab0");
        // Each pass pops one intent started during setup and runs pending tasks; it stops on a
        // pass that pops none, so opened() later sees only intents from taps.
        while (shadowOf(app).getNextStartedActivity() != null) {
            idle(0);
        }
    }

    /**
     * Returns the live stub row for the user, so edits to it change what later requests return; an
     * unknown id fails with that id.
     */
    private Map<String, Object> user(String id) {
        for (Map<String, Object> row : StubServer.rows("users")) {
            if (id.equals(row.get("REGISTER_ID"))) {
                return row;
            }
        }
        throw new AssertionError(id);
    }

    /**
     * Pops the next started intent, checks it targets the given screen, then idles so the tap's
     * follow-up work finishes before the next step.
     */
    private Intent opened(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        idle(600);
        return intent;
    }

    private static String shows(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Returns the confirm button of the first showing dialog that has one, or null while none is
     * shown.
     */
    private View exitButton() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.dialog_sure) != null) {
                return dialog.findViewById(R.id.dialog_sure);
            }
        }
        return null;
    }

    /**
     * Searches the fragment's view; the TextView return type casts the result, so a non-TextView
     * id throws ClassCastException.
     */
    private TextView bar(int id) {
        return fragment.getView().findViewById(id);
    }

    private View view(int id) {
        return fragment.getView().findViewById(id);
    }

    private View text(String text) {
        return find(fragment.getView(), text);
    }

    /**
     * Throws NullPointerException when no shown view carries the text.
     */
    private View parentOf(String text) {
        return (View) text(text).getParent();
    }

    /**
     * The view must sit inside a RecyclerView, or the climb runs past the top of the tree and
     * fails.
     */
    private static View itemOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Depth-first search in child order for a shown TextView whose text equals the argument
     * exactly; hidden matches are skipped and the first hit wins.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Advances the main looper by virtual time, running work due in that span.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
