/*
 * Tests CertificateActivity, the ID-card step of certification, against StubServer with UserId U1
 * stored before each test. start opens the screen for a home_type. pickCard answers the album
 * picker with an image that carries card text, then waits for a new dialog that is not a progress
 * dialog, or for a toast. The cases cover reading a card and going through the camera dialog to
 * FaceActivity, the manual-review offer, an unreadable card, a missing user, and the titles and
 * camera choice for other home types.
 */
package com.example.society.ui.activity.certification;

import static com.example.society.ui.activity.certification.CertTests.ZHANG;
import static com.example.society.ui.activity.certification.CertTests.file;
import static com.example.society.ui.activity.certification.CertTests.pick;
import static com.example.society.ui.activity.certification.CertTests.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import com.example.society.R;
import com.example.society.base.certification.UploadIdFirstBean;
import com.example.society.stub.StubServer;
import com.example.society.ui.activity.certification.face.FaceActivity;
import com.purewhite.ywc.purewhitelibrary.config.share.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CertificateActivityTest {
    static {
        StubServer.shared();
    }

    @Before
    public void setUp() {
        StubServer.reset();
        // The screen needs a stored UserId; noUserClearsStoreAndCloses clears it again to test the
        // case without one.
        SpUtils.builder(true).put("UserId", "U1").build(true);
    }

    private CertificateActivity start(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertificateActivity.class).putExtra("home_type", type);
        return Robolectric.buildActivity(CertificateActivity.class, intent).setup().get();
    }

    private static String title(CertificateActivity a) {
        return ((TextView) a.findViewById(R.id.center_text)).getText().toString();
    }

    /** Picks an ID photo from the album and waits for the dialog that answers it. */
    private Dialog pickCard(CertificateActivity a, String text) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        pick(a, R.id.tv_photo_album, file(StubServer.jpeg(0x808080, text)));
        // The dialog must differ from the one shown before the pick and must not be the progress
        // dialog shown while the card is read; in the unreadable case a toast ends the wait
        // instead.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                || ShadowToast.shownToastCount() > 0);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void readCardOpensCameraDialogThenFace() throws Exception {
        CertificateActivity a = start("1");
        assertEquals(a.getString(R.string.pension_certification), title(a));
        Dialog dialog = pickCard(a, ZHANG);
        assertEquals("开启前摄像头", ((TextView) dialog.findViewById(R.id.front_camera)).getText().toString());
        // The card number read from the image is stored in the first authentic row.
        assertEquals("130102199001011234", StubServer.rows("authentic").get(0).get("IDCARD"));
        dialog.findViewById(R.id.front_camera).performClick();
        Intent face = shadowOf(a).getNextStartedActivity();
        assertEquals(FaceActivity.class.getName(), face.getComponent().getClassName());
        // home_type 1 opens FaceActivity with type "2".
        assertEquals("2", face.getStringExtra("type"));
        UploadIdFirstBean card = (UploadIdFirstBean) face.getSerializableExtra("id_card");
        assertEquals("张三", card.getData().getNAME());
        // the card's number and photo address stay out of the device log
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("130102199001011234") || item.msg.contains(card.getData().getFACADEID()));
        }
    }

    @Test
    public void reviewCardOffersManualReview() throws Exception {
        Dialog dialog = pickCard(start("2"), "姓名:李四\n公民身份号码:130102198505052345\n住址:石家庄市");
        // This card number leads to the manual-review question ("certification failed repeatedly,
        // go to manual review?") instead of the camera dialog.
        assertEquals("您已连续认证失败，是否进入人工审核？", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
    }

    @Test
    public void unreadableCardToastsAndStays() throws Exception {
        CertificateActivity a = start("1");
        pickCard(a, null);
        assertEquals("您上传的身份证不能被识别", ShadowToast.getTextOfLatestToast());
        // The row count stays at 1 and the screen stays open.
        assertTrue(StubServer.rows("authentic").size() == 1 && !a.isFinishing());
    }

    @Test
    public void noUserClearsStoreAndCloses() throws Exception {
        // The store is cleared and only city is set, so there is no UserId; the pick must close
        // the screen and clear the store, city included.
        SpUtils.builder(true).clear().put("city", "石家庄市").build(true);
        CertificateActivity a = start("1");
        pick(a, R.id.tv_photo_album, file(StubServer.jpeg(0x808080, ZHANG)));
        // No waitFor is needed, because the screen finishes during the pick itself.
        assertTrue(a.isFinishing());
        assertNull(SpUtils.builder(false).getString("city"));
    }

    @Test
    public void otherTypesSetTitles() {
        CertificateActivity a = start("3");
        assertEquals(a.getString(R.string.exist_certification), title(a));
        assertEquals("工伤审核", title(start("4")));
        Dialog before = ShadowDialog.getLatestDialog();
        a = start("5");
        assertEquals("资格认证", title(a));
        // home_type 5 also opens a dialog at once, newer than the latest one before it.
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        // 否, then the rear camera: the face screen opens the rear lens
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rear_camera).performClick();
        // The rear choice passes camera "2"; FaceActivityTest opens the front lens with "1".
        assertEquals("2", shadowOf(a).getNextStartedActivity().getStringExtra("camera"));
    }
}
