/*
 * Video detail screen: fetches one video's details by the ids passed in the Intent, shows its
 * name, labels, description, cover and related videos, and offers play and collect actions. The
 * BaseActivity hooks run in order, so views exist before listeners are set and the request starts
 * last. Both network results arrive on the main thread through OkHttpUtils. videoData stays null
 * until the detail response is shown, and play does nothing until then.
 */
package com.obnerel.www.tv.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvafen.library.common.UIHelper;
import com.galvafen.library.ui.extend.BaseActivity;
import com.galvafen.library.util.CollectionUtils;
import com.obnerel.www.tv.Adapter.SimpleRecyclerAdapter;
import com.obnerel.www.tv.R;
import com.obnerel.www.tv.bean.BaseRespone;
import com.obnerel.www.tv.bean.PlayTimeInfo;
import com.obnerel.www.tv.bean.RequestHead;
import com.obnerel.www.tv.bean.VideoDetailRequest;
import com.obnerel.www.tv.bean.VideoDetailRespone;
import com.obnerel.www.tv.bean.VideoDetailsBean;
import com.obnerel.www.tv.entity.APIConstants;
import com.obnerel.www.tv.entity.Constants;
import com.obnerel.www.tv.utils.OkHttpUtils;
import com.obnerel.www.tv.utils.PhotoLoader;
import com.open.androidtvwidget.leanback.recycle.GridLayoutManagerTV;
import com.open.androidtvwidget.leanback.recycle.RecyclerViewTV;

import java.util.ArrayList;

import okhttp3.Request;

/**
 * 视频详情：打开时带 video_id 和 video_list_id
 */
public class VideoDetailsActivity extends BaseActivity {

    private ImageView ivCover;
    private TextView tvName;
    private TextView tvLabels;
    private TextView tvDetails;
    private TextView tvPlay;
    private TextView tvCollect;
    private RecyclerViewTV mRecyclerView;
    private SimpleRecyclerAdapter mAdapter;
    /**
     * Holds the two ids read from the Intent; it is reused as the body of the collect request and
     * as the source of ids for play.
     */
    private VideoDetailRequest videoDetailRequest;
    /**
     * Set only by showVideo; play checks it for null to ignore clicks that come before data
     * arrives.
     */
    private VideoDetailRespone.DataBean videoData;

    @Override
    protected void beforeInitView() {
        // Must come first, since initView looks up views in this layout.
        setContentView(R.layout.activity_video_details);
    }

