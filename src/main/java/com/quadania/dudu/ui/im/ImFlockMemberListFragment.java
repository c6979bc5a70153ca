/*
 * Shows a group's member list in a fast-scrolling indexed list, ordered by the first pinyin letter
 * of each display name. On every resume, updateUI posts a member request for flockId on the bus.
 * Its callback stores the returned array in a static field, gives each member an index letter,
 * sorts the array and refreshes the adapter. The adapter draws rows from that array with a letter
 * header, online label, admin tag and avatar. Rows missing a face file or mood ask
 * GetGroupMemberInfoModule for details, and the answer is written back into the array. Avatars
 * load through FaceCacheModule, and a result is drawn only while the ImageView's tag still equals
 * the requested item.
 */
package com.quadania.dudu.ui.im;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduV4Fragment;
import com.quadania.dudu.bean.json.req.user.GetFaceFilesReqData;
import com.quadania.dudu.bean.json.resp.im.ReturnFlockMemberListObj;
import com.quadania.dudu.bean.json.resp.user.ReturnOtherInfoObj;
import com.quadania.dudu.ui.module.FaceCacheModule;
import com.quadania.dudu.ui.module.GetGroupMemberInfoModule;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.util.DuduImageUtil;
import com.quadania.dudu.util.PingYinUtil;
import com.quadania.dudu.util.PinyinComparator;
import com.quadania.dudu.util.StringMatcher;
import com.quadania.dudu.widget.IndexableListView;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.im.ImEvent;

import java.util.Arrays;
import java.util.Locale;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.log.McLog;

public class ImFlockMemberListFragment extends DuduV4Fragment{

    @ViewInject(R.id.lv_flock_member)
    IndexableListView flockMemberListView;

    /**
     * Nothing in this class assigns flockId or flockName, so they must be set before onResume runs
     * updateUI; both are also forwarded to the member info screen.
     */
    public long flockId;
    public String flockName;
    
    TitleModule titleModule;
    /**
     * Static so the bus callback in updateUI and the static nested callbacks reach the same
     * adapter and data.
     */
    static FlockMemberAdapter flockMemberAdapter;
    
    /**
     * Once true, updateUI returns at once for the rest of this fragment's life, because nothing
     * here sets it back to false.
     */
    boolean isBack = false;
    
    /**
     * Written by the adapter constructor and getCount; no other code shown here reads it.
     */
    int flockMemberLength;
    
    /**
     * Static because OnGetFlockMemberInfoCallback is a static nested class and calls loadFace
     * without a fragment instance.
     */
    static FaceCacheModule faceCacheModule;
    
    /**
     * The single data source for the adapter, the click listener and the info callback. The info
     * callback writes into it by position, so positions must keep the sorted order the adapter
     * drew.
     */
    static ReturnFlockMemberListObj.FlockMemberListItem[] flockMemberlist;
    
    GetGroupMemberInfoModule getMemberInfoModule;
    
    @Override
    protected int getLayoutId() {
        return R.layout.fm_im_flock_member_list;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
        McLog.d("ImFlockMemberListFragment ======== init============");
        // Must run before flockMemberListView is touched below, since that @ViewInject field is
        // filled here.
        InjectHelper.init(this,contentView);
        titleModule = new TitleModule(activity, contentView, "群成员");
        titleModule.showEdit(true);
        faceCacheModule = FaceCacheModule.getInstance();
        getMemberInfoModule = GetGroupMemberInfoModule.getInstance();
        ImActivityManager.getInstance().addActivity(activity);
        // Created before any data arrives, so the list shows zero rows until updateUI's callback
        // fills flockMemberlist.
        flockMemberAdapter = new FlockMemberAdapter(context);
        flockMemberListView.setAdapter(flockMemberAdapter);
        flockMemberListView.setFastScrollEnabled(true);
        flockMemberListView.setOnItemClickListener(onItemClickListener);
    }
    
