package com.mivolix.lite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 7, the text view, and the chart's math that jobs 1, 4, 6, 8 to 11 and 14 rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartTest {

	static final String[] SIGNS = CalendarTest.SIGNS.split("\\|");

	@Test
	public void theTextViewListsRisingSignSunAndMoonAndTogglesBack() {
		User u = new User().tap(240, 400).tap(240, 340).tap(240, 720);
		ChartWindow v = u.view();
		assertEquals("text", v.zodiacMode);
		assertEquals("Rising Sign: " + SIGNS[v.houseAngle[0] / 30] + " " + v.houseAngle[0] % 30 + "°", u.texts.get(5));
		for (int p = 0; p < 2; p++) {
			int row = u.texts.indexOf(p == 0 ? "Sun" : "Moon");
			double angle = (v.planetAngle[p] + 360) % 360;
			assertEquals((int) angle % 30 + "° ", u.texts.get(row + 1));
			assertEquals(SIGNS[(int) angle / 30], u.texts.get(row + 3));
			assertEquals(" house " + (int) v.planetHouse[p], u.texts.get(row + 4));
		}
		assertEquals("chart", u.tap(240, 720).view().zodiacMode);
	}

	/** New York, 40°43' N 74°0' W, at UTC-5 on 15 June 1990. */
	static ChartWindow newYork(int hour, int minute, int south) {
		ChartWindow v = new User().view();
		v.CalcChart(null, 1990, 6, 15, hour, minute, 40, 43, south, 74, 0, 1, -5, 0);
		return v;
	}

	@Test
	public void sunMoonAndCuspsMatchTheEphemeris() {
		// 19:30 UT: Sun 84.43, Moon 349.55; Placidus cusps from the sidereal time
		ChartWindow v = newYork(14, 30, 0);
		assertEquals(84.43, v.planetAngle[0], 0.05);
		assertEquals(349.55, v.planetAngle[1], 0.3);
		assertArrayEquals(new int[] { 205, 233, 265, 300, 333, 2, 25, 53, 85, 120, 153, 182 }, v.houseAngle);
		// the same moment at 40°43' S: the ascendant moves to 231
		assertEquals(230, newYork(14, 30, 1).houseAngle[0]);
	}

	@Test
	public void aLocalTimeCrossingMidnightInUtCountsTheNextOrPreviousDay() {
		ChartWindow v = new User().view();
		v.CalcChart(null, 1990, 6, 15, 20, 0, 40, 43, 0, 74, 0, 1, -5, 0);
		double[] late = v.planetAngle.clone();
		v.CalcChart(null, 1990, 6, 16, 1, 0, 40, 43, 0, 74, 0, 1, 0, 0);
		assertArrayEquals(v.planetAngle, late, 1e-9);
		v.CalcChart(null, 1990, 6, 16, 5, 0, 40, 43, 0, 74, 0, 1, 10, 0);
		double[] early = v.planetAngle.clone();
		v.CalcChart(null, 1990, 6, 15, 19, 0, 40, 43, 0, 74, 0, 1, 0, 0);
		assertArrayEquals(v.planetAngle, early, 1e-9);
	}

	@Test
	public void eachBodyFallsInTheHouseWhoseCuspsHoldIt() {
		ChartWindow v = newYork(11, 0, 0);
		assertEquals(10, (int) v.planetHouse[0]);
		// the Moon at 347.6 lies in the 7th house, which spans 0°
		assertEquals(7, (int) v.planetHouse[1]);
		assertEquals(9, (int) newYork(14, 0, 0).planetHouse[0]);
		assertEquals(2, (int) newYork(2, 0, 0).planetHouse[0]);
		// 12 January 2000 at 6:00 UT the Moon stands just below 0° Aries, in the 5th house
		ChartWindow v2 = new User().view();
		v2.CalcChart(null, 2000, 1, 12, 1, 0, 40, 43, 0, 74, 0, 1, -5, 0);
		assertEquals(353.4, v2.planetAngle[1], 0.5);
		assertEquals(5, (int) v2.planetHouse[1]);
	}

	@Test
	public void aPlanetMovingBackIsFoundRetrograde() {
		// 5 March 2000: Mercury retrograde at 337°, Venus to Neptune direct
		ChartWindow v = new User().view();
		v.CalcRetroChart(null, 2000, 3, 5, 12, 0, 50, 5, 0, 77, 6, 1, -5, 0);
		assertTrue(v.retro[2]);
		for (int p = 3; p < 9; p++)
			assertFalse(v.retro[p]);
		assertEquals(337.2, v.planetAngle[2], 1.0);
	}
}
