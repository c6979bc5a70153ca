/*
 * Shows a four-step introduction screen. init inflates four separate scroll-view pages, wires four
 * step buttons and a back button, and puts page 0 into the container without marking its button.
 * onClick calls doClean to reset every step, then marks the chosen button and indicator and swaps
 * its page into the container. The back button finishes the activity.
 */
package com.quadania.dudu.ui.match;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.quadania.dudu.R;

public class YearMatchActivity extends Activity implements View.OnClickListener {

	Context context;

	/**
	 * The three arrays share an index: btn[i] selects layout[i] and marks iv[i].
	 */
	ScrollView [] layout = new ScrollView[4];
	LinearLayout ll;
	Button[] btn = new Button[4];
	ImageView [] iv = new ImageView[4];
	Button back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.year_match_intro);

		
		init();

	}

	public void init() {
		LayoutInflater flater = LayoutInflater.from(this);

		// Each page is taken from its own inflated layout and stays detached until it is added to
		// ll.
		layout[0]=(ScrollView) flater.inflate(R.layout.year_match_intro1, null).findViewById(R.id.votelayout1);
		layout[1]=(ScrollView) flater.inflate(R.layout.year_match_intro2, null).findViewById(R.id.votelayout2);
		layout[2]=(ScrollView) flater.inflate(R.layout.year_match_intro3, null).findViewById(R.id.votelayout3);
		layout[3]=(ScrollView) flater.inflate(R.layout.year_match_intro4, null).findViewById(R.id.votelayout4);

		ll=(LinearLayout) findViewById(R.id.votelayout);
		
		btn[0] = (Button) findViewById(R.id.votebtn1);
		btn[1] = (Button) findViewById(R.id.votebtn2);
		btn[2] = (Button) findViewById(R.id.votebtn3);
		btn[3] = (Button) findViewById(R.id.votebtn4);
		
		iv[0] = (ImageView) findViewById(R.id.voteiv1);
		iv[1] = (ImageView) findViewById(R.id.voteiv2);
		iv[2] = (ImageView) findViewById(R.id.voteiv3);
		iv[3] = (ImageView) findViewById(R.id.voteiv4);


		back = (Button) findViewById(R.id.year_back);

		for (int i = 0; i < 4; i++)
			btn[i].setOnClickListener(this);

		back.setOnClickListener(this);

		// The container is cleared first so that only one page is shown at a time.
		ll.removeAllViews();
		layout[0].setLayoutParams(new ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		ll.addView(layout[0]);
	}



	@Override
	public void onClick(View v) {
		// A click on back matches no step button, so it falls through to finish below.
		for (int i = 0; i < 4; i++) {
			if (v == btn[i]) {
				doClean();
				btn[i].setBackgroundResource(R.drawable.step_bg_cur);
				iv[i].setImageResource(R.drawable.step_cur2);
				ll.removeAllViews();
				layout[i].setLayoutParams(new ViewGroup.LayoutParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
				ll.addView(layout[i]);
			}
		}
		
		if(v== back){
			
			finish();
		}
	}

	
	
	/**
	 * Resets all four buttons and indicators to the default look, so only the step marked next
	 * appears current.
	 */
	public void doClean() {
		for(int i = 0 ;i<4;i++)
		{
			btn[i].setBackgroundResource(R.drawable.step_bg_default);
			iv[i].setImageResource(R.drawable.step_default2);
		}
		
	}


}
