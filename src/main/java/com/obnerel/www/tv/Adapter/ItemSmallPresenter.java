/*
 * Shows a single-type grid of video tiles through the leanback GeneralAdapter. Each
 * VideoDetailsBean becomes a cover image, a title and a delete marker inflated from
 * item_sort_content. The adapter arrives through setAdapter and is notified whenever the data list
 * or the edit flag changes, so setAdapter must be called before setDatas or setEdit. Clicks go to
 * the listener set through setOnItemClickListener, along with the item's position.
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
import com.open.androidtvwidget.leanback.mode.OpenPresenter;

import java.util.ArrayList;
import java.util.List;

public class ItemSmallPresenter extends OpenPresenter {

	public GeneralAdapter mAdapter;
	private List<VideoDetailsBean> datas = new ArrayList<>();
	/**
	 * When true, every bound tile shows its delete marker; setEdit flips it.
	 */
	private boolean isEdit ;
	private Activity mActivity;

	public ItemSmallPresenter(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public ItemSmallPresenter(Activity mActivity,List<VideoDetailsBean> datas){
		this.mActivity = mActivity;
		this.datas = datas;
		// the adapter is only attached later through setAdapter
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setAdapter(GeneralAdapter adapter) {
		this.mAdapter = adapter;
	}

	/**
	 * Replaces the list reference instead of copying the items, then asks the adapter to rebind
	 * everything.
	 */
	public void setDatas(List<VideoDetailsBean> datas){
		this.datas = datas;
		mAdapter.notifyDataSetChanged();
	}

	public List<VideoDetailsBean> getDatas(){
		return datas;
	}
	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getItemCount() {
		// A null or empty list counts as zero items.
		return CollectionUtils.isNotEmpty(datas)?datas.size():0;
	}
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		GridViewHolder holder;
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_content, parent, false);
		holder = new GridViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder vh, final int position) {
		GridViewHolder viewHoldr = (GridViewHolder) vh;

		PhotoLoader.display(mActivity,datas.get(position).getVideo_imgees_y(),viewHoldr.ivCover);
		viewHoldr.tvTitle.setText(datas.get(position).getVideo_name());
		// GONE rather than INVISIBLE, so the marker takes up no space outside edit mode.
		viewHoldr.ivCoverDel.setVisibility(isEdit? View.VISIBLE:View.GONE);
		//点击
		viewHoldr.view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is captured at bind time, and a listener must have been set before
				// the first click.
				mOnItemClickListener.onItemClick(v,position);
			}
		});
	}
	/**
	 * 网格布局
	 */
	public class GridViewHolder extends ViewHolder {

		public ImageView ivCover,ivCoverDel;
		public TextView tvTitle;

		public GridViewHolder(View itemView) {
			super(itemView);
			ivCoverDel = (ImageView) itemView.findViewById(R.id.ivCoverDel);
			ivCover = (ImageView) itemView.findViewById(R.id.ivCover);
			tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
		}
	}

	private OnItemClickListener mOnItemClickListener;

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}

	public boolean getEdit(){
		return isEdit; 
	}
	/**
	 * Toggles instead of setting, so two calls go from false to true and back to false; each call
	 * rebinds every tile so the delete markers appear or disappear.
	 */
	public void setEdit(){
		isEdit = !isEdit;
		mAdapter.notifyDataSetChanged();
	}
	public interface OnItemClickListener{
		void onItemClick(View view,int position);
	}
}
