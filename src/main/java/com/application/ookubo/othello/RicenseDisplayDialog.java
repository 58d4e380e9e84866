/*
 * A settings entry whose dialog shows text from a raw resource: the constructor sets the dialog
 * title, and when the dialog opens, onCreateDialogView inflates the layout and fills its text view
 * with the whole resource, read by getString.
 */
package com.application.ookubo.othello;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RicenseDisplayDialog extends DialogPreference {

    public RicenseDisplayDialog(Context context, AttributeSet attrs) {
        super(context, attrs);

        setDialogLayoutResource(R.layout.ricensedisplay);
        setTitle(context.getString(R.string.displayRight));
    }

    @Override
    protected View onCreateDialogView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated here directly rather than through the resource set in the
        // constructor.
        View layout = inflater.inflate(R.layout.ricensedisplay , null);
        TextView textView = layout.findViewById(R.id.ricenseTextView);
        // The stream opened here is closed inside getString; if reading fails, the text view
        // receives null.
        textView.setText(getString(getContext().getResources().openRawResource(R.raw.ricensedisplay)));
        return layout;
    }
    /**
     * Reads the whole stream with the platform default charset and closes it. Returns null if
     * reading fails.
     */
    private String getString(InputStream inputStream) {
        try (InputStream stream = inputStream) {
            InputStreamReader inputStreamReader = new InputStreamReader(stream);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                // readLine drops line terminators, so a newline is added back after each line,
                // including the last.
                sb.append('\n');
            }
            return sb.toString();
        } catch (IOException e) {
            return null;
        }
    }
}
