/*
 * Drives a bottom comment bar over a photo view, made of a text box, an emoji toggle and a send
 * button. A caller supplies the receiver with setReceiverInfo, registers a callback, passes an
 * outer container to setHelper and then calls showInputView. Sending by button or by the
 * keyboard's send action passes the receiver id, name, text and stored view holder to the
 * callback, then clears the box and hides the bar. A layout listener on the container measures how
 * far the visible window shrinks, which lifts the bar above the soft keyboard. Tapping the
 * container dismisses everything.
 */
package com.quadania.dudu.ui.showphoto.module;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.base.BaseModule;
import com.quadania.dudu.ui.showphoto.adapter.ShowPhotoAdapter;
import com.quadania.dudu.util.SystemHelper;
import com.quadania.dudu.widget.EmojiWidget;

import java.util.Timer;
import java.util.TimerTask;

import org.liushui.mycommons.android.annotation.OnClick;
import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.util.McDimenUtil;

public class CommentInputModule extends BaseModule implements View.OnClickListener {
    OnCommentInputCallback onCommentInputCallback;
    private int receiverId;
    private String receiverName;

    @ViewInject(R.id.sp_comment_edit)
    EditText etComment;

    @ViewInject(R.id.sp_comment_face)
    ImageButton ibFace;

    @ViewInject(R.id.sp_emoji_widget)
    EmojiWidget emojiWidget;

    @ViewInject(R.id.sp_comment_send)
    TextView tvSend;

    /**
     * Outer container set by setHelper. showInputView and onClick both use it, so setHelper must
     * run before either of them.
     */
    View root;

