/*
 * Builds the match screen: a four-page ViewPager for the audition, qualifier, semifinal and final
 * rounds, with a tab strip, a sliding indicator, per-round date ranges and a marquee tip. init
 * calls initMatchTime first because that call loads currentStage from MatchModule, and both the
 * title module and the starting page read it. Tab clicks, radio changes and page selection all end
 * in matchTitleModule.setChecked plus a page change. FmAdapter keeps the indicator, marquee and
 * fragment data in step with the visible page. A repeating timer pulses the fans-rank image until
 * onDestroy cancels it, and MSG_REFRESH_HEAD messages re-read the stage.
 */
package com.quadania.dudu.ui.match;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.base.DuduV4Fragment;
import com.quadania.dudu.bean.json.req.user.GetFaceFilesReqData;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.common.DuduCommonFragmentActivity;
import com.quadania.dudu.ui.common.DuduCommonWebFragment;
import com.quadania.dudu.ui.module.FaceCacheModule;
import com.quadania.dudu.ui.module.MatchModule;
import com.quadania.dudu.ui.module.MatchTitleModule;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.util.DuduImageUtil;
import com.quadania.dudu.util.TimeUtils;
import com.quadania.dudu.util.UtilImageText;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.log.McLog;

public class MatchActivity extends DuduActivity implements IMatch {
	
	/**
	 * Marquee tip texts, one per round; initMatchTime picks one by stage and onPageSelected picks
	 * one by page index.
	 */
	static final String FIANLS_TIP = "决赛：宣布最佳人气歌手得主，并根据评委最终打分结果评选出大赛冠、亚、季军各1名。";

	static final String AUDITION_TIP = "海选赛：根据投票结果，票数最高前100名进入晋级赛。";
	
	static final String SEMIFINALS_TIP = "半决赛：评委评分前6人晋级决赛；余下24人中评委推荐6人进入复活赛，得分最高的2人进入决赛，余下22人中粉丝票数最高的2人进入决赛。";
	
	static final String QUALIFIER_TIP = "晋级赛：评委评分前20人进入半决赛，余下80人中粉丝票最高的前10名进入半决赛。";

	/**
	 * Request code used when launching the rules page.
	 */
	static final int REQ_MATCH_DESC = 101;

	/**
	 * Screen width divided by the number of rgMenu children, using integer division; for example
	 * 1080 px over 4 tabs gives 270. rgMenu must have at least one child, or the division throws.
	 */
	int tabWidth;
	
	/**
	 * Created in init to repeat the fans-icon animation; cancelled in onDestroy so no more
	 * runnables are posted once the activity is gone.
	 */
	Timer timer;
	
	/**
	 * Injected views are filled by InjectHelper.init at the start of init and assigned nowhere
	 * else, so they can only be used after that call.
	 */
	@ViewInject(R.id.audition_tab)
	LinearLayout auditionTab;
	
	@ViewInject
	(R.id.audition_date)
	TextView auditionDate;
	@ViewInject
	(R.id.qualifier_tab)
	LinearLayout qualifierTab;
	
	@ViewInject
	(R.id.qualifier_date)
	TextView qualifierDate;
	
	@ViewInject
	(R.id.semi_finals_tab)
	LinearLayout semiFinalsTab;
	
	@ViewInject
	(R.id.semi_finals_date)
	TextView semiFinalsDate;
	
	@ViewInject
	(R.id.finals_tab)
	LinearLayout finalsTab;
	
	@ViewInject
	(R.id.finals_date)
	TextView finalsDate;
	
	@ViewInject
	(id = R.id.fl_scroll_menu)
	FrameLayout flScrollMenu;
	
	@ViewInject
	(id = R.id.rg_menu)
	RadioGroup rgMenu;
	
	@ViewInject
	(R.id.tv_marquee)
	TextView tvMarquee;
	
	@ViewInject
	(R.id.iv_fans_rank)
	ImageView ivFans;
	
