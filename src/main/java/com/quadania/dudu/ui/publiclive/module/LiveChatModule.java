/*
 * Runs a live-room message feed made of two RecyclerViews: a chat list that is always set up, and
 * a gift list that is wired only when the module is built for a singer. The insert methods append
 * to a backing LinkedList, notify the adapter of the new last position, and scroll to it unless
 * the user is holding that list. The touch and scroll-idle callbacks keep one "touching" flag per
 * list, which turns auto-scroll off while the user reads older rows and back on once the last row
 * is visible again. Item clicks from either adapter reach one member-click listener, and the gift
 * list starts GONE until visibleGift shows it.
 */
package com.quadania.dudu.ui.publiclive.module;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.quadania.dudu.R;
import com.quadania.dudu.ui.publiclive.model.LiveChatAdapter;
import com.quadania.dudu.ui.publiclive.model.LiveChatInfo;
import com.quadania.dudu.ui.publiclive.model.SingerTaskInfo;
import com.quadania.dudu.widget.DividerGridItemDecoration;

import java.util.LinkedList;
import java.util.List;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

/**
 * The same instance is registered as scroll and touch listener on both lists, so each callback
 * tells the lists apart by comparing the view with the two fields.
 */
public class LiveChatModule extends RecyclerView.OnScrollListener implements View.OnTouchListener{

    public interface OnMemberClickListener {
        void onMemberClick(int itemdiv, int index, LiveChatInfo.InfoType infoType);
    }

    Context context;
    View root;
    @ViewInject(id = R.id.rv_chat_list)
    RecyclerView rvChatList;
    @ViewInject(id = R.id.rv_gift_list)
    RecyclerView rvGiftList;

    LiveChatAdapter chatAdapter;
    LiveChatAdapter giftAdapter;
    /**
     * giftData and giftAdapter stay null unless isSinger is true.
     */
    List<LiveChatInfo> chatData;
    List<LiveChatInfo> giftData;

    /**
     * While true, inserts into the chat list do not auto-scroll, so the user is not pulled away
     * from the row they are reading.
     */
    private boolean isChatInTouching;
    private boolean isGiftInTouching ;
    private boolean isSinger ;

    OnMemberClickListener onMemberClickListener;
    public LiveChatModule(View view,boolean isSinger) {
        root = view;
        context = root.getContext();
        // isSinger must be assigned before init runs, because init reads it to decide whether to
        // wire the gift list.
        this.isSinger=isSinger;
        init();
    }

