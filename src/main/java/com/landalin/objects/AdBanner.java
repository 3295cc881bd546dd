/*
 * Keeps a bitmap made from the given one and, when asked, draws it centred horizontally on the
 * bottom edge of the screen; for example, a 720x1280 screen and a 320x50 banner give top-left
 * (200, 1230).
 */
package com.landalin.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class AdBanner {
	
	Bitmap banner;
	/**ширина и высота экрана пользователя*/
	int scrWidth;
	int scrHeight;
	
	AdBanner(Bitmap bmp, int scrWidth, int scrHeight) {
		banner = Bitmap.createBitmap(bmp);
		this.scrWidth = scrWidth;
		this.scrHeight = scrHeight;
		
	}
	
	public void Show(Canvas c, boolean isShow) {
		
		if (isShow == true)
			Draw(c);
		
	}
	
	public void Draw(Canvas c){
		
		c.drawBitmap(banner, (scrWidth/2)-(banner.getWidth()/2), scrHeight-banner.getHeight(), null);
		
	}

}
