/*
 * Vote dialog for one singer. The constructor inflates a layout, shows the user's balance, and
 * wires six amount rows plus confirm, cancel and pay buttons to onClick. Callers must call
 * create() before show() or dismiss(), since the Dialog is only built there; setContent() fills in
 * the singer details and resets the selection to the first row. Tapping a row stores its count in
 * selectedCount. Confirming checks the balance and sends a request through Java2Cpp, whose
 * response goes to the OnClickCallBack and, on success, is logged to Umeng.
 */
package com.quadania.dudu.ui.singermatch.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.req.match.MatchPresentItemOffline;
import com.quadania.dudu.bean.json.req.user.GetFaceFilesReqData;
import com.quadania.dudu.core.jni.Java2Cpp;
import com.quadania.dudu.core.jni.OnCmdAccptCallback2;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.alipay.PayTypeActivity;
import com.quadania.dudu.ui.module.FaceCacheModule;
import com.quadania.dudu.ui.module.OnGetFaceCallback3;
import com.quadania.dudu.ui.module.UserModule;
import com.quadania.dudu.widget.CircleImageView;
import com.quadania.dudu.widget.dialog.DuduToast;

import java.util.HashMap;

public class MatchVoteWidget implements View.OnClickListener {

    /**
     * Vote counts assigned to the six rows, from 10 on row 1 to 33440 on row 6.
     */
    private static final int TICKET_660 = 660;
    private static final int TICKET_1880 = 1880;
    private static final int TICKET_8880 = 8880;
    private static final int TICKET_33440 = 33440;
    private static final int TICKET_100 = 100;
    private static final int TICKET_10 = 10;
    Context context;
    View contentView;
    ImageView ivOk;
    ImageView ivCancel;
    CircleImageView ivFace;
    TextView tvIndex;
    TextView tvName;
    TextView tvStar;
    TextView tvRemainer;
    TextView tvPay;
    Dialog dialog;
    LinearLayout llFirst;
    LinearLayout llSecond;
    LinearLayout llThird;
    LinearLayout llForth;
    LinearLayout llFifth;
    LinearLayout llSixth;
    /**
     * Count chosen by the last row tap. It stays 0 until setContent or a row tap, and at 0 confirm
     * shows a prompt instead of sending.
     */
    int selectedCount;
    long singerId;

