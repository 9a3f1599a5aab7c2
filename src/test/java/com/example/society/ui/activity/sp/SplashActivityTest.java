/*
 * Tests the consent dialog SplashActivity shows after its delay. Agreeing stores JURISDICTION as
 * true, finishes the splash and starts MainActivity, and later launches skip the dialog. Declining
 * finishes without storing. The two links in the dialog text each open WebActivity on a bundled
 * HTML page. launch() rebuilds the activity and returns the dialog only while it is showing, so
 * null means no dialog appeared.
 */
package com.example.society.ui.activity.sp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.society.R;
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

import java.util.Scanner;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private SplashActivity activity;

    /** Starts the splash screen, lets its fade run out and gives the dialog it shows. */
    private Dialog launch() {
        activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two seconds of main-looper time let the delayed step run before the dialog is looked up.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstLaunchAsksConsentAgreeStoresItAndLaterLaunchesGoStraightOn() {
        launch().findViewById(R.id.dialog_sure).performClick();
        assertTrue(SpUtils.builder(false).getBoolean("JURISDICTION"));
        assertTrue(activity.isFinishing());
        // The intent the splash started is built into MainActivity, which goes to LoginActivity
        // because no user is logged in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started()).setup().get();
        // nobody is logged in yet
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A second launch in the same test sees the stored flag, so no dialog is shown and
        // MainActivity is started at once.
        assertNull(launch());
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(activity.isFinishing()); // back from the main screen leaves the app
    }

    @Test
    public void declineClosesWithoutStoring() {
        Dialog dialog = launch();
        dialog.findViewById(R.id.dialog_clear).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        // Reads false because declining never wrote the key.
        assertFalse(SpUtils.builder(false).getBoolean("JURISDICTION"));
        assertNull(started());
    }

    @Test
    public void eachLinkOpensTheDocumentItNames() throws Exception {
        TextView content = launch().findViewById(R.id.dialog_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The dialog text holds exactly two clickable spans.
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(content);
            Intent intent = started();
            WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
            String title = ((TextView) web.findViewById(R.id.center_text)).getText().toString();
            // The linked words must contain the title WebActivity shows, tying each link to its
            // page.
            String words = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
            assertTrue(words + " / " + title, words.contains(title));
            String file = "web_" + intent.getStringExtra("web") + ".html";
            assertEquals("file:///android_asset/" + file, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
            // With the delimiter set to start of input, the scanner reads the whole asset as one
            // token, which must contain the title.
            assertTrue(new Scanner(web.getAssets().open(file), "UTF-8").useDelimiter("\\A").next().contains(title));
        }
    }
}
