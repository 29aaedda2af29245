package com.mivolix.lite;

import android.graphics.Bitmap;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** Jobs 8 to 12: the time, zone and location editors, the location map and the options. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorsTest {

	static User chart() {
		return new User().tap(240, 400).tap(240, 340);
	}

	static String[] fields(User u, int from, int to) {
		return Arrays.copyOfRange(u.info(), from, to);
	}

	@Test
	public void theTimeEditorStepsTheTimeAndOkRecomputesTheChart() {
		User u = chart();
		int hour = Integer.parseInt(u.info()[3]);
		double moon = u.app().planetAngle[1];
		assertEquals("time", u.tap(425, 770).view().subMode);
		u.tap(25, 656).tap(440, 775);
		assertEquals("", u.view().subMode);
		assertEquals((hour + 1) % 24 + "", u.info()[3]);
		assertNotEquals(moon, u.app().planetAngle[1], 0.1);
		u.tap(425, 770).tap(25, 656).tap(78, 656).tap(38, 775);
		assertEquals((hour + 1) % 24 + "", u.info()[3]);
	}

	@Test
	public void hoursAndMinutesWrapAndAmPmShiftsTwelveHours() {
		User u = chart();
		u.view().RefreshInfo("2000&0&1&23&59&0&-5.0&50&5&-77&6");
		u.tap(425, 770).tap(25, 656).tap(78, 656);
		assertArrayEquals(new String[] { "0", "0" }, fields(u, 3, 5));
		u.tap(25, 716).tap(78, 716);
		assertArrayEquals(new String[] { "23", "59" }, fields(u, 3, 5));
		assertEquals("11", u.tap(138, 691).info()[3]);
		assertEquals("23", u.tap(138, 691).info()[3]);
	}

	/** Opens the zone map from the time screen, zooms on its middle and touches x, y. */
	static User pickZone(User u, float x, float y) {
		u.tap(320, 716);
		assertEquals("timezone", u.view().subMode);
		assertEquals("timezone_zoom", u.tap(240, 400).view().subMode);
		return u.tap(x, y);
	}

	@Test
	public void theZoomedZoneMapSetsTheOffsetOfTheLongitudeTouched() {
		// the zoomed window shows map rows 680 to 1480: longitude -168 + row / 6
		User u = pickZone(chart().tap(425, 770), 240, 100);
		assertEquals("time", u.view().subMode);
		assertEquals("-3.0", u.info()[6]);
		assertEquals("4.0", pickZone(u, 240, 700).info()[6]);
		// zoomed at the top, the window shows rows 0 to 800: row 285 is longitude -120.5, UTC-8
		assertEquals("-8.0", u.tap(320, 716).tap(240, 67).tap(240, 285).info()[6]);
		// Cancel on the map, zoomed or not, restores the offset
		pickZone(u, 240, 100);
		assertEquals("-3.0", u.info()[6]);
		pickZone(u, 240, 780);
		assertEquals("-3.0", u.info()[6]);
		assertEquals("time", u.view().subMode);
		u.tap(320, 716).tap(240, 775);
		assertEquals("time", u.view().subMode);
	}

	@Test
	public void aColourNotInTheZoneTableLeavesTheZone() throws Exception {
		User u = chart().tap(425, 770);
		// 0x123456 is in neither Event's zone table nor DrawZodiac's zoneColors
		Bitmap zones = Bitmap.createBitmap(1440, 2160, Bitmap.Config.ARGB_8888);
		zones.eraseColor(0xFF123456);
		Field field = ChartWindow.class.getDeclaredField("bmpZones");
		field.setAccessible(true);
		field.set(u.view(), zones);
		assertEquals("-5.0", pickZone(u, 240, 300).info()[6]);
		assertEquals("time", u.view().subMode);
	}

	/** Types digits on the pad that a box at row y (640 or 670) opens. */
	static User pad(User u, int y, String digits) {
		for (char c : digits.toCharArray()) {
			int n = c == 'D' ? 11 : c == '0' ? 10 : c - '1';
			u.tap(160 + 80 * (n % 3), y - 230 + 60 * (n / 3));
		}
		return u;
	}

	@Test
	public void typedDegreesAndMinutesWithHemispheresSetTheLocation() {
		User u = chart().tap(240, 770);
		assertEquals("location", u.view().subMode);
		pad(u.tap(178, 652), 640, "33").tap(260, 652);
		pad(u.tap(218, 652), 640, "52");
		pad(u.tap(178, 682), 670, "151");
		pad(u.tap(218, 682), 670, "12").tap(260, 682);
		u.tap(440, 775);
		assertEquals("", u.view().subMode);
		assertArrayEquals(new String[] { "-33", "52", "-151", "12" }, fields(u, 7, 11));
		assertEquals("Longitude:151°12′ West", u.texts.get(3));
		assertEquals("Latititude:33°52′ South", u.texts.get(4));
	}

	@Test
	public void theLocationPadTakesTwoOrThreeDigitsDelClosesAndCancelRestores() {
		User u = chart().tap(240, 770);
		pad(u.tap(178, 652), 640, "123");
		assertEquals("12", u.info()[7]);
		pad(u.tap(178, 682), 670, "1234");
		assertEquals("123", u.info()[9]);
		pad(u.tap(218, 652), 640, "4D");
		assertEquals("4", u.info()[8]);
		// the pad closed: the minutes box opens again
		pad(u.tap(218, 652), 640, "45");
		assertEquals("45", u.info()[8]);
		u.tap(38, 780);
		assertEquals("", u.view().subMode);
		assertArrayEquals(new String[] { "50", "5", "-77", "6" }, fields(u, 7, 11));
	}

	@Test
	public void theLocationMapSetsLatitudeFromXAndLongitudeFromY() {
		User u = chart().tap(240, 770).tap(200, 720);
		assertEquals("location_map", u.view().subMode);
		// zoomed on the map's middle: x 95.5 is map x 575.5, between 5° at 556 and 10° at 595;
		// y 400 is map row 1080, longitude 12
		u.tap(240, 400).tap(95.5f, 400);
		assertEquals("location", u.view().subMode);
		assertArrayEquals(new String[] { "7", "30", "12", "0" }, fields(u, 7, 11));
		// x 10 is map x 490, between -5° at 478 and 0° at 518; y 100 is row 780, longitude -38
		u.tap(200, 720).tap(240, 400).tap(10, 100);
		assertArrayEquals(new String[] { "-3", "30", "-38", "0" }, fields(u, 7, 11));
		u.tap(200, 720).tap(240, 400).tap(240, 780);
		assertEquals("location", u.view().subMode);
		assertArrayEquals(new String[] { "-3", "30", "-38", "0" }, fields(u, 7, 11));
	}

	@Test
	public void optionsSetDaylightZoneAndPlaceAndSaveThemForTheNextStart() throws Exception {
		User u = new User().tap(240, 400).tap(240, 470);
		assertEquals("1", u.tap(255, 371).info()[5]);
		assertEquals("location_map", u.tap(170, 166).view().subMode);
		u.tap(240, 400).tap(95.5f, 400);
		assertEquals("", u.view().subMode);
		assertEquals("timezone", u.tap(260, 270).view().subMode);
		u.tap(240, 400).tap(240, 700);
		assertEquals("options", u.view()._Mode);
		assertEquals("", u.view().subMode);
		u.tap(235, 590);
		assertEquals("menu", u.view()._Mode);
		assertEquals("1&4.0&7&30&12&0", FilesTest.read("options.def"));
		assertArrayEquals(new String[] { "1", "4.0", "7", "30", "12", "0" }, fields(u.restart(), 5, 11));
	}

	@Test
	public void optionsWithFewerFieldsKeepTheOthers() throws Exception {
		FilesTest.write("options.def", "1&3.5");
		assertArrayEquals(new String[] { "1", "3.5", "50", "5", "-77", "6" }, fields(new User(), 5, 11));
	}
}
