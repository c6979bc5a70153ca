/*
 * Shows a ranking of fans for a match, requested through Java2Cpp as a JSON command and cut down
 * to at most twenty rows. onResume sets the status line from the login state and then requests the
 * list. A pull-down requests it again after 200 ms and closes the refresh header once the reply
 * arrives, whether it succeeds or fails. The reply handler replaces the shared fansList array,
 * which FansAdapter reads directly for its count, items and rows, and then notifies the adapter. A
 * clickable span in the reward text opens the rules page, and tapping the status line while logged
 * out offers register or login.
 */
package com.quadania.dudu.ui.match;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.bean.json.DuduJsonUtils;
import com.quadania.dudu.bean.json.ReqJson;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.req.match.MatchReqFansRank;
import com.quadania.dudu.bean.json.req.user.GetFaceFilesReqData;
import com.quadania.dudu.bean.json.resp.match.RtnFansRankListObj;
import com.quadania.dudu.core.jni.Java2Cpp;
import com.quadania.dudu.core.jni.OnCmdAccptCallback2;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.common.DuduCommonFragmentActivity;
import com.quadania.dudu.ui.common.DuduCommonWebFragment;
import com.quadania.dudu.ui.module.FaceCacheModule;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.ui.module.UserModule;
import com.quadania.dudu.widget.CircleImageView;
import com.quadania.dudu.widget.PullDownToRefreshWidget;
import com.quadania.dudu.widget.dialog.SelectDialog;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.log.McLog;

public class FansRankActivity extends DuduActivity {
	/**
	 * Request code passed to startActivityForResult when the reward span opens the rules page.
	 */
	static final int REQ_MATCH_DESC = 101;

	TitleModule titleModule;
	@ViewInject(R.id.fans_rank_listview)
	ListView fansLv;
	@ViewInject(R.id.fans_rank_pull_listview)
	PullDownToRefreshWidget pullDownToRefreshWidget;
	@ViewInject(R.id.tv_fans_me)
	TextView tvFansMe;
	@ViewInject(R.id.fans_reward_tv)
	TextView fansRewardTv;
	FansAdapter fansAdapter;

	/**
	 * Cap on rows kept from a reply; reqData copies only the first FANS_COUNT entries of a longer
	 * list.
	 */
	static final int FANS_COUNT = 20;

