/*
 * Keeps a list of labels and, on refresh, rebuilds one styled RadioButton per label in list order.
 * addString only records the label, so refresh must follow for it to show.
 */
package com.solrano.gxs.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solrano.gxs.R;
import com.solrano.gxs.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class OverviewRadioGroup extends RadioGroup {
    private List<String> mStrings = new ArrayList<>();

    public OverviewRadioGroup(Context context) {
        this(context, null);
    }

    public OverviewRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addString(String s){
        mStrings.add(s);
    }

    /**
     * Returns the live list, so edits made through it also appear at the next refresh.
     */
    public List<String> getList(){
        return mStrings;
    }



    public void refresh(){
        this.removeAllViews();
        for (int i = 0; i < mStrings.size(); i++) {
            String s = mStrings.get(i);
            RadioButton v = new RadioButton(getContext());

            // A fresh button has no params yet, so the null branch runs: width 0 with weight 1
            // splits the group's length equally among buttons in a horizontal orientation.
            LayoutParams params = (LayoutParams) v.getLayoutParams();
            int height = Utils.getDp(getContext(), 25);
            if (params == null) {
                params = new LayoutParams(0, height);
            }else {
                params.weight = 0;
                params.height = height;
            }
            params.weight = 1;
            params.leftMargin = params.rightMargin = Utils.getPx(getContext(), 6.5f);

            v.setTextColor(ContextCompat.getColorStateList(getContext(), R.drawable.boss_radar_overview_radiobutton_textcolor));
            v.setBackgroundResource(R.drawable.boss_radar_overview_time);
            v.setButtonDrawable(null);
            v.setGravity(Gravity.CENTER);
            v.setTextSize(12);
            v.setText(s);
            v.setLayoutParams(params);
            v.setMinWidth(Utils.getPx(getContext(), 80f));

            // Ids are list indexes, so a checked id maps straight back to mStrings; duplicate
            // labels still get separate buttons.
            v.setId(i);
            addView(v);
        }
    }
}
