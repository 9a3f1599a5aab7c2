/*
 * A runnable entry point rather than a regular test. main starts StubServer, picks Robolectric's
 * graphics mode and runs the start test through JUnit, exiting with 0 only if it passed. The test
 * launches SplashActivity and prints its visible texts. It then advances the main looper three
 * seconds, prints any dialog that is showing, and saves a screenshot to target/start.png where
 * native graphics exist.
 */
package com.example.society;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.society.stub.StubServer;
import com.example.society.ui.activity.sp.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start (README), not a test: the stand-in server, then SplashActivity in Robolectric up to its
 * first screen, whose texts it prints and which it saves as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    // Robolectric has no native graphics (so no PNG) for Linux on Arm
    private static final boolean PNG = !System.getProperty("os.name").startsWith("Linux")
            || System.getProperty("os.arch").matches("x86_64|amd64");

    public static void main(String[] args) {
        StubServer.shared();
        // This must be set before runClasses creates the Robolectric environment; LEGACY is used
        // where no PNG can be made.
        System.setProperty("robolectric.graphicsMode", PNG ? "NATIVE" : "LEGACY");
        Result result = JUnitCore.runClasses(Start.class);
        // runClasses prints nothing itself, so the failures are written here before the exit code
        // reports the result.
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // This first print covers the splash window as it is right after setup, before any delayed
        // work runs.
        print(Robolectric.buildActivity(SplashActivity.class).setup().get().getWindow().getDecorView());
        // Advances the main looper by three seconds so tasks the splash screen posted with a delay
        // run before the dialog is looked up.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No dialog may have appeared, or it may already be dismissed; only a showing one is
        // printed.
        if (dialog != null && dialog.isShowing()) {
            print(dialog.getWindow().getDecorView());
        }
        if (PNG) {
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                // Needs the NATIVE mode chosen in main, and target/ must already exist or
                // FileOutputStream throws.
                InstrumentationRegistry.getInstrumentation().getUiAutomation().takeScreenshot()
                        .compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        System.out.println(PNG ? "saved target/start.png" : "no PNG: no native graphics for Linux on Arm");
    }

    /**
     * A depth-first walk that prints, parents before children, each shown TextView with non-empty
     * text, including subclasses such as buttons.
     */
    private static void print(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        // The instanceof check in the loop condition ends the loop at once for views that are not
        // ViewGroups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
