/*
 * A SurfaceView that opens the front-facing camera, or camera 0 when none faces front, shows its
 * preview on its own surface and records MPEG-4/H.264 video into the app's files directory. The
 * host calls onResume and onPause to open and release the camera. surfaceCreated and onResume each
 * start the preview only once both the camera and the surface exist, which surfaceReady tracks.
 * startRecordingVideo hands the unlocked camera to a new MediaRecorder, and both
 * stopRecordingVideo and a failed start go through releaseRecorder, which locks the camera again.
 */
package com.example.society.utils;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;

/**
 * 摄像头预览，并用 Camera + MediaRecorder 把视频录到应用的 files 目录。
 */
public class RecordCameraView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "RecordCameraView";
    private Camera camera;
    private MediaRecorder recorder;
    /**
     * Empty until the first startRecordingVideo, and set even when that start then fails, so it
     * can name a file that was never written.
     */
    private String videoPath = "";
    private boolean surfaceReady;

    public RecordCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void onResume() {
        // A second call keeps the camera that is already open instead of opening another.
        if (camera != null) return;
        try {
            camera = Camera.open(frontCameraId());
            camera.setDisplayOrientation(90);
            // If the surface was created before the camera opened, surfaceCreated skipped the
            // preview, so it is started here.
            if (surfaceReady) startPreview();
        } catch (Exception e) {
            Log.e(TAG, "open camera: " + e);
            // Leaving camera null makes a later onResume retry and makes the other methods skip
            // camera work.
            camera = null;
        }
    }

    public void onPause() {
        // Recording stops first because the recorder is using the camera that is released just
        // below.
        stopRecordingVideo();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startRecordingVideo() {
        // The file is named record_<millis>.mp4, so each attempt gets a new file.
        videoPath = new File(getContext().getFilesDir(), "record_" + System.currentTimeMillis() + ".mp4").getPath();
        recorder = new MediaRecorder();
        try {
            if (camera != null) {
                // The camera must be unlocked before MediaRecorder can use it; releaseRecorder
                // locks it again.
                camera.unlock();
                recorder.setCamera(camera);
            }
            // The calls keep the order MediaRecorder requires: source, then output format, then
            // encoder and output file, then prepare and start.
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // Stores a 270-degree rotation in the file for players to apply; the frames themselves
            // are not rotated.
            recorder.setOrientationHint(270);
            recorder.setOutputFile(videoPath);
            recorder.setPreviewDisplay(getHolder().getSurface());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log.e(TAG, "start recording: " + e);
            // A failed setup releases the recorder at once, leaving recorder null so
            // stopRecordingVideo does nothing.
            releaseRecorder();
        }
    }

    public void stopRecordingVideo() {
        // Nothing to stop, either because recording never started or because it was already
        // released.
        if (recorder == null) return;
        try {
            // stop can throw, for example when no valid data was recorded; the recorder is
            // released in either case.
            recorder.stop();
        } catch (Exception e) {
            Log.e(TAG, "stop recording: " + e);
        }
        releaseRecorder();
    }

    public String getVideoAbsolutePath() {
        return videoPath;
    }

    private void releaseRecorder() {
        recorder.release();
        recorder = null;
        // Takes the camera back from the recorder, which had it unlocked.
        if (camera != null) camera.lock();
    }

    /**
     * Checks the cameras in index order and returns the first front-facing one; it falls back to 0
     * when none faces front, including when there are no cameras.
     */
    private static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) return i;
        }
        return 0;
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (Exception e) {
            // Preview errors are only logged, and the camera stays open.
            Log.e(TAG, "preview: " + e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // The preview starts here only if onResume has already opened the camera.
        if (camera != null) startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview is not stopped here; clearing the flag makes the next onResume wait for
        // surfaceCreated.
        surfaceReady = false;
    }
}
