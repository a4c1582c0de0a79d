/*
 * Turns a list of videos into grid items for a leanback GeneralAdapter. Each item shows a cover
 * image loaded through PhotoLoader, a title, and a delete marker that is visible only in delete
 * mode. The GeneralAdapter is handed in through a(GeneralAdapter) and is notified whenever the
 * list is replaced or delete mode flips, so it must be set before setVideoList or toggleDeleteMode
 * is called. Clicks are forwarded, with the bound position, to the listener given to
 * setOnItemClickListener.
 */
package com.obnerel.www.tv.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvafen.library.util.CollectionUtils;
import com.obnerel.www.tv.R;
import com.obnerel.www.tv.bean.VideoDetailsBean;
import com.obnerel.www.tv.utils.PhotoLoader;
import com.open.androidtvwidget.leanback.adapter.GeneralAdapter;
import com.open.androidtvwidget.leanback.mode.AbstractAdapter;

import java.util.ArrayList;
import java.util.List;

public class ItemSmallAdapter extends AbstractAdapter {
    public GeneralAdapter generalAdapter;
    /**
     * Starts empty so the count is 0 before data arrives. setVideoList stores the caller's list
     * reference as it is, so later changes to that list show up on the next refresh.
     */
    private List<VideoDetailsBean> videoList = new ArrayList<>();
    private Activity activity;
    private OnItemClickListener onItemClickListener;
    private boolean deleteMode;

    public ItemSmallAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(GeneralAdapter generalAdapter) {
        this.generalAdapter = generalAdapter;
    }

    public void setVideoList(List<VideoDetailsBean> videoList) {
        this.videoList = videoList;
        generalAdapter.notifyDataSetChanged();
    }

    public List<VideoDetailsBean> getVideoList() {
        return videoList;
    }

    @Override
    public int b() {
        // Reports 0 items when the list is empty.
        return CollectionUtils.isNotEmpty(videoList) ? videoList.size() : 0;
    }

    @Override
    public int a(int position) {
        // Every position uses view type 0, so the view-creation method ignores its type argument.
        return 0;
    }

    @Override
    public ViewHolder a(ViewGroup parent, int vt) {
        // Inflates against the parent without attaching, so the parent's layout params apply and
        // attaching is left to the caller.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_content, parent, false);
        return new GridViewHolder(view);
    }

    @Override
    public void a(ViewHolder vh, final int position) {
        GridViewHolder holder = (GridViewHolder) vh;
        PhotoLoader.loadImage(activity, videoList.get(position).getVideo_imgees_y(), holder.coverView);
        holder.titleView.setText(videoList.get(position).getVideo_name());
        // Visibility is recomputed on every bind, so the full refresh in toggleDeleteMode shows or
        // hides the marker on all bound items at once.
        holder.delView.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        holder.e.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when this item was last bound. A listener must be
                // set before any item is clicked.
                onItemClickListener.onItemClick(v, position);
            }
        });
    }

    public class GridViewHolder extends ViewHolder {
        public ImageView delView, coverView;
        public TextView titleView;

        public GridViewHolder(View itemView) {
            super(itemView);
            delView = (ImageView) itemView.findViewById(R.id.ivCoverDel);
            coverView = (ImageView) itemView.findViewById(R.id.ivCover);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    public void toggleDeleteMode() {
        // Flips the flag and then rebinds everything so each marker matches the new mode.
        deleteMode = !deleteMode;
        generalAdapter.notifyDataSetChanged();
    }
}
