/*
 * Shows the signed-in user's own business card: avatar, name, job details, counters, contact
 * fields, signature, introduction, an optional voice introduction and a column of pictures. At
 * start it paints session values, then initData either shows the stored card when offline or
 * fetches it from the cards API. A fetched card is cached in DataUtils and session values, and
 * setData fills the views. The card field and the MediaPlayer are shared by setData, onClick and
 * the lifecycle methods. setData recreates the player for each loaded card with a voice clip, the
 * voice icon toggles it, onPause stops it and onDestroy releases it. Pull-to-refresh reruns
 * initData.
 */
package com.solrano.gxs.mode.card.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.solrano.gxs.R;
import com.solrano.gxs.api.BaseSubscriber;
import com.solrano.gxs.api.HttpFactory;
import com.solrano.gxs.api.SchedulersCompat;
import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.base.BaseFragment;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.databinding.FragmentCardBinding;
import com.solrano.gxs.entity.card.Card;
import com.solrano.gxs.mode.card.activity.SendCardActivity;
import com.solrano.gxs.mode.main.MainActivity;
import com.solrano.gxs.utils.DataUtils;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.utils.ToastUtils;
import com.solrano.gxs.utils.Utils;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * 功能：我的名片.
 */

public class CardFragment extends BaseFragment<FragmentCardBinding> implements View.OnClickListener {

    /**
     * Holds the last card loaded from cache or network. It is null until one arrives and is passed
     * as-is to SendCardActivity.
     */
    private Card card;

    /**
     * Created in setData only when the card has a voice introduction; a new card replaces it.
     */
    private MediaPlayer mediaPlayer;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_card, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Session values give an immediate header before any card loads; setData overwrites these
        // views later.
        Glide.with(mContext).load(MyUtils.getHeadUrl(IeouApplication.instance.getSessionVal("headImgUrl"))).into(mBinding.icon);
        mBinding.name.setText(IeouApplication.instance.getSessionVal("nickName"));
        mBinding.sendCard.setOnClickListener(this);

