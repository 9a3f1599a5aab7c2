// Stand-in for Baidu face SDK's round face frame overlay.
package com.baidu.idl.face.platform.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class FaceDetectRoundView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect faceRoundRect = new Rect();
    private boolean active = true;

    public FaceDetectRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
    }

    /** The face circle in preview coordinates (portrait: previewHeight wide, previewWidth high). */
    public static Rect getPreviewDetectRect(int displayWidth, int previewHeight, int previewWidth) {
        int r = previewHeight / 3;
        int cx = previewHeight / 2, cy = previewWidth / 2;
        return new Rect(cx - r, cy - r, cx + r, cy + r);
    }

    public Rect getFaceRoundRect() {
        return faceRoundRect;
    }

    public void processDrawState(boolean active) {
        this.active = active;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int r = w / 3;
        faceRoundRect.set(w / 2 - r, h / 2 - r, w / 2 + r, h / 2 + r);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(active ? Color.WHITE : Color.GREEN);
        canvas.drawCircle(faceRoundRect.centerX(), faceRoundRect.centerY(), faceRoundRect.width() / 2f, paint);
    }
}
