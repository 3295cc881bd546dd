/*
 * Renders MenuActivity's window offscreen, with NATIVE graphics mode so the canvas draws real
 * pixels, and saves it as a PNG image to view.
 */
package com.landalin.weightcontrol;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: Robolectric plays Android's host. It launches MenuActivity, lays its window out at
 * 1080x1920, draws it and writes target/screens/MenuActivity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	@Test
	public void start() throws Exception {
		MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
		View root = activity.getWindow().getDecorView();
		// Exact 1080×1920 specs fix the size whatever the simulated display is, and layout must
		// follow measure before drawing.
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
		Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File out = new File("target/screens/MenuActivity.png");
		// FileOutputStream does not create directories, so target/screens is made first.
		out.getParentFile().mkdirs();
		FileOutputStream stream = new FileOutputStream(out);
		// PNG is lossless, so the quality argument 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		stream.close();
		System.out.println("Wrote " + out.getPath());
	}
}
