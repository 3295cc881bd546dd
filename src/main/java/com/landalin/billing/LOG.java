/*
 * Passes debug messages unchanged to android.util.Log under the caller's tag.
 */
package com.landalin.billing;

import android.util.Log;

public class LOG {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
