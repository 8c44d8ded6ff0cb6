/*
 * Shows the backup tools screen: an action bar with a back arrow and two buttons, one wired to an
 * action listener and one to a navigation listener, each given a fixed integer code.
 */
package com.lanrafen.pharmainvoice.backup;

import androidx.appcompat.app.ActionBar;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.R;

import app.listeners.ActionClickListener;
import app.listeners.NavigationClickListener;

import java.util.Objects;

import helpers.ActivityHelper;

public class DataBackupActivity extends BaseActivity {

	public LinearLayout datasBackupButton;

	public LinearLayout viewBackupsButton;

	/**
	 * The up arrow behaves exactly like the system back button, and returning true marks the event
	 * as handled.
	 */
	@Override
	public boolean onSupportNavigateUp() {

		onBackPressed();

		return true;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_backup);

		ActionBar actionBar = getSupportActionBar();

		// requireNonNull throws if the theme gives this activity no support action bar.
		ActivityHelper.setupActionBar(this, Objects.requireNonNull(actionBar), "Back up tools", true, false);

		datasBackupButton = findViewById(R.id.btnDatasBackup);
		viewBackupsButton = findViewById(R.id.btnViewBackups);

		datasBackupButton.setOnClickListener(new ActionClickListener(this, 3));
		viewBackupsButton.setOnClickListener(new NavigationClickListener(this, 2));

	}

}
