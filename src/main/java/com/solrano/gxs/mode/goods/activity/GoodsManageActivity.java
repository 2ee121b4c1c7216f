/*
 * Hosts four GoodsFragment tabs. Each tab gets its index 0 to 3 as an argument, and the titles 全部,
 * 上架, 下架 and 售罄 follow the same order. The activity keeps the tabs consistent: a newly added item
 * refreshes every tab, and a deletion reaches every tab except the one it came from. shelfUp and
 * shelfDown move an item between tabs 1 and 2 and recheck its shelf state in tabs 0 and 3.
 */
package com.solrano.gxs.mode.goods.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.solrano.gxs.R;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.base.FragmentViewPagerAdapter;
import com.solrano.gxs.databinding.ActivityGoodsManageBinding;
import com.solrano.gxs.entity.goods.GoodsDto;
import com.solrano.gxs.mode.goods.fragment.GoodsFragment;
import com.solrano.gxs.widget.ChildTitle;

import java.util.ArrayList;
import java.util.List;

public class GoodsManageActivity extends BaseActivity<ActivityGoodsManageBinding> implements ChildTitle.OnTitleOnClick, View.OnClickListener {
    private List<Fragment> list;
    private FragmentViewPagerAdapter adapter;
    /**
     * The same four fragments held in list, kept by index so that shelfUp and shelfDown can
     * address each tab.
     */
    private GoodsFragment goodsFragment0;
    private GoodsFragment goodsFragment1;
    private GoodsFragment goodsFragment2;
    private GoodsFragment goodsFragment3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_goods_manage);
        mBinding.title.setOnTitleOnClick(this);
        list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            GoodsFragment goodsFragment = new GoodsFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            goodsFragment.setArguments(bundle);
            list.add(goodsFragment);
            switch (i){
                case 0:
                    goodsFragment0 = goodsFragment;
                    break;
                case 1:
                    goodsFragment1 = goodsFragment;
                    break;
                case 2:
                    goodsFragment2 = goodsFragment;
                    break;
                case 3:
                    goodsFragment3 = goodsFragment;
                    break;
                default:
                    break;
            }
        }
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("上架");
        titles.add("下架");
        titles.add("售罄");
        adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), list, titles);
        mBinding.viewPager.setAdapter(adapter);
        mBinding.slidingTableLayout.setViewPager(mBinding.viewPager);
        mBinding.addGoods.setOnClickListener(this);
    }

    @Override
    public void onTitleClick(ChildTitle.TitleEvent event) {
        switch (event) {
            case left:
                finish();
                break;
            case rightImg:
                // Reuses the intent that started this activity, so its extras go on to the search
                // screen together with flag = 1.
                Intent intent = getIntent();
                intent.putExtra("flag", 1);
                intent.setClass(this, SearchGoodsActivity.class);
                this.startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_goods){
            Intent intent = getIntent();
            intent.setClass(mContext, AddActivity.class);
            // Request code 1314 is matched in onActivityResult.
            startActivityForResult(intent, 1314);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add triggers a refresh, and then all four tabs reload.
        if (requestCode == 1314 && resultCode == RESULT_OK){
            for (Fragment goodsFragment : list) {
                ((GoodsFragment) goodsFragment).refreshData();
            }
        }
    }

    /**
     * Skips the originating fragment; every other tab gets deleteFromActivity with the id.
     */
    public void deleteGoods(Fragment goodsFragment, int goodsId){
        for (Fragment fragment : list) {
            if (!goodsFragment.equals(fragment)){
                ((GoodsFragment) fragment).deleteFromActivity(goodsId);
            }
        }
    }

    /**
     * From tab 0 or 3, the item is added to tab 1 and removed from tab 2, and whichever of tabs 0
     * and 3 was not the source rechecks its shelf state. From tab 2, it is added to tab 1 and
     * rechecked in tabs 0 and 3, and tab 2 itself is not touched here. A source of tab 1 changes
     * nothing.
     */
    public void shelfUp(Fragment goodsFragment, GoodsDto.ListBean listBean){
        if (goodsFragment.equals(goodsFragment0)
        ||goodsFragment.equals(goodsFragment3)){
            goodsFragment1.addData(listBean);
            goodsFragment2.removeData(listBean);
            if (goodsFragment.equals(goodsFragment0)){
                goodsFragment3.checkshelf(listBean.goodsId,listBean.shelf);
            }else {
                goodsFragment0.checkshelf(listBean.goodsId,listBean.shelf);
            }
        }else if (goodsFragment.equals(goodsFragment2)){
            goodsFragment1.addData(listBean);
            goodsFragment0.checkshelf(listBean.goodsId,listBean.shelf);
            goodsFragment3.checkshelf(listBean.goodsId,listBean.shelf);
        }

    }

    /**
     * Mirrors shelfUp. From tab 0 or 3, the item leaves tab 1 and joins tab 2, and the other of
     * tabs 0 and 3 rechecks it. From tab 1, it joins tab 2 and is rechecked in tabs 0 and 3. A
     * source of tab 2 changes nothing.
     */
    public void shelfDown(Fragment goodsFragment, GoodsDto.ListBean listBean){
        if (goodsFragment.equals(goodsFragment0)
                ||goodsFragment.equals(goodsFragment3)){
            goodsFragment1.removeData(listBean);
            goodsFragment2.addData(listBean);
            if (goodsFragment.equals(goodsFragment0)){
                goodsFragment3.checkshelf(listBean.goodsId,listBean.shelf);
            }else {
                goodsFragment0.checkshelf(listBean.goodsId,listBean.shelf);
            }
        }else if (goodsFragment.equals(goodsFragment1)){
            goodsFragment2.addData(listBean);
            goodsFragment0.checkshelf(listBean.goodsId,listBean.shelf);
            goodsFragment3.checkshelf(listBean.goodsId,listBean.shelf);
        }

    }
}
