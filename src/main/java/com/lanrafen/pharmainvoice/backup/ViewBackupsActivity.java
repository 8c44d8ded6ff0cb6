/*
 * Lists the backup files kept in a Backups folder under the app's external documents directory as
 * a grid of names, and rebuilds that list on every resume. onCreate only binds views and reads the
 * tablet flag. onResume scans the folder, orders the names newest first and hands them to
 * BackupFilesAdapter, which gives each row a click listener carrying that file's name.
 */
package com.lanrafen.pharmainvoice.backup;

import androidx.appcompat.app.ActionBar;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.R;

import app.listeners.BusinessActionClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import helpers.ActivityHelper;

public class ViewBackupsActivity extends BaseActivity {

	public RecyclerView backupsList;

	/**
	 * Read from a boolean resource, so its value depends on the device's resource qualifiers; it
	 * selects the grid's column count.
	 */
	public boolean isTablet = false;

	@Override
	public boolean onSupportNavigateUp() {

		onBackPressed();

		return true;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_backups);

		ActionBar actionBar = getSupportActionBar();

		ActivityHelper.setupActionBar(this, Objects.requireNonNull(actionBar), "Backup files", true, false);

		isTablet = getResources().getBoolean(R.bool.is_tablet);

		backupsList = findViewById(R.id.backupsRC);

	}

	@Override
	public void onResume() {
		super.onResume();

		// The folder is read again on each resume, so backups created while this screen was in the
		// background appear when the user returns.
		final File directory = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Backups/");

		// listFiles returns null when the folder does not exist or cannot be read; in that case
		// any adapter set on an earlier resume stays in place.
		final File[] files = directory.listFiles();

		if (files != null) {
			// listFiles has no order; the names hold the date, so sorting puts them oldest first
			Arrays.sort(files);

			Log.d("Files", "Size: " + files.length);

			backupsList.setHasFixedSize(true);

			backupsList.setLayoutManager(new GridLayoutManager(this,
					isTablet ? getResources().getInteger(R.integer.home_menu_items_per_row_tab) : getResources().getInteger(R.integer.home_menu_items_per_row)));

			ArrayList<String> names = new ArrayList<>();

			// Newest backups first
			for (int i = files.length - 1; i >= 0; i--) {

				names.add(files[i].getName());

			}

			BackupFilesAdapter adapter = new BackupFilesAdapter(names);

			backupsList.setAdapter(adapter);

		} else {

			Log.d("Files", "Null");

		}

	}

	/**
	 * Binds a list of plain file names, one TextView per row; the constructor keeps the given list
	 * itself rather than a copy.
	 */
	public static final class BackupFilesAdapter extends RecyclerView.Adapter<BackupFilesAdapter.BackupViewHolder> {

		public final List<String> backupNames;

		public static final class BackupViewHolder extends RecyclerView.ViewHolder {

			public TextView fileNameText;

			public BackupViewHolder(View itemView) {
				super(itemView);

				fileNameText = itemView.findViewById(R.id.txtVersion);

			}

		}

		public BackupFilesAdapter(List<String> data) {

			this.backupNames = data;
		}

		@Override
		public BackupFilesAdapter.BackupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.backup_file_layout, parent, false);

			return new BackupFilesAdapter.BackupViewHolder(view);

		}

		@Override
		public void onBindViewHolder(BackupFilesAdapter.BackupViewHolder holder, int position) {

			final String fileName = backupNames.get(position);

			holder.fileNameText.setText(fileName);

			// Each bind creates a new listener carrying the name shown in that row, so a recycled
			// view never keeps the previous file's name.
			holder.fileNameText.setOnClickListener(new BusinessActionClickListener(fileName, 2));

		}

		@Override
		public int getItemCount() {
			return backupNames.size();
		}
	}

}
