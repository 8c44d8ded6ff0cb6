/*
 * Sets the app-wide night mode from ActivityHelper.isDarkThemeEnabled before super.onCreate, so
 * each screen and its views are created under the chosen theme.
 */
package com.lanrafen.pharmainvoice;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import helpers.ActivityHelper;

/**
 * Common base of the app's screens. It applies the theme chosen in Settings (SP_BILLS
 * "app_theme") before any screen draws.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppCompatDelegate.setDefaultNightMode(ActivityHelper.isDarkThemeEnabled(this)
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
    }
}
