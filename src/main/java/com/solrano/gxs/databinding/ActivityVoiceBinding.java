/*
 * Holds typed references to the five views with ids in the activity_voice layout, plus a bindable
 * VoiceActivity variable, so callers reach those views without looking them up. Every static
 * inflate and bind method resolves to ViewDataBinding.inflateInternal or the base bind, using
 * R.layout.activity_voice. The runtime then builds the concrete subclass, which fills these final
 * fields through the protected constructor. Overloads that take no component pass
 * DataBindingUtil.getDefaultComponent().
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
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.card.activity.VoiceActivity;
import com.solrano.gxs.widget.ChildTitle;

public abstract class ActivityVoiceBinding extends ViewDataBinding {
  @NonNull
  public final TextView prompt;

  @NonNull
  public final ImageView recording;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView time;

  @NonNull
  public final ChildTitle title;

  /**
   * Backing field for the bindable activity variable. Only subclasses assign it, through
   * setActivity, and getActivity returns it; it is null until something sets it.
   */
  @Bindable
  protected VoiceActivity mActivity;

  /**
   * The subclass passes views taken from its bindings array in exactly this parameter order, so a
   * view added here needs a matching change in both constructors.
   */
  protected ActivityVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView prompt, ImageView recording, TextView save, TextView time, ChildTitle title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.prompt = prompt;
    this.recording = recording;
    this.save = save;
    this.time = time;
    this.title = title;
  }

  public abstract void setActivity(@Nullable VoiceActivity activity);

  @Nullable
  public VoiceActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, the root only supplies layout params and the
    // inflated view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityVoiceBinding>inflateInternal(inflater, R.layout.activity_voice, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null root and no attaching means the returned root view has no parent and gets no layout
    // params from a container.
    return ViewDataBinding.<ActivityVoiceBinding>inflateInternal(inflater, R.layout.activity_voice, null, false, bindingComponent);
  }

  public static ActivityVoiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVoiceBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast assumes the view was inflated from activity_voice.
    return (ActivityVoiceBinding)bind(bindingComponent, view, R.layout.activity_voice);
  }
}
