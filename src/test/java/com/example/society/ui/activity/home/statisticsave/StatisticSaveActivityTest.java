/*
 * Tests statistician registration across two screens. Picking an ID photo on StatisticSaveActivity
 * starts StatisticFaceActivity, which shows the name and number read from the card. The face
 * screen refuses to submit until it has both a phone number and a face picture. It then saves a
 * row to "statisticians" and opens CertificateSuccessActivity. started() drains the queue of
 * started intents, so the picker intent each screen opens first is skipped.
 */
package com.example.society.ui.activity.home.statisticsave;

import static com.example.society.ui.activity.certification.CertTests.WANG;
import static com.example.society.ui.activity.certification.CertTests.file;
import static com.example.society.ui.activity.certification.CertTests.pick;
import static com.example.society.ui.activity.certification.CertTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.example.society.R;
import com.example.society.stub.StubServer;
import com.example.society.ui.activity.certification.face.success.CertificateSuccessActivity;
import com.example.society.ui.activity.home.statisticsave.child.StatisticFaceActivity;
import com.purewhite.ywc.purewhitelibrary.config.share.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StatisticSaveActivityTest {
    static {
        // Called once at class load, before any setUp or test.
        StubServer.shared();
    }

    @Before
    public void setUp() {
        StubServer.reset();
        // The activities read the current user from preferences under "UserId".
        SpUtils.builder(true).put("UserId", "U1").build(true);
    }

    /** Waits until the activity starts cls (the picker it opened comes first) and gives that intent. */
    private static Intent started(Activity activity, Class<?> cls) {
        // A one-element array lets the lambda keep the intent it polled. Each poll takes the next
        // intent off the queue, so non-matching ones are dropped until cls appears.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                && cls.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    @Test
    public void idPhotoThenPhoneAndFaceRegisterTheStatistician() throws Exception {
        StatisticSaveActivity save = Robolectric.buildActivity(StatisticSaveActivity.class).setup().get();
        pick(save, R.id.tv_photo_album, file(StubServer.jpeg(0x808080, WANG))); // not insured: the name comes from the card
        // Robolectric does not launch started activities itself, so the intent is handed to a
        // freshly built face screen.
        StatisticFaceActivity face = Robolectric.buildActivity(StatisticFaceActivity.class, started(save, StatisticFaceActivity.class)).setup().get();
        assertEquals("王晓梅", ((TextView) face.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("130105199203154527", ((TextView) face.findViewById(R.id.tv_idcard)).getText().toString());

        face.findViewById(R.id.tv_submit).performClick();
        // First tap with neither phone nor face picture.
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        ((EditText) face.findViewById(R.id.et_phonenumber)).setText("13900000009");
        // Clearing the toasts means the next assertion can only pass on a toast raised by the
        // second tap.
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a second tap at once is refused
        face.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        // A phone number alone is still refused, and nothing is started.
        assertNull(shadowOf(face).peekNextStartedActivity());

        pick(face, R.id.img, file(StubServer.jpeg(0x406080, null)));
        // Idles past the repeat-tap guard again, so this tap is not refused for being too soon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        face.findViewById(R.id.tv_submit).performClick();
        // Waits for the success screen, dropping any other intent queued before it.
        started(face, CertificateSuccessActivity.class);
        Map<String, Object> statistician = StubServer.rows("statisticians").get(0);
        // The row keys are upper case; the phone comes from the form, and the id number and name
        // come from the card.
        assertEquals("13900000009", statistician.get("PHONE"));
        assertEquals("130105199203154527", statistician.get("IDCARD"));
        assertEquals("王晓梅", statistician.get("NAME"));
    }
}
