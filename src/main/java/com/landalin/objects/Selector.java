/*
 * A Window that holds a vertical Menu with one row per string, and in the second constructor an
 * icon per row taken from a TypedArray. Draw paints the window frame first and the menu over it.
 */
package com.landalin.objects;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.landalin.utils.ColorTheme;

public class Selector extends Window{
	public Menu menu;
	
	public Selector(Context ctx, String[] items, Typeface face, int ts, int cx, int cy, int w, int h, int bw, int br, ColorTheme theme, int sound) {
		super(cx, cy, w, h, bw, br, theme);
		int left = cx - width/2;
		int top = cy - height/2; 
		int menuColor = theme.backColor;
		int borderColor = theme.backColor;
		int txtColor = theme.itemTxtColor;
		int valColor = theme.itemTxtColor;
		int txtSize = ts;
		int radius = 0;
		int bWidth = 0;
		// Rows are inset by a twentieth of the width and a fortieth of the height. Each row gets
		// an equal share of the height less twice the vertical pad: for example, height 400 with 4
		// items gives rows 100 - 20 = 80 tall.
		int padX = width/20;
		int padY = height/40;
		menu = new Menu(left + padX, top + padY, width - padX*2, height/items.length - padY*2, radius, menuColor, borderColor, borderColor, bWidth);
		for (int i = 0; i < items.length; i++){
			menu.addItem(ctx, items[i], null, null, txtSize, txtColor, valColor, face, sound);
		}
		menu.setSeparator(theme.lightColor, 1);
	}
	
	public Selector(Context ctx, String[] items, TypedArray imgs, Typeface face, int ts, int cx, int cy, int w, int h, int bw, int br, ColorTheme theme, int sound) {
		super(cx, cy, w, h, bw, br, theme);
		int left = cx - width/2;
		int top = cy - height/2; 
		int menuColor = theme.backColor;
		int borderColor = theme.titleBackColor;
		int selectedColor = theme.hilightText;
		int txtColor = theme.itemTxtColor;
		int valColor = theme.itemTxtColor;
		int txtSize = ts;
		int radius = br;
		int bWidth = 0;
		int padX = width/20;
		int padY = height/40;
		// Growing height by padY before splitting makes each row height/items.length - padY tall,
		// and the menu starts bw below the window top.
		height += padY; 
		menu = new Menu(left + padX, top + bw, width - padX*2, height/items.length - padY, radius, menuColor, borderColor, selectedColor, bWidth);
		for (int i = 0; i < items.length; i++){
			menu.addItem(ctx, items[i], null, null, txtSize, txtColor, valColor, face, sound);
			// imgs is read at the same index as items, so it needs at least items.length entries,
			// each a BitmapDrawable for the cast.
			Drawable d = imgs.getDrawable(i);
			Bitmap img = ((BitmapDrawable)d).getBitmap();
			menu.getItem(i).setImg(img);
			menu.getItem(i).setImgColor(theme.titleBackColor);
			menu.getItem(i).setTxtPadding(0);
			menu.getItem(i).setImgPadding(width/40);
		}
		menu.setSeparator(theme.lightColor, 1);
	}
	
	public void setMenu(Menu m){
		menu = new Menu(m);
	}
	
	@Override
	public void Draw(Canvas c) {
		super.Draw(c);
		menu.Draw(c);
	}

}
