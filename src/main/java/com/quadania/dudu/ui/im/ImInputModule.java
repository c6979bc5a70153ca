/*
 * Drives a chat input bar that switches between a text mode (edit box and send button) and a voice
 * mode (a hold-to-record button), and switches the panel under the bar between the soft keyboard,
 * the emoji widget and an extra-actions layout. User actions go out through OnImInputCallback.
 * init must run first: it injects the views, enters text mode, hides every panel and wires all
 * listeners. Every panel change goes through showImeEmojiOrMoreModule, which posts its work 100 ms
 * later. The record gesture shares isStart, isEnd and isCancel between the touch listener and a
 * delayed runnable.
 */
package com.quadania.dudu.ui.im;

import android.Manifest;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadania.dudu.R;
import com.quadania.dudu.base.BaseModule;
import com.quadania.dudu.module.emoji.DuduEmojiRes;
import com.quadania.dudu.permission.Acp;
import com.quadania.dudu.permission.AcpListener;
import com.quadania.dudu.permission.AcpOptions;
import com.quadania.dudu.util.SystemHelper;
import com.quadania.dudu.widget.EmojiWidget;
import com.quadania.dudu.widget.dialog.DuduToast;

import java.util.List;

import org.liushui.mycommons.android.annotation.OnClick;
import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.util.McViewUtil;

/**
 * Wraps the input-bar view passed to the constructor; the ViewInject fields stay null until init
 * runs InjectHelper.
 */
public class ImInputModule extends BaseModule {


	@ViewInject(R.id.btn_face)
	public ImageButton btnFace;
	/**
	 * Panel codes for showImeEmojiOrMoreModule; any other value is handled the same as HIDDEN_ALL.
	 */
	public static int SHOW_IME = 0;
	public static int SHOW_EMOJI = 1;
	public static int SHOW_MORE = 2;
	public static int HIDDEN_ALL = 3;
	@ViewInject(R.id.im_chat_type_btn)
	public Button btnType;
	@ViewInject(R.id.im_chat_voice_btn)
	public Button btnVoice;
	@ViewInject(R.id.im_chat_more_btn)
	public View btnMore;
	@ViewInject(R.id.im_chat_msg_ll)
	public LinearLayout LayoutChatMsg;
	@ViewInject(R.id.im_chat_edit_msg)
	public EditText etComment;
	@ViewInject(R.id.im_chat_send_btn)
	public View btnSend;



	@ViewInject(R.id.emoji_widget)
	EmojiWidget emojiWidget;

	@ViewInject(R.id.iv_select_picture)
	ImageView ivPicture;

	@ViewInject(R.id.iv_takephoto)
	ImageView ivTakephoto;

	public boolean isShowMoreModule;
	@ViewInject(R.id.ll_more)
	LinearLayout moreLayout;