    /**
     * Handles the three views listed in the annotation and tells them apart by comparing against
     * the injected fields. When no callback is registered, a tap on send does nothing: the text is
     * not sent, cleared or hidden.
     */
    @OnClick({R.id.sp_comment_send, R.id.sp_comment_face, R.id.sp_comment_edit})
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == tvSend) {
                if (onCommentInputCallback != null) {
                    onCommentInputCallback.onChatMsg(receiverId,receiverName, etComment.getText().toString(),holder);
                    clearInputText();
                    view.setVisibility(View.GONE);
                    SystemHelper.hideSoftInput(etComment);
                }
            } else if (v == ibFace) {
                // The face button switches between the emoji panel and the soft keyboard, so only
                // one of them takes the bottom of the screen at a time.
                if (emojiWidget.isEmojiShow()) {
                    emojiWidget.hidenEmoji();
                    SystemHelper.showSoftInput(etComment);
                } else {
                    SystemHelper.hideSoftInput(etComment);
                    emojiWidget.showEmoji();
                }
            } else if (v == etComment) {
                // Tapping the text box closes an open emoji panel and brings the keyboard back.
                if (emojiWidget.isEmojiShow()) {
                    emojiWidget.hidenEmoji();
                }

                SystemHelper.showSoftInput(etComment);
            }
        }
    };
    View view;
    /**
     * When false, the emoji panel gets a fixed 48 dp bottom margin once the keyboard is detected.
     */
    boolean isInner;

    /**
     * Set only by the three-argument setReceiverInfo. The two-argument form keeps any earlier
     * holder, which is handed back unchanged in onChatMsg.
     */
    private ShowPhotoAdapter.ViewHolder holder;

    public CommentInputModule(View root, boolean isInner) {
        super(root);
        this.view = root;
        this.isInner = isInner;
    }

    @Override
    public void init() {
        // Injection must run first, because every later line in init uses the injected views.
        InjectHelper.init(this, view);

        // Allows up to five visible lines and wraps text instead of scrolling sideways.
        etComment.setSingleLine(false);
        etComment.setMaxLines(5);
        etComment.setHorizontallyScrolling(false);

        etComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (onCommentInputCallback != null) {
                        onCommentInputCallback.onChatMsg(receiverId, receiverName,etComment.getText().toString(),holder);
                        clearInputText();
                        view.setVisibility(View.GONE);
                        SystemHelper.hideSoftInput(etComment);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the send.
                return false;
            }
        });

        etComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus alone drives the bar's visibility: losing focus hides the bar and the
                // keyboard, and gaining focus shows the bar again.
                if (!hasFocus) {
                    CommentInputModule.this.view.setVisibility(View.GONE);
                    SystemHelper.hideSoftInput(etComment);
                }else{
                    CommentInputModule.this.view.setVisibility(View.VISIBLE);
                }
            }
        });

        emojiWidget.setEmojiInputText(etComment);
        emojiWidget.setEmojiType(EmojiWidget.EmojiType.NO_SPECIAL);
        // Swaps the face button icon to match whether the emoji panel is open.
        emojiWidget.setOnEmojiWidgetCallback(new EmojiWidget.OnEmojiWidgetCallback() {
            @Override
            public void onShow() {
                ibFace.setImageResource(R.drawable.im_face_c);
            }

            @Override
            public void onHiden() {
                ibFace.setImageResource(R.drawable.im_face_bg);
            }
        });
    }

    public void setReceiverInfo(int id, String name,ShowPhotoAdapter.ViewHolder holder){
        this.receiverId = id;
        this.receiverName = name;
        this.holder = holder;
    }
    /**
     * Leaves the stored holder as it was.
     */
    public void setReceiverInfo(int id,String name){
        this.receiverId = id;
        this.receiverName = name;
    }

    public void showInputView(String hint) {
        view.setVisibility(View.VISIBLE);
        root.setVisibility(View.VISIBLE);
        etComment.setHint(hint);
        // Focus is requested before the keyboard opens so the keyboard attaches to this box.
        etComment.setFocusable(true);
        etComment.setFocusableInTouchMode(true);
        etComment.requestFocus();

        // The keyboard opens 100 ms later on a timer thread, after the focus request and
        // visibility change have been made.
        Timer timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                SystemHelper.showSoftInput(etComment);
            }
        }, 100);

    }


    /**
     * Last visible window height seen by the layout listener. A value of 0 means nothing has been
     * measured yet, so the first layout pass only records a baseline.
     */
    int rootViewVisibleHeight;

    public void setHelper(final ViewGroup root) {
        this.root = root;
        root.setOnClickListener(this);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                CommentInputModule.this.root.getWindowVisibleDisplayFrame(r);

                // Despite its name, this holds the visible frame height, not a difference.
                int heightDiff = r.height();

                // Only changes of more than 200 pixels count as the keyboard opening or closing.
                // Example: with a baseline of 1800, the visible height drops to 1000 when the
                // keyboard opens, a drop of 800, so the bar's bottom margin becomes 800 and the
                // baseline becomes 1000. When the height returns to 1800, the rise is 800, so the
                // margin resets to 0. Smaller changes leave the baseline untouched.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = heightDiff;
                } else if (rootViewVisibleHeight != heightDiff) {
                    //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                    if (rootViewVisibleHeight - heightDiff > 200) {
                        // This cast needs the bar's parent to be a RelativeLayout. Raising the
                        // bottom margin by the height lost places the bar above the keyboard.
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        lp.bottomMargin = rootViewVisibleHeight - heightDiff;
                        view.setLayoutParams(lp);
                        if (!isInner){
                            // This cast needs the emoji panel to sit inside a LinearLayout.
                            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) emojiWidget.getLayoutParams();
                            lp2.bottomMargin = McDimenUtil.dp2Px(48);
                            emojiWidget.setLayoutParams(lp2);
                        }
                        rootViewVisibleHeight = heightDiff;
                    } else if (heightDiff - rootViewVisibleHeight > 200) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        lp.bottomMargin = 0;
                        view.setLayoutParams(lp);
                        rootViewVisibleHeight = heightDiff;
                    }
                }
            }
        });
    }

    public void setOnCommentInputCallback(OnCommentInputCallback mOnCommentInputCallback) {
        this.onCommentInputCallback = mOnCommentInputCallback;
    }

    /**
     * Called after each send so the next comment starts from an empty box.
     */
    public void clearInputText() {
        etComment.setText("");
    }

    @Override
    public void onClick(View v) {
        // A tap on the container outside the bar closes the container, the bar, the keyboard and
        // the emoji panel together.
        if (v == root) {
            root.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            SystemHelper.hideSoftInput(etComment);
            emojiWidget.hidenEmoji();
        }
    }

    /**
     * Receives each sent comment exactly as typed, with no trimming or length check before the
     * call.
     */
    public static interface OnCommentInputCallback {
        void onChatMsg(int memberId,String name, String comment, ShowPhotoAdapter.ViewHolder holder);
    }
}