        mBinding.swipeRefresh.setColorSchemeResources(R.color.mainColor);
        mBinding.swipeRefresh.setOnRefreshListener(() -> initData());
        // The refresh gesture is enabled only while the scroll view is at the top, so pulling down
        // inside scrolled content scrolls it instead of triggering initData.
        mBinding.scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> mBinding.swipeRefresh.setEnabled(mBinding.scrollView.getScrollY() == 0));
        initData();
    }

    public void initData() {
        // Returns early when the context or binding is not ready, so calls made before the view
        // exists change nothing.
        if (mContext == null || mBinding == null || mBinding.introduce == null) {
            return;
        }
        card = (Card) DataUtils.getInstance().getObject("card");
        // The stored card replaces the network only when one exists and no network is available.
        // With a network, the card is always fetched even if one is cached.
        if (card != null && !Utils.checkNetworkAvailable(getContext())) {
            setData();
            mBinding.swipeRefresh.setRefreshing(false);
            return;
        }
        HttpFactory.getHttpApi().cards().compose(SchedulersCompat.applyIoSchedulers()).subscribe(new BaseSubscriber<ResponseBody>(mContext) {
            @Override
            protected void onDone(String t) {
                String data = MyUtils.getData(t);
                // MyUtils.getData extracts the payload from the raw response text and Gson maps it
                // to Card. If the mapping yields null, the field becomes null, while the stored
                // copy and the views keep their old content.
                card = new Gson().fromJson(data, Card.class);
                if (card != null) {
                    DataUtils.getInstance().setObject("card", card);
                    IeouApplication.instance.setSessionVal("nickName", card.nickName);
                    IeouApplication.instance.setSessionVal("cardId", String.valueOf(card.cardId));
                    // The file value stores the already resolved getHeadUrl result, whereas
                    // setData puts the raw headImgUrl into the session.
                    DataUtils.getInstance().setFile("headImgUrl", MyUtils.getHeadUrl(card.headImgUrl));
                    setData();
                    Activity fragmentActivity = getActivity();
                    // Only a MainActivity host is asked to refresh its own data after a new card
                    // arrives.
                    if (fragmentActivity instanceof MainActivity) {
                        ((MainActivity) getActivity()).updateData();
                    }
                }
                // The spinner is stopped after success, after a null result and in onError, so
                // each outcome of the request ends the refresh.
                mBinding.swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mBinding.swipeRefresh.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_card:
                Intent intent = new Intent();
                intent.setClass(getActivity(), SendCardActivity.class);
                // The card may still be null here if neither the cache nor the network has
                // supplied one.
                intent.putExtra("card", card);
                startActivity(intent);
                break;
            case R.id.voice_icon:
                // Player work runs only inside the checkVoicePermissions callback. If nothing is
                // playing, the player is reset, given the source, prepared asynchronously and
                // started once prepared; if audio is playing, it is paused and stopped.
                mContext.checkVoicePermissions(o -> {
                    if (!mediaPlayer.isPlaying()) {
                        // MediaPlayer accepts setDataSource only in its idle state, and a stopped
                        // or completed player must be prepared again, so reset is what makes the
                        // player replayable.
                        mediaPlayer.reset();
                        try {
                            mediaPlayer.setDataSource(Constants.QiNiuImageKeyUrl + card.voiceIntroduce);
                        } catch (IOException e) {
                            L.d(e);
                            ToastUtils.show("音频播放器初始化失败");
                            // If the source cannot be set, a toast is shown and nothing is
                            // prepared or played.
                            return;
                        }
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(mp -> {
                            mediaPlayer.start();
                        });
                    } else {
                        mediaPlayer.pause();
                        mediaPlayer.stop();
                    }
                });
                break;
        }
    }

    private void setData() {
        // These session writes also run on the offline cache path, so the session matches
        // whichever card is shown.
        IeouApplication.instance.setSessionVal("headImgUrl", card.headImgUrl);
        IeouApplication.instance.setSessionVal("nickName", card.nickName);
        IeouApplication.instance.setSessionVal("cardId", StringUtils.removeNull(card.cardId));
        IeouApplication.instance.setSessionVal("wechat", StringUtils.removeNull(card.wechat));

        Glide.with(mContext).load(MyUtils.getHeadUrl(card.headImgUrl)).into(mBinding.icon);
        mBinding.name.setText(StringUtils.removeNull(card.nickName));
        mBinding.position.setText(StringUtils.removeNull(card.position));
        mBinding.company.setText(StringUtils.removeNull(card.companyName));
        // Counters pass through StringUtils.removeInt and get a fixed label prefix in front of the
        // number.
        mBinding.popularity.setText("人气：" + StringUtils.removeInt(card.popularity));
        mBinding.reliability.setText("靠谱：" + StringUtils.removeInt(card.reliability));
        mBinding.forward.setText("转发：" + StringUtils.removeInt(card.forward));

        mBinding.mobile.setText(StringUtils.removeNull(card.cardMobilePhone));
        mBinding.wechat.setText(StringUtils.removeNull(card.wechat));
        mBinding.telephone.setText(StringUtils.removeNull(card.telephone));
        mBinding.email.setText(StringUtils.removeNull(card.email));
        mBinding.address.setText(StringUtils.removeNull(card.address));
        mBinding.signature.setText(StringUtils.removeNull(card.signature));
        // An empty signature is set to GONE rather than INVISIBLE, so it takes no space in the
        // layout; the introduction below follows the same rule.
        if (StringUtils.isNotEmpty(card.signature)) {
            mBinding.signature.setVisibility(View.VISIBLE);
        } else {
            mBinding.signature.setVisibility(View.GONE);
        }
        mBinding.introduce.setText(StringUtils.removeNull(card.introduce));
        if (StringUtils.isNotEmpty(card.introduce)) {
            mBinding.introduce.setVisibility(View.VISIBLE);
        } else {
            mBinding.introduce.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(card.voiceIntroduce)) {
            mBinding.voiceHead.setVisibility(View.VISIBLE);
            mBinding.voiceIcon.setVisibility(View.VISIBLE);
            mBinding.voiceTime.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(MyUtils.getHeadUrl(card.headImgUrl)).into(mBinding.voiceHead);
            try {
                // A refresh replaces the player, so the previous one is released first.
                if (mediaPlayer != null) {
                    // release frees the native resources of the old player before the reference is
                    // replaced, since the old player can no longer be reached afterwards.
                    mediaPlayer.release();
                }
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(Constants.QiNiuImageKeyUrl + card.voiceIntroduce);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // The duration in milliseconds is shown as whole seconds followed by a
                        // double-quote mark, so 12500 ms becomes 12".
                        int time = mediaPlayer.getDuration();
                        mBinding.voiceTime.setText(String.valueOf((time / 1000)) + "\"");
                    }
                });
            } catch (Exception e) {
                L.d(e);
            }
            // The voice icon gets its click handler only in this branch; without a voice clip the
            // three voice views are hidden instead.
            mBinding.voiceIcon.setOnClickListener(this);
        } else {
            mBinding.voiceHead.setVisibility(View.GONE);
            mBinding.voiceIcon.setVisibility(View.GONE);
            mBinding.voiceTime.setVisibility(View.GONE);
        }
        // The container is cleared first because setData runs on every refresh, and otherwise the
        // pictures would be appended again.
        mBinding.pictures.removeAllViews();
        if (card.pictures != null && card.pictures.size() > 0) {
            for (String data : card.pictures) {
                ImageView imageView = new ImageView(mContext);
                // Each picture is full width with its height wrapping the content, and FIT_XY
                // below stretches the bitmap to fill its bounds.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(layoutParams);
                Glide.with(mContext).load(Constants.QiNiuImageKeyUrl + data).into(imageView);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                mBinding.pictures.addView(imageView);
            }
        }

    }

    public Card getCard() {
        // Returns the last loaded card, or null when nothing has loaded yet.
        return card;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is stopped if playing and then released; after release it cannot be used
        // again.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing only stops playback and keeps the player, so a later tap on the voice icon can
        // reset and replay it.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }
}
