/*
 * Declares an activity with no content or behaviour of its own.
 */
package com.landalin.weightcontrol;

import android.app.Activity;

public class NumpadActivity extends Activity {}