    @Override
    protected void initView() {
        ivCover = (ImageView) findViewById(R.id.ivCover);
        tvName = (TextView) findViewById(R.id.tvName);
        tvLabels = (TextView) findViewById(R.id.tvLabels);
        tvDetails = (TextView) findViewById(R.id.tvDetails);
        tvPlay = (TextView) findViewById(R.id.tvPlay);
        tvCollect = (TextView) findViewById(R.id.tvCollect);
        mRecyclerView = (RecyclerViewTV) findViewById(R.id.mRecyclerView);
        // 相关视频排成一行
        GridLayoutManagerTV gridlayoutManager = new GridLayoutManagerTV(this, 1);
        gridlayoutManager.setOrientation(GridLayoutManagerTV.HORIZONTAL);
        mRecyclerView.setLayoutManager(gridlayoutManager);
        mAdapter = new SimpleRecyclerAdapter(this, SimpleRecyclerAdapter.STYLE_HORIZONTAL);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        tvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collect();
            }
        });
        mAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens another instance of this activity for the chosen related video, passing
                // the same two extras this screen reads.
                VideoDetailsBean bean = mAdapter.getDatas().get(position);
                Intent intent = new Intent(VideoDetailsActivity.this, VideoDetailsActivity.class);
                intent.putExtra(Constants.VIDEO_ID, bean.getVideo_id());
                intent.putExtra(Constants.VIDEO_LIST_ID, bean.getVideo_list_id());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        videoDetailRequest = new VideoDetailRequest();
        // A missing extra becomes 0, and the request is still sent with that id.
        videoDetailRequest.setVideo_id(getIntent().getIntExtra(Constants.VIDEO_ID, 0));
        videoDetailRequest.setVideo_list_id(getIntent().getIntExtra(Constants.VIDEO_LIST_ID, 0));
        OkHttpUtils.postAsynJson(new RequestHead<>(APIConstants.VIDEO_INDEX, videoDetailRequest), new OkHttpUtils.ResultCallback<VideoDetailRespone>() {
            @Override
            public void onError(Request request, Exception e) {
                UIHelper.toastMessage(VideoDetailsActivity.this, "出错！请重试");
            }

            @Override
            public void onResponse(VideoDetailRespone response) {
                // A null response, for example a JSON body of "null", shows the generic error; a
                // response without data or video details shows the server's msg, where a null msg
                // becomes the text "null" through string concatenation.
                if (response == null || response.getData() == null || response.getData().getVideo_details() == null) {
                    UIHelper.toastMessage(VideoDetailsActivity.this, response == null ? "出错！请重试" : "" + response.getMsg());
                    return;
                }
                showVideo(response.getData());
            }
        });
    }

    private void showVideo(VideoDetailRespone.DataBean data) {
        videoData = data;
        VideoDetailsBean video = data.getVideo_details();
        tvName.setText(video.getVideo_name());
        tvDetails.setText(video.getVideo_details());
        if (CollectionUtils.isNotEmpty(video.getVideo_label_name())) {
            // Labels stay as the layout set them when the list is null or empty; otherwise
            // ["Drama", "Crime"] shows as "Drama / Crime".
            tvLabels.setText(TextUtils.join(" / ", video.getVideo_label_name()));
        }
        // An is_collection of 1 shows the collected label; any other value shows the plain collect
        // label.
        tvCollect.setText(data.getIs_collection() == 1 ? "已收藏" : "收藏");
        PhotoLoader.display(this, R.drawable.default_image, video.getVideo_images_x(), ivCover);
        if (CollectionUtils.isNotEmpty(data.getVideo_list())) {
            // Related videos replace the adapter's list only when there are some.
            mAdapter.addDatas(data.getVideo_list());
        }
        // Moves D-pad focus to the play button once the content is shown.
        tvPlay.requestFocus();
    }

    /**
     * 播放：带上清晰度、标题和播放记录（上报播放时长用）
     */
    private void play() {
        // Does nothing before details load or when the video has no playable entries.
        if (videoData == null || CollectionUtils.isEmpty(videoData.getVideo_details().getVideo())) {
            return;
        }
        PlayTimeInfo playTimeInfo = new PlayTimeInfo();
        playTimeInfo.setVideo_id(videoDetailRequest.getVideo_id());
        playTimeInfo.setVideo_list_id(videoDetailRequest.getVideo_list_id());
        playTimeInfo.setVideo_log_id(videoData.getVideo_log_id());
        Intent intent = new Intent(this, PlayActivity.class);
        // Copied into an ArrayList so the extra goes in as a Serializable list whatever list type
        // the bean returns.
        intent.putExtra(Constants.VIDEO_INFO, new ArrayList<>(videoData.getVideo_details().getVideo()));
        intent.putExtra(Constants.VIDEO_TITLE, videoData.getVideo_details().getVideo_name());
        intent.putExtra(Constants.VIDEO_LOG, playTimeInfo);
        startActivity(intent);
    }

    private void collect() {
        OkHttpUtils.postAsynJson(new RequestHead<>(APIConstants.VIDEO_COLLECTION, videoDetailRequest), new OkHttpUtils.ResultCallback<BaseRespone>() {
            @Override
            public void onError(Request request, Exception e) {
                UIHelper.toastMessage(VideoDetailsActivity.this, "出错！请重试");
            }

            @Override
            public void onResponse(BaseRespone response) {
                // Only a toast shows the server's msg; the collect label set in showVideo keeps
                // its text.
                UIHelper.toastMessage(VideoDetailsActivity.this, "" + response.getMsg());
            }
        });
    }
}