    public MatchVoteWidget(Context context, long singerId){
        this.context = context;
        this.singerId = singerId;
        contentView = View.inflate(context, R.layout.view_singer_match_vote_widget, null);
        ivOk = (ImageView) contentView.findViewById(R.id.iv_ok);
        ivCancel = (ImageView) contentView.findViewById(R.id.iv_cancel);
        ivFace = (CircleImageView) contentView.findViewById(R.id.iv_singer_face);
        tvIndex = (TextView) contentView.findViewById(R.id.tv_index);
        tvName = (TextView) contentView.findViewById(R.id.tv_name);
        tvStar = (TextView) contentView.findViewById(R.id.tv_star);
        tvRemainer = (TextView) contentView.findViewById(R.id.tv_remainer);
        tvPay = (TextView) contentView.findViewById(R.id.tv_pay);


        llFirst = (LinearLayout) contentView.findViewById(R.id.ll_vote_1);
        llSecond = (LinearLayout) contentView.findViewById(R.id.ll_vote_2);
        llThird = (LinearLayout) contentView.findViewById(R.id.ll_vote_3);
        llForth = (LinearLayout) contentView.findViewById(R.id.ll_vote_4);
        llFifth = (LinearLayout) contentView.findViewById(R.id.ll_vote_5);
        llSixth = (LinearLayout) contentView.findViewById(R.id.ll_vote_6);
        // The balance is stored in hundredths, so 1234 shows as 12.34. The dark span covers the
        // first two characters and the red span runs from index 3 to the end, leaving the
        // character at index 2 uncoloured.
        ForegroundColorSpan drakSpan = new ForegroundColorSpan(Color.parseColor("#919191"));
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#fb6567"));
        SpannableStringBuilder builder = new SpannableStringBuilder("余额：" + ((float) UserModule.getInstance().getMainCharInfoObj().duDuCoins) / 100 + "嘟币");
        builder.setSpan(drakSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(redSpan, 3, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvRemainer.setText(builder);
        ivOk.setOnClickListener(this);
        ivCancel.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        llFirst.setOnClickListener(this);
        llSecond.setOnClickListener(this);
        llThird.setOnClickListener(this);
        llForth.setOnClickListener(this);
        llFifth.setOnClickListener(this);
        llSixth.setOnClickListener(this);

    }
    /**
     * Must run before show or dismiss, both of which read the dialog field.
     */
    public void create(){
        dialog = new Dialog(context, R.style.AppThemeDialogNoTitleBar2);
        dialog.setContentView(contentView);
    }

    /**
     * Guarded so that a second call while the dialog is visible does nothing.
     */
    public void show(){
        if(!dialog.isShowing())
            dialog.show();
    }
    public void dismiss(){
        if(dialog.isShowing())
            dialog.dismiss();
    }
    /**
     * Ranks 1 to 3 get a bold italic digit and their own background; any other rank, including 0
     * or a negative value, is shown as plain text on a shared background. Each call resets the
     * selection to 10 on the first row.
     */
    public void setContent(long duduId, int rank, String name, String faceName,long starNum){
        if(rank == 1){
            SpannableString ss = new SpannableString("1");
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.ITALIC), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvIndex.setText(ss);
            tvIndex.setBackgroundResource(R.drawable.dian_feng_rank_fir);
        }else if(rank == 2){
            SpannableString ss = new SpannableString("2");
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.ITALIC), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvIndex.setText(ss);
            tvIndex.setBackgroundResource(R.drawable.dian_feng_rank_sec);
        } else if(rank == 3){
            SpannableString ss = new SpannableString("3");
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.ITALIC), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvIndex.setText(ss);
            tvIndex.setBackgroundResource(R.drawable.dian_feng_rank_third);
        }else{
            tvIndex.setText("" + rank);
            tvIndex.setBackgroundResource(R.drawable.dian_feng_rank_other);
        }
        selectedCount = 10;
        setColor(llFirst);
        tvName.setText(name);
        tvStar.setText("星星："+starNum);

