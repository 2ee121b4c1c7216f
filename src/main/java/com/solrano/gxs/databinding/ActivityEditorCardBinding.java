/*
 * Holds typed references to the views of the card editor layout and to the activity they are bound
 * to, and offers the static entry points that create this holder. The inflate overloads that take
 * no component get the default component from DataBindingUtil and pass it to their deprecated
 * siblings. Those hand R.layout.activity_editor_card to ViewDataBinding.inflateInternal and cast
 * the result, and bind follows the same route through ViewDataBinding.bind. The view fields are
 * set once in the constructor and never change after that, while the activity reference is stored
 * by the concrete subclass through setActivity.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.card.activity.EditorCardActivity;
import com.solrano.gxs.widget.ChildTitle;

public abstract class ActivityEditorCardBinding extends ViewDataBinding {
  @NonNull
  public final EditText address;
  @NonNull
  public final EditText company;
  @NonNull
  public final TextView companyText;
  @NonNull
  public final EditText email;
  @NonNull
  public final ImageView headGo;
  @NonNull
  public final ImageView headPortrait;
  @NonNull
  public final RelativeLayout intro;
  @NonNull
  public final ImageView introGo;
  @NonNull
  public final TextView introHint;
  @NonNull
  public final EditText mobile;
  @NonNull
  public final EditText name;
  @NonNull
  public final TextView nameText;
  @NonNull
  public final TextView phoneText;
  @NonNull
  public final ImageView photoGo;
  @NonNull
  public final TextView photoHind;
  @NonNull
  public final EditText position;
  @NonNull
  public final RelativeLayout signature;
  @NonNull
  public final ImageView signatureGo;
  @NonNull
  public final TextView signatureHint;
  @NonNull
  public final EditText telephone;
  @NonNull
  public final ChildTitle title;
  @NonNull
  public final TextView updateHead;
  @NonNull
  public final RelativeLayout upload;
  @NonNull
  public final RelativeLayout voice;
  @NonNull
  public final ImageView voiceGo;
  @NonNull
  public final TextView voiceHind;
  @NonNull
  public final EditText wxId;
  /**
   * The bound activity, read by getActivity; it stays null until setActivity stores a non-null
   * value, and passing null later clears it again.
   */
  @Bindable
  protected EditorCardActivity mActivity;

  /**
   * Receives views that the subclass has already located and stores each one in its final field.
   * The parameters follow the alphabetical order of the field names, not the order in which the
   * views appear in the layout, so a subclass must match this list and not the layout.
   */
  protected ActivityEditorCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText address, EditText company, TextView companyText, EditText email, ImageView headGo,
      ImageView headPortrait, RelativeLayout intro, ImageView introGo, TextView introHint,
      EditText mobile, EditText name, TextView nameText, TextView phoneText, ImageView photoGo,
      TextView photoHind, EditText position, RelativeLayout signature, ImageView signatureGo,
      TextView signatureHint, EditText telephone, ChildTitle title, TextView updateHead,
      RelativeLayout upload, RelativeLayout voice, ImageView voiceGo, TextView voiceHind,
      EditText wxId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.company = company;
    this.companyText = companyText;
    this.email = email;
    this.headGo = headGo;
    this.headPortrait = headPortrait;
    this.intro = intro;
    this.introGo = introGo;
    this.introHint = introHint;
    this.mobile = mobile;
    this.name = name;
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.photoGo = photoGo;
    this.photoHind = photoHind;
    this.position = position;
    this.signature = signature;
    this.signatureGo = signatureGo;
    this.signatureHint = signatureHint;
    this.telephone = telephone;
    this.title = title;
    this.updateHead = updateHead;
    this.upload = upload;
    this.voice = voice;
    this.voiceGo = voiceGo;
    this.voiceHind = voiceHind;
    this.wxId = wxId;
  }

  /**
   * Implemented by the concrete subclass; callers may pass null to drop the current activity.
   */
  public abstract void setActivity(@Nullable EditorCardActivity activity);

  @Nullable
  public EditorCardActivity getActivity() {
    return mActivity;
  }

  /**
   * Uses the default binding component. With attachToRoot true the inflated tree is added under
   * root; with false, root only supplies layout parameters and the returned root view stays
   * detached.
   */
  @NonNull
  public static ActivityEditorCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditorCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast assumes inflateInternal returns the binding registered for activity_editor_card;
    // any other binding type there would fail here with ClassCastException.
    return (ActivityEditorCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_editor_card, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent at all, so the root view gets no layout parameters from a container
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityEditorCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditorCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityEditorCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_editor_card, null, false, component);
  }

  /**
   * Wraps a view tree that was already inflated from this layout instead of creating new views,
   * using the default component.
   */
  public static ActivityEditorCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditorCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEditorCardBinding)bind(component, view, R.layout.activity_editor_card);
  }
}
