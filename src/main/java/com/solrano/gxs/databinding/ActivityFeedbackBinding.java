/*
 * Exposes the five views of the feedback layout and the feedback activity they are bound to, and
 * provides static ways to create that holder. Calls without a component take DataBindingUtil's
 * default and forward to the deprecated overloads. Those either inflate R.layout.activity_feedback
 * through ViewDataBinding.inflateInternal or wrap an existing view through ViewDataBinding.bind,
 * and cast the result to this type. The activity is stored only by a subclass's setActivity and
 * read back through getActivity.
 */
package com.solrano.gxs.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.set.activity.FeedbackActivity;
import com.solrano.gxs.widget.ChildTitle;

public abstract class ActivityFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;
  @NonNull
  public final Button commit;
  @NonNull
  public final EditText message;
  @NonNull
  public final EditText phone;
  @NonNull
  public final ChildTitle title;
  /**
   * Null until a subclass stores an activity through setActivity.
   */
  @Bindable
  protected FeedbackActivity mActivity;

  /**
   * Stores the views that the subclass has found. The parameters are in alphabetical field order,
   * so a caller must order its arguments by field name, not by layout position.
   */
  protected ActivityFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close, Button commit, EditText message, EditText phone, ChildTitle title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.commit = commit;
    this.message = message;
    this.phone = phone;
    this.title = title;
  }

  public abstract void setActivity(@Nullable FeedbackActivity activity);

  @Nullable
  public FeedbackActivity getActivity() {
    return mActivity;
  }

  /**
   * With attachToRoot true the inflated layout is added under root; with false, root only provides
   * layout parameters.
   */
  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityFeedbackBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and does not attach, so the returned root has no layout parameters from a
    // container.
    return (ActivityFeedbackBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_feedback, null, false, component);
  }

  /**
   * Binds to an already inflated feedback layout rather than creating new views.
   */
  public static ActivityFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFeedbackBinding)bind(component, view, R.layout.activity_feedback);
  }
}