    /**
     * The position indexes flockMemberlist directly, which relies on list rows and array entries
     * being in the same order.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                final int position, long id) {
            Intent intent = new Intent(activity, ImMemberInfoActivity.class);
            // 发送参数
            Bundle b = new Bundle();
            b.putLong("DuDuId", flockMemberlist[position].duDuId);
            b.putLong("flockId", flockId);
            b.putString("flockName", flockName);
            // Only the flock fields carry real values here; the discussion fields are sent as 0
            // and an empty name.
            b.putLong("discussId", 0);
            b.putString("discussName", "");
            b.putInt("type",5);
            intent.putExtras(b);
            // Request code 100 is the one onActivityResult checks for result code 20.
            startActivityForResult(intent,100);
            activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    };
    
    @Override
    public void onResume () {
        super.onResume();
        McLog.d("ImFlockMemberListFragment ======== onResume============");
        updateUI();
    }

    public void updateUI() {
        if(isBack)
            return;
        // Only onSuccess is overridden, so when a request does not succeed the list keeps whatever
        // it showed before.
        bus.post(new ImEvent.RelationalEvent.ReqFlockMemberEvent(flockId,new EventCallback<ReturnFlockMemberListObj>(ReturnFlockMemberListObj.class) {
            @Override
            public void onSuccess(@Nullable ReturnFlockMemberListObj obj) {
                flockMemberlist = obj.flockMemberLists;
                // Sorting before notifyDataSetChanged matters because getView decides headers by
                // comparing each row's letter with the row before it.
                sortMemberList();
                flockMemberAdapter.notifyDataSetChanged();
            }
        }));
    }
    
    /**
     * Gives each member an index letter, then sorts. For example, if getPingYin returns
     * "zhangsan", firstSpell becomes 'Z'; if it returns "3abc", the first character is not a Latin
     * letter, so firstSpell becomes '#'.
     */
    private void sortMemberList() {
        if (flockMemberlist != null) {
            for (int cSize = 0; cSize < flockMemberlist.length; cSize++) {
                String firstSpell = PingYinUtil.getPingYin(flockMemberlist[cSize].displayName);
                if ((firstSpell.charAt(0) >= 'A' && firstSpell.charAt(0) <= 'Z')
                        || (firstSpell.charAt(0) >= 'a' && firstSpell.charAt(0) <= 'z')) {
                    flockMemberlist[cSize].firstSpell = firstSpell.toUpperCase(Locale.getDefault()).charAt(0);
                } else {
                    flockMemberlist[cSize].firstSpell = '#';
                }
                McLog.d("联系人首字母："+flockMemberlist[cSize].firstSpell);
            }
            // Order comes from PinyinComparator; getView's header logic needs members with equal
            // letters to end up next to each other.
            Arrays.sort(flockMemberlist, new PinyinComparator());
        }
    }
    
