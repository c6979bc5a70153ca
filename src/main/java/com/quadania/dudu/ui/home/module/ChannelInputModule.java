/*
 * Drives a channel screen's bottom input bar: a comment row that slides in from the right edge, an
 * emoji panel, and gift, flower and send buttons. Clicks and the keyboard's editor action are
 * routed to the registered callback. Outgoing text first goes through parseEmoji, which rewrites
 * the numbers inside emoji tokens. The row slides in or out on clicks, on the emoji panel's show
 * and hide callbacks, and on a layout listener that watches the window's visible height to notice
 * the soft keyboard closing. init binds the annotated views and installs these listeners, so it
 * comes before the other methods.
 */
package com.quadania.dudu.ui.home.module;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.base.BaseModule;
import com.quadania.dudu.bean.json.resp.inner.MyFlowerAndCDTimeRespObj;
import com.quadania.dudu.module.emoji.DuduEmojiRes;
import com.quadania.dudu.module.emoji.EmojiItemInfo;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.module.ChannelInnerModule;
import com.quadania.dudu.util.SystemHelper;
import com.quadania.dudu.widget.EmojiWidget;

import org.liushui.mycommons.android.annotation.OnClick;
import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.util.McViewUtil;

public class ChannelInputModule extends BaseModule {

    @ViewInject(R.id.btn_face)
    ImageButton   btnFace;
    @ViewInject(R.id.emoji_widget)
    EmojiWidget   emojiWidget;
    @ViewInject(R.id.et_comment)
    EditText      etComment;
    @ViewInject(R.id.btn_bottom_gift)
    ImageView     btnGift;
    @ViewInject(R.id.btn_bottom_flower)
    ImageView     btnFlower;

    /**
     * Last recorded height of the window's visible frame; zero means nothing is recorded yet, so
     * the first layout pass only stores it.
     */
    int             rootViewVisibleHeight;
    /**
     * True while the emoji panel is up; the layout listener and onHiden read it to decide whether
     * to collapse the input row.
     */
    boolean         isShowEmoji = false;
    @ViewInject(R.id.btn_send)
    View            btnSend;
    @ViewInject(R.id.tv_flower_cd_num)
    TextView        tvFlowerCdNum;
    @ViewInject(R.id.iv_bottom_input)
    ImageView       ivInput;
    @ViewInject(R.id.ll_bottom_input)
    LinearLayout    llInput;
    OnChannelInputCallback onChannelInputCallback;

    public ChannelInputModule(View view) {
        super(view);
    }

