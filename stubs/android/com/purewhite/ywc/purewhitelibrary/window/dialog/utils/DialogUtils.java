// Stand-in for purewhitelibrary's DialogUtils: a dialog over a layout whose clickable views report to one listener.
package com.purewhite.ywc.purewhitelibrary.window.dialog.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

public class DialogUtils {
    private final Dialog dialog;
    private final View.OnClickListener listener;

    private DialogUtils(Context context, Builder builder) {
        listener = builder.listener;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(builder.layout);
        if (builder.anim != 0) {
            dialog.getWindow().setWindowAnimations(builder.anim);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public DialogUtils setTextView(int id, CharSequence text, boolean clickable) {
        TextView textView = (TextView) fdView(id);
        textView.setText(text);
        if (clickable) {
            textView.setOnClickListener(listener);
        }
        return this;
    }

    // shares of the screen; 0 wraps
    public DialogUtils setSplace(float widthShare, float heightShare) {
        DisplayMetrics metrics = dialog.getContext().getResources().getDisplayMetrics();
        dialog.getWindow().setLayout(
                widthShare > 0 ? (int) (metrics.widthPixels * widthShare) : ViewGroup.LayoutParams.WRAP_CONTENT,
                heightShare > 0 ? (int) (metrics.heightPixels * heightShare) : ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public View fdView(int id) {
        return dialog.findViewById(id);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static class Builder {
        private int layout;
        private int anim;
        private View.OnClickListener listener;

        public Builder setContentView(int layout) {
            this.layout = layout;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setAnim(int anim) {
            this.anim = anim;
            return this;
        }

        public DialogUtils buildDialog(Context context) {
            return new DialogUtils(context, this);
        }
    }
}