	/**
	 * One listener serves the views whose ids are listed in OnClick, and dispatches by comparing
	 * the clicked view with the injected fields.
	 */
	@OnClick({ R.id.btn_face, R.id.im_chat_edit_msg, R.id.im_chat_type_btn,
			R.id.im_chat_more_btn, R.id.iv_takephoto, R.id.iv_select_picture, })
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == btnFace) {
				// The face button toggles: if emoji are showing it goes back to the keyboard,
				// otherwise it opens the emoji panel.
				if (emojiWidget.isEmojiShow()) {
					showImeEmojiOrMoreModule(SHOW_IME);
				} else {
					showImeEmojiOrMoreModule(SHOW_EMOJI);
				}
			} else if (v == etComment) {
				showImeEmojiOrMoreModule(SHOW_IME);
			} else if (v == btnType) {
				// Passing the current mode makes switchMsgType change to the other one: text mode
				// stores 0, and 0 selects voice; voice mode stores 1, and 1 selects text.
				switchMsgType(chatMsgType);
			} else if (v == btnMore) {
				if (McViewUtil.isShow(moreLayout)) {
					showImeEmojiOrMoreModule(SHOW_IME);
				} else {
					showImeEmojiOrMoreModule(SHOW_MORE);
				}
			} else if (v == ivPicture) {
				// The picture and camera buttons only forward to the callback, and nothing happens
				// if no callback is set.
				if (onImInputCallback != null) {
					onImInputCallback.onPressPicture();
				}

			} else if (v == ivTakephoto) {
				if (onImInputCallback != null) {
					onImInputCallback.onTakePhoto();
				}
			}

		}
	};

	/**
	 * moveDistance is the drag distance, in touch pixels, past which a recording counts as
	 * cancelled; a value of 50 or less falls back to 200.
	 */
	public void init(final float moveDistance) {
		InjectHelper.init(this, view);
		// Type 1 selects text mode. The SHOW_IME it posts is followed by HIDDEN_ALL, posted later
		// with the same 100 ms delay, so the bar starts with every panel closed.
		switchMsgType(1);
		showImeEmojiOrMoreModule(HIDDEN_ALL);
		isShowMoreModule = true;
		McViewUtil.showORHiden(moreLayout, false);
		// The touch listener compares against this exact tag value to decide whether presses are
		// accepted.
		btnVoice.setTag("\u5141\u8bb8\u70b9\u51fb");

		// 设置多行显示
		etComment.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		etComment.setGravity(Gravity.TOP);
		etComment.setSingleLine(false);
		etComment.setMaxLines(5);
		etComment.setHorizontallyScrolling(false);

		etComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only this action id sends; other ids return false so default handling goes on.
				// This path calls the callback without a null check, so a callback must be set
				// before it fires.
				if (actionId == 4) {
					String sendMsg = v.getText().toString();
					if (!TextUtils.isEmpty(sendMsg)) {
						onImInputCallback.onChatMsg(sendMsg);
						// Clearing the text fires EditWatch, which hides send and shows more
						// again.
						etComment.setText("");
					} else {
						DuduToast.shortShow("\u8bf7\u8f93\u5165\u5185\u5bb9\u53d1\u9001\u3002");
					}
					return true;
				}
				return false;
			}
		});
		etComment.addTextChangedListener(new EditWatch(etComment));
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onImInputCallback != null) {
					String comment = etComment.getText().toString();
					if (!TextUtils.isEmpty(comment)) {
						onImInputCallback.onChatMsg(comment);
						etComment.setText("");
					} else {
						DuduToast.shortShow("\u8bf7\u8f93\u5165\u5185\u5bb9\u53d1\u9001\u3002");
					}

				}
			}
		});

		// A local Handler for the record delay, also used as the lock object; inside init it
		// shadows the handler field.
		final Handler handler = new Handler();
		btnVoice.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The gesture is handled only while the tag holds the value set in init; otherwise
				// only a release is handled, resetting the flags and showing a toast.
				if (btnVoice.getTag().equals("\u5141\u8bb8\u70b9\u51fb")) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						startX = event.getX();
						startY = event.getY();
						isStart = false;
						isEnd = false;
						btnVoice.setBackgroundResource(R.drawable.btn_release_send);
						// Recording starts only after a 200 ms hold. For a 120 ms tap, UP sets
						// isEnd first, so the runnable does nothing and no callback is sent.
						handler.postDelayed(new Runnable() {
							@SuppressWarnings("all")
							@Override
							public void run() {
								synchronized (handler) {
									if (!isEnd) {
										isStart = true;
										isCancel = false;
										if (onImInputCallback != null) {
											onImInputCallback.onPressRecord();
										}
										// 手机震动
										SystemHelper.vibrator();

									}
								}
							}
						}, 200);
						break;
					case MotionEvent.ACTION_MOVE:
						if (isStart) {
							nowX = event.getX();
							nowY = event.getY();
							// Example: moveDistance 30 gives a threshold of 200, so dragging 250
							// px up sets isCancel; moveDistance 120 with an 80 px sideways drag
							// leaves it false.
							if (moveDistance <= 50) {
								if (Math.abs(startY - nowY) > 200
										|| Math.abs(nowX - startX) > 200) {
									isCancel = true;
								} else {
									isCancel = false;
								}
							} else {
								if (Math.abs(startY - nowY) > moveDistance
										|| Math.abs(nowX - startX) > moveDistance) {
									isCancel = true;
								} else {
									isCancel = false;
								}
							}

							// Reports on every move after recording starts, so the host can update
							// its cancel hint.
							if (onImInputCallback != null) {
								onImInputCallback.onVoiceBgChange(isCancel);
							}

						}
						break;
					case MotionEvent.ACTION_CANCEL:
						// A gesture taken away by the system counts as a cancel.
						isCancel = true;
					// There is no break above: a cancel falls into the release handling, so a
					// started recording ends with onCancelSend.
					case MotionEvent.ACTION_UP:
						btnVoice.setBackgroundResource(R.drawable.btn_press_record);
						// Only a recording that really started gets a send or cancel callback.
						// Either way isEnd is set, so a delayed start still pending is dropped.
						if (isStart) {
							if (isCancel) {
								if (onImInputCallback != null) {
									onImInputCallback.onCancelSend();
								}
							} else {
								if (onImInputCallback != null) {
									onImInputCallback.onReleaseSend();
								}

							}
						}
						isStart = false;
						isEnd = true;
						break;
					}
				} else {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						isStart = false;
						isEnd = true;
						Toast.makeText(context, "\u8bed\u97f3\u8fd8\u672a\u53d1\u9001\u5b8c\uff0c\u8bf7\u7a0d\u7b49",
								Toast.LENGTH_SHORT).show();
					}
				}

				// Consuming every event keeps the rest of the gesture, MOVE and UP, coming to this
				// listener after DOWN.
				return true;
			}
		});


		// The widget writes emoji into etComment, and its show and hide callbacks swap the face
		// icon.
		emojiWidget.setEmojiInputText(etComment);
		emojiWidget.setEmojiType(EmojiWidget.EmojiType.All);
		emojiWidget.setOnEmojiWidgetCallback(new EmojiWidget.OnEmojiWidgetCallback() {

			@Override
			public void onShow() {
				btnFace.setImageResource(R.drawable.im_face_c);
			}

			@Override
			public void onHiden() {
				btnFace.setImageResource(R.drawable.im_face_bg);
			}
		});

		// A special emoji is sent at once as a message made of its name, without going through the
		// edit box.
		emojiWidget.setOnSpecialClickCallback(new EmojiWidget.OnSpecialClickCallback() {
			@Override
			public void callback(DuduEmojiRes.SpecialEmojiInfo spEmoji) {
				if (onImInputCallback != null) {
					if (spEmoji != null) {
						onImInputCallback.onChatMsg(spEmoji.name);
					}
				}
			}
		});
		emojiWidget.setOnClickListener(clickListener);
	}

	/**
	 * Holds 0 in text mode and 1 in voice mode, as set by switchMsgType.
	 */
	public int chatMsgType;

	/**
	 * Posts the mode and panel changes made outside init.
	 */
	Handler handler = new Handler();

	/**
	 * 1 表示语音
	 */

	private void switchMsgType(int type) {
		// Type 0 enters voice mode, but only after RECORD_AUDIO is granted; any other value enters
		// text mode.
		if (type == 0) {
			// 切换到语音模式
			// 如果没有获取到语音权限，先申请权限
			Acp.getInstance(context)
					.request(
							new AcpOptions.Builder().setPermissions(
									Manifest.permission.RECORD_AUDIO).build(),
							new AcpListener() {
								@Override
								public void onGranted() {
									// Mode and icon change only when the permission is granted; on
									// denial the bar keeps its mode and shows a toast.
									chatMsgType = 1;
									btnType.setBackgroundResource(R.drawable.im_chat_keyboard_button);

									// The view swap is posted at 50 ms and HIDDEN_ALL at 100 ms,
									// so the buttons change before the panels close.
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											McViewUtil.showOrInvisiable(
													btnVoice, true);
											McViewUtil.showOrInvisiable(
													btnMore, true);
											McViewUtil.showORHiden(
													LayoutChatMsg, false);
											McViewUtil.showOrInvisiable(
													btnSend, false);

										}
									}, 50);
									showImeEmojiOrMoreModule(HIDDEN_ALL);
								}

								@Override
								public void onDenied(List<String> permissions) {
									DuduToast
											.show("\u6211\u8ba4\u4e3a\u81ea\u5df1\u5e94\u5f53\u4f2a\u88c5\u6210\u4e00\u4e2a\u54d1\u5df4");
								}
							});

		} else {
			// 切换到文字模式
			chatMsgType = 0;
			btnType.setBackgroundResource(R.drawable.im_chat_voice_button);

			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Send or more is chosen the same way as in EditWatch, because the box may
					// already hold text from before.
					if (TextUtils.isEmpty(etComment.getText())) {
						McViewUtil.showOrInvisiable(btnSend, false);
						McViewUtil.showOrInvisiable(btnMore, true);
					} else {
						McViewUtil.showOrInvisiable(btnSend, true);
						McViewUtil.showOrInvisiable(btnMore, false);
					}

					McViewUtil.showORHiden(LayoutChatMsg, true);
					McViewUtil.showOrInvisiable(btnVoice, false);
				}
			}, 50);
			// The edit box takes focus before the keyboard request posted below runs.
			etComment.requestFocus();
			etComment.requestFocusFromTouch();
			showImeEmojiOrMoreModule(SHOW_IME);
		}

	}

	/*************************/
	/************** 通用接口 ****************/
	/*************************/


	/**
	 * 隐藏输入法或表情
	 */
	public boolean hidenImeOrFace() {
		return emojiWidget.hidenImeOrEmoji();
	}

	/**
	 * 隐藏输入法、表情
	 */
	public void hidenImeAndEmoji() {
		emojiWidget.hidenImeAndEmoji();
	}

	/**
	 * Each code shows at most one of keyboard, emoji and the more layout and hides the rest.
	 * Because the work runs 100 ms later, a state check made right after the call, such as
	 * isEmojiShow, still sees the old state.
	 */
	public void showImeEmojiOrMoreModule(final int type) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (type == SHOW_IME) {
					SystemHelper.showSoftInput(etComment);
					emojiWidget.hidenEmoji();
					McViewUtil.showORHiden(moreLayout, false);
				} else if (type == SHOW_EMOJI) {
					emojiWidget.showEmoji();
					SystemHelper.hideSoftInput(etComment);
					McViewUtil.showORHiden(moreLayout, false);
				} else if (type == SHOW_MORE) {
					McViewUtil.showORHiden(moreLayout, true);
					SystemHelper.hideSoftInput(etComment);
					emojiWidget.hidenEmoji();
				} else if (type == HIDDEN_ALL) {
					SystemHelper.hideSoftInput(etComment);
					emojiWidget.hidenEmoji();
					McViewUtil.showORHiden(moreLayout, false);
				} else {
					SystemHelper.hideSoftInput(etComment);
					emojiWidget.hidenEmoji();
					McViewUtil.showORHiden(moreLayout, false);
				}
			}
		}, 100);

	}

	/*************************/
	/************** 返回数据接口 ****************/
	/*************************/

	OnImInputCallback onImInputCallback;

	/**
	 * isStart is set by the delayed runnable when recording begins, isEnd on release so a pending
	 * start is skipped, and isCancel while the drag is beyond the threshold or the system cancels
	 * the gesture.
	 */
	boolean isStart;
	boolean isCancel;
	boolean isEnd;



	/**
	 * Start and latest touch positions, relative to the voice button, used for the cancel-distance
	 * check.
	 */
	float startX;
	float startY;
	float nowX;
	float nowY;

	public void setOnImInputCallback(OnImInputCallback onImInputCallback) {
		this.onImInputCallback = onImInputCallback;
	}

	/*************************/
	/************** 接口 ****************/
	/*************************/
	public interface OnImInputCallback {
		/**
		 * Gets text from the editor action, the send button or a special emoji name; empty text is
		 * never passed.
		 */
		void onChatMsg(String commentMsg);

		/**
		 * Fires after a 200 ms hold; onVoiceBgChange fires on each move after that, and at most
		 * one of onCancelSend and onReleaseSend ends the gesture.
		 */
		void onPressRecord();

		void onVoiceBgChange(boolean isCancel);

		void onCancelSend();

		void onReleaseSend();

		void onTakePhoto();

		void onPressPicture();

	}

	/** 图选中代码开始 */
	public static final int REQ_PICTURE = 101;
	public static final int REQ_CAMERA = 102;

	public static final int REQ_FORWARD = 103;

	/**
	 * Keeps the send and more buttons opposite each other: send is shown only while the box has
	 * text.
	 */
	class EditWatch implements TextWatcher {
		View view;

		EditWatch(View view) {
			this.view = view;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Only reacts when the watched view is etComment.
			if (view == etComment) {
				// 文本框
				if (TextUtils.isEmpty(s)) {
					McViewUtil.showOrInvisiable(btnSend, false);
					McViewUtil.showOrInvisiable(btnMore, true);
				} else {
					McViewUtil.showOrInvisiable(btnSend, true);
					McViewUtil.showOrInvisiable(btnMore, false);
				}
			}

		}

	}

	public ImInputModule(View view) {
		super(view);
	}
}
