/*
 * Shows the home page live tab: a live stream preview, two promoted cover entries and a list of
 * scheduled broadcasts, all filled from an IndexBean and a list of LiveTimeBean. bindIndex must
 * run first; it binds the views and click handlers through ButterKnife and keeps the IndexBean in
 * a field that both click handlers later read to build Intents. A click on the video opens
 * PlayActivity with three quality levels, and a click on either cover opens VideoDetailsActivity
 * or SortActivity depending on the link type.
 */
package com.obnerel.www.tv.views.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvafen.library.util.AndroidUtils;
import com.galvafen.library.util.date.Date;
import com.galvafen.library.util.date.DateTime;
import com.obnerel.www.tv.R;
import com.obnerel.www.tv.activity.PlayActivity;
import com.obnerel.www.tv.activity.SortActivity;
import com.obnerel.www.tv.activity.VideoDetailsActivity;
import com.obnerel.www.tv.bean.LinkParams;
import com.obnerel.www.tv.bean.MainResponse;
import com.obnerel.www.tv.bean.VideoClartitys;
import com.obnerel.www.tv.utils.PhotoLoader;
import com.superplayer.library.mediaplayer.IjkVideoView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class HomeLiveTab extends FrameLayout {

    @BindView(R.id.home_live_video)
    IjkVideoView liveVideoView;
    @BindView(R.id.home_live_video_container)
    View flVideo;
    @BindView(R.id.home_live_title)
    TextView tvTitle;
    @BindView(R.id.top_tv_title)
    TextView tvTopTitle;
    @BindView(R.id.top_tv_cover)
    ImageView ivTopCover;
    @BindView(R.id.bottom_tv_title)
    TextView tvBottomTitle;
    @BindView(R.id.bottom_tv_cover)
    ImageView ivBottomCover;
    @BindView(R.id.home_live_main_list_container)
    LinearLayout mainListView;
    @BindView(R.id.home_live_clock)
    TextView clockView;

    public HomeLiveTab(@NonNull Context context) {
        super(context);
    }

    public HomeLiveTab(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeLiveTab(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set only by bindIndex; the click handlers that read it are attached by the same
     * ButterKnife.bind call, so they cannot fire before it is set.
     */
    private MainResponse.DataBean.IndexBean indexBean;

    public void bindIndex(MainResponse.DataBean.IndexBean bean, List<MainResponse.DataBean.LiveTimeBean> liveTimes) {
        ButterKnife.bind(this);
        this.indexBean = bean;
        // The context must be an Activity; it is used for image loading and for creating the row
        // TextViews.
        Activity activity = (Activity) getContext();
        // Appending an empty string turns a null title into the text "null" instead of passing
        // null.
        tvTitle.setText(bean.getLive_title() + "");
        // The preview plays the second source, the one labelled 高清 in onVideoContainerClick.
        liveVideoView.setVideoPath(bean.getLive_source_2());
        liveVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // Hides the loading indicator only if playback is already running when preparation
                // completes; otherwise it stays visible.
                findViewById(R.id.pb_loading).setVisibility(mp.isPlaying() ? View.GONE : View.VISIBLE);
            }
        });
        liveVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // Restarting on each error and returning true reports the error as handled, so
                // playback keeps retrying the same path.
                liveVideoView.start();
                return true;
            }
        });
        liveVideoView.start();
        tvTopTitle.setText(bean.getIndex_right_1_title());
        tvBottomTitle.setText(bean.getIndex_right_2_title());
        PhotoLoader.loadImage(activity, bean.getIndex_right_1_img(), ivTopCover);
        PhotoLoader.loadImage(activity, bean.getIndex_right_2_img(), ivBottomCover);

        //设置直播时间列表
        List<String> itemStrings = new ArrayList<>();
        for (MainResponse.DataBean.LiveTimeBean timeBean : liveTimes) {
            // Times are whole seconds, and appending "000" turns them into milliseconds: "90"
            // becomes 90000. A null value becomes "null000" and, like any non-digit text, makes
            // parseLong throw NumberFormatException.
            Date format = new Date(Long.parseLong(timeBean.getTimes()+"000"));
            itemStrings.add(format.toFormat("HH:mm")
                    + "   " + timeBean.getTitle());
        }
        String todayStr = DateTime.formatFor(DateTime.newInstance(), DateTime.FORMATTER_SHORT);
        clockView.setText("今天                    " + todayStr);
        for (int i = 0; i < itemStrings.size(); i++) {
            TextView textView = new TextView(activity);
            String str = itemStrings.get(i);
            textView.setTextColor(Color.parseColor("#dbdada"));
            textView.setPadding(AndroidUtils.dpToPx(activity, 10), 0,0, 0);
            // Rows are not focusable, so D-pad focus skips the schedule list.
            textView.setFocusable(false);
            textView.setTextSize(14);
            textView.setMaxLines(1);
            textView.setText(str);
            mainListView.addView(textView);
            // Only the second row, index 1, gets a red background; with fewer than two entries no
            // row is highlighted.
            if (i == 1) {
                textView.setBackgroundColor(Color.RED);
            }
        }
    }

    /**
     * Returns the bound player, which is null until bindIndex has called ButterKnife.bind.
     */
    public IjkVideoView getLiveVideoView() {
        return liveVideoView;
    }

    @OnClick(R.id.home_live_video_container)
    public void onVideoContainerClick() {
        Intent intent = new Intent(getContext(), PlayActivity.class);
        intent.putExtra("isLive", true);
        // Three entries in fixed order, source 1 as 标清, source 2 as 高清 and source 3 as 超清, passed
        // together as the video_info extra.
        List<VideoClartitys> clartitys = new ArrayList();
        VideoClartitys biaoqing = new VideoClartitys();
        biaoqing.setResolution_name("标清");
        biaoqing.setVideo_url(indexBean.getLive_source_1());
        VideoClartitys gaoqing = new VideoClartitys();
        gaoqing.setResolution_name("高清");
        gaoqing.setVideo_url(indexBean.getLive_source_2());
        VideoClartitys chaoqing = new VideoClartitys();
        chaoqing.setResolution_name("超清");
        chaoqing.setVideo_url(indexBean.getLive_source_3());
        clartitys.add(biaoqing);
        clartitys.add(gaoqing);
        clartitys.add(chaoqing);
        intent.putExtra("video_title", indexBean.getLive_title() + "");
        // The cast selects the Serializable overload of putExtra; ArrayList implements
        // Serializable.
        intent.putExtra("video_info", (Serializable) clartitys);
        getContext().startActivity(intent);
    }

    @OnClick({R.id.inTop, R.id.inBottom})
    public void onTopClick(View view) {
        LinkParams params;
        // Any view other than inTop is taken as the bottom entry, which holds because only these
        // two ids are bound.
        if (view.getId() == R.id.inTop) {
            params = indexBean.getIndex_right_1_url();
        } else {
            params = indexBean.getIndex_right_2_url();
        }

        Intent intent = new Intent();
        // Type 1 opens details for one video; every other type value opens the sort screen with
        // label, classify and attribute ids.
        if (params.getType() == 1) {
            intent.setClass(getContext(), VideoDetailsActivity.class);
            intent.putExtra("video_id", params.getVideo_id());
            intent.putExtra("video_list_id", params.getVideo_list_id());
        } else {
            intent.setClass(getContext(), SortActivity.class);
            intent.putExtra("video_label_id", params.getVideo_label_id());
            intent.putExtra("classify_id", params.getClassify_id());
            intent.putExtra("video_attribute_id", params.getVideo_attribute_id());
        }
        getContext().startActivity(intent);
    }
}
