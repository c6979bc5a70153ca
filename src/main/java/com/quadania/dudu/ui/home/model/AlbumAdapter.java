package com.quadania.dudu.ui.home.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.resp.inner.NotifySingerPhotoList;
import com.quadania.dudu.core.image.ImageLoader;

import java.util.List;

/**
 * 主播相册横向列表
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	Context context;
	List<NotifySingerPhotoList.PhotosItem> list;
	OnItemClickListener onItemClickListener;

	public AlbumAdapter(Context context, List<NotifySingerPhotoList.PhotosItem> list) {
		this.context = context;
		this.list = list;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ImageView iv = new ImageView(context);
		iv.setLayoutParams(new RecyclerView.LayoutParams(160, 160));
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return new ViewHolder(iv);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		ImageLoader.useGlide(context, list.get(position).url, (ImageView) holder.itemView, R.drawable.ic_home_item_load3);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(holder.getAdapterPosition());
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		ViewHolder(View itemView) {
			super(itemView);
		}
	}
}
