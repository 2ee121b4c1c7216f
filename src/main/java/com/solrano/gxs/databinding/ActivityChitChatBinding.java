/*
 * Gives typed access to the activity_chit_chat layout's views and to the ChitChatActivity
 * variable. The static inflate overloads create a binding, and the bind overloads attach one to an
 * existing view. Overloads without a component fetch DataBindingUtil's default one and pass it to
 * the deprecated overloads that take it. Those hand R.layout.activity_chit_chat to
 * ViewDataBinding, which builds the concrete subclass that supplies the views through the
 * constructor and implements setActivity.
 */
package com.solrano.gxs.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.im.activity.ChitChatActivity;
import com.solrano.gxs.mode.im.helper.CloseKeyboardOnOutsideContainer;
import com.solrano.gxs.widget.ChildTitle;
import com.solrano.gxs.widget.RecordText;

/**
 * Typed access to the views with ids in the activity_chit_chat layout. Each public field is one
 * view, assigned once in the constructor.
 */
public abstract class ActivityChitChatBinding extends ViewDataBinding {

    public final TextView album;
    public final CloseKeyboardOnOutsideContainer closeKeyboardContainer;
    public final EditText editText;
    public final LinearLayout emotionPanel;
    public final View line;
    public final TextView more;
    public final RecordText recordText;
    public final RecyclerView recyclerView;
    public final TextView send;
    public final ChildTitle title;
    public final TextView voiceSwitch;
    /**
     * Variable the layout reads. The subclass setter only stores it.
     */
    @Bindable
    protected ChitChatActivity mActivity;

    /**
     * The view arguments follow the field order, not the layout order.
     */
    protected ActivityChitChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView album, CloseKeyboardOnOutsideContainer closeKeyboardContainer,
            EditText editText, LinearLayout emotionPanel, View line, TextView more,
            RecordText recordText, RecyclerView recyclerView, TextView send, ChildTitle title,
            TextView voiceSwitch) {
        // Java requires the superclass call first. The concrete subclass passes 0 for
        // _localFieldCount, so it watches no observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.album = album;
        this.closeKeyboardContainer = closeKeyboardContainer;
        this.editText = editText;
        this.emotionPanel = emotionPanel;
        this.line = line;
        this.more = more;
        this.recordText = recordText;
        this.recyclerView = recyclerView;
        this.send = send;
        this.title = title;
        this.voiceSwitch = voiceSwitch;
    }

    /**
     * Callers that go through setVariable with BR.activity end up here, with the value cast to
     * ChitChatActivity.
     */
    public abstract void setActivity(@Nullable ChitChatActivity activity);

    @Nullable
    public ChitChatActivity getActivity() {
        // Returns null until setActivity has been given a non-null activity, since the field
        // starts unset.
        return mActivity;
    }

    @NonNull
    public static ActivityChitChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated view is added to root. With false, root only
        // supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityChitChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The generic argument types the result. The layout id selects which binding class is
        // created.
        return ViewDataBinding.<ActivityChitChatBinding>inflateInternal(inflater, R.layout.activity_chit_chat, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityChitChatBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflated view is not attached and gets no parent layout params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityChitChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root with attachToRoot false means the caller must add the returned root view to
        // a parent itself.
        return ViewDataBinding.<ActivityChitChatBinding>inflateInternal(inflater, R.layout.activity_chit_chat, null, false, component);
    }

    /**
     * view must be the root of an activity_chit_chat layout, and the result is cast to this type.
     */
    public static ActivityChitChatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityChitChatBinding bind(@NonNull View view, @Nullable Object component) {
        // The inherited bind(Object, View, int) returns the general ViewDataBinding type, so the
        // result is cast to this class.
        return (ActivityChitChatBinding)bind(component, view, R.layout.activity_chit_chat);
    }
}
