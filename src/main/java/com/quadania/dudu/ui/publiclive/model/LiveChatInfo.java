/*
 * Turns live-room events (chat messages, gifts, welcomes, system notices, likes, follows, awards
 * and guard sign-ups) into styled lines of text. Each static parse method copies fields from a
 * response object or its arguments into a new LiveChatInfo, sets its type and then calls
 * getChatText, so the fields must be filled before that call. getChatText writes placeholder words
 * such as "wealth", "scene", "free" and "system" into the text. It covers those words with
 * ImageSpans for the wealth badge, gift picture or system icon, and colours the name and body with
 * ForegroundColorSpans. The result lands in realText, and a priced gift also gets a second line
 * with its value in singerRealText.
 */
package com.quadania.dudu.ui.publiclive.model;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.bean.json.resp.inner.NotifyUserJoinChannelRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvPresentSingerSceneRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvPublicChatRespObj;
import com.quadania.dudu.core.image.ImageCacheUtils;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.core.image.ImageLoaderItem;
import com.quadania.dudu.module.emoji.DuduEmojiRes;
import com.quadania.dudu.module.emoji.DuduEmojiWealthRes;
import com.quadania.dudu.module.emoji.DuduLiveSceneHelper;
import com.quadania.dudu.module.emoji.DuduSceneHelper;
import com.quadania.dudu.module.emoji.EmojiItemInfo;
import com.quadania.dudu.ui.publiclive.module.animation.LiveAnimModule;

import java.util.List;
import java.util.Random;

public class LiveChatInfo {
	/**
	 * Chooses the branch of getChatText that formats the line.
	 */
	public enum InfoType {
		Msg, Gift, Welcome, Notify, Free, Follow, Award, Guard,
		Guard_Notify,
		Task_Notify,
	}

	public InfoType type;
	public int duduId;
	/**
	 * Zero means no badge: getChatText builds the badge image only when this is non-zero, looking
	 * it up together with wealthStar.
	 */
	public int wealthLevel;
	public int wealthStar;
	public String name;
	/**
	 * Meaning depends on type: the chat message for Msg, the notice for Notify, the scene names
	 * for Award and the singer's name for Guard.
	 */
	public String text;
	public int sceneId;
	public String sceneName;
	/**
	 * Gift count; it is shown in the wording and multiplied by the scene's live price for the
	 * value line.
	 */
	public int sceneNum;
	/**
	 * Set on every getChatText call, replacing any earlier value.
	 */
	public CharSequence realText;
	/**
	 * Gift line plus its value in 嘟币; set only for Gift when the scene has a non-zero live price,
	 * otherwise left as it was (null on a new instance).
	 */
	public CharSequence singerRealText;
	/**
	 * Holds the role argument passed to the parse methods.
	 */
	public int flag;
	/**
	 * Filled only by parseMsgObj, from the raw chat text.
	 */
	public DuduEmojiRes.SpecialEmojiInfo specialEmojiInfo;
	
	public boolean isColorBg;
	
	/*
	 * 欢迎用语后缀
	 */
	String[] welcomeSuffix = { 
			"来捧场了，大家欢迎！", 
			"闪亮登场，鼓掌鼓掌~", 
			"进入了直播间~",
			"悄悄进来了，请撩一下",
			"冒泡了",
			"大驾光临，板凳入座",  
	};

	/**
	 * The full message is kept in text because getChatText maps emoji positions within it onto the
	 * finished line.
	 */
	public static LiveChatInfo parseMsgObj(RecvPublicChatRespObj obj,int role) {
		LiveChatInfo info = new LiveChatInfo();
		info.type = InfoType.Msg;
		info.duduId = obj.srcDuDuID;
		info.wealthLevel = obj.srcWealthLevel;
		info.wealthStar = obj.srcWealthStar;
		info.wealthStar = obj.srcWealthStar;
		info.name = obj.srcDisplayName;
		info.text = obj.text;
		info.flag = role;
		info.specialEmojiInfo = DuduEmojiRes.getSpecialEmojiInfo(obj.text);
		info.getChatText();
		return info;
	}

	/**
	 * sceneId selects the picture and the live price; sceneNum and sceneName make up the wording.
	 */
	public static LiveChatInfo parseGiftObj(RecvPresentSingerSceneRespObj obj,int role) {
		LiveChatInfo info = new LiveChatInfo();
		info.type = InfoType.Gift;
		info.duduId = obj.presenterId;
		info.wealthLevel = obj.srcWealthLevel;
		info.wealthStar = obj.srcWealthStar;
		info.name = obj.presenterName;
		info.sceneName = obj.sceneName;
		info.sceneNum = obj.sceneNum;
		info.sceneId = obj.sceneId;
		info.flag = role;
		info.getChatText();
		return info;
	}