    @Override
    public void  onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        McLog.d("ImFlockMemberListFragment ======== onActivityResult============"+requestCode+"[resultCode]:"+resultCode);
        // Only result code 20 for request 100 stops later refreshes; any other result leaves
        // isBack as it was.
        if (requestCode == 100) {
            if(resultCode == 20) {
                McLog.d("im'm back");
                isBack = true;
            }
        }
    }
    
  /**
   * Snapshot of a row's member, stored as the mood TextView's tag. It lets the async info callback
   * check that the row still shows that member and find which array slot to update.
   */
  class MemberInfoItem {
    long duDuId;
    int position;  
    int online;
    String onlineState;
    }
    
  public static class OnGetFlockMemeberFaceCallback implements FaceCacheModule.OnGetFaceCallback {
        ImageView imageView;
        GetFaceFilesReqData.FaceListItem faceLI;
        int duduId;
        boolean isOnline;

        public OnGetFlockMemeberFaceCallback(ImageView imageView, GetFaceFilesReqData.FaceListItem faceLI,int duduId,boolean isOnline) {
            this.imageView = imageView;
            this.faceLI = faceLI;
            this.duduId = duduId;
            this.isOnline = isOnline;
            // Tagging at construction means the latest request made for a view replaces any
            // earlier one, which onCallback uses to drop stale results.
            if (imageView != null) {
                imageView.setTag(faceLI);
            }
        }

        @Override
        public void onCallback(GetFaceFilesReqData.FaceListItem fli, Bitmap bm) {
            // The cache may report other items through this callback, so anything not equal to the
            // requested item is ignored.
            if(fli.equals(this.faceLI)){
                // A missing bitmap falls back to the gray contact drawable, so the row never stays
                // without an image.
                if (imageView != null && bm == null) {
                    bm = BitmapFactory.decodeResource(imageView.getContext().getResources(), R.drawable.ic_contact_gray);
                }
                int userId = duduId;
                // With a zero user id no mask is applied, and the bitmap is shown as it came.
                if(userId != 0) {                                          
                    if(bm != null) {
                        if(isOnline) {
                            bm = DuduImageUtil.makeFaceByMask(bm);
                        } else {
                            bm = DuduImageUtil.makeOfflineFaceByMask(bm);
                        }
                    }
                }
                // If the view was rebound to another member since the request, its tag differs and
                // this result is dropped.
                if (imageView != null && fli.equals((GetFaceFilesReqData.FaceListItem) imageView.getTag())) {
                    imageView.setImageBitmap(bm);
                }
                McLog.d("更新头像----");
            }
        }
    }
    
   public static class OnGetFlockMemberInfoCallback implements GetGroupMemberInfoModule.OnGetMemberInfoCallback {
        ImageView ivAvatar;
        TextView tvMood;

        public OnGetFlockMemberInfoCallback( ImageView ivAvatar, TextView tvMood) {
            this.ivAvatar = ivAvatar;
            this.tvMood = tvMood;
        }

        @Override
        public void onCallback(long duduId, ReturnOtherInfoObj memberInfo) {
                    if (memberInfo != null) {
                        // The tag was set in getView. A null tag, which getView sets when a row is
                        // bound directly, or a different id means the view now shows someone else,
                        // so nothing is written.
                        MemberInfoItem infoItem = (MemberInfoItem ) tvMood.getTag();
                        if(infoItem != null && infoItem.duDuId == duduId) {
                            int position = infoItem.position;
                            int online = infoItem.online;
                            String onlineState = infoItem.onlineState;
                            // Storing the fetched fields in the shared array lets the next getView
                            // for this position take the direct path instead of fetching again,
                            // provided the server returned a face file and mood.
                            flockMemberlist[position].faceFile = memberInfo.faceFile;
                            flockMemberlist[position].mood = memberInfo.mood;
                            flockMemberlist[position].level = memberInfo.level;
                            flockMemberlist[position].residentChannelName = memberInfo.residentChannelName;
                            
                            // states 0, 1 and 2 are treated as offline
                            if (online != 0
                                    && online != 1
                                    && online != 2) {
                                // Both branches differ only in the isOnline flag: for example,
                                // online state 3 passes true for the online mask, while state 1
                                // passes false.
                                int userId = (int) duduId;
                                GetFaceFilesReqData.FaceListItem faceLI = new GetFaceFilesReqData.FaceListItem(userId,
                                        flockMemberlist[position].faceFile);
                                // The placeholder and tag are set before loading, so the face
                                // callback draws only if this request is still the latest for the
                                // view.
                                ivAvatar.setTag(faceLI);
                                ivAvatar.setImageBitmap(BitmapFactory.decodeResource(ivAvatar.getContext().getResources(),
                                        R.drawable.ic_contact_gray));
                                faceCacheModule.loadFace(faceLI, new OnGetFlockMemeberFaceCallback(ivAvatar, faceLI, userId,true));
                            } else {
                                int userId = (int)duduId;
                                GetFaceFilesReqData.FaceListItem faceLI = new GetFaceFilesReqData.FaceListItem(userId,
                                        flockMemberlist[position].faceFile);
                                ivAvatar.setTag(faceLI);
                                ivAvatar.setImageBitmap(BitmapFactory.decodeResource(ivAvatar.getContext().getResources(),
                                        R.drawable.ic_contact_gray));
                                faceCacheModule.loadFace(faceLI, new OnGetFlockMemeberFaceCallback(ivAvatar, faceLI, userId,false));
                            }
                            // The online label is the one captured at bind time in MemberInfoItem.
                            tvMood.setText(onlineState + flockMemberlist[position].mood);
                            McLog.d("更新头像和签名");
                        } else {
                            McLog.d("更新头像和签名=========信息不匹配");
                        }
                    }
                }
                
        }
    
    class FlockMemberAdapter extends BaseAdapter implements SectionIndexer{

        /**
         * 27 one-letter sections, A to Z then '#', matching the letters sortMemberList can assign.
         */
        private String mSections = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

        private Context mContext;

        public FlockMemberAdapter(Context context){
            mContext = context;
            
            if(flockMemberlist != null){
                flockMemberLength = flockMemberlist.length;
            } else {
                flockMemberLength = 0;
            }
        }

        @Override
        public int getCount() {
            if(flockMemberlist != null){
                flockMemberLength = flockMemberlist.length;
                return flockMemberlist.length;
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns the display name, not the member item.
            return flockMemberlist[position].displayName;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            
            McLog.d("刷新FlockMemberAdapter");
            // Relies on getCount having reported a non-null array, so i is always a valid index.
            String memberName = flockMemberlist[i].displayName;
            MemberViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_flock_member_lv, null);
                holder = new MemberViewHolder();
                holder.tvCatalog = (TextView) view.findViewById(R.id.item_catalog);
                holder.tvCatalogLayout = (LinearLayout) view.findViewById(R.id.item_catalog_layout);
                holder.ivAvatar = (ImageView) view.findViewById(R.id.item_avatar_iv);
                holder.tvNick = (TextView) view.findViewById(R.id.item_nick);
                holder.tvMood = (TextView) view.findViewById(R.id.item_online);
                holder.tvManager = (TextView) view.findViewById(R.id.item_manager);
                view.setTag(holder);
            } else {
                holder = (MemberViewHolder) view.getTag();
            }

            // A header appears on the first row and wherever the letter changes. Letters A, A, B
            // give headers on rows 0 and 2 only.
            String firstCatalog = String.valueOf(flockMemberlist[i].firstSpell);
            if (i == 0) {
                holder.tvCatalog.setText(firstCatalog);
                holder.tvCatalogLayout.setVisibility(View.VISIBLE);
            } else {
                String preCatalog = String.valueOf(flockMemberlist[i - 1].firstSpell);
                if (firstCatalog.equals(preCatalog)) {
                    holder.tvCatalogLayout.setVisibility(View.GONE);
                } else {
                    holder.tvCatalog.setText(firstCatalog);
                    holder.tvCatalogLayout.setVisibility(View.VISIBLE);
                }
            }
            int userId = (int) flockMemberlist[i].duDuId;
            String faceFile = flockMemberlist[i].faceFile;
            int online = flockMemberlist[i].onlineState;
            // Default label for any state not listed in the switch below, such as 0, 1 or 2.
            String onlineState = "[离线]  ";
            holder.tvNick.setText(memberName);
            switch (flockMemberlist[i].onlineState) {
            case 3:
            case 5:
            case 6:
            case 10:
            case 11:
                onlineState = "[在线]  ";
                break;
            case 4:
                onlineState = "[离开]  ";
                break;
            case 7:
                onlineState = "[忙碌]  ";
                break;
            }
            // adminMask 1 shows "群主" and 2 shows "管理员". Any other value uses INVISIBLE, so the
            // text's space stays in the layout.
            if(flockMemberlist[i].adminMask == 1){
                holder.tvManager.setText("群主");
                holder.tvManager.setVisibility(View.VISIBLE);
            } else if(flockMemberlist[i].adminMask == 2){
                holder.tvManager.setText("管理员");
                holder.tvManager.setVisibility(View.VISIBLE);
            } else {
                holder.tvManager.setVisibility(View.INVISIBLE);
            }
            // The placeholder is reset on every bind, so a reused view never keeps the previous
            // member's avatar while a new one loads.
            holder.ivAvatar.setImageBitmap(BitmapFactory.decodeResource(holder.ivAvatar.getContext().getResources(),
                    R.drawable.ic_contact_gray));
            // If either field is missing, the member's details are fetched, and the callback later
            // fills in the avatar and mood using the MemberInfoItem tagged here.
            if (flockMemberlist[i].faceFile == null || flockMemberlist[i].mood == null) {
                MemberInfoItem infoItem = new MemberInfoItem();
                 infoItem.duDuId = userId;
                 infoItem.position = i;
                 infoItem.online = online;
                 infoItem.onlineState = onlineState;
                 holder.tvMood.setTag(infoItem);
                 getMemberInfoModule.loadMemberInfo(infoItem.duDuId, new OnGetFlockMemberInfoCallback(holder.ivAvatar, holder.tvMood));
            } else {
                if (flockMemberlist[i].faceFile != null) {
                    // states 0, 1 and 2 are treated as offline
                    if (online != 0
                            && online != 1
                            && online != 2) {
                        GetFaceFilesReqData.FaceListItem faceLI = new GetFaceFilesReqData.FaceListItem(userId, faceFile);

                        holder.ivAvatar.setTag(faceLI);
                        faceCacheModule.loadFace(faceLI, new OnGetFlockMemeberFaceCallback(holder.ivAvatar, faceLI, userId,true));
                    } else {
                        GetFaceFilesReqData.FaceListItem faceLI = new GetFaceFilesReqData.FaceListItem(userId, faceFile);

                        holder.ivAvatar.setTag(faceLI);
                        faceCacheModule.loadFace(faceLI, new OnGetFlockMemeberFaceCallback(holder.ivAvatar, faceLI, userId,false));
                    }
                }
                // Clearing the tag makes any pending info callback for this view find null and
                // skip, so an earlier member's details cannot overwrite this row.
                holder.tvMood.setTag(null);
                if (flockMemberlist[i].mood != null) {
                    holder.tvMood.setText(onlineState + flockMemberlist[i].mood);
                } else {
                    holder.tvMood.setText("" + onlineState);
                }
            }
            return view;
        }

        @Override
        public Object[] getSections() {
            // Splits mSections into one-character strings for the fast-scroll overlay.
            String[] sections = new String[mSections.length()];
            for (int i = 0; i < mSections.length(); i++) {
                sections[i] = String.valueOf(mSections.charAt(i));
            }
            return sections;
        }

        @Override
        public int getPositionForSection(int section) {
            // Walks back from the touched letter to earlier letters until a member matches. For
            // example, touching 'C' with no C members but a first B member at index 4 returns 4;
            // with no match at all it returns 0.
            int preSection = section;
            while(preSection >= 0) {
                for (int j = 0; j < getCount()-1; j++) {
                    if (StringMatcher.match(String.valueOf(flockMemberlist[j].firstSpell), String.valueOf(mSections.charAt(preSection)))) {
                        return j;
                    }
                }
                preSection--;
            }
            return 0;
        }

        @Override
        public int getSectionForPosition(int position) {
            return 0;
        }
    }

    /**
     * Caches a row's child views and is stored as the row view's tag, so recycled rows skip
     * findViewById.
     */
    static class MemberViewHolder {
        TextView tvCatalog;
        LinearLayout tvCatalogLayout;
        ImageView ivAvatar;
        TextView tvNick;
        TextView tvMood;
        TextView tvManager;
    }
 
}
