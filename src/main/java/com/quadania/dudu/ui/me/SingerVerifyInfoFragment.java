/*
 * Shows the current user's verification details read-only. init binds the views, sets the title
 * and calls doRequest, which sends one Volley GET to AUTH_INFO carrying the uid and token;
 * GsonRequest parses the reply into VerifyInfoObj, and the listener fills the text fields and
 * loads four photos.
 */
package com.quadania.dudu.ui.me;

import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quadania.dudu.R;
import com.quadania.dudu.bean.http.obj.me.VerifyInfoObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.ui.common.DuduCommonFragment;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.UtilText;
import com.quadania.dudu.widget.SquareImageView;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.util.HashMap;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

public class SingerVerifyInfoFragment extends DuduCommonFragment {
	
	@ViewInject(R.id.tv_singer_verify_info_name)
	TextView tvName;
	@ViewInject(R.id.tv_singer_verify_info_id)
	TextView tvId;
	@ViewInject(R.id.tv_singer_verify_info_sex)
	TextView tvSex;
	@ViewInject(R.id.tv_singer_verify_info_qq)
	TextView tvQQ;
	@ViewInject(R.id.tv_singer_verify_info_channel)
	TextView tvChannel;
	
	@ViewInject(R.id.iv_singer_verify_info_front)
	SquareImageView ivFront;
	@ViewInject(R.id.iv_singer_verify_info_back)
	SquareImageView ivBack;
	@ViewInject(R.id.iv_singer_verify_info_man)
	SquareImageView ivHand;
	@ViewInject(R.id.iv_singer_verify_info_life)
	SquareImageView ivLife;
	
	TitleModule titleModule;
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_me_singer_verify_info;
	}

	@Override
	protected void init(Bundle b) {
		InjectHelper.init(this, contentView);
		
		titleModule = new TitleModule(activity, contentView, "认证资料");
		
		doRequest();
	}
	
	
	void doRequest() {

		// Both values come from CurrentUserInfo and are turned into the query string by
		// UtilText.httpBuildQuery.
		HashMap<String, String> pMap = new HashMap<String, String>();
		pMap.put("uid", String.valueOf(CurrentUserInfo.getUID()));
		pMap.put("token", String.valueOf(CurrentUserInfo.getToken()));

		GsonRequest<VerifyInfoObj> request 
			= new GsonRequest<VerifyInfoObj>(UtilText.httpBuildQuery(Urls.AUTH_INFO, pMap), VerifyInfoObj.class, 
				new Response.Listener<VerifyInfoObj>() {
					@Override
					public void onResponse(VerifyInfoObj response) {
						// Only code 0 fills the views; any other code leaves the layout as
						// inflated. Sex 0 shows the male label and every other value the female
						// one.
						if (response.code == 0) {
							tvName.setText(response.data.name);
							tvId.setText(response.data.idCard);
							if (response.data.sex == 0) {
								tvSex.setText("男");
							} else {
								tvSex.setText("女");
							}
							tvQQ.setText(String.valueOf(response.data.qq));
							tvChannel.setText(response.data.channel);
							
							ImageLoader.useGlide(context, response.data.frontPhoto, ivFront);
							ImageLoader.useGlide(context, response.data.backPhoto, ivBack);
							ImageLoader.useGlide(context, response.data.handPhoto, ivHand);
							ImageLoader.useGlide(context, response.data.lifePhoto, ivLife);
						}
					}
				}, new Response.ErrorListener() {
					// A network or parse error leaves the views unchanged and shows no message.
					public void onErrorResponse(VolleyError error) {

					}
				});
		// The request runs on the shared Volley queue, and Volley hands responses to the listener
		// on the main thread, so the views can be set directly.
		VolleyUtil.getInstance(context).getRequestQueue().add(request);
	
	}

}
