/*
 * Exposes the four views of the fragment_certification_one layout as final fields and provides
 * static factories that produce a binding for that layout. The inflate overloads without a
 * component look up DataBindingUtil's default component and delegate to the component-taking
 * forms. Those forms call ViewDataBinding.inflateInternal with the layout id, and bind does the
 * same through ViewDataBinding's bind. The class is abstract, so the concrete binding is a
 * subclass that finds the views and passes them to the constructor.
 */
package com.example.society.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.society.R;
import com.purewhite.ywc.purewhitelibrary.adapter.swipe.ScrollSwipeLayout;

public abstract class FragmentCertificationOneBinding extends ViewDataBinding {
  @NonNull
  public final TextView continueAuthentication;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollSwipeLayout swipeLayout;

  @NonNull
  public final TextView tvHelp;

  /**
   * Stores the views the subclass found. The subclass passes them by position, so the order of
   * these view parameters must match the order it uses.
   */
  protected FragmentCertificationOneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView continueAuthentication, RecyclerView recyclerView, ScrollSwipeLayout swipeLayout,
      TextView tvHelp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continueAuthentication = continueAuthentication;
    this.recyclerView = recyclerView;
    this.swipeLayout = swipeLayout;
    this.tvHelp = tvHelp;
  }

  /**
   * Resolves the default binding component and hands off to the four-argument form, which inflates
   * the layout against root. The views are added to root only when attachToRoot is true.
   */
  @NonNull
  public static FragmentCertificationOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCertificationOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCertificationOneBinding>inflateInternal(inflater, R.layout.fragment_certification_one, root, attachToRoot, component);
  }

  /**
   * With no parent given, the layout is inflated with a null root and is not attached, so the
   * caller must put the returned root view into a hierarchy itself.
   */
  @NonNull
  public static FragmentCertificationOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCertificationOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCertificationOneBinding>inflateInternal(inflater, R.layout.fragment_certification_one, null, false, component);
  }

  /**
   * Wraps a view that was already inflated and does not inflate a new one. The result is cast to
   * this type, so the view has to come from fragment_certification_one.
   */
  public static FragmentCertificationOneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCertificationOneBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCertificationOneBinding)bind(component, view, R.layout.fragment_certification_one);
  }
}
