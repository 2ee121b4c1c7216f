/*
 * Shows a bottom dialog for one goods item, with its picture, name, price, stock, sales, position
 * and SKU list, plus five action buttons. The caller sets goodsId, cover, shelf, sales,
 * editVisibility and the click listener before the view is created, because onCreateView reads
 * them only once. onCreateView binds the views and calls getData, which requests the goods detail
 * and fills the labels. getData also splits the SKUs into rows that fit the screen width and hands
 * them to the adapter. Tapping a SKU in the adapter rewrites the price, stock, sales and position
 * labels from that SKU.
 */
package com.solrano.gxs.widget.dialog;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.solrano.gxs.R;
import com.solrano.gxs.api.util.HttpUtil;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.entity.goods.GoodsDetailDto;
import com.solrano.gxs.mode.goods.adapter.GoodsSpecificationAdapter;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GoodsOperationDialog extends DialogFragment implements View.OnClickListener {
    private TextView goodsTransposition, goodsDelete, goodsSoldOut, goodsEdit, salesVolume, repertory, goodsPosition,
            price, goodsName;
    private RecyclerView recyclerView;
    private ImageView goodsPicture;
    private String cover, shelf;
    private View.OnClickListener onClickListener;
    private TextView goodsInfo, specificationText;
    private GoodsSpecificationAdapter adapter;
    /**
     * Each inner list is one row of SKU chips. The adapter keeps this same list object, so rows
     * added in getData appear after notifyDataSetChanged.
     */
    private List<List<GoodsDetailDto.GoodsSkuReqListBean>> list;

    /**
     * maxLength is the pixel width a SKU row may take. sales is the caller's figure, shown until
     * SKU data replaces it.
     */
    private Integer maxLength, sales;

    /**
     * Stays null until a detail response has been parsed.
     */
    public Integer sortMaxNum;

    /**
     * Read only in onCreateView, so setting it after the view exists has no effect.
     */
    public boolean editVisibility = true;

    /**
     * Used as a path segment in the detail URL, and stays 0 if setGoodsId is never called.
     */
    private int goodsId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_goods_operation, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.specifications);
        list = new ArrayList<>();
        adapter = new GoodsSpecificationAdapter(list, getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // The lambda reads the label fields only when a SKU is tapped, so those fields are already
        // assigned even though they are set below.
        adapter.setListener(o -> {
            GoodsDetailDto.GoodsSkuReqListBean bean = (GoodsDetailDto.GoodsSkuReqListBean) o;
            price.setText("价格:￥" + bean.price);
            repertory.setText("库存:" + bean.stock);
            salesVolume.setText("销量:" + bean.sales);
            goodsPosition.setText("商品位置:" + bean.indexSort);
        });

        specificationText = (TextView) v.findViewById(R.id.specification_text);
        goodsPicture = (ImageView) v.findViewById(R.id.goods_picture);
        goodsName = (TextView) v.findViewById(R.id.goods_name);
        price = (TextView) v.findViewById(R.id.price);
        repertory = (TextView) v.findViewById(R.id.repertory);
        salesVolume = (TextView) v.findViewById(R.id.sales_volume);
        goodsPosition = (TextView) v.findViewById(R.id.goods_position);
        goodsEdit = (TextView) v.findViewById(R.id.goods_edit);
        goodsSoldOut = (TextView) v.findViewById(R.id.goods_sold_out);
        goodsDelete = (TextView) v.findViewById(R.id.goods_delete);
        goodsTransposition = (TextView) v.findViewById(R.id.goods_transposition);
        goodsInfo = (TextView) v.findViewById(R.id.goods_info);
        if (editVisibility) {
            goodsEdit.setVisibility(View.VISIBLE);
        } else {
            goodsEdit.setVisibility(View.GONE);
        }
        v.findViewById(R.id.close).setOnClickListener(view -> dismiss());
        // For example, a screen width of 1080 with getPx returning 63 gives maxLength 1017.
        maxLength = Utils.getPhoneWidthAndHeight(getActivity())[0] - Utils.getPx(getContext(), 21.0F);
        getData();
        // The same listener receives clicks from all five buttons. It is attached only if
        // setOnClickListener ran before the view was created.
        if (onClickListener != null) {
            goodsEdit.setOnClickListener(onClickListener);
            goodsSoldOut.setOnClickListener(onClickListener);
            goodsDelete.setOnClickListener(onClickListener);
            goodsTransposition.setOnClickListener(onClickListener);
            goodsInfo.setOnClickListener(onClickListener);
        }

        // Sets the shelf toggle from the caller's value before any response arrives. A value other
        // than the two states below leaves the layout's own text and icon.
        shelf = StringUtils.removeNull(shelf);
        if (shelf.equalsIgnoreCase("UP_SHELF")) {
            goodsSoldOut.setText("下架");
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.goods_sold_out);
            goodsSoldOut.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else if (shelf.equalsIgnoreCase("DOWN_SHELF")) {
            goodsSoldOut.setText("上架");
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.goods_putaway);
            goodsSoldOut.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
        return v;
    }

    public void getData() {
        // For goodsId 42 the request path ends in goods/42/detail.
        HttpUtil.get(Constants.BaseUrl + "goods/" + goodsId + "/detail", new HttpUtil.HttpListener() {
            @Override
            public void success(String response) {
                L.d(response);
                // The response can arrive after the fragment has lost its activity, or while that
                // activity is not in the foreground. In both cases the update is skipped.
                if (getActivity() == null) {
                    return;
                }
                if (!Utils.isForeground(getActivity(), getActivity().getClass().getName())) {
                    return;
                }
                // The string returned by MyUtils.getData(response) is what Gson parses, not the
                // raw response.
                GoodsDetailDto goodsDto = new Gson().fromJson(MyUtils.getData(response), GoodsDetailDto.class);
                sortMaxNum = goodsDto.sortMaxNum;
                Glide.with(getContext()).load(MyUtils.getHeadUrl(cover)).into(goodsPicture);
                goodsName.setText(StringUtils.removeNull(goodsDto.goodsName));
                // The server's shelf state overrides the one the caller passed in.
                if (goodsDto.shelf.equalsIgnoreCase("UP_SHELF")) {
                    goodsSoldOut.setText("下架");
                    Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.goods_sold_out);
                    goodsSoldOut.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                } else if (goodsDto.shelf.equalsIgnoreCase("DOWN_SHELF")) {
                    goodsSoldOut.setText("上架");
                    Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.goods_putaway);
                    goodsSoldOut.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                }
                goodsPosition.setText("商品位置:" + goodsDto.indexSort);
                // This caller-supplied figure is overwritten below when the goods has SKUs.
                salesVolume.setText("销量:" + StringUtils.removeInt(sales));
                // Without SKUs the stock label and spec list are hidden, and the sales label loses
                // its left margin so it moves into their place. The price view stays visible, but
                // its text color has alpha 0, so it keeps its space and shows nothing.
                if (!goodsDto.showSku) {
                    repertory.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    specificationText.setVisibility(View.GONE);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) salesVolume.getLayoutParams();
                    layoutParams.leftMargin = 0;
                    salesVolume.setLayoutParams(layoutParams);
                    price.setText("0");
                    price.setTextColor(0x00000000);
                } else {
                    specificationText.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // The first SKU fills the labels by default until another SKU is tapped.
                    if (goodsDto.goodsSkuReqList != null && goodsDto.goodsSkuReqList.size() > 0) {
                        GoodsDetailDto.GoodsSkuReqListBean goodsSkuReqListBean = goodsDto.goodsSkuReqList.get(0);
                        price.setText("价格:￥" + goodsSkuReqListBean.price);
                        repertory.setText("库存:" + goodsSkuReqListBean.stock);
                        salesVolume.setText("销量:" + goodsSkuReqListBean.sales);
                        List<GoodsDetailDto.GoodsSkuReqListBean> beans = null;
                        // px is the extra width added to each chip's text width. The paint, at
                        // text size Utils.getSp(13), measures each skuName.
                        int px = Utils.getPx(getContext(), 33.0F);
                        Paint paint = new Paint();
                        paint.setTextSize(Utils.getSp(getContext(), 13));
                        // Wrap specifications into rows that fit the available width
                        for (GoodsDetailDto.GoodsSkuReqListBean bean : goodsDto.goodsSkuReqList) {
                            // A row is started only when there is at least one SKU.
                            if (beans == null) {
                                beans = new ArrayList<>();
                            }
                            // The row width is summed again from scratch for every SKU, with the
                            // new SKU included.
                            int length = 0;
                            for (GoodsDetailDto.GoodsSkuReqListBean b : beans) {
                                length += px + paint.measureText(b.skuName);
                            }
                            length += px + paint.measureText(bean.skuName);
                            // With maxLength 1017, px 99 and text widths of 300, two chips total
                            // 798. A third would make 1197, so the row of two is stored and the
                            // third SKU opens a new row.
                            if (length > maxLength) {
                                GoodsOperationDialog.this.list.add(beans);
                                beans = new ArrayList<>();
                            }
                            beans.add(bean);
                        }
                        // The last row is still open after the loop, so it is added here.
                        GoodsOperationDialog.this.list.add(beans);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // A failed request leaves the labels as the layout and onCreateView set them.
            @Override
            public void failure() {
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are set here because the dialog window exists by onStart. The dialog
        // sits at the bottom, spans the full width and has a transparent background, so only the
        // inflated layout's own shape shows.
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.DialogAnimation);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public interface Listener {
        void onClick(int position);
    }

    public void setShelf(String shelf) {
        this.shelf = shelf;
    }

    public void setSales(Integer sales) {
        this.sales = sales;
    }
}
