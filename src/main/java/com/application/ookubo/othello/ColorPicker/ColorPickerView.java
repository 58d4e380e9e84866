/*
 * Builds a vertical layout in code: a ColorDisplay preview above three labelled SeekBars for red,
 * green and blue, each from 0 to 255. Each bar's listener updates its label, stores the value in
 * this object's fields and passes it to the preview, so the fields and the preview stay in step.
 * Callers place the outer layout from getRootView and read the combined color with getColor.
 */
package com.application.ookubo.othello.ColorPicker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class ColorPickerView {

	/**
	 * Maximum of each SeekBar, the highest channel value Color.rgb takes.
	 */
	private static final int COLOR_MAX = 255;

	private int red,green,blue;

	private SeekBar redbar,greenbar,bluebar;

	private TextView redtext,greentext,bluetext;

	private ColorDisplay colorDisplay;

	private LinearLayout ll1,ll2,ll3;

	private LinearLayout.LayoutParams params;

	public ColorPickerView(Context context) {

		try {

			redtext = new TextView(context);
			redtext.setText("Red:");
			redbar = new SeekBar(context);
			redbar.setMax(COLOR_MAX);
			// The listeners read colorDisplay only when they run, so assigning it further down is
			// enough as long as no progress change fires before then.
			redbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// Sends the stored value again when dragging ends; onProgressChanged has
					// already applied it.
					colorDisplay.changeRed(red);
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					redtext.setText("Red:"+progress);
					red = progress;
					colorDisplay.changeRed(red);
				}
			});

			greentext = new TextView(context);
			greentext.setText("Green:");
			greenbar = new SeekBar(context);
			greenbar.setMax(COLOR_MAX);
			greenbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					colorDisplay.changeGreen(green);
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					greentext.setText("Green:"+progress);
					green = progress;
					colorDisplay.changeGreen(green);
				}
			});

			bluetext = new TextView(context);
			bluetext.setText("Blue:");
			bluebar = new SeekBar(context);
			bluebar.setMax(COLOR_MAX);
			bluebar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					colorDisplay.changeBlue(blue);
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					bluetext.setText("Blue:"+progress);
					blue = progress;
					colorDisplay.changeBlue(blue);
				}
			});

			colorDisplay = new ColorDisplay(context);


			//LinearLayoutにセッティング
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 17f);
			ll1 = new LinearLayout(context);
			ll2 = new LinearLayout(context);
			ll3 = new LinearLayout(context);
			ll1.setOrientation(LinearLayout.VERTICAL);
			ll2.setOrientation(LinearLayout.VERTICAL);
			ll3.setOrientation(LinearLayout.VERTICAL);
			ll1.setWeightSum(1);
			ll1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 17f));
			// Overrides the 17f given above, so ll2 and ll3 each take 0.5 of ll1's weight sum of 1
			// and split its height in half; both share this one params object.
			params.weight = 0.5f;
			ll2.setLayoutParams(params);
			ll3.setLayoutParams(params);

			ll1.addView(ll2);
			ll1.addView(ll3);
			ll2.addView(colorDisplay);

			ll3.addView(redtext);
			ll3.addView(redbar);
			ll3.addView(greentext);
			ll3.addView(greenbar);
			ll3.addView(bluetext);
			ll3.addView(bluebar);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	View getRootView() {
		return ll1;
	}

	/**
	 * Empties all three layouts; afterwards the preview, labels and bars have no parent.
	 */
	void setOnDialogClosed() {
		ll1.removeAllViews();
		ll2.removeAllViews();
		ll3.removeAllViews();
	}

	/**
	 * Uses the values the listeners last stored; for example red 255, green 128 and blue 0 give
	 * 0xFFFF8000.
	 */
	int getColor() {
		return Color.rgb(red, green, blue);
	}
}
