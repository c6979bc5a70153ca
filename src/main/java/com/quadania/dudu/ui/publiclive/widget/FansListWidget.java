/*
 * Popup window that lists fans in a vertical RecyclerView, showing at most the first 50 entries of
 * the given array, with a close button that dismisses it. The constructor trims the array and
 * builds the adapter, then init inflates the layout, finds the views and attaches the adapter; the
 * caller sets size and position and shows the popup.
 */
package com.quadania.dudu.ui.publiclive.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.resp.inner.ReturnFansListRespObj;
import com.quadania.dudu.ui.publiclive.model.FansListAdapter;

import java.util.Arrays;

public class FansListWidget extends PopupWindow {

    RecyclerView rvFansList;
    ImageButton ivClose;
    Context context;
    LayoutInflater inflater;
    FansListAdapter mAdapter;

    public FansListWidget(Context context, ReturnFansListRespObj.FansListItem[] list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Only entries 0 to 49 are kept: an array of 80 items becomes 50, while an array of 30
        // stays as it is.
        if(list.length > 50){
            list = Arrays.copyOfRange(list,0,50);
        }
        // The adapter is created before init runs, because init attaches it to the list.
        mAdapter = new FansListAdapter(context, list);
        init();
    }

    private void init() {
        View v = inflater.inflate(R.layout.view_fans_list, null);
        setContentView(v);

        ivClose = (ImageButton) v.findViewById(R.id.btn_title1);
        rvFansList = (RecyclerView) v.findViewById(R.id.rv_fans_list);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rvFansList.setLayoutManager(new LinearLayoutManager(context));
        rvFansList.setAdapter(mAdapter);
    }
}
