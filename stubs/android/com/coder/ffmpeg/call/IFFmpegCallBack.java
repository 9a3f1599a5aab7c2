// Stand-in for the FFmpeg library's command callback (com.coder.ffmpeg), as LaunchActivity implements it.
package com.coder.ffmpeg.call;

public interface IFFmpegCallBack {
    void onStart();

    void onProgress(int progress);

    void onComplete();

    void onCancel();

    void onError(Throwable errorMsg);
}
