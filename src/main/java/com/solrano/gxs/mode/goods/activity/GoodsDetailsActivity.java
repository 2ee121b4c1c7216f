/*
 * Loads one goods item by the goodsId intent extra and fills the page when the request returns.
 * success() parses the response into goodsDetailDto and sets name and price. It then sizes the
 * carousel to its tallest picture, builds one ImageView per carousel picture and one radio dot per
 * page, and keeps the pager and the dots in step in both directions. goodsDetailDto stays null
 * until a parse succeeds, and the specification dialog opens only after that.
 */
package com.solrano.gxs.mode.goods.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.solrano.gxs.R;
import com.solrano.gxs.api.util.HttpUtil;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.databinding.ActivityGoodsDetailsBinding;
import com.solrano.gxs.entity.goods.GoodsDetailDto;
import com.solrano.gxs.mode.goods.adapter.GoodsDetailsAdapter;
import com.solrano.gxs.mode.goods.fragment.ImageViewPageAdapter;
import com.solrano.gxs.mode.goods.view.GoodsDetailsDialog;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.utils.Utils;
import com.solrano.gxs.widget.ChildTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods detail page. Pictures flagged broadcast go to the ViewPager carousel with radio-button
 * dots. The other pictures go into detailPictures for the RecyclerView.
 */
