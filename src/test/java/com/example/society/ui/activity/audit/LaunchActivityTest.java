/*
 * Tests LaunchActivity's timed recording under Robolectric. A tap on tvRecord starts a per-second
 * countdown in the button's text. When it ends, the recording is watermarked, and on success its
 * output path is stored and the activity finishes with RESULT_OK. The first test writes a short
 * MP4 header to the path RecordCameraView reports and expects the stored output to hold exactly
 * those bytes, with the watermark PNG gone. The second test checks that a double tap starts one
 * countdown only, and that a failed watermark run restores the start label so a new recording can
 * begin.
 */
package com.example.society.ui.activity.audit;

import static android.os.Looper.getMainLooper;
import static com.example.society.ui.activity.certification.CertTests.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.example.society.R;
import com.example.society.utils.RecordCameraView;
import com.example.society.utils.WaterMarkUtils;
import com.purewhite.ywc.purewhitelibrary.config.share.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    private LaunchActivity activity;
    private TextView tvRecord;

    private void start() {
        activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        tvRecord = activity.findViewById(R.id.tvRecord);
    }

    @Test
    public void countdownRecordsThenWatermarksAndReturnsOk() throws Exception {
        start();
        tvRecord.performClick();
        shadowOf(getMainLooper()).idle();
        // Right after the tap, before any time passes, the label reads "recording time left 9
        // seconds".
        assertEquals("剩余录制时间 9 秒", tvRecord.getText().toString());
        // the device's recorder would have written this file
        byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        RecordCameraView camera = activity.findViewById(R.id.recordCameraView);
        // Written after the tap because the path exists only once startRecordingVideo has run;
        // before that it is an empty string.
        Files.write(Paths.get(camera.getVideoAbsolutePath()), video);

        // Ten seconds cover the rest of the countdown; the watermark result can arrive later, so
        // waitFor keeps the looper running until the activity finishes.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> activity.isFinishing());

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The activity stores its output path under "video_path".
        String out = SpUtils.builder(false).getString("video_path");
        assertArrayEquals(video, Files.readAllBytes(Paths.get(out)));
        // The watermark PNG must be removed once the output has been written.
        assertFalse(new File(WaterMarkUtils.WATER_MARK_PATH, WaterMarkUtils.WATER_NAME).exists());
    }

    @Test
    public void secondTapStartsNothingAndFfmpegErrorRestoresButton() throws Exception {
        start();
        tvRecord.performClick();
        // The second tap must not restart or double the countdown: after one second the label
        // shows 8.
        tvRecord.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("剩余录制时间 8 秒", tvRecord.getText().toString());

        // no recorded file: the watermark run fails
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(9));
        // The start label comes back only after the failure callback, which can arrive later than
        // the countdown's end.
        waitFor(() -> "开始录制".contentEquals(tvRecord.getText()));
        assertEquals("开始录制", tvRecord.getText().toString());
        // A failed watermark run keeps the activity open.
        assertFalse(activity.isFinishing());

        // a tap after the failure records anew
        tvRecord.performClick();
        shadowOf(getMainLooper()).idle();
        // A fresh countdown starts again from 9.
        assertEquals("剩余录制时间 9 秒", tvRecord.getText().toString());
    }
}
