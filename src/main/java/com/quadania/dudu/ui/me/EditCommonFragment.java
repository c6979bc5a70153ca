/*
 * Runs a single-field edit screen driven by an EditParam from the activity intent's request_param
 * extra, and finishes the activity when that extra is missing, of another type, or invalid. The
 * field is always editable and the edit button is always shown. Pressing the button checks length
 * and emptiness, then returns a new EditParam holding only returnContent as the activity result.
 */
package com.quadania.dudu.ui.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.common.DuduCommonFragment;
import com.quadania.dudu.ui.common.DuduCommonRequestParam;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.util.UtilImageText;

import java.io.Serializable;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

public class EditCommonFragment extends DuduCommonFragment {

	@ViewInject(R.id.edt)
	EditText editText;

	@ViewInject(R.id.tv_limit)
	TextView tvLimit;
	TitleModule titleModule;
	EditParam param;
	/**
	 * Checks run in order: over maxWords first, then empty with canReturnNull false. Text that
	 * passes both is returned in a fresh EditParam, so the input settings are not echoed back.
	 */
	View.OnClickListener editClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String newName = editText.getText().toString();
			// A maxWords of 0 means no length limit, matching the hidden counter.
			if (param.maxWords > 0 && newName.length() > param.maxWords) {
				editText.setError("长度超出");
			} else if (newName.length() == 0 && !param.canReturnNull) {
				editText.setError("不能为空");
			} else {
				Intent data = new Intent();
				EditParam param = new EditParam();
				param.returnContent = editText.getText().toString();
				data.putExtra("request_param", param);
				activity.setResult(activity.RESULT_OK, data);
				activity.finish();
				UIHelper.doBackAnim(activity);
			}
		}
	};

	@Override
	protected void init(Bundle savedInstanceState) {
		InjectHelper.init(this, contentView);
		// param stays null when the activity is finished here; doInit runs only after the type and
		// validate checks pass.
		Serializable p = getActivity().getIntent().getSerializableExtra("request_param");
		if (p == null || !(p instanceof EditParam)) {
			activity.finish();
		} else {
			param = (EditParam) p;
			if (!param.validate()) {
				activity.finish();
			} else {
				doInit();
			}
		}
	}

	void doInit() {
		titleModule = new TitleModule(activity, contentView, param.title);
		titleModule.btnEdit.setOnClickListener(editClick);
		titleModule.btnEdit.setImageBitmap(UtilImageText.makeTextBitmap(context, param.ok));
		titleModule.showEdit(true);
		editText.setSingleLine(param.isSingleLine);
		editText.setText(param.content);
		editText.setHint(param.hint);

		// Puts the cursor after the preset text. This is skipped for null content.
		if (param.content != null) {
			editText.setSelection(param.content.length());
		}

		// The counter is filled once directly, since the text was set before the watcher was
		// attached, and then refreshed after every edit.
		if (param.maxWords > 0) {
			updateLimit();
			editText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					updateLimit();
				}
			});
		}
	}

	/**
	 * Shows length/maxWords, for example 7/20. The counter turns red only when the length exceeds
	 * maxWords, as with 21/20.
	 */
	void updateLimit() {
		int currentLen = editText.getText().length();
		tvLimit.setText(currentLen + "/" + param.maxWords);
		if (param.maxWords < currentLen) {
			tvLimit.setTextColor(Color.RED);
		} else {
			tvLimit.setTextColor(Color.parseColor("#3c3c3c"));
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fm_common_edit;
	}

	/**
	 * Input settings and returned text for the screen. maxWords 0 means no limit, and validate
	 * rejects negative values on top of the base checks.
	 */
	public static class EditParam extends DuduCommonRequestParam {
		private static final long serialVersionUID = 1L;
		public String title;
		public String content;
		public int maxWords;
		public boolean isSingleLine = false;
		public String ok = "确定";
		public boolean canReturnNull = true;
		public String hint;
		public String returnContent;

		@Override
		public boolean validate() {
			return super.validate() && maxWords >= 0;
		}

	}

}