    void init() {
        // Fills the @ViewInject fields from root, and must come before any use of rvChatList or
        // rvGiftList.
        InjectHelper.init(this, root);
        chatData = new LinkedList<>();
        chatAdapter = new LiveChatAdapter(context, chatData,false);
        rvChatList.setAdapter(chatAdapter);
        rvChatList.setLayoutManager(new LinearLayoutManager(context));
        rvChatList.addItemDecoration(new DividerGridItemDecoration(context, R.drawable.bg_divider));
        rvChatList.addOnScrollListener(this);
        rvChatList.setOnTouchListener(this);

        // The gift list is hidden for every role and stays empty and unwired when isSinger is
        // false.
        rvGiftList.setVisibility(View.GONE);

        chatAdapter.setOnItemClickListener(new LiveChatAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int itemdiv, int index, LiveChatInfo.InfoType infoType) {
                // Clicks whose itemdiv is 0 are dropped here and never reach the member listener.
                if(onMemberClickListener != null && itemdiv != 0) {
                    onMemberClickListener.onMemberClick(itemdiv,index, infoType);
                }
            }
        });
        if(isSinger) {
            giftData = new LinkedList<>();
            giftAdapter = new LiveChatAdapter(context, giftData,true);
            rvGiftList.setAdapter(giftAdapter);
            rvGiftList.setLayoutManager(new LinearLayoutManager(context));
            rvGiftList.addOnScrollListener(this);
            rvGiftList.setOnTouchListener(this);
            giftAdapter.setOnItemClickListener(new LiveChatAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int itemdiv, int index, LiveChatInfo.InfoType infoType) {
                    if(onMemberClickListener != null && itemdiv != 0) {
                        onMemberClickListener.onMemberClick(itemdiv,index, infoType);
                    }
                }
            });
        }
    }

    public void insertNewInfo(LiveChatInfo info) {
        // Gift entries go to the gift list only for a singer; for anyone else a Gift entry lands
        // in the chat list with the other types.
        if(info.type == LiveChatInfo.InfoType.Gift&&isSinger) {
            giftData.add(info);
            // The item was appended at the end, so its position is size minus one; after the fifth
            // add that is position 4.
            giftAdapter.notifyItemInserted(giftData.size() - 1);
            if(!isGiftInTouching)
                rvGiftList.smoothScrollToPosition(giftData.size() - 1);
        } else {
            chatData.add(info);
            chatAdapter.notifyItemInserted(chatData.size() - 1);
            if(!isChatInTouching)
                rvChatList.smoothScrollToPosition(chatData.size() - 1);

        }
    }

    /**
     * The entry has no payload of its own; only its Guard_Notify type is set.
     */
    public void insertGuardInfo() {
        LiveChatInfo info = new LiveChatInfo();
        info.type = LiveChatInfo.InfoType.Guard_Notify;
        chatData.add(info);
        chatAdapter.notifyItemInserted(chatData.size() - 1);
        if(!isChatInTouching)
            rvChatList.smoothScrollToPosition(chatData.size() - 1);
    }
    public void insertTaskInfo(SingerTaskInfo info, int gradeLv) {
        // The task data is handed to the adapter before the placeholder row is inserted, so it is
        // already set when that row is bound.
        chatAdapter.setTaskInfo(info,gradeLv);
        LiveChatInfo info_ = new LiveChatInfo();
        info_.type = LiveChatInfo.InfoType.Task_Notify;
        chatData.add(info_);
        chatAdapter.notifyItemInserted(chatData.size() - 1);
        if(!isChatInTouching)
            rvChatList.smoothScrollToPosition(chatData.size() - 1);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if(recyclerView == rvChatList){
            if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Clears the flag only when scrolling stops with the last row visible: with 10
                // rows and last visible position 9 it clears, but at 7 it stays set. The cast
                // relies on the LinearLayoutManager set in init.
                if( ((LinearLayoutManager)(rvChatList.getLayoutManager())).findLastVisibleItemPosition() == chatData.size() - 1)
                    isChatInTouching = false;
            }
        } else if(recyclerView == rvGiftList) {
            if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                if( ((LinearLayoutManager)(rvGiftList.getLayoutManager())).findLastVisibleItemPosition() == giftData.size() - 1)
                    isGiftInTouching = false;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(v == rvChatList) {
            // Any action other than UP, including DOWN, MOVE and CANCEL, marks the list as held.
            if(event.getAction() != MotionEvent.ACTION_UP) {
                isChatInTouching = true;
            } else {
                // A finger lifted away from the bottom leaves the flag set; a fling that later
                // settles on the last row clears it in onScrollStateChanged.
                if( ((LinearLayoutManager)(rvChatList.getLayoutManager())).findLastVisibleItemPosition() == chatData.size() - 1)
                    isChatInTouching = false;
            }
        } else if(v == rvGiftList) {
            if(event.getAction() != MotionEvent.ACTION_UP) {
                isGiftInTouching = true;
            } else {
                if( ((LinearLayoutManager)(rvGiftList.getLayoutManager())).findLastVisibleItemPosition() == giftData.size() - 1)
                    isGiftInTouching = false;
            }
        }
        // Returning false lets the RecyclerView still handle the touch, so scrolling works
        // normally.
        return false;
    }

    /**
     * True slides both lists back to their resting place and fades the gift list in; false moves
     * both down by the gift list's current height and fades it out.
     */
    public void isShowGift(boolean b) {
        if(b) {
            rvGiftList.animate().translationY(0).alpha(1.f).start();
            rvChatList.animate().translationY(0).start();
        } else {
            rvGiftList.animate().translationY(rvGiftList.getHeight()).alpha(0).start();
            rvChatList.animate().translationY(rvGiftList.getHeight()).start();
        }
    }

    public void visibleGift() {
        if(rvGiftList.getVisibility() == View.GONE)
            rvGiftList.setVisibility(View.VISIBLE);

    }

    public void setOnMemberClickListener(OnMemberClickListener listener) {
        onMemberClickListener = listener;
    }

    /**
     * Only the chat adapter receives this setting.
     */
    public void setGuardDiscount(boolean b) {
        chatAdapter.setGuardDiscount(b);
    }
}
