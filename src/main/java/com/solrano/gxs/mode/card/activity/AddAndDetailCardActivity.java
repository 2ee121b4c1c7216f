/*
 * Adds a business-card customer or shows one for viewing and editing, with both flows on one
 * screen. A customer is loaded by id or by openId through getDetail, which fills the fields
 * through setDetail and then snapshots them into the name…fax fields through getOldData. That
 * snapshot is shared state: afterTextChanged compares against it, setOldData restores it on
 * cancel, and setDetail uses it as the fallback when merging. Picking a record from
 * InfoListActivity or scanning a card photo (upload, then recognition) merges more data into the
 * fields, and save then chooses between create and update from customerId and mWechatCustomerId.
 */
package com.solrano.gxs.mode.card.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.solrano.gxs.R;
import com.solrano.gxs.api.BaseSubscriber;
import com.solrano.gxs.api.HttpFactory;
import com.solrano.gxs.api.HttpImageFactory;
import com.solrano.gxs.api.SchedulersCompat;
import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.databinding.ActivityAddAndDetailCardBinding;
import com.solrano.gxs.entity.FileUpload;
import com.solrano.gxs.entity.card.Card;
import com.solrano.gxs.entity.card.CustomerDetails;
import com.solrano.gxs.entity.card.CustomerListDto;
import com.solrano.gxs.mode.web.activity.WebActivity;
import com.solrano.gxs.photo.vertical.VerticalPhotoActivity;
import com.solrano.gxs.utils.BitmapUtils;
import com.solrano.gxs.utils.DataUtils;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.ToastUtils;
import com.solrano.gxs.utils.Utils;
import com.solrano.gxs.widget.ChildTitle;
import com.solrano.gxs.widget.dialog.ChoosePictureDialog;
import com.solrano.gxs.widget.dialog.DeleteCardDialog;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen has two states, read from the button labels. In view state tvFirst/tvSecond read
 * 删除名片/编辑名片 and the seven fields are disabled. In edit state they read 取消/确定 and the fields are
 * enabled.
 */
public class AddAndDetailCardActivity extends BaseActivity<ActivityAddAndDetailCardBinding> implements View.OnClickListener, DeleteCardDialog.Listener, ChildTitle.OnTitleOnClick, ChoosePictureDialog.Listener, TextWatcher {

    /**
     * Created on the first delete tap and reused after that, with this activity as its listener.
     */
    private DeleteCardDialog mDeleteCardDialog;
    /**
     * Key returned by the image upload; save sends it as cardImgUrl and it stays null until a scan
     * upload succeeds.
     */
    private String cardImgUrl;
    /**
     * openId passed in the intent, read in onResume; mOpenId below is the one returned by the
     * server and is what the WeChat row needs before it opens anything.
     */
    private String openId;
    private String mOpenId;
    /**
     * Also decides in edit state whether the WeChat bind icon or the detail bind row is shown.
     */
    private String mHeadImgUrl;
    /**
     * 0 means no stored customer yet. It comes from the intent or from the id returned by
     * createCustomer, and a value above 0 makes save update instead of create.
     */
    private int customerId;

    /**
     * Snapshot of the last loaded or saved field text. The empty defaults keep the equals calls in
     * afterTextChanged from meeting null before the first snapshot.
     */
    private String name = "";
    private String mobile = "";
    private String position = "";
    private String email = "";
    private String company = "";
    private String address = "";
    private String fax = "";

    /**
     * When above 0 it wins over customerId as the record that save updates and the dialog deletes.
     */
    private int mWechatCustomerId;
    private int mManualCustomerId;
    /**
     * Type of the record picked in InfoListActivity, used by updateCustomer to choose which
     * duplicate to delete.
     */
    private String mType;

    /**
     * Kept only so that an update resends the loaded transaction date and rate.
     */
    private String mTransactionDate;
    private double mRate;

