/*
 * Helpers shared by the certification tests: card texts that StubServer.jpeg puts into images, a
 * polling wait, a tap on a city-picker row, temp image files, a scripted PictureSelector result,
 * and an UploadIdFirstBean whose photo key names a file uploaded through OSSManager. waitFor is
 * what the other helpers and the tests use to synchronise. Answers from network and OSS threads
 * show up only after the main looper has run the callbacks they posted, so it keeps idling that
 * looper while it polls.
 */
package com.example.society.ui.activity.certification;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.example.society.base.certification.UploadIdFirstBean;
import com.example.society.oss.IOSSUploadCallback;
import com.example.society.oss.OSSManager;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/** Shared steps of the certification flow's tests. */
public final class CertTests {
    /**
     * Card text as key:value lines for name, ID number and address, which StubServer.jpeg places
     * in an image for the app to read.
     */
    public static final String ZHANG = "姓名:张三\n公民身份号码:130102199001011234\n住址:石家庄市长安区";
    /** A card that is not in the stand-in's insured table. */
    public static final String WANG = "姓名:王晓梅\n公民身份号码:130105199203154527\n住址:石家庄市";

    /** Runs the main looper until the condition holds (network and OSS answers arrive on other threads). */
    public static void waitFor(BooleanSupplier done) {
        // The deadline is ten seconds from the call. Each pass runs the main looper and then
        // sleeps 20 ms, so background answers have time to post and then run.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // Throwing AssertionError makes a timeout fail the test like any other assertion.
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Taps the city picker's row that shows the name, once it shows. */
    public static void choose(FragmentActivity activity, String name) {
        // Lets the picker fragment attach and lay out before its view is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The list is the third child of the fragment's root view, so a change to the picker's
        // layout breaks this index or cast.
        ListView list = (ListView) ((ViewGroup) activity.getSupportFragmentManager().findFragmentByTag("CityPicker").getView()).getChildAt(2);
        int[] row = new int[1];
        waitFor(() -> {
            // Searches from the last row up. The array carries the found index out of the lambda,
            // and -1 means the name is not shown yet, so waitFor retries while the list loads.
            for (row[0] = list.getCount() - 1; row[0] >= 0 && !name.equals(list.getItemAtPosition(row[0])); row[0]--) {
            }
            return row[0] >= 0;
        });
        // Clicks by position with the id set to the same index; no row view is passed.
        list.performItemClick(null, row[0], row[0]);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    public static File file(byte[] data) throws IOException {
        // Each call creates a new file under the system temp directory, and nothing here deletes
        // it.
        File f = File.createTempFile("img", ".jpg");
        Files.write(f.toPath(), data);
        return f;
    }

    /** Taps the view that opens PictureSelector and answers it with the picked files. */
    public static void pick(Activity activity, int viewId, File... files) {
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L); // it opens once in 800 ms
        activity.findViewById(viewId).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The click must have started an activity for result; its intent is answered below.
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        List<LocalMedia> list = new ArrayList<>();
        for (File f : files) {
            LocalMedia media = new LocalMedia();
            media.setPath(f.getPath());
            // Both the path and the compress path point at the same file, so code reading either
            // one finds the image.
            media.setCompressPath(f.getPath());
            list.add(media);
        }
        // Delivers the list back to the activity with RESULT_OK in the result-intent form
        // PictureSelector produces.
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(list));
    }

    /** Stores an image in OSS through the app's OSSManager and gives the UploadIdFirstBean of a card read from it. */
    public static UploadIdFirstBean idCard(byte[] image, String idcard) throws IOException {
        // nanoTime keeps the keys distinct between calls in one run.
        String key = "uploadFiles/uploadIdcard/t" + System.nanoTime() + ".jpg";
        // A null image skips the upload, so FACADEID names an object that was never stored.
        if (image != null) {
            AtomicBoolean done = new AtomicBoolean();
            OSSManager.getDefault(RuntimeEnvironment.getApplication()).uploadFile(key, file(image).getPath(), new IOSSUploadCallback() {
                @Override
                public void onSuccess(String fileUrl) {
                    done.set(true);
                }

                @Override
                public void onSuccess(List<String> fileUrls) {
                }

                @Override
                public void onFailure(String errMsg) {
                }

                @Override
                public void onProgress(int progress) {
                }
            });
            // Only success ends the wait; a failed upload fails the test after the 10 s timeout.
            waitFor(done::get);
        }
        // Built from JSON so that Gson fills the bean by its JSON field names; the user id is U1
        // and the authentication id is A1.
        return new Gson().fromJson("{\"REGISTER_ID\":\"U1\",\"data\":{\"NAME\":\"张三\",\"IDCARD\":\"" + idcard
                + "\",\"FACADEID\":\"" + key + "\",\"REGISTER_ID\":\"U1\",\"AUTHENTIC_ID\":\"A1\"}}", UploadIdFirstBean.class);
    }
}
