package com.example.society.ui.activity.certification.face.success;

import static com.example.society.ui.activity.certification.CertTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.example.society.R;
import com.example.society.stub.StubServer;
import com.purewhite.ywc.purewhitelibrary.config.share.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

@RunWith(AndroidJUnit4.class)
public class CertificateSuccessActivityTest {
    static {
        StubServer.shared();
    }

    @Test
    public void refusesAnEmptyFieldAndSubmitsTheRest() {
        StubServer.reset();
        SpUtils.builder(true).put("authenticId", "A1").build(true);
        CertificateSuccessActivity a = Robolectric.buildActivity(CertificateSuccessActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_address)).setText("石家庄市长安区1号");
        a.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.et_phone)).setText("13800000009");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        a.findViewById(R.id.tv_submit).performClick();
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Map<String, Object> row = StubServer.rows("authentic").get(0);
        assertEquals("石家庄市长安区1号", row.get("ADDRESS"));
        assertEquals("13800000009", row.get("PHONE"));
    }
}
