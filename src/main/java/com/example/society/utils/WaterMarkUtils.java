/*
 * Stamps the current time onto a video. getVideoOutPutFilePath picks an output name in the files
 * directory and records that directory in the static WATER_MARK_PATH. addWaterMark then draws the
 * time as white text into a PNG in that directory and runs FFmpeg to overlay the PNG near the
 * top-left corner. addWaterMark depends on getVideoOutPutFilePath having set WATER_MARK_PATH
 * first.
 */
package com.example.society.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.coder.ffmpeg.call.IFFmpegCallBack;
import com.coder.ffmpeg.jni.FFmpegCommand;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 给录制的视频加时间水印：先把水印图写到 WATER_MARK_PATH/WATER_NAME，再用 FFmpeg 的 overlay 叠到视频上。
 */
public class WaterMarkUtils {
    public static final String WATER_NAME = "water_mark.png";
    /**
     * Shared mutable state: written by getVideoOutPutFilePath and read by addWaterMark.
     */
    public static String WATER_MARK_PATH = "";

    /** 输出视频的路径，水印图与它放在同一目录。 */
    public static String getVideoOutPutFilePath(Context context) {
        File dir = context.getFilesDir();
        WATER_MARK_PATH = dir.getPath();
        return new File(dir, "video_" + System.currentTimeMillis() + ".mp4").getPath();
    }

    public static void addWaterMark(String videoPath, String outPath, IFFmpegCallBack callBack) {
        File water = new File(WATER_MARK_PATH, WATER_NAME);
        String text = DateUtils.getNowFORMAT_ONE();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(32);
        // The width is the text width plus 8 px, so text drawn at x=4 has 4 px on each side; the
        // 44 px height fits 32 px text on baseline 36.
        Bitmap bitmap = Bitmap.createBitmap((int) paint.measureText(text) + 8, 44, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, 4, 36, paint);
        try (FileOutputStream os = new FileOutputStream(water)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (Exception e) {
            // A failed PNG write reaches the caller through the same callback, and FFmpeg does not
            // run.
            callBack.onError(e);
            return;
        }
        // -y overwrites outPath, overlay=20:20 places the image 20 px in from the video's top-left
        // corner, and ultrafast trades file size for encoding speed.
        String[] cmd = {"ffmpeg", "-y", "-i", videoPath, "-i", water.getPath(),
                "-filter_complex", "overlay=20:20", "-preset", "ultrafast", outPath};
        FFmpegCommand.runCmd(cmd, callBack);
    }
}
