/*
 * Base activity that inflates a data-binding layout, creates and attaches a presenter, then runs
 * the beforeView, initBar and initView hooks in that order. The presenter comes from
 * creartPresenter. If that returns null, it is built by reflection from the second type argument
 * of the nearest generic superclass, and it is detached in onDestroy. The class also routes clicks
 * through ClickUtils, offers launch helpers with optional result codes and transitions, and runs
 * permission requests that report to one stored callback.
 */
package com.example.society.ui.mvp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.society.R;
import com.purewhite.ywc.purewhitelibrary.config.click.ClickUtils;
import com.purewhite.ywc.purewhitelibrary.config.permisson.PermissonCallBack;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.BasePresenter;
import com.purewhite.ywc.purewhitelibrary.mvp.view.IBaseUiView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class MvpActivity<B extends ViewDataBinding, P extends BasePresenter> extends AppCompatActivity
        implements IBaseUiView, View.OnClickListener {
    protected B mDataBinding;
    protected P mPresenter;
    /**
     * A value of -1 makes finish skip the exit transition; any other value keeps the default
     * animation.
     */
    private int finishAnim;
    /**
     * Holds only the callback from the latest startPermisson call, so a second request made before
     * the first is answered replaces it.
     */
    private PermissonCallBack permissonCallBack;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBinding = DataBindingUtil.setContentView(this, getLayout());
        mPresenter = creartPresenter();
        // The reflective path needs the presenter class to have an accessible no-argument
        // constructor.
        if (mPresenter == null) {
            mPresenter = (P) newPresenter(getClass());
        }
        // Attaching before the hooks lets initView call presenter methods that call back into this
        // view.
        mPresenter.attachView(this);
        beforeView();
        initBar();
        initView();
    }

    static Object newPresenter(Class<?> cls) {
        // Walks up until a superclass is written with type arguments. For A extends B, where B
        // extends MvpActivity<X, Y>, A's superclass B is plain, so the loop moves to B and reads
        // Y.
        while (!(cls.getGenericSuperclass() instanceof ParameterizedType)) {
            cls = cls.getSuperclass();
        }
        // Index 1 is taken as the presenter type, matching where P sits in both MvpActivity and
        // MvpFragment.
        Type type = ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[1];
        if (type instanceof ParameterizedType) {
            // A presenter type that is itself generic is reduced to its raw class so that it can
            // be instantiated.
            type = ((ParameterizedType) type).getRawType();
        }
        try {
            return ((Class<?>) type).newInstance();
        } catch (ReflectiveOperationException e) {
            // Reflection failures surface as an unchecked exception while the screen is being
            // created.
            throw new RuntimeException(e);
        }
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected P creartPresenter() {
        return null;
    }

    protected void beforeView() {
    }

    protected void initBar() {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // Subclasses override onClickUtils, not onClick, and should call super to keep the
        // back-button handling.
        if (ClickUtils.clickable(v)) {
            onClickUtils(v);
        }
    }

    // 标题栏的返回键
    protected void onClickUtils(View v) {
        if (v.getId() == R.id.left_img) {
            backActivity();
        }
    }

    public void skipActivity(Class<?> cls) {
        // The shorter overloads pass requestCode -1 and anim 0, so they expect no result and keep
        // the default transition.
        skipActivity(cls, -1, null, 0);
    }

    public void skipActivity(Class<?> cls, Bundle bundle) {
        skipActivity(cls, -1, bundle, 0);
    }

    public void skipActivity(Class<?> cls, int requestCode, Bundle bundle) {
        skipActivity(cls, requestCode, bundle, 0);
    }

    // requestCode < 0: no result; anim -1: no transition
    public void skipActivity(Class<?> cls, int requestCode, Bundle bundle, int anim) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (requestCode < 0) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCode);
        }
        if (anim == -1) {
            // Called straight after the start call so that it applies to this launch.
            overridePendingTransition(0, 0);
        }
    }

    public void backActivity() {
        finish();
    }

    protected void setFinishAnimStatue(int finishAnim) {
        this.finishAnim = finishAnim;
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition must follow super.finish() to affect the closing transition.
        if (finishAnim == -1) {
            overridePendingTransition(0, 0);
        }
    }

    public void startPermisson(int requestCode, PermissonCallBack callBack, String... permissions) {
        permissonCallBack = callBack;
        // Only permissions not yet granted are requested. For example, asking for camera and
        // storage when camera is already granted requests storage alone.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // When nothing is missing, the callback runs immediately and no system dialog is
            // shown.
            callBack.onPermissonSuccess(requestCode);
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> refused = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(permissions[i]);
            }
        }
        // Results that arrive while no callback is stored are dropped after the super call.
        if (permissonCallBack == null) {
            return;
        } else if (refused.isEmpty()) {
            permissonCallBack.onPermissonSuccess(requestCode);
        } else {
            // Only the refused names are passed on: if camera is denied and storage granted, the
            // array holds camera alone.
            permissonCallBack.onPermissonRepulse(requestCode, refused.toArray(new String[0]));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This call pairs with attachView in onCreate.
        mPresenter.detachView();
    }
}
