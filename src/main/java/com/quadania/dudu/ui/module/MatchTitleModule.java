/*
 * Drives a four-column match progress header whose views are bound by annotation from the given
 * Activity's layout. The constructor injects the views and then applies a stage through
 * setMatchStage, which swaps each column's circle image, line background and status icon.
 * setChecked separately enlarges one column's title, date, circle and icon to mark it as selected.
 * Every handled case in both methods rewrites all four columns, so a later call fully replaces the
 * earlier look, and the two methods can be called in any order.
 */
package com.quadania.dudu.ui.module;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.quadania.dudu.R;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

public class MatchTitleModule {
	/**
	 * Circle image for each column; setMatchStage picks grey, yellow or red drawables for it, and
	 * setChecked scales it to 1.1 when its column is selected.
	 */
	@ViewInject(R.id.audition_circle)
	ImageView auditionCircle;
	@ViewInject(R.id.qualifier_circle)
	ImageView qualifierCircle;
	@ViewInject(R.id.semi_finals_circle)
	ImageView semiFinalsCircle;
	@ViewInject(R.id.finals_circle)
	ImageView finalsCircle;
	
	/**
	 * Status icon for each column, set by setMatchStage to match_end_s, match_starting_s or
	 * match_no_begin_s and scaled together with the circle by setChecked.
	 */
	@ViewInject(R.id.audition_match_iv)
	ImageView auditionMatchIv;
	@ViewInject(R.id.qualifier_match_iv)
	ImageView qualifierMatchIv;
	@ViewInject(R.id.semi_finals_match_iv)
	ImageView semiFinalsMatchIv;
	@ViewInject(R.id.finals_match_iv)
	ImageView finalsMatchIv;
	
	/**
	 * Date labels; this class changes only their text size, 13sp for the selected column and 11sp
	 * for the others.
	 */
	@ViewInject(R.id.audition_date)
	TextView auditionDate;
	@ViewInject(R.id.qualifier_date)
	TextView qualifierDate;
	@ViewInject(R.id.semi_finals_date)
	TextView semiFinalsDate;
	@ViewInject(R.id.finals_date)
	TextView finalsDate;
	
	/**
	 * Title labels, 18sp when their column is selected and 16sp otherwise.
	 */
	@ViewInject(R.id.audition_title)
	TextView auditionTitle;
	@ViewInject(R.id.qualifier_title)
	TextView qualifierTitle;
	@ViewInject(R.id.semi_finals_title)
	TextView semiFinalsTitle;
	@ViewInject(R.id.finals_title)
	TextView finalsTitle;
	
	/**
	 * Line containers whose background drawable setMatchStage replaces for each stage.
	 */
	@ViewInject(R.id.audition_line)
	RelativeLayout auditionLine;
	@ViewInject(R.id.qualifier_line)
	RelativeLayout qualifierLine;
	@ViewInject(R.id.semi_finals_line)
	RelativeLayout semiFinalsLine;
	@ViewInject(R.id.finals_line)
	RelativeLayout finalsLine;
	
	Activity activity;
	 
	
	/**
	 * Defaults to stage 0, which marks the audition column red with the starting icon and the
	 * other three yellow with the not-begun icon.
	 */
	public MatchTitleModule(Activity activity) {
		this(activity, 0);
	}

	/**
	 * setMatchStage dereferences the annotated view fields, so InjectHelper.init has to run first;
	 * swapping these two lines would touch the views before injection assigns them.
	 */
	public MatchTitleModule(Activity activity, int match_stage) {
		this.activity = activity;
		InjectHelper.init(MatchTitleModule.this, activity);
		setMatchStage(match_stage);
	}
	
