/*
 * Draws a text watermark onto a copy of a bitmap.
 */
package com.example.society.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ImageWatermarkUtils {
    /**
     * 在图片左下角画文字水印，size、paddingLeft、paddingBottom 的单位是 dp
     */
    public static Bitmap drawTextToLeftBottom(Context context, Bitmap bitmap, String text, int size, int color, int paddingLeft, int paddingBottom) {
        float density = context.getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(size * density);
        // Drawing happens on a mutable ARGB_8888 copy, so the input bitmap, which may be
        // immutable, is left untouched.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // The y value is the text baseline. With density 2 and paddingBottom 10, the baseline sits
        // 20 px above the bottom edge.
        new Canvas(result).drawText(text, paddingLeft * density, result.getHeight() - paddingBottom * density, paint);
        return result;
    }
}
