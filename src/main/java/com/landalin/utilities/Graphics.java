package com.landalin.utilities;

import android.graphics.Bitmap;

/**
 * Bitmap helpers.
 */
public class Graphics {

	/** A copy with every pixel of fromColor set to toColor. */
	public static Bitmap replacePixels(Bitmap bmp, int fromColor, int toColor) {
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		int[] pixels = new int[width * height];
		bmp.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++)
			if (pixels[i] == fromColor) pixels[i] = toColor;
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		return result;
	}

	/** Scaled to the width, keeping the aspect ratio. */
	public static Bitmap widthScaledBitmap(Bitmap bmp, int width) {
		int height = (int) ((float) bmp.getHeight() * width / bmp.getWidth());
		return Bitmap.createScaledBitmap(bmp, width, height, true);
	}
}
