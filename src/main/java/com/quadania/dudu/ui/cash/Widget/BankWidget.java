/*
 * Shows a dialog with a grid of the banks in the parallel names and icons arrays, and reports the
 * tapped position through OnBankCallback before dismissing. The position is the index into both
 * arrays, and InComeFragment uses the same index (bankType) to pick an icon. Only the two
 * constructors that call init set the content view and fill the grid.
 */
package com.quadania.dudu.ui.cash.Widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.quadania.dudu.R;
import com.quadania.dudu.widget.GridViewInScroll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankWidget extends Dialog {

	public interface OnBankCallback{
		public void onSelect(int position);
	}
	
	OnBankCallback  onBankCallback;
	GridViewInScroll gridView;
	Context context;

	/**
	 * names and icons are parallel: entry i in both must describe the same bank, or grid items and
	 * icons looked up by index elsewhere are mismatched.
	 */
	public static String[] names={"农业银行","工商银行","中国银行","交通银行","招商银行","邮政储蓄","兴业银行","浦发银行","平安银行","民生银行","光大银行","广发银行","中信银行"};
	public static int[]    icons={
			R.drawable.bank_nongye,
			R.drawable.bank_gongshang,
			R.drawable.bank_zhongguo,
			R.drawable.bank_jiaotong,
			R.drawable.bank_zhaoshang,
			R.drawable.bank_youzheng,
			R.drawable.bank_xingye,
			R.drawable.bank_pufa,
			R.drawable.bank_pingan,
			R.drawable.bank_minsheng,
			R.drawable.bank_guangda,
			R.drawable.bank_guangfa,
			R.drawable.bank_zhongxin};
	
	public BankWidget(Context context) {
		super(context);
		this.context=context;
		init();
	}
	
    public BankWidget(Context context, OnBankCallback onBankCallback) {
		super(context);
		this.context=context;
        this.onBankCallback=onBankCallback;
        init();
	}

	public BankWidget(Context context, int theme) {
		super(context, theme);
	}

	protected BankWidget(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	void init(){
		// Must come before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.dialog_bank);
		gridView=(GridViewInScroll) this.findViewById(R.id.gv_bank);
		List<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
		for (int i=0;i<names.length;i++)
		{
			Map<String, Object> item_data = new HashMap<String, Object>();
			// The keys "icon" and "name" match the from-array below, which binds them to bank_icon
			// and bank_name in each item.
			item_data.put("icon", icons[i]);
			item_data.put("name", names[i]);
			data_list.add(item_data);
		}
		SimpleAdapter 	sim_adapter = new SimpleAdapter(context, data_list, R.layout.item_bank,
				new String[] { "icon", "name" }, new int[] { R.id.bank_icon, R.id.bank_name });
		gridView.setAdapter(sim_adapter);
		
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With the single-argument constructor no callback is set, so a tap only dismisses
				// the dialog.
				if(onBankCallback!=null){
					onBankCallback.onSelect(position);
				}
				dismiss();
			}
		});
		
		
		
	}

	
	
}
