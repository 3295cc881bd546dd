/*
 * Copies the app's base.db database file byte for byte to WeightControl/base.db on external
 * storage, and back again. Each direction reports success or failure with a long toast. Both share
 * copy, which streams the file in 8 KB chunks.
 */
package com.landalin.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.landalin.weightcontrol.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Backup of base.db to external storage and restore from it.
 */
public class DataBaseBR {

	private static final String BACKUP_NAME = "WeightControl/base.db";

	public static void exportDB(Context context) {
		File backup = new File(Environment.getExternalStorageDirectory(), BACKUP_NAME);
		try {
			// The folder must exist before FileOutputStream can create the file. The boolean from
			// mkdirs is not checked, so a failure here surfaces as an IOException from copy.
			backup.getParentFile().mkdirs();
			copy(context.getDatabasePath("base.db"), backup);
			Toast.makeText(context, context.getString(R.string.backup_to) + " " + backup.getPath(), Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			Toast.makeText(context, R.string.error_backup, Toast.LENGTH_LONG).show();
		}
	}

	public static void importDB(Activity activity) {
		File backup = new File(Environment.getExternalStorageDirectory(), BACKUP_NAME);
		try {
			// Overwrites the live database file in place. If the backup is missing,
			// FileInputStream throws before the destination is opened, so the database is left as
			// it was.
			copy(backup, activity.getDatabasePath("base.db"));
			Toast.makeText(activity, R.string.restore_succes, Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			Toast.makeText(activity, R.string.error_restore, Toast.LENGTH_LONG).show();
		}
	}

	private static void copy(File from, File to) throws IOException {
		InputStream in = new FileInputStream(from);
		OutputStream out = new FileOutputStream(to);
		try {
			byte[] buf = new byte[8192];
			int n;
			// read returns -1 at end of file, which ends the loop.
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
		} finally {
			in.close();
			out.close();
		}
	}
}
