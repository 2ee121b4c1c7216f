/*
 * Shows a goods item in a full-width dialog at the bottom of the screen: its code, one picture,
 * and its SKUs laid out as wrapped rows. setGoodsDetailDto must be called before the view is
 * created, since onCreateView reads the DTO only once. The first SKU's stock and price are shown
 * at first. The adapter then reports a chosen SKU through callback, which rewrites the same two
 * text views.
 */
package com.solrano.gxs.mode.goods.view;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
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
import com.solrano.gxs.R;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.entity.goods.GoodsDetailDto;
import com.solrano.gxs.mode.goods.adapter.GoodsDetailsDialogAdapter;
import com.solrano.gxs.utils.Listener;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情Dialog
 */

public class GoodsDetailsDialog extends DialogFragment implements Listener {
    /**
     * Read only in onCreateView; when null, the dialog shows just the layout's default content.
     */
    private GoodsDetailDto goodsDetailDto;
    /**
     * Kept as fields so callback can update them after onCreateView has set them.
     */
    private TextView stock;
    private TextView price;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_goods_details, container, false);

        ImageView goodsPicture = view.findViewById(R.id.goods_picture);

        stock = view.findViewById(R.id.stock);
        TextView goodsNo = view.findViewById(R.id.goods_no);
        price = view.findViewById(R.id.price);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        View close = view.findViewById(R.id.close);
        close.setOnClickListener(v -> dismiss());

        // Usable row width in pixels: the screen width minus two Utils.getPx(..., 25) margins. It
        // is the limit each SKU row must fit within.
        float width = Utils.getPhoneWidthAndHeight(getActivity())[0] - 2 * Utils.getPx(getContext(), 25);
        if (goodsDetailDto != null){
            if (StringUtils.isEmpty(goodsDetailDto.goodsNo))goodsNo.setVisibility(View.GONE);
            else goodsNo.setText("商品编码:" + StringUtils.removeNull(goodsDetailDto.goodsNo));

            if (goodsDetailDto.pictureReqList!=null && goodsDetailDto.pictureReqList.size()>0){
                for (GoodsDetailDto.PictureReqListBean picture : goodsDetailDto.pictureReqList) {
                    // Loads only the first picture whose broadcast flag is true, then stops. If no
                    // picture has the flag, the image view keeps whatever the layout gives it.
                    if (StringUtils.removeBoolean(picture.broadcast)){
                        Glide.with(getContext())
                                .load(Constants.QiNiuImageKeyUrl+picture.urlPicture)
                                .into(goodsPicture);
                        break;
                    }
                }

            }

            if (goodsDetailDto.goodsSkuReqList!=null && goodsDetailDto.goodsSkuReqList.size()>0){
                // The first SKU gives the initial stock and price, before any SKU is picked in the
                // adapter.
                GoodsDetailDto.GoodsSkuReqListBean goodsSkuReqListBean = goodsDetailDto.goodsSkuReqList.get(0);
                stock.setText("库存："+StringUtils.removeNull(goodsSkuReqListBean.stock));
                price.setText("￥"+StringUtils.removeNull(goodsSkuReqListBean.price));


                List<List<GoodsDetailDto.GoodsSkuReqListBean>> goodsSkuReqLists = new ArrayList<>();

                // The adapter gets this outer list while it is still empty. The rows are added to
                // the same list object below, and notifyDataSetChanged makes them appear.
                GoodsDetailsDialogAdapter adapter = new GoodsDetailsDialogAdapter(goodsSkuReqLists,getContext());
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.setAdapter(adapter);

                //计算一行可以放几个sku
                Paint paint = new Paint();
                paint.setTextSize(Utils.getSp(getContext(),13));
                // Fixed extra width added to every SKU on top of its measured name width. Text is
                // measured with a Paint set to the same 13-unit size from Utils.getSp.
                int span = Utils.getPx(getContext(),55);



                List<GoodsDetailDto.GoodsSkuReqListBean> list = null;
                for (GoodsDetailDto.GoodsSkuReqListBean sku : goodsDetailDto.goodsSkuReqList) {

                    if (list == null)list = new ArrayList<>();

                    // The current row's width is summed again from its SKUs each time, each
                    // counted as span plus its measured name, truncated to int.
                    int w = 0;
                    for (GoodsDetailDto.GoodsSkuReqListBean rowSku : list) {
                        w = (int) (w + (span + paint.measureText(rowSku.skuName)));
                    }
                    // Example: width 1000, span 150, every name 200 wide. The first SKU gives 350
                    // and the second 700, so both go in. The third would reach 1050, so the
                    // two-SKU row is closed and a new row starts. If the current row is empty and
                    // one SKU alone exceeds width, the empty row is still added first.
                    if ((int) (w + (span + paint.measureText(sku.skuName)))>width){
                        goodsSkuReqLists.add(list);
                        list = new ArrayList<>();
                    }
                    list.add(sku);
                }
                // Adds the last, still open row. The loop runs at least once here, so list is
                // non-null.
                goodsSkuReqLists.add(list);

                adapter.setListener(this);
                adapter.notifyDataSetChanged();



            }
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window == null)return;
        window.setWindowAnimations(R.style.DialogAnimation);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;// 显示在屏幕底部
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;// MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public void setGoodsDetailDto(GoodsDetailDto goodsDetailDto) {
        this.goodsDetailDto = goodsDetailDto;
    }

    @Override
    public void callback(Object data) {
        // data must be a GoodsSkuReqListBean, or the cast throws. It must arrive after
        // onCreateView, because stock and price are null until then.
        GoodsDetailDto.GoodsSkuReqListBean goodsSkuReqListBean = (GoodsDetailDto.GoodsSkuReqListBean) data;
        stock.setText("库存："+StringUtils.removeNull(goodsSkuReqListBean.stock));
        price.setText("￥"+StringUtils.removeNull(goodsSkuReqListBean.price));
    }
}
