/*
 * Binds a list of ChannelMember records to rows showing a head image, an identity badge, a
 * coloured nickname and optional wealth, VIP and watcher badges. getView reuses recycled rows
 * through a ViewHolder kept in the view tag. Because rows are recycled, it sets every badge's
 * image and visibility on each call, so nothing carries over from the member the row showed
 * before. The drawable arrays map 1-based levels to icons at index level - 1. The package-level
 * helpers repeat those mappings as separate calls and add an asynchronous face-bitmap loader.
 */
package com.quadania.dudu.ui.home.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.req.user.GetFaceFilesReqData;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.image.ImageCacheUtils;
import com.quadania.dudu.ui.module.FaceCacheModule;

import java.util.List;

public class ChannelMemberListAdapter extends BaseAdapter {
	
	/**
	 * The caller's list is stored as given, not copied, so getCount and getItem always read its
	 * current contents.
	 */
	private List<ChannelMember> list;
	private LayoutInflater inflater;
	/**
	 * Takes the inflater from the context once so that getView can inflate rows without another
	 * lookup.
	 */
	public ChannelMemberListAdapter(List<ChannelMember> memList, Context ctx) {
		this.list = memList;
		this.inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// The id is just the position, so an id does not follow a member when the list is
		// reordered.
		return position;
	}
	
	/**
	 * Caches the row's child views so a recycled row skips findViewById when it is bound again.
	 */
	public static class ViewHolder{
		ImageView headIconView;
		ImageView identityView;
		TextView nicknameView;
		ImageView wealthView;
		ImageView vipView;
		ImageView watcherView;
		ImageView sealView;
	}

	/**
	 * Coloured wealth icons for members with a wealth star, 28 entries indexed by wealth level
	 * minus one.
	 */
	private int[] wealth_icon = { R.drawable.dudu_emoji_wealth_1,
			R.drawable.dudu_emoji_wealth_2, R.drawable.dudu_emoji_wealth_3,
			R.drawable.dudu_emoji_wealth_4, R.drawable.dudu_emoji_wealth_5,
			R.drawable.dudu_emoji_wealth_6, R.drawable.dudu_emoji_wealth_7,
			R.drawable.dudu_emoji_wealth_8, R.drawable.dudu_emoji_wealth_9,
			R.drawable.dudu_emoji_wealth_10, R.drawable.dudu_emoji_wealth_11,
			R.drawable.dudu_emoji_wealth_12, R.drawable.dudu_emoji_wealth_13,
			R.drawable.dudu_emoji_wealth_14, R.drawable.dudu_emoji_wealth_15,
			R.drawable.dudu_emoji_wealth_16, R.drawable.dudu_emoji_wealth_17,
			R.drawable.dudu_emoji_wealth_18, R.drawable.dudu_emoji_wealth_19,
			R.drawable.dudu_emoji_wealth_20, R.drawable.dudu_emoji_wealth_21,
			R.drawable.dudu_emoji_wealth_22, R.drawable.dudu_emoji_wealth_23,
			R.drawable.dudu_emoji_wealth_24, R.drawable.dudu_emoji_wealth_25,
			R.drawable.dudu_emoji_wealth_26, R.drawable.dudu_emoji_wealth_27,
			R.drawable.dudu_emoji_wealth_28 };

