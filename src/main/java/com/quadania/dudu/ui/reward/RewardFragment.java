/*
 * A login-reward screen: nine face-down cards act as lottery draws, a row of nine lights shows the
 * current round, and text fields show remaining sign-in cards, today's flowers and coins, and a
 * marquee naming the latest big winner. init requests the reward state through Java2Cpp, and its
 * reply fills the shared fields, calls updateUI and only then wires up the card clicks. A card
 * click sends a lottery request; the reply moves level, lastLevel and cardRemain and starts
 * cardAnimation, which flies a reward icon with doGetFlowerAnim and, after a timer, turns every
 * card back. RewardModule pushes big-winner and new-day updates only between onResume and onPause.
 * The host activity must implement OnShowTipListener.
 */
package com.quadania.dudu.ui.reward;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduV4Fragment;
import com.quadania.dudu.bean.json.DuduJsonUtils;
import com.quadania.dudu.bean.json.ReqJson;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.req.reward.GetLogonAwardStateData;
import com.quadania.dudu.bean.json.req.reward.ReqGetPhoneLoginCheckCardData;
import com.quadania.dudu.bean.json.req.reward.RequestRewardLotteryData;
import com.quadania.dudu.bean.json.resp.reward.RetGetPhoneLoginCheckCardResultObj;
import com.quadania.dudu.bean.json.resp.reward.ReturnLogonAwardStateObj;
import com.quadania.dudu.bean.json.resp.reward.ReturnRewardLotteryResultObj;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.jni.Java2Cpp;
import com.quadania.dudu.core.jni.OnCmdAccptCallback2;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.module.RewardModule;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.widget.dialog.DuduToast;

import java.util.Timer;
import java.util.TimerTask;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.log.McLog;

public class RewardFragment extends DuduV4Fragment
{

	/**
	 * Label text that every update of tvRemainCard puts in front of cardRemain.
	 */
	private static final String REMAIN_CARD = "剩余签到卡：";

	static final String SPACE = "      ";

	/**
	 * Reward kinds compared against the reply's rewardType in cardAnimation: 1 flies a flower, 2
	 * flies a coin, and any other value shows only the boom face.
	 */
	public static final int eLoginRewardTypeNull = 0;
	public static final int eLoginRewardTypeFlower = 1;
	public static final int eLoginRewardTypeCoin = 2;
	public static final int eLoginRewardTypeMax = 3;

	// 登陆奖励返回码
	public static final int RET_LOGINREWARD_SUCCESS = 0;
	/**
	 * In FlipCardListener, SUCCESS and RESET run the flip animation, while each other listed code
	 * shows a toast and turns the cards back on at once.
	 */
	public static final int RET_LOGINREWARD_FAILED = 1;
	public static final int RET_LOGINREWARD_RESET = 2;
	public static final int RET_LOGINREWARD_CARD_NOTENOUGH = 3;
	public static final int RET_LOGINREWARD_GAIN_ALREAY = 4;
	public static final int RET_LOGINREWARD_USER_NOT_EXIST = 5;
	public static final int RET_LOGINREWARD_USER_IS_GUEST = 6;
	public static final int RET_LOGINREWARD_BUSY = 7;
	public static final int RET_LOGINREWARD_STOP = 8;
	public static final int RET_LOGINREWARD_MAC_USED_TODAY = 10;

	/**
	 * Cast to RelativeLayout in doGetFlowerAnim; the flying reward icons are added to it and
	 * removed from it there.
	 */
	@ViewInject(R.id.anim_container)
	View root;

	@ViewInject(R.id.card_one)
	ImageView ivCardOne;
	@ViewInject(R.id.card_two)
	ImageView ivCardTwo;
	@ViewInject(R.id.card_three)
	ImageView ivCardThree;
	@ViewInject(R.id.card_four)
	ImageView ivCardFour;
	@ViewInject(R.id.card_five)
	ImageView ivCardFive;
	@ViewInject(R.id.card_six)
	ImageView ivCardSix;
	@ViewInject(R.id.card_seven)
	ImageView ivCardSeven;
	@ViewInject(R.id.card_eight)
	ImageView ivCardEight;
	@ViewInject(R.id.card_nine)
	ImageView ivCardNine;

