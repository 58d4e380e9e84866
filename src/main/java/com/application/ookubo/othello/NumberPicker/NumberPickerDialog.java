/*
 * A preference dialog for choosing the board size from six options. The picker works on indexes 0
 * to 5, and switchSize maps them to side lengths 8, 10, 12, 14, 6 and 4; the label and the saved
 * value use the mapped size, not the index. On opening, the saved size selects its matching index.
 * On confirmation, the chosen size is stored under the size key, and a separate boolean records
 * whether it differs from the size stored before.
 */
package com.application.ookubo.othello.NumberPicker;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.application.ookubo.othello.R;

public class NumberPickerDialog extends DialogPreference{

	NumberPicker np;

	TextView tv;

	SharedPreferences.Editor editor;

	SharedPreferences sharedPreferences;

	private String key;


	/**
	 * Set by the listener to the newest picker index.
	 */
	private int INPUT_VALUE = 7;
	/**
	 * Fallback for onGetDefaultValue when the default attribute holds no integer.
	 */
	private int DEFAULT_VALUE = 0;

	public NumberPickerDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDialogLayoutResource(R.layout.preference_picker);
		setPositiveButtonText("保存する");
	}

	@Override
	protected View onCreateDialogView() {
		View view = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.preference_picker, null);

		//SharedPreferenceインスタンスを生成
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(view.getContext());

		// The key comes from a string resource, not from the preference's own key, so reading and
		// saving both use this resource key.
		key = view.getResources().getString(R.string.Ksize);

		Log.i("TEST",key);

		tv = (TextView) view.findViewById(R.id.numberPic1TextView);
		// Shows the saved size, 8 when none is saved, which the picker below starts at.
		int saved = sharedPreferences.getInt(key, 8);
		tv.setText(saved+"X"+saved+"マス");

		np = (NumberPicker) view.findViewById(R.id.numberPic1);

		// The array needs one label per index from 0 to 5, in the same order as switchSize.
		np.setDisplayedValues(view.getResources().getStringArray(R.array.numberPickerValuses));

		np.setMaxValue(5);
		np.setMinValue(0);
		// Selects the index whose size equals the saved one; if none matches, for example a saved
		// 9, setValue is never called here.
		for (int index = 0; index <= 5; index++) {
			if (switchSize(index) == saved) {
				np.setValue(index);
			}
		}
	    np.setWrapSelectorWheel(true);
	    np.setOnValueChangedListener(new NumPicListener());
	    // Blocks focus on the picker's inner edit field, so only the wheel changes the value.
	    np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

		return view;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		editor = sharedPreferences.edit();
		if(positiveResult == true) {

			// Gives -1 when nothing is stored, and no option maps to -1, so a first save always
			// sets the change flag to true.
			int mNum = sharedPreferences.getInt(key, -1);

			Log.i("mNum",String.valueOf(mNum));

			/**
			 * サイズを変更するかのフラグのputBoolean関数
			 */
			if(mNum == switchSize(np.getValue())) {
				editor.putBoolean(tv.getContext().getString(R.string.KchangeSize), false);
			}else {
				editor.putBoolean(tv.getContext().getString(R.string.KchangeSize), true);
			}

			// Stores the size, not the index; for example index 3 saves 14.
			editor.putInt(key, switchSize(np.getValue()));
			editor.commit();

			Log.i("設定:盤面サイズ",String.valueOf(switchSize(np.getValue())));
		}
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {

		Log.i("設定:盤面サイズ",String.valueOf(a.getInteger(index, DEFAULT_VALUE)));
		return a.getInteger(index, DEFAULT_VALUE);
	}

	/**
	 * switchSize
	 * @Description switch case 文によってマスのサイズを変える
	 */
	protected int switchSize(int index) {
		// Indexes outside 0 to 5 match no case and keep 8, the same as index 0.
		int size = 8;
		switch(index) {
		case 0:
			size = 8;
			break;
		case 1:
			size = 10;
			break;
		case 2:
			size = 12;
			break;
		case 3:
			size = 14;
			break;
		case 4:
			size = 6;
			break;
		case 5:
			size = 4;
			break;
		}
		return size;
	}

	protected class NumPicListener implements NumberPicker.OnValueChangeListener {

		//データが変更されたときの処理
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

			Log.i("i1", String.valueOf(newVal));
			// Shows the mapped size; for example newVal 4 gives "6X6マス".
			String size = Integer.toString(switchSize(newVal));
			tv.setText(size+"X"+size+"マス");
			INPUT_VALUE = newVal;
		}

	}

}
