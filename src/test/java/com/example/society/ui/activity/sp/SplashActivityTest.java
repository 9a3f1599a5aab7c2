package com.example.society.ui.activity.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.society.R;
import com.example.society.stub.StubServer;
import com.example.society.ui.activity.login.LoginActivity;
import com.example.society.ui.activity.main.MainActivity;
import com.example.society.ui.activity.web.WebActivity;
import com.purewhite.ywc.purewhitelibrary.config.share.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    static {
        StubServer.shared();
    }

    private SplashActivity activity;

    /** Starts the splash screen and lets its fade run out. */
    private Dialog launch() {
        activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        return ShadowDialog.getLatestDialog();
    }

    private String started() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstLaunchAsksConsentAndAgreeStoresItAndGoesOnToLogin() {
        Dialog dialog = launch();
        assertTrue(dialog.isShowing());
        assertNull(started());
        dialog.findViewById(R.id.dialog_sure).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(SpUtils.builder(false).getBoolean("JURISDICTION"));
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // nobody is logged in yet
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(mainActivity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mainActivity.isFinishing());
    }

    @Test
    public void declineClosesWithoutStoring() {
        Dialog dialog = launch();
        dialog.findViewById(R.id.dialog_clear).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertFalse(SpUtils.builder(false).getBoolean("JURISDICTION"));
        assertNull(started());
    }

    @Test
    public void laterLaunchGoesStraightOn() {
        SpUtils.builder(true).put("JURISDICTION", true).build(true);
        assertNull(launch());
        assertEquals(MainActivity.class.getName(), started());
    }

    @Test
    public void eachLinkOpensItsDocument() throws Exception {
        TextView content = launch().findViewById(R.id.dialog_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(content);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
            String title = ((TextView) web.findViewById(R.id.center_text)).getText().toString();
            // the link's words name the document that opens
            String words = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
            assertTrue(words + " / " + title, words.contains(title));
            String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
            assertEquals("file:///android_asset/web_" + intent.getStringExtra("web") + ".html", url);
            try (InputStream in = web.getAssets().open(url.substring("file:///android_asset/".length()))) {
                assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains(title));
            }
        }
    }
}