	@ViewInject(R.id.level_one)
	ImageView ivLevelOne;
	@ViewInject(R.id.level_two)
	ImageView ivLevelTwo;
	@ViewInject(R.id.level_three)
	ImageView ivLevelThree;
	@ViewInject(R.id.level_four)
	ImageView ivLevelFour;
	@ViewInject(R.id.level_five)
	ImageView ivLevelFive;
	@ViewInject(R.id.level_six)
	ImageView ivLevelSix;
	@ViewInject(R.id.level_seven)
	ImageView ivLevelSeven;
	@ViewInject(R.id.level_eight)
	ImageView ivLevelEight;
	@ViewInject(R.id.level_nine)
	ImageView ivLevelNine;

	@ViewInject(R.id.get_card)
	ImageButton btnGetCard;

	@ViewInject(R.id.remain_card)
	TextView tvRemainCard;

	@ViewInject(R.id.dubi_count)
	TextView tvDubiCount;

	@ViewInject(R.id.flower_count)
	TextView tvFlowerCount;

	@ViewInject(R.id.tv_marqueue)
	TextView tvMarqueue;

	/**
	 * Filled in position order by initViews, so index 0 is the first card or light on screen.
	 */
	private ImageView[] ivCardView;
	private ImageView[] ivLevelView;

	RewardModule rewardModule;

	/**
	 * level is the server's current round and lastLevel the round held before the latest
	 * successful draw; a reply whose round is below lastLevel means the round fell back, which
	 * both click paths test.
	 */
	private int lastLevel,level, serverRetCode, cardRemain, rewardType, rewardNum;
	/**
	 * Coin totals are kept in hundredths and shown divided by 100, so 250 shows as "2.5".
	 */
	private long todayGetCoin, todayGetFlower;
	private boolean isGainReward, canGetCard;

	Timer timer;

	/**
	 * Both start at 9 so the arrays made in init match the nine injected views; each state reply
	 * then overwrites both with roundCount, which becomes the loop bound in setCardEnabled,
	 * setCardDefault and setLevel.
	 */
	private int levelCount = 9;
	private int cardCount = 9;
	

	@Override
	protected int getLayoutId()
	{
		return R.layout.fm_reward;
	}

	/**
	 * Card click listeners are attached only inside the state reply callback, on success and on
	 * failure alike, so until a reply arrives the cards have no click handler; the get-card button
	 * is wired at once.
	 */
	@Override
	protected void init(Bundle savedInstanceState)
	{
		InjectHelper.init(this, contentView);
		new TitleModule(activity, contentView, "登录奖励");
		rewardModule = RewardModule.getInstance();
		timer = new Timer();

		// 初始化成员变量
		lastLevel = 0;
		level = 0;
		cardRemain = 0;
		canGetCard = false;
		todayGetCoin = 0;
		todayGetFlower = 0;

		ivCardView = new ImageView[cardCount];
		ivLevelView = new ImageView[levelCount];

		// Must run after injection and after the arrays exist, since it copies the injected views
		// into them.
		initViews();
		GetLogonAwardStateData getLogonAwardData = new GetLogonAwardStateData();
		ReqJson reqJson = getLogonAwardData.makeReqJson();
		// 获取登陆奖励状态
		Java2Cpp.getInstance().sendJsonObj(reqJson, new OnCmdAccptCallback2()
		{

			@Override
			public void onRespJson(RespJson respJson)
			{
				McLog.i("GetLogonAwardStateData = " + respJson);
				if (respJson.isSuccess())
				{
					ReturnLogonAwardStateObj logonAwardStateObj = DuduJsonUtils.respJson2JsonObj(respJson,ReturnLogonAwardStateObj.class);
					
					level = logonAwardStateObj.currentRound;
					cardRemain = logonAwardStateObj.haveCardNum;
					// Card and level counts both come from the single roundCount value.
					levelCount = logonAwardStateObj.roundCount;
					cardCount = logonAwardStateObj.roundCount;
					todayGetCoin = logonAwardStateObj.todayGetCoin;
					todayGetFlower = logonAwardStateObj.todayGetFlower;
					// Only the value 1 enables the get-card button; any other value leaves it grey
					// and disabled.
					if (logonAwardStateObj.isCanGain == 1)
					{
						canGetCard = true;
					}
					else
					{
						canGetCard = false;
					}
				}
				else{
					// A failed reply keeps the zeros set above, and updateUI below still draws
					// them.
					canGetCard = false;
				}
				updateUI();
				FlipCardListener flipCardListener = new FlipCardListener();
				// Every card shares one listener instance and carries its index as its tag.
				for (int i = 0; i < cardCount; i++)
				{
					ivCardView[i].setTag(i);
					ivCardView[i].setOnClickListener(flipCardListener);
				}
			}
		});

		GetCardListener getCardListener = new GetCardListener();
		btnGetCard.setOnClickListener(getCardListener);
	}