    /**
     * This runs after onCreate and on every return to the screen, so details requested by openId
     * are fetched again each time the screen returns in view mode. In edit mode the fields hold
     * the user's unsaved edits or a picked or scanned record, so nothing is fetched or snapshotted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The confirm label means the screen is in edit state; returning from the bind picker or
        // the camera must not reload or re-snapshot over the edits.
        if ("确定".equals(mBinding.tvSecond.getText().toString())) {
            return;
        }
        openId = getIntent().getStringExtra("openId");
        if (!TextUtils.isEmpty(openId)) {
            mBinding.tvSave.setVisibility(View.GONE);
            mBinding.llDetail.setVisibility(View.VISIBLE);
            mBinding.title.setMiddleText("客户详情");
            // customerId may still be 0 here; getDetail sends no id whenever openId is non-empty.
            getDetail(customerId, openId, false);
        } else {
            // Snapshots the fields as they are. In create mode this is the empty form, so the save
            // button starts with the unchanged background.
            getOldData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_and_detail_card);
        mBinding.setActivity(this);
        mBinding.title.setMiddleText("添加名片");
        mBinding.title.setIconBackImageResource(R.mipmap.icon_main_back);
        mBinding.title.setOnTitleOnClick(this);
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        mBinding.ivPhone.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + mBinding.mobile.getText().toString()));
            startActivity(intent);
        });
        init();
    }

    private void init() {
        mBinding.ivScan.setOnClickListener(this);
        mBinding.tvSave.setOnClickListener(this);
        mBinding.tvFirst.setOnClickListener(this);
        mBinding.tvSecond.setOnClickListener(this);
        mBinding.ivWechatBind.setOnClickListener(this);
        mBinding.ivDetailBind.setOnClickListener(this);
        mBinding.name.addTextChangedListener(this);
        mBinding.mobile.addTextChangedListener(this);
        mBinding.position.addTextChangedListener(this);
        mBinding.email.addTextChangedListener(this);
        mBinding.company.addTextChangedListener(this);
        mBinding.address.addTextChangedListener(this);
        mBinding.fax.addTextChangedListener(this);
        // Opens the web page for the bound WeChat user. It does nothing until a detail load has
        // supplied an openId.
        mBinding.rlWechat.setOnClickListener(v -> {
            if (TextUtils.isEmpty(mOpenId)) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("openId", mOpenId);
                // Assumes a Card was stored in DataUtils under "card"; getDetail and save read it
                // the same way.
                jsonObject.put("cardId", ((Card) DataUtils.getInstance().getObject("card")).cardId);
                // Uses the same id rule as save and the delete dialog, so the page works on the
                // record that would be updated.
                jsonObject.put("customerId", mWechatCustomerId > 0 ? mWechatCustomerId : customerId);
            } catch (Exception e) {
                L.d(e);
            }

            Intent intent = new Intent();
            intent.putExtra("data", jsonObject.toString());
            intent.putExtra("flag", 1);
            intent.setClass(this, WebActivity.class);
            startActivity(intent);
        });
        // A non-zero id switches to the detail layout before the request returns; 0 leaves the
        // empty add form.
        customerId = getIntent().getIntExtra("customerId", 0);
        if (customerId != 0) {
            mBinding.tvSave.setVisibility(View.GONE);
            mBinding.llDetail.setVisibility(View.VISIBLE);
            mBinding.title.setMiddleText("客户详情");
            getDetail(customerId, null, false);
        } else {
            getOldData();
        }
    }

    /**
     * ishow is passed on to isEdit: false for loads in view state, true when merging a record
     * picked while editing.
     */
    private void getDetail(int customerId, String openId, boolean ishow) {
        Card cardBean = (Card) DataUtils.getInstance().getObject("card");
        // The id is sent only when no openId is given, so openId decides the lookup whenever both
        // exist.
        HttpFactory.getHttpApi().details(!TextUtils.isEmpty(openId) ? null : customerId, cardBean.cardId, openId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    protected void onDone(String result) {
                        result = MyUtils.getData(result);
                        CustomerDetails bean = new Gson().fromJson(result, CustomerDetails.class);
                        String type = bean.type;
                        // Only a WeChat-type record sets the WeChat id. A manual record leaves the
                        // previous value untouched.
                        if ("WECHAT".equals(type)) {
                            mWechatCustomerId = bean.customerId;
                        }
                        mBinding.ivDate.setImageResource(R.mipmap.bg_date);
                        mBinding.ivCount.setImageResource(R.mipmap.bg_count);
                        mBinding.tvMonthDay.setTextColor(getResources().getColor(R.color.blue_3296FA));
                        mBinding.tvCount.setTextColor(getResources().getColor(R.color.red_FB6C4C));
                        if (!TextUtils.isEmpty(bean.transactionDate)) {
                            mTransactionDate = bean.transactionDate;
                            // The date is expected as yyyy-MM-dd. Calendar.MONTH counts from zero,
                            // hence the +1: for the fifth day of the third month MONTH is 2, and
                            // tvMonthDay shows "3/5".
                            DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = null;
                            try {
                                date = format.parse(bean.transactionDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            GregorianCalendar gc = new GregorianCalendar();
                            gc.setTime(date);
                            mBinding.tvYear.setText(gc.get(Calendar.YEAR) + "");
                            mBinding.tvMonthDay.setText((gc.get(Calendar.MONTH) + 1) + "/" + gc.get(Calendar.DAY_OF_MONTH));
                        }
                        mRate = bean.rate;
                        // A rate of 12.5 shows "12.5%". Zero or a negative rate shows the
                        // placeholder text instead.
                        mBinding.tvCount.setText(bean.rate > 0 ? bean.rate + "%" : "暂无");
                        if (!TextUtils.isEmpty(bean.openId)) {
                            mOpenId = bean.openId;
                        }
                        if (!TextUtils.isEmpty(bean.nikeName)) {
                            mBinding.wechatName.setText(bean.nikeName);
                        }
                        if (!TextUtils.isEmpty(bean.headImgUrl)) {
                            mHeadImgUrl = bean.headImgUrl;
                            Glide.with(mContext).load(MyUtils.getHeadUrl(mHeadImgUrl))
                                    .placeholder(R.mipmap.icon_wechat_empty)
                                    .into(mBinding.headPortrait);
                        }
                        // setDetail must run before getOldData, because it falls back on the
                        // previous snapshot; the new snapshot then becomes the baseline for
                        // afterTextChanged and for cancel.
                        setDetail(bean);
                        getOldData();
                        isEdit(ishow);
                    }
                });
    }

    /**
     * Hints appear only while editing, so disabled empty fields in view state show nothing.
     */
    private void isEdit(boolean show) {
        mBinding.name.setHint(show ? "请填写姓名" : "");
        mBinding.mobile.setHint(show ? "请填写手机号码" : "");
        mBinding.position.setHint(show ? "请填写职位" : "");
        mBinding.email.setHint(show ? "请填写邮箱" : "");
        mBinding.company.setHint(show ? "请填写公司名称" : "");
        mBinding.address.setHint(show ? "请填写公司地址" : "");
        mBinding.fax.setHint(show ? "请填写公司传真号码" : "");
        mBinding.name.setEnabled(show);
        mBinding.mobile.setEnabled(show);
        mBinding.position.setEnabled(show);
        mBinding.email.setEnabled(show);
        mBinding.company.setEnabled(show);
        mBinding.address.setEnabled(show);
        mBinding.fax.setEnabled(show);
    }

    /**
     * 把名字、手机号码、职位、邮箱、公司、地址、传真保存起来
     */
    private void getOldData() {
        // Called after every load, scan, create and view-state switch on resume, so "changed"
        // always means changed since the last load.
        name = mBinding.name.getText().toString();
        mobile = mBinding.mobile.getText().toString();
        position = mBinding.position.getText().toString();
        email = mBinding.email.getText().toString();
        company = mBinding.company.getText().toString();
        address = mBinding.address.getText().toString();
        fax = mBinding.fax.getText().toString();
    }

    /**
     * 设置名字，手机号码，职位，邮箱，公司，地址，传真
     */
    private void setOldData() {
        // Each setText fires afterTextChanged, which then finds every field equal to the snapshot
        // and resets the save background.
        mBinding.name.setText(name);
        mBinding.ivPhone.setVisibility(!TextUtils.isEmpty(mobile) ? View.VISIBLE : View.GONE);
        mBinding.mobile.setText(mobile);
        mBinding.company.setText(company);
        mBinding.address.setText(address);
        mBinding.email.setText(email);
        mBinding.position.setText(position);
        mBinding.fax.setText(fax);
    }

    /**
     * Merge rule by type: MANUAL takes server values and keeps the snapshot only where the server
     * value is empty; WECHAT keeps the snapshot and fills only its empty fields from the server.
     * With snapshot name "Li" and server name "Wang", MANUAL shows "Wang" and WECHAT keeps "Li".
     * Any other type, including a null type, copies the server values as they are.
     */
    private void setDetail(CustomerDetails bean) {
        String type = bean.type;
        if ("MANUAL".equals(type)) {
            mBinding.name.setText(TextUtils.isEmpty(bean.name) ? name : bean.name);
            mBinding.mobile.setText(TextUtils.isEmpty(bean.mobilePhone) ? mobile : bean.mobilePhone);
            mBinding.company.setText(TextUtils.isEmpty(bean.companyName) ? company : bean.companyName);
            mBinding.address.setText(TextUtils.isEmpty(bean.address) ? address : bean.address);
            mBinding.email.setText(TextUtils.isEmpty(bean.email) ? email : bean.email);
            mBinding.position.setText(TextUtils.isEmpty(bean.position) ? position : bean.position);
            mBinding.fax.setText(TextUtils.isEmpty(bean.fax) ? fax : bean.fax);
        } else if ("WECHAT".equals(type)) {
            mBinding.name.setText(TextUtils.isEmpty(name) ? bean.name : name);
            mBinding.mobile.setText(TextUtils.isEmpty(mobile) ? bean.mobilePhone : mobile);
            mBinding.company.setText(TextUtils.isEmpty(company) ? bean.companyName : company);
            mBinding.address.setText(TextUtils.isEmpty(address) ? bean.address : address);
            mBinding.email.setText(TextUtils.isEmpty(email) ? bean.email : email);
            mBinding.position.setText(TextUtils.isEmpty(position) ? bean.position : position);
            mBinding.fax.setText(TextUtils.isEmpty(fax) ? bean.fax : fax);
        } else {
            mBinding.name.setText(bean.name);
            mBinding.mobile.setText(bean.mobilePhone);
            mBinding.company.setText(bean.companyName);
            mBinding.address.setText(bean.address);
            mBinding.email.setText(bean.email);
            mBinding.position.setText(bean.position);
            mBinding.fax.setText(bean.fax);
        }
        // Reads the field after the merge, so the dial icon follows whichever value won.
        mBinding.ivPhone.setVisibility(!TextUtils.isEmpty(mBinding.mobile.getText().toString()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_scan:
                Intent intent = new Intent(this, VerticalPhotoActivity.class);
                // This request code is the one onActivityResult treats as a returned photo path.
                startActivityForResult(intent, VerticalPhotoActivity.REQUEST_CAMERA);
                break;
            case R.id.tv_save:
                try {
                    save();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_first:
                // Outside the view state this button is the cancel action.
                if ("删除名片".equals(mBinding.tvFirst.getText().toString())) {
                    if (mDeleteCardDialog == null) {
                        mDeleteCardDialog = new DeleteCardDialog();
                        mDeleteCardDialog.setListener(this);
                    }
                    mDeleteCardDialog.show(getSupportFragmentManager(), getClass().getName());
                } else {
                    // Cancel hides both bind controls, restores the snapshot and locks the fields
                    // again; edits since the last load are lost.
                    mBinding.ivWechatBind.setVisibility(View.GONE);
                    mBinding.llDetailBind.setVisibility(View.GONE);
                    mBinding.tvFirst.setText("删除名片");
                    mBinding.tvSecond.setText("编辑名片");
                    setOldData();
                    isEdit(false);
                }
                break;
            case R.id.tv_second:
                if ("编辑名片".equals(mBinding.tvSecond.getText().toString())) {
                    mBinding.tvFirst.setText("取消");
                    mBinding.tvSecond.setText("确定");
                    // With neither a nickname nor a head image, no WeChat user is shown, so the
                    // bind-to-WeChat icon is offered. Otherwise the detail bind row is offered.
                    if (TextUtils.isEmpty(mBinding.wechatName.getText().toString()) && TextUtils.isEmpty(mHeadImgUrl)) {
                        mBinding.ivWechatBind.setVisibility(View.VISIBLE);
                    } else {
                        mBinding.llDetailBind.setVisibility(View.VISIBLE);
                    }
                    isEdit(true);
                } else {
                    // In edit state this button is the confirm action and saves like tv_save.
                    try {
                        save();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.iv_wechat_bind:
                // onActivityResult does not tell 100 and 200 apart; both are handled through the
                // returned "details" extra and its type.
                intent = new Intent(this, InfoListActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 100);
                break;
            case R.id.iv_detail_bind:
                intent = new Intent(this, InfoListActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 200);
                break;
        }
    }

    /**
     * Values are trimmed from the fields as they are now, not from the snapshot. cardId is sent
     * only for a create, while updates carry the chosen customer id with the kept date and rate.
     */
    private void save() throws JSONException {
        String nickName = mBinding.wechatName.getText().toString().trim();
        String headImgUrl = mHeadImgUrl;
        String name = mBinding.name.getText().toString().trim();
        String mobilePhone = mBinding.mobile.getText().toString().trim();
        String companyName = mBinding.company.getText().toString().trim();
        String email = mBinding.email.getText().toString().trim();
        String position = mBinding.position.getText().toString().trim();
        String fax = mBinding.fax.getText().toString().trim();
        String address = mBinding.address.getText().toString().trim();

        JSONObject jsonObject = new JSONObject();
        Card cardBean = (Card) DataUtils.getInstance().getObject("card");
        if (customerId == 0 && mWechatCustomerId == 0) {
            jsonObject.put("cardId", cardBean.cardId);
        } else {
            /** 说明是微信传过来的数据或者是编辑功能 **/
            jsonObject.put("customerId", mWechatCustomerId > 0 ? mWechatCustomerId : customerId);
            //交易时间和交易率不变
            jsonObject.put("transactionDate", mTransactionDate);
            jsonObject.put("rate", mRate);
        }
        jsonObject.put("wechatName", nickName);
        jsonObject.put("headImgUrl", headImgUrl);
        jsonObject.put("name", name);
        jsonObject.put("mobilePhone", mobilePhone);
        jsonObject.put("companyName", companyName);
        jsonObject.put("email", email);
        jsonObject.put("position", position);
        jsonObject.put("fax", fax);
        jsonObject.put("address", address);
        jsonObject.put("cardImgUrl", cardImgUrl);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
//如果是从微信或者是customerId不为空，说明是更新操作，否则为创建
        if (customerId > 0 || mWechatCustomerId > 0) {
            updateCustomer(requestBody);
        } else {
            createCustomer(requestBody);
        }
    }

    private void updateCustomer(RequestBody requestBody) {
        HttpFactory.getHttpApi().updateCustomer(requestBody)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    protected void onDone(String result) {
                        ToastUtils.show("更新成功");
                        // After a merge, the record that was folded in is deleted quietly. If a
                        // WeChat record was picked, the update went to it and the screen's own
                        // customerId is removed. If a manual record was picked, that picked manual
                        // record is removed.
                        if ("WECHAT".equals(mType)) {
                            if (customerId != 0) {
                                delete(customerId, false);
                            }
                        } else if ("MANUAL".equals(mType)) {
                            if (mManualCustomerId != 0) {
                                delete(mManualCustomerId, false);
                            }
                        }
                        // The screen closes right after the delete is started; the delete result
                        // is not waited for, and alert=false keeps it from toasting or finishing
                        // again.
                        finish();
                    }
                });
    }

    private void createCustomer(RequestBody requestBody) {
        HttpFactory.getHttpApi().createCustomer(requestBody)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    protected void onDone(String result) {
                        ToastUtils.show("添加成功");
                        result = MyUtils.getData(result);
                        // The response data is the new id; storing it makes a later save update
                        // this record instead of creating another.
                        customerId = new Gson().fromJson(result, Integer.class);
                        mBinding.title.setMiddleText("客户详情");
                        mBinding.llDetail.setVisibility(View.VISIBLE);
                        mBinding.tvSave.setVisibility(View.GONE);
                        // The saved values become the new baseline, and the fields lock as in view
                        // state.
                        getOldData();
                        isEdit(false);
                    }
                });
    }

    @Override
    public void onTitleClick(ChildTitle.TitleEvent event) {
        switch (event) {
            case left:
                finish();
                break;
        }
    }

    @Override
    public void onClick(int i) {
        // Only DELETE from the delete dialog triggers a delete. Any other value is ignored.
        if (DeleteCardDialog.DELETE == i) {
            // Same id rule as save: the WeChat id wins when set.
            delete(mWechatCustomerId > 0 ? mWechatCustomerId : customerId, true);
        }
    }

    private void delete(int customerId, boolean alert) {
        HttpFactory.getHttpApi().deleteCustomer(customerId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    protected void onDone(String result) {
                        // Only a user-started delete toasts and closes the screen; the quiet
                        // deletes after a merge pass false.
                        if (alert) {
                            ToastUtils.show("删除成功");
                            finish();
                        }
                    }
                });
    }

