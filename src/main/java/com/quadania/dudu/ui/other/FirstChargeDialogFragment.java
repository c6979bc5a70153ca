package com.quadania.dudu.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.ui.alipay.PayNumberActivity;

/**
 * 首充活动面板: 首次充值送 coin 钻; 已领取时只显示已领取.
 */
public class FirstChargeDialogFragment extends DialogFragment {

    public static FirstChargeDialogFragment newInstance(int coin, int haveGot) {
        FirstChargeDialogFragment fm = new FirstChargeDialogFragment();
        Bundle args = new Bundle();
        args.putInt("coin", coin);
        args.putInt("have_got", haveGot);
        fm.setArguments(args);
        return fm;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_first_charge, container, false);
        boolean haveGot = getArguments().getInt("have_got") == 1;
        ((TextView) view.findViewById(R.id.tv_first_charge)).setText(haveGot ? "首充奖励已领取"
                : "首次充值即送" + getArguments().getInt("coin") + "钻");
        Button btn = (Button) view.findViewById(R.id.btn_first_charge);
        btn.setText(haveGot ? "知道了" : "去充值");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getArguments().getInt("have_got") != 1) {
                    startActivity(new Intent(getActivity(), PayNumberActivity.class));
                }
                dismiss();
            }
        });
        return view;
    }
}
