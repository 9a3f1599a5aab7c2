/*
 * Records a short video while counting down ten seconds on the button, then runs the recording
 * through a watermarking step. A tap starts the recorder and the MyHandler tick loop. When the
 * count reaches zero, the tick stops the recorder and starts watermarking. The watermark callbacks
 * post status codes to the main handler, which resets the button on cancel or error. On completion
 * it deletes the watermark image, saves the output path under "video_path" and finishes with
 * RESULT_OK.
 */
package com.example.society.ui.activity.audit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.coder.ffmpeg.call.IFFmpegCallBack;
import com.example.society.R;
import com.example.society.utils.RecordCameraView;
import com.example.society.utils.WaterMarkUtils;
import com.purewhite.ywc.purewhitelibrary.config.share.SpUtils;

import java.io.File;

public class LaunchActivity extends AppCompatActivity {
    private RecordCameraView recordCameraView; //录制组件
    //水印处理状态消息
    private final int CANCEL = 100;
    private final int ERROR = 101;
    private final int COMPLETE = 102;
    private final int START = 103;
    private final int STOP = 104;

    /**
     * Reset to 10 only on cancel or error, so a retry gets a full countdown.
     */
    private int secondsLeft = 10;
    private MyHandler myHandler;
    private TextView tvRecord;
    private long record;
    /**
     * Built without a Looper, so it runs on the thread that creates the activity. This lets the
     * watermark callbacks update the button through posted messages.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CANCEL:
                case ERROR:
                    tvRecord.setText("开始录制");
                    isRecord = false;
                    secondsLeft = 10;
                    break;
                case COMPLETE:
                    //视频生成工作完美完成。
                    try {
                        //删除水印文件
                        File file = new File(WaterMarkUtils.WATER_MARK_PATH, WaterMarkUtils.WATER_NAME);
                        // Removes the temporary watermark image. Any failure here is swallowed, so
                        // completion still saves the path and finishes.
                        if (file.exists()) file.delete();
                    } catch (Exception e) {

                    }
                    // outPutPath was set in startAddWaterMark before watermarking began, so it
                    // names the finished file.
                    SpUtils.builder(true).put("video_path", outPutPath).build(true);
                    setResult(RESULT_OK);
                    finish();

                    break;
                case START:
                    tvRecord.setText("水印添加中...");
                    break;
                case STOP:
                    break;
            }
        }
    };
    private boolean isRecord = false;
    private String outPutPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitu_launch);
        recordCameraView = findViewById(R.id.recordCameraView);
        myHandler = new MyHandler();
        tvRecord = findViewById(R.id.tvRecord);
        tvRecord.setOnClickListener(view -> {
            // isRecord blocks a second tap from starting another recording and countdown. Only
            // cancel or error clears it.
            if (!isRecord) {
                isRecord = true;
                record = System.currentTimeMillis();
                // The first tick runs at once; its message code is not read.
                myHandler.sendEmptyMessage(0);
                recordCameraView.startRecordingVideo();
            }

        });
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Trace: the immediate tick turns 10 into 9, each later tick runs a second apart down
            // to 0, and the tick after that stops recording, about ten seconds after the tap.
            if (secondsLeft <= 0) {
                if (isRecord) {
                    recordCameraView.stopRecordingVideo();
                    startAddWaterMark();
                    // Drops any pending tick. isRecord stays true, so taps are ignored while the
                    // watermark is applied.
                    myHandler.removeCallbacksAndMessages(null);
                }

            } else {
                Log.e("handleMessage: ", secondsLeft + "");
                secondsLeft--;
                tvRecord.setText("剩余录制时间 " + secondsLeft + " 秒");
                myHandler.sendEmptyMessageDelayed(1, 1000);
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        recordCameraView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        recordCameraView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending countdown ticks so they do not touch views after destruction.
        myHandler.removeCallbacksAndMessages(null);
    }

    private void startAddWaterMark() {
        handler.sendEmptyMessage(START);
        outPutPath = WaterMarkUtils.getVideoOutPutFilePath(this);
        String videoFilePath = recordCameraView.getVideoAbsolutePath();
        // An empty path means the recording was not saved. The ERROR message resets the button for
        // another attempt.
        if (TextUtils.isEmpty(videoFilePath)) {
            Toast.makeText(LaunchActivity.this, "视频文件保存失败", Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessage(ERROR);
            return;
        }
        // The callbacks only post messages to the handler, which makes the view changes.
        WaterMarkUtils.addWaterMark(videoFilePath, outPutPath, new IFFmpegCallBack() {
            @Override
            public void onCancel() {
                Log.e(TAG, "onCancel: ");
                handler.sendEmptyMessage(CANCEL);
            }

            @Override
            public void onError(Throwable errorMsg) {
                Log.e(TAG, "onError: " + errorMsg.getMessage());
                handler.sendEmptyMessage(ERROR);
            }

            @Override
            public void onProgress(int progress) {
                Log.e(TAG, "onProgress: progress = " + progress);
            }

            @Override
            public void onComplete() {

                Log.e(TAG, "onComplete: ");

                handler.sendEmptyMessage(COMPLETE);
            }

            @Override
            public void onStart() {
                Log.e(TAG, "onStart: ");
            }
        });

    }

    /**
     * Declared last, but as an instance field it is set during construction, before any callback
     * can log with it.
     */
    private final String TAG = "LaunchActivity";
}
