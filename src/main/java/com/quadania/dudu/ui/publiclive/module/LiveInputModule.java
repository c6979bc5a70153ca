/*
 * Controls the live-room comment bar: a multi-line text field, a send button, a danmu checkbox and
 * an emoji panel. Sending by button or by the keyboard's send action passes the text and the
 * checkbox state to the callback and then clears the field; empty text only shows a toast. The
 * emoji panel and the soft keyboard are swapped in turn, and losing focus collapses the bar and
 * shows the bottom view and gift button again. setRoot adds a layout listener that infers keyboard
 * show and hide from changes in the visible window height. setBottom and setOnLiveInputCallback
 * need to be called before the bar is used, since several paths use those fields without a null
 * check.
 */
package com.quadania.dudu.ui.publiclive.module;

import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.base.BaseModule;
import com.quadania.dudu.util.SystemHelper;
import com.quadania.dudu.widget.EmojiWidget;
import com.quadania.dudu.widget.NoEmojiEditText;
import com.quadania.dudu.widget.dialog.DuduToast;

import java.util.Timer;
import java.util.TimerTask;

import org.liushui.mycommons.android.annotation.OnClick;
import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

public class LiveInputModule extends BaseModule {

    /**
     * onShowInput gets the keyboard height in pixels, measured as how much the visible window
     * frame shrank; onShowEmoji gets the emoji widget's height.
     */
    public interface OnLiveInputCallback {
        void onLiveMsg(String msg, boolean isDanMu);
        void onShowInput(int height);
        void onHideInput();
        void onShowEmoji(int height);
        void onHideEmoji();
    }

    @ViewInject(R.id.live_input_emoji_widget)
    EmojiWidget emojiWidget;
    @ViewInject(R.id.et_live_input_edit)
    NoEmojiEditText etComment;
    @ViewInject(R.id.tv_live_input_send)
    TextView tvSend;
    @ViewInject(R.id.cb_live_danmu)
    CheckBox cbDanmu;
    @ViewInject(R.id.ib_live_input_face)
    ImageButton ibFace;
    /**
     * Created in init on the constructing thread and used only to delay opening the emoji panel.
     */
    Handler handler;

    OnLiveInputCallback onLiveInputCallback;

    View root;
    /**
     * view is the input bar container passed to the constructor; root is set separately through
     * setRoot for keyboard detection.
     */
    View view;
    View bottom;
    View giftBtn;

    /** 上次记录的根视图可见高度，用于判断软键盘弹出或收起 */
    int rootViewVisibleHeight;