	/**
	 * Grey counterparts of wealth_icon in the same order, used when the member has no wealth star.
	 */
	private int[] wealth_icon2 = { R.drawable.dudu_emoji_wealth_1_grey,
			R.drawable.dudu_emoji_wealth_2_grey,
			R.drawable.dudu_emoji_wealth_3_grey,
			R.drawable.dudu_emoji_wealth_4_grey,
			R.drawable.dudu_emoji_wealth_5_grey,
			R.drawable.dudu_emoji_wealth_6_grey,
			R.drawable.dudu_emoji_wealth_7_grey,
			R.drawable.dudu_emoji_wealth_8_grey,
			R.drawable.dudu_emoji_wealth_9_grey,
			R.drawable.dudu_emoji_wealth_10_grey,
			R.drawable.dudu_emoji_wealth_11_grey,
			R.drawable.dudu_emoji_wealth_12_grey,
			R.drawable.dudu_emoji_wealth_13_grey,
			R.drawable.dudu_emoji_wealth_14_grey,
			R.drawable.dudu_emoji_wealth_15_grey,
			R.drawable.dudu_emoji_wealth_16_grey,
			R.drawable.dudu_emoji_wealth_17_grey,
			R.drawable.dudu_emoji_wealth_18_grey,
			R.drawable.dudu_emoji_wealth_19_grey,
			R.drawable.dudu_emoji_wealth_20_grey,
			R.drawable.dudu_emoji_wealth_21_grey,
			R.drawable.dudu_emoji_wealth_22_grey,
			R.drawable.dudu_emoji_wealth_23_grey,
			R.drawable.dudu_emoji_wealth_24_grey,
			R.drawable.dudu_emoji_wealth_25_grey,
			R.drawable.dudu_emoji_wealth_26_grey,
			R.drawable.dudu_emoji_wealth_27_grey,
			R.drawable.dudu_emoji_wealth_28_grey };
	
    /**
     * Ordinary VIP badges, 9 entries indexed by VIP level minus one. getView bounds the level by
     * this array's length, so vip_year must stay at least as long.
     */
    private int[] vip_normal = {R.drawable.orange_vip_1,
    		R.drawable.orange_vip_2,R.drawable.orange_vip_3,
    		R.drawable.orange_vip_4, R.drawable.orange_vip_5,
    		R.drawable.orange_vip_6,R.drawable.orange_vip_7,
    		R.drawable.orange_vip_8, R.drawable.orange_vip_9};
    /**
     * Badges for year VIPs (vip_state 3), indexed like vip_normal.
     */
    private int[] vip_year = {R.drawable.red_vip_1,
    		R.drawable.red_vip_2,R.drawable.red_vip_3,
    		R.drawable.red_vip_4, R.drawable.red_vip_5,
    		R.drawable.red_vip_6,R.drawable.red_vip_7,
    		R.drawable.red_vip_8, R.drawable.red_vip_9};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChannelMember member = list.get(position);
        View view = null;
        
        ViewHolder holder;
        // Inflates and looks up child views only when there is no recycled row; otherwise it
        // reuses the row and its holder.
        if(convertView == null){
        	view = inflater.inflate(R.layout.channel_member_list_item, null);
        	holder = new ViewHolder();
        	
        	holder.headIconView = (ImageView)view.findViewById(R.id.channel_mem_head_icon);
        	holder.identityView = (ImageView)view.findViewById(R.id.channel_mem_identity);
        	holder.nicknameView = (TextView)view.findViewById(R.id.channel_mem_nickname);
        	holder.wealthView = (ImageView)view.findViewById(R.id.channel_mem_wealth_level);
        	holder.vipView = (ImageView)view.findViewById(R.id.channel_mem_vip_level);
        	holder.watcherView = (ImageView)view.findViewById(R.id.channel_mem_watcher_level);
        	holder.sealView = (ImageView)view.findViewById(R.id.channel_mem_seal);
        	// The holder stored here is what the reuse branch reads back through getTag.
        	view.setTag(holder);
        }else{
        	view = convertView;
        	holder = (ViewHolder)view.getTag();
        }
		// The head-image URL is the base constant plus the duduId cast to int. account_icon is the
		// placeholder while the image loads.
		ImageCacheUtils.loadImage(Urls.PL_HEADIMG + (int)member.getDuduId(), holder.headIconView,
				R.drawable.account_icon, false);
        
        boolean isYearVip = false;
        boolean isVip = false;
        //vip logic
		if (member.getVip_state() == 3) {
			isYearVip = true;
		} else {
			isYearVip = false;
		}

		if (member.getVip_state() == 0) {
			isVip = false;
		} else {
			isVip = true;
		}
        
