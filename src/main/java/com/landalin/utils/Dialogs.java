/*
 * Static helpers that each build an AlertDialog on the given Activity, attach yes/no handlers and
 * show it at once, so every method returns before the user picks anything. The handlers do the
 * real work: they update a stored value through DataAdapter, open PersonActivity, restore the
 * database, or open the store listing. Some handlers also finish the Activity and some only
 * dismiss the dialog. The restore and rate handlers share the private preferences file
 * "com.landalin.WeightControl", where they keep the "tables_created" and "rated" flags.
 */
package com.landalin.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.landalin.weightcontrol.PersonActivity;
import com.landalin.weightcontrol.R;

public class Dialogs {

	/**
	 * Codes for the kind of value; showReplaceDialog passes its what argument unchanged to
	 * DataAdapter.updateData.
	 */
	final public static int WEIGHT = 1;
	final public static int WAIST = 2;
	/**
	 * Both buttons end by finishing the activity, so the calling screen closes whether the stored
	 * value is replaced or kept; obj and value reach updateData only on yes.
	 */
	public static void showReplaceDialog(final Activity activity, final int what, final Object obj, final float value) {
		AlertDialog.Builder adb = new AlertDialog.Builder(activity);
		adb.setTitle(R.string.replace_dialog_title);
		adb.setMessage(activity.getString(R.string.replace_dialog_message));
		adb.setPositiveButton(R.string.dialog_yes, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				DataAdapter wda = new DataAdapter(activity);
				wda.updateData(what, obj, value);
				activity.finish();
		  }
		});
		adb.setNegativeButton(R.string.dialog_no, new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						System.out.println("what_cancel= "+what);
						dialog.cancel();
						activity.finish();
				  }
				});
		adb.show();
	}


	/**
	 * Yes replaces the current screen with PersonActivity, and finishing it means Back does not
	 * return here; no only dismisses the dialog and leaves the activity open.
	 */
	public static void showSetDataDialog(final Activity activity, final int what, final float value) {
		AlertDialog.Builder adb = new AlertDialog.Builder(activity);
		adb.setTitle(R.string.set_data_dialog_title);
		adb.setMessage(activity.getString(R.string.set_data_dialog_message));
		adb.setPositiveButton(R.string.dialog_yes, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// Ok. Start PersonActivity
				Intent intent = new Intent(activity, PersonActivity.class);
		        activity.startActivity(intent);
		        activity.finish();
		  }
		});
		adb.setNegativeButton(R.string.dialog_no, new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
				  }
				});
		adb.show();
	}

	/**
	 * Yes imports the database first and only then checks the flag, so createTables runs at most
	 * once per preferences file; the activity stays open with either choice.
	 */
	public static void showRestoreDialog(final Activity activity) {
		AlertDialog.Builder adb = new AlertDialog.Builder(activity);
		adb.setTitle(R.string.restore_dialog_title);
		adb.setMessage(activity.getString(R.string.restore_dialog_message));
		adb.setPositiveButton(R.string.dialog_yes, new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// Ok. Restore the database
						DataBaseBR.importDB(activity);
						SharedPreferences prefs = activity.getSharedPreferences("com.landalin.WeightControl",
								Context.MODE_PRIVATE);
						// A missing key reads as false, so on a first restore the tables are
						// created and the flag is set; commit writes it synchronously before the
						// handler returns.
						Boolean tblCreated = prefs.getBoolean("tables_created", false);
						if (!tblCreated)
						{
							DataAdapter da = new DataAdapter(activity);
							da.createTables();
							prefs.edit().putBoolean("tables_created", true).commit();
						}
				  }
				});
		adb.setNegativeButton(R.string.dialog_no, new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
				  }
				});
		adb.show();
	}

	/**
	 * Unlike the other dialogs, the title and message arrive as plain strings rather than resource
	 * ids.
	 */
	public static void RateDialog(final Activity activity, String title, String message) {
		AlertDialog.Builder adb = new AlertDialog.Builder(activity);
		adb.setTitle(title);
		adb.setMessage(message);
		adb.setPositiveButton(R.string.dialog_yes, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				SharedPreferences prefs = activity.getSharedPreferences("com.landalin.WeightControl",
						Context.MODE_PRIVATE);
				// The flag is written before the store is launched, so it is set even when no app
				// can handle the market URI.
				prefs.edit().putBoolean("rated", true).commit();
				// Open market place
				Intent intent = new Intent(Intent.ACTION_VIEW);
		        // With no installed app for market: URIs there is nothing to open, and the
		        // screen closes as it would after the store.
		        intent.setData(Uri.parse("market://details?id=com.landalin.weightcontrol"));
		        try {
		        	activity.startActivity(intent);
		        } catch (ActivityNotFoundException e) {
		        }
		        activity.finish();
		  }
		});
		// Later leaves "rated" unset, so a caller that checks that flag can offer the dialog
		// again; the activity still closes.
		adb.setNegativeButton(R.string.later, new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					activity.finish();
			  }
			});
		adb.show();
	}

}