	/**
	 * userID is narrowed to int by the cast.
	 */
	public static LiveChatInfo parseWelcomeObj(NotifyUserJoinChannelRespObj obj,int role) {
		LiveChatInfo info = new LiveChatInfo();
		info.type = InfoType.Welcome;
		info.duduId = (int) obj.userID;
		info.wealthLevel = obj.wealthLevel;
		info.wealthStar = obj.wealthStar;
		info.name = obj.channelNickName;
		info.flag = role;
		info.getChatText();
		return info;
	}

	/**
	 * Notices have no sender, so wealthLevel stays 0 and no badge is drawn.
	 */
	public static LiveChatInfo parseNotifyObj(String text) {
		LiveChatInfo info = new LiveChatInfo();
		info.type = InfoType.Notify;
		info.text = text;
		info.getChatText();
		return info;
	}

	public static LiveChatInfo parseFreeObj(int wealthlevel, int wealthstar, String userName, int role) {
		LiveChatInfo info = new LiveChatInfo();
		info.type = InfoType.Free;
		info.name = userName;
		info.wealthLevel = wealthlevel;
		info.wealthStar = wealthstar;
		info.flag = role;
		info.getChatText();
		return info;
	}

	public static LiveChatInfo parseFollowObj(int wealthlevel, int wealthstar, String userName, int role) {
		LiveChatInfo info = new LiveChatInfo();
		info.type = InfoType.Follow;
		info.name = userName;
		info.wealthLevel = wealthlevel;
		info.wealthStar = wealthstar;
		info.flag = role;
		info.getChatText();
		return info;
	}

	/**
	 * No wealth level is set, so award lines never show a badge.
	 */
	public static LiveChatInfo parseAwardObj(String userName, String sceneNames) {
		LiveChatInfo info = new LiveChatInfo();
		info.type = InfoType.Award;
		info.name = userName;
		info.text = sceneNames;
		info.getChatText();
		return info;
	}

	/**
	 * The singer name goes into text, which the Guard branch places just before the closing words.
	 */
	public static LiveChatInfo parseGuardObj(LiveGuardInfo mGuardInfo) {
		LiveChatInfo info = new LiveChatInfo();
		info.type = InfoType.Guard;
		info.name = mGuardInfo.userName;
		info.text = mGuardInfo.singerName;
		info.wealthLevel = mGuardInfo.wealthLevel;
		info.wealthStar = mGuardInfo.wealthStar;
		info.getChatText();
		return info;
	}
	
