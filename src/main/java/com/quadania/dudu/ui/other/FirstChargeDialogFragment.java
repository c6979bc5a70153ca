package com.quadania.dudu.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.ui.alipay.PayNumberActivity;

/**
 * 首充活动对话框: 首次充值送的钻数, 未领取时可去充值.
 */
public class FirstChargeDialogFragment extends DialogFragment {

    public static FirstChargeDialogFragment newInstance(int coin, int haveGot) {
        Bundle bundle = new Bundle();
        bundle.putInt("coin", coin);
        bundle.putInt("haveGot", haveGot);
        FirstChargeDialogFragment dialogFragment = new FirstChargeDialogFragment();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Bundle bundle = getArguments();
        View view = inflater.inflate(R.layout.dialog_first_charge, container, false);
        TextView tvCoin = (TextView) view.findViewById(R.id.tv_first_charge_coin);
        TextView tvCharge = (TextView) view.findViewById(R.id.tv_first_charge_now);
        tvCoin.setText(getString(R.string.first_charge_coin, bundle.getInt("coin")));
        //已领取首充奖励
        if (bundle.getInt("haveGot") == 1) {
            tvCharge.setText(R.string.first_charge_have_got);
            tvCharge.setEnabled(false);
        }
        tvCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PayNumberActivity.class));
                dismiss();
            }
        });
        view.findViewById(R.id.iv_first_charge_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
