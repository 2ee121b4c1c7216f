/*
 * A centered dialog for typing a numeric display position. setPosition and setMaxLength are meant
 * to be called before the view is created: the first fills the field, the second appears in the
 * hint and caps the value. Typing a number above the cap replaces it with the cap. When a layout
 * change finds the field lower on screen than its highest recorded point, the text is normalized
 * and 0 becomes 1. OK passes the trimmed text to the listener and dismisses.
 */
package com.solrano.gxs.mode.goods.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.utils.Listener;
import com.solrano.gxs.utils.StringUtils;

/**
 * 商品管理的置换弹窗
 */
public class TranspositionDialog extends DialogFragment implements View.OnClickListener, TextWatcher, View.OnLayoutChangeListener {

    private EditText editText;
    /**
     * Defaults to an empty string, so the field starts blank unless setPosition is called.
     */
    private String position = "";
    private Listener listener;
    private Integer maxLength;
    private int minY = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_transposition, container, false);
        View ok = view.findViewById(R.id.ok);
        ok.setOnClickListener(this);

        View close = view.findViewById(R.id.close);
        close.setOnClickListener(this);

        editText = view.findViewById(R.id.edit_text);
        editText.setText(String.valueOf(position));
        // Puts the cursor after the prefilled text.
        editText.setSelection(editText.getText().toString().length());
        editText.addTextChangedListener(this);
        // Listens on the root view, so any relayout of the dialog can re-check the field's
        // position on screen.
        view.addOnLayoutChangeListener(this);

        TextView hint = view.findViewById(R.id.hint);
        hint.setText("提示:填入"+maxLength+"以内的数字，数字越小商品展示顺序越靠前。");

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window == null)return;
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ok:
                if(listener!=null){
                    // Passes the raw trimmed text as a String. It is not run through
                    // checkoutPosition here, so it can be empty.
                    listener.callback(editText.getText().toString().trim());
                }
                dismiss();
                break;
            case R.id.close:
                dismiss();
                break;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Example with maxLength 50: typing "75" replaces the text with "50" and moves the cursor
        // to its end. The setText call fires this method again, but 50 is not greater than 50, so
        // it stops there.
        if (editable.toString().trim().length()>0 && StringUtils.getInt(editable.toString().trim())>maxLength){
            editText.setText(String.valueOf(maxLength));
            editText.setSelection(editText.getText().toString().length());

        }
    }

    /**
     * 检查位置
     */
    public void checkoutPosition() {
        if (editText==null)return;
        // Rewrites the field with the int that StringUtils.getInt gives for the trimmed text,
        // turned back into a string.
        String p = String.valueOf(StringUtils.getInt(editText.getText().toString().trim()));
        // A result of 0 becomes 1, so the smallest position written back is 1.
        if (p.equalsIgnoreCase("0"))p = "1";

        // Any exception from setText or setSelection is caught and ignored, leaving the field as
        // it was.
        try {
            editText.setText(StringUtils.removeNull(p));
            editText.setSelection(editText.getText().toString().length());
        }catch (Exception e){

        }

    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (editText==null)return;
        int [] location = new int[2];
        editText.getLocationOnScreen(location);
        // minY keeps the smallest on-screen y seen for the field. A value of 0 counts as not yet
        // recorded.
        if (minY==0)minY = location[1];
        if (location[1]<minY)minY = location[1];

        // Example: minY is 400 and the field is later found at 700. Because it sits lower than its
        // highest point, checkoutPosition normalizes the text.
        if (location[1]>minY)checkoutPosition();

    }
}
