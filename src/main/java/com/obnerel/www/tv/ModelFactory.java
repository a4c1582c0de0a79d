/*
 * Builds the home screen's TV views from server data. addLiveView makes a self-contained live
 * block: a player that restarts on error, two link tiles that open detail or sort screens, and a
 * program schedule under a date header, all wrapped in a fresh LinearMainLayout. addView appends
 * one grid row per theme to a single scroll view inflated in the constructor. build hands that
 * shared view back detached, so the call order is constructor, then addView as often as needed,
 * then build.
 */
package com.obnerel.www.tv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvafen.library.util.AndroidUtils;
import com.galvafen.library.util.date.Date;
import com.galvafen.library.util.date.DateTime;
import com.galvafen.library.util.log.Logger;
import com.galvafen.library.util.log.LoggerFactory;
import com.obnerel.www.tv.Adapter.ItemSmallPresenter;
import com.obnerel.www.tv.Adapter.MatchRecyclerViewPresenter;
import com.obnerel.www.tv.activity.PlayActivity;
import com.obnerel.www.tv.activity.SortActivity;
import com.obnerel.www.tv.activity.VideoDetailsActivity;
import com.obnerel.www.tv.bean.LinkParams;
import com.obnerel.www.tv.bean.MainResponse;
import com.obnerel.www.tv.bean.VideoClartitys;
import com.obnerel.www.tv.utils.PhotoLoader;
import com.open.androidtvwidget.leanback.recycle.RecyclerViewTV;
import com.open.androidtvwidget.view.LinearMainLayout;
import com.open.androidtvwidget.view.SmoothHorizontalScrollView;
import com.superplayer.library.mediaplayer.IjkVideoView;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class ModelFactory {

    private Logger logger = LoggerFactory.getLogger(getClass().getSimpleName());

    private Activity mActivity;
    private LayoutInflater mInflater;
    private ItemSmallPresenter itemSmallPresenter ;
    /**
     * Inflated once per factory with no parent; every addView call adds to it and build returns
     * this same instance.
     */
    private SmoothHorizontalScrollView rootView;

    public ModelFactory(Activity activity) {
        mActivity = activity;
        mInflater = activity.getLayoutInflater();

        rootView = (SmoothHorizontalScrollView) mInflater.inflate(R.layout.model_frame, null);
    }

    /**
     * 首页 直播模块添加数据
     */

    public View addLiveView(final MainResponse.DataBean.IndexBean indexBean, List<MainResponse.DataBean.LiveTimeBean> livetime, final GetLiveVideo getLiveVideo) {

        // A new wrapper per call, unlike rootView, so each call yields an independent live block.
        final LinearMainLayout linearMainLayout = new LinearMainLayout(mActivity);
        final View liveView = mInflater.inflate(R.layout.model_live, null);

        final IjkVideoView mLiveVideoView = (IjkVideoView) liveView.findViewById(R.id.mVideoView);

        TextView tvTitle = (TextView) liveView.findViewById(R.id.tvTitle);
        tvTitle.setText("" + indexBean.getLive_title());
        // The preview plays the second live source; the full player gets all three.
        mLiveVideoView.setVideoPath(indexBean.getLive_source_2());

        View flVideo = liveView.findViewById(R.id.flVideo);

        flVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PlayActivity.class);
                intent.putExtra("isLive", true);
                // Three quality entries built from live sources 1, 2 and 3 in that order, each
                // with a fixed label, go to PlayActivity as video_info alongside isLive and the
                // title.
                final ArrayList<VideoClartitys> videoClartityses = new ArrayList<>();

                VideoClartitys videoClartitys1 = new VideoClartitys();
                videoClartitys1.setResolution_name("标清");
                videoClartitys1.setVideo_url(indexBean.getLive_source_1());

                VideoClartitys videoClartitys2 = new VideoClartitys();
                videoClartitys2.setResolution_name("高清");
                videoClartitys2.setVideo_url(indexBean.getLive_source_2());

                VideoClartitys videoClartitys3 = new VideoClartitys();
                videoClartitys3.setResolution_name("超清");
                videoClartitys3.setVideo_url(indexBean.getLive_source_3());

                videoClartityses.add(videoClartitys1);
                videoClartityses.add(videoClartitys2);
                videoClartityses.add(videoClartitys3);

                intent.putExtra("video_title", "" + indexBean.getLive_title());
                intent.putExtra("video_info", videoClartityses);
                mActivity.startActivity(intent);
            }
        });

        mLiveVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // Hides the loading indicator only if the player is already playing when prepared;
                // otherwise the indicator is made visible.
                liveView.findViewById(R.id.pb_loading).setVisibility(mp.isPlaying() ? View.GONE : View.VISIBLE);
            }
        });

        mLiveVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // Any playback error triggers an immediate restart, and returning true reports the
                // error as handled.
                mLiveVideoView.start();
                return true;
            }
        });

        // getLiveVideo must not be null; it receives the player before start so the caller can
        // keep and later control it.
        getLiveVideo.liveVideo(mLiveVideoView);

        mLiveVideoView.start();

        //热点话题模块 和 热点视频
        View inTop = liveView.findViewById(R.id.inTop);
        View inBottom = liveView.findViewById(R.id.inBottom);

        TextView tvTopTitle = (TextView) inTop.findViewById(R.id.tvTitle);
        ImageView ivTopCover = (ImageView) inTop.findViewById(R.id.ivCover);


        TextView tvBottomTitle = (TextView) inBottom.findViewById(R.id.tvTitle);
        ImageView ivBottomCover = (ImageView) inBottom.findViewById(R.id.ivCover);

        tvTopTitle.setText(indexBean.getIndex_right_1_title());
        tvBottomTitle.setText(indexBean.getIndex_right_2_title());


        PhotoLoader.display(mActivity, indexBean.getIndex_right_1_img(), ivTopCover);
        PhotoLoader.display(mActivity, indexBean.getIndex_right_2_img(), ivBottomCover);

        inTop.setOnClickListener(new VideoDetailsListener(indexBean.getIndex_right_1_url()));

        inBottom.setOnClickListener(new VideoDetailsListener(indexBean.getIndex_right_2_url()));

        ArrayList<String> liveTimeList = new ArrayList<>();

        for (MainResponse.DataBean.LiveTimeBean bean : livetime) {
            // getTimes() is taken as seconds: appending "000" turns it into milliseconds, so
            // "1500000000" becomes 1500000000000. A null or non-numeric value makes Long.parseLong
            // throw NumberFormatException, which propagates out of addLiveView.
            String time = new Date(Long.parseLong(bean.getTimes() + "000")).toFormat("HH:mm");
            // Each row reads as the HH:mm time, three spaces, then the program title.
            liveTimeList.add(time + "   " + bean.getTitle());
        }

        LinearLayout scheduleLayout = (LinearLayout) liveView.findViewById(R.id.mMainListView);

        TextView tc_clock = (TextView) liveView.findViewById(R.id.tc_clock);

        final DateTime dateTime = DateTime.newInstance();
        // Today's date from the current DateTime in the FORMATTER_SHORT pattern fills the clock
        // header.
        String dateStr = DateTime.formatFor(dateTime, DateTime.FORMATTER_SHORT);

        tc_clock.setText("今天                    " + dateStr);

        for (int i = 0; i < liveTimeList.size(); i++) {
            TextView textView = new TextView(mActivity);
            textView.setTextColor(Color.parseColor("#dbdada"));
            textView.setPadding(AndroidUtils.dpToPx(mActivity, 10), 0, 0, 0);
            // Schedule rows take no focus, so focus navigation passes over them.
            textView.setFocusable(false);
            // Size 14 is in the default scaled-pixel unit; the left padding is 10 dp converted to
            // pixels for this device.
            textView.setTextSize(14);
            textView.setMaxLines(1);
            textView.setText(liveTimeList.get(i));
            scheduleLayout.addView(textView);

            // Only the row at index 1, the second entry, gets a red background, whatever the
            // times; with fewer than two entries no row is marked.
            if (i == 1) {
                textView.setBackgroundColor(Color.RED);
            }

        }

        linearMainLayout.addView(liveView);

        return linearMainLayout;
    }

    /**
     * Inner, non-static listener so it can start activities from mActivity; a null LinkParams
     * makes onClick throw NullPointerException.
     */
    public class VideoDetailsListener implements View.OnClickListener {
        LinkParams bean;

        public VideoDetailsListener(LinkParams bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();

            // Type 1 opens the video detail screen with the video and list ids; every other type
            // opens the sort screen with the label, classify and attribute ids.
            if (bean.getType() == 1) {
                intent.setClass(mActivity, VideoDetailsActivity.class);
                intent.putExtra("video_id", bean.getVideo_id());
                intent.putExtra("video_list_id", bean.getVideo_list_id());
            } else {
                intent.setClass(mActivity, SortActivity.class);
                intent.putExtra("video_label_id", bean.getVideo_label_id());
                intent.putExtra("classify_id", bean.getClassify_id());
                intent.putExtra("video_attribute_id", bean.getVideo_attribute_id());
            }
            mActivity.startActivity(intent);
        }
    }

    /**
     * 添加数据
     */

    public ModelFactory addView( MainResponse.DataBean.ThemeBean bean ) {

        RecyclerViewTV mRecyclerView = new RecyclerViewTV(mActivity);

        MatchRecyclerViewPresenter mRecyclerViewPresenter = new MatchRecyclerViewPresenter(mActivity,bean);

        // One grid per theme; the presenter built from bean supplies its items.
        mRecyclerView.initRecyclerViewGridLayout(0, mRecyclerViewPresenter,2 );

        rootView.addView(mRecyclerView);

        // Returning this lets callers chain addView calls before build.
        return this;
    }

    public View build() {
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // Removing rootView from an earlier parent lets build's result be attached again without
        // the IllegalStateException that addView throws for a view that already has a parent.
        if (parent != null)
            parent.removeView(rootView);
        return rootView;
    }

    /**
     * Callback through which addLiveView hands out the player it creates.
     */
    public interface GetLiveVideo {

        void liveVideo(IjkVideoView videoView);
    }

    /**
     * Returns three lines per iteration with i appended: num = 2 gives 6 entries whose suffixes
     * run 0, 0, 0, 1, 1, 1, and num of zero or less gives an empty list.
     */
    public List<String> getTestData(int num) {
        ArrayList <String> list = new ArrayList<>();

        for (int i = 0; i < num; i++) {
            String time = "09:00   " + "高谈阔论" + i;
            String time1 = "09:30  " + "美巡赛：2017年锦标赛" + i;
            String time2 = "10:30  " + "寻觅高尔夫" + i;
            list.add(time);
            list.add(time1);
            list.add(time2);
        }

        return list;
    }


    /**
     * Five fixed category labels per iteration with no index, so num = 2 yields 10 entries with
     * each label twice.
     */
    public static List<String> getTestSortData(int num) {
        ArrayList <String> list = new ArrayList<>();

        for (int i = 0; i < num; i++) {
            String time = "全部分类";
            String time1 = "各大满贯";
            String time2 = "美巡赛事" ;
            String time3 = "欧巡赛事" ;
            String time4 = "LPGA赛事" ;
            list.add(time);
            list.add(time1);
            list.add(time2);
            list.add(time3);
            list.add(time4);
        }

        return list;
    }

}
