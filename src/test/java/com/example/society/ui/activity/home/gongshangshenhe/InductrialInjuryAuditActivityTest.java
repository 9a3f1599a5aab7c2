/*
 * Robolectric tests for the injury audit form and its list screen, run against StubServer with
 * UserId U1 stored before each test. audit() opens the form with an id card, a score and a
 * liveness value as string extras. The first test fills the city, the photo, the grid pictures and
 * the text fields, then submits. It checks the saved "injuries" row and the uploaded object
 * against the watermarked bytes. The other tests cover a refused incomplete submit, and a list
 * that shows only U1's rows and starts a new audit.
 */
package com.example.society.ui.activity.home.gongshangshenhe;

import static com.example.society.ui.activity.certification.CertTests.choose;
import static com.example.society.ui.activity.certification.CertTests.file;
import static com.example.society.ui.activity.certification.CertTests.idCard;
import static com.example.society.ui.activity.certification.CertTests.pick;
import static com.example.society.ui.activity.certification.CertTests.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.society.R;
import com.example.society.network.UrlUtils;
import com.example.society.stub.StubServer;
import com.example.society.ui.activity.certification.CertificateActivity;
import com.example.society.ui.activity.home.gongshangshenhe.list.InductrialInjuryAuditListActivity;
import com.purewhite.ywc.purewhitelibrary.config.share.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InductrialInjuryAuditActivityTest {
    static {
        // Runs once when the class loads, so StubServer.shared() is called ahead of every setUp
        // and test.
        StubServer.shared();
    }

    @Before
    public void setUp() {
        // Reset comes first so lookups such as rows("injuries").get(0) see only what the current
        // test wrote.
        StubServer.reset();
        // U1 is the user the list test expects to see; its rows for U2 must stay hidden.
        SpUtils.builder(true).put("UserId", "U1").build(true);
    }

    private InductrialInjuryAuditActivity audit() throws Exception {
        // The score and liveness go in as strings ("94.0", "0.99"), not numbers.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InductrialInjuryAuditActivity.class)
                .putExtra("id_card", idCard(null, "130102199001011234")).putExtra("score", "94.0").putExtra("faceLiveness", "0.99");
        // setup() drives create, start and resume, so the views exist before findViewById.
        return Robolectric.buildActivity(InductrialInjuryAuditActivity.class, intent).setup().get();
    }

    @Test
    public void fullFormIsSavedWithWatermarkedPictures() throws Exception {
        InductrialInjuryAuditActivity a = audit();
        // Only the city and district are chosen below, yet the expected text starts with a
        // province; the three parts are joined by single spaces.
        a.findViewById(R.id.tv_city).performClick();
        choose(a, "石家庄市");
        choose(a, "长安区");
        assertEquals("河北省 石家庄市 长安区", ((TextView) a.findViewById(R.id.tv_city)).getText().toString());

        // original is kept so the watermarked file can be compared with it by length.
        byte[] original = StubServer.jpeg(0x3366cc, null);
        File photo = file(original);
        pick(a, R.id.img_photo, photo);
        // pick rewrites the photo file in place, so reading it back gives the watermarked bytes; a
        // changed length is how the test detects the mark.
        byte[] marked = Files.readAllBytes(photo.toPath());
        assertNotEquals(original.length, marked.length);
        RecyclerView grid = a.findViewById(R.id.recycler_view);
        File g1 = file(original), g2 = file(original);
        // Both grid files start as copies of the same original, so g2 ending byte-equal to marked
        // shows the grid marks pictures exactly as the photo is marked.
        pick(a, R.id.fiv, g1, g2);
        assertArrayEquals(marked, Files.readAllBytes(g2.toPath()));
        // Two pictures give a count of 3, so the adapter holds one item more than the pictures
        // picked.
        assertEquals(3, grid.getAdapter().getItemCount());

        ((EditText) a.findViewById(R.id.ed_feedback)).setText("搬运时摔伤");
        ((EditText) a.findViewById(R.id.et_canbaodanwei)).setText("示例公司");
        // Submitting is asynchronous; waitFor polls until the activity finishes, and only then is
        // the result code set.
        a.findViewById(R.id.tv_submit).performClick();
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Map<String, Object> row = StubServer.rows("injuries").get(0);
        assertEquals("示例公司", row.get("insuredUnit"));
        assertEquals("长安区", row.get("district"));
        // photoUrl is base_oss_url plus the object key, so cutting off that prefix gives the key.
        // The stored object must equal the marked bytes, not the original.
        assertArrayEquals(marked, StubServer.ossObject(((String) row.get("photoUrl")).substring(UrlUtils.base_oss_url.length())));
        // imgUrls is one comma-joined string; two grid pictures give two parts.
        assertEquals(2, ((String) row.get("imgUrls")).split(",").length);
    }

    @Test
    public void missingFieldIsRefused() throws Exception {
        InductrialInjuryAuditActivity a = audit();
        ((EditText) a.findViewById(R.id.ed_feedback)).setText("搬运时摔伤");
        // The refusal is synchronous: the toast and the still-open activity are checked right
        // after the click, with no wait.
        a.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填完完整", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void listShowsTheUsersAuditsAndStartsANewOne() {
        // The two rows differ only in userId and description, so the single row shown proves
        // filtering by the stored user.
        for (String user : new String[]{"U1", "U2"}) {
            Map<String, Object> row = new HashMap<>();
            row.put("userId", user);
            row.put("name", "张三");
            row.put("description", "摔伤 " + user);
            row.put("status", "0");
            StubServer.rows("injuries").add(row);
        }
        InductrialInjuryAuditListActivity a = Robolectric.buildActivity(InductrialInjuryAuditListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // The list loads asynchronously. Measure and layout then make the RecyclerView create
        // child views; without them getChildAt(0) would have nothing to return.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        // The name cell joins name and description with a full-width colon, and status "0" shows
        // the in-review label.
        assertEquals("张三：摔伤 U1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("审核中", ((TextView) list.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());

        a.findViewById(R.id.tv_submit).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CertificateActivity.class.getName(), next.getComponent().getClassName());
        // home_type is a string extra; "4" marks this flow, and the certification tab uses "3".
        assertEquals("4", next.getStringExtra("home_type"));
    }
}
