/*
 * Binds a list of LiveChatInfo rows to a RecyclerView and picks one of three layouts for each row
 * from the ordinal of its type. Guard_Notify gives a static guard banner. Task_Notify gives a task
 * row whose face and progress come from the adapter-wide respObj and singerId rather than from the
 * row. Every other type gives a chat line that shows either text or a GIF emoji. The list is
 * stored as passed, not copied. Taps on guard and task rows are posted as RxBus events, while chat
 * rows forward taps to the OnItemClickListener.
 */
package com.quadania.dudu.ui.publiclive.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.ui.home.module.PublicChatModule;
import com.quadania.dudu.widget.CircleImageView;
import com.quadania.newdudu.bus.RxBus;

import java.util.List;
import java.util.Random;

import org.liushui.mycommons.android.util.McViewUtil;

import pl.droidsonroids.gif.GifImageView;

public class LiveChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    OnItemClickListener onItemClickListener;

    List<LiveChatInfo> list;
    LayoutInflater inflater;
    /**
     * When false, bound guard rows hide the discount image with INVISIBLE, which keeps its layout
     * space.
     */
    boolean isGuardDiscount;
    /**
     * Task rows read this on every bind without a null check, so setTaskInfo must be called before
     * any Task_Notify row is bound.
     */
    SingerTaskInfo respObj;
    int singerId;

    /**
     * True picks singerRealText over realText and drops the colored background on chat rows.
     */
    boolean isSingerGift = false;

    public LiveChatAdapter(Context context, List<LiveChatInfo> list, boolean isSingerGift) {
        this.list = list;
        this.context = context;
        this.isSingerGift = isSingerGift;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the flag; no notify call is made, so rows already on screen change at their next
     * bind.
     */
    public void setGuardDiscount(boolean guardDiscount) {
        isGuardDiscount = guardDiscount;
    }

    /**
     * Like setGuardDiscount, this only stores values; task rows pick them up when they are next
     * bound.
     */
    public void setTaskInfo(SingerTaskInfo respObj, int singerId) {
        this.respObj = respObj;
        this.singerId = singerId;
    }

    @Override
    public int getItemViewType(int position) {
        LiveChatInfo info = list.get(position);
        // The enum ordinal doubles as the view type, and onCreateViewHolder compares against the
        // same ordinals, so the two stay in step if the constants are reordered.
        return info.type.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LiveChatInfo.InfoType.Guard_Notify.ordinal()) {
            View view = inflater.inflate(R.layout.view_chat_guard, parent, false);
            StaticViewHolder holder = new StaticViewHolder(view);
            // Child views are looked up once here and cached in the holder, so binding does no
            // findViewById.
            holder.ivGuardDiscount = view.findViewById(R.id.iv_guard_discount);
            return holder;
        } else if (viewType == LiveChatInfo.InfoType.Task_Notify.ordinal()) {
            View view = inflater.inflate(R.layout.view_live_chat_task, parent, false);
            TaskViewHolder holder = new TaskViewHolder(view);
            holder.civFace = view.findViewById(R.id.civ_face);
            holder.pbProgress = view.findViewById(R.id.pb_progress);
            holder.tvProgress = view.findViewById(R.id.tv_progress);
            return holder;
        } else {
            View view = inflater.inflate(R.layout.item_public_chat, parent, false);
            ChatViewHolder holder = new ChatViewHolder(view);
            holder.text = view.findViewById(R.id.tv_public_chat_txt);
            holder.gif = view.findViewById(R.id.gif_public_chat_gif);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int _position) {
        // Guard rows use nothing from the list item; only isGuardDiscount affects them.
        if (holder instanceof StaticViewHolder) {
            if (!isGuardDiscount) {
                ((StaticViewHolder) holder).ivGuardDiscount.setVisibility(View.INVISIBLE);
            }
            return;
        } else if (holder instanceof TaskViewHolder) {
            ImageLoader.useGlide(context, Urls.PL_HEADIMG + singerId, ((TaskViewHolder) holder).civFace, true);

            // Percent of sceneMax reached, computed in float and truncated: a sceneNum of 250
            // against a sceneMax of 1000 gives 25.
            int progress = (int) (respObj.sceneNum * 100.0f / respObj.sceneMax);
            String part1;
            String part2;
            // Large counts are shown in units of ten thousand with one decimal: a sceneNum of
            // 25000 gives "2.5万", while 800 is shown as "800".
            if (respObj.sceneNum > 1000) {
                part1 = String.format("%.1f", (respObj.sceneNum / 10000.0)) + "万";
            } else {
                part1 = String.valueOf(respObj.sceneNum);
            }

            if (respObj.sceneMax >= 1000) {
                part2 = String.format("%.1f", (respObj.sceneMax / 10000.0)) + "万";
            } else {
                part2 = String.valueOf(respObj.sceneMax);
            }
            ((TaskViewHolder) holder).tvProgress.setText(part1 + "/" + part2);
            ((TaskViewHolder) holder).pbProgress.setProgress(progress);
            return;
        }

        // Any holder that is neither a guard nor a task holder is a chat holder, since
        // onCreateViewHolder creates only these three kinds.
        ChatViewHolder temp = (ChatViewHolder) holder;
        LiveChatInfo info = list.get(_position);

        if (isSingerGift) {
            temp.itemView.setBackgroundResource(0);
        } else {
            if (info.isColorBg) {
                temp.itemView.setBackgroundResource(R.drawable.fire_bg);

            } else {
                temp.itemView.setBackgroundResource(0);
            }
        }

        // A gifId of 0 counts as no GIF, and the row falls back to text.
        if (info.specialEmojiInfo != null && info.specialEmojiInfo.gifId != 0) {
            Object tag = temp.gif.getTag();
            // The tag records which GIF the recycled view already shows, so rebinding the same
            // emoji skips reloading the resource.
            if (!String.valueOf(info.specialEmojiInfo.gifId).equals(tag)) {
                temp.text.setText("");
                temp.gif.setImageResource(info.specialEmojiInfo.gifId);
                temp.gif.setTag(String.valueOf(info.specialEmojiInfo.gifId));
            }
            McViewUtil.hiden(temp.text);
            McViewUtil.show(temp.gif);

        } else {
            if (isSingerGift) {
                temp.text.setText(info.singerRealText);
            } else {
                temp.text.setText(info.realText);
            }
            // Clearing the tag makes a later GIF bind on this recycled view load its image again.
            temp.gif.setTag(null);
            temp.gif.setImageResource(0);

            McViewUtil.show(temp.text);
            McViewUtil.hiden(temp.gif);
        }

        // Rows whose duduId is 0 get no listener set here.
        if (info.duduId != 0) {
            temp.itemView.setOnClickListener(new OnValueClickListener(info.duduId, info.flag, info.type));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * nextInt(3) yields 0, 1 or 2, so one of three fixed strings is returned; default shares case
     * 0's return, so every path returns a value.
     */
    private String getRandomTips() {
        Random rand = new Random();
        int r = rand.nextInt(3);
        switch (r) {
            default:
            case 0:
                return "礼物走一走，爱你到永久~";
            case 1:
                return "亲，可以帮我刷点小礼物过任务吗？";
            case 2:
                return "今天的主播任务感谢你有的支持！";
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int duduId, int flag, LiveChatInfo.InfoType type);
    }

    /**
     * Tapping any guard row posts a ChatGuardEvent that carries no row data, so listeners cannot
     * tell the rows apart.
     */
    public class StaticViewHolder extends RecyclerView.ViewHolder {

        ImageView ivGuardDiscount;

        public StaticViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RxBus.getDefault().post(new PublicChatModule.ChatGuardEvent());
                }
            });
        }
    }

    public class ChatViewHolder extends RecyclerView.ViewHolder {

        TextView text;
        GifImageView gif;

        public ChatViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * As with the guard holder, a tap posts a ChatTaskEvent that carries no row data.
     */
    public class TaskViewHolder extends RecyclerView.ViewHolder {

        CircleImageView civFace;
        TextView tvProgress;
        ProgressBar pbProgress;

        public TaskViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RxBus.getDefault().post(new PublicChatModule.ChatTaskEvent());
                }
            });
        }
    }

    /**
     * Captures duduId, flag and type at bind time but reads onItemClickListener only when tapped,
     * so a listener set after binding still receives clicks.
     */
    public class OnValueClickListener implements View.OnClickListener {

        int id, flag;
        LiveChatInfo.InfoType type;

        public OnValueClickListener(int id, int flag, LiveChatInfo.InfoType type) {
            this.id = id;
            this.flag = flag;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(id, flag, type);
            }
        }
    }
}
