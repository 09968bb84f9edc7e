/*
 * Shows one past message and its reply, fetched by the "msgId" extra. initViews requests the
 * detail and takes the first entry of the returned list. Only when that entry exists does it call
 * refreshView to fill the texts and up to three images. Each image shows its thumbnail when
 * present and the full image otherwise, both as paths appended to Constant.UPLOAD_IP_SERVER.
 * Tapping a shown image opens the full-size path in BigPhotoActivity; onClick can rely on
 * messageBoardBean being set because the click listeners are attached only in refreshView.
 */
package com.ralbevia.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbevia.R;
import com.ralbevia.base.BaseActivity;
import com.ralbevia.base.Constant;
import com.ralbevia.bean.MessageBoardBean;
import com.ralbevia.memory.JsonUtils;
import com.ralbevia.net.NetHttpClientImpl;
import com.ralbevia.net.ResultCallBack;

import java.util.List;

public class MessageBoardDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Loaded message; stays null when the id is missing, the request fails or the returned list is
     * empty.
     */
    MessageBoardBean messageBoardBean;

    @BindView(R.id.order_name_tv)
    TextView content;
    @BindView(R.id.order_time_tv)
    TextView createTime;
    @BindView(R.id.reply_content)
    TextView replyContent;
    @BindView(R.id.reply_create_time)
    TextView replyCreateTime;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;

    @Override
    public int getContentViewId() {
        return R.layout.activity_message_board_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initTitleBar("历史留言");
        String msgId = getIntent().getStringExtra("msgId");
        // A missing or empty id sends no request, leaving the layout as inflated.
        if (!TextUtils.isEmpty(msgId)) {
            NetHttpClientImpl.getInstance().getMessageDetail(this, msgId, new ResultCallBack() {
                @Override
                public void onReceiveData(int retCode, String response, String service) {
                    // The detail arrives as a JSON list of which only the first element is used; a
                    // null or empty list leaves the screen unchanged.
                    List<MessageBoardBean> list = JsonUtils.jsonToList(response, MessageBoardBean.class);
                    if (list != null && list.size() > 0) {
                        messageBoardBean = list.get(0);
                    }
                    // nothing to show when the message was not found
                    if (messageBoardBean != null) {
                        refreshView();
                    }
                }

                // Errors show nothing to the user and leave the screen as inflated.
                @Override
                public void onReceiveError(int retCode, String response, String service) {

                }
            });
        }
    }

    private void refreshView() {
        content.setText(messageBoardBean.getContent());
        // Keeps the first 11 characters of the creation time. For example, a value shaped
        // "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd " with the time of day dropped. The value must
        // be at least 11 characters long or substring throws.
        createTime.setText(messageBoardBean.getCreateTime().substring(0, 11));
        replyContent.setText(messageBoardBean.getReplyMessage());
        replyCreateTime.setText(messageBoardBean.getReplyTime());
        // Placeholder drawable shown while each image loads.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.list_zwt);
        // Each slot prefers its thumbnail and falls back to the full image. A slot with neither
        // gets no visibility change and no click listener, so tapping it does nothing.
        if (!TextUtils.isEmpty(messageBoardBean.getImagesThumb())) {
            iv1.setVisibility(View.VISIBLE);
            Glide.with(iv1).applyDefaultRequestOptions(requestOptions).load(Constant.UPLOAD_IP_SERVER + messageBoardBean.getImagesThumb()).into(iv1);
            iv1.setOnClickListener(this);
        } else if (!TextUtils.isEmpty(messageBoardBean.getImages())) {
            iv1.setVisibility(View.VISIBLE);
            Glide.with(iv1).applyDefaultRequestOptions(requestOptions).load(Constant.UPLOAD_IP_SERVER + messageBoardBean.getImages()).into(iv1);
            iv1.setOnClickListener(this);
        }
        if (!TextUtils.isEmpty(messageBoardBean.getImages2Thumb())) {
            iv2.setVisibility(View.VISIBLE);
            Glide.with(iv2).applyDefaultRequestOptions(requestOptions).load(Constant.UPLOAD_IP_SERVER + messageBoardBean.getImages2Thumb()).into(iv2);
            iv2.setOnClickListener(this);
        } else if (!TextUtils.isEmpty(messageBoardBean.getImages2())) {
            iv2.setVisibility(View.VISIBLE);
            Glide.with(iv2).applyDefaultRequestOptions(requestOptions).load(Constant.UPLOAD_IP_SERVER + messageBoardBean.getImages2()).into(iv2);
            iv2.setOnClickListener(this);
        }
        if (!TextUtils.isEmpty(messageBoardBean.getImages3Thumb())) {
            iv3.setVisibility(View.VISIBLE);
            Glide.with(iv3).applyDefaultRequestOptions(requestOptions).load(Constant.UPLOAD_IP_SERVER + messageBoardBean.getImages3Thumb()).into(iv3);
            iv3.setOnClickListener(this);
        } else if (!TextUtils.isEmpty(messageBoardBean.getImages3())) {
            iv3.setVisibility(View.VISIBLE);
            Glide.with(iv3).applyDefaultRequestOptions(requestOptions).load(Constant.UPLOAD_IP_SERVER + messageBoardBean.getImages3()).into(iv3);
            iv3.setOnClickListener(this);
        }
    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    /**
     * Opens the full-size image, not the thumbnail, for the tapped view. A slot whose full-image
     * path is empty opens nothing, even when a thumbnail is displayed.
     */
    @Override
    public void onClick(View view) {
        String url = "";
        switch (view.getId()) {
            case R.id.iv1:
                url = messageBoardBean.getImages();
                break;
            case R.id.iv2:
                url = messageBoardBean.getImages2();
                break;
            case R.id.iv3:
                url = messageBoardBean.getImages3();
                break;
        }
        if (!TextUtils.isEmpty(url)) {
            startActivity(new Intent(getActivity(), BigPhotoActivity.class).putExtra("url", url));
        }
    }
}