    private void uploadImage(File file) {
        // The part is named "file" and given the current time in milliseconds as its file name;
        // the upload token comes from the session value "upToken".
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part photo = MultipartBody.Part.createFormData("file", System.currentTimeMillis() + "", photoRequestBody);
        HttpImageFactory.getHttpImgApi(Constants.QiNiuUploadUrl)
                .upLoadImg(IeouApplication.instance.getSessionVal("upToken"), photo)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    protected void onDone(String result) {
                        // This response is parsed as it arrives, without the MyUtils.getData step
                        // used for the other APIs.
                        FileUpload upload = new Gson().fromJson(result, FileUpload.class);
                        cardImgUrl = upload.key;
                        // The uploaded key is sent on for recognition, and the same key is later
                        // saved as cardImgUrl.
                        scan(cardImgUrl);
                    }
                });
    }

    private void scan(String imageUrl) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("imageUrl", imageUrl);
        } catch (JSONException e) {
            L.d(e);
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        HttpFactory.getHttpApi().scan(requestBody)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    protected void onDone(String result) {
                        result = MyUtils.getData(result);
                        CustomerDetails bean = new Gson().fromJson(result, CustomerDetails.class);
                        // The recognized card is merged like a detail load, by its type, and then
                        // becomes the new snapshot.
                        setDetail(bean);
                        getOldData();
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        //内容与保存的数据相同时和不同时使用不同的背景
        if (name.equals(mBinding.name.getText().toString()) &&
                mobile.equals(mBinding.mobile.getText().toString()) &&
                position.equals(mBinding.position.getText().toString()) &&
                email.equals(mBinding.email.getText().toString()) &&
                company.equals(mBinding.company.getText().toString()) &&
                address.equals(mBinding.address.getText().toString()) &&
                fax.equals(mBinding.fax.getText().toString())) {
            mBinding.tvSave.setBackgroundResource(R.drawable.rounded_rectangle_19);
        } else {
            mBinding.tvSave.setBackgroundResource(R.drawable.rounded_rectangle_23);
        }
        mBinding.ivPhone.setVisibility(!TextUtils.isEmpty(mBinding.mobile.getText().toString()) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and the camera without a result return no Intent and are ignored.
        if (data == null) {
            return;
        }
        if (requestCode == VerticalPhotoActivity.REQUEST_CAMERA) {
            String path = data.getStringExtra("VIN_PHOTO_PATH");
            File file;
            File oldFile = new File(path);
            // 128 * 1024 = 131072 bytes. A 200 KB photo is scaled with the 300 by 300 arguments
            // and recompressed before upload, while a 100 KB photo is uploaded unchanged.
            if (oldFile.length() > 128 * 1024) {
                Bitmap bmp = Utils.getSmallBitmap(path, this, 300, 300);
                //bitmap 压缩成文件，用于上传
                try {
                    file = BitmapUtils.compressedImage(bmp);
                } catch (IOException e) {
                    L.d(e);
                    // The photo is then uploaded as it is, like a small one.
                    file = oldFile;
                }
            } else {
                file = new File(path);
            }
            uploadImage(file);
        }
        // The camera branch can also reach this check; only a result carrying a "details" record
        // goes on to a load.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            CustomerListDto.ListBean bean = (CustomerListDto.ListBean) bundle.getSerializable("details");
            if (bean != null) {
                mType = bean.type;
                // The picked record is loaded with ishow=true so the fields stay editable, and its
                // id is kept for the merge rules in save and updateCustomer.
                if ("WECHAT".equals(mType)) {
                    mWechatCustomerId = bean.customerId;
                    getDetail(mWechatCustomerId, null, true);
                } else if ("MANUAL".equals(mType)) {
                    mManualCustomerId = bean.customerId;
                    getDetail(mManualCustomerId, null, true);
                }
            }
        }
    }
}
