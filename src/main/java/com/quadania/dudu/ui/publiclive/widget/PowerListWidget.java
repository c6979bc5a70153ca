/*
 * Pops up a list of authorised users in a RecyclerView, with a total line, a clear action and a
 * back button. Single deletes come from PowerListAdapter and are passed on to the caller's
 * OnDeletePowerCallback. Clear sends one delete per listed user and then closes the popup. Deletes
 * go only through the callback; the popup never removes list entries itself.
 */
package com.quadania.dudu.ui.publiclive.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.protobuf.PChannelMsg;
import com.quadania.dudu.ui.publiclive.model.PowerListAdapter;

import java.util.List;

/**
 * 授权列表
 */

public class PowerListWidget extends PopupWindow implements View.OnClickListener{

    Context context;
    LayoutInflater inflater;


    TextView tvTotal,tvClear;
    ImageView ivBack;
    RecyclerView recyclerView;

    List<PChannelMsg.ReturnPowerListPChannel.PowerItem> list;
    PowerListAdapter adapter;

    OnDeletePowerCallback onDeletePowerCallback;
    /**
     * Holds the last id passed on from a row delete. It is set only when a caller callback is
     * registered.
     */
    int currentId;	// 授权列表中删除用户id

    public PowerListWidget(Context context, int count, List<PChannelMsg.ReturnPowerListPChannel.PowerItem> list) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
        init(count);
    }

    void init(int count) {
        View contentView = inflater.inflate(R.layout.dialog_power_list, null);
        setContentView(contentView);

        tvTotal = contentView.findViewById(R.id.tv_power_total);
        ivBack = contentView.findViewById(R.id.iv_power_back);
        tvClear = contentView.findViewById(R.id.tv_power_clear);
        recyclerView = contentView.findViewById(R.id.rv_power_list);

        // The count comes from the caller; 20 is a fixed upper figure in the text. For example, a
        // count of 3 shows "当前总管(3/20)".
        tvTotal.setText(String.format("当前总管(%d/20)",count));

        adapter = new PowerListAdapter(context, list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnDeletePowerCallback(new PowerListAdapter.OnDeletePowerCallback() {
            @Override
            public void onDelete(int id) {
                // Without a registered callback, row deletes are dropped and currentId keeps its
                // old value.
                if(onDeletePowerCallback != null){
                    currentId = id;
                    onDeletePowerCallback.onDelete(id);
                }
            }
        });

        tvClear.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    /**
     * The popup does not refresh its list; "updating" it only closes it.
     */
    public void updateUI(){
        dismiss();
    }

    public void setOnDeletePowerCallback(OnDeletePowerCallback onDeletePowerCallback) {
        this.onDeletePowerCallback = onDeletePowerCallback;
    }

    @Override
    public void onClick(View v) {
        // With a callback set, Clear calls onDelete once for each item's user id, in list order,
        // then dismisses. An empty list just dismisses. With no callback, the tap does nothing and
        // the popup stays open.
        if(v == tvClear){
            if(this.onDeletePowerCallback != null){
                for (PChannelMsg.ReturnPowerListPChannel.PowerItem item : this.list) {
                    this.onDeletePowerCallback.onDelete(item.getUserid());
                }
                dismiss();
            }
        }else if(v == ivBack){
            dismiss();
        }
    }

    public interface OnDeletePowerCallback{
        void onDelete(int id);
    }
}
