/*
 * Full-screen activity that starts a setup sequence by opening GenderActivity for a result; the
 * request codes number the steps gender, height, age, waist, neck and hips.
 */
package com.landalin.weightcontrol;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.landalin.utils.PDA;
import com.landalin.utils.Person;

public class WizardActivity extends Activity 
{
    final int REQUEST_CODE_GENDER = 1;
    final int REQUEST_CODE_HEIGHT = 2;
    final int REQUEST_CODE_AGE = 3;
    final int REQUEST_CODE_WAIST = 4;
    final int REQUEST_CODE_NECK = 5;
    final int REQUEST_CODE_HIPS = 6;
    Person person;
    PDA personAdapter;
    Intent intent;
    
    
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
    	Window window = getWindow();
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.setFormat(PixelFormat.RGBA_8888);
		
		personAdapter = new PDA(this);
		intent = new Intent(this, GenderActivity.class);
		// The gender step is launched at once from onCreate, and this activity sets no layout of
		// its own.
		startActivityForResult(intent, REQUEST_CODE_GENDER);
    }
}