	/**
	 * Rebuilds the line from the current fields on each call. The placeholder words are exactly as
	 * long as the index ranges of their spans, so changing any of those literals means changing
	 * the matching offsets.
	 */
	public void getChatText() {
		Drawable wealthDrawable = null;
		ImageSpan chatWealthSpan = null;
		SpannableStringBuilder builder = new SpannableStringBuilder();
		// The badge span is built once here and used by whichever branch puts "wealth" at the
		// start; an ImageSpan over indices 0 to 6 draws the drawable in place of those six
		// characters.
		if (wealthLevel != 0) {
			wealthDrawable = AppContext.getInstance().getResources()
					.getDrawable(DuduEmojiWealthRes.getWealthRes(wealthLevel, wealthStar));
			wealthDrawable.setBounds(0, 0, wealthDrawable.getIntrinsicWidth(), wealthDrawable.getIntrinsicHeight());
			chatWealthSpan = new ImageSpan(wealthDrawable);
		}

		if (type == InfoType.Msg) {
			// name.length() is used below, so name must be non-null. Example: name "Ann", text
			// "hi" gives "Ann : hi"; with a badge it becomes "wealthAnn : hi", the name is
			// coloured from 6 to 9 and the rest is white from 9.
			String preString = name + " : " + text;// (1)名字:
			SpannableString info = null;
			if (chatWealthSpan != null) {
				info = new SpannableString("wealth" + preString);
				info.setSpan(chatWealthSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				ForegroundColorSpan bgColorSpan = new ForegroundColorSpan(Color.parseColor("#a7d8f9"));
				info.setSpan(bgColorSpan, 6, name.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ForegroundColorSpan fgColorSpan = new ForegroundColorSpan(Color.parseColor("#ffffff"));
				info.setSpan(fgColorSpan, name.length() + 6, info.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				info = new SpannableString(preString);

				ForegroundColorSpan bgColorSpan = new ForegroundColorSpan(Color.parseColor("#a7d8f9"));
				info.setSpan(bgColorSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ForegroundColorSpan fgColorSpan = new ForegroundColorSpan(Color.parseColor("#ffffff"));
				info.setSpan(fgColorSpan, name.length(), info.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// Emoji positions are relative to text, and text sits at the end of info, so
			// info.length() - text.length() is the offset; end is inclusive, hence the +1.
			// Example: info "wealthAnn : hi" (14 chars) and text "hi" give offset 12, so begin 0
			// and end 1 map to 12 to 14.
			List<EmojiItemInfo> list = EmojiItemInfo.parse(text);
			for(EmojiItemInfo para : list){
				Drawable drawable_emoji = AppContext.getInstance().getResources().getDrawable(para.resId);
				drawable_emoji.setBounds(0, 0, drawable_emoji.getIntrinsicWidth(),  drawable_emoji.getIntrinsicHeight());  
				ImageSpan image_emoji = new ImageSpan(drawable_emoji, ImageSpan.ALIGN_BOTTOM);
				info.setSpan(image_emoji, info.length() - text.length() + para.begin,
					info.length() - text.length() + para.end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);			
			}

			builder.append(info);
		} else if (type == InfoType.Gift) {
			// The same URL, with the trailing underscore, goes to both the cache lookup and the
			// load request.
			String url = DuduSceneHelper.getInstance().getSceneImageUrl(sceneId)+"_";
			Bitmap bitmap = ImageCacheUtils.decodeUrl(url);  
			// On a cache miss a load is queued with no callback, and this line is still built at
			// once with the null bitmap.
			if(null == bitmap)
			{
				ImageLoaderItem item = new ImageLoaderItem(url,sceneId);
				ImageLoader.getInstance().loadImage(item, null);
			}
			Drawable drawable_scene = new BitmapDrawable(AppContext.getInstance().getResources(), bitmap);
			// Fixed 46 by 46 bounds, unlike the badge, which uses the drawable's own size.
			drawable_scene.setBounds(0, 0, 46, 46);  
			ImageSpan image_scene = new ImageSpan(drawable_scene, ImageSpan.ALIGN_BOTTOM);

            // The trailing "scene" is 5 characters and is covered by the picture span from
            // length-5 to length. Example: "Ann", 3, "Rose" gives "Ann 送了3个Rosescene" (17 chars),
            // so the picture spans 12 to 17.
            String preString = name + " 送了" + sceneNum + "个" + sceneName+"scene";
			SpannableString info = null;
			if (chatWealthSpan != null) {
				info = new SpannableString("wealth" + preString);				
				info.setSpan(chatWealthSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				ForegroundColorSpan bgColorSpan = new ForegroundColorSpan(Color.parseColor("#a7d8f9"));
				info.setSpan(bgColorSpan, 6, name.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ForegroundColorSpan fgColorSpan = new ForegroundColorSpan(Color.parseColor("#ffdb31"));
				info.setSpan(fgColorSpan, name.length() + 6, info.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);		
				info.setSpan(image_scene, info.length() - 5, info.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				info = new SpannableString(preString);				

				ForegroundColorSpan bgColorSpan = new ForegroundColorSpan(Color.parseColor("#a7d8f9"));
				info.setSpan(bgColorSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ForegroundColorSpan fgColorSpan = new ForegroundColorSpan(Color.parseColor("#ffdb31"));
				info.setSpan(fgColorSpan, name.length(), info.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);		
				info.setSpan(image_scene, info.length() - 5, info.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
                        
            builder.append(info);

            // Only scenes with a non-zero live price get the value line; otherwise singerRealText
            // keeps its previous value.
            if (DuduLiveSceneHelper.getInstance().getLiveScenePrice(sceneId) != 0) {
	            SpannableStringBuilder singerBuilder = new SpannableStringBuilder();	            
				singerBuilder.append(info);

				// sceneNum times the price is an int product, and the division by 100.0 makes it a
				// double. Example: 3 gifts at 150 give 450 / 100.0 = 4.5, shown as "价值4.5嘟币"; a
				// total of 200 prints as 2.0.
				SpannableString singerPrice = new SpannableString("价值"+sceneNum * DuduLiveSceneHelper.getInstance().getLiveScenePrice(sceneId) / 100.0+"嘟币");
				ForegroundColorSpan priceGcolorSpan = new ForegroundColorSpan(Color.parseColor("#f86331"));
				singerPrice.setSpan(priceGcolorSpan, 0, singerPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				singerBuilder.append(singerPrice);

				singerRealText = singerBuilder;                
                
            }
		} else if (type == InfoType.Welcome) {
			Drawable drawable_sys = AppContext.getInstance().getResources().getDrawable(R.drawable.ic_system);
			drawable_sys.setBounds(0, 0, drawable_sys.getIntrinsicWidth(), drawable_sys.getIntrinsicHeight());

			SpannableString preString = null;
			if (chatWealthSpan != null) {
				// No separate name colour here: one colour runs from 0 to the end, placeholder
				// included, under the badge image.
				preString = new SpannableString("wealth" + name + getRandomWelcomeSuffix());
				preString.setSpan(chatWealthSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);								
				ForegroundColorSpan bgColorSpan = new ForegroundColorSpan(Color.parseColor("#a7d8f9"));
				preString.setSpan(bgColorSpan, 0, preString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				preString = new SpannableString(name + getRandomWelcomeSuffix());
				ForegroundColorSpan bgColorSpan = new ForegroundColorSpan(Color.parseColor("#a7d8f9"));
				preString.setSpan(bgColorSpan, 0, preString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			
			builder.append(preString);

		}
		else if (type == InfoType.Notify) {
			
			Drawable drawable_sys = AppContext.getInstance().getResources().getDrawable(R.drawable.ic_system);
			drawable_sys.setBounds(0, 0, drawable_sys.getIntrinsicWidth(), drawable_sys.getIntrinsicHeight());
			ImageSpan image_sys = new ImageSpan(drawable_sys);
			
			// Example: text "hello" gives "system hello"; the icon covers 0 to 6 ("system") and
			// the green colour runs from 6, the space, to the end.
			SpannableString preString = new SpannableString("system " + text);
			ForegroundColorSpan bgColorSpan = new ForegroundColorSpan(Color.parseColor("#a8ffb0"));
			preString.setSpan(bgColorSpan, 6, preString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			preString.setSpan(image_sys, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			builder.append(preString);
		}else if (type == InfoType.Free) {
			// 送的东西所对应的scene
			Random ra = new Random();
            // nextInt(5) yields 0 to 4, so a random one of five picture indexes is chosen for each
            // entry.
            Drawable drawable_scene = AppContext.getInstance().getResources()
                    .getDrawable(LiveAnimModule.getRandomSceneRes(ra.nextInt(5)));
            drawable_scene.setBounds(0, 0, 46, 46);  
            ImageSpan image_scene = new ImageSpan(drawable_scene);
			
			SpannableString preString = null;
			if (chatWealthSpan != null) {
				// The trailing "free" (4 characters) is covered by the picture span from length-4
				// to length. Example without a badge: "Ann 为主播点赞 free" is 14 characters, so the
				// picture spans 10 to 14.
				preString = new SpannableString("wealth" + name + " 为主播点赞 free");
				preString.setSpan(chatWealthSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				preString.setSpan(image_scene, preString.length() - 4, preString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				ForegroundColorSpan bgColorSpan = new ForegroundColorSpan(Color.parseColor("#a7d8f9"));
				preString.setSpan(bgColorSpan, 6, name.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ForegroundColorSpan fgColorSpan = new ForegroundColorSpan(Color.parseColor("#f86331"));
				preString.setSpan(fgColorSpan, name.length() + 6, preString.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				preString = new SpannableString(name + " 为主播点赞 free");
				preString.setSpan(image_scene, preString.length() - 4, preString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);								

				ForegroundColorSpan bgColorSpan = new ForegroundColorSpan(Color.parseColor("#a7d8f9"));
				preString.setSpan(bgColorSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ForegroundColorSpan fgColorSpan = new ForegroundColorSpan(Color.parseColor("#f86331"));
				preString.setSpan(fgColorSpan, name.length(), preString.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			
			builder.append(preString);

		}else if (type == InfoType.Follow) {
			SpannableString preString = null;
			if (chatWealthSpan != null) {
				preString = new SpannableString("wealth" + name + " 成为了主播的粉丝");
				preString.setSpan(chatWealthSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				ForegroundColorSpan bgColorSpan = new ForegroundColorSpan(Color.parseColor("#a7d8f9"));
				preString.setSpan(bgColorSpan, 6, name.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ForegroundColorSpan fgColorSpan = new ForegroundColorSpan(Color.parseColor("#ffdb31"));
				preString.setSpan(fgColorSpan, name.length() + 6, preString.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				preString = new SpannableString(name + " 成为了主播的粉丝");

				ForegroundColorSpan bgColorSpan = new ForegroundColorSpan(Color.parseColor("#a7d8f9"));
				preString.setSpan(bgColorSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ForegroundColorSpan fgColorSpan = new ForegroundColorSpan(Color.parseColor("#ffdb31"));
				preString.setSpan(fgColorSpan, name.length(), preString.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			
			builder.append(preString);
		}else if (type == InfoType.Award) {
			Drawable drawable_sys = AppContext.getInstance().getResources().getDrawable(R.drawable.ic_system);
			drawable_sys.setBounds(0, 0, drawable_sys.getIntrinsicWidth(), drawable_sys.getIntrinsicHeight());
			ImageSpan image_sys = new ImageSpan(drawable_sys);
			
			// "system " is 7 characters and "恭喜 " adds 3, so the name starts at index 10 while the
			// icon covers only the first six. Example: name "Ann" is coloured from 10 to 13.
			SpannableString preString = new SpannableString("system " + "恭喜 "+name+" 获得 "+text);
			preString.setSpan(image_sys, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);					
			ForegroundColorSpan sy = new ForegroundColorSpan(Color.parseColor("#ffffff"));
			// White is laid over the whole line first; the name and text colours are set
			// afterwards on parts of it.
			preString.setSpan(sy, 0, preString.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ForegroundColorSpan in = new ForegroundColorSpan(Color.parseColor("#77e5d2"));
			preString.setSpan(in, 10, name.length()+10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ForegroundColorSpan int_text = new ForegroundColorSpan(Color.parseColor("#77e5d2"));
			// text is the last piece, so its span starts at length minus text.length(); text must
			// be non-null.
			preString.setSpan(int_text, preString.length()-text.length(), preString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);		
			builder.append(preString);
		}else if(type == InfoType.Guard){
			SpannableString preString = null;
			if (chatWealthSpan != null) {
				// The closing "的守护者!" is 5 characters, so text ends at length-5, and the red span
				// from length-4 to length-1 covers "守护者" while "!" stays white. Example without a
				// badge: "Ann" and singer "Bo" give a 20-character line with "Bo" at 13 to 15.
				preString = new SpannableString("wealth" + name +"成功加入守护团，成为" + text + "的守护者!");
				preString.setSpan(chatWealthSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);	
				ForegroundColorSpan sy = new ForegroundColorSpan(Color.parseColor("#ffffff"));
				preString.setSpan(sy, 0, preString.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				ForegroundColorSpan ny = new ForegroundColorSpan(Color.parseColor("#fd7f2c"));
				preString.setSpan(ny, 6, name.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				ForegroundColorSpan sing = new ForegroundColorSpan(Color.parseColor("#fd7f2c"));
				preString.setSpan(sing, preString.length()-5-text.length(), preString.length()-5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				ForegroundColorSpan last = new ForegroundColorSpan(Color.parseColor("#ff0000"));
				preString.setSpan(last, preString.length()-4, preString.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
			} else {
				preString = new SpannableString(name + "成功加入守护团，成为" + text + "的守护者!");
				
				
				ForegroundColorSpan sy = new ForegroundColorSpan(Color.parseColor("#ffffff"));
				preString.setSpan(sy, 0, preString.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				ForegroundColorSpan ny = new ForegroundColorSpan(Color.parseColor("#fd7f2c"));
				preString.setSpan(ny, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				ForegroundColorSpan sing = new ForegroundColorSpan(Color.parseColor("#fd7f2c"));
				preString.setSpan(sing, preString.length()-5-text.length(), preString.length()-5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				ForegroundColorSpan last = new ForegroundColorSpan(Color.parseColor("#ff0000"));
				preString.setSpan(last, preString.length()-4, preString.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			}
			
			builder.append(preString);
		}

		// Replaces any previous realText; a type with no branch above leaves it as an empty
		// builder.
		realText = builder;

	}

	/**
	 * Picks one of the six suffixes at random, using a new Random on each call.
	 */
	private String getRandomWelcomeSuffix() {
		Random random = new Random();
		int pos = random.nextInt(welcomeSuffix.length);
		return welcomeSuffix[pos];
	}
}