    /**
     * 处理全局控件的点击操作
     */
    @OnClick({R.id.btn_face, R.id.et_comment, R.id.btn_bottom_gift, R.id.btn_bottom_flower, R.id.btn_send, R.id.iv_bottom_input})
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // 表情
            if (v == btnFace) {
                // Video channels limit the panel to the VIP_LIMIT type; every other channel gets
                // All.
                EmojiWidget.EmojiType emojiType = ChannelInnerModule.getInstance().isVideoChannel() ? EmojiWidget.EmojiType.VIP_LIMIT : EmojiWidget.EmojiType.All;
                emojiWidget.setEmojiType(emojiType);
                emojiWidget.toggleEmojiAndHidenInput();
            }
            else if (v == etComment) {
                emojiWidget.hidenEmoji();
                inputBottom();
            }
            // 送礼
            else if (v == btnGift) {
                if (onChannelInputCallback != null) {
                    onChannelInputCallback.onScence();
                }
            }
            // 送花
            else if (v == btnFlower) {
                if (onChannelInputCallback != null) {
                    onChannelInputCallback.onFlower();
                }
            } else if (v == btnSend) {
                if (onChannelInputCallback != null) {
                    // The text is sent parsed, and the field is cleared whatever onChatMsg
                    // returns, but only when a callback is set.
                    onChannelInputCallback.onChatMsg(parseEmoji(etComment.getText()));
                    clearInputText();
                }
            } else if (v == ivInput) {
                // inputBottom disables ivInput, so this branch opens the row and keyboard from the
                // collapsed state.
                inputBottom();
                SystemHelper.showSoftInput(etComment);
            }
        }
    };

    public void init(final ViewGroup root) {
        InjectHelper.init(this, view);
        setRoot(root);
        emojiWidget.setEmojiInputText(etComment);
        // 表情键盘的回调
        emojiWidget.setOnEmojiWidgetCallback(new EmojiWidget.OnEmojiWidgetCallback() {

            @Override
            public void onShow() {
                // Set before the row opens so the layout listener does not collapse it when the
                // keyboard gives way to the panel.
                isShowEmoji = true;
                inputBottom();
                btnFace.setImageResource(R.drawable.bnt_face_p);
            }

            @Override
            public void onHiden() {
                // The row is collapsed only if the panel really was showing; a hide while already
                // hidden leaves it alone.
                if (isShowEmoji) {
                    resetBottom();
                }
                isShowEmoji = false;
                btnFace.setImageResource(R.drawable.bnt_face_n);
            }
        });

        emojiWidget.setOnSpecialClickCallback(new EmojiWidget.OnSpecialClickCallback() {

            @Override
            public void callback(DuduEmojiRes.SpecialEmojiInfo specialEmojiInfo) {
                // A special emoji is sent at once as its name instead of going into the field; the
                // panel closes even with no callback or no info.
                if (onChannelInputCallback != null) {
                    if (specialEmojiInfo != null) {
                        onChannelInputCallback.onChatMsg(specialEmojiInfo.name);
                    }
                }
                emojiWidget.hidenEmoji();
            }
        });

        etComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (onChannelInputCallback != null) {
                    // The keyboard's editor action sends the text through parseEmoji, like
                    // the send button, and it clears the field whether or not the send succeeded.
                    boolean r = onChannelInputCallback.onChatMsg(parseEmoji(etComment.getText()));
                    clearInputText();
                    // Returning the callback's result tells the framework whether the action was
                    // consumed; with no callback, false leaves default handling in place.
                    return r;
                }
                return false;
            }
        });
        // Places the row one screen width to the right so it starts hidden until inputBottom
        // animates translationX back to 0.
        llInput.setX(AppContext.SCREEN_WIDTH);
    }

    private void setRoot(final ViewGroup root) {
        // Each pass compares the visible frame height with the stored baseline. A drop of more
        // than 200 px, e.g. 1800 to 1000 as the keyboard opens, only moves the baseline to 1000. A
        // rise of more than 200 px, 1000 back to 1800, collapses the row and moves the baseline,
        // unless the emoji panel is showing, in which case the baseline stays put. Changes of 200
        // px or less are ignored.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    if (!isShowEmoji) {
                        resetBottom();
                        rootViewVisibleHeight = visibleHeight;
                    }
                    return;
                }
            }
        });
    }

    /**
     * 把所有的emoji表情的文本转成整数
     */
    String parseEmoji(CharSequence str) {
        // Scans for tokens written 【/digits】: 【 records the start and resets the state, a / right
        // after it arms the token, and the matching 】 parses the digits between. Numbers above 100
        // get 400 added, so 【/105】 becomes 【/505】 while 【/42】 stays unchanged.
        StringBuilder sb = new StringBuilder(str);
        int tag = 1;
        EmojiItemInfo emojiItemInfo = null;
        for (int i = 0; i < sb.length(); i++) {
            char c = sb.charAt(i);
            if (c == '【') {
                tag = 1;
                emojiItemInfo = new EmojiItemInfo();
                emojiItemInfo.begin = i;
            }
            if (c == '/') {
                if (i - 1 >= 0) {
                    char c2 = sb.charAt(i - 1);
                    if (c2 == '【') {
                        tag = 2;
                    }
                }
            }
            if (c == '】' && tag == 2) {
                tag = 3;
                emojiItemInfo.end = i;
                // begin + 2 skips the opening bracket and the slash.
                String sequence = sb.substring(emojiItemInfo.begin + 2, emojiItemInfo.end);
                try {
                    int emojiIndex = Integer.parseInt(sequence);
                    if (emojiIndex > 100) {
                        emojiIndex += 400;
                    }
                    // The new digits can be longer, e.g. 999 becomes 1399, shifting the closing
                    // bracket one place right; tag is already 3, so the shifted bracket is not
                    // matched again.
                    sb.replace(emojiItemInfo.begin + 2, emojiItemInfo.end, String.valueOf(emojiIndex));
                } catch (Exception e) {
                    // Non-numeric content throws NumberFormatException here, and the token is left
                    // as typed.
                    e.printStackTrace();
                }
            }
        }
        return new String(sb);
    }

    public boolean hidenImeOrFace() {
        return emojiWidget.hidenImeOrEmoji();
    }

    public void hidenImeAndEmoji() {
        emojiWidget.hidenImeAndEmoji();
    }

    private void inputBottom() {
        // Disabling ivInput while the row is open makes its click branch reachable only when the
        // row is collapsed.
        ivInput.setEnabled(false);
        etComment.requestFocus();
        // Slides the row back to its layout position while fading it in over 300 ms.
        llInput.animate()
               .alpha(1)
               .translationX(0)
               .setDuration(300)
               .start();
    }

    private void resetBottom() {
        ivInput.setEnabled(true);
        // Dropping focus keeps the hidden field from holding input focus; ivInput is re-enabled so
        // it can reopen the row.
        etComment.clearFocus();
        llInput.animate()
               .alpha(0)
               .translationX(AppContext.SCREEN_WIDTH)
               .setDuration(300)
               .start();
    }

    public void onFlowerCountChange(boolean videoChannel, boolean admin) {
        // Nothing changes for a user who is not logged in.
        if (!UIHelper.checkLogin()) {
            return;
        }
        MyFlowerAndCDTimeRespObj obj = ChannelInnerModule.getInstance().getFlowerAndCDTime();
        if (obj != null) {
            int flowerCount = obj.currentFlowerNum;
            if (videoChannel && admin) {
                // For an admin in a video channel the shown count is the stored number divided by
                // 100 with integer division, so 250 shows 2 and 99 shows 0.
                flowerCount /= 100;
            }
            // A zero count gets the bg0 background and any other count the bg1 one.
            if (flowerCount == 0) {
                tvFlowerCdNum.setBackgroundResource(R.drawable.ic_flower_cd_bg0);
            } else {
                tvFlowerCdNum.setBackgroundResource(R.drawable.ic_flower_cd_bg1);
            }
            tvFlowerCdNum.setText(flowerCount + "");
            McViewUtil.show(tvFlowerCdNum);
        } else {
            // With no flower data the button image is cleared and the callback is handed a null
            // bitmap; the count label keeps its last state.
            btnFlower.setImageBitmap(null);
            if (onChannelInputCallback != null) {
                onChannelInputCallback.newFlowerBitmap(null);
            }
        }
    }

    public void setOnChannelInputCallback(OnChannelInputCallback onChannelInputCallback) {
        // Every use of the callback is null-checked, so leaving it unset is allowed.
        this.onChannelInputCallback = onChannelInputCallback;
    }

    public void clearInputText() {
        etComment.setText("");
    }

    public interface OnChannelInputCallback {

        /**
         * The returned flag is handed back as the editor action's result.
         */
        public boolean onChatMsg(String str);

        public void onFlower();

        public void onScence();

        public void newFlowerBitmap(Bitmap bitmap);
    }

    public void getBtnFlowerGlobalVisibleRect(Rect r) {
        // Fills the caller's r with the flower button's visible rectangle in global coordinates.
        btnFlower.getGlobalVisibleRect(r);
    }
}