	/**
	 * Stages 0 to 3 follow one rule: the column at index stage (0 audition, 1 qualifier, 2
	 * semi-finals, 3 finals) gets the red circle and starting icon, earlier columns get grey
	 * circles and end icons, later ones get yellow circles and not-begun icons, and the four lines
	 * take the line_1 to line_4 set named after that column. For example, stage 2 gives grey,
	 * grey, red, yellow and end, end, starting, not-begun with semifinals_line_1 to
	 * semifinals_line_4. Any value outside -5 to 3 reaches the default branch and leaves every
	 * view unchanged.
	 */
	public void setMatchStage(int match_stage) {
		switch (match_stage) {
		// A negative stage -n marks the first n-1 columns grey with end icons and the rest yellow
		// with not-begun icons, and no column is red or starting. The line drawables in these
		// cases are mixed from several sets instead of one matching set.
		case -5:
			auditionCircle.setImageResource(R.drawable.circle_grey_s);
			qualifierCircle.setImageResource(R.drawable.circle_grey_s);
			semiFinalsCircle.setImageResource(R.drawable.circle_grey_s);
			finalsCircle.setImageResource(R.drawable.circle_grey_s);
			
			auditionLine.setBackgroundResource(R.drawable.finals_line_1);
			qualifierLine.setBackgroundResource(R.drawable.finals_line_2);
			semiFinalsLine.setBackgroundResource(R.drawable.finals_line_2);
			// -5 is the only stage with every column grey and ended, and the only one that uses
			// match_line_grey.
			finalsLine.setBackgroundResource(R.drawable.match_line_grey);
			
			auditionMatchIv.setImageResource(R.drawable.match_end_s);
			qualifierMatchIv.setImageResource(R.drawable.match_end_s);
			semiFinalsMatchIv.setImageResource(R.drawable.match_end_s);
			finalsMatchIv.setImageResource(R.drawable.match_end_s);
			break;
		// -4 leaves only the finals column yellow and not begun, and the qualifier and semi-finals
		// lines both take finals_line_2.
		case -4:
			auditionCircle.setImageResource(R.drawable.circle_grey_s);
			qualifierCircle.setImageResource(R.drawable.circle_grey_s);
			semiFinalsCircle.setImageResource(R.drawable.circle_grey_s);
			finalsCircle.setImageResource(R.drawable.circle_yellow_s);
			
			auditionLine.setBackgroundResource(R.drawable.semifinals_line_1);
			qualifierLine.setBackgroundResource(R.drawable.finals_line_2);
			semiFinalsLine.setBackgroundResource(R.drawable.finals_line_2);
			finalsLine.setBackgroundResource(R.drawable.semifinals_line_4);
			
			auditionMatchIv.setImageResource(R.drawable.match_end_s);
			qualifierMatchIv.setImageResource(R.drawable.match_end_s);
			semiFinalsMatchIv.setImageResource(R.drawable.match_end_s);
			finalsMatchIv.setImageResource(R.drawable.match_no_begin_s);
			break;
		case -3:
			auditionCircle.setImageResource(R.drawable.circle_grey_s);
			qualifierCircle.setImageResource(R.drawable.circle_grey_s);
			semiFinalsCircle.setImageResource(R.drawable.circle_yellow_s);
			finalsCircle.setImageResource(R.drawable.circle_yellow_s);
			
			auditionLine.setBackgroundResource(R.drawable.semifinals_line_1);
			// -3 is the only stage that uses match_line_grey_yellow, here on the qualifier line
			// between two grey and two yellow columns.
			qualifierLine.setBackgroundResource(R.drawable.match_line_grey_yellow);
			semiFinalsLine.setBackgroundResource(R.drawable.qualifier_line_3);
			finalsLine.setBackgroundResource(R.drawable.qualifier_line_4);
			
			auditionMatchIv.setImageResource(R.drawable.match_end_s);
			qualifierMatchIv.setImageResource(R.drawable.match_end_s);
			semiFinalsMatchIv.setImageResource(R.drawable.match_no_begin_s);
			finalsMatchIv.setImageResource(R.drawable.match_no_begin_s);
			break;
		case -2:
			auditionCircle.setImageResource(R.drawable.circle_grey_s);
			qualifierCircle.setImageResource(R.drawable.circle_yellow_s);
			semiFinalsCircle.setImageResource(R.drawable.circle_yellow_s);
			finalsCircle.setImageResource(R.drawable.circle_yellow_s);
			
			auditionLine.setBackgroundResource(R.drawable.finals_line_1);
			qualifierLine.setBackgroundResource(R.drawable.audition_line_2);
			semiFinalsLine.setBackgroundResource(R.drawable.audition_line_3);
			finalsLine.setBackgroundResource(R.drawable.audition_line_4);
			
			auditionMatchIv.setImageResource(R.drawable.match_end_s);
			qualifierMatchIv.setImageResource(R.drawable.match_no_begin_s);
			semiFinalsMatchIv.setImageResource(R.drawable.match_no_begin_s);
			finalsMatchIv.setImageResource(R.drawable.match_no_begin_s);
			break;
		// -1 is the only stage with all four circles yellow and all icons not begun; its audition
		// line uses match_line_yellow instead of audition_line_1.
		case -1:
			auditionCircle.setImageResource(R.drawable.circle_yellow_s);
			qualifierCircle.setImageResource(R.drawable.circle_yellow_s);
			semiFinalsCircle.setImageResource(R.drawable.circle_yellow_s);
			finalsCircle.setImageResource(R.drawable.circle_yellow_s);
			
			auditionLine.setBackgroundResource(R.drawable.match_line_yellow);
			qualifierLine.setBackgroundResource(R.drawable.audition_line_2);
			semiFinalsLine.setBackgroundResource(R.drawable.audition_line_3);
			finalsLine.setBackgroundResource(R.drawable.audition_line_4);
			
			auditionMatchIv.setImageResource(R.drawable.match_no_begin_s);
			qualifierMatchIv.setImageResource(R.drawable.match_no_begin_s);
			semiFinalsMatchIv.setImageResource(R.drawable.match_no_begin_s);
			finalsMatchIv.setImageResource(R.drawable.match_no_begin_s);
			break;
		case 0:
			auditionCircle.setImageResource(R.drawable.circle_red_s);
			qualifierCircle.setImageResource(R.drawable.circle_yellow_s);
			semiFinalsCircle.setImageResource(R.drawable.circle_yellow_s);
			finalsCircle.setImageResource(R.drawable.circle_yellow_s);
			
			auditionLine.setBackgroundResource(R.drawable.audition_line_1);
			qualifierLine.setBackgroundResource(R.drawable.audition_line_2);
			semiFinalsLine.setBackgroundResource(R.drawable.audition_line_3);
			finalsLine.setBackgroundResource(R.drawable.audition_line_4);
			
			auditionMatchIv.setImageResource(R.drawable.match_starting_s);
			qualifierMatchIv.setImageResource(R.drawable.match_no_begin_s);
			semiFinalsMatchIv.setImageResource(R.drawable.match_no_begin_s);
			finalsMatchIv.setImageResource(R.drawable.match_no_begin_s);
			break;
		case 1:
			auditionCircle.setImageResource(R.drawable.circle_grey_s);
			qualifierCircle.setImageResource(R.drawable.circle_red_s);
			semiFinalsCircle.setImageResource(R.drawable.circle_yellow_s);
			finalsCircle.setImageResource(R.drawable.circle_yellow_s);
			
			auditionLine.setBackgroundResource(R.drawable.qualifier_line_1);
			qualifierLine.setBackgroundResource(R.drawable.qualifier_line_2);
			semiFinalsLine.setBackgroundResource(R.drawable.qualifier_line_3);
			finalsLine.setBackgroundResource(R.drawable.qualifier_line_4);
			
			auditionMatchIv.setImageResource(R.drawable.match_end_s);
			qualifierMatchIv.setImageResource(R.drawable.match_starting_s);
			semiFinalsMatchIv.setImageResource(R.drawable.match_no_begin_s);
			finalsMatchIv.setImageResource(R.drawable.match_no_begin_s);
			break;
		case 2:
			auditionCircle.setImageResource(R.drawable.circle_grey_s);
			qualifierCircle.setImageResource(R.drawable.circle_grey_s);
			semiFinalsCircle.setImageResource(R.drawable.circle_red_s);
			finalsCircle.setImageResource(R.drawable.circle_yellow_s);
			
			auditionLine.setBackgroundResource(R.drawable.semifinals_line_1);
			qualifierLine.setBackgroundResource(R.drawable.semifinals_line_2);
			semiFinalsLine.setBackgroundResource(R.drawable.semifinals_line_3);
			finalsLine.setBackgroundResource(R.drawable.semifinals_line_4);
			
			auditionMatchIv.setImageResource(R.drawable.match_end_s);
			qualifierMatchIv.setImageResource(R.drawable.match_end_s);
			semiFinalsMatchIv.setImageResource(R.drawable.match_starting_s);
			finalsMatchIv.setImageResource(R.drawable.match_no_begin_s);
			break;
		case 3:
			auditionCircle.setImageResource(R.drawable.circle_grey_s);
			qualifierCircle.setImageResource(R.drawable.circle_grey_s);
			semiFinalsCircle.setImageResource(R.drawable.circle_grey_s);
			finalsCircle.setImageResource(R.drawable.circle_red_s);
			
			auditionLine.setBackgroundResource(R.drawable.finals_line_1);
			qualifierLine.setBackgroundResource(R.drawable.finals_line_2);
			semiFinalsLine.setBackgroundResource(R.drawable.finals_line_3);
			finalsLine.setBackgroundResource(R.drawable.finals_line_4);
			
			auditionMatchIv.setImageResource(R.drawable.match_end_s);
			qualifierMatchIv.setImageResource(R.drawable.match_end_s);
			semiFinalsMatchIv.setImageResource(R.drawable.match_end_s);
			finalsMatchIv.setImageResource(R.drawable.match_starting_s);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Highlights one column by setting its title to 18sp, its date to 13sp and its circle and icon
	 * to 1.1 scale, while the other three are reset to 16sp, 11sp and 1.0. Every branch sets all
	 * sixteen values, so the previous highlight needs no separate clearing. pos 1, 2 and 3 select
	 * qualifier, semi-finals and finals. This method changes only sizes and scales, never
	 * drawables, so it does not interfere with setMatchStage.
	 */
	public void setChecked(int pos) {
		switch (pos) {
		case 1:
			auditionTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
			qualifierTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
			semiFinalsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
			finalsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
			
			auditionDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
			qualifierDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
			semiFinalsDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
			finalsDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
			
			// Scaling goes through nineoldandroids ViewHelper with equal X and Y factors, so a
			// selected circle grows by 10% without distortion; the icon below is scaled the same
			// way.
			ViewHelper.setScaleX(auditionCircle, 1.0f);
			ViewHelper.setScaleY(auditionCircle, 1.0f);
			ViewHelper.setScaleX(qualifierCircle, 1.1f);
			ViewHelper.setScaleY(qualifierCircle, 1.1f);
			ViewHelper.setScaleX(semiFinalsCircle, 1.0f);
			ViewHelper.setScaleY(semiFinalsCircle, 1.0f);
			ViewHelper.setScaleX(finalsCircle, 1.0f);
			ViewHelper.setScaleY(finalsCircle, 1.0f);

			ViewHelper.setScaleX(auditionMatchIv, 1.0f);
			ViewHelper.setScaleY(auditionMatchIv, 1.0f);
			ViewHelper.setScaleX(qualifierMatchIv, 1.1f);
			ViewHelper.setScaleY(qualifierMatchIv, 1.1f);
			ViewHelper.setScaleX(semiFinalsMatchIv, 1.0f);
			ViewHelper.setScaleY(semiFinalsMatchIv, 1.0f);
			ViewHelper.setScaleX(finalsMatchIv, 1.0f);
			ViewHelper.setScaleY(finalsMatchIv, 1.0f);

			break;
		case 2:
			auditionTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
			qualifierTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
			semiFinalsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
			finalsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
			
			auditionDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
			qualifierDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
			semiFinalsDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
			finalsDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
			
			ViewHelper.setScaleX(auditionCircle, 1.0f);
			ViewHelper.setScaleY(auditionCircle, 1.0f);
			ViewHelper.setScaleX(qualifierCircle, 1.0f);
			ViewHelper.setScaleY(qualifierCircle, 1.0f);
			ViewHelper.setScaleX(semiFinalsCircle, 1.1f);
			ViewHelper.setScaleY(semiFinalsCircle, 1.1f);
			ViewHelper.setScaleX(finalsCircle, 1.0f);
			ViewHelper.setScaleY(finalsCircle, 1.0f);
			
			ViewHelper.setScaleX(auditionMatchIv, 1.0f);
			ViewHelper.setScaleY(auditionMatchIv, 1.0f);
			ViewHelper.setScaleX(qualifierMatchIv, 1.0f);
			ViewHelper.setScaleY(qualifierMatchIv, 1.0f);
			ViewHelper.setScaleX(semiFinalsMatchIv, 1.1f);
			ViewHelper.setScaleY(semiFinalsMatchIv, 1.1f);
			ViewHelper.setScaleX(finalsMatchIv, 1.0f);
			ViewHelper.setScaleY(finalsMatchIv, 1.0f);

			break;
		case 3:
			auditionTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
			qualifierTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
			semiFinalsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
			finalsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
			
			auditionDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
			qualifierDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
			semiFinalsDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
			finalsDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
			
			ViewHelper.setScaleX(auditionCircle, 1.0f);
			ViewHelper.setScaleY(auditionCircle, 1.0f);
			ViewHelper.setScaleX(qualifierCircle, 1.0f);
			ViewHelper.setScaleY(qualifierCircle, 1.0f);
			ViewHelper.setScaleX(semiFinalsCircle, 1.0f);
			ViewHelper.setScaleY(semiFinalsCircle, 1.0f);
			ViewHelper.setScaleX(finalsCircle, 1.1f);
			ViewHelper.setScaleY(finalsCircle, 1.1f);
			
			ViewHelper.setScaleX(auditionMatchIv, 1.0f);
			ViewHelper.setScaleY(auditionMatchIv, 1.0f);
			ViewHelper.setScaleX(qualifierMatchIv, 1.0f);
			ViewHelper.setScaleY(qualifierMatchIv, 1.0f);
			ViewHelper.setScaleX(semiFinalsMatchIv, 1.0f);
			ViewHelper.setScaleY(semiFinalsMatchIv, 1.0f);
			ViewHelper.setScaleX(finalsMatchIv, 1.1f);
			ViewHelper.setScaleY(finalsMatchIv, 1.1f);

			break;

		// Any pos other than 1, 2 or 3 lands here, so setChecked(0), setChecked(-1) and
		// setChecked(7) all highlight the audition column.
		default:
			auditionTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
			qualifierTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
			semiFinalsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
			finalsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
			
			auditionDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
			qualifierDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
			semiFinalsDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
			finalsDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
			
			ViewHelper.setScaleX(auditionCircle, 1.1f);
			ViewHelper.setScaleY(auditionCircle, 1.1f);
			ViewHelper.setScaleX(qualifierCircle, 1.0f);
			ViewHelper.setScaleY(qualifierCircle, 1.0f);
			ViewHelper.setScaleX(semiFinalsCircle, 1.0f);
			ViewHelper.setScaleY(semiFinalsCircle, 1.0f);
			ViewHelper.setScaleX(finalsCircle, 1.0f);
			ViewHelper.setScaleY(finalsCircle, 1.0f);
			
			ViewHelper.setScaleX(auditionMatchIv, 1.1f);
			ViewHelper.setScaleY(auditionMatchIv, 1.1f);
			ViewHelper.setScaleX(qualifierMatchIv, 1.0f);
			ViewHelper.setScaleY(qualifierMatchIv, 1.0f);
			ViewHelper.setScaleX(semiFinalsMatchIv, 1.0f);
			ViewHelper.setScaleY(semiFinalsMatchIv, 1.0f);
			ViewHelper.setScaleX(finalsMatchIv, 1.0f);
			ViewHelper.setScaleY(finalsMatchIv, 1.0f);

			break;
		}
	}
}
