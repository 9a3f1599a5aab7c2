/*
 * Tests the "my" tab of MainActivity against StubServer: profile text, avatar upload and display,
 * nickname edits, and where each row leads. setUp stores U1 with a minimal user JSON, then
 * openMyTab builds MainActivity, switches to the tab and waits for the stub user's name, so every
 * test starts with a loaded profile. The avatar test rebuilds the tab to check the picture is
 * loaded again from the stored address.
 */
package com.example.society.ui.fragment.my;

import static com.example.society.ui.activity.certification.CertTests.file;
import static com.example.society.ui.activity.certification.CertTests.pick;
import static com.example.society.ui.activity.certification.CertTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.example.society.R;
import com.example.society.app.BaseApp;
import com.example.society.network.UrlUtils;
import com.example.society.stub.StubServer;
import com.example.society.ui.activity.feedback.FeedbackListActivity;
import com.example.society.ui.activity.main.MainActivity;
import com.example.society.ui.activity.my.community.CommunityMyActivity;
import com.example.society.ui.activity.my.phone.PhoneActivity;
import com.example.society.ui.activity.my.setting.SettingActivity;
import com.example.society.ui.activity.my.setting.name.ChangeNameActivity;
import com.example.society.ui.activity.my.version.VersionActivity;
import com.purewhite.ywc.purewhitelibrary.config.share.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    static {
        StubServer.shared();
    }

    private MainActivity main;
    private MyFragment my;

    @Before
    public void setUp() {
        StubServer.reset();
        // The stored user JSON starts with only REGISTER_ID; the avatar test later expects it to
        // gain the head address.
        SpUtils.builder(true).put("UserId", "U1").put("UserDatadata", "{\"REGISTER_ID\":\"U1\"}").build(true);
        openMyTab();
    }

    private void openMyTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab switch adds the fragment under the tag "tab2".
        main.findViewById(R.id.tv_my).performClick();
        my = (MyFragment) main.getSupportFragmentManager().findFragmentByTag("tab2");
        // The stub user's name appearing shows the profile request has finished.
        waitFor(() -> text(R.id.tv_name).equals("张三"));
    }

    private String text(int id) {
        return ((TextView) my.getView().findViewById(id)).getText().toString();
    }

    /**
     * The test treats the first row of the users table as U1's.
     */
    private Map<String, Object> user() {
        return StubServer.rows("users").get(0);
    }

    @Test
    public void profileVersionAndAvatar() throws Exception {
        assertEquals("13800000001", text(R.id.tv_phone));
        assertEquals("V：" + BaseApp.getLocalVersion(main), text(R.id.tv_version));

        // pick() supplies a generated JPEG file as the head image.
        pick(main, R.id.image_head, file(StubServer.jpeg(0x336699, null)));
        // Waits until the server row holds a non-empty address and the stored user JSON contains
        // it, so both copies were updated.
        waitFor(() -> !"".equals(user().get("HEADADDRESS"))
                && SpUtils.builder(false).getString("UserDatadata").contains(String.valueOf(user().get("HEADADDRESS"))));
        String key = String.valueOf(user().get("HEADADDRESS")).replaceFirst("^https?://[^/]+/", "");
        assertTrue(key.startsWith("uploadFiles/headPhoto/"));
        // The stored object has the same byte length as the uploaded JPEG.
        assertEquals(StubServer.jpeg(0x336699, null).length, StubServer.ossObject(key).length);
        // the head shows the picture that Glide loaded from the stored address, again when the tab starts anew
        for (int restart = 0; restart < 2; restart++) {
            ImageView head = my.getView().findViewById(R.id.image_head);
            waitFor(() -> head.getDrawable() instanceof BitmapDrawable);
            // Glide keeps its request in the view's tag; its private model field is read by
            // reflection and must equal the OSS base address plus the key.
            Request request = (Request) head.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
            assertTrue(request.isComplete());
            assertEquals(UrlUtils.base_oss_url + key, ReflectionHelpers.getField(request, "model"));
            if (restart == 0) {
                // Only the first pass rebuilds the tab; the second pass checks the fresh one.
                openMyTab();
            }
        }
    }

    @Test
    public void nicknameChangeShowsOnReturn() {
        // Tapping the name opens the name-change screen.
        my.getView().findViewById(R.id.tv_name).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ChangeNameActivity.class.getName(), intent.getComponent().getClassName());
        ChangeNameActivity change = Robolectric.buildActivity(ChangeNameActivity.class, intent).setup().get();
        ((EditText) change.findViewById(R.id.et_name)).setText("李雷");
        change.findViewById(R.id.tv_submit).performClick();
        // Submitting saves and finishes the screen; the tab label and the server row's NICKNAME
        // then show the new name.
        waitFor(change::isFinishing);
        waitFor(() -> text(R.id.tv_name).equals("李雷"));
        assertEquals("李雷", user().get("NICKNAME"));
    }

    @Test
    public void rowsOpenTheirScreens() {
        // rows and screens are parallel arrays: each row at index i must open the screen at the
        // same index.
        int[] rows = {R.id.img_setting, R.id.ll_community_my, R.id.ll_news, R.id.ll_yijianfankui, R.id.ll_versions};
        Class<?>[] screens = {SettingActivity.class, CommunityMyActivity.class, PhoneActivity.class, FeedbackListActivity.class, VersionActivity.class};
        for (int i = 0; i < rows.length; i++) {
            my.getView().findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The payment records row only shows a toast.
        my.getView().findViewById(R.id.ll_payment_records).performClick();
        assertEquals("正在开发", ShadowToast.getTextOfLatestToast());

        // Certification query switches MainActivity to tab1 instead of starting a screen.
        my.getView().findViewById(R.id.ll_certification_query).performClick();
        assertTrue(main.findViewById(R.id.tv_certification).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab1").isVisible());
    }
}