        // The face request receives the id cast to int.
        GetFaceFilesReqData.FaceListItem fli = new GetFaceFilesReqData.FaceListItem((int) duduId, faceName);
        FaceCacheModule.getInstance().loadFace(fli, new OnGetFaceCallback3(ivFace, fli, (int) duduId, true));
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
        // Each vote costs 10 balance units, or 0.1 in the displayed currency, so 660 votes need
        // 6600 units, shown as 66.0. The balance is read at tap time, not taken from the figure
        // shown at construction.
        case R.id.iv_ok:
            if(selectedCount > 0){
                if(selectedCount * 10 <= UserModule.getInstance().getMainCharInfoObj().duDuCoins){
                    doRequestVoteOffline(singerId, selectedCount);
                }else{
                    DuduToast.shortShow("嘟币不足，请先充值");
                }

            }else{
                DuduToast.shortShow("请先选择支持数量");
            }
            break;
        // Cancel reports through onOk; the widget does not dismiss the dialog itself.
        case R.id.iv_cancel:
            if(onClickCallBack != null)
                onClickCallBack.onOk(this);
            break;
        // Each row highlights itself through setColor and stores its count, so only the last tap
        // counts.
        case R.id.ll_vote_1:
            setColor(llFirst);
            selectedCount = TICKET_10;
            break;
        case R.id.ll_vote_2:
            setColor(llSecond);
            selectedCount = TICKET_100;
            break;
        case R.id.ll_vote_3:
            setColor(llThird);
            selectedCount = TICKET_660;
            break;
        case R.id.ll_vote_4:
            setColor(llForth);
            selectedCount = TICKET_1880;
            break;
        case R.id.ll_vote_5:
            setColor(llFifth);
            selectedCount = TICKET_8880;
            break;
        case R.id.ll_vote_6:
            setColor(llSixth);
            selectedCount = TICKET_33440;
            break;
        // The payment screen opens only when the account type is 0, accid is not -1 and the giant
        // account is not the empty string; otherwise a toast explains that recharging is
        // unavailable.
        case R.id.tv_pay:
            UserModule userModule = UserModule.getInstance();
            if (userModule.getAccountType() == 0 && userModule.getAccid() != -1 && !"".equals(userModule.getGiantAccount())) {
                Intent intent = new Intent(context, PayTypeActivity.class);
                context.startActivity(intent);
            } else {
                DuduToast.show("不好意思，您的账号暂不支持充值!");
            }
            break;
        }
    }
    /**
     * Restores all six rows to the bordered look with red text. The loop uses llFirst's child
     * count for every row, so all rows need the same number of children, each a TextView.
     */
    void clearColor(){
        llFirst.setBackgroundResource(R.drawable.match_vote_border);
        llSecond.setBackgroundResource(R.drawable.match_vote_border);
        llThird.setBackgroundResource(R.drawable.match_vote_border);
        llForth.setBackgroundResource(R.drawable.match_vote_border);
        llFifth.setBackgroundResource(R.drawable.match_vote_border);
        llSixth.setBackgroundResource(R.drawable.match_vote_border);
        for(int i = 0; i < llFirst.getChildCount(); i++){
            ((TextView) llFirst.getChildAt(i)).setTextColor(Color.parseColor("#fb6567"));
            ((TextView) llSecond.getChildAt(i)).setTextColor(Color.parseColor("#fb6567"));
            ((TextView) llThird.getChildAt(i)).setTextColor(Color.parseColor("#fb6567"));
            ((TextView) llForth.getChildAt(i)).setTextColor(Color.parseColor("#fb6567"));
            ((TextView) llFifth.getChildAt(i)).setTextColor(Color.parseColor("#fb6567"));
            ((TextView) llSixth.getChildAt(i)).setTextColor(Color.parseColor("#fb6567"));
        }
    }
    /**
     * Clears first so that only one row is highlighted at a time, then fills this row red with
     * white text.
     */
    void setColor(LinearLayout ll){
        clearColor();
        ll.setBackgroundColor(Color.parseColor("#fb6567"));
        for(int i = 0; i < ll.getChildCount(); i++){
            ((TextView) ll.getChildAt(i)).setTextColor(Color.WHITE);
        }
    }
    /**
     * onOk fires on cancel; onVoteResult fires once the server responds to a confirmed vote.
     */
    public interface OnClickCallBack{
        public void onOk(MatchVoteWidget widget);
        public void onVoteResult(MatchVoteWidget widget, boolean result, int vote);
    }

    public void setOnClickCallBack(OnClickCallBack callBack){
        this.onClickCallBack = callBack;
    }

    OnClickCallBack onClickCallBack;

    /**
     * Builds the offline present request with a fixed item id and the count as the item number. If
     * a callback is set, the response notifies onVoteResult with count * 30 (10 votes give 300)
     * whatever the outcome. Analytics are sent only on success, labelled with the per-vote price
     * and weighted by count * 10.
     */
    void doRequestVoteOffline(long singerId, final int count){
        MatchPresentItemOffline reqData = new MatchPresentItemOffline();
        reqData.ItemId = 31;
        reqData.SingerId = singerId;
        reqData.ItemNum = count;
        Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2(){
            @Override
            public void onRespJson(RespJson respJson){
                if(onClickCallBack != null)
                    onClickCallBack.onVoteResult(MatchVoteWidget.this, respJson.isSuccess(), count * 30);
                if (respJson.isSuccess()) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("name", "0.1嘟币 * "+count);
                    UmengEvents.onEvent("send_prize", map, count*10);
                }
            }
        });
    }

}
