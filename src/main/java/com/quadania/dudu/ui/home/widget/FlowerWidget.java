/*
 * Popup panel of five flower-gift buttons for 1, 99, 365, 520 and 999 flowers. A button is enabled
 * only while the stored count of givable flowers covers its amount. onShow loads that count from
 * ChannelInnerModule, using 0 when it returns null. A tap checks the count, passes the amount to
 * OnFlowerCallback, lowers the count and refreshes the buttons.
 */
package com.quadania.dudu.ui.home.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.resp.inner.MyFlowerAndCDTimeRespObj;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.module.ChannelInnerModule;
import com.quadania.dudu.widget.BasePopupDialogWidget;
import com.quadania.dudu.widget.dialog.DuduToast;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

public class FlowerWidget extends BasePopupDialogWidget implements View.OnClickListener {

    @ViewInject(id = R.id.tv_flower_1)
    TextView btn1 ;

    @ViewInject(id = R.id.tv_flower_2)
    TextView btn99 ;

    @ViewInject(id = R.id.tv_flower_3)
    TextView btn365 ;

    @ViewInject(id = R.id.tv_flower_4)
    TextView btn520 ;

    @ViewInject(id = R.id.tv_flower_5)
    TextView btn999 ;

    OnFlowerCallback onFlowerCallback ;

    /**
     * Flowers still available to give. It is always written through setFlowerCanGiveNum, which
     * keeps the button states in step with it.
     */
    int flowerCanGiveNum ;

    public FlowerWidget(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        // Inflates view_flower into this widget. InjectHelper must fill the @ViewInject fields
        // before the listeners are attached.
        View.inflate(context,R.layout.view_flower,this) ;
        InjectHelper.init(this,this);

        btn1.setOnClickListener(this);
        btn99.setOnClickListener(this);
        btn365.setOnClickListener(this);
        btn520.setOnClickListener(this);
        btn999.setOnClickListener(this);
    }

    @Override
    public void onShow(){
        MyFlowerAndCDTimeRespObj obj = ChannelInnerModule.getInstance().getFlowerAndCDTime() ;
        if (obj != null){
            setFlowerCanGiveNum(obj.currentFlowerNum);
        }else {
            setFlowerCanGiveNum(0);
        }
    }

    public interface OnFlowerCallback{
        void onCallback(int count) ;
    }

    @Override
    public void onClick(View view) {
        // Stays 0 for any view other than the five buttons. Such a tap passes the count check and
        // then does nothing.
        int number = 0 ;
        if (view == btn1){
            number = 1 ;
        }else if (view == btn99){
            number = 99 ;
        }else if (view == btn365){
            number = 365 ;
        }else if (view == btn520){
            number = 520 ;
        }else if (view == btn999){
            number = 999 ;
        }

        // A second guard behind the disabled states. For example, a count of 50 rejects a 99 tap
        // with a toast, and no event is logged.
        if (flowerCanGiveNum < number){
            DuduToast.show("flower is not enough.");
            return ;
        }

        // The count is lowered only when a callback is set; without one, the tap still logs its
        // event but nothing is spent. Example: with 100 flowers, tapping 99 calls back with 99 and
        // leaves 1, so only the 1-flower button stays enabled.
        if (number != 0){
            if (onFlowerCallback!=null){
                onFlowerCallback.onCallback(number);
                flowerCanGiveNum  -= number;
                setFlowerCanGiveNum(flowerCanGiveNum);
            }
        }

        // Records an event named after the tapped amount through UmengEvents, but only for taps
        // that passed the count check.
        if (view == btn1){
            UmengEvents.onEvent("flower_1");
        }else if (view == btn99){
            UmengEvents.onEvent("flower_99");
        }else if (view == btn365){
            UmengEvents.onEvent("flower_365");
        }else if (view == btn520){
            UmengEvents.onEvent("flower_520");
        }else if (view == btn999){
            UmengEvents.onEvent("flower_999");
        }
    }

    /**
     * Each button is enabled when the count reaches its amount. With 0 or a negative count, all
     * five are disabled.
     */
    public void setFlowerCanGiveNum(int flowerCanGiveNum) {
        this.flowerCanGiveNum = flowerCanGiveNum;

        btn1.setEnabled(flowerCanGiveNum >= 1);
        btn99.setEnabled(flowerCanGiveNum >= 99);
        btn365.setEnabled(flowerCanGiveNum >= 365);
        btn520.setEnabled(flowerCanGiveNum >= 520);
        btn999.setEnabled(flowerCanGiveNum >= 999);
    }


    public OnFlowerCallback getOnFlowerCallback() {
        return onFlowerCallback;
    }

    public void setOnFlowerCallback(OnFlowerCallback onFlowerCallback) {
        this.onFlowerCallback = onFlowerCallback;
    }
}
