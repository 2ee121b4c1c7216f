/*
 * Collects a feedback message and a contact phone and posts them as JSON. The phone field is
 * prefilled from the cached card. The submit button works only while the trimmed message is
 * non-empty: checkButton swaps its background and attaches or removes its click listener. A clear
 * icon appears whenever the phone field holds non-blank text, and a successful submission shows a
 * toast and closes the screen.
 */
package com.solrano.gxs.mode.set.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.solrano.gxs.R;
import com.solrano.gxs.api.BaseSubscriber;
import com.solrano.gxs.api.HttpFactory;
import com.solrano.gxs.api.SchedulersCompat;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.databinding.ActivityFeedbackBinding;
import com.solrano.gxs.entity.card.Card;
import com.solrano.gxs.utils.DataUtils;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.utils.ToastUtils;
import com.solrano.gxs.widget.ChildTitle;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */

public class FeedbackActivity extends BaseActivity<ActivityFeedbackBinding> implements View.OnClickListener, ChildTitle.OnTitleOnClick {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_feedback);
        mBinding.setActivity(this);

        mBinding.title.setOnTitleOnClick(this);

        // Every edit to the message re-evaluates whether submit may be clicked.
        mBinding.message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBinding.phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as empty, so, for example, three spaces keep the
                // clear icon hidden.
                if (s.toString().trim().length() > 0) {
                    mBinding.close.setVisibility(View.VISIBLE);
                } else {
                    mBinding.close.setVisibility(View.GONE);
                }
                checkButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mBinding.close.setOnClickListener(this);

        Card card = (Card) DataUtils.getInstance().getObject("card");
        // Setting the text fires the phone watcher, which sets the clear icon and runs
        // checkButton. The message is still empty then, so submit starts disabled.
        mBinding.phone.setText(StringUtils.removeNull(card.mobilePhone));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:// 清空手机号码
                // Emptying the field triggers the phone watcher again, which hides the clear icon.
                mBinding.phone.setText("");
                break;
            case R.id.commit://提交反馈信息
                feedback();
                break;
        }
    }


    /**
     * Both fields are trimmed before sending. The phone may be empty, since only the message gates
     * submission.
     */
    private void feedback() {
        String message = mBinding.message.getText().toString().trim();
        String phone = mBinding.phone.getText().toString().trim();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("feedbackInfo", message);
            jsonObject.put("mobilePhone", phone);
        } catch (JSONException e) {
            L.d(e);
        }

        // The body is sent as application/json, and the call runs through
        // SchedulersCompat.applyIoSchedulers before BaseSubscriber handles the response.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        HttpFactory.getHttpApi()
                .feedback(requestBody)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    protected void onDone(String result) {
                        ToastUtils.show("提交成功");
                        FeedbackActivity.this.finish();
                    }
                });
    }

    @Override
    public void onTitleClick(ChildTitle.TitleEvent event) {
        finish();
    }

    /**
     * Removing the listener, not just changing the background, is what stops taps from submitting,
     * since this class sets no other click handler on the button.
     */
    public void checkButton() {
        if (mBinding.message.getText().toString().trim().length() > 0) {
            mBinding.commit.setBackgroundResource(R.drawable.rounded_rectangle_1);
            mBinding.commit.setOnClickListener(this);
        } else {
            mBinding.commit.setBackgroundResource(R.drawable.rounded_rectangle_3);
            mBinding.commit.setOnClickListener(null);
        }
    }
}
