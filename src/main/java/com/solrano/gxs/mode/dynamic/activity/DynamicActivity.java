/*
 * Shows a paged list of posts with pull-to-refresh, loading more at the bottom, and an input bar
 * for commenting on a post or replying to a comment. initData fetches pages into the list that the
 * adapter draws from, and a refresh or a successful publish resets pageNum and that list before
 * fetching again. The adapter's listener or popUpKeyboard opens the input bar for one position and
 * binds the send button to a comment or reply request. closeKeyboard hides the bar and saves the
 * unsent text per post id, so popupKeyboard can restore it. onWindowFocusChanged records the list
 * height with no keyboard, and onLayoutChange compares later heights with it to scroll the chosen
 * item above the bar.
 */
package com.solrano.gxs.mode.dynamic.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.solrano.gxs.R;
import com.solrano.gxs.api.BaseSubscriber;
import com.solrano.gxs.api.HttpFactory;
import com.solrano.gxs.api.SchedulersCompat;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.databinding.ActivityDynamicBinding;
import com.solrano.gxs.entity.dynamic.DynamicsListDto;
import com.solrano.gxs.mode.dynamic.adapter.DynamicAdapter;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.Listener;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.utils.Utils;
import com.solrano.gxs.widget.ChildTitle;
import com.solrano.gxs.widget.OnVerticalScrollListener;
import com.solrano.gxs.widget.dialog.ChoosePictureDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

/**
 * @describe 动态
 *
 */

