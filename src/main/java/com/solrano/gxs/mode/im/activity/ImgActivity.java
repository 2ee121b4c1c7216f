/*
 * A full-screen pager for viewing images. It is driven by intent extras: "list" of paths, start
 * index "i", "http", "display_position", and, for chat images, "checkOriginalImage" with
 * "messageIdList" and "userName". It can show one dot per image. For chat image messages, it swaps
 * thumbnails for originals already on disk and offers a button that downloads the current original
 * and shows it. index tracks the current page and is shared by the click handler, the download
 * callback and onPageSelected. Every finish returns RESULT_OK with a "change" flag.
 */
package com.solrano.gxs.mode.im.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.im.adapter.ViewPageAdapter;
import com.solrano.gxs.utils.BitmapUtils;
import com.solrano.gxs.utils.DialogUtils;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.utils.Utils;
import com.solrano.gxs.widget.ImgLook;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片查看
 */

public class ImgActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ViewPager viewPage;
    private ViewPageAdapter adapter;
    private RadioGroup radioGroup;
    private int index = 0;
    private List<String> list;
    /**
     * Set to true once an original-image download completes. Returned to the caller in finish.
     */
    private boolean change = false;
    private Dialog dialog;
    /**
     * Parallel to list by position: entry i is the message whose image is list entry i.
     */
    private List<Message> messageList;
    private boolean checkOriginalImage;
    private TextView checkOriginalImageText;
    private boolean http = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
        viewPage = findViewById(R.id.viewPage);
        adapter = new ViewPageAdapter(this);

        http = getIntent().getBooleanExtra("http",false);
        adapter.setHttp(http);

        viewPage.setAdapter(adapter);

        // list is the adapter's own list, so adding paths here fills the adapter.
        // notifyDataSetChanged at the end of onCreate then shows them.
        list = adapter.getList();
        list.addAll(getIntent().getStringArrayListExtra("list"));
        index =  getIntent().getIntExtra("i",0);
        viewPage.setCurrentItem(index);

        adapter.setOnClickListener(this);
        viewPage.addOnPageChangeListener(this);

        showPosition();
        checkOriginalImage();


        adapter.notifyDataSetChanged();
    }

    private void showPosition() {
        // Without the "display_position" extra, radioGroup stays null and onPageSelected skips the
        // dots.
        boolean extra = getIntent().getBooleanExtra("display_position", false);
        if (!extra)return;

        radioGroup = findViewById(R.id.radio_group);
        for (int i = 0; i < list.size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setBackgroundResource(R.drawable.img_position);
            radioButton.setButtonDrawable(null);
            // Each dot's id equals its page index, so check(index) and check(position) select the
            // matching dot.
            radioButton.setId(i);
            radioGroup.addView(radioButton);

            // Each dot is Utils.getDp(this, 6) square, with Utils.getDp(this, 5) on each side.
            int px = Utils.getDp(this,6);

            RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) radioButton.getLayoutParams();
            if (params != null){
                params.width = px;
                params.height = px;

            }else{
                params  = new RadioGroup.LayoutParams(px,px);
            }
            params.leftMargin = params.rightMargin = Utils.getDp(this,5);
            radioButton.setLayoutParams(params);


        }
        radioGroup.check(index);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.check_original_image_text:
                if (dialog==null)dialog = DialogUtils.getProgressDialog(this,false);
                else dialog.show();
                // The message behind the current page, found by the shared index.
                Message message = messageList.get(index);
                ((ImageContent) message.getContent()).downloadOriginImage(message, new DownloadCompletionCallback() {
                    @Override
                    public void onComplete(int responseCode, String responseMessage, File file) {
                        dialog.dismiss();
                        // change is set on every completion, whether or not responseCode is 0.
                        change = true;
                        if (responseCode==0){
                            ImgLook view = (ImgLook) adapter.getView();
                            list.remove(index);
                            // Replaces the list entry at index with the downloaded file's path, so
                            // the page shows the original when it is built again.
                            list.add(index,file.getAbsolutePath());
                            view.setImageBitmap(BitmapUtils.getBitmap(file));
                            checkOriginalImageText.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            default:
                // Any other clicked view, such as a page image given this listener through the
                // adapter, closes the viewer.
                finish();
                break;
        }
    }

    public void checkOriginalImage(){
        Intent intent = getIntent();
        checkOriginalImage = intent.getBooleanExtra("checkOriginalImage", false);
        checkOriginalImageText = findViewById(R.id.check_original_image_text);
        if (checkOriginalImage){
            List<Integer> messageIdList = intent.getIntegerArrayListExtra("messageIdList");
            // Messages are fetched from the single conversation with the user named by the
            // "userName" extra.
            Conversation conversation = JMessageClient.getSingleConversation(intent.getStringExtra("userName"), "YOUR_JMESSAGE_APP_KEY");

            messageList = new ArrayList<>();

            for (int i = 0; i < messageIdList.size(); i++) {
                Message message = conversation.getMessage(messageIdList.get(i));
                messageList.add(message);
                ImageContent content = (ImageContent) message.getContent();

                // The list entry still equals this message's thumbnail path. If the original's
                // local file exists and is non-empty, its path replaces the thumbnail at the same
                // position. This relies on messageIdList having the same order as list.
                if (StringUtils.removeNull(content.getLocalThumbnailPath()).equalsIgnoreCase(list.get(i))){
                    String localPath = content.getLocalPath();
                    if (StringUtils.isNotEmpty(localPath)){
                        File file = new File(localPath);
                        if (file.exists() && file.length()>0){
                            list.remove(i);
                            list.add(i,localPath);
                        }
                    }

                }
            }

            checkOriginalImageText.setOnClickListener(this);
            MessageContent content = messageList.get(index).getContent();
            // The download button applies only while the current entry is still the thumbnail.
            if (StringUtils.removeNull(((ImageContent)content).getLocalThumbnailPath()).equalsIgnoreCase(list.get(index))){

                long fileSize = ((ImageContent) content).getFileSize();
                // Integer division. Example: 3,500,000 bytes exceeds 1,048,576, so the label shows
                // 3MB; 2,048 bytes shows 2KB. At 1,024 bytes or less, the layout's own text is
                // kept.
                if (fileSize>1024 * 1024 ){
                    checkOriginalImageText.setText("查看原图("+fileSize/1024/1024+"MB)");
                }else if (fileSize>1024){
                    checkOriginalImageText.setText("查看原图("+ fileSize/1024+"KB)");
                }

            }else{
                checkOriginalImageText.setVisibility(View.GONE);
            }

        }else{
            checkOriginalImageText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (radioGroup!=null) radioGroup.check(position);

        // Repeats the thumbnail check for the new page, showing the button again in case an
        // earlier page hid it.
        if (checkOriginalImage){
            MessageContent content = messageList.get(position).getContent();
            if (StringUtils.removeNull(((ImageContent)content).getLocalThumbnailPath()).equalsIgnoreCase(list.get(position))){
                checkOriginalImageText.setVisibility(View.VISIBLE);

                long fileSize = ((ImageContent) content).getFileSize();
                if (fileSize>1024 * 1024 ){
                    checkOriginalImageText.setText("查看原图("+fileSize/1024/1024+"MB)");
                }else if (fileSize>1024){
                    checkOriginalImageText.setText("查看原图("+ fileSize/1024+"KB)");
                }

            }else{
                checkOriginalImageText.setVisibility(View.GONE);
            }
        }

        // index is updated last, so the code above relies only on position.
        index = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void finish() {
        // Every way of finishing, including back, returns RESULT_OK with "change", so the caller
        // can tell whether an original was downloaded.
        Intent intent = new Intent();
        intent.putExtra("change", change);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
