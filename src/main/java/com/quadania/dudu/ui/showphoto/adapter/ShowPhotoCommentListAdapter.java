/*
 * Lists every comment on a photo with avatar, nickname, formatted time and emoji-parsed text, and
 * lets the photo's owner delete comments. For a performer whose UID equals anchorId, a long press
 * on a row opens a confirm dialog, and confirming sends a delete request. A zero response code
 * removes the item from the list, refreshes the rows and rewrites the commentNum label. The list
 * is held by reference, so removals also change the caller's list. One progress dialog is created
 * lazily and reused across deletes.
 */
package com.quadania.dudu.ui.showphoto.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quadania.dudu.R;
import com.quadania.dudu.bean.entity.channel.ShowPhotoItemInfo;
import com.quadania.dudu.bean.json.resp.showphoto.ShowDetailRespObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.module.emoji.ImEmojiUtil;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.UtilDateTime;
import com.quadania.dudu.util.UtilText;
import com.quadania.dudu.widget.CircleImageView;
import com.quadania.dudu.widget.dialog.DuduProgressDialog;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.util.HashMap;
import java.util.List;

public class ShowPhotoCommentListAdapter extends BaseAdapter {
	Dialog loadDialog;
	Context context;
	List<ShowPhotoItemInfo.CommentList> list;
	int anchorId;//主播id
	private LayoutInflater inflater;
	TextView commentNum;
	public ShowPhotoCommentListAdapter(Context context, List<ShowPhotoItemInfo.CommentList> list,int anchorId,TextView commentNum) {
		this.context = context;
		this.list = list;
		this.anchorId = anchorId;
		inflater = LayoutInflater.from(context);
		this.commentNum = commentNum;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_sp_comment_list, null);
			vh.faceImg = (CircleImageView) convertView.findViewById(R.id.spc_face);
			vh.nickName = (TextView) convertView.findViewById(R.id.spc_nickname);
			vh.sendTime = (TextView) convertView.findViewById(R.id.spc_time);
			vh.commentText = (TextView) convertView.findViewById(R.id.spc_text);
			vh.type = (ImageView) convertView.findViewById(R.id.spc_type);
			vh.mLayout = (LinearLayout) convertView.findViewById(R.id.item_parentLayout);
			convertView.setTag(vh);
		}else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		ImageLoader.useGlide(context, Urls.PL_HEADIMG + list.get(position).senderId
				, vh.faceImg);
		vh.nickName.setText(list.get(position).senderNickName);
		vh.sendTime.setText(UtilDateTime.formatTime2String(list.get(position).time));
		// A receiverId of 0 marks a top-level comment. Otherwise the text is prefixed with the
		// receiver, e.g. "回复 Bo : hi", and emoji parsing runs over the whole string.
		if (list.get(position).receiverId == 0) {
			vh.commentText.setText(ImEmojiUtil.parseFaceMessage2(list.get(position).text));
		}else {
			String content = "回复 " + list.get(position).receiverNickName + " : " + list.get(position).text;
			vh.commentText.setText(ImEmojiUtil.parseFaceMessage2(content));
		}
        // This is set on every bind so a recycled row never keeps the icon of a previous one.
        // INVISIBLE keeps the icon's space, so the layout does not shift between rows.
        vh.type.setVisibility(list.get(position).senderType == 2 ? View.VISIBLE : View.INVISIBLE);
		// Deleting is wired only when the current user is a performer (isPerformer == 1) and their
		// UID equals anchorId. The listener captures this position; after a delete,
		// notifyDataSetChanged rebinds the rows and replaces the listeners.
		if (CurrentUserInfo.getCurrentUserInfo().isPerformer == 1&&anchorId == CurrentUserInfo.getUID()) {
			vh.mLayout.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					showDeleteDialog(list.get(position).commentId,position);
					return true;
				}
			});
		}
		return convertView;
	}



	/**
	 * The dialog uses a custom layout instead of the builder's buttons, so each choice is a plain
	 * TextView click that dismisses the dialog itself. Only the delete choice goes on to
	 * commitDeleteComment with the captured id and position.
	 */
	private void showDeleteDialog(final int commentId,final int position) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		View view = LayoutInflater.from(context).inflate(R.layout.showpai_delete_dialog,null);
		TextView mTvDelete = (TextView)view.findViewById(R.id.showpai_comment_delete);
		TextView mTvCancel = (TextView)view.findViewById(R.id.showpai_comment_cancel);
		dialog.setView(view);
		final AlertDialog mAlertDialog = dialog.create();
		mAlertDialog.show();
		mTvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAlertDialog.dismiss();
			}
		});
		mTvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    mAlertDialog.dismiss();
				commitDeleteComment(commentId,position);
			}
		});
	}

	/**
	 * Shows the progress dialog, then queues the request on the Volley queue. The parameters are
	 * encoded into the URL by UtilText.httpBuildQuery, and uid carries the same duDuId value as
	 * duduId. Both listeners dismiss the progress dialog, so it closes whether the server answers
	 * or the request fails.
	 */
	private void commitDeleteComment(int commentId, final int position) {
		showDuduProgressDialog();
		HashMap<String, String> params = new HashMap<>();
		params.put("duduId", CurrentUserInfo.getCurrentUserInfo().duDuId + "");
		params.put("commentId",commentId + "");
		params.put("uid", CurrentUserInfo.getCurrentUserInfo().duDuId + "");
		params.put("token", CurrentUserInfo.getCurrentUserInfo().strToken + "");


		GsonRequest<ShowDetailRespObj> gsonRequest = new GsonRequest<>(UtilText.httpBuildQuery(Urls.SP_DELETECOMMENT, params),ShowDetailRespObj.class,
				new Response.Listener<ShowDetailRespObj>() {
					@Override
					public void onResponse(ShowDetailRespObj response) {
						// Only code 0 counts as success. The item at the captured position is
						// removed before notifyDataSetChanged; deleting one of five comments
						// leaves the label reading "评论 4".
						if (response.code == 0) {
							list.remove(position);
							notifyDataSetChanged();
							commentNum.setText("评论 " + list.size());
							Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
						}
						dismissDuduProgressDialog();
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dismissDuduProgressDialog();
						Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
					}
				});

		VolleyUtil.getInstance(context).getRequestQueue().add(gsonRequest);

	}

	/**
	 * The dialog is created on first use and reused afterwards, so repeated deletes share one
	 * dialog with a fixed deleting message.
	 */
	void showDuduProgressDialog() {
		if (loadDialog == null)
			loadDialog = DuduProgressDialog.makeDuduProgressDialog(context, "正在删除...");
		loadDialog.show();
	}

	/**
	 * The null check covers a dismiss before any dialog was created.
	 */
	void dismissDuduProgressDialog() {
		if (loadDialog != null) {
			loadDialog.dismiss();
		}
	}

	public class ViewHolder{
		CircleImageView faceImg;
		TextView nickName;
		TextView sendTime;
		TextView commentText;
		ImageView type;
		LinearLayout mLayout;
	}
}
