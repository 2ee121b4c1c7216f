package com.solrano.gxs.mode.im.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

import com.solrano.gxs.R;
import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.base.BaseFragment;
import com.solrano.gxs.databinding.FragmentMessageBinding;
import com.solrano.gxs.mode.im.activity.ChitChatActivity;
import com.solrano.gxs.mode.im.adapter.MessageAdapter;
import com.solrano.gxs.mode.im.bean.MyConversation;
import com.solrano.gxs.mode.main.MainActivity;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.Listener;
import com.solrano.gxs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

// 消息页面
public class MessageFragment extends BaseFragment<FragmentMessageBinding> implements
        Listener, Handler.Callback {
    // 聊天会话列表
    private List<MyConversation> list;
    private Handler handler = new Handler(this);
    private MessageAdapter messageAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_message, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        list = new ArrayList<>();
        initData();
        messageAdapter = new MessageAdapter(mContext, list);
        messageAdapter.setItemOnclickListener(this);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.recyclerView.setAdapter(messageAdapter);
        //设置未读消息
        setUnreadNum();
        mBinding.swipeRefresh.setColorSchemeResources(R.color.mainColor);
        mBinding.swipeRefresh.setOnRefreshListener(() -> {
            initData();
            mBinding.swipeRefresh.setRefreshing(false);
        });
        mBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ?
                                0 : recyclerView.getChildAt(0).getTop();
                // 下拉刷新启用判断
                mBinding.swipeRefresh.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        JMessageClient.registerEventReceiver(this);
    }

    private synchronized void initData() {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        List<Conversation> conversations = JMessageClient.getConversationList();
        if (conversations != null && conversations.size() > 0) {
            MyConversation myConversation;
            for (final Conversation conversation : conversations) {
                myConversation = new MyConversation();
                myConversation.conversation = conversation;
                list.add(myConversation);
            }
        }
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
            setUnreadNum();
        }
    }

    /**
     * 点击item，进入消息聊天
     */
    @Override
    public void callback(Object position) {
        Intent intent = new Intent(getActivity(), ChitChatActivity.class);
        MyConversation myConversation = list.get((Integer) position);
        intent.putExtra("unReadMsgCnt", myConversation.conversation.getUnReadMsgCnt());
        //区分好友、群聊
        if (myConversation.conversation.getTargetInfo() instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) myConversation.conversation.getTargetInfo();
            intent.putExtra("userName", userInfo.getUserName());
        }
        startActivityForResult(intent, 521);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 521 && resultCode == Activity.RESULT_OK) {
            replaceConversation(data.getStringExtra("userName"));
        }
    }

    public void onEventMainThread(MessageEvent event) {
        Object target = event.getMessage().getTargetInfo();
        if (target instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) target;
            String userName = userInfo.getUserName();
            L.d("接收到新消息:" + userName);
            replaceConversation(userName);
        }
    }

    public void onEventMainThread(OfflineMessageEvent event) {
        initData();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                messageAdapter.notifyDataSetChanged();
                setUnreadNum();
                break;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JMessageClient.unRegisterEventReceiver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        String userName = IeouApplication.instance.getSessionVal("needRefresh");
        if (StringUtils.isNotEmpty(userName)) {
            IeouApplication.instance.setSessionVal("needRefresh", "");
            replaceConversation(userName);
        }
    }

    /**
     * 将该用户的会话移到列表顶部
     */
    private void replaceConversation(String userName) {
        if (StringUtils.isEmpty(userName)) {
            return;
        }
        MyConversation myConversation = null;
        for (MyConversation conversation : list) {
            Object target = conversation.conversation.getTargetInfo();
            if (target instanceof UserInfo && ((UserInfo) target).getUserName().equalsIgnoreCase(userName)) {
                myConversation = conversation;
                break;
            }
        }

        Conversation conversation = JMessageClient.getSingleConversation(userName, "YOUR_JPUSH_APP_KEY");
        if (conversation == null) {
            return;
        }
        if (myConversation != null) {
            list.remove(myConversation);
        }
        myConversation = new MyConversation();
        myConversation.conversation = conversation;

        if (list.size() > 0) {
            list.add(0, myConversation);
        } else {
            list.add(myConversation);
        }

        handler.sendEmptyMessage(0);
    }

    public void onEventMainThread(ConversationRefreshEvent event) {
        initData();
    }

    private void setUnreadNum() {
        int unreadNum = 0;
        for (MyConversation c : list) {
            unreadNum = unreadNum + c.conversation.getUnReadMsgCnt();
        }
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.setUnreadNum(unreadNum);
        }
    }

    public void refresh() {
        if ((mBinding == null) ||
                (mBinding.recyclerView == null)) {
            return;
        }
        initData();
    }
}
