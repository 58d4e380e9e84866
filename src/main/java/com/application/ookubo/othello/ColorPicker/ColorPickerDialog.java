/*
 * A preference whose dialog shows a ColorPickerView. When the dialog closes with the positive
 * button, the picked color is saved as an int under the preference key in the default shared
 * preferences. onDialogClosed reads from the picker that onCreateDialogView built, so the view
 * must exist before the dialog closes.
 */
package com.application.ookubo.othello.ColorPicker;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.application.ookubo.othello.R;

public class ColorPickerDialog extends DialogPreference {


    ColorPickerView pickerView,pickerView1;

    public ColorPickerDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateDialogView() {
        pickerView = new ColorPickerView(getContext());
        pickerView1 = new ColorPickerView(getContext());

        return pickerView.getRootView();
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);

        if (positiveResult) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
            SharedPreferences.Editor editor = prefs.edit();

            // getColor joins the three slider values, so untouched sliders save Color.rgb(0, 0,
            // 0), which is opaque black.
            editor.putInt(getKey(), pickerView.getColor());
            editor.commit();
            Log.i(getContext().getString(R.string.logPiece),getKey());
            Log.i(getContext().getString(R.string.logPiece),String.valueOf(pickerView.getColor()));
        }
    }
}
