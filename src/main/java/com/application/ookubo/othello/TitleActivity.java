/*
 * Runs the title screen: it shows the version text, sets up the ad SDK and wires six buttons. Two
 * arrow buttons cycle the background through a fixed list of named colors, wrapping at both ends.
 * The start button saves the chosen name to the default shared preferences and opens MainActivity,
 * settings opens SettingActivity, and stop finishes the activity. When the activity stops,
 * savedString is written to a separate private preferences file.
 */
package com.application.ookubo.othello;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Locale;

public class TitleActivity extends AppCompatActivity {

    Typeface tyf;
    private String titleFontPath = "002zou-Regular.otf";
    SharedPreferences.Editor editor;
    SharedPreferences sharedPre;
    SharedPreferences sharedPreferencesGeneral;
    String savedString = "";
    private AdView mAdView;
    /**
     * Every entry is a name that Color.parseColor accepts, so any index in range can be applied
     * directly; the 18 entries use indices 0 to 17.
     */
    String color[] = {"red", "blue", "green", "black", "white", "gray", "magenta", "yellow", "lightgray", "darkgray", "aqua", "fuchsia", "maroon", "navy", "olive", "purple", "silver", "teal"};
    MediaPlayer mp;
    /**
     * Index of the current background color; 5 starts on gray.
     */
    int strNum = 5;
    private String version;
    /**
     * Set when the settings screen is opened and cleared only by backFromSettingsFragment.
     */
    protected boolean backfromfragment = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_layout);
        // Runs after setContentView, because it looks up a view in the inflated layout.
        setVersionText();
        init(); //初期化
        // admobを使うために必要
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

    }

    private void init() {
        ((LinearLayout) findViewById(R.id.ChildLinearLayout)).setBackgroundColor(Color.WHITE);
        ((LinearLayout) findViewById(R.id.ParentLinerLayout)).setBackgroundColor(Color.parseColor(color[strNum]));
        // Two stores are used: a private named file, which onStop writes savedString to, and the
        // default preferences, which the start button writes the color name to.
        sharedPre = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        sharedPreferencesGeneral = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPreferencesGeneral.edit();
        //フォント変更
        tyf = Typeface.createFromAsset(getAssets(), titleFontPath);
        // Locale.equals compares language, country and variant, so the title font is applied only
        // for Japanese with Japan as the country, not for Japanese alone.
        if (Locale.getDefault().equals(Locale.JAPAN)) {
            ((TextView) findViewById(R.id.titletext)).setTypeface(tyf);
        }
        ((Button) findViewById(R.id.start)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(TitleActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                        editor.putString(getString(R.string.BackroundColor), color[strNum]);
                        // commit writes synchronously, so the chosen color name is stored before
                        // the next activity is launched.
                        editor.commit();
                        startActivity(intent);
                    }
                }
        );
        ((Button) findViewById(R.id.stop)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }
        );
        ((Button) findViewById(R.id.left)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Steps forward through the list, wrapping from 17 (teal) to 0 (red).
                        if (strNum >= color.length - 1) {
                            strNum = 0;
                        } else {
                            ++strNum;
                        }
                        Log.i("Color", "Left:" + color[strNum]);
                        ((Activity) view.getContext()).findViewById(R.id.ParentLinerLayout).setBackgroundColor(Color.parseColor(color[strNum]));
                    }
                }
        );
        ((Button) findViewById(R.id.right)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Steps backward, wrapping from 0 (red) to 17 (teal).
                        if (strNum <= 0) {
                            strNum = color.length - 1;
                        } else {
                            --strNum;
                        }
                        Log.i("Color", "Right:" + color[strNum]);
                        ((Activity) view.getContext()).findViewById(R.id.ParentLinerLayout).setBackgroundColor(Color.parseColor(color[strNum]));
                    }
                }
        );
        ((Button) findViewById(R.id.setting)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        backfromfragment = true;
                        Intent intent = new Intent(TitleActivity.this, SettingActivity.class);
                        startActivity(intent);
                    }
                }
        );
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A local editor on the private file, separate from the editor field on the default
        // preferences.
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putString(getString(R.string.String_key), savedString);
        Log.i("String", savedString);
        editor.commit();
        // The ad view is destroyed only when one has been assigned.
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    protected void backFromSettingsFragment() {
        // Clears the flag, then pops the top entry of the support fragment back stack.
        backfromfragment = false;
        getSupportFragmentManager().popBackStack();
    }

    private void setVersionText() {
        ((TextView) findViewById(R.id.Version)).setText(version = getString(R.string.version));
    }


}
