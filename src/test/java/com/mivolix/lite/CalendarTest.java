/*
 * Drives the moon calendar through a simulated user that taps screen points, then checks the texts
 * recorded by the last draw and the chart fields read back through info(). The helpers build on
 * each other: calendar() opens the screen from the intro and the menu, year() types a year on the
 * pad, january2000() pages back from the opening month to January, and tapDay() turns a day number
 * into the point of its cell. Tests that count arrow taps from Calendar.getInstance() assume the
 * calendar opens on the current month.
 */
package com.mivolix.lite;

import java.util.Arrays;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 4, 5 and 6: the moon calendar, its month and year, and the chart of a day. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalendarTest {

	/**
	 * Joined with '|', the string works as a regex alternation of the twelve sign names here, and
	 * split on '|' it gives an array indexed by sign number 0 to 11.
	 */
	static final String SIGNS = "Aries|Taurus|Gemini|Cancer|Leo|Virgo|Libra|Scorpio|Sagittarius|Capricorn|Aquarius|Pisces";

	static User calendar() {
		// The first tap, at the middle, leaves the intro for the menu, and the second hits the
		// menu's calendar band at y 224.
		return new User().tap(240, 400).tap(240, 224);
	}

	/** Opens the year box and types the year on its pad. */
	static User year(User u, String year) {
		// A tap at y 775 opens the year box, so the digits that follow go to its pad.
		u.tap(240, 775);
		for (char c : year.toCharArray()) {
			// Only '0' to '9' are handled. 0 sits alone at 240,710, and 1 to 9 fill a 3x3 grid
			// with columns at x 160, 240 and 320 and rows at y 530, 590 and 650. For example, 5
			// gives n - 1 = 4, which is column 1 and row 1, so the tap lands at 240,590.
			int n = c - '0';
			if (n == 0)
				u.tap(240, 710);
			else
				u.tap(160 + 80 * ((n - 1) % 3), 530 + 60 * ((n - 1) / 3));
		}
		return u;
	}

	static String[] monthYear(User u) {
		// info() holds the year in field 0 and the zero-based month in field 1, so this swaps them
		// into month then year. January is "0".
		return new String[] { u.info()[1], u.info()[0] };
	}

	@Test
	public void theCalendarShowsEachDaysMoonSignOrChangeTimeAndThePlace() {
		User u = calendar();
		assertEquals("calendar", u.view()._Mode);
		Calendar now = Calendar.getInstance();
		assertTrue(u.shown().contains(", " + now.get(Calendar.YEAR)));
		// Each day cell shows either a sign name or a change time such as "5:52 PM", so the
		// matches should number the days of the month.
		int days = 0;
		for (String text : u.texts)
			if (text.matches(SIGNS + "|\\d+:\\d\\d [AP]M"))
				days++;
		assertEquals(now.getActualMaximum(Calendar.DAY_OF_MONTH), days);
		assertTrue(u.shown().contains("Time Zone: 5.0 West\nLongitude:77°6′ West\nLatititude:50°5′ North"));
	}

	@Test
	public void arrowsStepTheMonthAndRollTheYearThatThePadTypes() {
		User u = year(calendar(), "2000");
		assertEquals("2000", u.info()[0]);
		// The arrow at x 450 steps forward and the one at x 30 steps back. Starting in March (2),
		// ten taps reach January of the next year.
		for (int m = Calendar.getInstance().get(Calendar.MONTH); m < 12; m++)
			u.tap(450, 20);
		assertArrayEquals(new String[] { "0", "2001" }, monthYear(u));
		assertArrayEquals(new String[] { "11", "2000" }, monthYear(u.tap(30, 20)));
		assertTrue(u.shown().contains("December, 2000"));
	}

	@Test
	public void pagingStopsAtJanuary1900AndDecember2099AndTypedYearsAreBounded() {
		User u = year(calendar(), "1900");
		// Thirteen back taps from the current month of 1900 would pass January, so the result
		// shows that paging holds at month 0 of 1900.
		for (int m = 0; m < 13; m++)
			u.tap(30, 20);
		assertArrayEquals(new String[] { "0", "1900" }, monthYear(u));
		year(u, "2099");
		for (int m = 0; m < 13; m++)
			u.tap(450, 20);
		assertArrayEquals(new String[] { "11", "2099" }, monthYear(u));
		// Typed years outside 1900 to 2099 are clamped to the nearer bound.
		assertEquals("2099", year(u, "3000").info()[0]);
		assertEquals("1900", year(u, "1234").info()[0]);
	}

	@Test
	public void aYearBoxLeftBeforeFourDigitsTakesBackItsYear() {
		// The second tap on the year box closes it before any digit is typed, and the year stays
		// 2000.
		User u = year(calendar(), "2000").tap(240, 775).tap(240, 775);
		assertEquals("2000", u.info()[0]);
		assertEquals("2000", u.tap(30, 20).info()[0]);
		// Only two digits are typed, so leaving for the chart gives back the year held before.
		year(u, "19");
		assertEquals("zodiac", u.menu("Zodiac Chart").view()._Mode);
		assertEquals("2000", u.info()[0]);
	}

	/** January 2000 on the calendar. */
	static User january2000() {
		User u = year(calendar(), "2000");
		// One back tap per month since January.
		for (int m = Calendar.getInstance().get(Calendar.MONTH); m > 0; m--)
			u.tap(30, 20);
		return u;
	}

	/** The day's cell in January 2000, which starts on a Saturday. */
	static User tapDay(User u, int day) {
		// January 1, 2000 is a Saturday, which is column 6 in a week starting Sunday, so day 1
		// maps to cell 6.
		int cell = day + 5;
		// The grid spans 470 pixels from x 5 in seven columns, and its rows are 62.3 tall from y
		// 98. The offsets +30 and +31 aim inside the cell. For day 31, cell 36 is column 1, row 5:
		// x = 5 + 67 + 30 = 102 and y = 98 + 311.5 + 31 = 440.5.
		return u.tap(5 + 470 * (cell % 7) / 7 + 30, 98 + 62.3f * (cell / 7) + 31);
	}

	@Test
	public void aDayOpensItsChart() {
		User u = tapDay(january2000(), 7);
		assertEquals("zodiac", u.view()._Mode);
		// The first three fields are the year, the zero-based month and the day.
		assertArrayEquals(new String[] { "2000", "0", "7" }, Arrays.copyOf(u.info(), 3));
		assertEquals("Friday, January 7, 2000", u.texts.get(0));
		// the Sun on 7 January 2000 stands at 16 Capricorn
		assertEquals(286.5, u.app().planetAngle[0], 0.5);
	}

	@Test
	public void theLastDayOfALongMonthOpensItsChart() {
		User u = tapDay(january2000(), 31);
		assertEquals("31", u.info()[2]);
	}

	@Test
	public void aTouchOffTheDaysChartsTheDayAlreadyChosen() {
		// y 600 lies below the sixth grid row, which ends near 472, and the day already chosen
		// after paging is the 1st.
		User u = january2000().tap(240, 600);
		assertEquals("zodiac", u.view()._Mode);
		assertEquals("1", u.info()[2]);
	}

	@Test
	public void theMoonsSignChangeTimeIsThatOfTheEphemeris() {
		// The Moon entered Aquarius on 7 January 2000 at 22:52 UT, 17:52 at UTC-5.
		User u = january2000();
		// In drawing order, a day's number is followed by its sign or change time.
		String time = u.texts.get(u.texts.indexOf("7") + 1);
		Matcher m = Pattern.compile("(\\d+):(\\d\\d) PM").matcher(time);
		assertTrue(time, m.matches());
		// "5:52 PM" gives (5 + 12) * 60 + 52 = 1072, the same as 17 * 60 + 52. The assertion
		// allows 30 minutes either way.
		int minutes = (Integer.parseInt(m.group(1)) + 12) * 60 + Integer.parseInt(m.group(2));
		assertEquals(17 * 60 + 52, minutes, 30);
		assertEquals("Capricorn", u.texts.get(u.texts.indexOf("6") + 1));
		assertEquals("Aquarius", u.texts.get(u.texts.indexOf("8") + 1));
	}
}
