/*
 * Hosts CardFragment and lets the title bar open EditorCardActivity with the fragment's current
 * card. When the editor returns RESULT_OK the fragment reloads its data and the activity records
 * the change, so that on finish it passes RESULT_OK back to whichever screen started it.
 */
package com.solrano.gxs.mode.card.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.solrano.gxs.R;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.databinding.ActivityCardBinding;
import com.solrano.gxs.mode.card.fragment.CardFragment;
import com.solrano.gxs.widget.ChildTitle;

public class CardActivity extends BaseActivity<ActivityCardBinding>
        implements ChildTitle.OnTitleOnClick {
    private CardFragment cardFragment;
    /**
     * Set only after a successful edit; it decides whether finish reports RESULT_OK.
     */
    private boolean change = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_card);
        mBinding.setActivity(this);
        cardFragment = new CardFragment();
        android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame_layout, cardFragment);
        transaction.commit();
        mBinding.title.setOnTitleOnClick(this);
    }

    @Override
    public void onTitleClick(ChildTitle.TitleEvent titleEvent) {
        switch (titleEvent) {
            case left:
                finish();
                break;
            case rightText:
                editCard();
                break;
        }
    }

    public void editCard() {
        Intent intent = new Intent();
        intent.setClass(this, EditorCardActivity.class);
        intent.putExtra("card", cardFragment.getCard());
        // Request code 100 is the one onActivityResult matches.
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (cardFragment != null) {
                cardFragment.initData();
                change = true;
            }
        }
    }

    @Override
    public void finish() {
        // Without a successful edit no result is set, so the caller gets the default result.
        if (change) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

}
