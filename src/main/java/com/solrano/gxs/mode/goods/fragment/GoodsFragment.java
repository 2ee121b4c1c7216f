/*
 * Shows one paged list of goods for a backend account, filtered by shelf state and optionally by
 * name, and lets the user act on a tapped item. onActivityCreated turns the "index" argument into
 * goodsType and loads the first page, except for index 4, which waits for setGoodsName. getData
 * asks for 10 goods at a time and appends each page, with bottom scrolling asking for the next
 * page and pull-to-refresh or refreshData starting again from page one. A row tap reaches
 * callback, which remembers clickItem and opens GoodsOperationDialog; the dialog's buttons come
 * back to onClick. The public add, remove and shelf methods apply outside changes to the list
 * without reloading, and checkData reports the new size.
 */
package com.solrano.gxs.mode.goods.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.solrano.gxs.R;
import com.solrano.gxs.api.BaseSubscriber;
import com.solrano.gxs.api.HttpFactory;
import com.solrano.gxs.api.SchedulersCompat;
import com.solrano.gxs.api.util.HttpUtil;
import com.solrano.gxs.base.BaseFragment;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.databinding.FragmentGoodsBinding;
import com.solrano.gxs.entity.goods.GoodsDto;
import com.solrano.gxs.mode.goods.activity.AddActivity;
import com.solrano.gxs.mode.goods.activity.GoodsDetailsActivity;
import com.solrano.gxs.mode.goods.activity.GoodsManageActivity;
import com.solrano.gxs.mode.goods.adapter.GoodsAdapter;
import com.solrano.gxs.mode.goods.view.TranspositionDialog;
import com.solrano.gxs.mode.web.activity.WebActivity;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.Listener;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.utils.ToastUtils;
import com.solrano.gxs.widget.OnVerticalScrollListener;
import com.solrano.gxs.widget.dialog.GoodsOperationDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsFragment extends BaseFragment<FragmentGoodsBinding> implements Listener, View.OnClickListener {

    /**
     * Filter value sent to the server, set once from the "index" argument.
     */
    private String goodsType;
    private List<GoodsDto.ListBean> list = new ArrayList<>();
    private GoodsAdapter adapter;
    private TranspositionDialog transpositionDialog;
    /**
     * Next page to ask for. getData puts it in the URL and then increments it, so it reads 2 after
     * a first-page request and success uses that to spot a first page.
     */
    private int pageNum = 1;
    /**
     * Copied from the last parsed response's hasNextPage; when false, scrolling to the bottom
     * loads nothing more.
     */
    private boolean hasNext = true;
    /**
     * True while a page is loading, so reaching the bottom again asks for no further page.
     */
    private boolean loading = false;
    /**
     * List index of the row last tapped, set in callback; -1 until a row is tapped.
     */
    private int clickItem = -1;
    /**
     * Receives the list size from checkData after loads and changes.
     */
    private Listener listener;
    /**
     * Cleared only while callback builds and shows the dialog under dialogLock; a call that finds
     * it cleared returns without opening a second dialog.
     */
    private boolean canShowGoodsDialog = true;
    /**
     * Name filter; added to the URL only when not empty.
     */
    private String goodsName = "";
    private Object dialogLock = new Object();
    private GoodsOperationDialog goodsOperationDialog ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_goods, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter shares this fragment's list, so edits to list show up after
        // notifyDataSetChanged.
        adapter = new GoodsAdapter(list,mContext);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        mBinding.swipeRefresh.setColorSchemeResources(R.color.mainColor);
        mBinding.swipeRefresh.setOnRefreshListener(this::refreshData);

        // pull-to-refresh only while the list is scrolled to the top
        mBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Top edge of the first visible child: 0 when there are no children, so refresh
                // stays on for an empty list, and negative once that child has scrolled partly off
                // the top.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ?
                                0 : recyclerView.getChildAt(0).getTop();
                mBinding.swipeRefresh.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        OnVerticalScrollListener listener = new OnVerticalScrollListener() {
            @Override
            public void onScrolledToBottom() {
                super.onScrolledToBottom();
                // The loading flag keeps repeated bottom events from asking for the same page
                // twice while a request is pending.
                if (hasNext && !loading){
                    getData();
                }
            }
        };
        mBinding.recyclerView.addOnScrollListener(listener);

        int index = getArguments().getInt("index");
        goodsType = "";
        // For example index 2 filters by "DOWN_SHELF". Index 4 also takes goodsName from the
        // arguments, and any index not listed leaves goodsType empty.
        switch (index){
            case 0:
                goodsType = "ALL";
                break;
            case 1:
                goodsType = "UP_SHELF";
                break;
            case 2:
                goodsType = "DOWN_SHELF";
                break;
            case 3:
                goodsType = "SELL_OUT";
                break;
            case 4:
                goodsType = "ALL";
                goodsName = getArguments().getString("goodsName");
                break;
        }
        // The name-search tab makes no request here; its first load comes from setGoodsName.
        if (index != 4){
            getData();
        }
    }

    @Override
    public void callback(Object obj) {
        // obj is the tapped row's index. Goods with proxySell set get a dialog with the edit entry
        // hidden.
        synchronized (dialogLock){
            if (!canShowGoodsDialog){
                return;
            }else {
                canShowGoodsDialog = false;
            }
            goodsOperationDialog = new GoodsOperationDialog();
            clickItem = (int) obj;
            goodsOperationDialog.editVisibility = !StringUtils.removeBoolean(list.get((int)obj).proxySell);
            goodsOperationDialog.setOnClickListener(GoodsFragment.this);
            goodsOperationDialog.setShelf(list.get((int)obj).shelf);
            goodsOperationDialog.setGoodsId(list.get((int)obj).goodsId);
            goodsOperationDialog.setCover(list.get((int)obj).cover);
            goodsOperationDialog.show(getChildFragmentManager(), "");
            goodsOperationDialog.setSales(list.get((int)obj).sales);
            canShowGoodsDialog = true;
        }

    }

    public void getData(){
        Intent intent = null;
        // Without a host intent the account id stays -1 and is still put into the path.
        int backendAccountId = -1;
        if (getActivity() != null && getActivity().getIntent() != null){
            intent = getActivity().getIntent();
            backendAccountId = intent.getIntExtra("backendAccountId",-1);
        }
        // With goodsType ALL and pageNum 1 this asks for
        // goods/<id>?goodsType=ALL&pageNum=1&pageSize=10, and pageNum becomes 2.
        String url = Constants.BaseUrl+"goods/"+String.valueOf(backendAccountId)+"?"+"goodsType="+goodsType+"&pageNum="+(pageNum++)+"&pageSize="+10;
        if (StringUtils.isNotEmpty(goodsName)){
            url+="&goodsName="+goodsName;
        }
        L.d(url);
        loading = true;
        HttpUtil.get(url,
                new HttpUtil.HttpListener() {
                    @Override
                    public void success(String data) {
                        L.d(data);
                        loading = false;
                        // A request for page 1, whether the first load or a refresh, replaces the
                        // old rows; any later page is appended.
                        if (pageNum == 2){
                            list.clear();
                        }
                        // When the payload does not parse to a GoodsDto, the list and hasNext stay
                        // as they were, but the spinner still stops and checkData runs.
                        String jsonData = MyUtils.getData(data);
                        GoodsDto dto = new Gson().fromJson(jsonData,GoodsDto.class);
                        if (dto != null && dto.list != null){
                            list.addAll(dto.list);
                        }
                        adapter.notifyDataSetChanged();
                        mBinding.swipeRefresh.setRefreshing(false);
                        if (dto != null){
                            hasNext = dto.hasNextPage;
                        }
                        checkData();
                    }

                    @Override
                    public void failure() {
                        // The failed page is asked for again next time.
                        loading = false;
                        // Undoes the increment made while building the URL.
                        pageNum--;
                        mBinding.swipeRefresh.setRefreshing(false);
                        checkData();
                    }
                },
                mContext);
    }

    @Override
    public void onClick(View v) {
        // Every button closes the operation dialog first.
        if (goodsOperationDialog!= null)goodsOperationDialog.dismiss();
        GoodsDto.ListBean bean = list.get(clickItem);
        Intent intent;
        switch (v.getId()){
            case R.id.goods_info:
                // Each case returns early when no row was tapped, which also skips the checkData
                // at the end.
                if (clickItem == -1) return;
                // Proxy goods open WebActivity with a JSON payload carrying proxyGoodsId and
                // hideProxyBtn. Own goods reuse the host activity's own Intent object, keeping its
                // extras and adding goodsId to it, to start the details screen.
                if (StringUtils.removeBoolean(bean.proxySell)){
                    JSONObject object = new JSONObject();
                    try {
                        object.put("goodsId",bean.proxyGoodsId);
                        object.put("hideProxyBtn",true);
                    } catch (JSONException e) {
                        L.d(e);
                    }
                    intent = new Intent();
                    intent.setClass(getActivity(), WebActivity.class);
                    intent.putExtra("flag", 9);
                    intent.putExtra("data", object.toString());
                    L.d(object.toString());
                    startActivity(intent);
                }else {
                    intent = getActivity().getIntent();
                    intent.putExtra("goodsId",bean.goodsId);
                    intent.setClass(getActivity(), GoodsDetailsActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.goods_delete:
                if (clickItem == -1) return;
                delete(bean.goodsId,clickItem);

                break;

            case R.id.goods_edit:
                if (clickItem == -1) return;
                if (StringUtils.removeBoolean(bean.proxySell)){
                    // Proxy goods can't be edited: a toast is shown and the method returns.
                    ToastUtils.show("代销商品不允许编辑");
                    return;
                }
                // Started through mContext with request code 1314, not through the fragment's own
                // startActivityForResult.
                intent = new Intent(getActivity(), AddActivity.class);
                intent.putExtra("goods",bean);
                mContext.startActivityForResult(intent,1314);
                break;

            case R.id.goods_sold_out:
                if (clickItem == -1) return;
                // Toggles the shelf state, ignoring case: UP_SHELF asks for DOWN_SHELF and the
                // reverse. A null or any other state sends nothing.
                String shelf = StringUtils.removeNull(bean.shelf);
                if (shelf.equalsIgnoreCase("UP_SHELF")){
                    shelf(clickItem,bean.goodsId,"DOWN_SHELF");
                }else if (shelf.equalsIgnoreCase("DOWN_SHELF")){
                    shelf(clickItem,bean.goodsId,"UP_SHELF");
                }
                break;

            case R.id.goods_transposition:
                // The position dialog needs sortMaxNum from the operation dialog; the text entered
                // is passed to setGoodsIndex.
                if (clickItem == -1 || goodsOperationDialog.sortMaxNum == null)return;
                transpositionDialog = new TranspositionDialog();
                transpositionDialog.setListener(o -> setGoodsIndex(clickItem, (String) o));
                transpositionDialog.setMaxLength(goodsOperationDialog.sortMaxNum);
                transpositionDialog.setPosition(StringUtils.removeNull(bean.indexSort));
                transpositionDialog.show(getChildFragmentManager(),"");
                break;
        }
        // Shows or hides the list and reports the size after any button that didn't return early.
        checkData();
    }

    /**
     * 上架下架
     */
    private void shelf(int clickItem, int goodsId, final String shelf){
        // The progress dialog stays up until the request succeeds or fails.
        mContext.showProgressDialog();
        HttpUtil.get(Constants.BaseUrl+"goods/"+goodsId+"/shelf?"+"shelf="+ shelf,
                new HttpUtil.HttpListener() {
                    @Override
                    public void success(String data) {
                        L.d(data);
                        GoodsDto.ListBean bean = list.get(clickItem);
                        bean.shelf = shelf;
                        // On a tab filtered by shelf state, the changed item no longer matches, so
                        // its row is dropped; the ALL and SELL_OUT tabs keep it with the new
                        // state.
                        switch (goodsType){
                            case "UP_SHELF":
                                list.remove(clickItem);
                                break;
                            case "DOWN_SHELF":
                                list.remove(clickItem);
                                break;

                        }
                        adapter.notifyDataSetChanged();
                        mContext.closeProgressDialog();
                        // The host activity is told with the updated bean, so it can apply the
                        // change elsewhere.
                        if (shelf.equalsIgnoreCase("DOWN_SHELF")){
                            if (getActivity() instanceof GoodsManageActivity){
                                ((GoodsManageActivity) getActivity()).shelfDown(GoodsFragment.this,bean);
                            }
                        }else if (shelf.equalsIgnoreCase("UP_SHELF")){
                            if (getActivity() instanceof GoodsManageActivity){
                                ((GoodsManageActivity) getActivity()).shelfUp(GoodsFragment.this,bean);
                            }
                        }
                    }

                    @Override
                    public void failure() {
                        mContext.closeProgressDialog();
                    }
                },
                mContext);
    }

    /**
     * 刷新数据
     */
    public void refreshData(){
        // Does nothing until the binding, context and host intent all exist, so calls made before
        // the view is created or after the fragment leaves its activity are dropped.
        if (mBinding == null || mBinding.recyclerView == null || getActivity() == null || mContext == null || getActivity().getIntent() == null){
            return;
        }
        // Going back to page 1 makes the next success replace the list rather than append to it.
        pageNum = 1;
        getData();
    }

    private void delete(int goodsId,int position) {
        // position is the index captured when the delete button was clicked; on success that row
        // is removed and the host gets the goodsId.
        HttpFactory.getHttpApi()
                .deleteGoods(goodsId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    protected void onDone(String data) {
                        list.remove(position);
                        adapter.notifyDataSetChanged();
                        checkData();
                        if (getActivity() instanceof GoodsManageActivity){
                            ((GoodsManageActivity) getActivity()).deleteGoods(GoodsFragment.this,goodsId);
                        }
                    }

                });
    }

    private void setGoodsIndex(int position,String sort){
        // Empty input and input starting with "-" are rejected with a toast before any request is
        // made.
        if (StringUtils.isEmpty(sort)){
            ToastUtils.show("商品位置不能为空");
            return;
        }
        if (sort.startsWith("-")){
            ToastUtils.show("商品位置不能小于0");
            return;
        }
        // The text is normalized through StringUtils.getInt, and a result of 0 is sent as 1, so
        // positions start at 1.
        sort = String.valueOf(StringUtils.getInt(sort));
        sort = sort.equalsIgnoreCase("0") ? "1" : sort;
        GoodsDto.ListBean bean = list.get(position);
        int backendAccountId = getActivity().getIntent().getIntExtra("backendAccountId",-1);
        HttpFactory.getHttpApi().setGoodsIndex(bean.goodsId,sort,backendAccountId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    protected void onDone(String data) {
                        // Moving one item shifts others, so the whole list is reloaded from page
                        // 1.
                        refreshData();
                    }
                });
    }

    /**
     * 加载数据后检查RecyclerView
     */
    private void checkData(){
        // An empty list hides the RecyclerView and a non-empty one shows it; the listener gets the
        // size either way.
        if (list.size() == 0){
            mBinding.recyclerView.setVisibility(View.GONE);
        }else {
            mBinding.recyclerView.setVisibility(View.VISIBLE);
        }
        if (listener != null)
        listener.callback(list.size());
    }

    /**
     * Stores the filter and reloads from page 1; the name-search tab gets its first load this way.
     */
    public void setGoodsName(String goodsName){
        this.goodsName = goodsName;
        refreshData();
    }

    public void setListener(Listener listener){
        this.listener = listener;
    }

    /**
     * 从ManageActivity中删除商品
     * @param goodsId
     */

    public void deleteFromActivity(int goodsId){
        if (mBinding == null || mBinding.recyclerView == null || list == null || list.size() == 0 || mContext == null){
            return;
        }
        GoodsDto.ListBean bean = null;
        // Removes only the first row with a matching goodsId; checkData runs whether or not one
        // was found.
        for (GoodsDto.ListBean listBean : list) {
            if (listBean.goodsId == goodsId){
                bean = listBean;
                break;
            }
        }
        if (bean != null){
            list.remove(bean);
            adapter.notifyDataSetChanged();
        }
        checkData();
    }

    public void addData(GoodsDto.ListBean bean){
        if (mBinding == null || mBinding.recyclerView == null || list == null || mContext == null){
            return;
        }
        if (bean == null) return;
        int index = -1;
        // Scans from the end for the last item whose indexSort is lower and inserts after it. With
        // sorts [1,3,5] and a new 4, it stops at 3 (i=1) and inserts at 2, giving [1,3,4,5]. Items
        // with an equal sort are passed over, so the new item goes in front of them.
        for (int i = list.size() - 1; i >=0; i--) {
            if (list.get(i).indexSort < bean.indexSort){
                index = i;
                break;
            }
        }
        // No lower item means the bean goes first, which is also the path for an empty list; only
        // this branch calls checkData, which shows the list again.
        if (index == -1){
            list.add(0,bean);
            adapter.notifyDataSetChanged();
            checkData();
        }else {
            list.add(index+1,bean);
            adapter.notifyDataSetChanged();
        }
    }

    public void removeData(GoodsDto.ListBean data){
        if (mBinding == null || mBinding.recyclerView == null || list == null || list.size() == 0 || mContext == null){
            return;
        }
        if (data == null) return;
        GoodsDto.ListBean bean = null;
        // Matches by goodsId, not by object identity, so a bean built elsewhere still removes the
        // row for the same goods.
        for (GoodsDto.ListBean listBean : list) {
            if (listBean.goodsId == data.goodsId){
                bean = listBean;
                break;
            }
        }
        if (bean != null){
            list.remove(bean);
            adapter.notifyDataSetChanged();
        }
        checkData();
    }

    public void checkshelf(int goodsId, String shelf) {
        if (mBinding == null || mBinding.recyclerView == null || list == null || list.size() == 0 || mContext == null){
            return;
        }
        // Only the first matching row's state changes, and the row stays even on a tab filtered by
        // the other shelf state.
        for (GoodsDto.ListBean bean : list) {
            if (bean.goodsId == goodsId){
                bean.shelf = shelf;
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
