/*
 * Screen for creating a new goods item or editing an existing one: name, code, a main and a detail
 * image grid, an optional single- or multi-spec price and stock section, and an up or down shelf
 * choice. A "goods" intent extra switches it to edit mode, where getData fetches the detail and
 * fills the form. Every change to text, images, switches or spec rows reruns checkData, which
 * enables the save button only when the required fields are filled. Picked or captured images are
 * compressed on a worker thread, handed back through handleMessage, then uploaded, and the
 * returned key is added to the grid chosen by select. save rebuilds the request body in
 * loadingData and posts a new item or puts the edited one.
 */
package com.solrano.gxs.mode.goods.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;

import com.google.gson.Gson;
import com.solrano.gxs.R;
import com.solrano.gxs.api.BaseSubscriber;
import com.solrano.gxs.api.HttpImageFactory;
import com.solrano.gxs.api.SchedulersCompat;
import com.solrano.gxs.api.util.HttpUtil;
import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.databinding.ActivityAddBinding;
import com.solrano.gxs.entity.FileUpload;
import com.solrano.gxs.entity.goods.GoodsDetailDto;
import com.solrano.gxs.entity.goods.GoodsDto;
import com.solrano.gxs.mode.card.adapter.PicturesAdapter;
import com.solrano.gxs.mode.goods.adapter.SpecificationAdapter;
import com.solrano.gxs.utils.BitmapUtils;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.utils.ToastUtils;
import com.solrano.gxs.utils.Utils;
import com.solrano.gxs.widget.ChildTitle;
import com.solrano.gxs.widget.dialog.ChoosePictureDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class AddActivity extends BaseActivity<ActivityAddBinding> implements ChildTitle.OnTitleOnClick,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener,ChoosePictureDialog.Listener,
        TextWatcher, Handler.Callback {
    /**
     * Rows shown by specificationAdapter in multi-spec mode; starts with one row and is replaced
     * by the server's rows when an edited item is multi-spec.
     */
    private List<GoodsDetailDto.GoodsSkuReqListBean> spList;
    private SpecificationAdapter specificationAdapter;
    /**
     * Created on the first add tap of either grid and then shared by both; select and maxSize tell
     * its later result which grid opened it.
     */
    private ChoosePictureDialog choosePictureDialog;
    private PicturesAdapter productAdapter;
    private PicturesAdapter infoAdapter;
    /**
     * Uses this activity as its Callback, so files posted from the compression thread are handled
     * in handleMessage on the main thread.
     */
    private Handler handler;
    private List<String> productList;
    private List<String> infoList;
    /**
     * Stays null for a new item until save creates one; in edit mode it is the fetched detail,
     * which loadingData overwrites field by field before the put, so fields the form does not show
     * are sent back as received.
     */
    private GoodsDetailDto goodsDetailDto;
    /**
     * Non-null only in edit mode; both getData and save branch on it.
     */
    private GoodsDto.ListBean goodsBean;
    /**
     * Free slots left in the grid that opened the picker, e.g. 3 main pictures gives 5 - 3 = 2;
     * passed to startSelectPhoto.
     */
    private int maxSize = 0;
    /**
     * -1 until an add tap, then 0 for the main grid and 1 for the detail grid; uploadImage adds to
     * neither list for any other value.
     */
    private int select = -1;

    /**
     * Cleared when a save request starts and set again only on failure, since success finishes the
     * activity; repeated taps in between do nothing.
     */
    private boolean canSave = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add);
        mBinding.setActivity(this);
        handler = new Handler(this);

        mBinding.title.setOnTitleOnClick(this);
        // intiView must run before getData, because the detail callback fills the lists and
        // adapters that intiView creates.
        intiView();
        getData();
    }

    /**
     * Wires every input to checkData and sets up the two image grids and the spec list; the hint
     * after the stock switch label is shown in grey.
     */
    private void intiView() {
        //规格库存
        mBinding.skuText.setText("规格与库存");
        SpannableString spannableString = new SpannableString("(关闭后不可填写规格与库存)");
        spannableString.setSpan(new ForegroundColorSpan(0xFF8E8E8E), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mBinding.skuText.append(spannableString);

        // The label is reset first and one hint is appended each time, so hints never pile up;
        // turning on shows the single or the multi group according to the other switch, turning
        // off hides them all.
        mBinding.sku.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            mBinding.skuText.setText("规格与库存");
            if (isChecked){
                mBinding.skuLine.setVisibility(View.VISIBLE);
                mBinding.moreSpecificationGroup.setVisibility(View.VISIBLE);
                if (mBinding.moreSpecificationSwitch.isChecked()){
                    mBinding.specificationOneGroup.setVisibility(View.GONE);
                    mBinding.specificationGroup.setVisibility(View.VISIBLE);
                }else {
                    mBinding.specificationOneGroup.setVisibility(View.VISIBLE);
                    mBinding.specificationGroup.setVisibility(View.GONE);
                }
                SpannableString spannableString2 = new SpannableString("(关闭后不可填写规格与库存)");
                spannableString2.setSpan(new ForegroundColorSpan(0xFF8E8E8E), 0, spannableString2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                mBinding.skuText.append(spannableString2);
            }else {
                mBinding.moreSpecificationGroup.setVisibility(View.GONE);
                mBinding.specificationOneGroup.setVisibility(View.GONE);
                mBinding.specificationGroup.setVisibility(View.GONE);
                mBinding.skuLine.setVisibility(View.GONE);
                mBinding.skuText.setText("规格与库存");
                SpannableString spannableString2 = new SpannableString("(开启后可填写规格与库存)");
                spannableString2.setSpan(new ForegroundColorSpan(0xFF8E8E8E), 0, spannableString2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                mBinding.skuText.append(spannableString2);
            }
            // Turning the stock section on or off changes which fields checkData requires.
            checkData();
        });
        mBinding.moreSpecificationSwitch.setOnCheckedChangeListener(this);
        mBinding.addSpecification.setOnClickListener(this);
        //商品名字
        mBinding.goodsName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //没有操作
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 50, e.g. "abc" gives "3/50".
                mBinding.goodsNameNum.setText(s.length() + "/50");
                checkData();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                // Line breaks are stripped from the name; setText fires this watcher again, but
                // the second pass finds none and stops, and the cursor is moved to the end.
                if (StringUtils.isNotEmpty(s) && (s.contains("\r") || s.contains("\n"))) {
                    String replace = s.replace("\r", "").replace("\n", "");
                    mBinding.goodsName.setText(replace);
                    mBinding.goodsName.setSelection(mBinding.goodsName.getText().toString().length());
                }
            }
        });
        //商品主图
        productList = new ArrayList<>();
        productAdapter = new PicturesAdapter(mContext, productList);
        mBinding.productPicture.setLayoutManager(new GridLayoutManager(mContext, 4));
        mBinding.productPicture.setAdapter(productAdapter);
        mBinding.productPicture.setNestedScrollingEnabled(false);
        productAdapter.setMaxSize(5);
        // maxSize and select are read only when the user picks in the dialog, after this lambda
        // has finished, so setting them after show still works.
        productAdapter.setAddListener(() -> {
            if (choosePictureDialog == null) {
                choosePictureDialog = new ChoosePictureDialog();
                choosePictureDialog.setListener(this);
            }
            choosePictureDialog.show(getSupportFragmentManager(), getClass().getName());
            //最大数量
            maxSize = 5 - productList.size();
            //判断
            select = 0;
        });

        //上下拖动
        MyUtils.dragSorting(productList,productAdapter,mBinding.productPicture,null);

        //商品详情
        infoList = new ArrayList<>();
        infoAdapter = new PicturesAdapter(mContext, infoList);
        mBinding.goodsInfo.setLayoutManager(new GridLayoutManager(mContext, 4));
        mBinding.goodsInfo.setAdapter(infoAdapter);
        mBinding.goodsInfo.setNestedScrollingEnabled(false);
        infoAdapter.setMaxSize(20);
        infoAdapter.setAddListener(() -> {
            if (choosePictureDialog == null) {
                choosePictureDialog = new ChoosePictureDialog();
                choosePictureDialog.setListener(this);
            }
            //最大数量
            maxSize = 20 - infoList.size();
            select = 1;
            choosePictureDialog.show(getSupportFragmentManager(), getClass().getName());
        });
        //上下拖动
        MyUtils.dragSorting(infoList,infoAdapter,mBinding.goodsInfo,null);

        //添加规格
        spList = new ArrayList<>();
        // The starting row has show set to true; rows added later leave it null, and loadingData
        // turns null into false.
        GoodsDetailDto.GoodsSkuReqListBean item = new GoodsDetailDto.GoodsSkuReqListBean();
        item.show = true;
        spList.add(item);
        specificationAdapter = new SpecificationAdapter(spList, mContext);
        mBinding.specification.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.specification.setAdapter(specificationAdapter);
        mBinding.specification.setNestedScrollingEnabled(false);

        //上下架
        mBinding.noShelves.setOnCheckedChangeListener(this);
        mBinding.shelves.setOnCheckedChangeListener(this);
        //判断点击
        mBinding.price.addTextChangedListener(this);
        Utils.checkoutMoney(mBinding.price);
        mBinding.stock.addTextChangedListener(this);
        specificationAdapter.setOnDataChangeListener(unused -> checkData());


    }


    /**
     * New items return at once with an empty form; edits show the name and code from the list item
     * right away and fill the rest when the detail request answers.
     */
    private void getData() {
        goodsBean = (GoodsDto.ListBean) getIntent().getSerializableExtra("goods");
        if (goodsBean == null) {
            return;
        }

        mBinding.goodsName.setText(StringUtils.removeNull(goodsBean.goodsName));
        mBinding.goodsName.setSelection(mBinding.goodsName.getText().toString().length());
        mBinding.goodsCode.setText(StringUtils.removeNull(goodsBean.goodsNo));

        /**
         * 网络请求获取商品详情
         */
        HttpUtil.get(Constants.BaseUrl + "goods/" + goodsBean.goodsId + "/detail", new HttpUtil.HttpListener() {
            @Override
            public void success(String json) {
                // The parsed detail is kept as the object that save later sends back.
                goodsDetailDto = new Gson().fromJson(MyUtils.getData(json), GoodsDetailDto.class);

                //商品主图、商品详情
                if (goodsDetailDto.pictureReqList != null){
                    // broadcast true goes to the main grid and false to the detail grid;
                    // loadingData writes the same flag back, so the split survives the save.
                    for (GoodsDetailDto.PictureReqListBean bean : goodsDetailDto.pictureReqList) {
                        if (bean.broadcast){
                            productList.add(bean.urlPicture);
                        }else {
                            infoList.add(bean.urlPicture);
                        }
                    }
                    productAdapter.notifyDataSetChanged();
                    infoAdapter.notifyDataSetChanged();

                }
                //规格库存
                if (goodsDetailDto.goodsSkuReqList != null && goodsDetailDto.goodsSkuReqList.size() > 0){
                    //判断单多规格
                    String spec = goodsDetailDto.spec;
                    // Multi-spec replaces the default single row with the server rows, and
                    // checking the switch fires onCheckedChanged to swap the visible groups;
                    // single-spec copies the first row's price and stock into the two fields.
                    switch (spec) {
                        case "MULTI_SPEC":
                            //多规格
                            mBinding.moreSpecificationSwitch.setChecked(true);
                            spList.clear();
                            spList.addAll(goodsDetailDto.goodsSkuReqList);
                            specificationAdapter.notifyDataSetChanged();
                            break;
                        case "SINGLE_SPEC":
                            //单规格
                            mBinding.moreSpecificationSwitch.setChecked(false);
                            GoodsDetailDto.GoodsSkuReqListBean skuReqListBean = goodsDetailDto.goodsSkuReqList.get(0);
                            mBinding.price.setText(StringUtils.removeNull(skuReqListBean.price));
                            mBinding.stock.setText(StringUtils.removeNull(skuReqListBean.stock));
                            break;
                    }
                }

                //上下架
                switch (goodsDetailDto.shelf) {
                    case "UP_SHELF":
                        //上架 ---》选中  这里设置单选 两个是联动的
                        mBinding.noShelvesText.setTextColor(0xFF6F7378);
                        mBinding.shelvesText.setTextColor(0xFF000000);
                        mBinding.shelves.setChecked(true);
                        mBinding.noShelves.setChecked(false);
                        break;
                    case "DOWN_SHELF":
                        //下架
                        break;
                }
                //规格与库存
                if (goodsDetailDto.showSku != null) {
                    mBinding.sku.setChecked(goodsDetailDto.showSku);
                }
                // Filling the lists and adapters does not trigger checkData, so it runs once here
                // after everything is loaded.
                checkData();
            }

            @Override
            public void failure() {
                // Without the detail there is nothing to save the edit onto, so the editor closes.
                finish();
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
    public void onClick(View v) {
        switch (v.getId()) {
            // Appends an empty row whose fields are null, so checkData keeps save disabled until
            // that row's name, stock and price are filled.
            case R.id.add_specification:
                spList.add(new GoodsDetailDto.GoodsSkuReqListBean());
                specificationAdapter.notifyDataSetChanged();
                break;
            // Only reachable once checkData has set this activity as the save button's listener.
            case R.id.save:
                save();
                break;

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.more_specification_switch:
                if (isChecked) {
                    mBinding.specificationOneGroup.setVisibility(View.GONE);
                    mBinding.specificationGroup.setVisibility(View.VISIBLE);
                } else {
                    mBinding.specificationOneGroup.setVisibility(View.VISIBLE);
                    mBinding.specificationGroup.setVisibility(View.GONE);
                }
                //判断点击
                checkData();
                break;
            case R.id.no_shelves:
                if (isChecked) {
                    mBinding.noShelvesText.setTextColor(0xFF000000);
                    mBinding.shelvesText.setTextColor(0xFF6F7378);
                    mBinding.shelves.setChecked(false);
                } else {
                    mBinding.noShelvesText.setTextColor(0xFF6F7378);
                    mBinding.shelvesText.setTextColor(0xFF000000);
                    mBinding.shelves.setChecked(true);
                }
                break;
            case R.id.shelves:
                if (isChecked) {
                    mBinding.noShelvesText.setTextColor(0xFF6F7378);
                    mBinding.shelvesText.setTextColor(0xFF000000);
                    mBinding.noShelves.setChecked(false);
                } else {
                    mBinding.noShelvesText.setTextColor(0xFF000000);
                    mBinding.shelvesText.setTextColor(0xFF6F7378);
                    mBinding.noShelves.setChecked(true);
                }
                break;

        }
    }

    @Override
    public void onClick(int which) {
        checkCameraPermissions(aBoolean -> {
            switch (which){
                case 0:
                    //相册
                    startSelectPhoto(maxSize);
                    break;
                case 1:
                    //拍照
                    startCamera();
                    break;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The result carries the chosen paths under "intent_img_list_select"; any exception,
            // including a null data intent, is printed and the result is dropped.
            case 0x5521:
                try {
                    List<String> imgList = (List<String>) data.getSerializableExtra("intent_img_list_select");
                    if (imgList != null && imgList.size() > 0) {
                        compressImg(imgList);
                    } else {
                        ToastUtils.show("图片选取失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_CAMERA:
                // A cancelled capture is ignored. The photo is looked for first at photoUri's
                // path, then in photoFile, then through MyUtils.getFile, and only when all three
                // are missing or empty is the failure toast shown.
                if (resultCode == RESULT_OK) {
                    File file = new File(photoUri.getPath());
                    if (!file.exists() || file.length() <= 0) {
                        file = photoFile;
                        if (file == null || !file.exists() || file.length() <= 0) {
                            //拍照的时候 确保一定要有 照片
                            file = MyUtils.getFile(data, photoUri, mContext);
                        }
                    }
                    if (file == null || !file.exists() || file.length() == 0) {
                        ToastUtils.show("操作失败");
                        return;
                    }
                    List<String> imgList = new ArrayList<>();
                    imgList.add(file.getAbsolutePath());
                    compressImg(imgList);
                }
                break;
        }
    }

    /**
     * select is copied at call time, so a later tap on the other grid while compression runs does
     * not move these images. Each path gives one message, in list order; on IOException the file
     * is sent as it was.
     */
    private void compressImg(List<String> imgList) {
        int select1 = select;
        new Thread() {
            @Override
            public void run() {
                for (String path : imgList) {
                    File result = new File(path);
                    try {
                        result = BitmapUtils.compressedImage(result);
                    } catch (IOException e) {
                        L.d(e);
                    }
                    Message message = handler.obtainMessage();
                    message.what = 0;
                    message.obj = result;
                    message.arg1 = select1;
                    handler.sendMessage(message);
                }

            }
        }.start();
    }
    /**
     * Sends the file as a multipart part named "file", with the current time in milliseconds as
     * its file name and the "upToken" session value as the token. On success the returned key is
     * added to the grid given by select, and checkData runs again. On error nothing is added and
     * the error is only logged.
     */
    private void uploadImage(File file,int select){
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", System.currentTimeMillis()+"", requestBody);
        HttpImageFactory.getHttpImgApi(Constants.QiNiuUploadUrl).upLoadImg(IeouApplication.instance.getSessionVal("upToken"),part)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    protected void onDone(String json) {
                        FileUpload fileUpload = new Gson().fromJson(json, FileUpload.class);
                        if (select == 0){
                            productList.add(fileUpload.key);
                            productAdapter.notifyDataSetChanged();
                        }else if (select == 1){
                            infoList.add(fileUpload.key);
                            infoAdapter.notifyDataSetChanged();
                        }
                        checkData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        L.d("onError:"+e);
                    }


                });
    }
    /**
     * The network check comes before canSave is cleared, so an offline tap does not lock the
     * button. A new item gets a fresh detail object and is posted to goods/add; an edit reuses the
     * fetched detail and is put to its goodsId. Success sets RESULT_OK and closes the screen;
     * failure hides the progress dialog and allows another try.
     */
    private void save() {
        if (!Utils.isNetworkAvailable(mContext)) {
            ToastUtils.show("网络连接失败，请检查网络");
            return;
        }
        if (!canSave) {
            return;
        }
        canSave = false;
        showProgressDialog();
        if (goodsBean == null) {
            goodsDetailDto = new GoodsDetailDto();
            loadingData();
            L.d(new Gson().toJson(goodsDetailDto));
            HttpUtil.post(Constants.BaseUrl + "goods/add", new Gson().toJson(goodsDetailDto), new HttpUtil.HttpListener() {
                @Override
                public void success(String json) {
                    closeProgressDialog();
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void failure() {
                    canSave = true;
                    closeProgressDialog();
                }
            },mContext);

        } else {
            loadingData();
            L.d(new Gson().toJson(goodsDetailDto));
            HttpUtil.put(Constants.BaseUrl + "goods/" + goodsDetailDto.goodsId, new Gson().toJson(goodsDetailDto), new HttpUtil.HttpListener() {
                @Override
                public void success(String json) {
                    closeProgressDialog();
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void failure() {
                    closeProgressDialog();
                    canSave = true;
                }
            },mContext);

        }
    }

    private void loadingData() {
        // -521 marks a missing extra, in which case backendAccountId keeps whatever value the
        // object already had.
        int backendAccountId = getIntent().getIntExtra("backendAccountId", -521);
        if (backendAccountId != -521) {
            goodsDetailDto.backendAccountId = backendAccountId;
        }

        goodsDetailDto.goodsName = mBinding.goodsName.getText().toString().trim();
        goodsDetailDto.goodsNo = mBinding.goodsCode.getText().toString().trim();
        if (mBinding.noShelves.isChecked()) {
            goodsDetailDto.shelf = "DOWN_SHELF";
        } else {
            goodsDetailDto.shelf = "UP_SHELF";
        }
        if (mBinding.moreSpecificationSwitch.isChecked()) {
            goodsDetailDto.spec = "MULTI_SPEC";
        } else {
            goodsDetailDto.spec = "SINGLE_SPEC";
        }

        // Main pictures come first and detail pictures after them, each in grid order, flagged by
        // broadcast as getData expects.
        List<GoodsDetailDto.PictureReqListBean> reqListBeans = new ArrayList<>();
        for (String s : productList) {
            GoodsDetailDto.PictureReqListBean bean = new GoodsDetailDto.PictureReqListBean();
            bean.broadcast = true;
            bean.urlPicture = s;
            reqListBeans.add(bean);
        }

        for (String s : infoList) {
            GoodsDetailDto.PictureReqListBean bean = new GoodsDetailDto.PictureReqListBean();
            bean.broadcast = false;
            bean.urlPicture = s;
            reqListBeans.add(bean);
        }
        goodsDetailDto.pictureReqList = reqListBeans;

        //规格与库存
        goodsDetailDto.showSku = mBinding.sku.isChecked();
        // With the stock section off, the list is sent as null rather than empty.
        if (mBinding.sku.isChecked()) {
            //规格库存只有在打开 才处理

            List<GoodsDetailDto.GoodsSkuReqListBean> goodsSkuReqListBeans = new ArrayList<>();
            if (mBinding.moreSpecificationSwitch.isChecked()) {
                //多规格
                goodsSkuReqListBeans.addAll(spList);
                // Adds the spList rows themselves rather than copies, so the null-to-false change
                // on show is also seen by the adapter rows.
                for (GoodsDetailDto.GoodsSkuReqListBean goodsSkuReqListBean : goodsSkuReqListBeans) {
                    if (goodsSkuReqListBean.show == null) {
                        goodsSkuReqListBean.show = false;
                    }
                }
            } else {
                //价格为空时按0处理
                String price = mBinding.price.getText().toString().trim();
                if (StringUtils.isEmpty(price)){
                    price="0";
                }
                //单规格
                GoodsDetailDto.GoodsSkuReqListBean item = new GoodsDetailDto.GoodsSkuReqListBean();
                // An empty price becomes "0"; for example "12.5" gives 12.5f. checkData has
                // already rejected an empty price or a lone "." before save could run.
                item.price = Float.valueOf(price);
                item.stock = StringUtils.getInt(mBinding.stock.getText().toString().trim());
                goodsSkuReqListBeans.add(item);
            }
            goodsDetailDto.goodsSkuReqList = goodsSkuReqListBeans;
        } else {
            goodsDetailDto.goodsSkuReqList = null;
        }
    }

    /**
     * Disables save first, then returns at the first failing rule, leaving it disabled; only when
     * every rule passes are the enabled background and the click listener restored. It requires a
     * name, at least one detail and one main picture, and, when the stock section is on, either
     * complete spec rows or a price and a stock.
     */
    private void checkData() {
        //未完成之前点击都不会触发
        mBinding.save.setOnClickListener(null);
        mBinding.save.setBackgroundResource(R.drawable.rounded_rectangle_3);
        //名字
        if (mBinding.goodsName.getText().toString().trim().length() == 0) {
            return;
        }
        //商品详情
        if (infoList.size() == 0) {
            return;
        }
        //商品主图
        if (productList.size() == 0) {
            return;
        }
        if (mBinding.sku.isChecked()) {
            if (mBinding.moreSpecificationSwitch.isChecked()) {
                // Every row needs a non-empty skuName and a non-null stock and price of at least
                // 0; for example stock 0 passes, but a null stock fails.
                for (GoodsDetailDto.GoodsSkuReqListBean goodsSkuReqListBean : spList) {
                    if (StringUtils.isEmpty(goodsSkuReqListBean.skuName)){
                        return;
                    }
                    if (goodsSkuReqListBean.stock == null || goodsSkuReqListBean.stock < 0) {
                        return;
                    }
                    if (goodsSkuReqListBean.price == null || goodsSkuReqListBean.price < 0) {
                        return;
                    }
                }
            } else {

                String price = mBinding.price.getText().toString().trim();
                // A lone "." is refused, while "5." passes this check.
                if (price.length() == 0 || price.equalsIgnoreCase(".")) {
                    return;
                }
                if (mBinding.stock.getText().toString().trim().length() == 0) {
                    return;
                }
            }
        }
        mBinding.save.setBackgroundResource(R.drawable.rounded_rectangle_4);
        mBinding.save.setOnClickListener(this);
    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //没有操作
    }

    /**
     * Shared by the price and stock fields.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //梳理数据
        checkData();
    }

    @Override
    public void afterTextChanged(Editable s) {
        //没有操作
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                //处理图片
                File file = (File) msg.obj;
                uploadImage(file,msg.arg1);
                break;
            default:
                break;
        }
        return true;
    }

}
