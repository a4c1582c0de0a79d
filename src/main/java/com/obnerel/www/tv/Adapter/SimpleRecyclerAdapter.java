/*
 * Adapts VideoDetailsBean items for a RecyclerView, showing each as a cover image plus a title.
 * The horizontal style uses model_style_1 and any other style uses item_sort_content. Items come
 * from the constructor list or are appended through addDatas. Each bind loads the cover through
 * PhotoLoader, forwards clicks with their position to the click listener, and gives focus to the
 * item at position 0.
 */
package com.obnerel.www.tv.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvafen.library.util.CollectionUtils;
import com.obnerel.www.tv.R;
import com.obnerel.www.tv.bean.VideoDetailsBean;
import com.obnerel.www.tv.utils.PhotoLoader;

import java.util.ArrayList;
import java.util.List;

public class SimpleRecyclerAdapter extends RecyclerView.Adapter<SimpleRecyclerAdapter.ViewHolder> {

	private static final String TAG = SimpleRecyclerAdapter.class.getSimpleName();

	private List<VideoDetailsBean> datas = new ArrayList<>();
	private LayoutInflater mInflater;
	private Context mActivity;
    /**
     * Read in onCreateViewHolder; any value other than STYLE_HORIZONTAL gets the vertical layout.
     */
    public final static int STYLE_HORIZONTAL = 0;
    public final static int STYLE_VERTICAL = 1;
	private int currentPosition = 0;
	/**
	 * Only the first constructor sets this; the list constructor leaves it at 0, which is
	 * STYLE_HORIZONTAL.
	 */
	private int style;

	public SimpleRecyclerAdapter(Activity mActivity,int style) {
		this.style = style;
		this.mInflater = LayoutInflater.from(mActivity);
		this.mActivity = mActivity;
	}

	public SimpleRecyclerAdapter(Activity mActivity,List<VideoDetailsBean> datas) {
		this.mInflater = LayoutInflater.from(mActivity);
		this.mActivity = mActivity;
		// Keeps the caller's list reference, so addDatas later appends into that same list object.
		this.datas = datas;
	}

	public List<VideoDetailsBean> getDatas(){
		return datas;
	}

	/**
	 * Appends rather than replaces, then rebinds every item; an empty list adds nothing.
	 */
	public void addDatas(List<VideoDetailsBean> datas){
		this.datas.addAll(datas);
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewHolder vh;
		View view;
        // The viewType argument is ignored, because one style holds for the whole adapter.
        if (style == STYLE_HORIZONTAL){
			//横向
            view = mInflater.inflate(R.layout.model_style_1, parent, false);
        }else {
			//竖向
            view = mInflater.inflate(R.layout.item_sort_content, parent, false);
        }
		vh = new ViewHolder(view);
		return vh;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		final ViewHolder gridViewHolder = holder;

		PhotoLoader.display(mActivity,datas.get(position).getVideo_imgees_y(),gridViewHolder.ivCover);
		gridViewHolder.tvTitle.setText(datas.get(position).getVideo_name());
		//点击
		gridViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click listener must have been set before the first click.
				mOnItemClickListener.onItemClick(gridViewHolder.itemView,position);
			}
		});
		// Binding position 0 makes it focusable and requests focus, so D-pad navigation starts on
		// the first item each time that item is bound.
		if (position == 0){
			gridViewHolder.itemView.setFocusable(true);
			gridViewHolder.itemView.requestFocus();
		}
	}

	@Override
	public int getItemCount() {
		return CollectionUtils.isNotEmpty(datas) ? datas.size() : 0;
	}

	/**
	 * Both layouts must contain the ivCover and tvTitle ids, since this holder looks them up
	 * whichever style is used.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {

		public ImageView ivCover;
		public TextView tvTitle;

		public ViewHolder(View itemView) {
			super(itemView);
			ivCover = (ImageView) itemView.findViewById(R.id.ivCover);
			tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
		}
	}

	private OnItemSelectListener mOnItemSelectListener;

	public void setOnItemSelectListener(final OnItemSelectListener listener) {
		this.mOnItemSelectListener = listener;
	}

	private OnItemClickListener mOnItemClickListener;

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}

	private OnItemLongClickListener mOnItemLongClickListener;

	public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
		this.mOnItemLongClickListener = onItemLongClickListener;
	}

	private OnItemKeyListener mOnItemKeyListener;

	public void setOnItemKeyListener(OnItemKeyListener onItemKeyListener) {
		this.mOnItemKeyListener = onItemKeyListener;
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public interface OnItemLongClickListener {
		void onItemLongClick(View view, int position);
	}

	public interface OnItemKeyListener {
		void OnItemKey(View v, int keyCode, KeyEvent event, int position);
	}

	private View mOldFocus;

	public interface OnItemSelectListener {
		void onItemSelect(View v, int position);
	}
}
