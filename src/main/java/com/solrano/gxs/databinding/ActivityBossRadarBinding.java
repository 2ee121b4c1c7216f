/*
 * Gives typed access to the views of the activity_boss_radar layout, together with a
 * BossRadarActivity variable. The views are three RadioButtons, a RadioGroup, three
 * LineCenterViews, a TextView, a FrameLayout and a ChildTitle. Every static factory passes
 * R.layout.activity_boss_radar to ViewDataBinding, which returns the concrete binding, and that
 * binding's constructor is the only place the final view fields are set. Callers obtain a binding,
 * then call setActivity, and may read the value back with getActivity.
 */
package com.solrano.gxs.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.radar.activity.BossRadarActivity;
import com.solrano.gxs.mode.radar.view.LineCenterView;
import com.solrano.gxs.widget.ChildTitle;

public abstract class ActivityBossRadarBinding extends ViewDataBinding {
    /**
     * The view fields are final public references fixed at construction; no method here reassigns
     * them.
     */
    public final RadioButton aiAnalyzeButton;
    public final LineCenterView aiAnalyzeLine;
    public final TextView enterprise;
    public final FrameLayout frameLayout;
    public final RadioButton overviewButton;
    public final LineCenterView overviewLine;
    public final RadioButton salesRankButton;
    public final LineCenterView salesRankLine;
    public final RadioGroup tableTitleRadioGroup;
    public final ChildTitle title;

    /**
     * Bindable property; getActivity returns null until a value is stored through setActivity.
     */
    @Bindable
    protected BossRadarActivity mActivity;

    /**
     * Receives views already cast by the concrete binding. _localFieldCount is passed on so the
     * base class knows how many observable fields to listen to.
     */
    protected ActivityBossRadarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       RadioButton aiAnalyzeButton, LineCenterView aiAnalyzeLine, TextView enterprise,
                                       FrameLayout frameLayout, RadioButton overviewButton, LineCenterView overviewLine,
                                       RadioButton salesRankButton, LineCenterView salesRankLine, RadioGroup tableTitleRadioGroup,
                                       ChildTitle title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aiAnalyzeButton = aiAnalyzeButton;
        this.aiAnalyzeLine = aiAnalyzeLine;
        this.enterprise = enterprise;
        this.frameLayout = frameLayout;
        this.overviewButton = overviewButton;
        this.overviewLine = overviewLine;
        this.salesRankButton = salesRankButton;
        this.salesRankLine = salesRankLine;
        this.tableTitleRadioGroup = tableTitleRadioGroup;
        this.title = title;
    }

    /**
     * Each concrete binding supplies the storage and chooses whether storing the value marks
     * bindings as pending.
     */
    public abstract void setActivity(BossRadarActivity activity);

    public BossRadarActivity getActivity() {
        return mActivity;
    }

    /**
     * Delegates to the four-argument form with the default binding component. With attachToRoot
     * true, the inflated tree is added to root at once.
     */
    public static ActivityBossRadarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Marked deprecated; callers needing a specific component still reach the same inflateInternal
     * call with this layout id.
     */
    @Deprecated
    public static ActivityBossRadarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ActivityBossRadarBinding)inflateInternal(inflater, R.layout.activity_boss_radar, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and no attachment, leaving the caller to place the root view.
     */
    public static ActivityBossRadarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityBossRadarBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (ActivityBossRadarBinding)inflateInternal(inflater, R.layout.activity_boss_radar, null, false, bindingComponent);
    }
    /**
     * Expects a view whose tree came from activity_boss_radar and uses the default binding
     * component.
     */
    public static ActivityBossRadarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityBossRadarBinding bind(View view, Object bindingComponent) {
        return (ActivityBossRadarBinding)bind(bindingComponent, view, R.layout.activity_boss_radar);
    }
}
