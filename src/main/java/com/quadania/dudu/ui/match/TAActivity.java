/*
 * Shows an introduction screen with no title bar, whose back button finishes the activity.
 */
package com.quadania.dudu.ui.match;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.quadania.dudu.R;

public class TAActivity extends Activity {

	private Button btn;
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
		setContentView(R.layout.turn_she_action_introduce);
		
		// The layout must contain ta_back, or the next line throws a NullPointerException.
		btn = (Button) findViewById(R.id.ta_back);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}
}
