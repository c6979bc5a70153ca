/*
 * Shows a single-choice list of strings with an optional picture-blocking checkbox, and returns
 * the chosen index and checkbox state to the calling activity. It reads an EditMsgSettingParam
 * from the launching activity's intent under "request_param" and finishes at once if that extra is
 * absent, of another type or fails validate(). Otherwise doInit builds the title, list and
 * checkbox from it. The working choice lives in the fields select and isBlockPic: the list adapter
 * and the checkbox listener write them, and the title's back button packs them into a new param
 * returned with RESULT_OK.
 */
package com.quadania.dudu.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.base.BaseLvAdapter;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.common.DuduCommonFragment;
import com.quadania.dudu.ui.common.DuduCommonRequestParam;
import com.quadania.dudu.ui.module.TitleModule;

import java.io.Serializable;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.util.McViewUtil;

public class EditMsgSettingFragment extends DuduCommonFragment {

	TitleModule titleModule;
	EditMsgSettingParam param;
	@ViewInject(R.id.lv)
	ListView listView;
	@ViewInject(R.id.cb_pic)
	CheckBox cbPic;
	@ViewInject(R.id.ll_block_pic)
	LinearLayout llBlockPic;

	/**
	 * Index of the highlighted row; seeded from param.select in doInit, changed by row clicks and
	 * read by getView and the back handler.
	 */
	int select;
	/**
	 * Set from the param only when isDiscuss is false, so for discussions it stays false and the
	 * back button returns false.
	 */
	boolean isBlockPic;

	/**
	 * Draws one row per param.items entry and also serves as the list's item click listener, so a
	 * click only moves select and redraws.
	 */
	class LvAdapter extends BaseLvAdapter {

		@Override
		public int getCount() {
			return param.items.length;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_select, null);
			}
			final TextView tv = (TextView) convertView;
			tv.setText(param.items[position]);
			// Both branches set the drawable and the colour because convertView is recycled and
			// may still carry another row's check mark.
			if (position == select) {
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.ic_select_check, 0);
				tv.setTextColor(Color.parseColor("#45c6fc"));
			} else {
				tv.setTextColor(Color.parseColor("#5f5f5f"));
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			return convertView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			select = position;
			// A full redraw is needed so the previously checked row loses its mark.
			notifyDataSetChanged();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fm_edit_msg_setting;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		InjectHelper.init(this, contentView);
		Serializable rParam = getActivity().getIntent().getSerializableExtra(
				"request_param");
		if (rParam == null || !(rParam instanceof EditMsgSettingParam)) {
			activity.finish();
			return;
		}
		param = (EditMsgSettingParam) rParam;
		// Passing validate() guarantees items is non-empty and select is a valid index, which the
		// adapter and setSelection rely on.
		if (!param.validate()) {
			activity.finish();
			return;
		}

		doInit();
	}

	void doInit() {
		titleModule = new TitleModule(activity, contentView, param.title);
		titleModule.showEdit(false);
		titleModule.setBackClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Intent intent = new Intent();
				// This local param shadows the field and carries only select and isBlockPic back;
				// its title and items stay null.
				EditMsgSettingParam param = new EditMsgSettingParam();
				param.select = select;
				param.isBlockPic = isBlockPic;
				intent.putExtra("request_param", param);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
				UIHelper.doBackAnim(activity);
			}
		});
		// Copied before the adapter is attached so the first draw already marks the incoming
		// choice; setSelection then scrolls to it.
		select = param.select;
		LvAdapter adapter = new EditMsgSettingFragment.LvAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);
		listView.setSelection(select);

		McViewUtil.showORHiden(llBlockPic, !param.isDiscuss);

		if (!param.isDiscuss) {
			isBlockPic = param.isBlockPic;
			cbPic.setChecked(isBlockPic);
			cbPic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					isBlockPic = isChecked;
				}
			});
		}
	}

	public static class EditMsgSettingParam extends DuduCommonRequestParam {
		private static final long serialVersionUID = 1L;
		public String title;
		public String[] items;
		public int select;
		public boolean isBlockPic = false;
		public boolean isDiscuss = false;

		@Override
		public boolean validate() {
			// Checks run in order and super.validate() is called only if the local ones pass; for
			// example, three items with select 3 fail before the parent check runs.
			boolean validate = items != null && items.length != 0 && select >= 0
					&& select < items.length;
			if (validate)
				validate = super.validate();
			return validate;
		}
	}

}
