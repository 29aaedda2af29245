/*
 * Exercises saving, loading, deleting and listing charts through the save and load screens,
 * checking both the screen and the files in the app's files directory. type() maps each character
 * to its key on the on-screen keyboard, and pick() taps a listed name at the height where the last
 * draw put it. read() and write() let tests inspect or seed files such as NAME.dat, charts.dir and
 * options.def directly, and EditorsTest uses them too. A chart file holds the same '&'-separated
 * fields that GetChartInfo returns.
 */
package com.mivolix.lite;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 13 to 16: charts saved, loaded, deleted and listed as files. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilesTest {

	/**
	 * A character's index here gives its key: the column is index % 10 and the row is index / 10,
	 * in four rows of ten.
	 */
	static final String KEYS = "123456789_QWERTYUIOPASDFGHJKL<_ZXCVBNM,>";

	/** Types on the save screen's keyboard: < is DEL, > is ENTER. */
	static User type(User u, String keys) {
		for (char c : keys.toCharArray()) {
			int key = KEYS.indexOf(c);
			// Keys are 48 wide from x 24 and 40 tall from y 430. For example, 'Q' at index 10 is
			// tapped at 24,470, and '<' at index 29 at 456,510.
			u.tap(24 + 48 * (key % 10), 430 + 40 * (key / 10));
		}
		return u;
	}

	static File file(String name) {
		// This is the Robolectric application's files directory, where the app reads and writes
		// its charts and settings.
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
	}

	static String read(String name) throws Exception {
		return new String(Files.readAllBytes(file(name).toPath()));
	}

	static void write(String name, String text) throws Exception {
		// FileWriter replaces any existing content, and the try block closes the file so the app
		// reads the full text.
		try (FileWriter out = new FileWriter(file(name))) {
			out.write(text);
		}
	}

	/** Touches the listed chart of that name on the save or load screen. */
	static User pick(User u, String name) {
		// texts and textY are parallel lists from the last look, so the index of the first drawn
		// text equal to the name gives the y of its row.
		return u.tap(240, u.textY.get(u.texts.indexOf(name)));
	}

	@Test
	public void aTypedNameSavesTheChartAndListsIt() throws Exception {
		// The tap at 50,27 opens the save screen, and the tap at 240,640 then opens the keyboard.
		User u = EditorsTest.chart().tap(50, 27);
		assertEquals("save", u.view()._Mode);
		assertEquals("keys", u.tap(240, 640).view().subMode);
		// '<' deletes the Y, so the name becomes "MA".
		type(u, "MY<A");
		assertEquals("MA", u.view().strName);
		assertEquals("", type(u, ">").view().subMode);
		// The tap at 396,736 is OK: it writes MA.dat, adds the name to charts.dir and returns to
		// the chart.
		u.tap(396, 736);
		assertEquals("zodiac", u.view()._Mode);
		assertEquals(u.view().GetChartInfo(), read("MA.dat"));
		// Each listed name is preceded by '|'.
		assertEquals("|MA", read("charts.dir"));
		assertTrue(u.tap(50, 27).texts.contains("MA"));
	}

	@Test
	public void withNoNameTheDateNamesTheChart() throws Exception {
		// The digits before the apostrophe give the day, and the whole string is the suffix
		// expected in the file name. Note that 21 gets 'th.
		String[] names = { "1'st", "2'nd", "3'rd", "4'th", "21'th" };
		for (String name : names) {
			User u = EditorsTest.chart();
			u.view().RefreshInfo("2000&0&" + name.substring(0, name.indexOf('\'')) + "&12&0&0&-5.0&50&5&-77&6");
			u.tap(50, 27).tap(396, 736);
			assertTrue(name, file("2000, January " + name + ".dat").exists());
		}
	}

	@Test
	public void savingOverAListedChartRewritesItWithoutListingItTwice() throws Exception {
		// This saves "A", then opens the time editor, steps the hour and presses OK, so the chart
		// differs from the saved one.
		User u = EditorsTest.chart().tap(50, 27).tap(240, 640);
		type(u, "A>").tap(396, 736);
		u.tap(425, 770).tap(25, 656).tap(440, 775);
		pick(u.tap(50, 27), "A").tap(396, 736);
		assertEquals(u.view().GetChartInfo(), read("A.dat"));
		assertEquals("|A", read("charts.dir"));
	}

	@Test
	public void loadingAListedChartRestoresItsTimeZoneAndPlace() throws Exception {
		// In order, the fields are year, zero-based month, day, hour, minute, daylight flag, zone
		// offset, latitude degrees and minutes, and longitude degrees and minutes. The tap at
		// 430,27 opens the load screen.
		write("OLD.dat", "1999&3&4&5&6&1&2.5&-33&52&151&12");
		User u = EditorsTest.chart().tap(430, 27);
		assertEquals("load", u.view()._Mode);
		pick(u, "OLD").tap(396, 736);
		assertEquals("zodiac", u.view()._Mode);
		assertEquals("1999&3&4&5&6&1&2.5&-33&52&151&12", u.view().GetChartInfo());
		// Month 3 is April because months count from 0.
		assertEquals("Sunday, April 4, 1999", u.texts.get(0));
	}

	@Test
	public void aChartWithFewerFieldsKeepsTheOthers() throws Exception {
		write("SHORT.dat", "1999&3&4");
		User u = EditorsTest.chart();
		String[] before = u.info();
		pick(u.tap(430, 27), "SHORT").tap(396, 736);
		String[] after = u.info();
		assertEquals("1999 3 4", after[0] + " " + after[1] + " " + after[2]);
		// Fields 3 to 10, from the hour through the longitude, keep the values they had before
		// loading.
		assertEquals(Arrays.asList(before).subList(3, 11), Arrays.asList(after).subList(3, 11));
	}

	@Test
	public void deleteAfterOkRemovesTheChartAndCancelKeepsIt() throws Exception {
		write("A.dat", "2000&0&1&12&0&0&-5.0&50&5&-77&6");
		write("B.dat", "2000&0&2&12&0&0&-5.0&50&5&-77&6");
		User u = pick(EditorsTest.chart().tap(50, 27), "B");
		// The tap at 90,736 asks to delete the picked chart, 127,446 is Cancel, and 383,446 below
		// is OK.
		assertEquals("delete", u.tap(90, 736).view()._Mode);
		assertEquals("save", u.tap(127, 446).view()._Mode);
		assertTrue(file("B.dat").exists());
		u.tap(90, 736).tap(383, 446);
		assertEquals("save", u.view()._Mode);
		assertFalse(file("B.dat").exists());
		assertTrue(file("A.dat").exists());
		// strInfo lists the chart names now on the screen.
		assertEquals(Arrays.asList("A"), Arrays.asList(u.view().strInfo));
	}

	@Test
	public void theViewsFileIoWritesSettingsAndLoadsNoChartsWithoutTheirAsset() throws Exception {
		FileIO io = new User().view().fileio;
		io.WriteSettings("1&4.0");
		assertEquals("1&4.0", read("settings.dat"));
		// With no chart asset present, LoadChart finds nothing to load.
		io.LoadChart();
		assertEquals("", io.loadedCharts);
	}

	/** Where the first listed chart stands before, after a drag up and after a drag down. */
	static float[] firstRowAfterDrags(int charts) throws Exception {
		// The names Ca, Cb and so on give each chart its own file, all with the same fields.
		for (int i = 0; i < charts; i++)
			write("C" + (char) ('a' + i) + ".dat", "2000&0&1&12&0&0&-5.0&50&5&-77&6");
		User u = EditorsTest.chart().tap(50, 27);
		String first = u.view().strInfo[0];
		float[] y = new float[3];
		// The first row's y is read before any drag, after a drag up of 300, and after a drag down
		// of 300 from y 200.
		y[0] = u.textY.get(u.texts.indexOf(first));
		y[1] = u.drag(240, 500, -300).textY.get(u.texts.indexOf(first));
		y[2] = u.drag(240, 200, 300).textY.get(u.texts.indexOf(first));
		return y;
	}

	@Test
	public void aLongListScrollsWithinItsBounds() throws Exception {
		// 20 charts of 30 pixels: the scroll runs from -80 to 60, so the first row from 140 to 0
		assertArrayEquals(new float[] { 60, 0, 140 }, firstRowAfterDrags(20), 0.5f);
	}

	@Test
	public void aShortListDoesNotScroll() throws Exception {
		// Twelve rows of 30 pixels fit on the screen, so neither drag moves the first row.
		assertArrayEquals(new float[] { 60, 60, 60 }, firstRowAfterDrags(12), 0.5f);
	}
}
