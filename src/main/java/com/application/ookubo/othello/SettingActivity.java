package com.application.ookubo.othello;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen. The preferences in res/xml/setting.xml write to the default preferences.
 */
public class SettingActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.setting);
    }
}