	/**
	 * Written by the reply handler and read by FansAdapter; it is replaced as a whole, never
	 * edited in place.
	 */
	RtnFansRankListObj.FansList[] fansList;
	FaceCacheModule faceCacheModule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_fans_rank);

		init();
	}

	private void init() {

		InjectHelper.init(this,this);

		titleModule = new TitleModule(activity, "我是大评委");

		faceCacheModule = FaceCacheModule.getInstance();

		// Starting with an empty array lets getCount return 0 before the first reply; on null it
		// would throw.
		fansList = new RtnFansRankListObj.FansList[0];

		View.OnClickListener l= new View. OnClickListener() {
			@Override
			public void onClick( View v) {
				Intent it = new Intent( activity , DuduCommonFragmentActivity. class );
				DuduCommonWebFragment.DuduCommonWebFragmentRequestParam param = new DuduCommonWebFragment.DuduCommonWebFragmentRequestParam();
				param.fragmentClass = DuduCommonWebFragment. class;
				param.title = "梦响好声音";
				param.assetPath = "html/voiceMatchRules.html";
				param.url = "http://mobile.example/srv/match/android.html";
				param.isFansFragment = true;
				it.putExtra("request_param", param);
				startActivityForResult(it , REQ_MATCH_DESC);
				UIHelper.doGotoAnim(activity);
			}
			};
			// Offsets 8 to 12 (end exclusive) cover the four characters inside the quotes, so
			// changing this text means moving all three spans.
			SpannableString sp = new SpannableString("榜单前20位有\"特殊奖励\"哦！" );
			sp .setSpan( new AbsoluteSizeSpan(17, true ), 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp .setSpan( new UnderlineSpan(), 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp .setSpan( new Clickable(l), 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The span only receives taps when LinkMovementMethod is set on the TextView, as done
			// two lines below.
			fansRewardTv.setClickable(true);
			fansRewardTv.setText(sp);
			fansRewardTv.setMovementMethod(LinkMovementMethod.getInstance());
			
		fansAdapter = new FansAdapter(context);

		fansLv.setAdapter(fansAdapter);
		pullDownToRefreshWidget.setOnHeaderRefreshListener(headerRefreshListener);
		pullDownToRefreshWidget.setHeadStrs("下拉刷新最新榜单…", "松开以刷新…", "刷新中…");

		tvFansMe.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toLogin();
			}
		});
	}
	
	/**
	 * ClickableSpan's abstract onClick(View) has the same signature as View.OnClickListener's, so
	 * this one method satisfies both and just forwards to the wrapped listener.
	 */
	class Clickable extends ClickableSpan implements View.OnClickListener {
		private final View.OnClickListener mListener ;
		public Clickable( View.OnClickListener l ) {
		        mListener = l;
		    }

		    @Override
		    public void onClick( View v) {
		        mListener.onClick(v);
		    }
		}

	@Override
	protected void onResume() {
		super. onResume();
		// Gives a default status text before the reply; a successful reply may then replace it
		// with the user's vote count and rank.
		if (!UIHelper.checkLogin()) {
			tvFansMe.setText("您还未登陆，点击即可登陆");
			tvFansMe.setClickable(true);
		} else {
			tvFansMe.setClickable(false);
			tvFansMe.setText("您还没有投过票哦，投一票试试吧");
		}
		// Requesting on every resume also reloads the list after returning from login, register or
		// the rules page.
		reqData(false);
	}
	
	PullDownToRefreshWidget.OnHeaderRefreshListener headerRefreshListener = new PullDownToRefreshWidget.OnHeaderRefreshListener() {

		@Override
		public void onHeaderRefresh(PullDownToRefreshWidget view) {
			// The request starts 200 ms after the pull gesture; the header stays in its refreshing
			// state until reqData completes it.
			pullDownToRefreshWidget.postDelayed(new Runnable() {

				@Override
				public void run() {
					reqData(true);
				}
			}, 200);
		}
	};

	/**
	 * isRefresh is true only for pull-down requests and decides whether the header must be
	 * completed in the callback.
	 */
	private void reqData(final boolean isRefresh) {
		MatchReqFansRank fansRank = new MatchReqFansRank();
		ReqJson reqJson = fansRank.makeReqJson();
		Java2Cpp.getInstance().sendJsonObj(reqJson, new OnCmdAccptCallback2() {

			@Override
			public void onRespJson(RespJson respJson) {
				// Failure codes are logged; on failure the previous list stays, and a pull-down
				// refresh shows a short notice and completes its header.
				if (respJson.isSuccess()) {
					RtnFansRankListObj obj = DuduJsonUtils.respJson2JsonObj(respJson, RtnFansRankListObj.class);
					int length = obj.fansList.length;
					if (UIHelper.checkLogin()) {
						tvFansMe.setClickable(false);
						for (int i = 0; i < length; i++) {
							// The current user is found by matching FansId to the logged-in id; if
							// no entry matches, the loop ends without a break and the text set in
							// onResume stays. For TicksNum 3 and ranking 5 the text reads
							// 您已投3票，目前排名第5.
							if (obj.fansList[i].FansId == UserModule.getInstance().getDuduId()) {
								if (obj.fansList[i].TicksNum > 0) {
									tvFansMe.setText("您已投" + obj.fansList[i].TicksNum + "票，目前排名第" + obj.fansList[i].getRanking());
								} else {
									tvFansMe.setText("您还没有投过票哦，投一票试试吧");
								}
								break;
							}
						}
					} else {
						tvFansMe.setText("您还未登陆，点击即可登陆");
						tvFansMe.setClickable(true);
					}
					// A reply with 12 entries is copied whole; one with 35 keeps entries 0 to 19.
					if (length <= FANS_COUNT) {
						fansList = new RtnFansRankListObj.FansList[length];
						System.arraycopy(obj.fansList, 0, fansList, 0, length);
					} else {
						fansList = new RtnFansRankListObj.FansList[FANS_COUNT];
						System.arraycopy(obj.fansList, 0, fansList, 0, FANS_COUNT);
					}
					// Must follow the reassignment of fansList, since getCount and getView read
					// the array directly.
					fansAdapter.notifyDataSetChanged();
					if (isRefresh) {
						pullDownToRefreshWidget.onHeaderRefreshComplete();
					}
				} else if (respJson.retCode == 1) {
					McLog.e("活动未开启");
				} else if (respJson.retCode == 2) {
					McLog.e("活动已结束 ");
				} else if (respJson.retCode == 3) {
					McLog.e("参数不正确");
				} else if (respJson.retCode == 255) {
					McLog.e("未知错误");
				} else {
					McLog.e("未取到列表信息");
				}
				// Runs for every failure code, after the matching log line above, so a pull-down
				// never stays stuck in its refreshing state.
				if (!respJson.isSuccess() && isRefresh) {
					Toast.makeText(activity, "未取到列表信息", Toast.LENGTH_SHORT).show();
					pullDownToRefreshWidget.onHeaderRefreshComplete();
				}
			}
		});
	}

	private void toLogin() {
		// The first button registers with request code 301 and the second logs in with 302; every
		// button dismisses the dialog first.
		SelectDialog sd = new SelectDialog(activity, "注册", "登录", "取消");
		sd.setOnSelectCallback(new SelectDialog.OnSelectCallBack() {
			@Override
			public void onSelectFirst(SelectDialog dialog) {
				dialog.getDialog().dismiss();
				UIHelper.gotoRegister(activity, 301);
			}

			@Override
			public void onSelectSecond(SelectDialog dialog) {
				dialog.getDialog().dismiss();
				UIHelper.gotoLogin(activity, 302);
			}

			@Override
			public void onSelectCancel(SelectDialog dialog) {
				dialog.getDialog().dismiss();
			}
		});
		Dialog dialog = sd.create();
		dialog.show();
	}

	public class FansAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		Context mContext;

		public FansAdapter(Context context) {
			mContext = context;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {

			// The count follows whatever array fansList holds at the time, so it changes only
			// after reqData reassigns it and notifies.
			return fansList.length;
		}

		@Override
		public Object getItem(int position) {
			return fansList[position];
		}

		@Override
		public long getItemId(int position) {
			// Uses the fan's id as the row id rather than the position.
			return fansList[position].FansId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AuditionViewHolder viewHolder = null;
			// New rows are inflated once and keep their holder in the tag; recycled rows reuse the
			// holder and skip the findViewById calls.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_fans_rank_lv, null);
				viewHolder = new AuditionViewHolder();
				viewHolder.tvRank = (TextView) convertView.findViewById(R.id.tv_fans_rank);
				viewHolder.ivRank = (ImageView) convertView.findViewById(R.id.iv_fans_rank);
				viewHolder.ivHead = (CircleImageView) convertView.findViewById(R.id.iv_fans_head);
				viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_fans_name);
				viewHolder.tvTicket = (TextView) convertView.findViewById(R.id.tv_fans_ticket);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (AuditionViewHolder) convertView.getTag();
			}
			// Ranks 1 to 3 show a medal image and hide the number; any other rank shows the
			// number. Each branch sets both visibilities, because a recycled row may still hold
			// the other state.
			if (fansList[position].getRanking() == 1) {
				viewHolder.ivRank.setImageResource(R.drawable.match_gold);

				viewHolder.ivRank.setVisibility(View.VISIBLE);
				viewHolder.tvRank.setVisibility(View.GONE);
			} else if (fansList[position].getRanking() == 2) {
				viewHolder.ivRank.setImageResource(R.drawable.match_silver);

				viewHolder.ivRank.setVisibility(View.VISIBLE);
				viewHolder.tvRank.setVisibility(View.GONE);
			} else if (fansList[position].getRanking() == 3) {
				viewHolder.ivRank.setImageResource(R.drawable.match_copper);

				viewHolder.ivRank.setVisibility(View.VISIBLE);
				viewHolder.tvRank.setVisibility(View.GONE);
			} else {
				viewHolder.tvRank.setText(fansList[position].getRanking() + "");

				viewHolder.ivRank.setVisibility(View.GONE);
				viewHolder.tvRank.setVisibility(View.VISIBLE);
			}

			// The head view is tagged with this row's face item, and the same item and id go to
			// the load callback; FansId is narrowed to int for both.
			GetFaceFilesReqData.FaceListItem fli = new GetFaceFilesReqData.FaceListItem((int) fansList[position].FansId, fansList[position].FaceFile);
			viewHolder.ivHead.setTag(fli);
			faceCacheModule.loadFace(fli, new MatchActivity.OnGetMatchFaceCallback(viewHolder.ivHead, fli, (int) fansList[position].FansId));
			// The rank text is set for every row, including medal rows where it is hidden.
			viewHolder.tvRank.setText(fansList[position].getRanking() + "");
			viewHolder.tvName.setText(fansList[position].NickName);
			viewHolder.tvTicket.setText(fansList[position].TicksNum  + "");

			return convertView;
		}
	}

	/**
	 * Caches the row's child views so getView does not look them up again on each bind.
	 */
	static class AuditionViewHolder {
		public TextView tvRank;
		public ImageView ivRank;
		public CircleImageView ivHead;
		public TextView tvName;
		public TextView tvTicket;
	}
}
