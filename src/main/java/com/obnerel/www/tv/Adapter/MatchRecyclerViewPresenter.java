/*
 * Lays out one theme row from a ThemeBean: its content items become image tiles, plus one extra
 * slot that lists classify names when the theme has classify entries. The constructor inserts an
 * empty ListBean into the labels list at the theme's location so that the slot takes a position.
 * getItemViewType then marks that position as type 1, and view creation and binding branch on that
 * type. Clicking a tile or a classify-list row starts an activity with ids taken from the clicked
 * entry.
 */
package com.obnerel.www.tv.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvafen.library.util.CollectionUtils;
import com.obnerel.www.tv.R;
import com.obnerel.www.tv.activity.SortActivity;
import com.obnerel.www.tv.activity.VideoDetailsActivity;
import com.obnerel.www.tv.bean.LinkParams;
import com.obnerel.www.tv.bean.MainResponse;
import com.obnerel.www.tv.bean.MainResponse.DataBean.ThemeBean;
import com.obnerel.www.tv.bean.MainResponse.DataBean.ThemeBean.ListBean;
import com.obnerel.www.tv.utils.PhotoLoader;
import com.open.androidtvwidget.leanback.adapter.GeneralAdapter;
import com.open.androidtvwidget.leanback.mode.OpenPresenter;

import java.util.ArrayList;
import java.util.List;

public class MatchRecyclerViewPresenter extends OpenPresenter {
	private List<ListBean> labels = new ArrayList<>();
    private GeneralAdapter mAdapter;
	private List<MainResponse.DataBean.ThemeBean.Classify> classifyList;
	private ArrayList<String> listName;
	private Activity mActivity;
	/**
	 * Zero-based index of the classify slot within labels.
	 */
	private int location;

	public MatchRecyclerViewPresenter(Activity mActivity, ThemeBean bean) {
		labels = bean.getList();
		classifyList = bean.getClassify();
		// getLocation is treated as one-based, so a location of 2 becomes index 1.
		location = bean.getLocation() - 1;
		this.mActivity = mActivity;
		// The placeholder is inserted only when classify entries exist; otherwise labels is used
		// as given and every position is a tile. The insertion changes the list object returned by
		// bean.getList().
		if (CollectionUtils.isNotEmpty(classifyList) && classifyList.size() > 0) {
			// A location past the end is clamped to an append. With 3 labels and a location of 7,
			// index 6 becomes 3 and the placeholder is added at index 3, giving 4 items.
			if (location >= labels.size()) {
				location = labels.size();
				labels.add(labels.size(), new ListBean());
			} else {
				// With 5 labels and a location of 2, the placeholder goes to index 1 and the later
				// items shift right by one.
				labels.add(location, new ListBean());
			}
		}
	}

	@Override
	public void setAdapter(GeneralAdapter adapter) {
		this.mAdapter = adapter;
	}

	/**
	 * Replaces labels with the given list and inserts no placeholder. While classifyList is
	 * non-empty, the item at index location still binds as the classify list. setAdapter must
	 * already have been called.
	 */
	public void addDatas(List<ListBean> datas){
		labels = datas;
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return CollectionUtils.isNotEmpty(labels) ? labels.size() : 0;
	}

	@Override
	public int getItemViewType(int position) {
		// At most one position can have type 1, and only when classify entries exist.
		if (CollectionUtils.isNotEmpty(classifyList)&&position==location){
			return 1;
		}else {
			return 0;
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewHolder holder;
		if (viewType == 0) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_style_1, parent, false);
			holder = new GridViewHolder(view);
		} else {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_style_2, parent, false);
			holder = new ListViewHolder(view);
		}
		return holder;
	}

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The type is recomputed the same way as in onCreateViewHolder, so a type 1 holder is a
        // ListViewHolder and the casts in setStyle_1 and setStyle_2 match.
        if (getItemViewType(position) == 1){
            setStyle_2(viewHolder,position);
        }else {
            setStyle_1(viewHolder,position);
        }
    }

    private void setStyle_2(ViewHolder viewHolder, int position){
		ListViewHolder listviewHolder = (ListViewHolder)viewHolder;
		// The names are built once and reused on later binds, in classifyList order, so a row
		// index in the ListView maps straight to a classifyList index.
		if (CollectionUtils.isEmpty(listName)){
			listName = new ArrayList<>();
			for (MainResponse.DataBean.ThemeBean.Classify classify : classifyList) {
				listName.add(classify.getClassify_name());
			}
		}
        listviewHolder.mListView.setAdapter(new ArrayAdapter(mActivity,R.layout.item_match_list,listName));
        listviewHolder.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(mActivity,SortActivity.class);
				// Here position is the clicked row in the classify ListView, not the adapter
				// position, and it indexes classifyList directly.
				intent.putExtra("parent_id",classifyList.get(position).getParent_id());
				intent.putExtra("classify_id",classifyList.get(position).getClassify_id());
				mActivity.startActivity(intent);
			}
		});
    }
    private void setStyle_1(ViewHolder viewHolder,  final int position){
        GridViewHolder gridViewHolder = (GridViewHolder)viewHolder;
		gridViewHolder.tvTitle.setText(labels.get(position).getContent_name());
		PhotoLoader.display(mActivity,labels.get(position).getImages(),gridViewHolder.ivCover);
		gridViewHolder.view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				LinkParams link_params = labels.get(position).getLink_params();
				// Link type 1 opens the video details page. Any other type opens the sort page,
				// filtered by the link's classify, parent, label and attribute ids.
				if (link_params.getType()==1){
					intent.setClass(mActivity,VideoDetailsActivity.class);
					intent.putExtra("video_id",link_params.getVideo_id());
					intent.putExtra("video_list_id",link_params.getVideo_list_id());
				}else {
					intent.setClass(mActivity,SortActivity.class);
					intent.putExtra("classify_id",labels.get(position).getLink_params().getClassify_id());
					// parent_id is converted to its String form before it is put into the intent.
					intent.putExtra("parent_id",labels.get(position).getLink_params().getParent_id() + "");
					intent.putExtra("video_label_id",link_params.getVideo_label_id());
					intent.putExtra("video_attribute_id",link_params.getVideo_attribute_id());
				}
				mActivity.startActivity(intent);
			}
		});
    }

	/**
	 * 网格布局
	 */
	private class GridViewHolder extends ViewHolder {

		public ImageView ivCover;
		public TextView tvTitle;

		public GridViewHolder(View itemView) {
			super(itemView);
			ivCover = (ImageView) itemView.findViewById(R.id.ivCover);
			tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
		}
	}

	private class ListViewHolder extends ViewHolder{
		public ListView mListView;
		public ListViewHolder(View itemView) {
			super(itemView);
			mListView = (ListView) itemView.findViewById(R.id.mListView);
		}
	}
}
