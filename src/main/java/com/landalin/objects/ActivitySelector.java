/*
 * Wraps a Selector menu built from a string array and an image array in resources, centred on the
 * screen, with an open flag that gates drawing. It starts closed. Open and Close set the flag,
 * while clicks and unPick go straight to the menu.
 */
package com.landalin.objects;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;

import com.landalin.utils.ColorTheme;
import com.landalin.weightcontrol.R;

public class ActivitySelector {
	
	Selector aSelector;

	public ActivitySelector(Context ctx, final int w, final int h, final ColorTheme theme) {
		
		String[] s = ctx.getResources().getStringArray(R.array.physical_activity_txt);
		TypedArray imgs = ctx.getResources().obtainTypedArray(R.array.physical_activity_imgs);
		
		Typeface 	face = Typeface.createFromAsset(ctx.getAssets(), "fonts/AVA_IBK.TTF");
		
		int txtDim = (int) ctx.getResources().getDimension(R.dimen.text_item);
		int txtSize = txtDim;
		
		int x = w/2;
		int y = h/2;
		
		// The menu is nearly full width; its height is 75% of h when w <= h and 90% otherwise. For
		// example, 720x1280 gives width 696 and height 960 at centre (360, 640).
		int width = w-w/30;
		int height;
		
		if (w <= h)
			height = (int)(0.75F*h);
		else
			height = (int)(0.9F*h);
		
		int no_select_border_colot = 0;
		int radius = 20;
		
		aSelector = new Selector(ctx, s, imgs, face, txtSize, x, y, width, height, no_select_border_colot, radius, theme, R.raw.menuclick);	
		aSelector.setScreenSize(w, h);
		Close();
				
	}
	
	public void unPick(int i) {
		aSelector.menu.getItem(i).unPick();
		
	}
	
	public boolean isOpened() {
		return aSelector.isOpened;
		
	}
	
	public void Open() {
		aSelector.isOpened = true;
		
	}
	
	public void Close() {
		aSelector.isOpened = false;
		
	}
	
	/**
	 * Forwards to the menu without checking isOpened and returns the menu's result.
	 */
	public int onClick(float x, float y) {
		return aSelector.menu.onClick(x, y);
		
	}
	
	public void Draw(Canvas c) {
		
		if (aSelector.isOpened == true)
			aSelector.Draw(c);
		
	}
	

}