	/**
	 * tipListener is taken from the host here, before init runs; a host without OnShowTipListener
	 * fails fast with a ClassCastException naming the activity.
	 */
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);

		try
		{
			tipListener = (OnShowTipListener) activity;
		}
		catch (final ClassCastException e)
		{
			throw new ClassCastException(activity.toString() + "must implement OnShowTipListener");
		}
	}

	/**
	 * RewardModule pushes reach this fragment only while it is resumed, because onPause clears the
	 * callback; the first login of the day is also logged as an event here.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		rewardModule.setOnRewardCallback(onRewardCallback);
		if (DuduSharePreferences.isTodayFirstLogin())
		{
			UmengEvents.onEvent("reward_login");
		}
		
	}

	@Override
	public void onPause()
	{
		super.onPause();
		rewardModule.setOnRewardCallback(null);
	}

	/**
	 * Payloads are read from RewardModule's fields, not from arguments; 101 and 103 are handled,
	 * other message types are ignored, and UI work is posted through runOnUiThread.
	 */
	RewardModule.OnRewardCallback onRewardCallback = new RewardModule.OnRewardCallback()
	{

		@Override
		public void onRecvMessage(int msgType)
		{
			switch (msgType)
			{
			// The marquee background follows the current level, and the winner's nickname is taken
			// from the module's stored object.
			case 101:// 恭喜xxx获得666嘟币大奖，运气真是太好啦
				McLog.m(this, "ToUI_ReturnWhoGetBigReward");
				if (rewardModule.returnWhoGetBigRewardObj != null)
				{
					activity.runOnUiThread(new Runnable()
					{

						@Override
						public void run()
						{
							setMarqueueBg(level);
							tvMarqueue.setText("恭喜" + rewardModule.returnWhoGetBigRewardObj.nickName + "获得666嘟币大奖，运气真是太好啦!          ");
						}
					});
				}
				break;
			case 103: // 通知登录状态和数据
				McLog.m(this, "ToUI_LoginRewardNewDay");
				if (rewardModule.logonAwardStateObj != null)
				{
					// Fields are set on the calling thread, and only the redraw is posted to the
					// UI thread.
					level = rewardModule.logonAwardStateObj.currentRound;
					cardRemain = rewardModule.logonAwardStateObj.haveCardNum;
					levelCount = rewardModule.logonAwardStateObj.roundCount;
					cardCount = rewardModule.logonAwardStateObj.roundCount;
					todayGetCoin = rewardModule.logonAwardStateObj.todayGetCoin;
					todayGetFlower = rewardModule.logonAwardStateObj.todayGetFlower;
					if (rewardModule.logonAwardStateObj.isCanGain == 1)
					{
						canGetCard = true;
					}
					else
					{
						canGetCard = false;
					}
					activity.runOnUiThread(new Runnable()
					{

						@Override
						public void run()
						{
							updateUI();
						}
					});
				}
				break;

			default:
				break;
			}
		}
	};

	/** 切牌(抽奖)点击事件监听器 */
	class FlipCardListener implements View.OnClickListener
	{

		/**
		 * When lastLevel is above level, this click sends no request: it resets lastLevel to 0 and
		 * shows level 1, so the next click draws. Example: a win took lastLevel to 9 and level to
		 * 1, all lights were shown; this click dims them back to the first.
		 */
		@Override
		public void onClick(final View v)
		{
			if (lastLevel > level)
			{
				lastLevel = 0;
				setLevel(1);
			}
			else
			{
				// All cards are disabled while a draw is in flight so a second card cannot be
				// flipped. They come back on through the timer at the end of cardAnimation, or
				// directly for the other handled codes and for a reply that is not a success.
				setCardEnabled(false);
				RequestRewardLotteryData requestRewardData = new RequestRewardLotteryData();
				ReqJson reqJson = requestRewardData.makeReqJson();
				Java2Cpp.getInstance().sendJsonObj(reqJson, new OnCmdAccptCallback2()
				{

					@Override
					public void onRespJson(RespJson respJson)
					{
						McLog.i("ReturnRewardLotteryResultObj = " + respJson);
						if (respJson.isSuccess())
						{
							// lastLevel must be saved before level is overwritten by the reply's
							// round.
							lastLevel = level;
							ReturnRewardLotteryResultObj rewardResultObj = DuduJsonUtils.respJson2JsonObj(respJson,ReturnRewardLotteryResultObj.class);
							serverRetCode = rewardResultObj.serverRetCode;
							level = rewardResultObj.currentRound;
							cardRemain = rewardResultObj.haveCardNum;
							rewardNum = rewardResultObj.rewardNum;
							rewardType = rewardResultObj.rewardType;
							// Only bGain 1 counts as a win.
							if (rewardResultObj.bGain == 1)
							{
								isGainReward = true;
							}
							else
							{
								isGainReward = false;
							}
							switch (serverRetCode)
							{
							case RET_LOGINREWARD_SUCCESS:// 成功
								if (isGainReward)
								{
									// A round lower than before shows the top state 10, which
									// lights all nine and turns the marquee red; e.g. lastLevel 9
									// and reply round 1 take this branch.
									if(lastLevel > level){
										setLevel(10);
										setMarqueueBg(10);
									}else{
										setLevel(level);
										setMarqueueBg(level);
									}
									McLog.d("lastLevel:" + lastLevel);
									McLog.d("level:" + level);
								}
								else
								{
									// A loss resets the shown level to 1 whatever round the reply
									// carried.
									level = 1;
									// 未中奖，回到第一个等级
									setLevel(level);
									setMarqueueBg(level);
								}
								// The remaining count is updated before the animation, which turns
								// the cards back on only when its timer fires.
								tvRemainCard.setText(REMAIN_CARD + cardRemain);
								cardAnimation(v, isGainReward, rewardType, rewardNum);
								break;
							case RET_LOGINREWARD_FAILED:// 失败
								DuduToast.show("抱歉，抽奖失败");
								setCardEnabled(true);
								tvRemainCard.setText(REMAIN_CARD + cardRemain);
								break;
							case RET_LOGINREWARD_RESET:// 重置
								// RESET also forces level 1 but still animates with the reply's
								// win flag and reward.
								level = 1;
								setLevel(level);
								setMarqueueBg(level);
								tvRemainCard.setText(REMAIN_CARD + cardRemain);
								cardAnimation(v, isGainReward, rewardType, rewardNum);
								break;
							case RET_LOGINREWARD_CARD_NOTENOUGH:// 卡片不足
								DuduToast.show("抱歉，签卡已用完，请领取签卡或改日再来");
								setCardEnabled(true);
								tvRemainCard.setText(REMAIN_CARD + cardRemain);
								break;
							case RET_LOGINREWARD_GAIN_ALREAY:// 已经领取
								DuduToast.show("抱歉，您已经领取签卡");
								setCardEnabled(true);
								tvRemainCard.setText(REMAIN_CARD + cardRemain);
								break;
							case RET_LOGINREWARD_USER_NOT_EXIST:// 用户不存在
								DuduToast.show("抱歉，抽奖系统停止服务");
								setCardEnabled(true);
								break;
							case RET_LOGINREWARD_USER_IS_GUEST:// 用户是游客
								DuduToast.show("抱歉，抽奖系统停止服务");
								setCardEnabled(true);
								break;
							case RET_LOGINREWARD_BUSY:// 服务器忙
								DuduToast.show("抱歉，服务器忙");
								setCardEnabled(true);
								break;
							case RET_LOGINREWARD_STOP:// 抽奖系统停止服务
								DuduToast.show("抱歉，抽奖系统停止服务");
								setCardEnabled(true);
								break;
							case RET_LOGINREWARD_MAC_USED_TODAY:// 该机器今天已经登录过了
								DuduToast.show("抱歉，您的机器今天已经登录过");
								setCardEnabled(true);
								break;
							default:
								break;
							}
						}
						else
						{
							// A failed reply only turns the cards back on, with no message and no
							// field changes.
							setCardEnabled(true);
						}
					}
				});

			}

		}

	}

	/**
	 * 显示签卡动画
	 * 
	 * @param v 被翻开的卡片
	 * @param isGain 是否中奖
	 * @param type 奖励类型
	 * @param num 奖励数量
	 */
	private void cardAnimation(final View v, final boolean isGain, final int type, final int num)
	{
		// Two steps: back_scale plays on the tapped card; at its end the card gets its reward face
		// and front_scale plays, and a timer 2000 ms later turns every card back and refreshes the
		// totals. v must be an ImageView.
		Animation backAnimation = AnimationUtils.loadAnimation(context, R.anim.back_scale);
		final Animation frontAnimation = AnimationUtils.loadAnimation(context, R.anim.front_scale);

		backAnimation.setAnimationListener(new Animation.AnimationListener()
		{

			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				int startId = 0;
				final int[] targetPos = new int[2];
				Rect tarRect = new Rect();
				if (isGain)
				{
					if (type == eLoginRewardTypeFlower)
					{
						tvFlowerCount.getGlobalVisibleRect(tarRect);
						targetPos[0] = tarRect.centerX();
						targetPos[1] = tarRect.centerY();
						doGetFlowerAnim(v, targetPos, R.drawable.reward_flower, 2000);
						// Flower amount picks the face: 100 one, 200 two, 500 and 1000 three, any
						// other amount the first.
						if (num == 100)
						{
							startId = R.drawable.flower_one;
						}
						else if (num == 200)
						{
							startId = R.drawable.flower_two;
						}
						else if (num == 500)
						{
							startId = R.drawable.flower_three;
						}
						else if (num == 1000)
						{
							startId = R.drawable.flower_three;
						}
						else
						{
							startId = R.drawable.flower_one;
						}
						// The amount doubles as the tip id, and the local total grows so the timer
						// can redraw it.
						tipListener.showTip(num, num + "朵鲜花", 1500);
						todayGetFlower += num;
					}
					else if (type == eLoginRewardTypeCoin)
					{
						tvDubiCount.getGlobalVisibleRect(tarRect);
						targetPos[0] = tarRect.centerX();
						targetPos[1] = tarRect.centerY();
						doGetFlowerAnim(v, targetPos, R.drawable.reward_dubi, 2000);
						// Coin amounts are hundredths: 10, 50, 100, 500 and 66600 pick faces one
						// to five, others the first.
						if (num == 10)
						{
							startId = R.drawable.dubi_one;
						}
						else if (num == 50)
						{
							startId = R.drawable.dubi_two;
						}
						else if (num == 100)
						{
							startId = R.drawable.dubi_three;
						}
						else if (num == 500)
						{
							startId = R.drawable.dubi_four;
						}
						else if (num == 66600)
						{
							startId = R.drawable.dubi_five;
						}
						else
						{
							startId = R.drawable.dubi_one;
						}

						// Shown in whole coins, e.g. num 50 gives "0.5个嘟币".
						tipListener.showTip(num, (float) (num / 100.0) + "个嘟币", 1500);
						todayGetCoin += num;
					}
					else
					{
						startId = R.drawable.reward_boom;
					}
				}
				else
				{
					startId = R.drawable.reward_boom;
				}
				((ImageView) v).setBackgroundResource(startId);
				((ImageView) v).startAnimation(frontAnimation);
				// The 2000 ms delay matches the flying icon's duration; TimerTask runs off the UI
				// thread, so the reset is posted back through runOnUiThread.
				timer.schedule(new TimerTask()
				{

					@Override
					public void run()
					{
						activity.runOnUiThread(new Runnable()
						{

							@Override
							public void run()
							{
								setCardDefault();
								setCardEnabled(true);
								tvFlowerCount.setText(String.valueOf(todayGetFlower));
								// Zero is written as "0" because String.valueOf of the float would
								// give "0.0".
								if (todayGetCoin == 0)
								{
									tvDubiCount.setText("0");
								}
								else
								{
									tvDubiCount.setText(String.valueOf((float) (todayGetCoin / 100.0)));
								}

							}
						});
					}
				}, 2000);

			}
		});
		((ImageView) v).startAnimation(backAnimation);
	}

	/**
	 * Shows the back image on every card up to cardCount.
	 */
	private void setCardDefault()
	{
		for (int i = 0; i < cardCount; i++)
		{
			ivCardView[i].setBackgroundResource(R.drawable.reward_card);
		}
	}

	private void setCardEnabled(boolean enabled)
	{
		for (int i = 0; i < cardCount; i++)
		{
			ivCardView[i].setEnabled(enabled);
		}
	}

	/**
	 * Set in onAttach; cardAnimation calls it on each flower or coin win.
	 */
	OnShowTipListener tipListener;

	/**
	 * Called with the amount as id and a 1500 ms duration.
	 */
	public interface OnShowTipListener
	{
		public void showTip(int id, String tip, long duration);
	}

	/** 领取签卡点击事件监听器 */
	class GetCardListener implements View.OnClickListener
	{

		/**
		 * Does nothing unless canGetCard is set. A reply with isSucess 1 adds two cards locally;
		 * any successful reply, won or not, disables the button, while a failed reply leaves it as
		 * it was, so it can be tapped again.
		 */
		@Override
		public void onClick(View v)
		{
			if (canGetCard)
			{
				ReqGetPhoneLoginCheckCardData reqGetCardData = new ReqGetPhoneLoginCheckCardData();
				ReqJson reqJson = reqGetCardData.makeReqJson();
				Java2Cpp.getInstance().sendJsonObj(reqJson, new OnCmdAccptCallback2()
				{

					@Override
					public void onRespJson(RespJson respJson)
					{
						McLog.i("RetGetPhoneLoginCheckCardResultObj = " + respJson);
						if (respJson.isSuccess())
						{
							RetGetPhoneLoginCheckCardResultObj retGetCardResultObj = DuduJsonUtils.respJson2JsonObj(respJson,RetGetPhoneLoginCheckCardResultObj.class);
							if (retGetCardResultObj.isSucess == 1)
							{
								UmengEvents.onEvent("reward_get_card");
								cardRemain += 2;
								tvRemainCard.setText(REMAIN_CARD + cardRemain);
								btnGetCard.setBackgroundResource(R.drawable.btn_geted_card_gray);
							}
							else
							{
								DuduToast.show("领取签卡失败，您的手机今天已经领取过奖励");
								btnGetCard.setBackgroundResource(R.drawable.btn_get_card_gray);
							}
							canGetCard = false;
							btnGetCard.setEnabled(false);
						}
					}
				});
			}
		}

	}

	/**
	 * Draws every shared field; called after the init reply and after each new-day push.
	 */
	private void updateUI()
	{
		tvRemainCard.setText(REMAIN_CARD + cardRemain);
		if (canGetCard)
		{
			btnGetCard.setBackgroundResource(R.drawable.btn_reward_getcard);
			btnGetCard.setEnabled(true);
		}
		else
		{
			btnGetCard.setBackgroundResource(R.drawable.btn_geted_card_gray);
			btnGetCard.setEnabled(false);
		}
		tvFlowerCount.setText(String.valueOf(todayGetFlower));
		if (todayGetCoin == 0)
		{
			tvDubiCount.setText("0");
		}
		else
		{
			tvDubiCount.setText(String.valueOf((float) (todayGetCoin / 100.0)));
		}
		setLevel(level);
		setMarqueueBg(level);
		if (rewardModule.returnWhoGetBigRewardObj != null)
		{
			tvMarqueue.setText("恭喜" + rewardModule.returnWhoGetBigRewardObj.nickName + "获得666嘟币大奖，运气真是太好啦!    ");
		}
	}

	/** 领取鲜花或嘟币的移动动画 */
	public void doGetFlowerAnim(final View src, final int[] targetPos, final int targetImage, final long duration)
	{

		// A 38x44 icon starts at the top centre of src and moves by the gap between src's centre
		// and the target, growing to 1.5x. Example: src centre (100,400) with top 380, target
		// (300,50) gives margins (100,380) and a move of (200,-350).
		final RelativeLayout container = (RelativeLayout) root;
		final ImageView newIv = new ImageView(src.getContext());
		newIv.setImageResource(targetImage);
		Rect r = new Rect();
		src.getGlobalVisibleRect(r);
		final int[] srcPos = new int[] { r.centerX(), r.top };

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(38, 44);
		lp.leftMargin = srcPos[0];
		lp.topMargin = srcPos[1];
		container.addView(newIv, lp);
		Rect rect = new Rect();
		src.getGlobalVisibleRect(rect);
		int x = targetPos[0] - srcPos[0];
		int y = targetPos[1] - r.centerY();
		ViewPropertyAnimator vpa = ViewPropertyAnimator.animate(newIv).setDuration(duration);
		vpa.translationXBy(x);
		vpa.translationYBy(y);
		vpa.scaleX(1.5f);
		vpa.scaleY(1.5f);
		vpa.setInterpolator(new AccelerateDecelerateInterpolator());
		vpa.setListener(new Animator.AnimatorListener()
		{

			@Override
			public void onAnimationStart(Animator arg0)
			{
			}

			@Override
			public void onAnimationRepeat(Animator arg0)
			{
			}

			@Override
			public void onAnimationEnd(Animator arg0)
			{
				// Removing the icon at the end keeps finished icons from piling up in the
				// container.
				container.removeView(newIv);
			}

			@Override
			public void onAnimationCancel(Animator arg0)
			{
			}
		});
		vpa.start();

	}

	/**
	 * 设置当前所在的等级
	 * 
	 * @param curLevel
	 */
	private void setLevel(int curLevel)
	{
		// All lights are dimmed first (the first uses its own dim image), then the switch falls
		// through from curLevel downward: level n lights the first n-1, 10 lights all nine, and 1
		// or any other value lights none. E.g. 4 lights the first three.
		ivLevelView[0].setBackgroundResource(R.drawable.reward_level_no_one);
		for (int i = 1; i < levelCount; i++)
		{
			ivLevelView[i].setBackgroundResource(R.drawable.reward_level_no);
		}
		// 依次点亮当前等级及以下的所有等级
		switch (curLevel)
		{
		case 10:
			ivLevelNine.setBackgroundResource(R.drawable.reward_level_nine);
		case 9:
			ivLevelEight.setBackgroundResource(R.drawable.reward_level_eight);
		case 8:
			ivLevelSeven.setBackgroundResource(R.drawable.reward_level_seven);
		case 7:
			ivLevelSix.setBackgroundResource(R.drawable.reward_level_six);
		case 6:
			ivLevelFive.setBackgroundResource(R.drawable.reward_level_five);
		case 5:
			ivLevelFour.setBackgroundResource(R.drawable.reward_level_four);
		case 4:
			ivLevelThree.setBackgroundResource(R.drawable.reward_level_three);
		case 3:
			ivLevelTwo.setBackgroundResource(R.drawable.reward_level_two);
		case 2:
			ivLevelOne.setBackgroundResource(R.drawable.reward_level_one);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置跑马灯的背景图片
	 * 
	 * @param curLevel
	 */
	private void setMarqueueBg(int curLevel)
	{
		// Three bands pick the marquee background: 1–5, 6–7 and 8–10; any other value keeps the
		// current one.
		switch (curLevel)
		{
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			tvMarqueue.setBackgroundResource(R.drawable.reward_marqueue_bg);
			break;
		case 6:
		case 7:
			tvMarqueue.setBackgroundResource(R.drawable.reward_marqueue_zise);
			break;
		case 8:
		case 9:
		case 10:
			tvMarqueue.setBackgroundResource(R.drawable.reward_marqueue_red);
			break;
		default:
			break;
		}

	}

	private void initViews()
	{
		// Array order must follow screen order, because setLevel treats index 0 as the first
		// light.
		ivCardView[0] = ivCardOne;
		ivCardView[1] = ivCardTwo;
		ivCardView[2] = ivCardThree;
		ivCardView[3] = ivCardFour;
		ivCardView[4] = ivCardFive;
		ivCardView[5] = ivCardSix;
		ivCardView[6] = ivCardSeven;
		ivCardView[7] = ivCardEight;
		ivCardView[8] = ivCardNine;
		ivLevelView[0] = ivLevelOne;
		ivLevelView[1] = ivLevelTwo;
		ivLevelView[2] = ivLevelThree;
		ivLevelView[3] = ivLevelFour;
		ivLevelView[4] = ivLevelFive;
		ivLevelView[5] = ivLevelSix;
		ivLevelView[6] = ivLevelSeven;
		ivLevelView[7] = ivLevelEight;
		ivLevelView[8] = ivLevelNine;

	}

}
