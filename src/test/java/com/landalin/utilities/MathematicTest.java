/*
 * Pins Mathematic's rounding, pound conversion, feet-and-inches parsing and formatting, and the
 * positive-only minimum to concrete numbers.
 */
package com.landalin.utilities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

public class MathematicTest {

	Mathematic math = new Mathematic();

	@Test
	public void roundsHalfUpAndConvertsPounds() {
		assertEquals(22.86f, math.roundPlus(22.857f, 2), 0f);
		assertEquals(2694f, math.roundPlus(2693.5f, 0), 0f);
		// 70 * 2.205 = 154.35, which rounds half up to 154.4.
		assertEquals("154.4", math.kgToLb(70f));
	}

	@Test
	public void feetAndInchesRoundTrip() {
		assertEquals("5'7", math.cmToFt(170f));
		// 5 * 30.48 + 6 * 30.48 / 12 = 152.4 + 15.24 = 167.64.
		assertEquals(167.64f, Mathematic.ftToCm("5'6"), 0.01f);
		assertEquals(152.4f, Mathematic.ftToCm("5'"), 0.01f);
		assertEquals(152.4f, Mathematic.ftToCm("5"), 0.01f);
		// "5'11" parses to 180.34 cm, which is 71 inches after rounding and prints back as 5'11.
		assertEquals("5'11", math.cmToFt(Mathematic.ftToCm("5'11")));
	}

	@Test
	public void minPosSkipsTheChartFill() {
		assertEquals(70.5f, math.minPos(Arrays.asList(-100f, 72f, -100f, 70.5f)), 0f);
		assertEquals(0f, math.minPos(Arrays.asList(-100f, -100f)), 0f);
		assertEquals(72f, math.max(Arrays.asList(-100f, 72f, 70.5f)), 0f);
	}
}