        String nickName = member.getNickName();
		// Names are cut to at most 24 characters before styling, so a 30-character name keeps only
		// its first 24.
		if (nickName.length() > 24) {
			nickName = nickName.substring(0, 24);
		}
		// One foreground span covers the whole name: red for any VIP, black otherwise. Setting
		// black explicitly matters because a recycled row may still show a red name.
		SpannableStringBuilder style = new SpannableStringBuilder(nickName);
		if (isVip) {
			style.setSpan(new ForegroundColorSpan(Color.RED), 0, style.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		} else {
			style.setSpan(new ForegroundColorSpan(Color.BLACK), 0, style.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		holder.nicknameView.setText(style);
        
        int sex = member.getSex();
        int power = member.getPower();
        
		// In voice rooms, sex 0 takes the male icons and any other value takes the female ones.
		// Powers 1, 2, 3, 4, 6, 7, 8 and 9 each map to a colour, with 3 and 4 both red. Every
		// other power, including 5 and 0, falls back to white.
		if (!member.isVideo()) {//voice
			if (sex == 0) {
				if (power == 1) {
					holder.identityView.setImageResource(R.drawable.purple_horse_male);
				} else if (power == 2) {
					holder.identityView.setImageResource(R.drawable.yellow_horse_male);
				} else if (power == 3) {
					holder.identityView.setImageResource(R.drawable.red_horse_male);
				} else if (power == 4) {
					holder.identityView.setImageResource(R.drawable.red_horse_male);
				} else if (power == 6) {
					holder.identityView.setImageResource(R.drawable.blue_horse_male);
				} else if (power == 7) {
					holder.identityView.setImageResource(R.drawable.green_horse_male);
				} else if (power == 8) {
					holder.identityView.setImageResource(R.drawable.white_horse_male);
				} else if (power == 9) {
					holder.identityView.setImageResource(R.drawable.orange_horse_male);
				} else {
					holder.identityView.setImageResource(R.drawable.white_horse_male);
				}
			} else {
				if (power == 1) {
					holder.identityView.setImageResource(R.drawable.purple_horse_female);
				} else if (power == 2) {
					holder.identityView.setImageResource(R.drawable.yellow_horse_female);
				} else if (power == 3) {
					holder.identityView.setImageResource(R.drawable.red_horse_female);
				} else if (power == 4) {
					holder.identityView.setImageResource(R.drawable.red_horse_female);
				} else if (power == 6) {
					holder.identityView.setImageResource(R.drawable.blue_horse_female);
				} else if (power == 7) {
					holder.identityView.setImageResource(R.drawable.green_horse_female);
				} else if (power == 8) {
					holder.identityView.setImageResource(R.drawable.white_horse_female);
				} else if (power == 9) {
					holder.identityView.setImageResource(R.drawable.orange_horse_female);
				} else{
					holder.identityView.setImageResource(R.drawable.white_horse_female);
				}
			}
		} else {
			// Video rooms use a shorter mapping: only powers 1, 2 and 6 are distinct, and 6 shows
			// red here but blue in voice rooms. For example, power 3 in a video room shows the
			// white icon.
			if (sex == 0) {
				if (power == 1) {
					holder.identityView.setImageResource(R.drawable.purple_horse_male);
				} else if (power == 2) {
					holder.identityView.setImageResource(R.drawable.yellow_horse_male);
				} else if (power == 6) {
					holder.identityView.setImageResource(R.drawable.red_horse_male);
				} else {
					holder.identityView.setImageResource(R.drawable.white_horse_male);
				}

			} else {
				if (power == 1) {
					holder.identityView.setImageResource(R.drawable.purple_horse_female);
				} else if (power == 2) {
					holder.identityView.setImageResource(R.drawable.yellow_horse_female);
				} else if (power == 6) {
					holder.identityView.setImageResource(R.drawable.red_horse_female);
				} else{
					holder.identityView.setImageResource(R.drawable.white_horse_female);
				}

			}
		}
        
        //wealth
        int wealth_level = member.getWealth_level();
        // Any non-zero wealth_star selects the coloured icon set; zero selects the grey one.
        boolean wealth_star = member.getWealth_star() == 0? false:true;
        // Only levels 1 to 26 are shown; 0, negative levels and levels above 26 hide the icon. For
        // example, level 5 with a star uses wealth_icon[4].
        if (wealth_level > 0 && wealth_level <= 26) {
			holder.wealthView.setVisibility(View.VISIBLE);
			
			if (wealth_star) {
				holder.wealthView.setImageResource(wealth_icon[wealth_level - 1]);
			} else {
				holder.wealthView.setImageResource(wealth_icon2[wealth_level - 1]);
			}
		} else {
			holder.wealthView.setVisibility(View.GONE);
		}
        
        //vip
        if(isVip && member.getVip_level() > 0 && member.getVip_level() <= vip_normal.length){
        	holder.vipView.setVisibility(View.VISIBLE);
			if(isYearVip){
				holder.vipView.setImageResource(vip_year[member.getVip_level()-1]);
			}else{
				holder.vipView.setImageResource(vip_normal[member.getVip_level()-1]);
			}
        }else {
        	holder.vipView.setVisibility(View.GONE);
		}
        
        
        //watcher
        int watcher_level = member.getWatcher_level();
        
        // Watcher badges appear only in video rooms with a positive level. Levels 1 to 3 use the
        // first icon, 4 to 6 the second, 7 to 9 the third and 10 or more the fourth, so level 7
        // shows watcher_level_3.
        if (member.isVideo()) {
			if (watcher_level > 0) {
				holder.watcherView.setVisibility(View.VISIBLE);
				
				if (watcher_level > 0 && watcher_level < 4) {
					holder.watcherView.setImageResource(R.drawable.watcher_level_1);
				} else if (watcher_level > 3 && watcher_level < 7) {
					holder.watcherView.setImageResource(R.drawable.watcher_level_2);
				} else if (watcher_level > 6 && watcher_level < 10) {
					holder.watcherView.setImageResource(R.drawable.watcher_level_3);
				} else if (watcher_level >= 10) {
					holder.watcherView.setImageResource(R.drawable.watcher_level_4);
				} else {
					holder.watcherView.setImageResource(R.drawable.watcher_level_1);
				}

			} else {
				holder.watcherView.setVisibility(View.GONE);
			}

		} else {
			holder.watcherView.setVisibility(View.GONE);
		}
        
		return view;
	}
	
	/**
	 * Applies the same voice-room power and sex mapping that getView uses inline: 3 and 4 share
	 * red, and unlisted powers show white.
	 */
	void setVoiceIdentityView(ImageView view, int power, int sex) {
		if (sex == 0) {
			if (power == 1) {
				view.setImageResource(R.drawable.purple_horse_male);
			} else if (power == 2) {
				view.setImageResource(R.drawable.yellow_horse_male);
			} else if (power == 3) {
				view.setImageResource(R.drawable.red_horse_male);
			} else if (power == 4) {
				view.setImageResource(R.drawable.red_horse_male);
			} else if (power == 6) {
				view.setImageResource(R.drawable.blue_horse_male);
			} else if (power == 7) {
				view.setImageResource(R.drawable.green_horse_male);
			} else if (power == 8) {
				view.setImageResource(R.drawable.white_horse_male);
			} else if (power == 9) {
				view.setImageResource(R.drawable.orange_horse_male);
			} else {
				view.setImageResource(R.drawable.white_horse_male);
			}
		} else {
			if (power == 1) {
				view.setImageResource(R.drawable.purple_horse_female);
			} else if (power == 2) {
				view.setImageResource(R.drawable.yellow_horse_female);
			} else if (power == 3) {
				view.setImageResource(R.drawable.red_horse_female);
			} else if (power == 4) {
				view.setImageResource(R.drawable.red_horse_female);
			} else if (power == 6) {
				view.setImageResource(R.drawable.blue_horse_female);
			} else if (power == 7) {
				view.setImageResource(R.drawable.green_horse_female);
			} else if (power == 8) {
				view.setImageResource(R.drawable.white_horse_female);
			} else if (power == 9) {
				view.setImageResource(R.drawable.orange_horse_female);
			} else{
				view.setImageResource(R.drawable.white_horse_female);
			}
		}
	}
	
	/**
	 * Applies the video-room mapping, where only powers 1, 2 and 6 are distinct and every other
	 * power shows white.
	 */
	void setVideoIdentityView(ImageView view, int power, int sex) {
		if (sex == 0) {
			if (power == 1) {
				view.setImageResource(R.drawable.purple_horse_male);
			} else if (power == 2) {
				view.setImageResource(R.drawable.yellow_horse_male);
			} else if (power == 6) {
				view.setImageResource(R.drawable.red_horse_male);
			} else {
				view.setImageResource(R.drawable.white_horse_male);
			}

		} else {
			if (power == 1) {
				view.setImageResource(R.drawable.purple_horse_female);
			} else if (power == 2) {
				view.setImageResource(R.drawable.yellow_horse_female);
			} else if (power == 6) {
				view.setImageResource(R.drawable.red_horse_female);
			} else{
				view.setImageResource(R.drawable.white_horse_female);
			}
		}
	}
	
	/**
	 * Checks only that the level is positive and then indexes by wealthLevel - 1. Callers must
	 * therefore pass at most 28, the length of both wealth arrays.
	 */
	void setWealthIconView(ImageView view, int wealthLevel, boolean hasStar) {
		if (wealthLevel > 0 ) {
			view.setVisibility(View.VISIBLE);
			
			if (hasStar) {
				view.setImageResource(wealth_icon[wealthLevel - 1]);
			} else {
				view.setImageResource(wealth_icon2[wealthLevel - 1]);
			}
		} else {
			view.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Does no level check, so when isVip is true the caller must pass a vipLevel from 1 to 9 to
	 * stay within the arrays.
	 */
	void setVipView(ImageView view, int vipLevel, boolean isYearVip, boolean isVip) {
		if(isVip){
			view.setVisibility(View.VISIBLE);
			if(isYearVip){
				view.setImageResource(vip_year[vipLevel - 1]);
			}else{
				view.setImageResource(vip_normal[vipLevel - 1]);
			}
        }else {
        	view.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Uses the same watcher bands as getView and hides the view for non-video rooms or levels of
	 * zero or less.
	 */
	void setWatcherView(ImageView view, int watcherLevel, boolean isVideo) {
		if (isVideo) {
			if (watcherLevel > 0) {
				view.setVisibility(View.VISIBLE);
				
				if (watcherLevel > 0 && watcherLevel < 4) {
					view.setImageResource(R.drawable.watcher_level_1);
				} else if (watcherLevel > 3 && watcherLevel < 7) {
					view.setImageResource(R.drawable.watcher_level_2);
				} else if (watcherLevel > 6 && watcherLevel < 10) {
					view.setImageResource(R.drawable.watcher_level_3);
				} else if (watcherLevel >= 10) {
					view.setImageResource(R.drawable.watcher_level_4);
				} else {
					view.setImageResource(R.drawable.watcher_level_1);
				}

			} else {
				view.setVisibility(View.GONE);
			}

		} else {
			view.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Does nothing when faceUrl is null or empty, leaving the view's current image. Otherwise it
	 * asks FaceCacheModule for the face keyed by faceId and faceUrl, and the callback sets
	 * whatever bitmap it returns.
	 */
	void getHeadIcon(final ImageView view, final int faceId,
			final String faceUrl) {
		if (!TextUtils.isEmpty(faceUrl)) {
			FaceCacheModule.getInstance().loadFace(
					new GetFaceFilesReqData.FaceListItem(faceId, faceUrl),
					new FaceCacheModule.OnGetFaceCallback() {

						@Override
						public void onCallback(GetFaceFilesReqData.FaceListItem item, Bitmap bitmap) {
							view.setImageBitmap(bitmap);
						}
					});
		}
	}

}
