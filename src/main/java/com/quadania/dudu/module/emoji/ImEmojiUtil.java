/*
 * Turns message text into a SpannableString in which each emoji token found by EmojiItemInfo.parse
 * is drawn as an ImageSpan of its drawable. The String overloads first rewrite voice tokens and
 * then picture tokens. Emoji parsing runs on that rewritten text, so the recorded offsets index
 * the exact string being spanned. parseFaceMessage2 draws emoji at three quarters of their
 * intrinsic size, aligned to the bottom rather than the baseline.
 */
package com.quadania.dudu.module.emoji;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.bean.json.resp.im.RecvFriendMsgObj;

import java.util.List;

public class ImEmojiUtil {
	public static CharSequence parseFaceMessage(RecvFriendMsgObj chatMsg) {
		AppContext context = AppContext.getInstance();
		Drawable drawable = null;
		// This overload skips the voice and picture rewriting and spans the raw Message field.
		String message = chatMsg.Message;
		SpannableString spannableString = new SpannableString(message);
		List<EmojiItemInfo> list = EmojiItemInfo.parse(message);
		for (EmojiItemInfo info : list) {

			drawable = context.getResources().getDrawable(info.resId);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
			// end + 1 makes the span cover the closing 】. EXCLUSIVE_EXCLUSIVE means text inserted
			// at either edge later is not absorbed into the image.
			spannableString.setSpan(span, info.begin, info.end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		}

		return spannableString;
	}

	/**
	 * 表情解析
	 * 
	 * @param message
	 * @return
	 */
	public static CharSequence parseFaceMessage(String message) {
		AppContext context = AppContext.getInstance();
		Drawable drawable = null;
		// 解析语音
		message = EmojiItemInfo.parseVoice(message);
		// 解析图片
		message = EmojiItemInfo.parsePic(message);
		// Built from the rewritten string so that the offsets from parse on the next line match
		// it; parsePic may have shrunk the text to a single bracket's content.
		SpannableString spannableString = new SpannableString(message);
		List<EmojiItemInfo> list = EmojiItemInfo.parse(message);
		for (EmojiItemInfo info : list) {
			drawable = context.getResources().getDrawable(info.resId);
			// Bounds at intrinsic size; an ImageSpan draws nothing visible without bounds.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
			spannableString.setSpan(span, info.begin, info.end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return spannableString;
	}

	public static CharSequence parseFaceMessage2(String message) {
		AppContext context = AppContext.getInstance();
		Drawable drawable = null;
		// 解析语音
		message = EmojiItemInfo.parseVoice(message);
		// 解析图片
		message = EmojiItemInfo.parsePic(message);
		SpannableString spannableString = new SpannableString(message);
		List<EmojiItemInfo> list = EmojiItemInfo.parse(message);
		for (EmojiItemInfo info : list) {
			drawable = context.getResources().getDrawable(info.resId);
			// Integer arithmetic truncates: an intrinsic width of 48 gives 36, while 30 gives 90 /
			// 4 = 22.
			drawable.setBounds(0, 0, 3 * drawable.getIntrinsicWidth() / 4, 3 * drawable.getIntrinsicHeight() / 4);
			ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
			spannableString.setSpan(span, info.begin, info.end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return spannableString;
	}

}