public class DynamicActivity extends BaseActivity<ActivityDynamicBinding> implements ChildTitle.OnTitleOnClick, ChoosePictureDialog.Listener,
        View.OnLayoutChangeListener, TextWatcher {
    /**
     * Backing list shared with the adapter; each append or clear is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<DynamicsListDto.ListBean> list;
    private DynamicAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Makes onWindowFocusChanged capture keyHeight only once; keyHeight stays 0 until then, and
     * onLayoutChange ignores every change while it is 0.
     */
    private boolean isFirst = true;
    private int keyHeight = 0;
    /**
     * lastH filters repeated heights; minH starts far above any real height, so the first shrunken
     * height becomes the minimum.
     */
    private int lastH = 0;
    private int minH = 100000;
    private int pageNum = 0;
    private boolean hasNextPage = false;
    /**
     * Latest page request, checked by the load-more listener before a new page is asked for.
     */
    private Subscription subscription;

    /**
     * Adapter position the input bar is open for, or -1 while it is closed; commentsCache keeps
     * unsent text keyed by the post's dynamicId, not by position.
     */
    private int commentsPosition = -1;
    private Map<Integer, String> commentsCache = new HashMap<>();
    private Handler handler;
    /**
     * Height reported by the adapter for the target item, used when no child view is found for the
     * position.
     */
    private int itemHeight = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_dynamic);
        mBinding.setActivity(this);

        // Alpha 127 of 255 dims the send button while the input is empty; onTextChanged switches
        // it to 255 once text exists.
        mBinding.btnSend.getBackground().setAlpha(127);
        mBinding.title.setOnTitleOnClick(this);
        mBinding.inputControl.setVisibility(View.GONE);

        handler = new Handler();

        list = new ArrayList<>();
        adapter = new DynamicAdapter(list, this);
        linearLayoutManager = new LinearLayoutManager(this);
        mBinding.recyclerView.setLayoutManager(linearLayoutManager);
        mBinding.recyclerView.setAdapter(adapter);
        mBinding.recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mBinding.recyclerView.addOnLayoutChangeListener(this);
        mBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change while the list is shown closes the keyboard and the
                // input bar.
                if (mBinding.recyclerView.getVisibility() == View.VISIBLE)
                    closeKeyboard();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is enabled only when the first attached child's top is at or
                // below the list's top edge; an empty list counts as being at the top.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                mBinding.swipeRefresh.setEnabled(topRowVerticalPosition >= 0);
            }
        });
        mBinding.recyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledToBottom() {
                super.onScrolledToBottom();
                // Loads more only when the server reported another page and no page is still loading.
                if (hasNextPage && subscription.isUnsubscribed()) initData();
            }
        });
        mBinding.swipeRefresh.setColorSchemeResources(R.color.mainColor);
        mBinding.swipeRefresh.setOnRefreshListener(() -> {
            // Resetting pageNum to 0 makes the next request ask for page 1, and onDone then drops
            // replies to pages that were requested before this reset.
            pageNum = 0;
            list.clear();
            adapter.notifyDataSetChanged();
            initData();
            // Stops the spinner at once; onDone and onError stop it again when the reply arrives.
            mBinding.swipeRefresh.setRefreshing(false);
        });

        mBinding.editText.setListener(arg -> {
            int[] location = new int[2];
            mBinding.inputControl.getLocationOnScreen(location);
            if (location[1] + mBinding.inputControl.getHeight() != Utils.getPhoneWidthAndHeight(mContext)[1]) {
                closeKeyboard();
            }
        });
        mBinding.editText.addTextChangedListener(this);

        initData();

        setCommentsListener();
        adapter.setOnItemClickListener(arg -> closeKeyboard());
        mBinding.title.setOnClickListener(view -> closeKeyboard());
    }

    private void initData() {
        // Asks for the page after pageNum, so after a reset to 0 the first request asks for page 1,
        // with 10 items per page.
        int page = pageNum + 1;
        subscription = HttpFactory.getHttpApi().dynamicsList("10", String.valueOf(page))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    protected void onDone(String result) {
                        // A page asked for before a reload is dropped, so it is not added to the
                        // reloaded list.
                        if (page != pageNum + 1) return;
                        String data = MyUtils.getData(result);
                        DynamicsListDto dto = new Gson().fromJson(data, DynamicsListDto.class);
                        // Items are appended, so later pages add to earlier ones. pageNum moves on
                        // only when a page arrives, so a page that failed is asked for again.
                        if (dto != null && dto.list != null) {
                            pageNum++;
                            list.addAll(dto.list);
                            if (mBinding.recyclerView.getVisibility() == View.GONE) {
                                mBinding.recyclerView.setVisibility(View.VISIBLE);
                                mBinding.noDynamic.setVisibility(View.GONE);
                            }
                        } else {
                            // A reply without a list shows the empty placeholder only when nothing
                            // is loaded yet; items already shown are kept.
                            if (list.size() == 0) {
                                mBinding.recyclerView.setVisibility(View.GONE);
                                mBinding.noDynamic.setVisibility(View.VISIBLE);
                            }
                        }
                        // A null reply leaves hasNextPage as it was.
                        if (dto != null) hasNextPage = dto.hasNextPage;
                        adapter.notifyDataSetChanged();
                        mBinding.swipeRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mBinding.swipeRefresh.setRefreshing(false);
                        // As in onDone, a failure shows the empty placeholder only when the list
                        // has no items.
                        if (list.size() == 0) {
                            mBinding.recyclerView.setVisibility(View.GONE);
                            mBinding.noDynamic.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onTitleClick(ChildTitle.TitleEvent titleEvent) {
        switch (titleEvent) {
            case left:
                finish();
                break;
            case rightImg:
                startPublishDynamic();
                break;
        }
    }

    @Override
    public void onClick(int index) {
        // Runs after the camera permission check: index 0 picks up to 9 photos, 1 opens the
        // camera, and any other index does nothing.
        checkCameraPermissions(arg -> {
            switch (index) {
                case 0:
                    startSelectPhoto(9);
                    break;
                case 1:
                    startCamera();
                    break;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 521 is the request code used by startPublishDynamic; a successful publish reloads from
        // page 1 the same way a pull-to-refresh does.
        if (requestCode == 521 && resultCode == RESULT_OK) {
            pageNum = 0;
            list.clear();
            adapter.notifyDataSetChanged();
            initData();
        }
    }

    public void startPublishDynamic() {
        startActivityForResult(new Intent(mContext, PublishDynamicActivity.class), 521);
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (view.getId()) {
            case R.id.recyclerView:
                // Before the first focus change records keyHeight, no height can be compared.
                if (keyHeight == 0) return;
                int height = mBinding.recyclerView.getHeight();
                if (height == lastH) return;
                lastH = height;
                // A height below keyHeight is taken as the keyboard being shown. Only a height
                // equal to the smallest one seen scrolls the list. Example: keyHeight 1600,
                // heights 1200 then 900 each set a new minimum and scroll, and a later 1000 does
                // not.
                if (height < keyHeight) {
                    if (height < minH) minH = height;
                    if (minH == height) {
                        if (mBinding.inputControl.getVisibility() == View.VISIBLE) {
                            // Posted with a 10 ms delay, so it runs after the current layout pass
                            // instead of inside it.
                            handler.postDelayed(() -> {
                                if (commentsPosition != -1) {
                                    int viewHeight = mBinding.recyclerView.getChildAt(commentsPosition) != null
                                            ? mBinding.recyclerView.getChildAt(commentsPosition).getHeight()
                                            : itemHeight;
                                    // The offset is the input bar's top minus the title's bottom
                                    // minus the item height. Example: 1000 − (150 + 300) = 550 px,
                                    // passed as the distance from the list's top to the item's
                                    // top.
                                    int heightDistance = mBinding.title.getBottom() + viewHeight;
                                    linearLayoutManager.scrollToPositionWithOffset(commentsPosition, mBinding.inputControl.getTop() - heightDistance);
                                }
                            }, 10);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        mBinding.inputControl.getVisibility();
        super.onWindowFocusChanged(hasFocus);
        // The first focus change comes before any keyboard, so the list's height then is its full
        // height.
        if (isFirst) {
            isFirst = false;
            keyHeight = mBinding.recyclerView.getHeight();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // While the input bar is open, Back closes it and is consumed instead of leaving
                // the screen.
                if (mBinding.inputControl.getVisibility() == View.VISIBLE) {
                    closeKeyboard();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().length() == 0) {
            mBinding.btnSend.getBackground().setAlpha(127);
        } else {
            mBinding.btnSend.getBackground().setAlpha(255);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Sends one comment request; listener is called only on success.
     */
    private void comment(int dynamicId, String type, int dynamicCommentId, Listener listener, String comments) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dynamicId", dynamicId);
            jsonObject.put("type", type);
            jsonObject.put("accountType", "APP");
            jsonObject.put("content", comments);
            // -1 means a top-level comment, which leaves dynamicCommentId out; a reply carries the
            // id of the comment it answers.
            if (dynamicCommentId != -1)
                jsonObject.put("dynamicCommentId", dynamicCommentId);
        } catch (JSONException e) {
            // A put that fails is only printed, and the request is still sent with the fields
            // added before it.
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        HttpFactory.getHttpApi().comment(requestBody)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    protected void onDone(String result) {
                        // Passes the sent text back so the adapter side can show it without a
                        // reload.
                        if (listener != null) listener.callback(comments);
                    }
                });
    }

    private void setCommentsListener() {
        adapter.setListener(arg -> {
            // The adapter must pass an Object[] of {position, Listener, item height}; any other
            // shape fails on these casts.
            Object[] objects = (Object[]) arg;
            commentsPosition = (int) objects[0];
            Listener listener = (Listener) objects[1];
            itemHeight = (int) objects[2];
            popupKeyboard();
            // Each open replaces the send listener, so a send goes only to the post opened last.
            mBinding.btnSend.setOnClickListener(view -> {
                if (mBinding.editText.getText().toString().trim().length() == 0) {
                    return;
                }
                String comments = mBinding.editText.getText().toString().trim();
                // Clearing before closeKeyboard makes it save an empty draft for this post, so the
                // sent text is not restored later.
                mBinding.editText.setText("");
                closeKeyboard();
                // Reads the position from objects[0] because closeKeyboard has just reset
                // commentsPosition to -1.
                comment(list.get((int) objects[0]).dynamicId, "COMMENT", -1, listener, comments);
            });
        });
    }

    /**
     * Reply path: same flow as the comment listener, but sends "REPLY" with the id of the comment
     * being answered.
     */
    public void popUpKeyboard(int position, Listener listener, int commentId, int itemHeight) {
        commentsPosition = position;
        this.itemHeight = itemHeight;
        popupKeyboard();
        mBinding.btnSend.setOnClickListener(view -> {
            if (mBinding.editText.getText().toString().trim().length() == 0) {
                return;
            }
            String comments = mBinding.editText.getText().toString().trim();
            mBinding.editText.setText("");
            closeKeyboard();
            comment(list.get(position).dynamicId, "REPLY", commentId, listener, comments);
        });
    }

    private void popupKeyboard() {
        mBinding.inputControl.setVisibility(View.VISIBLE);
        mBinding.editText.setFocusable(true);
        mBinding.editText.setFocusableInTouchMode(true);
        mBinding.editText.requestFocus();
        // Shows the soft keyboard from a posted runnable 1 ms later, after the focus request
        // above.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(mBinding.editText,
                            InputMethodManager.SHOW_FORCED);
                }
            }
        }, 1);
        try {
            // Restores the saved draft for this post's dynamicId; a position out of range only
            // gets logged.
            String comment = StringUtils.removeNull(commentsCache.get(list.get(commentsPosition).dynamicId));
            L.d("弹出软键盘:" + comment);
            mBinding.editText.setText(comment);
            mBinding.editText.setSelection(comment.length());
        } catch (Exception e) {
            L.d(e);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void closeKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                View view = mContext.getCurrentFocus();
                if (view != null) {
                    IBinder binder = view.getWindowToken();
                    // Hides the keyboard twice, first with HIDE_NOT_ALWAYS and then with flags 0.
                    imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
                    imm.hideSoftInputFromWindow(binder, 0);
                }
            }
        } catch (Exception e) {
            L.d(e);
        }
        mBinding.inputControl.setVisibility(View.GONE);
        // The draft is saved while commentsPosition still points at the post; the reset comes
        // after.
        if (commentsPosition != -1) {
            try {
                commentsCache.put(list.get(commentsPosition).dynamicId, mBinding.editText.getText().toString());
            } catch (Exception e) {
                L.d(e);
            }
        }
        commentsPosition = -1;
        // Clears the field only after its text has been saved to commentsCache.
        mBinding.editText.setText("");
    }

    @Override
    public void finish() {
        super.finish();
        // Asks the runtime for a garbage collection after the activity finishes.
        System.gc();
    }
}
