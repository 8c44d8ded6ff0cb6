/*
 * Settings screen with a template-customisation link and a dark-theme switch. onCreate wires the
 * link to BillBuyerClickListener and the switch to BillThemeCheckListener, then sets the switch
 * from ActivityHelper.isDarkThemeEnabled. onResume re-reads whether the switch may be toggled.
 */
package com.lanrafen.pharmainvoice;

import androidx.appcompat.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.listeners.BillBuyerClickListener;
import app.listeners.BillThemeCheckListener;

import helpers.ActivityHelper;

public class SettingsActivity extends BaseActivity {
    public SwitchMaterial themeSwitch;
    public static final int NONE = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        ActionBar actionBar = getSupportActionBar();
        ActivityHelper.setupActionBar(this, actionBar,"Settings",true,false);
        themeSwitch = findViewById(R.id.switchTheme);

        TextView customiseTemplates = findViewById(R.id.txtCustomiseTemplates);
        customiseTemplates.setOnClickListener(new BillBuyerClickListener(this,2));
        // The listener is attached before setChecked, so it fires when the stored theme state
        // differs from the switch's checked state in the layout.
        themeSwitch.setOnCheckedChangeListener(new BillThemeCheckListener(this,1));
        boolean themeEnabled= ActivityHelper.isDarkThemeEnabled(this);
        themeSwitch.setChecked(themeEnabled);
    }



    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId=item.getItemId();
        // Both this branch and onSupportNavigateUp route the home button to onBackPressed.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        themeSwitch.setEnabled(ActivityHelper.isThemeSwitchEnabled());
    }
}
