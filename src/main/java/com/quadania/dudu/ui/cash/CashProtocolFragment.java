/*
 * Shows one of two fixed protocol texts, chosen by protocalName in the serialized parameter that
 * the hosting activity's intent carries under request_param. init reads that parameter, and
 * initText sets both the title and the body from string resources.
 */
package com.quadania.dudu.ui.cash;

import android.os.Bundle;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.ui.common.DuduCommonFragment;
import com.quadania.dudu.ui.common.DuduCommonRequestParam;
import com.quadania.dudu.ui.module.TitleModule;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

public class CashProtocolFragment extends DuduCommonFragment{

	@ViewInject(R.id.tv_cash_protocol_content)
	TextView content;
	
	TitleModule titleModule;
	
	ProtocolFragmentRequestParam param;
	@Override
	protected void init(Bundle cic) {
		InjectHelper.init(this, contentView);
		param = (ProtocolFragmentRequestParam) activity.getIntent().getSerializableExtra("request_param");
		initText(param.protocalName);
	}

	void initText(String string){
		// Only the two exact names are matched. Any other name creates no title module and leaves
		// the text view with its layout content.
		if(string.equals("AwardProtocol")){
			titleModule = new TitleModule(activity, contentView, "收益结算及提现规则");
			content.setText(R.string.award_protocol);
		}else if(string.equals("WithdrawProtocol")){
			titleModule = new TitleModule(activity, contentView, "佣金提现协议");
			content.setText(R.string.withdraw_protocol);
		}
	}
	
	@Override
	protected int getLayoutId() {
		
		return R.layout.fm_me_protocol;
	}

	public static class ProtocolFragmentRequestParam extends DuduCommonRequestParam {
        private static final long serialVersionUID = 1L;
        
        /**
         * The name that initText compares against AwardProtocol or WithdrawProtocol.
         */
        public String protocalName;

    }
}
