/*
 * Checks the launch and the ways between screens: the start state and its chart, the menu bands,
 * the options menu items picked through User.menu, and help paging. Tests read the view's mode
 * fields _Mode, subMode and helpPage, together with the activity's chart arrays planetAngle and
 * houseAngle.
 */
package com.mivolix.lite;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Jobs 1, 2, 3 and 17: the start, the main menu, the options menu and help. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NavigationTest {

	@Test
	public void startComputesTheChartForNowAndShowsTheIntro() {
		User u = new User();
		assertEquals("intro", u.view()._Mode);
		// The chart view must be the first child of the content frame, that is, the view set as
		// content.
		assertSame(u.view(), ((ViewGroup) u.app().findViewById(android.R.id.content)).getChildAt(0));
		// the Sun's longitude now, from the low-precision almanac formula
		double d = System.currentTimeMillis() / 86400000.0 + 2440587.5 - 2451545.0;
		double g = Math.toRadians(357.529 + 0.98560028 * d);
		// The mean longitude plus two terms in the mean anomaly g gives the Sun's longitude to
		// well within the 1 degree allowed.
		double sun = (280.459 + 0.98564736 * d + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g)) % 360;
		assertEquals(sun, u.app().planetAngle[0], 1.0);
		// Cusps 4 and 10 are opposite, so an IC at 200 gives an MC at 20.
		assertEquals((u.app().houseAngle[3] + 180) % 360, u.app().houseAngle[9]);
	}

	@Test
	public void theStartsChartKeepsAMoonJustBelow0AriesInPisces() {
		// 12 January 2000 at 6:00 UT: calcLuna's terms take the Moon a few degrees below 0
		MivoLix app = new User().app();
		app.CalcChart(2000, 1, 12, 6, 0, 50, 5, 0, 77, 6, 0, 0, 0);
		assertEquals(353.4, app.planetAngle[1], 0.5);
		// 353.4 falls in Pisces, which runs from 330 to 360, about 23 degrees in, and setinfoGen
		// writes that into strTrace.
		app.setinfoGen();
		assertTrue(app.strTrace.contains("Moon at 23° 23' Pisces, "));
	}

	@Test
	public void theIntroLeadsToTheMenuWhoseBandsOpenTheirScreens() {
		// The tap at the middle leaves the intro. Then y 470 opens options, 235,705 returns, y 600
		// opens help, y 605 returns, and y 340 opens the chart.
		User u = new User().tap(240, 400);
		assertEquals("menu", u.view()._Mode);
		assertEquals("options", u.tap(240, 470).view()._Mode);
		assertEquals("menu", u.tap(235, 705).view()._Mode);
		assertEquals("help", u.tap(240, 600).view()._Mode);
		assertEquals("menu", u.tap(240, 605).view()._Mode);
		assertEquals("zodiac", u.tap(240, 340).view()._Mode);
		assertTrue(u.shown().contains("Time Zone: -5.0 West"));
	}

	@Test
	public void theOptionsMenuOpensEachScreen() {
		User u = new User();
		assertEquals("calendar", u.menu("Moon Calendar").view()._Mode);
		assertTrue(u.shown().contains("Please click a day to view full chart:"));
		assertEquals("zodiac", u.menu("Zodiac Chart").view()._Mode);
		assertEquals("options", u.menu("Options").view()._Mode);
		assertEquals("help", u.menu("Help").view()._Mode);
	}

	@Test
	public void helpPagesStepBackAndForthAndReturnToTheIndexPastEitherEnd() {
		User u = new User().tap(240, 400).tap(240, 600);
		// The band at y 224 opens the date pages. A tap at x 300 turns forward and one at x 50
		// turns back.
		ChartWindow v = u.tap(240, 224).view();
		assertEquals("date", v.subMode);
		assertEquals(1, u.tap(300, 200).view().helpPage);
		assertEquals(0, u.tap(50, 200).view().helpPage);
		// Stepping back from page 0 returns to the help index, where subMode is empty.
		assertEquals("", u.tap(50, 200).view().subMode);
		u.tap(240, 340).tap(300, 200);
		assertEquals("chart", v.subMode);
		// The chart pages run to 10, and the next forward tap returns to the index.
		for (int page = 2; page <= 10; page++)
			assertEquals(page, u.tap(300, 200).view().helpPage);
		assertEquals("", u.tap(300, 200).view().subMode);
		// the date pages end after three
		u.tap(240, 224).tap(300, 200).tap(300, 200).tap(300, 200);
		assertEquals("", v.subMode);
		// The band at y 475 opens the about page, and the tap at y 700 closes it.
		assertEquals("about", u.tap(240, 475).view().subMode);
		assertEquals("", u.tap(240, 700).view().subMode);
		// the lower part of a page does not turn it
		u.tap(240, 224).tap(300, 600);
		assertEquals(0, v.helpPage);
		assertEquals("date", v.subMode);
	}
}
