/*
 * Shows a splash screen that fades its root layout in, then either opens MainActivity directly or
 * first asks for consent in a dialog. When the two-second fade ends, the listener reads the
 * boolean "JURISDICTION" through SpUtils and shows the dialog only when it is not true. Inside the
 * dialog, two character ranges of the text are clickable and open WebActivity with "web" set to
 * "2" or "1". Agreeing stores the flag, opens MainActivity and closes the splash; declining only
 * closes the splash.
 */
package com.example.society.ui.activity.sp;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.society.R;
import com.example.society.databinding.ActivitySplashBinding;
import com.example.society.ui.activity.main.MainActivity;
import com.example.society.ui.activity.web.WebActivity;
import com.example.society.ui.mvp.MvpActivity;
import com.purewhite.ywc.purewhitelibrary.config.bar.BarUtils;
import com.purewhite.ywc.purewhitelibrary.config.share.SpUtils;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.BasePresenter;
import com.purewhite.ywc.purewhitelibrary.window.anim.WindowAnimStyle;
import com.purewhite.ywc.purewhitelibrary.window.dialog.utils.DialogUtils;
import com.purewhite.ywc.purewhitelibrary.window.utils.WindowPureUtils;

public class SplashActivity extends MvpActivity<ActivitySplashBinding, BasePresenter> {
    /**
     * Built once, on the first dialog() call, and then reused; both button branches dismiss it
     * through WindowPureUtils before leaving.
     */
    private DialogUtils dialogExit;

    @Override
    protected void onClickUtils(View v) {
        // The two button ids come from dialog_jurisdiction and reach this method because dialog()
        // registers this activity as the dialog's click listener.
        switch (v.getId()) {
            case R.id.dialog_clear:   //不同意
                WindowPureUtils.onDialogDestory(dialogExit);
                backActivity();
                break;
            case R.id.dialog_sure:    //同意
                WindowPureUtils.onDialogDestory(dialogExit);
                // Storing true here means the next launch's onAnimationEnd takes the direct branch
                // and never shows the dialog again.
                SpUtils.builder(true).put("JURISDICTION", true).build(true);
                skipActivity(MainActivity.class, -1, null, -1);
                //销毁当前的SplashActivity
                backActivity();
                break;
        }
    }

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // getBoolean gives false when the key was never written, so a first launch shows the
            // dialog.
            boolean jurisdiction = SpUtils.builder(false).getBoolean("JURISDICTION");
            if (jurisdiction) {  //true
                // As after the agree button, the splash screen closes once it has navigated.
                skipActivity(MainActivity.class, -1, null, -1);
                backActivity();
            } else {  //false
                dialog();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };


    private void dialog() {
        // Only the builder call is guarded, so a repeated call reuses the same dialog but still
        // rebuilds the spannable text and spans below.
        if (dialogExit == null) {
            dialogExit = DialogUtils.builder().setContentView(R.layout.dialog_jurisdiction)
                    .setOnClickListener(this).setAnim(WindowAnimStyle.left_anim_window)
                    .buildDialog(getContext())
                    .setTextView(R.id.dialog_content, getString(R.string.jurisdiction), true)
                    .setTextView(R.id.dialog_sure, "同意", true)
                    .setTextView(R.id.dialog_clear, "不同意", true)
                    .setSplace(0.8f, 0);
        }
        // Offsets 34 to 48 below are character indices into R.string.jurisdiction, so they must be
        // moved whenever that text changes, and the text must be at least 48 characters long or
        // setSpan throws IndexOutOfBoundsException.
        SpannableString string = new SpannableString(getString(R.string.jurisdiction));
        // The cast requires dialog_content in the layout to be a TextView.
        final TextView contentView = (TextView) dialogExit.fdView(R.id.dialog_content);
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                // The "web" extra is the only thing that tells WebActivity which page to show;
                // this span sends "2" and the other sends "1".
                bundle.putString("web", "2");
                skipActivity(WebActivity.class, bundle);
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("web", "1");
                skipActivity(WebActivity.class, bundle);
            }
        };
        // INCLUSIVE_EXCLUSIVE spans cover [34, 41), which is 7 characters, and [42, 48), which is
        // 6, so the character at index 41 between them is not clickable.
        string.setSpan(agreementSpan, 34, 41, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        string.setSpan(privacySpan, 42, 48, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        contentView.setText(string);
        // Without LinkMovementMethod the TextView does not pass touch events to ClickableSpan, and
        // neither link would respond.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        dialogExit.show();
    }

    @Override
    protected void initBar() {
        BarUtils.obtianBarConfig().with(this).setStatusBar(6).build();
    }

    @Override
    protected void beforeView() {
        super.beforeView();
        //设置当前activity退出时过度动画
        setFinishAnimStatue(-1);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        initStartAnim();
    }


    private void initStartAnim() {
        // Opacity goes from 0.4 to 1 over 2000 ms, and the consent check waits for onAnimationEnd,
        // so the splash is visible for at least two seconds.
        AlphaAnimation alphaAnim = new AlphaAnimation(0.4f, 1f);
        alphaAnim.setDuration(2000);
        alphaAnim.setAnimationListener(animationListener); // 为"透明度渐变动画"设置监听器
        //透明度从 0.4 变化到 1
        mDataBinding.relativeLayout.startAnimation(alphaAnim); // 开始动画
    }


    private void setTextViewStyles(TextView tv) {
        int colors[] = {0xffFF0000, 0xff00FF00, 0xff0000FF};//分别为开始颜色，中间颜色，结束颜色
        float positions[] = {0.0f, 0.7f, 1.0f};//三个颜色的位置
        // The gradient's width is estimated as text size times character count; for example, 16 px
        // text with 5 characters gives 80 px. Red sits at 0, green at 70% and blue at the end, and
        // CLAMP keeps blue past that width.
        LinearGradient mLinearGradient = new LinearGradient(0, 0, tv.getPaint().getTextSize() * (tv.getText().length()), 0, colors, positions, Shader.TileMode.CLAMP);
        tv.getPaint().setShader(mLinearGradient);
        tv.invalidate();

    }
}
