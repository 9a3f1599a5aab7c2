/*
 * Tests FaceActivity, the face step after the ID card, with its permissions granted and a front
 * camera registered at index 0. face starts the screen with its intent extras. frame feeds one
 * grey NV21 preview frame into the camera callback, after which the screen runs liveness, uploads
 * the face image, compares it with the card photo and reports to StubServer. Because all of that
 * happens asynchronously, frame waits until the screen either finishes or starts another activity.
 * The cases cover certification followed by contact details, manual review, a different face, a
 * refused comparison, injury-audit scores, a face that cannot be saved, the back-lens preview
 * angle and the sound toggle.
 */
package com.example.society.ui.activity.certification.face;

import static com.example.society.ui.activity.certification.CertTests.WANG;
import static com.example.society.ui.activity.certification.CertTests.file;
import static com.example.society.ui.activity.certification.CertTests.idCard;
import static com.example.society.ui.activity.certification.CertTests.pick;
import static com.example.society.ui.activity.certification.CertTests.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ILivenessStrategy;
import com.example.society.R;
import com.example.society.base.certification.UploadIdFirstBean;
import com.example.society.stub.StubServer;
import com.example.society.ui.activity.audit.AuditActivity;
import com.example.society.ui.activity.certification.CertificateActivity;
import com.example.society.ui.activity.certification.face.success.CertificateSuccessActivity;
import com.example.society.ui.activity.home.gongshangshenhe.InductrialInjuryAuditActivity;
import com.purewhite.ywc.purewhitelibrary.config.share.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FaceActivityTest {
    /**
     * Only the card number; the CertTests constant of the same name holds the full card text and
     * is not imported here.
     */
    private static final String ZHANG = "130102199001011234";

    static {
        StubServer.shared();
    }

    @Before
    public void setUp() {
        StubServer.reset();
        SpUtils.builder(true).put("UserId", "U1").build(true);
        // Granted up front so the screen does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Without a registered camera the screen has nothing to open; index 0 faces front,
        // matching the camera "1" that face passes.
        ShadowCamera.addCameraInfo(0, info);
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setClass lets one helper start any class from an intent built elsewhere, such as one
        // captured from another activity, while keeping its extras.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    private FaceActivity face(String type, String authentication, String clear, UploadIdFirstBean card) {
        return start(FaceActivity.class, new Intent().putExtra("type", type).putExtra("camera", "1")
                .putExtra("authentication", authentication).putExtra("clear", clear).putExtra("id_card", card));
    }

    /** A grey NV21 preview frame from the camera; the screen then runs liveness, upload, checks and the server. */
    private Intent frame(FaceActivity a, int grey) {
        // The frame size comes from the preview size the screen configured, so the buffer matches
        // what the callback expects.
        Camera.Size size = a.mCamera.getParameters().getPreviewSize();
        // NV21 holds width*height luma bytes plus half as many chroma bytes; at 640x480 that is
        // 307200 + 153600 = 460800.
        byte[] f = new byte[size.width * size.height * 3 / 2];
        // Chroma 128 means no colour, so the frame is plain grey at the chosen luma.
        Arrays.fill(f, (byte) 128);
        // Only the luma plane takes the grey value: 128 matches the 0x808080 card photo (0x80 =
        // 128), while 0 gives a black face.
        Arrays.fill(f, 0, size.width * size.height, (byte) grey);
        shadowOf(a.mCamera).invokePreviewCallback(f);
        // Either outcome ends the wait: a refusal finishes the screen, and a success starts the
        // next activity.
        waitFor(() -> a.isFinishing() || shadowOf(a).peekNextStartedActivity() != null);
        // Null when the screen only finished.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void matchingFaceIsCertifiedThenContactIsSubmitted() throws Exception {
        // The card photo and the face frame share grey 128, so the comparison passes.
        FaceActivity a = face("2", "养老", "否", idCard(StubServer.jpeg(0x808080, null), ZHANG));
        Intent next = frame(a, 128);
        assertEquals(CertificateSuccessActivity.class.getName(), next.getComponent().getClassName());
        Map<String, Object> row = StubServer.rows("authentic").get(0);
        // STATUS "1" marks the certified row; differentFaceIsRefused expects "2".
        assertEquals("1", row.get("STATUS"));
        // The face image was uploaded under the key the row stores in FICEURL.
        assertNotNull(StubServer.ossObject((String) row.get("FICEURL")));

        // The success screen starts from the intent the face screen launched, so it keeps that
        // intent's extras.
        CertificateSuccessActivity success = start(CertificateSuccessActivity.class, next);
        ((EditText) success.findViewById(R.id.et_address)).setText("长安区1号");
        success.findViewById(R.id.tv_submit).performClick();
        // An address alone is not enough; the phone is required too.
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        ((EditText) success.findViewById(R.id.et_phone)).setText("13800000009");
        // Advances the clock one second before the second tap, so that tap is not taken as a
        // repeat click.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        success.findViewById(R.id.tv_submit).performClick();
        waitFor(success::isFinishing);
        // row was read before submitting, so this relies on rows returning live maps rather than
        // copies.
        assertEquals("13800000009", row.get("PHONE"));

        // Hands the success screen's result back to the face screen, which must then finish with
        // RESULT_OK.
        shadowOf(a).receiveResult(next, shadowOf(success).getResultCode(), null);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    /** Taps the view of the latest dialog, once that dialog shows it. */
    private static void tap(int id) {
        // Waits until a dialog exists and contains the id, since the dialogs appear only after
        // network answers.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void reviewOpensAuditOrClosesAsChosen() throws Exception {
        // 养老认证 with a card that is not insured: manual review chosen, then the face
        CertificateActivity cert = start(CertificateActivity.class, new Intent().putExtra("home_type", "1"));
        pick(cert, R.id.tv_photo_album, file(StubServer.jpeg(0x808080, WANG)));
        // Confirms manual review, submits the form that follows, then picks the front camera, each
        // tap in the dialog that comes next.
        tap(R.id.dialog_sure);
        tap(R.id.tv_submit);
        tap(R.id.front_camera);
        Intent faceIntent = shadowOf(cert).getNextStartedActivity();
        shadowOf(cert).clearNextStartedActivities(); // the album picker's intent
        // Face and card photo share grey 128, so the face matches and the review path leads to
        // AuditActivity.
        Intent next = frame(start(FaceActivity.class, faceIntent), 128);
        AuditActivity audit = start(AuditActivity.class, next);
        // The audit screen shows the number and name read from the card.
        assertEquals("130105199203154527", ((TextView) audit.findViewById(R.id.tv_idcard)).getText().toString());
        assertEquals("王晓梅", ((TextView) audit.findViewById(R.id.tv_name)).getText().toString());
        audit.findViewById(R.id.tv_submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(audit).getResultCode());

        // A second face run with the same card bean, after the review was submitted, ends with the
        // screen finishing.
        FaceActivity closed = face("2", "养老", "否", (UploadIdFirstBean) faceIntent.getSerializableExtra("id_card"));
        frame(closed, 128);
        assertTrue(closed.isFinishing());
    }

    @Test
    public void differentFaceIsRefused() throws Exception {
        FaceActivity a = face("2", "养老", "否", idCard(StubServer.jpeg(0x808080, null), ZHANG));
        // Luma 0 against the grey card photo fails the match, and the row is marked STATUS "2".
        frame(a, 0);
        assertTrue(a.isFinishing());
        assertEquals("2", StubServer.rows("authentic").get(0).get("STATUS"));
    }

    @Test
    public void refusedMatchToastsAndCloses() throws Exception {
        // No image was uploaded, so the card photo key names nothing and the comparison is refused
        // with a toast.
        FaceActivity a = face("2", "养老", "否", idCard(null, ZHANG));
        frame(a, 128);
        assertTrue(a.isFinishing());
        assertTrue(ShadowToast.showedToast("照片对比失败,请重新拍照"));
    }

    @Test
    public void injuryAuditGetsBothScores() throws Exception {
        FaceActivity a = face("4", "工伤审核", "否", idCard(StubServer.jpeg(0x808080, null), ZHANG));
        Intent next = frame(a, 128);
        assertEquals(InductrialInjuryAuditActivity.class.getName(), next.getComponent().getClassName());
        // The match score must be at least 80, and the liveness value is passed as the string
        // "0.99".
        assertTrue(Float.parseFloat(next.getStringExtra("score")) >= 80);
        assertEquals("0.99", next.getStringExtra("faceLiveness"));
        // An unusual result code such as 1000 must pass straight through to the face screen's own
        // result.
        shadowOf(a).receiveResult(next, 1000, null);
        assertEquals(1000, shadowOf(a).getResultCode());
    }

    @Test
    public void faceThatCannotBeSavedShowsTheFailureAndUploadsNothing() throws Exception {
        // The liveness callback is called directly with an empty image map, without any camera
        // frame.
        FaceActivity a = face("2", "养老", "否", idCard(null, ZHANG));
        a.onLivenessCompletion(FaceStatusEnum.OK, "非常好", new HashMap<>()); // no "HeadDown" shot
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog(); // an upload would show its progress after it
        assertEquals("人脸识别失败", shadowOf(failed).getMessage().toString());
        // The negative button of the failure dialog closes the screen.
        failed.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(a::isFinishing);
    }

    @Test
    public void backLensRestartGivesTheStrategyThePreviewDegree() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        // A back camera at index 1 with a sensor orientation of 90 degrees.
        ShadowCamera.addCameraInfo(1, back);
        FaceActivity a = start(FaceActivity.class, new Intent().putExtra("type", "2").putExtra("camera", "2"));
        int[] degree = {-1};
        // A dynamic proxy stands in for the strategy and records the argument of setPreviewDegree.
        a.mILivenessStrategy = (ILivenessStrategy) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ILivenessStrategy.class}, (proxy, method, args) -> {
                    if ("setPreviewDegree".equals(method.getName())) {
                        degree[0] = (int) args[0];
                    }
                    return null;
                });
        a.startPreview("2"); // as surfaceChanged does
        // With the back lens at sensor orientation 90, the screen settles on 270, and the strategy
        // must receive that same value.
        assertEquals(270, a.mPreviewDegree);
        assertEquals(a.mPreviewDegree, degree[0]);
    }

    @Test
    public void soundToggleFlipsLabelAndIcon() throws Exception {
        FaceActivity a = face("2", "养老", "否", idCard(null, ZHANG));
        TextView speech = a.findViewById(R.id.tv_speech);
        // The label starts as "turn sound on", and a tap switches it to "turn sound off".
        assertEquals("打开声音", speech.getText().toString());
        speech.performClick();
        assertEquals("关闭声音", speech.getText().toString());
        ImageView icon = a.findViewById(R.id.sound_ext);
        // After the tap the icon must come from ic_enable_sound_ext.
        assertEquals(R.mipmap.ic_enable_sound_ext, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
