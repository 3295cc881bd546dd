package com.landalin.utilities;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Rounding, unit conversions and hit tests shared by the screens.
 */
public class Mathematic {

	/** Rounds half up to the given number of decimals: roundPlus(22.857f, 2) = 22.86; NaN and Infinity pass through. */
	public float roundPlus(float value, int digits) {
		if (Float.isNaN(value) || Float.isInfinite(value))
			return value;
		return new BigDecimal(Float.toString(value)).setScale(digits, RoundingMode.HALF_UP).floatValue();
	}

	/** Pounds as text, one decimal. */
	public String kgToLb(float kg) {
		return Float.toString(roundPlus((float) (kg * 2.205), 1));
	}

	/** Feet and inches as the length pad types them: 170 cm gives 5'7. */
	public String cmToFt(float cm) {
		int inches = Math.round(cm / 2.54f);
		return inches / 12 + "'" + inches % 12;
	}

	public String cmToFuts(float cm) {
		return cmToFt(cm);
	}

	/** Reads "5", "5'", "5'7" back to centimetres. */
	public static float ftToCm(String value) {
		String[] parts = value.split("'");
		float cm = Integer.parseInt(parts[0]) * 30.48f;
		if (parts.length > 1 && parts[1].length() > 0)
			cm += Integer.parseInt(parts[1]) * 30.48f / 12;
		return cm;
	}

	public float max(float[] values) {
		float max = values[0];
		for (float v : values)
			if (v > max) max = v;
		return max;
	}

	public float min(float[] values) {
		float min = values[0];
		for (float v : values)
			if (v < min) min = v;
		return min;
	}

	public float max(List<Float> values) {
		float max = values.get(0);
		for (float v : values)
			if (v > max) max = v;
		return max;
	}

	/** The smallest value above 0 (the charts fill days without data with -100), 0 when none. */
	public float minPos(List<Float> values) {
		float min = 0;
		for (float v : values)
			if (v > 0 && (min == 0 || v < min)) min = v;
		return min;
	}

	public boolean inRect(int left, int top, int right, int bottom, float x, float y) {
		return x >= left && x <= right && y >= top && y <= bottom;
	}

	public boolean inCircle(int radius, int cx, int cy, float x, float y) {
		return (x - cx) * (x - cx) + (y - cy) * (y - cy) <= radius * radius;
	}
}
