/*
 * Typed handle for the activity_add_and_detail_card layout and its AddAndDetailCardActivity
 * variable. It holds 32 views as final fields: seven EditText inputs, ten TextViews, eight
 * ImageViews, three LinearLayouts, three RelativeLayouts and one ChildTitle. A subclass finds and
 * casts the views and passes them to the protected constructor, and the static inflate and bind
 * factories all resolve to the same layout resource.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.card.activity.AddAndDetailCardActivity;
import com.solrano.gxs.widget.ChildTitle;

public abstract class ActivityAddAndDetailCardBinding extends ViewDataBinding {

    /**
     * Each field is final and assigned once in the constructor, so the view references never
     * change for the binding's lifetime; code may change what the views show but cannot swap a
     * view.
     */
    public final EditText address;
    public final ImageView cardImgUrl;
    public final EditText company;
    public final TextView companyText;
    public final EditText email;
    public final EditText fax;
    public final ImageView headPortrait;
    public final ImageView ivCount;
    public final ImageView ivDate;
    public final ImageView ivDetailBind;
    public final ImageView ivPhone;
    public final ImageView ivScan;
    public final ImageView ivWechatBind;
    public final LinearLayout llCardImg;
    public final LinearLayout llDetail;
    public final LinearLayout llDetailBind;
    /**
     * Text typed into the seven EditText fields stays in the views, and no variable of this
     * binding mirrors it, so code must read it from the views directly.
     */
    public final EditText mobile;
    public final EditText name;
    public final TextView nameText;
    public final TextView phoneText;
    public final EditText position;
    public final RelativeLayout rlDate1;
    public final RelativeLayout rlDate2;
    public final RelativeLayout rlWechat;
    public final ChildTitle title;
    public final TextView tvCount;
    public final TextView tvFirst;
    public final TextView tvMonthDay;
    public final TextView tvSave;
    public final TextView tvSecond;
    public final TextView tvYear;
    public final TextView wechatName;
    @Bindable
    protected AddAndDetailCardActivity mActivity;

    /**
     * Parameters are in alphabetical order of field name, matching the field declarations; a
     * subclass that passes two views of the same type in the wrong order compiles but wires them
     * to the wrong fields.
     */
    protected ActivityAddAndDetailCardBinding(Object _bindingComponent, View _root,
            int _localFieldCount, EditText address, ImageView cardImgUrl, EditText company,
            TextView companyText, EditText email, EditText fax, ImageView headPortrait,
            ImageView ivCount, ImageView ivDate, ImageView ivDetailBind, ImageView ivPhone,
            ImageView ivScan, ImageView ivWechatBind, LinearLayout llCardImg,
            LinearLayout llDetail, LinearLayout llDetailBind, EditText mobile, EditText name,
            TextView nameText, TextView phoneText, EditText position, RelativeLayout rlDate1,
            RelativeLayout rlDate2, RelativeLayout rlWechat, ChildTitle title, TextView tvCount,
            TextView tvFirst, TextView tvMonthDay, TextView tvSave, TextView tvSecond,
            TextView tvYear, TextView wechatName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.address = address;
        this.cardImgUrl = cardImgUrl;
        this.company = company;
        this.companyText = companyText;
        this.email = email;
        this.fax = fax;
        this.headPortrait = headPortrait;
        this.ivCount = ivCount;
        this.ivDate = ivDate;
        this.ivDetailBind = ivDetailBind;
        this.ivPhone = ivPhone;
        this.ivScan = ivScan;
        this.ivWechatBind = ivWechatBind;
        this.llCardImg = llCardImg;
        this.llDetail = llDetail;
        this.llDetailBind = llDetailBind;
        this.mobile = mobile;
        this.name = name;
        this.nameText = nameText;
        this.phoneText = phoneText;
        this.position = position;
        this.rlDate1 = rlDate1;
        this.rlDate2 = rlDate2;
        this.rlWechat = rlWechat;
        this.title = title;
        this.tvCount = tvCount;
        this.tvFirst = tvFirst;
        this.tvMonthDay = tvMonthDay;
        this.tvSave = tvSave;
        this.tvSecond = tvSecond;
        this.tvYear = tvYear;
        this.wechatName = wechatName;
    }

    public abstract void setActivity(@Nullable AddAndDetailCardActivity activity);

    @Nullable
    public AddAndDetailCardActivity getActivity() {
        // Returns the last activity set, or null if none has been.
        return mActivity;
    }

    @NonNull
    public static ActivityAddAndDetailCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil.getDefaultComponent(), so a globally registered component is
        // applied without being passed here.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAddAndDetailCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout through the data binding runtime, so the result is
        // this layout's binding rather than a bare view; root and attachToRoot follow the
        // LayoutInflater rules.
        return ViewDataBinding.<ActivityAddAndDetailCardBinding>inflateInternal(inflater, R.layout.activity_add_and_detail_card, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAddAndDetailCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAddAndDetailCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent: the root view is returned unattached and without parent-derived layout
        // params, ready for the caller to add to a container later.
        return ViewDataBinding.<ActivityAddAndDetailCardBinding>inflateInternal(inflater, R.layout.activity_add_and_detail_card, null, false, component);
    }

    public static ActivityAddAndDetailCardBinding bind(@NonNull View view) {
        // Wraps a view that was inflated elsewhere; it must be the root of
        // activity_add_and_detail_card for the cast in the two-argument form to hold.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAddAndDetailCardBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityAddAndDetailCardBinding)bind(component, view, R.layout.activity_add_and_detail_card);
    }
}
