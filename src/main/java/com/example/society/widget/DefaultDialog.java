/*
 * An AlertDialog with a Builder whose setters apply the title, message and negative button
 * directly to one dialog created in the Builder constructor. create returns that same instance, so
 * each Builder yields exactly one dialog.
 */
package com.example.society.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 提示框：标题、内容和一个按钮
 */
public class DefaultDialog extends AlertDialog {

    /**
     * Only subclasses and this package can construct it directly; everyone else goes through
     * Builder.
     */
    protected DefaultDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final DefaultDialog dialog;

        public Builder(Context context) {
            dialog = new DefaultDialog(context);
        }

        public Builder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        /**
         * Does not show the dialog, and calling it twice returns the same object.
         */
        public DefaultDialog create() {
            return dialog;
        }
    }
}