public class GoodsDetailsActivity extends BaseActivity<ActivityGoodsDetailsBinding> implements ChildTitle.OnTitleOnClick, View.OnClickListener {
    private List<String> detailPictures = new ArrayList<>();
    private GoodsDetailsAdapter adapter;
    /**
     * Created on the first specification tap and then reused, so it keeps the dto that was set at
     * that moment.
     */
    private GoodsDetailsDialog dialog;
    private GoodsDetailDto goodsDetailDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_goods_details);
        mBinding.title.setOnTitleOnClick(this);
        // The adapter shares detailPictures, which is filled in success() and then announced with
        // notifyDataSetChanged.
        adapter = new GoodsDetailsAdapter(detailPictures, mContext);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.recyclerView.setAdapter(adapter);
        mBinding.recyclerView.setNestedScrollingEnabled(false);
        mBinding.specification.setOnClickListener(this);
        mBinding.title.setIconBackImagePadding(Utils.getPx(mContext, 2));
        getData();
    }

    public void getData() {
        showProgressDialog();
        // A missing extra yields -1, which still goes into the URL as goods/-1/detail.
        int goodsId = getIntent().getIntExtra("goodsId", -1);
        HttpUtil.get(Constants.BaseUrl + "goods/" + goodsId + "/detail", new HttpUtil.HttpListener() {
            @Override
            public void success(String result) {
                L.d(result);
                // The parse may give null, so each later use of goodsDetailDto checks it first.
                goodsDetailDto = new Gson().fromJson(MyUtils.getData(result), GoodsDetailDto.class);
                mBinding.goodsName.setText(
                        StringUtils.removeNull(goodsDetailDto != null ? goodsDetailDto.goodsName : null)
                );
                // showSku decides whether the specification button and the price show. Without it,
                // or with no data, both are hidden.
                if (goodsDetailDto != null&&goodsDetailDto.showSku) {
                    mBinding.specification.setVisibility(View.VISIBLE);
                    mBinding.price.setText("￥" + StringUtils.removeNull(goodsDetailDto.price));
                } else {
                    mBinding.specification.setVisibility(View.GONE);
                    mBinding.price.setVisibility(View.GONE);
                }
                // height ends as the tallest carousel picture scaled to screen width; only
                // carousel pictures count. On a screen 1080 wide, a 750 × 1000 picture gives 1080
                // / 750 × 1000 = 1440.
                int height = 0;
                List<String> carouselPictures = new ArrayList<>();
                List<View> views = new ArrayList<>();
                float screenWidth = Utils.getPhoneWidthAndHeight(mContext)[0];
                if (goodsDetailDto != null && goodsDetailDto.pictureReqList != null) {
                    for (GoodsDetailDto.PictureReqListBean pictureReqListBean : goodsDetailDto.pictureReqList) {
                        if (StringUtils.removeBoolean(pictureReqListBean.broadcast)) {
                            carouselPictures.add(pictureReqListBean.urlPicture);
                            float downHeight = (screenWidth / pictureReqListBean.width) * pictureReqListBean.height;
                            if (downHeight > height) {
                                height = (int) downHeight;
                            }
                        } else {
                            detailPictures.add(pictureReqListBean.urlPicture);
                        }
                    }
                }
                for (String s : carouselPictures) {
                    ImageView imageView = new ImageView(mContext);
                    // A new ImageView has no layout params, so the first branch sets MATCH_PARENT
                    // width and WRAP_CONTENT height.
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    if (layoutParams == null) {
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    } else {
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    Glide.with(mContext).load(Constants.QiNiuImageKeyUrl + s).into(imageView);
                    views.add(imageView);
                }
                // Views are added in carousel order, so page i and dot id i refer to the same
                // picture.
                ImageViewPageAdapter pagerAdapter = new ImageViewPageAdapter(views);
                mBinding.viewPager.setAdapter(pagerAdapter);
                ViewGroup.LayoutParams layoutParams = mBinding.viewPager.getLayoutParams();
                int maxHeight = Utils.getPx(mContext, 390);
                // Capped at Utils.getPx(mContext, 390). With no carousel pictures, height stays 0.
                layoutParams.height = height <= maxHeight ? height : maxHeight;
                if (carouselPictures.size() > 0) {
                    int dp7 = Utils.getPx(mContext, 7);
                    for (int i = 0; i < carouselPictures.size(); i++) {
                        RadioButton radioButton = new RadioButton(mContext);
                        // Dot ids run from 0 to n − 1 so they can be used directly as page
                        // positions below.
                        radioButton.setId(i);
                        RadioGroup.LayoutParams dotParams = (RadioGroup.LayoutParams) radioButton.getLayoutParams();
                        if (dotParams == null) {
                            dotParams = new RadioGroup.LayoutParams(dp7, dp7);
                        } else {
                            dotParams.height = dp7;
                            dotParams.weight = dp7;
                        }
                        // Only the gaps between dots get a margin; there is none before the first
                        // dot.
                        if (i != 0) {
                            dotParams.leftMargin = dp7;
                        }
                        radioButton.setBackgroundResource(R.drawable.goods_details_img_radio);
                        radioButton.setLayoutParams(dotParams);
                        // The null button drawable hides the radio circle and leaves the
                        // background drawable as the dot.
                        radioButton.setButtonDrawable(null);
                        mBinding.radioGroup.addView(radioButton);
                    }
                    // Checked before the checked-change listener is set, so this first selection
                    // does not move the pager.
                    mBinding.radioGroup.check(0);
                    mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Moves the dots to match the pager. The radio group listener below
                            // does the reverse, and because every dot id equals a page index, the
                            // two stay in step.
                            mBinding.radioGroup.check(position);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    mBinding.radioGroup.setOnCheckedChangeListener((radioGroup, id) -> {
                        mBinding.viewPager.setCurrentItem(id);
                    });
                }
                // The adapter already holds detailPictures, so this notify is what makes the
                // detail pictures appear.
                adapter.notifyDataSetChanged();
                closeProgressDialog();
            }

            @Override
            public void failure() {
                // On failure only the progress dialog closes, and the page keeps its empty views.
                closeProgressDialog();
            }
        }, mContext);
    }

    @Override
    public void onTitleClick(ChildTitle.TitleEvent event) {
        // Only the back arrow is handled; other title events do nothing.
        switch (event) {
            case left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.specification) {
            // Taps are ignored until the data has loaded.
            if (goodsDetailDto == null){
                return;
            }
            if (dialog == null) {
                dialog = new GoodsDetailsDialog();
                dialog.setGoodsDetailDto(goodsDetailDto);
            }
            dialog.show(getSupportFragmentManager(), getClass().getName());
        }
    }
}