    /**
     * InjectHelper binds this one listener to the three ids, and onClick tells the source apart by
     * comparing it with the injected views.
     */
    @OnClick({R.id.tv_live_input_send,R.id.ib_live_input_face, R.id.et_live_input_edit})
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == tvSend){
                if (TextUtils.isEmpty(etComment.getText().toString())){
                    DuduToast.shortShow("请先输入内容");
                }else {
                    onLiveInputCallback.onLiveMsg(etComment.getText().toString(),cbDanmu.isChecked());
                    clearInputText();
                }
            } else if(view == ibFace) {
                // If the panel is open it is closed and the keyboard is shown; otherwise the
                // keyboard is hidden first and the panel opens 200 ms later, letting the keyboard
                // close before the panel appears.
                if(emojiWidget.isEmojiShow()) {
                    emojiWidget.hidenEmoji();
                    SystemHelper.showSoftInput(etComment);
                } else {
                    SystemHelper.hideSoftInput(etComment);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            emojiWidget.showEmoji();
                        }
                    },200);
                }
            } else if(view == etComment) {
                // A tap on the field always ends with the keyboard showing, closing the emoji
                // panel first if it is open.
                if(emojiWidget.isEmojiShow()) {
                    emojiWidget.hidenEmoji();
                }
                SystemHelper.showSoftInput(etComment);
            }
        }
    };


    public LiveInputModule(View view) {
        super(view);

        this.view = view;
        init();
    }

    @Override
    public void init() {
        InjectHelper.init(this, view);
        this.handler = new Handler();
        // Up to five lines that wrap instead of scrolling sideways.
        etComment.setSingleLine(false);
        etComment.setMaxLines(5);
        etComment.setHorizontallyScrolling(false);
        etComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId){
                    // Only the send action is handled. Returning false lets the editor's default
                    // handling still run.
                    case EditorInfo.IME_ACTION_SEND:
                        if (onLiveInputCallback!=null){
                            if (TextUtils.isEmpty(etComment.getText().toString())){
                                DuduToast.shortShow("请先输入内容");
                            }else {
                                onLiveInputCallback.onLiveMsg(etComment.getText().toString(),cbDanmu.isChecked());
                                clearInputText();
                            }
                        }
                        break;
                }
                return false;
            }
        });
        etComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean focus) {
                // Losing focus hides the bar and restores the bottom view; bottom has no null
                // check here, so setBottom must run before focus can change.
                if(!focus) {
                    view.setVisibility(View.GONE);
                    bottom.setVisibility(View.VISIBLE);
                    if(giftBtn != null)
                        giftBtn.setVisibility(View.VISIBLE);
                    SystemHelper.hideSoftInput(etComment);
                } else {
                    // Gaining focus only shows the bar; the keyboard is opened by the click and
                    // showInputView paths.
                    view.setVisibility(View.VISIBLE);
                }
            }
        });

        emojiWidget.setEmojiInputText(etComment);
        emojiWidget.setEmojiType(EmojiWidget.EmojiType.NO_SPECIAL);
        emojiWidget.setOnEmojiWidgetCallback(new EmojiWidget.OnEmojiWidgetCallback() {
            @Override
            public void onShow() {
                ibFace.setImageResource(R.drawable.im_face_c);
                onLiveInputCallback.onShowEmoji(emojiWidget.getHeight());
            }

            @Override
            public void onHiden() {
                ibFace.setImageResource(R.drawable.im_face_bg);
                onLiveInputCallback.onHideEmoji();
            }
        });
        cbDanmu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Danmu mode clears the text, removes the emoji button and panel, and opens the
                // keyboard with a different hint; unchecking brings the button and the default
                // hint back.
                if(isChecked) {
                    clearInputText();
                    ibFace.setVisibility(View.INVISIBLE);
                    if(emojiWidget.isEmojiShow()) {
                        emojiWidget.hidenEmoji();
                    }
                    SystemHelper.showSoftInput(etComment);
                    etComment.setHint("炫酷弹幕哦~要嘟币的哦~");
                } else {
                    ibFace.setVisibility(View.VISIBLE);
                    etComment.setHint("说点什么吧~");
                }
            }
        });
    }

    public void showInputView() {
        view.setVisibility(View.VISIBLE);

        // The field is made focusable before requestFocus; the keyboard request then runs 100 ms
        // later on a Timer thread.
        etComment.setFocusable(true);
        etComment.setFocusableInTouchMode(true);
        etComment.requestFocus();

        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                SystemHelper.showSoftInput(etComment);
            }
        },100);
    }

    public boolean hideInputView() {
        view.setVisibility(View.GONE);
        bottom.setVisibility(View.VISIBLE);
        if(giftBtn != null)
            giftBtn.setVisibility(View.VISIBLE);
        emojiWidget.hidenEmoji();
        // The result of hiding the keyboard is returned to the caller.
        return SystemHelper.hideSoftInput(etComment);
    }

    void clearInputText() {
        etComment.setText("");
    }

    /**
     * This overload leaves giftBtn as it was.
     */
    public void setBottom(View view) {
        this.bottom = view;
    }

    public void setBottom(View bottom, View giftBtn) {
        this.bottom = bottom;
        this.giftBtn = giftBtn;
    }

    public void setRoot(ViewGroup view) {
        root = view;
        // Runs on every layout pass of the root's tree.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // The first pass only records a baseline height and reports nothing.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // Changes over 200 px count as keyboard events. With a baseline of 1800 and a
                // visible height of 1000, onShowInput(800) is called and the baseline becomes
                // 1000; a later return to 1800 calls onHideInput. Changes of 200 px or less are
                // ignored and leave the baseline unchanged.
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    if(onLiveInputCallback != null) {
                        onLiveInputCallback.onShowInput(rootViewVisibleHeight-visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    if(onLiveInputCallback != null) {
                        onLiveInputCallback.onHideInput();
                    }
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
            }
        });
    }

    public void setOnLiveInputCallback(OnLiveInputCallback callback) {
        onLiveInputCallback = callback;
    }
}
