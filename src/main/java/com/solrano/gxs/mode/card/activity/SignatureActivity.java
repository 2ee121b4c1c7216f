/*
 * Edits one text field of a card, either the personal introduction or the signature as chosen by
 * the "action" extra, and sends it through EditorCardActivity.save. onCreate reads the extras and
 * fills the input. The TextWatcher keeps the character counter and the save-button background in
 * step with the text. A successful save records the trimmed text and closes the screen, and finish
 * returns that text to the caller under a result code that differs per mode.
 */
package com.solrano.gxs.mode.card.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import com.solrano.gxs.R;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.databinding.ActivitySignatureBinding;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.utils.ToastUtils;
import com.solrano.gxs.widget.ChildTitle;

import org.json.JSONException;
import org.json.JSONObject;

public class SignatureActivity extends BaseActivity<ActivitySignatureBinding> implements View.OnClickListener, TextWatcher, ChildTitle.OnTitleOnClick {
    /**
     * action decides the mode everywhere it is read; signature holds the last saved text and is
     * the value finish returns.
     */
    private String action, signature;
    /**
     * Set only in the save callback; while it is false, finish sets no result.
     */
    private boolean isChange = false;
    /**
     * Only filled in signature mode; in intro mode it stays null, so the comparison in
     * onTextChanged never matches and the save button keeps the changed background.
     */
    private String initialSignature;
    public static final int SIGNATURE_RESULT_CODE = 1023;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_signature);
        mBinding.setActivty(this);

        mBinding.title.setLeftText("编辑名片");
        mBinding.title.setIconBackImageResource(R.mipmap.icon_main_back);

        mBinding.title.setOnTitleOnClick(this);
        mBinding.save.setOnClickListener(this);
        // Registered before setText below, so the initial text already triggers onTextChanged and
        // the counter starts at the loaded length, e.g. a 12-character signature shows 12/100.
        mBinding.signature.addTextChangedListener(this);

        Intent intent = getIntent();

        // removeNull lets the equalsIgnoreCase calls here and in later callbacks run on a missing
        // extra; any value other than intro means signature mode.
        action = StringUtils.removeNull(intent.getStringExtra("action"));
        if (action.equalsIgnoreCase("intro")) {
            mBinding.title.setMiddleText("个人简介");
            mBinding.signature.setHint("编辑个人简介，让客户更了解你");
            mBinding.signature.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)}); // 设置输入框最多的输入
            mBinding.num.setText("0/500");
            mBinding.signature.setText(StringUtils.removeNull(intent.getStringExtra("introduce")));
        } else {
            mBinding.title.setMiddleText("个性签名");

            initialSignature = StringUtils.removeNull(intent.getStringExtra("signature"));
            mBinding.signature.setText(initialSignature);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                JSONObject jsonObject = new JSONObject();
                // Trimmed before saving, so the stored and returned text can be shorter than what
                // the counter showed.
                final String text = mBinding.signature.getText().toString().trim();
                try {
                    if (action.equalsIgnoreCase("intro")) {
                        jsonObject.put("introduce", text);
                    } else {
                        jsonObject.put("signature", text);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The callback stores the text before calling finish so that finish can put it
                // into the result Intent.
                EditorCardActivity.save(mContext, jsonObject.toString(), result -> {
                    ToastUtils.show("保存成功");
                    isChange = true;
                    signature = text;
                    finish();
                });
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (action.equalsIgnoreCase("intro")) {
            mBinding.num.setText(s.length() + "/500");
        } else {
            mBinding.num.setText(s.length() + "/100");
        }
        // Compared case-insensitively, so a change in letter case alone counts as unchanged and
        // shows the unchanged background.
        if (!s.toString().equalsIgnoreCase(initialSignature)) {
            mBinding.save.setBackgroundResource(R.drawable.rounded_rectangle_4);
        } else {
            mBinding.save.setBackgroundResource(R.drawable.rounded_rectangle_3);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onTitleClick(ChildTitle.TitleEvent titleEvent) {
        switch (titleEvent) {
            case left:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        // Leaving through the back title item without a save returns no data.
        if (isChange) {
            Intent intent = new Intent();
            if (action.equalsIgnoreCase("intro")) {
                intent.putExtra("introduce", signature);
                setResult(999, intent);
            } else {
                intent.putExtra("signature", signature);
                setResult(SIGNATURE_RESULT_CODE, intent);
            }
        }
        super.finish();
    }
}
