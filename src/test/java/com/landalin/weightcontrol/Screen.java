package com.landalin.weightcontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.landalin.objects.Menu;
import com.landalin.objects.RoundRect;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/**
 * Test helper: starts screens as the app does and taps their custom views by coordinates.
 */
class Screen {

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static <T extends Activity> T start(Class<T> screen, Object... extras) {
		Intent intent = new Intent(context(), screen);
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/** The first view of the content that is not a layout: the screen's custom view. */
	static View view(Activity activity) {
		View v = activity.findViewById(android.R.id.content);
		while (v instanceof ViewGroup)
			v = ((ViewGroup) v).getChildAt(0);
		return v;
	}

	/** The first view of the given class in the tree. */
	static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root))
			return type.cast(root);
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	static void tap(View view, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		draw(view);
		ShadowLooper.idleMainLooper();
	}

	/** Taps the middle of a drawn object that keeps left, top, width and height fields. */
	static void tap(View view, Object shape) {
		if (shape instanceof RoundRect)
			shape = field(shape, "rect");
		if (shape instanceof RectF) {
			tap(view, ((RectF) shape).centerX(), ((RectF) shape).centerY());
			return;
		}
		float left = number(shape, "left"), top = number(shape, "top");
		tap(view, left + number(shape, "width") / 2, top + number(shape, "height") / 2);
	}

	/** Taps item i of the menu that the view keeps in the named field. */
	static void tapRow(View view, String menu, int i) {
		tap(view, ((Menu) field(view, menu)).getItem(i));
	}

	/** Opens the pad of a value field, types the keys ('.' or \' for the last key, < for backspace) and presses OK. */
	static void type(View view, Object valueField, String keys) {
		tap(view, valueField);
		Object pad = field(view, "numpad");
		Object[] buttons = (Object[]) field(pad, "keys");
		for (char c : keys.toCharArray()) {
			int digit = c - '0';
			tap(view, buttons[c == '.' || c == '\'' ? 11 : c == '<' ? 2 : digit < 2 ? digit : digit + 1]);
		}
		tap(view, field(pad, "okButton"));
	}

	static void drag(View view, float x0, float y0, float x1, float y1) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, x1, y1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, x1, y1, 0));
		draw(view);
	}

	static void draw(View view) {
		if (view.getWidth() > 0)
			view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	static float number(Object o, String name) {
		return ((Number) field(o, name)).floatValue();
	}

	static Object field(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		if (!name.equals("this$0"))
			return field(field(o, "this$0"), name);
		throw new AssertionError("no field " + name);
	}
}