	@ViewInject(id = R.id.vp_fragment_container)
	ViewPager vpFragmentContainer;
	TitleModule titleModule;
	MatchTitleModule matchTitleModule;
	/**
	 * Page fragments in pager order: audition, qualifier, semifinals, finals. FmAdapter hands out
	 * these same instances rather than creating new ones.
	 */
	List<DuduV4Fragment> fragmentList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init, because InjectHelper looks up the annotated views in
		// it.
		setContentView(R.layout.act_match);
		init();
	}

	void init() {
		InjectHelper.init(this, this);
		titleModule = new TitleModule(activity, "梦响好声音");
		// The edit button shows a bitmap rendered from text instead of an icon.
		titleModule.btnEdit.setImageBitmap(UtilImageText.makeTextBitmap(context, "规则"));
		titleModule.btnEdit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the rules page in the common fragment host. One request_param extra
				// carries the web fragment class, the title, a remote URL and a bundled asset
				// path.
				Intent it = new Intent(activity, DuduCommonFragmentActivity.class);

				DuduCommonWebFragment.DuduCommonWebFragmentRequestParam param = new DuduCommonWebFragment.DuduCommonWebFragmentRequestParam();
				param.fragmentClass = DuduCommonWebFragment.class;
				param.title = "梦响好声音";
				param.url = "http://mobile.voice.example/dudusrv/match/android.html";
				param.assetPath = "html/voiceMatchRules.html";
				it.putExtra("request_param", param);
				startActivityForResult(it, REQ_MATCH_DESC);
				
				UIHelper.doGotoAnim(activity);
			}
		});
		
		
		titleModule.showEdit(true);
		// Must run before MatchTitleModule is created, because it sets currentStage, which the
		// title module and the initial page both read.
		initMatchTime();
		matchTitleModule = new MatchTitleModule(activity, currentStage);
		fragmentList = new ArrayList<DuduV4Fragment>();
		fragmentList.add(new AuditionFragment());
		fragmentList.add(new QualifierFragment());
		fragmentList.add(new SemiFinalsFragment());
		fragmentList.add(new FinalsFragment());
		int rgMenuNum = rgMenu.getChildCount();
		tabWidth = AppContext.SCREEN_WIDTH  / rgMenuNum ;
		rgMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked radio's child index is used directly as the page index, so the radio
				// order in the layout must match the order of fragmentList.
				View v = rgMenu.findViewById(checkedId);
				int idx = rgMenu.indexOfChild(v);
				matchTitleModule.setChecked(idx);
				vpFragmentContainer.setCurrentItem(idx);
			}
		});
		// The indicator is the first child of flScrollMenu; sizing it to one tab width lets
		// onPageScrolled slide it one tab width per page.
		ViewGroup.LayoutParams flScrollMenuLp = flScrollMenu.getChildAt(0).getLayoutParams();
		flScrollMenuLp.width =  AppContext.SCREEN_WIDTH / rgMenuNum ;
		flScrollMenu.getChildAt(0).setLayoutParams(flScrollMenuLp);
		FmAdapter adpater = new FmAdapter(getSupportFragmentManager());
		vpFragmentContainer.setAdapter(adpater);
		// The adapter is also the page listener, so it can move the indicator and refresh data on
		// each swipe.
		vpFragmentContainer.setOnPageChangeListener(adpater);
		// The raw stage is passed here even when it is outside 0–3.
		matchTitleModule.setChecked(currentStage);
		// Stages 0–3 are used as page indexes directly. Any other value goes through the switch:
		// for example, -4 opens the semifinals page (2), while -1 or 7 fall through to the
		// audition page (0).
		if (currentStage != 0 && currentStage != 1 && currentStage != 2 && currentStage != 3) {
			// Negative stages map onto the page of the corresponding round
			switch (currentStage) {
				case -5:
					vpFragmentContainer.setCurrentItem(3);
					break;
				case -4:
					vpFragmentContainer.setCurrentItem(2);
					break;
				case -3:
					vpFragmentContainer.setCurrentItem(1);
					break;
				default:
					vpFragmentContainer.setCurrentItem(0);
					break;
			}
		} else {
			vpFragmentContainer.setCurrentItem(currentStage);
		}
		auditionTab.setOnClickListener(onClickListener);
		qualifierTab.setOnClickListener(onClickListener);
		semiFinalsTab.setOnClickListener(onClickListener);
		finalsTab.setOnClickListener(onClickListener);
		ivFans.setOnClickListener(onClickListener);
		// Both animations are loaded once and reused on every timer tick.
		final Animation backAnimation = AnimationUtils.loadAnimation(context, R.anim.back_scale);
		final Animation frontAnimation = AnimationUtils.loadAnimation(context,R.anim.front_scale);
		timer = new Timer();
		// The first tick comes after 1000 ms, then one every 2000 ms. TimerTask runs on the
		// timer's thread, so each tick posts to ivFans to start the back animation on the UI
		// thread, and the front animation follows 250 ms later.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				ivFans.post(new Runnable() {
					@Override
					public void run() {
						ivFans.startAnimation(backAnimation);
						ivFans.postDelayed(new Runnable() {
							@Override
							public void run() {
								ivFans.startAnimation(frontAnimation);
							}
						}, 250);
					}
				});
			}
		}, 1000, 2000);
	}
	
	/**
	 * For each round, reads start and end milliseconds from the app SharedPreferences, formats
	 * each with DATE_FORMAT_DATE, takes the month and day back out, and shows "M.D-M.D". For
	 * example, month 3 day 5 to month 3 day 20 shows 3.5-3.20. A missing key reads as 0 and is
	 * formatted like any other time.
	 */
	private void initMatchTime() {
		SharedPreferences sp = DuduSharePreferences.getAppSp();
		//设置投票时间
		long auditionStartTime = sp.getLong("match_audition_start_time", 0);
		long auditionEndTime = sp.getLong("match_audition_end_time", 0);
		
		int auditionStartMonth = TimeUtils.getMonth(TimeUtils.getTime(auditionStartTime, TimeUtils.DATE_FORMAT_DATE));
		int auditionStartDay = TimeUtils.getDay(TimeUtils.getTime(auditionStartTime, TimeUtils.DATE_FORMAT_DATE));
		
		int auditionEndMonth = TimeUtils.getMonth(TimeUtils.getTime(auditionEndTime, TimeUtils.DATE_FORMAT_DATE));
		int auditionEndDay = TimeUtils.getDay(TimeUtils.getTime(auditionEndTime, TimeUtils.DATE_FORMAT_DATE));
		auditionDate.setText(auditionStartMonth + "." + auditionStartDay + "-" + auditionEndMonth + "." + auditionEndDay);
		//设置晋级赛时间
		long qualifierStartTime = sp.getLong("match_qualifier_start_time", 0);
		long qualifierEndTime = sp.getLong("match_qualifier_end_time", 0);
		
		int qualifierStartMonth = TimeUtils.getMonth(TimeUtils.getTime(qualifierStartTime, TimeUtils.DATE_FORMAT_DATE));
		int qualifierStartDay = TimeUtils.getDay(TimeUtils.getTime(qualifierStartTime, TimeUtils.DATE_FORMAT_DATE));
		
		int qualifierEndMonth = TimeUtils.getMonth(TimeUtils.getTime(qualifierEndTime, TimeUtils.DATE_FORMAT_DATE));
		int qualifierEndDay = TimeUtils.getDay(TimeUtils.getTime(qualifierEndTime, TimeUtils.DATE_FORMAT_DATE));
		qualifierDate.setText(qualifierStartMonth + "." + qualifierStartDay + "-" + qualifierEndMonth + "." + qualifierEndDay);
		
		//设置半决赛时间
		long semiFinalsStartTime = sp.getLong("match_semifinals_start_time", 0);
		long semiFinalsEndTime = sp.getLong("match_semifinals_end_time", 0);
		
		int semiFinalsStartMonth = TimeUtils.getMonth(TimeUtils.getTime(semiFinalsStartTime, TimeUtils.DATE_FORMAT_DATE));
		int semiFinalsStartDay = TimeUtils.getDay(TimeUtils.getTime(semiFinalsStartTime, TimeUtils.DATE_FORMAT_DATE));
		
		int semiFinalsEndMonth = TimeUtils.getMonth(TimeUtils.getTime(semiFinalsEndTime, TimeUtils.DATE_FORMAT_DATE));
		int semiFinalsEndDay = TimeUtils.getDay(TimeUtils.getTime(semiFinalsEndTime, TimeUtils.DATE_FORMAT_DATE));
		semiFinalsDate.setText(semiFinalsStartMonth + "." + semiFinalsStartDay + "-" + semiFinalsEndMonth + "." + semiFinalsEndDay);
		
		//设置决赛时间
		long finalsStartTime = sp.getLong("match_finals_start_time", 0);
		long finalsEndTime = sp.getLong("match_finals_end_time", 0);
		
		int finalsStartMonth = TimeUtils.getMonth(TimeUtils.getTime(finalsStartTime, TimeUtils.DATE_FORMAT_DATE));
		int finalsStartDay = TimeUtils.getDay(TimeUtils.getTime(finalsStartTime, TimeUtils.DATE_FORMAT_DATE));
		
		int finalsEndMonth = TimeUtils.getMonth(TimeUtils.getTime(finalsEndTime, TimeUtils.DATE_FORMAT_DATE));
		int finalsEndDay = TimeUtils.getDay(TimeUtils.getTime(finalsEndTime, TimeUtils.DATE_FORMAT_DATE));
		finalsDate.setText(finalsStartMonth + "." + finalsStartDay + "-" + finalsEndMonth + "." + finalsEndDay);

		//设置跑马灯
		currentStage = MatchModule.getInstance().getCurrentStage();
		// The stage is also kept in currentStage for init; any stage other than 0–3 shows the
		// audition tip.
		if (currentStage == 0) {
			tvMarquee.setText(AUDITION_TIP);
		} else if (currentStage == 1) {
			tvMarquee.setText(QUALIFIER_TIP);
		} else if (currentStage == 2) {
			tvMarquee.setText(SEMIFINALS_TIP);
		} else if (currentStage == 3) {
			tvMarquee.setText(FIANLS_TIP);
		} else {
			tvMarquee.setText(AUDITION_TIP);
		}
		
	}
	@Override
	public void sendMessage(Message msg) {
		// A zero delay still goes through the handler, so the message is queued rather than
		// handled inline.
		sendMessageDelay(msg, 0);
	}

	@Override
	public void sendMessageDelay(Message msg, long delay) {
		handler.sendMessageDelayed(msg, delay);
	}
	/**
	 * Created during field initialisation with the no-argument constructor, so it is bound to the
	 * Looper of the thread that builds the activity, and refreshHead runs there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_REFRESH_HEAD:
				refreshHead();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Shared by the four round tabs and the fans icon, telling them apart by identity. The tabs do
	 * the same work as the radio listener, and the icon opens FansRankActivity with the transition
	 * animation.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == auditionTab) {
				matchTitleModule.setChecked(0);
				vpFragmentContainer.setCurrentItem(0);
			} else if (v == qualifierTab) {
				matchTitleModule.setChecked(1);
				vpFragmentContainer.setCurrentItem(1);
			} else if (v == semiFinalsTab) {
				matchTitleModule.setChecked(2);
				vpFragmentContainer.setCurrentItem(2);
			} else if (v == finalsTab) {
				matchTitleModule.setChecked(3);
				vpFragmentContainer.setCurrentItem(3);
			} else if (v == ivFans) {
				Intent intent = new Intent(activity, FansRankActivity.class);
				activity.startActivity(intent);
				UIHelper.doGotoAnim(activity);
			}
		}
	};
	
	/**
	 * Stage from MatchModule: 0–3 match page indexes, and other values, including negatives, are
	 * mapped to a page in init. Written by initMatchTime and refreshHead.
	 */
	int currentStage;
	
	/**
	 * Loads a face bitmap into an ImageView while guarding against view reuse. The constructor
	 * tags the view with the item it expects. onCallback draws only when the delivered item equals
	 * both this callback's item and the view's current tag, so a view re-tagged by a newer
	 * callback ignores late results.
	 */
	public static class OnGetMatchFaceCallback implements FaceCacheModule.OnGetFaceCallback {
		ImageView imageView;
		GetFaceFilesReqData.FaceListItem faceLI;
		int duduId;
		public OnGetMatchFaceCallback(ImageView iv, GetFaceFilesReqData.FaceListItem fli, int duduId) {
			this.imageView = iv;
			this.faceLI = fli;
			this.duduId = duduId;
			if (imageView != null) {
				imageView.setTag(fli);
			}
		}
		@Override
		public void onCallback(GetFaceFilesReqData.FaceListItem item, Bitmap b) {
			if (item.equals(faceLI)) {
				// A null bitmap is replaced by the default singer drawable, but only when there is
				// a view to show it in.
				if (imageView != null && b == null) {
					b = BitmapFactory.decodeResource(imageView.getContext().getResources(), R.drawable.ic_singer_default);
					
				}
				// The mask is applied only for a non-zero duduId; otherwise the bitmap is set as
				// it is.
				if (duduId != 0 && b != null) {
					b = DuduImageUtil.makeFaceByMask(b);
				}
				if (imageView != null) {
					GetFaceFilesReqData.FaceListItem temp = (GetFaceFilesReqData.FaceListItem) imageView.getTag();
					if (item.equals(temp)) {
						imageView.setImageBitmap(b);
					}
				}
				McLog.d("更新个人头像----");
			}
			
		}
		
	}
	
	/**
	 * Pushes the stage into the title module only when it has changed, so repeated messages or
	 * page changes leave the title alone.
	 */
	void refreshHead() {
		int newStage = MatchModule.getInstance().getCurrentStage();
		if (currentStage != newStage) {
			currentStage = newStage;
			matchTitleModule.setMatchStage(currentStage);
		}
	}

	@Override
	protected void onDestroy() {
		// timer is assigned near the end of init, so it is null only if init did not get that far.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * A state pager adapter over fragmentList that also tracks scrolling and selection for the
	 * rest of the screen.
	 */
	class FmAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

		public FmAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public Fragment getItem(int pos) {
            // Positions 0–3 return the list entries and any other position returns null; getCount
            // reports the list size, 4.
            switch (pos) {
			case 0:
			case 1:
			case 2:
			case 3:
				return fragmentList.get(pos);
			default:
				return null;
			}
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}
		@Override
		public void onPageScrollStateChanged(int state) {
			
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Move the tab indicator along with the pager
			int width = vpFragmentContainer.getWidth();
			int count = vpFragmentContainer.getAdapter().getCount();

			// width*position/count uses integer division, and the offset term is computed in
			// float. For example, width 1080, count 4, position 1 and offset 0.5 give 270 + 135 =
			// 405, and scrollTo(-405, 0) shifts the indicator 405 px right, halfway between the
			// second and third tabs.
			int x = (int) (width*position/count + width*positionOffset/count);
			flScrollMenu.scrollTo(-x, 0);
		}
		@Override
		public void onPageSelected(int pos) {
			// On each selection, asks the page's fragment to reload its data, re-reads the stage
			// and syncs the tab highlight. Unlike in initMatchTime, the marquee tip here follows
			// the page index rather than the stage.
			DuduV4Fragment f = fragmentList.get(pos);
			f.updateData();
			refreshHead();
			matchTitleModule.setChecked(pos);
			switch (pos) {
				case 0:
					tvMarquee.setText(AUDITION_TIP);
					break;
				case 1:
					tvMarquee.setText(QUALIFIER_TIP);
					break;
				case 2:
					tvMarquee.setText(SEMIFINALS_TIP);
					break;
				case 3:
					tvMarquee.setText(FIANLS_TIP);
					break;
				default:
					break;
			}
		}
		
	}
}
