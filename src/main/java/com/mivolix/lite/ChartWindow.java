/*
 * Draws every screen of an astrology chart tool inside one Android View: intro, menu, month
 * calendar, chart wheel or text table, options, help pages, and save, load and delete dialogs. The
 * string fields _Mode and subMode choose the screen. Event receives touches, turns them into
 * fractions of the view size, and tests them against button rectangles. Many of those rectangles
 * are stored by the drawing methods during the previous frame, so they are only set once their
 * screen has been drawn. CalcChart turns the shared date, time and place fields into body
 * longitudes (calcPlan reads the PD table in a fixed order, calcLuna handles the Moon), twelve
 * house cusps (placidus) and a house per body. CalcRetroChart repeats that calculation for later
 * days to flag backward motion. Records pass to and from the caller as '&'-separated text, and the
 * saved-chart list arrives as '|'-separated text.
 */
package com.mivolix.lite;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.util.Calendar;

/**
 * The view keeps all state in fields shared by the drawing and touch code, and its methods
 * exchange results through them. For example, CalcChart fills planetAngle, houseAngle and
 * planetHouse, and DrawZodiac and DrawMonth read them back afterwards.
 */
public class ChartWindow extends View {

	/**
	 * Set to the canvas on every onDraw. Event and the dialog drawing methods use it to scale
	 * stored pixel bounds and to draw. It is null until the first frame has been drawn.
	 */
	public Canvas _canvas;

	private int MODE_WORLD_READABLE = 1;
	/**
	 * '|'-separated list of chart names. Each Event or Refresh call replaces it, and ShowSave and
	 * ShowLoad split it again on every draw.
	 */
	private String loadedCharts = "";
	/**
	 * The last '&' record handed in by the caller. Event passes it to LoadData whenever one is
	 * supplied.
	 */
	private String loadedChart = "";
	
	String strTrace = "";
	
	private Activity context;

	private Bitmap bmpBack, bmpKeys, bmpAbout, bmpIntro, bmpChart, bmpText,
			bmpDate, bmpLoad, bmpSave, bmpNumpad, bmpHelp, bmpTime, bmpLocation,
			bmpMap, bmpZone, bmpOK, bmpCancel, bmpPrev, bmpNext, bmpMenu,
			bmpOptions, bmpSigns, bmpPlanets, bmpPhases,
			bmpPM, bmpE, bmpN, bmpW, bmpS, bmpDaylightOff, bmpDaylightOn,
			bmpWndSave, bmpWndSaveDel, bmpWndDelete, bmpBtnDelete, bmpBtnMap,
			bmpPlus, bmpMinus, bmpNumpadYear, bmpZones, bmpAM;

	private Paint background, red, line;
	private int lineWidth;
	
	/**
	 * Longitude in degrees for each body, indexed like numePlanete (0 Sun, 1 Moon, 2 and up the
	 * rest). calcLuna writes index 1 and calcPlan writes 0 and 2–9.
	 */
	public double[] planetAngle = new double[11];
	/**
	 * 1-based house number per body, written by CalcChart. A body that falls in no cusp range
	 * keeps its previous value.
	 */
	public double[] planetHouse = new double[11];
	/**
	 * Cusp longitudes truncated to whole degrees, index 0 being the first house. placidus computes
	 * 0–5 and sets 6–11 to their opposites.
	 */
	public int[] houseAngle = new int[12];
	/**
	 * Coefficient table used from index 1. ReadData pre-increments its counter, so PD[0] is never
	 * read.
	 */
	public double[] PD = new double[145];
	/**
	 * Filled only for indices 2–9 by CalcRetroChart. Sun and Moon entries are never set there.
	 */
	public boolean[] retro = new boolean[10];
	String[] chart_planet = new String[10];
	String[] chart_min = new String[10];
	int[] chart_sign = new int[10];
	String[] chart_house = new String[10];
	double RisingSign = 0;
	/**
	 * View size in pixels, taken from onSizeChanged. Event divides touch offsets by it, and the
	 * full-screen artwork is stretched to it.
	 */
	private int width, height;
	/**
	 * Display names kept index-aligned with planetAngle, and sign names indexed by 30° segment,
	 * both filled by Init.
	 */
	String[] numePlanete = new String[10];
	String[] numeZodii = new String[12];
	public String strName = "";
	/**
	 * Year as text so it can be typed digit by digit. It is empty while the year keypad is open,
	 * and oldYear holds the value to restore if entry stops short of four digits.
	 */
	private String strYear = "", oldYear = "";

	/**
	 * Box bounds as fractions of the canvas. Every DrawTextBox call writes them, not only the year
	 * box, so they hold the box drawn last in the frame.
	 */
	private float txtYearX1 = 0, txtYearY1 = 0, txtYearX2 = 0, txtYearY2 = 0;

	// Global Chart variables
	private int month = 0, day, hour, minute;
	/**
	 * 0 or 1, taken as whole hours and subtracted from local time in CalcChart.
	 */
	private int daylight = 0;
	/**
	 * Offset in hours from GMT. Negative values are labelled West on screen, and fractional values
	 * such as 5.5 occur.
	 */
	private double timezone = -5;
	/**
	 * Signed whole degrees (negative lat is South, positive lng is East) with unsigned minutes.
	 * The old* copies are snapshots restored by Cancel, and zoomX/zoomY are map pixels at the
	 * centre of the zoomed view.
	 */
	private int lat = 50, latm = 5, lng = -77, lngm = 6, oldLat = 50, oldLatm = 5, oldLng = -77, oldLngm = 6, oldHour, oldMinute, zoomX = 0, zoomY = 0;
	private double oldTimezone;

	/**
	 * Bounds for the calendar arrows and for the clamp applied to a fully typed year in
	 * DrawCalendar.
	 */
	private int minYear = 1900, maxYear = 2099;
		
	private boolean txtYearActive = false;
	/**
	 * The year keypad is open. Digits append to strYear until it reaches four characters.
	 */
	private boolean txtNumVisible = false;
	/**
	 * At most one of these keypads is meant to be open at a time. DrawTextBox shows the keypad for
	 * the box whose flag is set.
	 */
	private boolean txtLatVisible = false, txtLatmVisible = false, txtLngVisible = false, txtLngmVisible = false, txtZoneVisible = false;

	float cellHeight, cellWidth;
	/**
	 * btnNum bounds are in pixels, indexed by digit with 10 for DEL, and set by DrawTextBox; Event
	 * divides them by the canvas size. btnTime bounds are fractions: 0 hour up, 1 minute up, 2
	 * hour down, 3 minute down.
	 */
	private float[] btnNumX1 = new float[11], btnNumY1 = new float[11], btnNumX2 = new float[11], btnNumY2 = new float[11],
	btnTimeX1 = new float[4], btnTimeY1 = new float[4], btnTimeX2 = new float[4], btnTimeY2 = new float[4];
	
	/**
	 * Fractions of the view size, written by the drawing methods and compared directly with
	 * normalised touch coordinates.
	 */
	private float btnPrevX1 = 0, btnPrevY1 = 0, btnPrevX2 = 0, btnPrevY2 = 0, btnNextX1 = 0, btnNextY1 = 0, btnNextX2 = 0, btnNextY2 = 0, btnTextX1 = 0,
			btnTextY1 = 0, btnTextX2 = 0, btnTextY2 = 0, btnChartX1 = 0, btnChartY1 = 0, btnChartX2 = 0, btnChartY2 = 0, btnDateX1 = 0, btnDateY1 = 0, btnDateX2 = 0,
			btnDateY2 = 0, btn_TimeX1 = 0, btn_TimeY1 = 0, btn_TimeX2 = 0, btn_TimeY2 = 0;
	
	private float btnMapX1 = 0, btnMapY1 = 0, btnMapX2 = 0, btnMapY2 = 0, btnLocationX1 = 0, btnLocationY1 = 0, btnLocationX2 = 0, btnLocationY2 = 0,
			btnSaveX1 = 0, btnSaveY1 = 0, btnSaveX2 = 0, btnSaveY2 = 0, btnLoadX1 = 0, btnLoadY1 = 0, btnLoadX2 = 0, btnLoadY2 = 0;
	
	float totalCellWidth, totalCellHeight;
	/**
	 * Screen and sub-mode to return to when the save or load dialog closes.
	 */
	String last_Mode;
	String last_subMode;
	/**
	 * Event's delete branch sets the OK and Cancel bounds as fractions, while DrawZodiac sets them
	 * in pixels. The zodiac/options branch of Event divides them by the canvas size before
	 * testing.
	 */
	private float btnOKX1 = 0, btnOKY1 = 0, btnOKX2 = 0, btnOKY2 = 0, btnCancelX1 = 0, btnCancelY1 = 0, btnCancelX2 = 0, btnCancelY2 = 0, btnDaylightX1 = 0,
			btnDaylightY1 = 0, btnDaylightX2 = 0, btnDaylightY2 = 0;
	/**
	 * One cell per day of the month, as fractions. DrawMonth resets all 31 before filling the days
	 * of the shown month.
	 */
	private float[] btnDayX1 = new float[31], btnDayY1 = new float[31], btnDayX2 = new float[31], btnDayY2 = new float[31];

	/**
	 * Pixel bounds of the location fields and the E/W, N/S and AM/PM buttons. Event divides them
	 * by the canvas size.
	 */
	private float lngX1, lngY1, lngX2, lngY2, latX1, latY1, latX2, latY2, lngmX1, lngmY1, lngmX2, lngmY2, latmX1, latmY1, latmX2, latmY2,
				btnEWX1, btnEWY1, btnEWX2, btnEWY2,
				btnNSX1, btnNSY1, btnNSX2, btnNSY2,
				btnAmPmX1, btnAmPmY1, btnAmPmX2, btnAmPmY2;

	private float btnZoneX1 = 0, btnZoneY1 = 0, btnZoneX2 = 0, btnZoneY2 = 0;

	private float btnTxtFileX1 = 0, btnTxtFileY1 = 0, btnTxtFileX2 = 0, btnTxtFileY2 = 0;

	private float btnKeysX1 = 0, btnKeysY1 = 0, btnKeysX2 = 0, btnKeysY2 = 0;
	private int minAspect = 6;
	/**
	 * Number of digits typed into the longitude field, which takes three digits where the other
	 * fields take two.
	 */
	int keyPresses = 0;
	boolean shiftOn = false;
	/**
	 * Chart names split from loadedCharts. A row's index in the list picks the name.
	 */
	public String[] strInfo = new String[0];

	int datacounter;
	private int mazeFinishX, mazeFinishY, mazeSizeX, mazeSizeY;
	
	// node dates: { month (0-based), day, year, index }
	private int[][] nodes = { { 4, 10, 1899, 8 }, { 11, 28, 1900, 7 }, { 6, 18, 1902, 6 }, { 1, 4, 1904, 5 }, { 7, 24, 1905, 4 }, { 2, 13, 1907, 3 },
			{ 8, 30, 1908, 2 }, { 3, 20, 1910, 1 }, { 10, 8, 1911, 0 }, { 4, 28, 1913, 11 }, { 11, 15, 1914, 10 }, { 6, 4, 1916, 9 },
			{ 0, 21, 1918, 8 }, { 7, 11, 1919, 7 }, { 1, 27, 1921, 6 }, { 8, 22, 1922, 5 }, { 3, 5, 1924, 4 }, { 9, 24, 1925, 3 },
			{ 4, 13, 1927, 2 }, { 10, 30, 1928, 1 }, { 5, 19, 1930, 0 }, { 0, 7, 1932, 11 }, { 6, 26, 1933, 10 }, { 1, 13, 1935, 9 },
			{ 8, 2, 1936, 8 }, { 2, 22, 1938, 7 }, { 0, 1, 1940, 6 }, { 4, 25, 1941, 5 }, { 10, 22, 1942, 4 }, { 4, 12, 1944, 3 },
			{ 11, 4, 1945, 2 }, { 7, 3, 1947, 1 }, { 0, 27, 1949, 0 }, { 6, 27, 1950, 11 }, { 2, 29, 1952, 10 }, { 9, 10, 1953, 9 },
			{ 3, 3, 1955, 8 }, { 9, 5, 1956, 7 }, { 5, 17, 1958, 6 }, { 11, 16, 1959, 5 }, { 5, 11, 1961, 4 }, { 11, 24, 1962, 3 },
			{ 7, 26, 1964, 2 }, { 1, 20, 1966, 1 }, { 7, 20, 1967, 0 }, { 3, 20, 1969, 11 }, { 10, 3, 1970, 10 }, { 3, 28, 1972, 9 },
			{ 9, 28, 1973, 8 }, { 6, 10, 1975, 7 }, { 0, 8, 1977, 6 }, { 6, 6, 1978, 5 }, { 0, 6, 1980, 4 }, { 8, 25, 1981, 3 },
			{ 2, 17, 1983, 2 }, { 2, 17, 1983, 2 }, { 8, 12, 1984, 1 }, { 3, 7, 1986, 0 }, { 11, 3, 1987, 11 }, { 4, 23, 1989, 10 },
			{ 10, 19, 1990, 9 }, { 7, 2, 1992, 8 }, { 1, 2, 1994, 7 }, { 7, 1, 1995, 6 }, { 0, 26, 1997, 5 }, { 9, 21, 1998, 4 },
			{ 3, 10, 2000, 3 }, { 9, 14, 2001, 2 }, { 3, 15, 2003, 1 }, { 11, 27, 2004, 0 }, { 5, 23, 2006, 11 }, { 11, 19, 2007, 10 },
			{ 6, 28, 2009, 9 }, { 1, 14, 2011, 8 }, { 8, 3, 2012, 7 }, { 2, 23, 2014, 6 }, { 9, 11, 2015, 5 }, { 3, 29, 2017, 4 },
			{ 10, 17, 2018, 3 }, { 5, 5, 2020, 2 }, { 11, 24, 2021, 1 }, { 6, 13, 2023, 0 }, { 0, 30, 2025, 11 }, { 7, 19, 2026, 10 },
			{ 2, 8, 2028, 9 }, { 8, 25, 2029, 8 }, { 3, 15, 2031, 7 }, { 10, 1, 2032, 6 }, { 4, 22, 2034, 5 }, { 11, 9, 2035, 4 },
			{ 5, 28, 2037, 3 }, { 0, 15, 2039, 2 }, { 7, 4, 2040, 1 }, { 1, 22, 2042, 0 }, { 8, 11, 2043, 11 }, { 2, 31, 2045, 10 },
			{ 9, 18, 2046, 9 }, { 4, 7, 2048, 8 }, { 10, 24, 2049, 7 }, { 5, 15, 2051, 6 }, { 11, 31, 2052, 5 }, { 6, 21, 2054, 4 },
			{ 1, 6, 2056, 3 }, { 7, 27, 2057, 2 }, { 2, 16, 2059, 1 }, { 9, 3, 2060, 0 }, { 3, 23, 2062, 11 }, { 10, 10, 2063, 10 },
			{ 4, 30, 2065, 9 }, { 11, 17, 2066, 8 }, { 6, 6, 2068, 7 }, { 0, 23, 2070, 6 }, { 7, 13, 2071, 5 }, { 2, 1, 2073, 4 },
			{ 8, 19, 2074, 3 }, { 3, 7, 2076, 2 }, { 9, 26, 2077, 1 }, { 4, 15, 2079, 0 }, { 11, 2, 2080, 11 }, { 5, 21, 2082, 10 },
			{ 0, 9, 2084, 9 }, { 6, 29, 2085, 8 }, { 1, 14, 2087, 7 }, { 8, 4, 2088, 6 }, { 2, 24, 2090, 5 }, { 9, 12, 2091, 4 },
			{ 3, 30, 2093, 3 }, { 10, 18, 2094, 2 }, { 5, 6, 2096, 1 }, { 11, 5, 2097, 0 }, { 6, 14, 2099, 11 }, { 0, 12, 2101, 10 } };

	private int _width = 30, _height = 30;

	/**
	 * Replaced by the arrays passed to AddBmps. Their lengths bound helpPage when the user pages
	 * forward.
	 */
	private Bitmap[] bmpHelpDate = new Bitmap[4];
	private Bitmap[] bmpHelpChart = new Bitmap[11];
	private Bitmap[] bmpHelpZodiac = new Bitmap[0];

	/**
	 * Ring radii as fractions of the wheel diameter. Houses span d0 to d1, degree ticks d1 to d2,
	 * signs d2 to d3, and body symbols sit at dp.
	 */
	private double d0 = 0.4, d1 = 0.75, d2 = 0.8, d3 = 0.95, d4 = 0.97, dp = 0.65;

	/**
	 * Last touch as a fraction of the view. The map pickers turn it back into map pixels.
	 */
	private float clickX = 1, clickY = 1;

	/**
	 * Vertical band of each listed chart as fractions of the canvas height. Event tests a row
	 * across the whole width.
	 */
	private double[] filesX1 = new double[0], filesY1 = new double[0], filesX2 = new double[0], filesY2 = new double[0];
	/**
	 * Index of the selected list row, or -1 when none is selected.
	 */
	public int fileOverwriteIndex = -1;
	/**
	 * Pixel offset subtracted from every list row's position.
	 */
	private int scroll = 0;
	public int numCharts = 0;
	/**
	 * Pixel pitch between list rows.
	 */
	public int fileSpacer = 30;

	/**
	 * Compared with == throughout, which tests reference identity. It matches the literals used
	 * here because equal literals are one interned instance.
	 */
	String _Mode = "intro";
	String subMode = "";
	/**
	 * "chart" shows the wheel and "text" shows the table, toggled by the button above the bottom
	 * row.
	 */
	String zodiacMode = "chart";
	int helpPage = 0;

	public FileIO fileio = new FileIO(getContext());

	/**
	 * Seeds the date and time from the current clock, then loads all bitmaps (Initalize) before
	 * the name and coefficient tables (Init). Both run before any frame can be drawn.
	 */
	public ChartWindow(Context context) {
		super(context);

		// Throws ClassCastException if the context is not an Activity.
		this.context = (Activity) context;

		setFocusable(true);
		setFocusableInTouchMode(true);

		Calendar aCalendar = Calendar.getInstance();
		// Calendar.MONTH is 0-based, matching the month field used across this class.
		month = aCalendar.get(Calendar.MONTH);
		strYear = "" + aCalendar.get(Calendar.YEAR);

		day = aCalendar.get(Calendar.DAY_OF_MONTH);
		hour = aCalendar.get(Calendar.HOUR_OF_DAY);
		minute = aCalendar.get(Calendar.MINUTE);

		Initalize();
		Init();
	}

	/**
	 * Takes effect on the next draw of the save or load list.
	 */
	public void ChangeScroll(int n){
		scroll = n;
	}

	public String GetChartName(){
		return strName;
	}

	/**
	 * Fields follow the order LoadData parses, with a 0-based month. For example, 15 January 2024
	 * 13:05 gives "2024&0&15&13&5&0&-5.0&50&5&-77&6".
	 */
	public String GetChartInfo(){
		String rtnString;
		
		rtnString = strYear + "&";
		rtnString += month + "&";
		rtnString += day + "&";
		rtnString += hour + "&";
		rtnString += minute + "&";
		rtnString += daylight + "&";
		rtnString += timezone + "&";
		rtnString += lat + "&";
		rtnString += latm + "&";
		rtnString += lng + "&";
		rtnString += lngm;
		
		return rtnString;
	}

	/**
	 * Same six fields as the tail of GetChartInfo, in the order LoadOptions reads them.
	 */
	public String GetOptions(){
		String rtnString;
		
		rtnString = daylight + "&";
		rtnString += timezone + "&";
		rtnString += lat + "&";
		rtnString += latm + "&";
		rtnString += lng + "&";
		rtnString += lngm;
		
		return rtnString;
	}

	/**
	 * Both name arrays are index-aligned with planetAngle and with sign number (longitude / 30).
	 * PD is filled from index 1 through 144.
	 */
	private void Init(){
	    numePlanete[0] = "Sun";
	    numePlanete[1] = "Moon";
	    numePlanete[2] = "Mercury";
	    numePlanete[3] = "Venus";
	    numePlanete[4] = "Mars";
	    numePlanete[5] = "Jupiter";
	    numePlanete[6] = "Saturn";
	    numePlanete[7] = "Uranus";
	    numePlanete[8] = "Neptune";
	    numePlanete[9] = "Pluto";
		    		    
	    numeZodii[0] = "Aries";
	    numeZodii[1] = "Taurus";
	    numeZodii[2] = "Gemini";
	    numeZodii[3] = "Cancer";
	    numeZodii[4] = "Leo";
	    numeZodii[5] = "Virgo";
	    numeZodii[6] = "Libra";
	    numeZodii[7] = "Scorpio";
	    numeZodii[8] = "Sagittarius";
	    numeZodii[9] = "Capricorn";
	    numeZodii[10] = "Aquarius";
	    numeZodii[11] = "Pisces";    

		// The values are read strictly in order through ReadData: 16 per body, for nine bodies,
		// which is 144 in all. Inserting or removing one value shifts every later body.
		PD[1] = 358.4758;
		PD[2] =  35999.05;
		PD[3] =  - 0.0002;
		PD[4] =   0.01675;
		PD[5] =  - 0.00004;
		PD[6] =   0.0;
		PD[7] =   1.0;
		PD[8] =   101.2208;
		PD[9] =   1.7192;
		PD[10]=   0.00045;
		PD[11]=   0.0;
		PD[12]=   0.0;
		PD[13]=   0.0;
		PD[14]=   0.0;
		PD[15]=   0.0;
		PD[16]=   0.0;
		PD[17]=   102.2794;
		PD[18]=   149472.5;
		PD[19]=   0.0;
		PD[20]=   0.205614;
		PD[21]=   0.00002;
		PD[22]=   0.0;
		PD[23]=   0.3871;
		PD[24]=   28.7538;
		PD[25]=   0.3703;
		PD[26]=   0.0001;
		PD[27]=   47.1459;
		PD[28]=   1.1852;
		PD[29]=   0.0002;
		PD[30]=   7.009;
		PD[31]=   0.00186;
		PD[32]=   0.0;
		PD[33]=   212.6032;
		PD[34]=   58517.8;
		PD[35]=   0.0013;
		PD[36]=   0.00682;
		PD[37]=  - 0.00005;
		PD[38]=   0.0;
		PD[39]=   0.7233;
		PD[40]=   54.3842;
		PD[41]=   0.5082;
		PD[42]=  - 0.0014;
		PD[43]=   75.7796;
		PD[44]=   0.8999;
		PD[45]=   0.0004;
		PD[46]=   3.3936;
		PD[47]=   0.001;
		PD[48]=   0.0;
		PD[49]=   319.5294;
		PD[50]=   19139.86;
		PD[51]=   0.0002;
		PD[52]=   0.09331;
		PD[53]=   0.00009;
		PD[54]=   0.0;
		PD[55]=   1.5237;
		PD[56]=   285.4318;
		PD[57]=   1.0698;
		PD[58]=   0.0001;
		PD[59]=   48.7864;
		PD[60]=   0.77099;
		PD[61]=   0.0;
		PD[62]=   1.8503;
		PD[63]=  - 0.0007;
		PD[64]=   0.0;
		PD[65]=   225.4928;
		PD[66]=   3033.688;
		PD[67]=   0.0;
		PD[68]=   0.04838;
		PD[69]=  - 0.00002;
		PD[70]=   0.0;
		PD[71]=   5.2029;
		PD[72]=   273.393;
		PD[73]=   1.3383;
		PD[74]=   0.0;
		PD[75]=   99.4198;
		PD[76]=   1.0583;
		PD[77]=   0.0;
		PD[78]=   1.3097;
		PD[79]=  - 0.0052;
		PD[80]=   0.0;
		PD[81]=   174.2153;
		PD[82]=   1223.508;
		PD[83]=   0.0;
		PD[84]=   0.05423;
		PD[85]=  - 0.0002;
		PD[86]=   0.0;
		PD[87]=   9.5525;
		PD[88]=   338.9117;
		PD[89]=  - 0.3167;
		PD[90]=   0.0;
		PD[91]=   112.8261;
		PD[92]=   0.8259;
		PD[93]=   0.0;
		PD[94]=   2.4908;
		PD[95]=  - 0.0047;
		PD[96]=   0.0;
		PD[97]=   74.1757;
		PD[98]=   427.2742;
		PD[99]=   0.0;
		PD[100]=   0.04682;
		PD[101]=   0.00042;
		PD[102]=   0.0;
		PD[103]=   19.2215;
		PD[104]=   95.6863;
		PD[105]=   2.0508;
		PD[106]=   0.0;
		PD[107]=   73.5222;
		PD[108]=   0.5242;
		PD[109]=   0.0;
		PD[110]=   0.7726;
		PD[111]=   0.0001;
		PD[112]=   0.0;
		PD[113]=   30.13294;
		PD[114]=   240.4552;
		PD[115]=   0.0;
		PD[116]=   0.00913;
		PD[117]=  - 0.00127;
		PD[118]=   0.0;
		PD[119]=   30.11375;
		PD[120]=   284.1683;
		PD[121]=  - 21.6329;
		PD[122]=   0.0;
		PD[123]=   130.6841;
		PD[124]=   1.1005;
		PD[125]=   0.0;
		PD[126]=   1.7794;
		PD[127]=  - 0.0098;
		PD[128]=   0.0;
		PD[129]=   229.9472;
		PD[130]=   144.9131;
		PD[131]=   0.0;
		PD[132]=   0.24864;
		PD[133]= 0.0; 
		PD[134]= 0.0; 
		PD[135]= 39.51774;
		PD[136]= 113.5214;
		PD[137]= 0.0; 
		PD[138]= 0.0; 
		PD[139]= 108.9544;
		PD[140]= 1.39601;
		PD[141]= 0.00031; 
		PD[142]= 17.14678;
		PD[143]= 0.0; 
		PD[144]= 0.0;
	}

	/**
	 * Draws a text box and, when the keypad flag for varName is set, dims the screen and draws the
	 * keypad above the box, storing its key bounds in pixels. A varName with no flag, such as "",
	 * never shows a keypad.
	 */
	public void DrawTextBox(Canvas canvas, String varName, String txt, int x1, int y1, int x2, int y2, int size){
	    Paint paint = new Paint();

	    boolean keypadYearVisible = false;
	    boolean keypadVisible = false;
	    
	    Rect dest;
	    
	    if ((varName == "year" && txtNumVisible)){
    		keypadYearVisible = true;
    	}
    	if ((varName == "lat" && txtLatVisible) || 
    		(varName == "latm" && txtLatmVisible) ||
    		(varName == "lng" && txtLngVisible) ||
    		(varName == "lngm" && txtLngmVisible) || 
    		(varName == "zone" && txtZoneVisible)){
    		keypadVisible = true;
    	}

	    if (txtLatVisible || txtLatmVisible || txtLngVisible || txtLngmVisible){
	    }
	    
	    // The dimming layer is painted before the box so the box and keypad stay fully visible on
	    // top of it.
	    if (keypadVisible || keypadYearVisible){
			paint.setStyle(Paint.Style.FILL);			
	    	paint.setARGB(196, 0, 0, 0);
	    	canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
	    }
		
	    paint.setStyle(Paint.Style.STROKE);
	    paint.setARGB(255, 0, 0, 0);
		
		//draw the text box
	    canvas.drawRect(x1, y1, x2, y2, paint);

	    paint.setStyle(Paint.Style.FILL);
	    paint.setARGB(255, 255, 255, 255);
		//fill the text box
	    canvas.drawRect(x1 + 1, y1 + 1, x2 - 1, y2 - 1, paint);

		paint.setARGB(255, 0, 0, 0);
        paint.setTextSize(size);

        // Stored as fractions so Event can compare them with normalised touches without knowing
        // the canvas size.
        txtYearX1 = (x1) * 1.0f / canvas.getWidth();
        txtYearY1 = (y1) * 1.0f / canvas.getHeight();
        txtYearX2 = (x2) * 1.0f / canvas.getWidth();
        txtYearY2 = (y2) * 1.0f / canvas.getHeight();
        // txt must be empty or a decimal integer, otherwise parseInt throws NumberFormatException.
        // Negative values are not drawn, so a field set to -1 when its keypad opens shows blank
        // until the first digit.
        if (txt != ""){
        	if (Integer.parseInt(txt) >= 0){
            	canvas.drawText(txt, size / 8 + x1, y1 + size, paint);            		
            }
        }

		if (keypadVisible || keypadYearVisible){			    	
	    	Rect sRectangle = new Rect(0, 0, 300, 400);
	        sRectangle.left = 0;
	        sRectangle.top = 0;
	        sRectangle.right = 300;
	        sRectangle.bottom = 400; 
	        
	        // The keypad is a square half the canvas wide, centred horizontally, with its bottom
	        // 20 px above the box top. On a 480-wide canvas with the box at y 700, it spans x
	        // 120–360 and y 440–680.
	        float W = canvas.getWidth() / 2;
	        int X1 = canvas.getWidth() / 4;
	        int Y1 = (int) (y1 - W - 20);
	        int X2 = (int) (X1 + W);
	        int Y2 = (int) (Y1 + W);
	        dest = new Rect(X1, Y1, X2, Y2);
	        if (keypadYearVisible){
		        canvas.drawBitmap(this.bmpNumpadYear, sRectangle, dest, null);        	
	        } else {
		        canvas.drawBitmap(this.bmpNumpad, sRectangle, dest, null);        			        	
	        }
	        
	        // A 3×4 grid of W/3 by W/4 keys: digits 1–9 row by row, and 0 in the bottom middle.
	        btnNumX1[1] = X1;
	        btnNumY1[1] = Y1;
	        btnNumX2[1] = X1 + W / 3;
	        btnNumY2[1] = Y1 + W / 4;
	        
	        btnNumX1[2] = X1 + W / 3;
	        btnNumY1[2] = Y1;
	        btnNumX2[2] = X1 + 2 * W / 3;
	        btnNumY2[2] = Y1 + W / 4;
	        
	        btnNumX1[3] = X1 + 2 * W / 3;
	        btnNumY1[3] = Y1;
	        btnNumX2[3] = X1 + W;
	        btnNumY2[3] = Y1 + W / 4;
	        
	        btnNumX1[4] = X1;
	        btnNumY1[4] = Y1 + W / 4;
	        btnNumX2[4] = X1 + W / 3;
	        btnNumY2[4] = Y1 + W / 2;
	        
	        btnNumX1[5] = X1 + W / 3;
	        btnNumY1[5] = Y1 + W / 4;
	        btnNumX2[5] = X1 + 2 * W / 3;
	        btnNumY2[5] = Y1 + W / 2;
	        
	        btnNumX1[6] = X1 + 2 * W / 3;
	        btnNumY1[6] = Y1 + W / 4;
	        btnNumX2[6] = X1 + W;
	        btnNumY2[6] = Y1 + W / 2;
	        
	        btnNumX1[7] = X1;
	        btnNumY1[7] = Y1 + W / 2;
	        btnNumX2[7] = X1 + W / 3;
	        btnNumY2[7] = Y1 + 3 * W / 4;
	        
	        btnNumX1[8] = X1 + W / 3;
	        btnNumY1[8] = Y1 + W / 2;
	        btnNumX2[8] = X1 + 2 * W / 3;
	        btnNumY2[8] = Y1 + 3 * W / 4;
	        
	        btnNumX1[9] = X1 + 2 * W / 3;
	        btnNumY1[9] = Y1 + W / 2;
	        btnNumX2[9] = X1 + W;
	        btnNumY2[9] = Y1 + 3 * W / 4;
	        
	        btnNumX1[0] = X1 + W / 3;
	        btnNumY1[0] = Y1 + 3 * W / 4;
	        btnNumX2[0] = X1 + 2 * W / 3;
	        btnNumY2[0] = Y1 + W;
	        
	        // Only the lat/lng/zone keypad has a DEL key. The year keypad handler in Event tests
	        // only indices 0–9.
	        if (keypadVisible){
		        //DEL
		        btnNumX1[10] = X1 + 2 * W / 3;
		        btnNumY1[10] = Y1 + 3 * W / 4;
		        btnNumX2[10] = X1 + W;
		        btnNumY2[10] = Y1 + W;
	        }
		}
}	public int CalcNode(){
		return 35;
	}

	/**
	 * Adds 365 per year with no leap days, plus the 0-based day of the year. For 1 March 2000
	 * (month 2), the day of year is 61, giving 60 + 730000 = 730060.
	 */
	private int DayOfCentury(int year, int month, int day){
		Calendar cal = Calendar.getInstance();
		int doy;
		cal.set(year, month, day);
		doy = cal.get(Calendar.DAY_OF_YEAR);
		
		return ((doy - 1) + (year * 365));
	}

	/**
	 * Inputs take month2 1-based, latem 1 for South and longem 1 for West (that is how callers set
	 * them). The method updates planetAngle, houseAngle and planetHouse; canvas is not used in the
	 * calculation.
	 */
	public void CalcChart(Canvas canvas, int year, int month2, int day, int hour, int minute, 		
			int latgr, int latmin, int latem, int longgr, int longmin, int longem, double zone, double daylight){

	//****************************************************************************************
	//* Computes planet positions, house cusps and the house of each planet, then redraws.
	//****************************************************************************************
		double oraLocala, gmt, timp, ra, ob, Long, lat;

		int JD;

	    // jDay adds the day linearly, so a day beyond the month's end lands in the following
	    // month.
	    JD = jDay(day, month2, year);
	    oraLocala = FNdec(hour, minute, 0);
	    // Converts local time to GMT hours. For 13:30 with zone -5 and daylight 1: 13.5 + 5 - 1 =
	    // 17.5.
	    gmt = oraLocala - zone - daylight;
	    // Degrees plus minutes, negated. With longem 1 the sign is flipped back, so West
	    // longitudes end up positive and are then subtracted in FNramc.
	    Long = -FNdec(longgr, longmin, 0);
	    lat = FNdec(latgr, latmin, 0);
		
		//longem == 1 flips the sign of the longitude
		if (longem == 1)
			Long = Long * (-1);
		//latem == 1 makes the latitude south
		if (latem == 1)
			lat = lat * (-1);
		
		// A single wrap into one day either side, moving the Julian day to match. For 01:00 local
		// at zone +3, gmt is -2, which becomes 22:00 on the previous day.
		if (gmt <0.0) {
			gmt = gmt + 24.0;
			JD = JD - 1;
		} else if (gmt > 24.0){
			gmt = gmt - 24.0;
			JD = JD + 1;
		}
		
		// Time in Julian centuries from JD 2415020.0, shared by every series below.
		timp = FNcentury(JD, gmt);

		// The Moon has its own series. calcPlan fills the other indices and skips index 1.
		this.planetAngle[1] = calcLuna(timp);	//Luna
		calcPlan(timp);     					//remaining planets

		// The RAMC angle and the tilt are both in radians, and placidus also takes the latitude in
		// radians.
		ra = FNramc(timp, gmt, Long);
		ob = FNobl(timp);

			placidus(ra, ob, FNrad(lat));

	//****************************************************************************************
	//* Assigns each planet to the house it falls in
	//****************************************************************************************

	    for (int i = 0; i < 12; i++){
	      double a1 = houseAngle[i];
	      double a2;
	      if (i == 11){
	        a2 = houseAngle[0];
	      } else {
	        a2 = houseAngle[i + 1];      	  
	      }
	      boolean inverse = false;
	      // A range that crosses 0° (a1 > a2) is rotated by 180° together with the body angles so
	      // it becomes increasing. With cusps 350 and 20, the range becomes 170–200, and a body at
	      // 5° becomes 185 and falls inside.
	      if (a1 > a2){
	      	inverse = true;
	      	a1 = FNmod(180 + a1);
	      	a2 = FNmod(180 + a2);
	      }
	 	  for (int j=0;j<10;j++)
	      {
			  double tmp;
			  if (inverse == false){
				  tmp = planetAngle[j];
			  } else {
				  tmp = FNmod(planetAngle[j] + 180);
			  }
			  if (tmp >= a1 && tmp < a2){
			  	planetHouse[j] = i + 1;
			  }
	      }
			
	  }
	    desen();
		
	}

	//****************************************************************************************
	//* Begin house cusp calculation functions
	//****************************************************************************************

	void placidus(double ra, double ob, double la)
	{
	  double  x;

	  // The tenth-house angle comes first because the fourth cusp is its opposite. Cusps 5 and 6
	  // use RAMC offsets of 30° and 60° with divisors 3 and 1.5 and are then turned 180°, while
	  // cusps 2 and 3 use 120° and 150° with k = 1.
	  x=MC(ra,ob);
	  houseAngle[3] = (int)(FNmod(180+x));
	   //4th house cusp, opposite the MC
	  houseAngle[0] = (int)(ASC(ra,ob,la));
	   //1st house cusp =ASC

	  x=ra+FNrad(30);
	  houseAngle[4] = (int)(FNmod(180+plac(3,0,x,ra,ob,la)));
	   //5th house cusp
	  x=ra+FNrad(60);
	  houseAngle[5] = (int)(FNmod(180+plac(1.5,0,x,ra,ob,la)));
	   //6th house cusp
	  x=ra+FNrad(120);
	  houseAngle[1] = (int)(FNmod(plac(1.5,1,x,ra,ob,la)));
	   //2nd house cusp

	  x=ra+FNrad(150);
	  houseAngle[2] = (int)(FNmod(plac(3,1,x,ra,ob,la)));
	   //3rd house cusp

	  for (int i =6;i<12;i++){
		  houseAngle[i] = (int)(FNmod(houseAngle[i-6] + 180));	      	  
	  }
	}

	/**
	 * Iteratively searches for the cusp angle. i divides the semi-arc, k = 1 chooses the form that
	 * starts from π + ra, and the result is returned in degrees without reduction, so callers
	 * apply FNmod.
	 */
	double  plac(double i, double k, double D, double ra, double ob, double la)
	{
	  double  xx,delta1,dec,Q,x0;

	  xx=-1;
	  if (k==1) xx=1;
	  dec=D;
	  // Runs exactly ten passes with no convergence test. Each pass feeds the previous Q back in
	  // as dec.
	  for (int z=1;z<11;z++){
	    delta1=FNacs(Math.sin(dec)*(xx)*Math.tan(ob)*Math.tan(la));
	    // FNacs returns -π/2 to π/2; adding π to negative values maps the result onto the
	    // arccosine range 0 to π.
	    if (delta1<0) delta1=3.141593+delta1;
	    Q=ra+delta1/i;
	    if (k==1) Q=3.141593+ra-delta1/i;
	    dec=Q;
	  }
	  // atan alone gives -90° to 90°. The two π shifts put the result in the half of the circle
	  // that matches the sign of sin(dec), as MC does.
	  x0=Math.atan(Math.tan(dec)/Math.cos(ob));
	  if (x0<0) x0=3.141593+x0;
	  if (Math.sin(dec)<0) x0=3.141593+x0;
	  Q=FNdeg(x0);
	  return(Q);
	}

	/**
	 * Converts the RAMC to an ecliptic angle. For ra = 200°, atan(tan 200° / cos 23.44°) is about
	 * 21.6°, which is positive; sin(200°) < 0 adds 180°, giving about 201.6°.
	 */
	double  MC(double ra, double ob)
	{
	  double  x,mc;

	  x=Math.atan(Math.tan(ra)/Math.cos(ob));
	  if (x<0) x=3.141593+x;
	  if ( Math.sin(ra) < 0) x=3.141593+x;
	  mc=FNdeg(x);
	  return( FNmod(mc));
	}

	double  ASC(double ra, double ob, double la)
	{
	  double  x,asc;

	  // cos(ra) over the tilt-and-latitude term gives the angle's tangent, and the quadrant is
	  // fixed below from the sign of cos(ra).
	  x=Math.atan(
	      Math.cos(ra)/
	           (-Math.sin(ra)*Math.cos(ob)-Math.tan(la)*Math.sin(ob))
	        );
	  
	  if (x<0) x=3.141593+x;
	  if ( Math.cos(ra) < 0) x=3.141593+x;
	  asc=FNdeg(x);

	  return( FNmod(asc));
	}

	//****************************************************************************************
	//* Begin Math functions
	//****************************************************************************************

	//**************************************************************************************
	//* Convert a number from degrees to radians.
	//**************************************************************************************
	double  FNrad(double x)
	{
	  return(0.01745329*(x));
	}

	//**************************************************************************************
	//* Convert a number from radians to degrees.
	//**************************************************************************************
	double FNdeg(double x)
	{
	  return(57.29578*(x));
	}

	//**************************************************************************************
	//* Utility functions for trig on angles given in degrees
	//**************************************************************************************
	double  FNsin(double x)
	{
	  return(Math.sin(0.01745329*(x)));
	}

	double  FNcos(double x)
	{
	  return(Math.cos(0.01745329*(x)));
	}

	//**************************************************************************************
	//* Reduces angles above 360 into the 0-360 range
	//**************************************************************************************
	double  FNmod(double a)
	{
	   int i;
	   double b;

	   b=a;
	   // Reduces only values above 360: 725 becomes 5, while -10 stays -10 and exactly 360 stays
	   // 360. Callers that can go negative add 360 themselves.
	   if(b>360.0)
	   {
	      i=(int)(b/360);
	      b=b-i*360;
	   }
	   return(b);
	}

	//**************************************************************************************
	//* Arcsine computed through the arctangent
	//**************************************************************************************
	double  FNasn(double x)
	{
	  // x = ±1 divides by zero, and atan of the resulting infinity gives ±π/2 as expected.
	  return(Math.atan(x/Math.sqrt(1-x*x)));
	}

    // arc cosine expressed through the arc tangent
    double FNacs(double a) {
        // For a = -0.5: sqrt(0.75) / -0.5 = -1.732, whose atan is -60°. plac then adds 180° to get
        // 120°, which is arccos(-0.5). a = 0 gives atan(+∞) = 90°.
        return Math.atan(Math.sqrt(1.0D - a * a) / a);
    }

    double FNramc(double t, double gmt, double lon) {
        // The hour polynomial plus GMT, times 15, gives degrees, minus the longitude. At t = 0,
        // gmt 0 and lon 0 this is 99.69°, returned as about 1.740 rad.
        double ramc = FNmod((6.646066D + 2400.051D * t + 2.58E-5D * t * t + gmt) * 15.0D -
                lon);
        return FNrad(ramc);
    }

    /**
     * Linear in centuries: at t = 1 it gives 23.4392775°, returned in radians.
     */
    double FNobl(double t) {
        return FNrad(23.45229D - 0.0130125D * t);
    }

    /**
     * For each body it reads 16 PD values in order. It solves Kepler's equation, rotates the
     * orbit-plane position and rate into space, shifts them to the first body's origin, and stores
     * the resulting longitude in planetAngle. The return value is only the last body's angle.
     */
    double calcPlan(double ct) {
        double xa = 0.0D;
        double ya = 0.0D;
        double za = 0.0D;
        double x1 = 0.0D;
        double y1 = 0.0D;
        double z1 = 0.0D;
        double ab = 0.0D;
        double c = 0.0D;
        // Reset on every call so each call starts reading at PD[1].
        this.datacounter = 0;

        // Runs for indices 0 and 2–9, nine passes of 16 reads each, consuming PD[1..144]; writes
        // use the same index into planetAngle.
        for(double i = 0.0D; i < 10.0D; i += 1.0D) {
            // index 1 is skipped
            if(i == 1.0D) {
                i += 1.0D;
            }

            // Mean value m reduced to 0–360° and then converted to radians.
            double m = FNrad(FNmod(FNdeg(this.FNterms(ct))));
            // FNdeg undoes the FNrad inside FNterms, so e is the raw polynomial. For the first
            // body, at t = 0, it is 0.01675.
            double e = FNdeg(this.FNterms(ct));
            // Starting value for the loop below, which applies ea = m + e·sin(ea) exactly four
            // times.
            double ea = m;
            double ang;
            // iterative solution of Kepler's equation
            for(ang = 1.0D; ang < 5.0D; ang += 1.0D) {
                ea = m + Math.sin(ea) * e;
            }

            // The seventh value of the body's block, used as the orbit scale.
            double au = this.ReadData();
            // Rate terms in the orbit plane. After the same three rotations they feed xk and the
            // br correction.
            double e1 = 0.01720209D / (Math.pow(au, 1.5D) * (1.0D - Math.cos(ea) * e));
            double xw = -au * e1 * Math.sin(ea);
            double yw = au * e1 * Math.pow(Math.abs(1.0D - e * e), 0.5D) * Math.cos(ea);
            // Read order matters: these nine values follow au in the body's block.
            double ap = this.FNterms(ct);
            double an = this.FNterms(ct);
            double inclination = this.FNterms(ct);
            double px = xw;
            double py = yw;
            // A zero coordinate or angle is replaced by 1.7E-5 before each polar conversion, here
            // and below.
            if(py == 0.0D) {
                py = 1.7E-5D;
            }

            // Three plane rotations through polar form: by ap in the orbit plane, then by
            // inclination about the x axis (g takes the z part), then by an about the z axis.
            ang = polara(px, py);
            double r = polarr(px, py);
            ang += ap;
            if(ang == 0.0D) {
                ang = 1.7E-5D;
            }

            px = r * Math.cos(ang);
            py = r * Math.sin(ang);
            double d = px;
            px = py;
            py = 0.0D;
            if(py == 0.0D) {
                py = 1.7E-5D;
            }

            ang = polara(px, py);
            r = polarr(px, py);
            ang += inclination;
            if(ang == 0.0D) {
                ang = 1.7E-5D;
            }

            px = r * Math.cos(ang);
            py = r * Math.sin(ang);
            double g = py;
            py = px;
            px = d;
            if(py == 0.0D) {
                py = 1.7E-5D;
            }

            ang = polara(px, py);
            r = polarr(px, py);
            ang += an;
            if(ang < 0.0D) {
                ang += 6.283185D;
            }

            if(ang == 0.0D) {
                ang = 1.7E-5D;
            }

            px = r * Math.cos(ang);
            py = r * Math.sin(ang);
            // The rate vector after all three rotations. Its x and y feed xk for the first body
            // and the xw, yw used for the others.
            double xh = px;
            double yh = py;
            double zh = g;
            if(i == 1.0D) {
                xa = -xh;
                ya = -yh;
                za = -zh;
                ab = 0.0D;
            } else {
                xw = xh + xa;
                yw = yh + ya;
            }

            // Position in the orbit plane from the anomaly ea, which goes through the same three
            // rotations to give xx, yy, zz.
            px = au * (Math.cos(ea) - e);
            py = Math.sin(ea) * au * Math.pow(Math.abs(1.0D - e * e), 0.5D);
            if(py == 0.0D) {
                py = 1.7E-5D;
            }

            ang = polara(px, py);
            r = polarr(px, py);
            ang += ap;
            if(ang == 0.0D) {
                ang = 1.7E-5D;
            }

            px = r * Math.cos(ang);
            py = r * Math.sin(ang);
            d = px;
            px = py;
            py = 0.0D;
            if(py == 0.0D) {
                py = 1.7E-5D;
            }

            ang = polara(px, py);
            r = polarr(px, py);
            ang += inclination;
            if(ang == 0.0D) {
                ang = 1.7E-5D;
            }

            px = r * Math.cos(ang);
            py = r * Math.sin(ang);
            g = py;
            py = px;
            px = d;
            if(py == 0.0D) {
                py = 1.7E-5D;
            }

            ang = polara(px, py);
            r = polarr(px, py);
            ang += an;
            if(ang < 0.0D) {
                ang += 6.283185D;
            }

            if(ang == 0.0D) {
                ang = 1.7E-5D;
            }

            px = r * Math.cos(ang);
            py = r * Math.sin(ang);
            double xx = px;
            double yy = py;
            double zz = g;
            // Planar angular rate: the cross product of position and rate divided by the squared
            // planar radius.
            double xk = (xx * yh - yy * xh) / (xx * xx + yy * yy);
            double br = 0.0D;
            double x2 = xx;
            double y2 = yy;
            double z2 = zz;
            if(y2 == 0.0D) {
                y2 = 1.7E-5D;
            }

            double a2 = polara(x2, y2);
            polarr(x2, y2);
            c = FNdeg(a2) + br;
            if(i == 1.0D && ab == 1.0D) {
                c = FNmod(180.0D + c);
            }

            FNmod(c);
            y2 = z2;
            x2 = r;
            if(y2 == 0.0D) {
                y2 = 1.7E-5D;
            }

            a2 = polara(x2, y2);
            polarr(x2, y2);
            if(a2 > 0.35D) {
                a2 += 6.283185D;
            }

            FNdeg(a2);
            ab = 1.0D;
            // The first body's position is kept, and every later body is measured from it, so the
            // angles become directions seen from that body.
            if(i == 0.0D) {
                x1 = xx;
                y1 = yy;
                z1 = zz;
            } else {
                xx -= x1;
                yy -= y1;
                zz -= z1;
                xk = (xx * yw - yy * xw) / (xx * xx + yy * yy);
            }

            // Adds a correction of 0.0057683 × distance × the angular rate in degrees to the
            // longitude.
            br = 0.0057683D * Math.sqrt(xx * xx + yy * yy + zz * zz) * FNdeg(xk);
            x2 = xx;
            y2 = yy;
            if(y2 == 0.0D) {
                y2 = 1.7E-5D;
            }

            a2 = polara(x2, y2);
            polarr(x2, y2);
            // The first body is turned 180° so its angle points from it to the origin, and FNmod
            // brings it back below 360.
            c = FNdeg(a2) + br;
            if(i == 0.0D && ab == 1.0D) {
                c = FNmod(180.0D + c);
            }

            c = FNmod(c);
            this.planetAngle[(int) i] = c;
        }

        return c;
    }

    double polarr(double x, double y) {
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Full-circle angle from atan, using two π shifts. (-1, 1) gives 135°, (-1, -1) gives 225°,
     * and (1, -1) gives -45° + 180° + 180° = 315°. With x = 0, the division gives ±∞ and atan
     * returns ±90° before the same shifts.
     */
    double polara(double x, double y) {
        double angle = Math.atan(y / x);
        if(angle < 0.0D) {
            angle += 3.141593D;
        }

        if(y < 0.0D) {
            angle += 3.141593D;
        }

        return angle;
    }

    /**
     * Pre-increments, so the first call after a reset returns PD[1]. A read past PD[144] throws
     * ArrayIndexOutOfBoundsException.
     */
    double ReadData() {
        ++this.datacounter;
        return this.PD[this.datacounter];
    }

    /**
     * Consumes three consecutive entries s, s1, s2 and returns s + s1·ct + s2·ct² in radians. At
     * ct = 1 the first block gives 358.4758 + 35999.05 - 0.0002 = 36357.5256°.
     */
    double FNterms(double ct) {
        double s = this.ReadData();
        double s1 = this.ReadData();
        double s2 = this.ReadData();
        return this.FNrad(s1 * ct + s + s2 * ct * ct);
    }

    /**
     * Builds the Moon's longitude from angles polynomial in t, small corrections and a long
     * periodic series, all in degrees except the arcsecond terms, which are divided by 3600.
     */
    double calcLuna(double t) {
        double t2 = t * t;
        // Days from the epoch, so t = 1 gives 36525.
        double da = t * 36525.0D;
        double ln = this.FNmod(259.1833D - 0.05295392D * da + (2.0E-6D * t +
                0.002078D) * t2);
        double ms = this.FNmod(279.6967D + 36000.77D * t + 0.0003025D *
                t2);
        double el = this.FNmod(350.7375D + 445267.1D * t - 0.001436D *
                t2);
        double lp = this.FNmod(334.3296D + 0.1114041D * da + (-1.2E-5D * t +
                0.010325D) * t2);
        double ma = this.FNmod(358.4758D + 35999.05D * t - 0.00015D * t2);
        double ml = this.FNmod(270.4342D + 13.1764D * da + (1.9E-6D * t -
                0.001133D) * t2);
        // Computed in arcseconds and divided by 3600, then added to the final result.
        double nu = (-(17.2327D + 0.01737D * t) * this.FNsin(ln) -
                1.273D * this.FNsin(2.0D * ms)) / 3600.0D;
        this.FNmod(296.1046D + 477198.8D * t + 0.00919167D * t *
                t);
        // The series arguments are differences of the mean angles above, before the small
        // corrections below shift them.
        double sm = ma;
        double mm = ml - lp;
        double ff = ml - ln;
        double w = this.FNsin(51.2D + 20.2D * t);
        double x = this.FNsin(193.4404D - 132.87D * t - 0.0091731D *
                t2) * 14.27D;
        double y = this.FNsin(ln);
        double z = -15.58D * this.FNsin(275.05D + ln - 2.3D * t);
        // The corrections are in arcseconds, hence the division by 3600 before they are added to
        // the degree values.
        ml += (0.84D * w + x + 7.261D * y) / 3600.0D;
        mm += (2.94D * w + x + 9.337D * y) / 3600.0D;
        el += (7.24D * w + x + 7.261D * y) / 3600.0D;
        sm += -6.4D * w / 3600.0D;
        ff += (0.21D * w + x - 88.699D * y - 15.58D * z) /
                3600.0D;
        // l accumulates arcseconds, and the division by 3600 happens only at the last step.
        double l = 22639.55D * this.FNsin(mm) - 4586.47D * this.FNsin
                (mm - 2.0D * el) + 2369.912D * this.FNsin(2.0D * el);
        l += 769.02D * this.FNsin(2.0D * mm) - 668.15D * this.FNsin(sm
        );
        l -= 411.61D * this.FNsin(2.0D * ff) - 211.66D * this.FNsin
                (2.0D * mm - 2.0D * el) - 205.96D * this.FNsin(mm + sm -
                2.0D * el);
        l += 191.95D * this.FNsin(2.0D * el + mm) - 165.15D *
                this.FNsin(sm - 2.0D * el);
        l += 147.69D * this.FNsin(mm - sm) - 125.15D * this.FNsin(el)
                - 109.67D * this.FNsin(mm + sm);
        l -= 55.17D * this.FNsin(2.0D * ff - 2.0D * el) - 45.099D *
                this.FNsin(2.0D * ff + mm);
        l += 39.53D * this.FNsin(mm - 2.0D * ff) - 38.43D * this.FNsin
                (mm - 4.0D * el) + 36.12D * this.FNsin(3.0D * mm);
        l -= 30.77D * this.FNsin(2.0D * mm - 4.0D * el) + 28.48D *
                this.FNsin(mm - sm - 2.0D * el);
        l -= 24.42D * this.FNsin(2.0D * el + sm);
        l += 18.61D * this.FNsin(mm - el) + 18.02D * this.FNsin(sm
                + el) + 14.58D * this.FNsin(mm - sm + 2.0D * el);
        l += 14.39D * this.FNsin(2.0D * mm + 2.0D * el) + 13.9D *
                this.FNsin(4.0D * el) - 13.19D * this.FNsin(3.0D * mm - 2.0D *
                el);
        l += 9.7D * this.FNsin(2.0D * mm - sm) + 9.37D * this.FNsin
                (mm - 2.0D * ff - 2.0D * el) - 8.63D * this.FNsin(2.0D *
                mm + sm - 2.0D * el);
        l -= 8.47D * this.FNsin(mm + el) - 8.096D * this.FNsin(2.0D *
                sm - 2.0D * el) - 7.65D * this.FNsin(2.0D * mm + sm);
        l -= 7.49D * this.FNsin(2.0D * sm) - 7.41D * this.FNsin(2.0D *
                sm + mm - 2.0D * el) - 6.38D * this.FNsin(mm - 2.0D *
                ff + 2.0D * el);
        l -= 5.74D * this.FNsin(2.0D * ff + 2.0D * el) - 4.39D *
                this.FNsin(mm + sm - 4.0D * el) - 3.99D * this.FNsin(2.0D *
                mm + 2.0D * ff);
        l += 3.22D * this.FNsin(mm - 3.0D * el) - 2.92D * this.FNsin
                (mm + sm + 2.0D * el) - 2.74D * this.FNsin(2.0D * mm +
                sm - 4.0D * el);
        l -= 2.49D * this.FNsin(2.0D * mm - sm - 2.0D * el) + 2.58D *
                this.FNsin(mm - 2.0D * sm) + 2.53D * this.FNsin(mm - 2.0D *
                sm - 2.0D * el);
        l -= 2.15D * this.FNsin(2.0D * ff + sm - 2.0D * el) + 1.98D *
                this.FNsin(4.0D * el + mm) + 1.94D * this.FNsin(4.0D * mm);
        l -= 1.88D * this.FNsin(sm - 4.0D * el) + 1.75D * this.FNsin(2.0D *
                mm - el) - 1.44D * this.FNsin(sm - 2.0D * ff + 2.0D *
                el);
        l -= 1.298D * this.FNsin(2.0D * mm - 2.0D * ff) - 1.27D *
                this.FNsin(mm + sm + el) + 1.23D * this.FNsin(2.0D * mm -
                3.0D * el);
        l -= 1.19D * this.FNsin(3.0D * mm - 4.0D * el) + 1.18D *
                this.FNsin(2.0D * mm - sm + 2.0D * el) - 1.17D *
                this.FNsin(2.0D * sm + mm);
        l -= 1.09D * this.FNsin(mm - sm - el) + 1.06D * this.FNsin
                (3.0D * mm + 2.0D * el) - 0.59D * this.FNsin(2.0D * mm +
                el);
        l -= 0.99D * this.FNsin(2.0D * ff + mm + 2.0D * el) - 0.95D *
                this.FNsin(4.0D * mm - 2.0D * el) - 0.57D * this.FNsin(2.0D *
                mm - 6.0D * el);
        l += 0.64D * this.FNsin(mm - 4.0D * el) + 0.56D * this.FNsin
                (sm - el) + 0.76D * this.FNsin(mm - 2.0D * sm + 2.0D *
                el);
        l += 0.58D * this.FNsin(2.0D * ff - el) - 0.55D * this.FNsin
                (3.0D * mm + sm) + 0.68D * this.FNsin(3.0D * mm - sm);
        l = (0.557D * this.FNsin(2.0D * mm + 2.0D * ff - 2.0D *
                el) + l + 0.538D * this.FNsin(2.0D * mm - 2.0D * ff - 2.0D *
                el)) / 3600.0D;
        // ml lies in 0–360 and l and nu move it a few degrees either way, so the sum is brought
        // back into 0–360.
        return (ml + l + nu + 360.0D) % 360.0D;
    }

    // Julian centuries since the epoch JD 2415020.0
    double FNcentury(int jd, double tme) {
        // For jd 2451545 and tme 12: (36525 + 0) / 36525 = 1.0.
        return (jd - 2415020 + (tme / 24.0D - 0.5D)) / 36525.0D;
    }

    /**
     * 13 h 30 m 0 s gives 13.5.
     */
    double FNdec(int h, int m, int s) {
        return h + m / 60.0D + s / 3600.0D;
    }

    // Julian day number of a calendar date
    int jDay(int day, int month, int year) {
        // Counts months from March of year -4800, with month 1-based. Tracing 1 January 2000 gives
        // 2451545.
        int months = (year + 4800) * 12 + month - 3;
        int jd = (int)Math.floor((2.0D * (months - Math.floor(months / 12) * 12.0D) + 7.0D +
                months * 365) / 12.0D);
        jd = jd + day + (int)Math.floor(months / 48) - 32083;
        // Counts above 2299171 get the extra century correction. The 2000 example takes it: +16 -
        // 67 + 38.
        if(jd > 2299171) {
            jd += (int)Math.floor(months / 4800) - (int)Math.floor(months / 1200) + 38;
        }

        return jd;
    }

    void desen() {
        int i;
        for(i = 1; i < 13; ++i) {
        }

        for(i = 1; i < 7; ++i) {
        }

    }

    void setinfoGen() {
    }

    /**
     * Degrees and minutes within a 30° sign, joined by the separators d1 and d2. For 75.5 it
     * returns "15" + d1 + "30" + d2.
     */
    public String inGrMin(double pozPl2, String d1, String d2) {
        double nl;
        if(pozPl2 < 30.0D) {
            nl = pozPl2;
        } else {
            nl = pozPl2 % 30.0D;
        }

        int degrees;
        if(nl < 1.0D) {
            degrees = 0;
        } else {
            degrees = (int)nl;
            nl -= degrees;
        }

        int minutes = (int)Math.round(60.0D * nl);
        // A fraction that rounds up to 60 minutes counts as the next whole degree.
        if(minutes == 60) {
            degrees++;
            minutes = 0;
        }
        // Pads single-digit minutes to two characters.
        String minutesText;
        if(minutes < 10) {
            minutesText = "0" + minutes;
        } else {
            minutesText = "" + minutes;
        }

        return degrees + d1 + minutesText + d2;
    }

    /**
     * Sign number for a longitude: 45 gives 1. Negative angles give negative numbers.
     */
    double imp(double x) {
        return Math.floor(x / 30.0D);
    }

    void CalcChartEvent() {
    }

    /**
     * Keeps the caller's arrays themselves, so later CalcChart runs write into them.
     */
    public void InitChartWindow(double[] planet_Angle, double[] planet_House, int[] house_Angle) {
        this.planetAngle = planet_Angle;
        this.planetHouse = planet_House;
        this.houseAngle = house_Angle;
    }

    /**
     * Strict inequalities, so a touch exactly on an edge misses. A rectangle with x2 < x1, as the
     * reset day cells have, never matches.
     */
    private boolean ButtonHit(float x, float y, float x1, float y1, float
            x2, float y2) {
        return x > x1 && x < x2 && y > y1 && y < y2;
    }

    /**
     * Only these four modes are accepted. Any call still closes an open year field and redraws.
     */
    public void MenuEvent(String mode) {
        if("calendar".equals(mode) || "zodiac".equals(mode) || "help".equals(mode) ||
                "options".equals(mode)) {
            this._Mode = mode;
        }
        // An open year field closes as its own box closes it.
        if(txtNumVisible) {
            txtNumVisible = false;
            if(strYear.length() < 4) { strYear = oldYear; }
        }

        this.invalidate();
    }

	/**
	 * Handles one touch. It first reloads chartData when given, then normalises the coordinates,
	 * acts only on "action_down", and returns "" or a command for the caller: "save_options",
	 * "delete", "save" or "load".
	 */
	public String Event(float X, float Y, String action,String fileData,String chartData)
	{
		String strReturn = "";

		// Replaced on every call, so the next ShowSave or ShowLoad lists the caller's current
		// data.
		loadedCharts = fileData;
		loadedChart = chartData;
		
		if (loadedChart!="") 
		{
			// Overwrites the date, time and place and recomputes the chart before the touch is
			// handled.
			LoadData(loadedChart);
		}
		
		// Converts to fractions of the view. With the view at left 0 and 480 px wide, a touch at
		// 240 gives 0.5.
		X = (X - getLeft()) / width;
		Y = (Y - getTop()) / height;
		clickX = X;
		clickY = Y;
		
		if (action == "action_down")
		{
			//layout variables
			final float H = 91f / 800f;
			final float x1 = 0.14375f;
			final float x2 = x1 + 0.6791667f;
			final float y1 = 0.22625f;
			final float y2 = y1 + 0.15125f;
			final float y3 = 0.535f;
			final float y4 = 0.6975f;
			
			
			// Any tap on the intro opens the menu.
			if (_Mode == "intro") { _Mode = "menu"; }
			else if (_Mode == "help")
			{
				// On the help index, the four rows open date help, chart help or the about page,
				// or go back to the menu.
				if (subMode == "")
				{
					float aboutY = 0.5375f;
					float backY = 0.7f;
					if (X > x1 && X < x2)
					{
						if (Y > y1 && Y < y1 + H) { subMode = "date";  helpPage = 0; }
						else if (Y > y2 && Y < y2 + H) { subMode = "chart"; helpPage = 0; }
						else if (Y > aboutY && Y < aboutY + H) { subMode = "about"; helpPage = 0; }
						else if (Y > backY && Y < backY + H) { _Mode = "menu"; } 
					}
				}
				else if (subMode == "about")   { helpPage = 0; subMode = ""; }
				else
				{
					//next/previous
					if (Y < 0.5625)
					{	
						// A tap on the upper-left goes back one page and anywhere else in the
						// upper part goes forward. Leaving the range returns to the index: with
						// three date pages, going forward from page 2 resets to the index.
						if (X < 0.23958333333333334) 
						{
							helpPage--; if (helpPage < 0) { helpPage = 0; subMode = ""; }
						}
						else
						{
							helpPage++;
							if (subMode == "date")   { if (helpPage >= bmpHelpDate.length)  { helpPage = 0; subMode = ""; } }
							else if (subMode == "chart") { if (helpPage >= bmpHelpChart.length) { helpPage = 0; subMode = ""; } }
						}
					}
				}
			}
			else if (_Mode == "options" && subMode == "")
			{
				// Only reached with subMode empty. Options with a map or zone sub-mode open are
				// handled by the shared zodiac/options branch further down.
				if (subMode == "")
				{
					float backX1 = 0.3125f, backX2 = 0.6666667f, backY = 0.8275f;
					float mapX1 = 0.18333334f, mapX2 = 0.53125f, mapY1 = 0.15125f;
					float zoneX1 = 0.31458333f, zoneX2 = 0.76458335f, zoneY1 = 0.2825f;
					float saveX1 = 0.31458333f, saveX2 = 0.6625f, saveY1 = 0.6825f;
					
					// These tests are independent ifs, so one tap is checked against every button
					// in turn. The daylight bounds are the ones DrawOptions stored.
					if (ButtonHit(X, Y, btnDaylightX1, btnDaylightY1, btnDaylightX2, btnDaylightY2))
					{ if (daylight == 0) { daylight = 1; } else { daylight = 0; } invalidate(); }
					if (X > backX1 && X < backX2 && Y > backY && Y < backY + H) { _Mode = "menu"; }
					if (X > mapX1 && X < mapX2 && Y > mapY1 && Y < mapY1 + H)
					{
						// Snapshot so Cancel on the map can restore the place.
						oldLat = lat; oldLatm = latm; oldLng = lng; oldLngm = lngm;
						subMode = "location_map";
					}
					if (X > zoneX1 && X < zoneX2 && Y > zoneY1 && Y < zoneY1 + H)
					{
						oldTimezone = timezone;
						txtZoneVisible = true;
						subMode = "timezone";
					}
					if (X > saveX1 && X < saveX2 && Y > saveY1 && Y < saveY1 + H)
					{
						// Returned to the caller, and the view goes back to the menu.
						strReturn = "save_options";
						_Mode = "menu";
					}
				}
				else if (subMode == "about")   { helpPage = 0; subMode = ""; }
				else
				{
					if (Y < 0.5625)
					{	
						if (X < 0.23958333333333334) 
						{
							helpPage--; if (helpPage < 0) { helpPage = 0; subMode = ""; }
						}
						else
						{
							helpPage++;
							if (subMode == "date")   { if (helpPage >= bmpHelpDate.length)  { helpPage = 0; subMode = ""; } }
							else if (subMode == "chart") { if (helpPage >= bmpHelpChart.length) { helpPage = 0; subMode = ""; } }
						}
					}
				}
			}
			else if (_Mode == "menu")
			{
				// The four menu rows share x1–x2 and differ only in their top fraction.
				if (X > x1 && X < x2)
				{
					if (Y > y1 && Y < y1 + H) { _Mode = "calendar"; }
					else if (Y > y2 && Y < y2 + H) { _Mode = "zodiac"; }
					else if (Y > y3 && Y < y3 + H) { subMode = ""; _Mode = "options"; }
					else if (Y > y4 && Y < y4 + H) { subMode = ""; _Mode = "help"; }
				}
			}
			else if (_Mode == "delete")
			{
				// Fixed bounds for the delete dialog. Both buttons return to the save list, and OK
				// also reports "delete" to the caller.
				btnCancelX1 = 0.114583333333333f; btnCancelY1 = 0.5125f;   btnCancelX2 = 0.416666666666666f; btnCancelY2 = 0.60375f;
				btnOKX1 = 0.702083333333333f; btnOKY1 = btnCancelY1; btnOKX2 = 0.895833333333333f; btnOKY2 = btnCancelY2;
				
				if      (ButtonHit(X, Y, btnCancelX1, btnCancelY1, btnCancelX2, btnCancelY2)) { _Mode = "save"; invalidate();}
				else if (ButtonHit(X, Y, btnOKX1, btnOKY1, btnOKX2, btnOKY2))
				{
					strReturn = "delete";
					_Mode = "save";
					invalidate();
				}
			}
			else if (_Mode == "save" || _Mode == "load")
			{
				float btnDelX1 = 0.035416666666667f, btnDelY1 = 0.87125f, btnDelX2 = 0.35f, btnDelY2 = 0.96875f;
				btnSaveX1 = 0.69166666666667f; btnSaveY1 = 0.88f; btnSaveX2 = 0.94166666666667f; btnSaveY2 = 0.95125f;
				btnLoadX1 = 0.69166666666667f; btnLoadY1 = 0.88f; btnLoadX2 = 0.94166666666667f; btnLoadY2 = 0.95125f;
				
				if (_Mode == "load")
				{
					btnCancelX1=0.05625f;btnCancelY1=0.88f;btnCancelX2=0.3625f;btnCancelY2=0.9775f;
				}
				else if (_Mode == "save")
				{
					btnCancelX1=0.370833333333333f;btnCancelY1=0.88f;btnCancelX2=0.685416666666667f;btnCancelY2=0.9775f;
				}
				
				if (_Mode == "save") //if save to file
				{
					// The delete button exists only in the save dialog.
					if (ButtonHit(X, Y, btnDelX1, btnDelY1, btnDelX2, btnDelY2)) { if (_Mode == "save") { _Mode = "delete"; } }
				}
				
				
				// menu buttons
				if (ButtonHit(X, Y, btnSaveX1, btnSaveY1, btnSaveX2, btnSaveY2))
				{
					if (_Mode == "save") 
					{
						String[] months = new String[] {"January", "Feburary", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
						if (strName == "")
						{
							 // Default name built from the date. Year 2024, month 0, day 2 gives
							 // "2024, January 2'nd".
							 strName = strYear + ", " + months[month] + " " + day;
							 if (day == 1) { strName = strName+ "'st"; } 
							 else if (day == 2) { strName = strName+ "'nd"; }
							 else if (day == 3) { strName = strName+ "'rd"; } 
							 else {strName = strName+ "'th"; } 
							 
						}
						
						// Returns "save" to the caller and restores the screen that opened the
						// dialog.
						strReturn = _Mode;
						_Mode = last_Mode;
						subMode = last_subMode;
						Save();
					}
				}
				if (ButtonHit(X, Y, btnLoadX1, btnLoadY1, btnLoadX2, btnLoadY2))
				{
					if (_Mode == "load") 
					{
						// Returns "load", restores the previous screen, and lets the caller supply
						// the chosen record.
						strReturn = _Mode;
						_Mode = last_Mode;
						subMode = last_subMode;
						invalidate();
					}
				}
				
				// cancel
				if (ButtonHit(X, Y, btnCancelX1, btnCancelY1, btnCancelX2, btnCancelY2))
				{
					_Mode = last_Mode;
					subMode = last_subMode;
				}
				// keyboard
				else if (_Mode == "save" && ButtonHit(X, Y, btnTxtFileX1, btnTxtFileY1, btnTxtFileX2, btnTxtFileY2))
				{
					// Opens the on-screen keyboard and clears any list selection.
					fileOverwriteIndex = -1;
					subMode = "keys";
				}
				// keys
				else if (_Mode == "save" && ButtonHit(X, Y, btnKeysX1, btnKeysY1, btnKeysX2, btnKeysY2))
				{
					// 10 columns across the full width and 5 rows over the keyboard height. X 0.35
					// with a touch halfway down selects column 3, row 2, which is "F".
					int keyX = (int)Math.floor((X - btnKeysX1) * 10);
					int keyY = (int)Math.floor((Y - btnKeysY1) * 5.0 / (btnKeysY2 - btnKeysY1));
					
					String[][] k = new String[5][];
					String[] l1 = {"1","2","3","4","5","6","7","8","9",""};
					String[] l2 = {"Q","W","E","R","T","Y","U","I","O","P"};
					String[] l3 = {"A","S","D","F","G","H","J","K","L","DEL"};
					String[] l4 = {"SHIFT","Z","X","C","V","B","N","M",",","ENTER"};
					String[] l5 = {"","","@"," "," "," "," ","/",",",""};
					k[0] = l1; k[1] = l2; k[2] = l3; k[3] = l4; k[4] = l5;
					
					// ENTER restores the sub-mode saved when the dialog opened, which closes the
					// keyboard. DEL removes one character, and empty keys append nothing.
					if      (k[keyY][keyX] == "ENTER") { subMode = last_subMode; }
					else if (k[keyY][keyX] == "DEL") { if (strName.length()!=0) strName = strName.substring(0,strName.length()-1); }
					else if (k[keyY][keyX] == "SHIFT") { }
					else { strName += k[keyY][keyX]; }
					
					ShowSave();
				}
				//available file
				else if (Y < 0.76)
				{
					// Rows are hit across the whole width. A tap copies that chart's name into
					// strName and remembers its index.
					for (int i=0;i<filesX1.length;i++)
					{
						if (ButtonHit(X, Y, 0, (float)filesY1[i], 1, (float)filesY2[i]))
						{
							fileOverwriteIndex = i;
							strName = strInfo[i];
							invalidate();
							break;
						}
					}
				}
				
			}
			else if (_Mode == "zodiac" || _Mode == "options")
			{
				// Computed before any field toggles, so a keypad opened by this tap does not count
				// until the next one.
				boolean isLatLong = false;
				
				if (txtLatVisible || txtLatmVisible || txtLngVisible || txtLngmVisible) { isLatLong = true; }
				
				if (subMode == "") 
				{
					// Bounds come from DrawZodiac's bottom and top button rows, stored as
					// fractions.
					if (ButtonHit(X, Y, btnDateX1, btnDateY1, btnDateX2, btnDateY2))
					{
						_Mode = "calendar";
					}
					else if (ButtonHit(X, Y, btn_TimeX1, btn_TimeY1, btn_TimeX2, btn_TimeY2))
					{
						subMode = "time";
						// Snapshot restored if the time panel is cancelled.
						oldHour = hour;
						oldMinute = minute;
					}
					else if (ButtonHit(X, Y, btnLocationX1, btnLocationY1, btnLocationX2, btnLocationY2))
					{
						oldLat = lat; oldLatm = latm; oldLng = lng; oldLngm = lngm;
						subMode = "location";
					}
													
					else if (zodiacMode == "chart" ? ButtonHit(X, Y, btnTextX1, btnTextY1, btnTextX2, btnTextY2) : ButtonHit(X, Y, btnChartX1, btnChartY1, btnChartX2, btnChartY2))
					{
						if (zodiacMode == "chart") { zodiacMode = "text"; }
						else                       { zodiacMode = "chart"; }
					}
					else if (ButtonHit(X, Y, btnLoadX1, btnLoadY1, btnLoadX2, btnLoadY2))
					{
						// Remembered so the dialog can return to this screen.
						last_Mode = _Mode;
						last_subMode = subMode;
						_Mode = "load";
					}
					else if (ButtonHit(X, Y, btnSaveX1, btnSaveY1, btnSaveX2, btnSaveY2))
					{
						last_Mode = _Mode;
						last_subMode = subMode;
						_Mode = "save";
						fileOverwriteIndex = -1;
					}					
				}
				else if (subMode == "time")
				{
					if (subMode == "time")
					{
						// Hours and minutes wrap independently: 59 minutes plus one gives 0
						// without changing the hour. The AM/PM button moves the hour by 12.
						if      (ButtonHit(X, Y, btnTimeX1[0], btnTimeY1[0], btnTimeX2[0], btnTimeY2[0])) { hour=hour+1; if (hour > 23) { hour = 0; } invalidate();}
						else if (ButtonHit(X, Y, btnTimeX1[2], btnTimeY1[2], btnTimeX2[2], btnTimeY2[2])) { hour=hour-1; if (hour < 0) { hour = 23; } invalidate();}
						else if (ButtonHit(X, Y, btnTimeX1[1], btnTimeY1[1], btnTimeX2[1], btnTimeY2[1])) { minute=minute+1; if (minute > 59) { minute = 0; } invalidate();}
						else if (ButtonHit(X, Y, btnTimeX1[3], btnTimeY1[3], btnTimeX2[3], btnTimeY2[3])) { minute=minute-1; if (minute < 0) { minute = 59; } invalidate();}
						else if (ButtonHit(X, Y, btnAmPmX1, btnAmPmY1, btnAmPmX2, btnAmPmY2))             { if (hour<12) { hour=hour+12; } else { hour=hour-12; } }
						
						else if (ButtonHit(X, Y, btnZoneX1, btnZoneY1, btnZoneX2, btnZoneY2))             
						{ if (txtLatmVisible == false) { oldTimezone = timezone; txtZoneVisible = true; subMode = "timezone"; } else { txtZoneVisible = false; } invalidate(); }
						else if (ButtonHit(X, Y, btnDaylightX1, btnDaylightY1, btnDaylightX2, btnDaylightY2))             
						{ if (daylight == 0) { daylight = 1; } else { daylight = 0; } invalidate(); }
						
						else if (ButtonHit(X, Y, btnCancelX1 / _canvas.getWidth(), btnCancelY1 / _canvas.getHeight(), btnCancelX2 / _canvas.getWidth(), btnCancelY2 / _canvas.getHeight()))
						{
							subMode = ""; hour = oldHour; minute = oldMinute; invalidate();
						}
						else if (ButtonHit(X, Y, btnOKX1 / _canvas.getWidth(), btnOKY1 / _canvas.getHeight(), btnOKX2 / _canvas.getWidth(), btnOKY2 / _canvas.getHeight())) 
						{
							subMode = ""; invalidate();
						}
						else if (txtZoneVisible)
						{
							for (int n=0; n<11; n++)
							{
								if (ButtonHit(X, Y, btnNumX1[n] * 1.0f / _canvas.getWidth(), btnNumY1[n] * 1.0f / _canvas.getHeight(), btnNumX2[n] * 1.0f / _canvas.getWidth(), btnNumY2[n] * 1.0f / _canvas.getHeight()))
								{
									if (n==10) { txtZoneVisible = false; invalidate(); break; }
									if (txtNumVisible)
									{
										if (timezone==-100){ timezone = n; }
										else{ if (timezone * 10+n < 12) { timezone = timezone * 10 + n; } else { txtZoneVisible = false; } } 
										if (timezone>1){ txtZoneVisible = false; }
										invalidate();
										break;
									}
								}
							}
						}
					}
				}
				else if (subMode == "timezone" || subMode == "location_map")
				{
					// Map screen: Cancel restores the snapshot and OK returns; any other tap zooms
					// in around the touched point.
					if (ButtonHit(X, Y, btnCancelX1 / _canvas.getWidth(), btnCancelY1 / _canvas.getHeight(), btnCancelX2 / _canvas.getWidth(), btnCancelY2 / _canvas.getHeight()))
					{   
						if      (subMode == "timezone")      { subMode = "time"; timezone = oldTimezone; }
						else if (subMode == "location_map")
						{
							if (_Mode == "options") { subMode = ""; lat = oldLat; latm = oldLatm; lng = oldLng; lngm = oldLngm; }
							else                    { subMode = "location"; lat = oldLat; latm = oldLatm; lng = oldLng; lngm = oldLngm; }
						}
						invalidate();
					}
					else if (ButtonHit(X, Y, btnOKX1 / _canvas.getWidth(), btnOKY1/_canvas.getHeight(), btnOKX2/_canvas.getWidth(), btnOKY2/_canvas.getHeight())) 
					{   
						      if (subMode == "timezone")     { subMode = "time"; }
						else if (subMode == "location_map") { subMode = "location"; }
						invalidate();
					}
					else
					{
						if      (subMode=="timezone") subMode = "timezone_zoom";
						else if (subMode=="location_map") subMode = "location_map_zoom";
						// The map is stretched over the whole view, so a fraction times the map
						// size gives map pixels. On a 2000-px map, a touch at 0.25 gives 500.
						zoomX = (int)(clickX * bmpMap.getWidth());
						zoomY = (int)(clickY * bmpMap.getHeight());
					}
				}
				else if (subMode == "timezone_zoom" || subMode == "location_map_zoom")
				{
					// In the zoom screens OK is moved off the view, so every tap outside Cancel is
					// a pick.
					if      (ButtonHit(X, Y, btnCancelX1 / _canvas.getWidth(), btnCancelY1 / _canvas.getHeight(), btnCancelX2 / _canvas.getWidth(), btnCancelY2 / _canvas.getHeight()))
					{   
						      if (subMode == "timezone_zoom")     { subMode = "time"; timezone = oldTimezone; }
						else if (subMode == "location_map_zoom")  { subMode = "location"; lat = oldLat; latm = oldLatm; lng = oldLng; lngm = oldLngm; }
						invalidate();
					}
					else if (!ButtonHit(X, Y, btnOKX1 / _canvas.getWidth(), btnOKY1/_canvas.getHeight(), btnOKX2/_canvas.getWidth(), btnOKY2/_canvas.getHeight())) 
					{   
						if (subMode == "timezone_zoom") //GMT color picker
						{
							// pairs of (UTC offset, RGB colour on the zone map)
							double[] zones = new double[] { -12, 1.67772150E07, -11, 1.28954280E07
				                 			, -10, 8.42150400E06, -9.5, 6.31612800E06, -9, 4.21075200E06, -8, 8.45388800E06, -7, 8.43878400E06, -6, 8.42137600E06
				                 			, -5, 8.40499200E06, -4, 4.25958400E06, -3.5, 4.25190400E06, -3, 4.24448000E06, -2, 4.22707200E06
				                 			, -1, 4.21068800E06, 0, 0, 1, 64, 2, 128, 3, 196, 3.5, 230, 4, 255
				                 			, 5, 4194304, 4.5, 2621440, 5.5, 9830400, 5.75, 9856000
				                 			, 6, 12845056, 6.5, 15073280
				                 			, 7, 16711680, 8, 16384, 9, 32768, 9.5, 38400, 10, 50176, 10.5, 65312, 11, 16448, 11.5, 20608
				                 			, 12, 16512, 12.75, 16576, 13, 8592 };
							 
							// The zoom shows a canvas-sized window of the map at 1:1 starting at
							// GetZoomX1 and GetZoomY1. With a 480-px canvas and zoomX 500, the
							// window starts at 260, and a touch at 0.5 maps back to pixel 500.
							int X1 = GetZoomX1();
							int Y1 = GetZoomY1();
							 
							int XX = (int)(clickX * _canvas.getWidth() + X1);
							int YY = (int)(clickY * _canvas.getHeight() + Y1);
							
							int col = bmpZones.getPixel(XX, YY);
							// Alpha is dropped before the comparison. The loop keeps the last
							// matching entry, and a colour with no entry leaves timezone
							// unchanged.
							int r = (col >> 16) & 0xFF; 
							int g = (col >> 8) & 0xFF; 
							int b = (col >> 0) & 0xFF;
							
							int COL = (r << 16) + (g << 8) + (b << 0);
							for (int z = 0; z < zones.length/2; z++) { if (COL == zones[z * 2 + 1]) { timezone = zones[z * 2]; } }
							
							// Options return to their main page, while the chart screen returns to
							// the time panel.
							if (_Mode=="options") { subMode = ""; } 
							else				  { subMode = "time"; }
							invalidate();
						}
						else if (subMode == "location_map_zoom") //location picker
						{
							// pairs of (map x position, latitude)
							int[] lats = new int[] { 0    ,
								        -59, 43,  -55, 95,    -50, 145,   -45, 191,
								        -40, 235, -35, 278,   -30, 320,   -25, 361,
								        -20, 400, -15, 440,   -10, 478,  -5, 518,
								        0  , 556, 5  , 595,   10, 634,    15, 674,
								        20 , 715, 25 , 756,   30, 800,    35, 844,
								        40 , 891, 45 , 940,   50, 992,    55, 1048,
								        60 , 1108,65 , 1175,  70, 1247,   75, 1329,
								        80 , 1431,85 };
				
							// Longitude is spread linearly over the map's height from -168 to 192.
							// A touch halfway down gives -168 + 360 × 0.5 = 12.
							int lng1 = -168; //west
							int lng2 = 192;  //east
				
							float XX = clickX * _canvas.getWidth() + GetZoomX1();
							float YY = clickY * _canvas.getHeight() + GetZoomY1();
							float fLat = 0;
							// Even indices are map positions and odd indices are latitudes.
							// Latitude is interpolated between the two surrounding positions, e.g.
							// XX = 575.5 lies halfway between 556 (5) and 595 (10), giving 7.5. A
							// position at or beyond 1431 leaves fLat at 0.
							for (int L = 2; L < lats.length; L+=2) 
							{
								if (XX < lats[L]) { float ratio = (1 - ((XX - lats[L - 2]) / (float)(lats[L] - lats[L - 2]))); fLat = (float)(lats[L - 1]*(ratio) + lats[L + 1]*(1-ratio)); break; }
							}
							float fLng;
							float f=XX / bmpMap.getWidth() / 1.0f;
							float ratioY=(YY / bmpMap.getHeight() / 1.0f);
							fLng = lng1 + (lng2 - lng1) * ratioY;
				
							// Degrees are truncated toward zero, and minutes come from the
							// absolute fraction. A latitude of 7.5 gives lat 7 and latm 30.
							lat = (int)fLat;
							lng = (int)fLng;
							latm = (int)((float)Math.abs(fLat) * 60) % 60;
							lngm = (int)((float)Math.abs(fLng) * 60) % 60;
							if (_Mode=="options") { subMode = ""; } 
							else				  { subMode = "location"; }
							invalidate();
						}
					}
					else
					{
						if      (subMode=="timezone_zoom") subMode = "time";
						else if (subMode=="location_map_zoom") subMode = "location";
						invalidate();
					}
				}
				else if (subMode == "location")
				{
					// The map, Cancel and OK tests below use pixel bounds from DrawZodiac's
					// location panel.
					if (ButtonHit(X, Y, btnMapX1 / _canvas.getWidth(), btnMapY1/_canvas.getHeight(), btnMapX2/_canvas.getWidth(), btnMapY2/_canvas.getHeight())) 
					{ 
						subMode = "location_map";
						oldLat = lat; oldLatm = latm; oldLng = lng; oldLngm = lngm;
						invalidate();
					}
					if (ButtonHit(X, Y, btnCancelX1 / _canvas.getWidth(), btnCancelY1 / _canvas.getHeight(), btnCancelX2 / _canvas.getWidth(), btnCancelY2 / _canvas.getHeight()))
					{   
						txtLatVisible = false;
						subMode = ""; 
						lat = oldLat; latm = oldLatm; lng = oldLng; lngm = oldLngm; 
						invalidate();
					}
					else if (ButtonHit(X, Y, btnOKX1 / _canvas.getWidth(), btnOKY1 / _canvas.getHeight(), btnOKX2 / _canvas.getWidth(), btnOKY2 / _canvas.getHeight())) 
					{   
						txtLatVisible = false;
						subMode = ""; 
						invalidate();
					}
					else if (ButtonHit(X, Y, btnEWX1 / _canvas.getWidth(), btnEWY1 / _canvas.getHeight(), btnEWX2 / _canvas.getWidth(), btnEWY2 / _canvas.getHeight())) 
					{   
						// Flipping the sign switches East and West, and the same applies to North
						// and South for lat below.
						lng = -lng; 
						invalidate();
					}
					else if (ButtonHit(X, Y, btnNSX1 / _canvas.getWidth(), btnNSY1 / _canvas.getHeight(), btnNSX2 / _canvas.getWidth(), btnNSY2 / _canvas.getHeight())) 
					{ 
						lat = -lat; 
						invalidate();
					}
					else if (isLatLong==false && ButtonHit(X, Y, latX1 / _canvas.getWidth(), latY1 / _canvas.getHeight(), latX2 / _canvas.getWidth(), latY2 / _canvas.getHeight())) 
					{   
						// Opening a field sets its value to -1, meaning no digit yet. A second tap
						// on the field closes its keypad.
						if (txtLatVisible == false) { txtLatVisible = true; lat = -1;}
						else                        { txtLatVisible = false; }
						invalidate();
					}
					else if (isLatLong==false && ButtonHit(X, Y, latmX1 / _canvas.getWidth(), latmY1 / _canvas.getHeight(), latmX2 / _canvas.getWidth(), latmY2 / _canvas.getHeight())) 
					{
						if (txtLatmVisible == false) { txtLatmVisible = true; latm = -1; }
						else                         { txtLatmVisible = false; }
						invalidate();
					}
					else if (isLatLong==false && ButtonHit(X, Y, lngX1 / _canvas.getWidth(), lngY1 / _canvas.getHeight(), lngX2 / _canvas.getWidth(), lngY2 / _canvas.getHeight())) 
					{
						if (txtLngVisible == false) { keyPresses=0; txtLngVisible = true; lng = -1; }
						else                        { txtLngVisible = false; }
						invalidate();
					}
					else if (isLatLong==false && ButtonHit(X, Y, lngmX1 / _canvas.getWidth(), lngmY1 / _canvas.getHeight(), lngmX2 / _canvas.getWidth(), lngmY2 / _canvas.getHeight())) 
					{
						if (txtLngmVisible == false) { txtLngmVisible = true; lngm = -1; }
						else                         { txtLngmVisible = false; }
						invalidate();
					}
					else if (txtNumVisible == true || isLatLong == true)
					{
						for (int n=0; n<11; n++)
						{
							if (ButtonHit(X, Y, btnNumX1[n] * 1.0f / _canvas.getWidth(), btnNumY1[n] * 1.0f / _canvas.getHeight(), btnNumX2[n] * 1.0f / _canvas.getWidth(), btnNumY2[n] * 1.0f / _canvas.getHeight()))
							{
								// DEL closes every lat/lng keypad and leaves the values as they
								// are.
								if (n==10) { txtLatVisible = false; txtLngVisible = false; txtLatmVisible = false; txtLngmVisible = false; invalidate(); break; }
								if (txtNumVisible)
								{
									strYear = strYear+ n;
									if (strYear.length() >= 4) { txtNumVisible = false; }
									invalidate();
									break;
								}
								else if (isLatLong)
								{
									if (txtLatVisible) 
									{
										// Two-digit fields: the first digit replaces the -1 and
										// the second appends and closes the keypad, so typing 5
										// then 0 gives 50.
										if (lat==-1) { lat=n; } 
										else         { lat=lat * 10 + n; txtLatVisible = false; }
										invalidate();
										break;
									}
									else if (txtLngVisible)
									{
										// Longitude takes three digits: 0, 7, 7 gives 0, then 7,
										// then 77 and closes.
										keyPresses++;
										if      (keyPresses==1) { lng=n; }
										else if (keyPresses==2) { lng = lng * 10 + n; }
										else                    { lng = lng * 10 + n; txtLngVisible = false; } 
										invalidate();
										break;
									}
									else if (txtLatmVisible) 
									{
										if (latm==-1) { latm=n; } 
										else          { latm = latm * 10 + n; txtLatmVisible = false; }
										invalidate();
										break;   
									}
									else if (txtLngmVisible)
									{
										if (lngm==-1) { lngm=n; }
										else          { lngm = lngm * 10 + n; txtLngmVisible = false; }
										invalidate();
										break;
									}
								}
							}
						}
					}
				}
				else
				{
					// Any other sub-mode sends the view to the calendar.
					_Mode = "calendar";
				}
			}
			else if (_Mode == "calendar")
			{
				if (ButtonHit(X, Y, txtYearX1, txtYearY1, txtYearX2, txtYearY2))
				{
					// Opening the year field clears it. The field closes by itself after 4 digits;
					// closed with fewer, it takes back the year it had.
					if (txtNumVisible == false) { txtNumVisible = true; oldYear = strYear; strYear = ""; }
					else                        { txtNumVisible = false; if (strYear.length() < 4) { strYear = oldYear; } }
					invalidate();
				}
				else if (txtNumVisible == true)
				{
					// Each digit appends to strYear. Reaching four characters closes the keypad,
					// and DrawCalendar then clamps the year.
					for (int n=0; n<10; n++)
					{
						if (ButtonHit(X, Y, btnNumX1[n] * 1.0f / _canvas.getWidth(), btnNumY1[n] * 1.0f / _canvas.getHeight(), btnNumX2[n] * 1.0f / _canvas.getWidth(), btnNumY2[n] * 1.0f / _canvas.getHeight()))
						{
							strYear = strYear+ n;
							if (strYear.length() >= 4) { txtNumVisible = false; }
							invalidate();
							break;
						}
					}
				}
				else if (ButtonHit(X, Y, btnPrevX1, btnPrevY1, btnPrevX2, btnPrevY2))
				{
					// Stops at January of minYear. Going back from January 2024 gives December
					// 2023, and every move resets the day to 1.
					if (Integer.parseInt(strYear) > minYear || month > 0) { month--; }
					if (month < 0) { month = 11; if (Integer.parseInt(strYear) > minYear) { strYear = ""+(Integer.parseInt(strYear) - 1); } }
					day = 1;
					invalidate();
				}
				else if (ButtonHit(X, Y, btnNextX1, btnNextY1, btnNextX2, btnNextY2))
				{
					// Mirror of the previous arrow, stopping at December of maxYear.
					if (Integer.parseInt(strYear) < maxYear || month < 11) { month++; }
					if (month >= 12) { month = 0; if (Integer.parseInt(strYear) < maxYear) { strYear = ""+(Integer.parseInt(strYear) + 1); } }
					day = 1;
					invalidate();
				}
				else
				{
					// month + 1 because CalcChart expects a 1-based month. Coordinates go in as
					// magnitudes, with eastwest 1 for lng ≤ 0 and northsouth 1 for lat < 0.
					boolean cellClick = false;
					Calendar cal = Calendar.getInstance();
					cal.set(Integer.parseInt(strYear), month, 1);
					
					for (int d=0; d<cal.getActualMaximum(Calendar.DAY_OF_MONTH); d++)
					{
						if (ButtonHit(X, Y, btnDayX1[d], btnDayY1[d], btnDayX2[d], btnDayY2[d]))
						{
							if (d <= cal.getActualMaximum(Calendar.DAY_OF_MONTH)-1)
							{
								day = d+1;
								
								int eastwest = 1; if (lng > 0) { eastwest = 0; }
								int northsouth = 0; if (lat < 0) { northsouth = 1; }
								CalcRetroChart(_canvas,Integer.parseInt(strYear), month+1, day, hour, minute, Math.abs(lat), latm, northsouth, Math.abs(lng), lngm, eastwest, timezone, daylight);
								setinfoGen();
								_Mode = "zodiac";
								cellClick = true;
								break;
							}
						}
					}
							
					if (txtYearActive == false && Y > txtYearY1 && Y < txtYearY2 && X > txtYearX1 && X < txtYearX2)
					{
						strYear = "";
						invalidate();
					}
					
					// A tap that is not on a day, the year box, the keypad or an arrow also opens
					// the chart for the currently selected day.
					if (cellClick==false)
					{
						int eastwest = 1; if (lng > 0) { eastwest = 0; }
						int northsouth = 0;  if (lat < 0) { northsouth = 1; }
						CalcRetroChart(_canvas,Integer.parseInt(strYear), month+1, day, hour, minute, Math.abs(lat), latm, northsouth, Math.abs(lng), lngm, eastwest, timezone, daylight);
						setinfoGen();
						_Mode = "zodiac";
					}
				}
			}
		}
    	// Every path ends here, so branches without their own invalidate still redraw.
    	invalidate();
		return strReturn;
	}

	/**
	 * Updates the chart list shown by the save and load screens.
	 */
	public void Refresh(String fileData)
	{		
		loadedCharts = fileData;
		invalidate(); //refresh
	}

	/**
	 * Parses the record, recomputes the chart and redraws.
	 */
	public void RefreshInfo(String chartInfo) //view refresh call
	{
		loadedChart = chartInfo;
		LoadData(chartInfo);
		
		invalidate();
	}

	/**
	 * Applies the option fields and recomputes the chart with the current date.
	 */
	public void RefreshOptions(String chartInfo)
	{
		LoadOptions(chartInfo);
		
		invalidate(); //refresh
	}

	public void Refresh()
	{
		invalidate(); //refresh
	}

    /**
     * Flags each body 2–9 as retrograde by stepping the date forward one day at a time until its
     * angle differs from the start, up to 100 days, and then recomputes the start date.
     */
    public void CalcRetroChart(Canvas canvas, int year, int month, int day, int hour, int minute, int latgr, int latmin, int latem, int longgr, int longmin, int longem, double zone, double daylight) 
	{
		boolean[] done = new boolean[10];
		double[] oldAngle = new double[10];

    	int day2;
    	int p;
    	
		//angles at the start date
		CalcChart(canvas, year, month, day, hour, minute, latgr, latmin, latem, longgr, longmin, longem, zone, daylight);
		for(p=0;p<10;p++) 
		{
			done[p] = false;
			oldAngle[p] = planetAngle[p];
		}
		
		// The first pass, day2 = 0, repeats the start date, so nothing is decided before day2 = 1.
		// A body at 100.20° that reads 100.05° the next day is flagged retrograde.
		for(day2=0;day2<100;day2++) //in case one of them is retro for the yr stop at 100
		{      
			//stays true unless some planet has not moved yet
			boolean loop = true;

			// day + day2 may pass the month's end. jDay adds days linearly, so 31 January plus 3
			// is 3 February.
			CalcChart(canvas, year, month, day + day2, hour, minute, latgr, latmin, latem, longgr, longmin, longem, zone, daylight);

			// Each body is compared only with its start angle and is decided by its first change.
			for(p=2;p<10;p++) //only check planets that have retro
			{
				if(!done[p])
				{
					//moved forward: direct
					if(oldAngle[p] < planetAngle[p])
					{
						done[p] = true;
						retro[p] = false;
					}
					
					//moved backward: retrograde
					else if (oldAngle[p] > planetAngle[p])
					{
						done[p] = true;
						retro[p] = true;
					}					
					else
						loop = false;
				}
			}
			if(loop == true) //every planet has been decided, stop searching
				day2 = 100;
		}
		
		// The loop leaves the arrays holding a later date's values, so this restores the start
		// date that the drawing code expects.
		CalcChart(canvas, year, month, day, hour, minute, latgr, latmin, latem, longgr, longmin, longem, zone, daylight);

		invalidate(); //refresh
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// Stored first because Draw and its helpers use the field rather than a parameter.
		_canvas = canvas;
		Draw();
		
		super.onDraw(canvas);
	}

    public void Draw() 
    {
    	Canvas canvas = _canvas;
    	
    	Paint paint = new Paint();
       	paint.setARGB(255,136,0,0);
    	paint.setStyle(Paint.Style.FILL);
    	paint.setAntiAlias(true);
    	
    	paint.setTextSize(20);
    
    	if(_Mode == "intro")
    	{
     		DrawIntro(canvas);
     	}
     	
    	else if(_Mode == "menu")
    	{
     		DrawMenu(canvas); 		
    	}

     	else if(_Mode == "help")
    	{
    		ShowHelp();
     	}

      	else if(_Mode == "save")
    	{
    		ShowSave();
     	}

    	else if(_Mode == "delete")
    	{
    		ShowSave();
    		ShowDelete();
     	}
    	
    	else if(_Mode == "load")
    	{
    		ShowLoad();
     	}
    	
		//zodiac chart and submode showing a windows
		else if(_Mode == "zodiac" || (_Mode == "options" && (subMode == "location_map" || subMode == "location_map_zoom" || subMode == "timezone" || subMode == "timezone_zoom")))
    	{
			// The chart is recomputed on every frame before drawing, which takes up to 102
			// CalcChart passes through CalcRetroChart.
			Calendar cal = Calendar.getInstance();
			int year = Integer.parseInt(strYear);
			int isWest = 1;
			int isNorth = 0;
			if(lng > 0) { isWest = 0; }
			if(lat < 0) { isNorth = 1; }
			CalcRetroChart(_canvas, year, month + 1, day, hour, minute, Math.abs(lat), latm, isNorth, Math.abs(lng), lngm, isWest, timezone, daylight);

     		setinfoGen(); //standard text at bottom
     		DrawBack(canvas);
     		
     		DrawZodiac(canvas); 
     	}
     	else if(_Mode == "calendar")
    	{
     		DrawBack(canvas);
            DrawCalendar(canvas); //show template 
    	}

     	else if(_Mode == "options")
    	{
     		DrawBack(canvas);
    		DrawOptions(canvas); //show only the template and whatever corresponds to it
     	}       
     	
     	
     	else if(_Mode == "zodiac")
    	{
     		DrawBack(canvas);
            DrawHelp(canvas);
     	}
    }

    @Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) 
	{
		// Event divides by these values, so touches are normalised against the last laid-out size.
		width = w;
		height = h;
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Stores the bitmaps without copying. The parameter order must match the Initalize call
	 * exactly, because each argument lands in the field at its position.
	 */
	public void AddBmps(Bitmap bmp_back, Bitmap bmp_signs, Bitmap bmp_planets, Bitmap bmp_intro, Bitmap bmp_menu, Bitmap bmp_options, Bitmap bmp_phases, Bitmap bmp_numpadYear, Bitmap bmp_numpad, Bitmap bmp_keys, Bitmap bmp_prev,  Bitmap bmp_next,   Bitmap bmp_plus, Bitmap bmp_minus, Bitmap bmp_am, Bitmap bmp_pm, Bitmap bmp_e, Bitmap bmp_w, Bitmap bmp_n, Bitmap bmp_s, Bitmap bmp_text, Bitmap bmp_chart, Bitmap bmp_date, Bitmap bmp_time, Bitmap bmp_zone, Bitmap bmp_location, Bitmap bmp_ok, Bitmap bmp_cancel, Bitmap bmp_load, Bitmap bmp_save, Bitmap bmp_map, Bitmap bmp_zones, Bitmap bmp_btnMap, Bitmap bmp_daylightoff, Bitmap bmp_daylighton, Bitmap bmp_help, Bitmap bmp_about,   Bitmap[]bmp_help_dates,  Bitmap[]bmp_help_chart, Bitmap[]bmp_help_zodiac, Bitmap bmp_WndSave, Bitmap bmp_WndSaveDel, Bitmap bmp_WndDelete, Bitmap bmp_btnDel)
	{
		bmpBack = bmp_back;
		bmpSigns = bmp_signs;
		bmpPlanets = bmp_planets;
		bmpIntro = bmp_intro;
		bmpMenu = bmp_menu;
		bmpOptions = bmp_options;
		bmpPhases = bmp_phases;
		bmpNumpadYear = bmp_numpadYear;
		bmpNumpad = bmp_numpad;
		bmpKeys = bmp_keys;
		bmpPrev = bmp_prev;
		bmpNext = bmp_next;
		bmpPlus = bmp_plus;
		bmpMinus = bmp_minus;
		bmpAM = bmp_am;
		bmpPM = bmp_pm;
		bmpE = bmp_e;
		bmpW = bmp_w;
		bmpN  = bmp_n;
		bmpS = bmp_s;
		bmpText = bmp_text;
		bmpChart = bmp_chart;
		bmpDate = bmp_date;
		bmpTime = bmp_time;
		bmpZone = bmp_zone;
		bmpLocation = bmp_location;
		bmpOK = bmp_ok;
		bmpCancel = bmp_cancel;
		bmpLoad = bmp_load;
		bmpSave = bmp_save;
		bmpMap = bmp_map;
		bmpZones = bmp_zones;
		bmpBtnMap = bmp_btnMap;
		bmpHelp = bmp_help;
		bmpAbout = bmp_about;
		bmpHelpDate = bmp_help_dates;
		bmpHelpChart = bmp_help_chart;
		bmpHelpZodiac = bmp_help_zodiac;
		bmpDaylightOff = bmp_daylightoff;
		bmpDaylightOn = bmp_daylighton;
		bmpWndSave = bmp_WndSave;
		bmpWndSaveDel = bmp_WndSaveDel;
		bmpWndDelete = bmp_WndDelete;
		bmpBtnDelete = bmp_btnDel;
	}

	/**
	 * Stretches the whole intro image to the canvas.
	 */
	private void DrawIntro(Canvas canvas) 
	{
    	Rect sRectangle = new Rect(0,0,bmpIntro.getWidth(), bmpIntro.getHeight());
    	Rect dest = new Rect(0,0, canvas.getWidth(),canvas.getHeight());
    	canvas.drawBitmap(bmpIntro, sRectangle, dest, null);
	}

	/**
	 * Takes the 480×800 region of the menu image. Event's menu fractions assume that layout.
	 */
	private void DrawMenu(Canvas canvas)
	{
		Rect sRectangle = new Rect(0,0,480,800);
		sRectangle.left = 0;
		sRectangle.top = 0;
		sRectangle.right = 480;
		sRectangle.bottom = 800;
    	Rect dest = new Rect(0,0, width,height);
    	canvas.drawBitmap(bmpMenu, sRectangle, dest, null);
	}

	private void DrawCalendar(Canvas canvas) 
	{
		int marg = 5;
		Calendar cal = Calendar.getInstance();
        
		// Clamps only a complete four-digit year. For example, 1850 becomes 1900.
		if(strYear.length() == 4)
		{
			if(Integer.parseInt(strYear) < minYear)
				strYear = "" + minYear;
			else if(Integer.parseInt(strYear) > maxYear)
				strYear = "" + maxYear;
		}
        // The month grid is drawn only once four digits are present, so while the year is being
        // typed only the box shows.
        if(strYear.length() > 3)
        {
            int year = cal.get(Calendar.YEAR);
            year = Integer.parseInt(strYear);
            
        	DrawMonth(canvas, marg, marg, canvas.getWidth() - marg, canvas.getWidth() - marg*2, year,  month);
        }
        
        
        // DrawBox
 
        int size = 20;
        int w = size * 5;
        
        // The year box sits at the bottom centre: on a 480×800 canvas it spans x 215–265 and y
        // 760–790.
        DrawTextBox(canvas, "year", strYear, canvas.getWidth() / 2 - w / 4, canvas.getHeight() - size * 2, (canvas.getWidth() / 2) + w / 4,  canvas.getHeight() - size / 2, size);
	}

	/**
	 * Draws the month grid, marks each day with the Moon's sign or the time it changes sign, and
	 * records day cell bounds. It calls CalcChart for every day, so the chart arrays end up
	 * holding the last day's values.
	 */
	private void DrawMonth(Canvas canvas, int x1, int y1, int x2, int y2, int year, int month)
	{
		Calendar cal = Calendar.getInstance();
		
		String[] months = new String[12];
	    months[0] = "January";
	    months[1] = "Feburary";
	    months[2] = "March";
	    months[3] = "April";
	    months[4] = "May";
	    months[5] = "June";
	    months[6] = "July";
	    months[7] = "August";
	    months[8] = "September";
	    months[9] = "October";
	    months[10] = "November";
	    months[11] = "December";
     	    
	    String[] days = new String[7];
	    days[0] = "Sun";
	    days[1] = "Mon";
	    days[2] = "Tue";
	    days[3] = "Wed";
	    days[4] = "Thu";
	    days[5] = "Fri";
	    days[6] = "Sat";
	    
	    // The header takes 13% of the height, weekday names fill up to 20%, and the remaining
	    // height is split into rows of h3. A 465-px-high grid gives rows of 62.31 px.
	    float h1 = (y2 - y1)*(float).13;
	    float h2 = (y2 - y1)*(float).2; 


	    float h3 = ((((float)(y2 - y1)) - h2 - h1) / (float)5);
	    
	    float w1 = (x2 - x1) / 7;

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setARGB(255,0,0,0);
        
        canvas.drawRect(x1, y1, x2, y2, paint); //border
        canvas.drawLine(x1, y1 + h1, x2, y1 + h1, paint); //month line
        canvas.drawLine(x1, y1 + h2, x2, y1 + h2, paint); //days of month line
        
        float x = x1 + w1;
        float y = y1 + h2;
        
        float[]fH = new float[7];
        float[]fW = new float[8];

        for(int i = 0; i < 6; i++) //always 6 lines
        {
        	canvas.drawLine(x1, y, x2, y, paint);
        	
        	// Row edges are stored as fractions of the canvas for the day hit tests.
        	fH[i] = (y * 1f) / canvas.getHeight();
        	
        	y += h3;
        }
        
    	fH[6] = (y * 1f) / canvas.getHeight();
        
      	// The eight column edges are also stored as fractions, one more than the number of
      	// columns.
      	fW[0] = (1f * (((x2 - x1) * 0) / 7 + x1)) / canvas.getWidth();
        
        for(int i = 1; i < 8; i++) //always 7 sections
        {
        	float f = ((x2 - x1) * i) / 7 + x1;
        	fW[ i] = (f * 1f) / canvas.getWidth();
        	
        	if(i < 7)
        		canvas.drawLine( f, y1 + h1, f, y2, paint);
        }
       
        //draw text(s)
        
        int size = 20;

        paint.setTextSize(20);

        String mnth = months[month] + ", " + year;
        canvas.drawText(mnth, (x1 + x2 - mnth.length() * size / 2) / 2, y1 + 5 + size, paint);
    	
        size = 15;

        for(int i=0; i<7; i++)
    	{
        	float xPos = (((x2 - x1) * i)) / 7 + x1 ;
    		paint.setTextSize(size);
    		String strDay = (String)days[i];
    		
    		canvas.drawText(strDay,  xPos + (x1 + w1 / 2) - (size * 3 / 2), y1 + h1 + size, paint);
    	}

        DrawPrevNext(canvas, y1 + 2);
        
        int Y = 0;
        int row = 0;
	    // Resets all 31 cells to an impossible rectangle so days missing from this month cannot be
	    // hit.
	    for (int i=1;i<=31;i++)
	    {
	    	btnDayX1[i - 1] = 0;
	    	btnDayY1[i - 1] = 0;
	    	btnDayX2[i - 1] = -1;
	    	btnDayY2[i - 1] = -1;
	    }
        
        // The bound is re-evaluated on each pass. After the first cal.set it is the shown month's
        // length.
        for (int i=1;i<=cal.getActualMaximum(Calendar.DATE);i++)
        {
     	   cal.set(year,month,i);
     	   
     	   // Column 0 is Sunday, matching the order of the header names.
     	   int col = cal.get(Calendar.DAY_OF_WEEK)-1;
  	    	size = 15;

  	    	paint.setTextSize(size);
     	   
    	   // Only six rows have bounds; a day in a seventh row would get none.
    	   if(row + 1 <= 6)
    	   {
    		   btnDayX1[i - 1] = fW[col];
    		   btnDayY1[i - 1] = fH[row];
    		   btnDayX2[i - 1] = fW[col + 1];
    		   btnDayY2[i - 1] = fH[row + 1];
    	   }
    	   
     	   int txtX = (x2 - x1) * col / 7 + x1 + 5;
     	   float txtY = y1 + Y + h2 + size;
     	   
     	   
     	   canvas.drawText("" + i, txtX, txtY, paint);
     	   
     	   //get moon sign for start and end to determine time it last
   	   	   int isWest = 1;
	   	   int isNorth = 0;
	   	  
	       if(lng > 0) { isWest = 0; }
	       if(lat < 0) { isNorth = 1; }
      
     	   // Moon positions at 00:00 of this day and the next. Each call reruns CalcChart, so the
     	   // calendar costs two passes per day, plus up to ten more when the sign changes.
     	   double moon1 = getMoonSign(0, 0, year, i, isNorth, isWest);
     	   double moon2 = getMoonSign(0, 0, year, i + 1, isNorth, isWest);	 
     	   
        	// Compares sign numbers. 720 keeps the value positive before the division. For moon1
        	// 58 and moon2 71: 778/30 = 25 gives sign 1, and 791/30 = 26 gives sign 2, so the sign
        	// changes.
        	if((int)((720 + moon1) / 30) % 12 != (int)((720 + moon2) / 30) % 12)
     	   {
     		   //fraction of the sign covered at the start of each day
     		   double f1 = moon1 / 30 - Math.floor(moon1 / 30);
     		   // Adding 1 counts the fraction into the next sign. Then 1440 × (1 - 0.9333) /
     		   // (1.3667 - 0.9333) ≈ 221 minutes, which is 3:41.
     		   double f2 = moon2 / 30 - Math.floor(moon2 / 30) + 1;
     		   
     		   int time = (int)(24 * 60 * (1 - f1) / (f2 - f1));
     		   int hour = time / 60;
     		   int mins = time % 60;
     		   int M = 0;
     		   int H = 0;
     		   int MM = 0;
     		   
     		   //refine the time around the estimate
     		   for(M = -5; M<5; M++)
     		   {
     			   // Tries minutes from 5 before the estimate to 4 after, stopping at the first
     			   // time whose sign differs from midnight's. If none differs, the last time tried
     			   // is shown, and carries are clamped to 0:00 or 23:59.
     			   H = hour;
     			   MM = M + mins;
     			   
     			   if(MM < 0)
     			   {
     				   MM += 60;
     				   H--;
     				   if(H < 0)
     				   {
     					   H = 0;
     					   MM = 0;
     				   }
     			   }
     			   if(MM > 59)
     			   {
     				   MM -= 60;
     				   H++;
     				   if(H >= 24)
     				   {
     					   H = 23;
     					   MM = 59;
     				   }
     			   }
     			   
     			   moon2 = getMoonSign(H, MM, year, i, isNorth, isWest);	 
     			   
     			  if(imp(moon1) != imp(moon2))
     				  break; 
     		   }
     		   
     		   	size = 7;

     	    	paint.setTextSize(size);
     		   
     			int ang = (int)imp(planetAngle[1]);
    			
     			// 12-hour form: H = 15 gives "3" and H = 0 gives "12".
     			String strHour = "" + H % 12;
     			if(H % 12 == 0)
     				strHour = "12";
      			String strTime = strHour + ":" + FomatMinutes(MM);
     			String ampm;
     			if(H < 12)
     				ampm = " AM";
     			else
     				ampm = " PM";

      			canvas.drawText(strTime + ampm, txtX, y1 + Y + h2 + size + 20, paint);
     	   }
     	   else
     	   {
     		 	size = 7;

     	    	paint.setTextSize(size);

     			// The last CalcChart in this pass was for the next midnight. With no change during
     			// the day, that sign equals this day's sign.
     			int ang = (int)imp(planetAngle[1]);
     			
     			if(ang < 0)
     				ang = 12 + ang;
     			else if (ang > 11)
     				ang = 11;
     			
     			canvas.drawText(numeZodii[ang], txtX, y1 + Y + h2 + size + 20, paint);
     	   }

     	   // Saturday ends the row, so the next day starts a new row lower down.
     	   if(col == 6) //last column of the week, go to the next row
     	   {
     		   row++;
     		   Y = (int)(Y + (h3 + 1));
     	   }

        }
        
       paint.setTextSize(12);
       paint.setAntiAlias(true); 
     
	   // Text below the grid, with offsets scaled by canvas height / 800.
	   int yy2 = y2 + 50;
	   int X1 = 50;
	   canvas.drawText("This calendar is a quick reference,", X1, (float)(yy2 - (canvas.getHeight() * 20) / 800.0), paint);
	   canvas.drawText("to show you where the moon is and", X1, (float)(yy2 + (canvas.getHeight() * 0) / 800.0), paint);
	   canvas.drawText("what time it changes to the next sign.", X1, (float)(yy2 + (canvas.getHeight() * 20) / 800.0), paint);
	    

	    canvas.drawText("Current location is:", X1, (float)(yy2 + (canvas.getHeight() * 60) / 800.0), paint);
	    String strEW = "";
	    // The label comes from the sign of the timezone, and its magnitude is drawn separately.
	    if(timezone < 0)
	    	strEW = " West";
	    else if (timezone == 0)
	    	strEW = "";
	    else
	    	strEW = " East";
	    canvas.drawText("Time Zone: " + Math.abs(timezone) + strEW, X1, (float)(yy2 + (canvas.getHeight() * 120) / 800.0), paint);

	    String isWest = " West";
	    String isNorth = " North";
	    if(lng > 0) { isWest = " East"; }
	    if(lat < 0) { isNorth = " South"; }
	    canvas.drawText("Longitude:" + Math.abs(lng) + "°" + lngm + "′" + isWest, X1, (float)(yy2 + (canvas.getHeight() * 80) / 800.0), paint);
	    canvas.drawText("Latititude:" + Math.abs(lat) + "°" + latm + "′" + isNorth, X1, (float)(yy2 + (canvas.getHeight() * 100) / 800.0), paint);
	  
	    canvas.drawText("Please click a day to view full chart:", X1, (float)(yy2 + (canvas.getHeight() * 150) / 800.0), paint);
	}

	/**
	 * Uses the month field together with the given day. It overwrites all chart arrays and returns
	 * only the Moon's longitude.
	 */
	private double getMoonSign(int hour, int minute, int year, int day, int isNorth, int isWest)
	{
		CalcChart(_canvas, year, month + 1, day, hour, minute, Math.abs(lat), latm, isNorth, Math.abs(lng), lngm, isWest, timezone, daylight);
	    return planetAngle[1];		//moon angle
	}

	private void DrawPrevNext(Canvas canvas, int y) {
    	float	x1;
    	float	x2;
    	float	y1;
    	float	y2;
    	
    	Rect sRectangle = new Rect(0, 0, bmpPrev.getWidth(), bmpPrev.getHeight());
    	sRectangle.left = 0;
    	sRectangle.top = 0;
    	sRectangle.right = bmpPrev.getWidth();
    	sRectangle.bottom = bmpPrev.getHeight();
    	
    	// Icon sizes are scaled from the 480×800 design and then made 1.5 times taller. A 40×30
    	// bitmap on a 480×800 canvas becomes a 60×45 icon.
    	float W = canvas.getWidth() * bmpPrev.getWidth() / (float)480;
    	float WW = 5*W;
    	float H = canvas.getHeight() * bmpPrev.getHeight() / (float)800;
    	H = (H * (float)1.5);
    	float HO = H/20;
		
		x1 = 0;
		
		y1 = (int)(y + HO);
		
		x2 = (int)(x1 + W * 1.5);
		y2 = (int)(y1 + H);
		
		// The hit area reaches further right than the icon.
		btnPrevX1 = 0;	
		btnPrevY1 = y1 * 1/(float)canvas.getHeight();
		btnPrevX2 = (x1 + 2*WW) * 1/(float)canvas.getWidth();
		btnPrevY2 = y2 * 1/(float)canvas.getHeight();
		Rect dest = new Rect((int)x1+10, (int)y1, (int)x2+10, (int)y2);
		
	    // Each arrow is hidden at its year limit, matching the limits Event enforces.
	    if (Integer.parseInt(strYear) > minYear || month > 0)
	    	canvas.drawBitmap(bmpPrev, sRectangle, dest, null);	

	    x1 = (int)(canvas.getWidth() - W * 1.5);
	    x2 = (int)(x1 + W * 1.5);
		
	    btnNextX1 = 1 - 2*WW;	
		btnNextY1 = y1 * 1/(float)canvas.getHeight();
		btnNextX2 = 1;
		btnNextY2 = y2 * 1/(float)canvas.getHeight();
	    Rect dest1 = new Rect((int)x1-10, (int)y1, (int)x2-10, (int)y2);
		
	    if (Integer.parseInt(strYear) < maxYear || month < 11) {
	    	canvas.drawBitmap(bmpNext, sRectangle, dest1, null);
	    }
	}

	private void DrawOptions(Canvas canvas) {
    	int	x1;
    	int	y1;
    	
    	int w1;
    	
    	int bitmapHeight = 0;
    	
    	Rect sRectangle = new Rect(0, 0, 480, 800);
    	sRectangle.left = 0;
    	sRectangle.top = 0;
    	sRectangle.right = 480;
    	sRectangle.bottom = 800;
    	
    	Paint paint = new Paint();
		paint.setARGB(255, 0, 0, 0);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		
		String isWest = " West";
		String	isNorth = " North";

		if (lng > 0)
			isWest = " East";
		
    	if (lat < 0)
    		isNorth = " South";
		
    	Rect dest = new Rect(0, 0, width, height);
	    
		canvas.drawBitmap(bmpOptions, sRectangle, dest, null);	
	    
		// Fixed design positions scaled to the canvas. On 480×800 the daylight button spans x
		// 85–426 and y 343–400.
		x1 = (int) (85 * canvas.getWidth()/(float)480);
		y1 = (int)(343 * (canvas.getHeight()/(float)800));
		w1 = (int)(341 * (canvas.getWidth()/(float)480));
		bitmapHeight = (int) (57 * canvas.getHeight()/(float)800);
		
		// Stored as fractions for the options branch of Event.
		btnDaylightX1 = x1 * 1/(float)canvas.getWidth();
		btnDaylightX2 = (x1+w1) * 1/(float)canvas.getWidth();
		btnDaylightY1 = y1 * 1/(float)canvas.getHeight();
		btnDaylightY2 = (y1+bitmapHeight) * 1/(float)canvas.getHeight();
	    		
		Rect dest1 = new Rect(x1, y1, x1+w1, y1+bitmapHeight);
		Rect sRect = new Rect(0, 0, bmpDaylightOff.getWidth(),
				bmpDaylightOff.getHeight());
		
		if (daylight == 1)
			canvas.drawBitmap(bmpDaylightOn, sRect, dest1, null);
		else
			canvas.drawBitmap(bmpDaylightOff, sRect, dest1, null);
		
		paint.setTextSize(20);	
		_canvas.drawText(Math.abs(lng) + "°" + lngm + "′" + isWest, _canvas.getWidth() * 280 / (float)480, _canvas.getHeight() * 145 / (float)800, paint);
		_canvas.drawText(Math.abs(lat) + "°" + latm + "′" + isNorth, _canvas.getWidth() * 280  / (float)480, _canvas.getHeight() * 180  / (float)800, paint);

		_canvas.drawText(timezone + "", _canvas.getWidth() * 290 / (float)480, _canvas.getHeight() * 275 / (float)800, paint);
}

	private void DrawHelp(Canvas canvas) {
    	Rect sRectangle = new Rect(0, 0, 480, 800);
    	sRectangle.left = 0;
    	sRectangle.top = 0;
    	sRectangle.right = 480;
    	sRectangle.bottom = 800;
    	
    	Rect dest = new Rect(0, 0, width, height);
		canvas.drawBitmap(bmpMenu, sRectangle, dest, null);	// menu background
	}

	/**
	 * Draws the chart screen: header text, the button rows, the time panel, map overlays, the
	 * location panel, and the wheel or the text table. Every drawn button also stores its bounds
	 * for Event.
	 */
	private void DrawZodiac(Canvas canvas){
		Paint drawPaint = new Paint();
		drawPaint.setARGB(255, 0, 0, 0);
		drawPaint.setStyle(Paint.Style.STROKE);
		drawPaint.setAntiAlias(true);
		String strAP,strHH;
		
		Calendar cal = Calendar.getInstance();
		cal.set(Integer.parseInt(strYear), month, day);

        String[] days = new String[7];
        days[0] = "Sunday";
        days[1] = "Monday";
        days[2] = "Tuesday";
        days[3] = "Wednesday";
        days[4] = "Thursday";
        days[5] = "Friday";
        days[6] = "Saturday";

		String[] months = new String[12];
        months[0] = "January";
        months[1] = "Feburary";
        months[2] = "March";
        months[3] = "April";
        months[4] = "May";
        months[5] = "June";
        months[6] = "July";
        months[7] = "August";
        months[8] = "September"; 
        months[9] = "October";
        months[10] = "November";
        months[11] = "December";
		
        drawPaint.setTextSize(10);

		String strDaylight = "";
		int size = 20;
		int textManualSpacing = size*5;
		int X1;
		// The header text is indented a quarter of the width, starting at y 10 and spaced 15 px
		// apart.
		X1 = canvas.getWidth()/4+5;

		//text date
        if(cal.get(Calendar.DAY_OF_WEEK)>=1){
        	String strDate = days[cal.get(Calendar.DAY_OF_WEEK)-1] + ", "+months[month]+" "+day+", "+strYear;
        	canvas.drawText(strDate, X1,10, drawPaint);
        }

		//text Time
		strHH = ""+hour%12;
		if(hour%12==0) strHH = "12";
		String strTime = strHH+":"+FomatMinutes(minute);
		
		if(hour<12){
			strAP = "AM";
		}else{
			strAP = "PM";
		}
		// Only 0 and 1 have a label.
		if(daylight==1) strDaylight = " with 1 daylight hour";
		if(daylight==0) strDaylight = " with no daylight hours";
		canvas.drawText("At "+strTime+" "+strAP+strDaylight,X1,25, drawPaint);
		if(timezone<0){
			strAP = " West";
		}else{
			if(timezone==0){
				strAP = "";
			}else{
				strAP = " East";
			}
		}

		canvas.drawText("Time Zone: "+timezone+strAP,X1,40, drawPaint);

		strAP = " West";
		strHH = " North";
		if(lng>0) strAP = " East";
		if(lat<0) strHH = " South";
		
        canvas.drawText("Longitude:"+Math.abs(lng)+"\u00B0"+lngm+"\u2032"+strAP,X1,55, drawPaint);
        canvas.drawText("Latititude:"+Math.abs(lat)+"\u00B0"+latm+"\u2032"+strHH,X1,70, drawPaint);
        
        // circle0 is the wheel's top edge; circle1 becomes its bottom edge once the buttons below
        // are placed.
        int circle0,circle1;
        int idr = 5; // inset space distances
        circle0 = 80;
        circle1 = 0;

        int scale = 1;
        // Buttons appear only when no sub-mode is open, and Event tests them only in that state.
        if((subMode == "")&&(subMode != "timezone")&&(subMode != "timezone_zoom")&&(subMode != "location")&&(subMode != "location_zoom")){
	        //date button
	        int w = bmpDate.getWidth()*canvas.getWidth()/480/scale;
	        int h = bmpDate.getHeight()*canvas.getHeight()/800/scale;
	        // Date bottom-left, scaled from the 480×800 design.
	        int x1 = idr;
	        int x2 = x1+w;
	        int y1 = canvas.getHeight()-h-idr;
	        int y2 = y1+h;
	        btnDateX1 = x1*1.0f/canvas.getWidth();	
	        btnDateY1 = y1*1.0f/canvas.getHeight();	
	        btnDateX2 = x2*1.0f/canvas.getWidth();	
	        btnDateY2 = y2*1.0f/canvas.getHeight();
	        Rect dest = new Rect(x1, y1, x2, y2);			
			Rect sRect = new Rect(0,0,bmpDate.getWidth(),bmpDate.getHeight());
	        canvas.drawBitmap(bmpDate, sRect, dest, null);
	        //time button
	        w = bmpDate.getWidth()*canvas.getWidth()/480/scale;		
	        h = bmpDate.getHeight()*canvas.getHeight()/800/scale;
	        // Time bottom-right, sized from bmpDate, so bmpTime is stretched to that size.
	        x1 = canvas.getWidth()-idr-w;
	        x2 = x1+w;
	        y1 = canvas.getHeight()-h-idr;
	        y2 = y1+h;
	        btn_TimeX1 = x1*1.0f/canvas.getWidth();	
	        btn_TimeY1 = y1*1.0f/canvas.getHeight();	
	        btn_TimeX2 = x2*1.0f/canvas.getWidth();	
	        btn_TimeY2 = y2*1.0f/canvas.getHeight();
	        dest = new Rect(x1, y1, x2, y2);			
			sRect = new Rect(0,0,bmpTime.getWidth(),bmpTime.getHeight());
	        canvas.drawBitmap(bmpTime, sRect, dest, null);
	        //location button
	        w = (int) (bmpLocation.getWidth()*canvas.getWidth()/480.0f/scale);		
	        h = (int) (bmpLocation.getHeight()*canvas.getHeight()/800.0f/scale);
	        // Location is centred on the same row, reusing that row's y bounds.
	        x1 = (canvas.getWidth()-w)/2;
	        x2 = x1+w;
	        btnLocationX1 = x1*1.0f/canvas.getWidth();	
	        btnLocationY1 = y1*1.0f/canvas.getHeight();	
	        btnLocationX2 = x2*1.0f/canvas.getWidth();	
	        btnLocationY2 = y2*1.0f/canvas.getHeight();
	        dest = new Rect(x1, y1, x2, y2);			
	        sRect = new Rect(0,0,bmpLocation.getWidth(),bmpLocation.getHeight());
	        canvas.drawBitmap(bmpLocation, sRect, dest, null);
	        if(zodiacMode == "chart"){
	        	w = bmpText.getWidth()*canvas.getWidth()/480/scale;
	        	h = bmpText.getHeight()*canvas.getHeight()/800/scale;
	        	x1 = canvas.getWidth()/2-w/2;
	        	x2 = x1+w;
	        	// The chart/text toggle sits one gap above the bottom row.
	        	y1 = y1-h-idr;
	        	y2 = y1+h;
		        btnTextX1 = x1*1.0f/canvas.getWidth();	
		        btnTextY1 = y1*1.0f/canvas.getHeight();	
		        btnTextX2 = x2*1.0f/canvas.getWidth();	
		        btnTextY2 = y2*1.0f/canvas.getHeight();
		        dest = new Rect(x1, y1, x2, y2);			
		        sRect = new Rect(0,0,bmpText.getWidth(),bmpText.getHeight());
		        canvas.drawBitmap(bmpText, sRect, dest, null);
	        }else{
	        	w = bmpChart.getWidth()*canvas.getWidth()/480/scale;
	        	h = bmpChart.getHeight()*canvas.getHeight()/800/scale;
	        	x1 = canvas.getWidth()/2-w/2;
	        	x2 = x1+w;
	        	y1 = y1-h-idr;
	        	y2 = y1+h;
		        btnChartX1 = x1*1.0f/canvas.getWidth();	
		        btnChartY1 = y1*1.0f/canvas.getHeight();	
		        btnChartX2 = x2*1.0f/canvas.getWidth();	
		        btnChartY2 = y2*1.0f/canvas.getHeight();
		        dest = new Rect(x1, y1, x2, y2);			
		        sRect = new Rect(0,0,bmpChart.getWidth(),bmpChart.getHeight());
		        canvas.drawBitmap(bmpChart, sRect, dest, null);
	        }
			// The wheel's bottom edge is placed two gaps above the toggle.
			circle1 = y1-idr*2;	
	        w = bmpLoad.getWidth()*canvas.getWidth()/480/scale;
	        h = bmpLoad.getHeight()*canvas.getHeight()/800/scale;
	        // Load top-right at three-quarter size. Save reuses the same y bounds at the top-left.
	        x1 = (int) (canvas.getWidth()-w*0.75-idr*.4);
	        x2 = (int) (x1+w*0.75);
	        y1 = idr;
	        y2 = (int) (y1+h*0.75);
	        btnLoadX1 = x1*1.0f/canvas.getWidth();	
	        btnLoadY1 = y1*1.0f/canvas.getHeight();	
	        btnLoadX2 = x2*1.0f/canvas.getWidth();	
	        btnLoadY2 = y2*1.0f/canvas.getHeight();
	        dest = new Rect(x1, y1, x2, y2);			
	        sRect = new Rect(0,0,bmpLoad.getWidth(),bmpLoad.getHeight());
	        canvas.drawBitmap(bmpLoad, sRect, dest, null);
	        
	        w = bmpSave.getWidth()*canvas.getWidth()/480/scale;
	        h = bmpSave.getHeight()*canvas.getHeight()/800/scale;
	        x1 = idr;
	        x2 = (int) (x1+w*0.75);
	        btnSaveX1 = x1*1.0f/canvas.getWidth();	
	        btnSaveY1 = y1*1.0f/canvas.getHeight();	
	        btnSaveX2 = x2*1.0f/canvas.getWidth();	
	        btnSaveY2 = y2*1.0f/canvas.getHeight();
	        dest = new Rect(x1, y1, x2, y2);			
	        sRect = new Rect(0,0,bmpSave.getWidth(),bmpSave.getHeight());
	        canvas.drawBitmap(bmpSave, sRect, dest, null);
        }

		// The time panel has + buttons above the hour and minute boxes and − buttons below, with
		// zone, daylight, AM/PM, Cancel and OK to the right or at the bottom.
		if((subMode =="time")|| (_Mode=="options")){
	        Paint drawPaint2 = new Paint();
			drawPaint2.setARGB(255, 0, 0, 0);
			drawPaint2.setStyle(Paint.Style.STROKE);
			drawPaint2.setAntiAlias(true);
			
			cal = Calendar.getInstance();
			cal.set(Integer.parseInt(strYear), month, day);
			
			strHH = ""+hour%12;
			if(hour%12==0) strHH = "12";
			
		    strTime = strHH+":"+FomatMinutes(minute);
			
		    int x1,x2,x3,x4,y1,y2,y3,y4,w,h,space;
		    
		    size = 20;
	        textManualSpacing = size*5;
	        w = size*7;
	        
	        x1 = 5;
		    x2 = x1+2*size;
		    x3 = (int) (x1+size*2.3);
		    x4 = x1+size*5;
		    int manualSpacing = 60; // vertical offset of the time controls
		    
		    // The box width x2 - x1 is 40. On an 800-high canvas this gives y 636, 676, 696 and
		    // 736.
		    y1 = (int)(canvas.getHeight()-size-(x2-x1)*2.1)-manualSpacing;
		    y2 = (int)(canvas.getHeight()-(x2-x1)*1.1-size)-manualSpacing;
		    y3 = (int)(canvas.getHeight()-(x2-x1)*1.1)-manualSpacing;
		    y4 = y3+2*size;
			               	
          	drawPaint2.setARGB(255, 0, 0, 0);
          	drawPaint2.setTextSize(size);
          	canvas.drawText(":",x3,y3, drawPaint2);
		    // The empty varName draws plain boxes with no keypad.
		    DrawTextBox(canvas,"",strHH,x1,y2,x2,y3, size);
          	DrawTextBox(canvas,"",FomatMinutes(minute),x3,y2,x4,y3, size);
          	          	
		    Rect dest = new Rect(x1, y1, x2, y2);			
			Rect sRect = new Rect(0,0,bmpPlus.getWidth(),bmpPlus.getHeight());
	        canvas.drawBitmap(bmpPlus, sRect, dest, null);
	        dest = new Rect(x3, y1, x4, y2);			
	        canvas.drawBitmap(bmpPlus, sRect, dest, null);
	        // The wheel shrinks to end above the time panel.
	        circle1 = y1-idr*2;
	        
	        dest = new Rect(x1, y3, x2, y4);			
	        canvas.drawBitmap(bmpMinus, sRect, dest, null);
	        dest = new Rect(x3, y3, x4, y4);			
	        canvas.drawBitmap(bmpMinus, sRect, dest, null);
		
	        space = w*2;
	        canvas.drawText("Time Zone:",x4+280,y1, drawPaint2);
	        btnZoneX1 = (canvas.getWidth()-80)/canvas.getWidth();	
	        btnZoneY1 = y1/canvas.getHeight();	
	        btnZoneX2 = (canvas.getWidth()-40)/canvas.getWidth();	
	        btnZoneY2 = y2/canvas.getHeight();
	        space = w*2;
	        canvas.drawText("Daylight Savings:",x4+280,y3, drawPaint2);
	        // Indices 0/2 are the hour column and 1/3 the minute column, with + at the top and −
	        // at the bottom, as Event expects.
	        btnTimeX1[0] = x1*1.0f/canvas.getWidth();	
	        btnTimeX2[0] = x2*1.0f/canvas.getWidth();	
	        btnTimeX1[1] = x3*1.0f/canvas.getWidth();	
	        btnTimeX2[1] = x4*1.0f/canvas.getWidth();	
	        btnTimeX1[2] = btnTimeX1[0];	
	        btnTimeX2[2] = btnTimeX2[0];	
	        btnTimeX1[3] = btnTimeX1[1];	
	        btnTimeX2[3] = btnTimeX2[1];	
	        
	        btnTimeY1[0] = y1*1.0f/canvas.getHeight();	
	        btnTimeY2[0] = y2*1.0f/canvas.getHeight();	
	        btnTimeY1[1] = y1*1.0f/canvas.getHeight();	
	        btnTimeY2[1] = y2*1.0f/canvas.getHeight();	
	        btnTimeY1[2] = y3*1.0f/canvas.getHeight();	
	        btnTimeY2[2] = y4*1.0f/canvas.getHeight();	
	        btnTimeY1[3] = y3*1.0f/canvas.getHeight();	
	        btnTimeY2[3] = y4*1.0f/canvas.getHeight();
	        
	        // AM/PM sits to the right of the minute box, 1.5 box widths wide.
	        w = x2-x1;
	        x1 = x4+3;
	        y1 = y2;
	        x2 = (int)(x1+w*1.5);
	        y2 = (int)(y1+w*0.75);
	        dest = new Rect(x1, y1, x2, y2);			
			sRect = new Rect(0,0,bmpAM.getWidth(),bmpAM.getHeight());
	        if(hour<12){
	        	canvas.drawBitmap(bmpAM, sRect, dest, null);
	        }else{
	        	canvas.drawBitmap(bmpPM, sRect, dest, null);
	        }

	        btnAmPmX1 = x1*1.0f/canvas.getWidth();	
	        btnAmPmX2 = x2*1.0f/canvas.getWidth();	
	        btnAmPmY1 = y1*1.0f/canvas.getHeight();	
	        btnAmPmY2 = y2*1.0f/canvas.getHeight();	

	        //zone map
	        x1 = x2+5;
	        // The zone image fills the rest of the row to the right edge.
	        x2 = canvas.getWidth()-5;
	        w = x2-x1;
	        h = bmpZone.getHeight()*w/bmpZone.getWidth();
	        dest = new Rect(x1, y1+10, x2, (int)(y1+h*1.5+10));			
			sRect = new Rect(0,0,bmpZone.getWidth(),bmpZone.getHeight());
	        canvas.drawBitmap(bmpZone, sRect, dest, null);
	        // These replace the zone bounds set above, so the zone hit area is the drawn zone
	        // image.
	        btnZoneX1 = x1*1.0f/canvas.getWidth();	
	        btnZoneX2 = x2*1.0f/canvas.getWidth();	
	        btnZoneY1 = (y1+10)*1.0f/canvas.getHeight();	
	        btnZoneY2 = (y1+h*1.5f+10)*1.0f/canvas.getHeight();
	        
	        // Whole offsets are drawn without ".0": -5.0 shows as "-5" and 5.5 as "5.5".
	        strTime = timezone+"";
	        if(timezone==(int)timezone) strTime = (int)timezone+"";
	        else if(timezone/10==(int)(timezone/10)) strTime = (int)(timezone/10)+"";
	        canvas.drawText(strTime+"", x2-45,y1+45, drawPaint2);
	        
	        // Daylight occupies the strip just above the zone image.
	        btnDaylightX1 = x1*1.0f/canvas.getWidth();	
	        btnDaylightX2 = (canvas.getWidth()-idr)*1.0f/canvas.getWidth();	
	        btnDaylightY1 = (y1-h)*1.0f/canvas.getHeight();	
	        btnDaylightY2 = y1*1.0f/canvas.getHeight();
	        dest = new Rect(x1, y1-h, canvas.getWidth()-idr, y1);
			sRect = new Rect(0,0,bmpDaylightOff.getWidth(),bmpDaylightOff.getHeight());
	        canvas.drawBitmap(bmpZone, sRect, dest, null);
	        if(daylight==1){
	        	canvas.drawBitmap(bmpDaylightOn, sRect, dest, null);
	        }else{
	        	canvas.drawBitmap(bmpDaylightOff, sRect, dest, null);
	        }
	        
	        //btnCancel
	        w = (int) (bmpCancel.getHeight()*canvas.getHeight()/480f);
	        h = (int) (bmpCancel.getHeight()*canvas.getHeight()/800f);
	        // Cancel bottom-left and OK bottom-right, stored in pixels.
	        btnCancelX1 = 5;
	        btnCancelY1 = canvas.getHeight()-h-idr;
	        btnCancelX2 = w+5;
	        btnCancelY2 = btnCancelY1+h;
	        dest = new Rect((int) btnCancelX1, (int) btnCancelY1, (int) btnCancelX2, (int) btnCancelY2);			
			sRect = new Rect(0,0,bmpCancel.getWidth(),bmpCancel.getHeight());
	        canvas.drawBitmap(bmpCancel, sRect, dest, null);

	        //btnOK
	        w = (int) (bmpOK.getWidth()*canvas.getWidth()/480f);
	        h = (int) (bmpOK.getHeight()*canvas.getHeight()/800f);
	        btnOKX1 = canvas.getWidth()-w-idr;
	        btnOKY1 = canvas.getHeight()-h-idr;
	        btnOKX2 = btnOKX1+w;
	        btnOKY2 = btnOKY1+h;
	        dest = new Rect((int) btnOKX1, (int) btnOKY1, (int) btnOKX2, (int) btnOKY2);			
			sRect = new Rect(0,0,bmpOK.getWidth(),bmpOK.getHeight());
	        canvas.drawBitmap(bmpOK, sRect, dest, null);
	        
		}
		
		// Full-screen map with a centred Cancel.
		if((subMode ==  "timezone")||(subMode ==  "location_map")){
	        Rect dest = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());			
			Rect sRect = new Rect(0,0,bmpMap.getWidth(),bmpMap.getHeight());
	        canvas.drawBitmap(bmpMap, sRect, dest, null);
	        
	        int w = (int) (bmpCancel.getHeight()*canvas.getHeight()/480f);
	        int h = (int) (bmpCancel.getHeight()*canvas.getHeight()/800f);
	        btnCancelX1 = (canvas.getWidth()-w)/2;
	        btnCancelY1 = canvas.getHeight()-h -idr;
	        btnCancelX2 = (canvas.getWidth()+w)/2;
	        btnCancelY2 = btnCancelY1+h;
	        dest = new Rect((int) btnCancelX1, (int) btnCancelY1, (int) btnCancelX2, (int) btnCancelY2);			
			sRect = new Rect(0,0,bmpCancel.getWidth(),bmpCancel.getHeight());
	        canvas.drawBitmap(bmpCancel, sRect, dest, null);
	        
	        // Moves OK off the view, so in the map and zoom screens every tap outside Cancel is a
	        // map tap.
	        btnOKX1 = 10000;
	    }

		if((subMode ==  "timezone_zoom")||(subMode ==  "location_map_zoom")){
			int x1 = GetZoomX1();
			int y1 = GetZoomY1();
	        Rect dest = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());			
	        // Copies a canvas-sized window of the map at 1:1, starting at the clamped zoom origin.
	        Rect sRect = new Rect(x1,y1,x1+canvas.getWidth(),y1+canvas.getHeight());
	        canvas.drawBitmap(bmpMap, sRect, dest, null);
	        
	        int w = (int) (bmpCancel.getHeight()*canvas.getHeight()/480f);
	        int h = (int) (bmpCancel.getHeight()*canvas.getHeight()/800f);
	        btnCancelX1 = (canvas.getWidth()-w)/2;
	        btnCancelY1 = canvas.getHeight()- h;
	        btnCancelX2 = (canvas.getWidth()+w)/2;
	        btnCancelY2 = btnCancelY1+h;
	        dest = new Rect((int) btnCancelX1, (int) btnCancelY1, (int) btnCancelX2, (int) btnCancelY2);			
			sRect = new Rect(0,0,bmpCancel.getWidth(),bmpCancel.getHeight());
	        canvas.drawBitmap(bmpCancel, sRect, dest, null);
	        
	        btnOKX1 = 10000;
	        
	    }
		if(subMode ==  "location"){
			// The wheel shrinks to end above the location panel.
			size = 20;
			circle1 = (int) (canvas.getHeight()-size*8.0)-idr*2;
		}
		
		//draw big chart
		int cx,cy,circleDiameter;
		int diameter = canvas.getWidth();
		// The wheel takes the smaller of the free height and the canvas width.
		diameter = circle1-circle0;
		circleDiameter = canvas.getWidth(); // set diameter to width
		if(diameter<circleDiameter)	circleDiameter = diameter; // unless the height is smaller, make circle Diam = to height
		
		// The wheel is drawn only in chart mode and only when no map covers the screen.
		if((zodiacMode == "chart")&&(subMode !=  "timezone_zoom")&&(subMode !=  "location_map_zoom")&&(subMode !=  "timezone")&&(subMode !=  "location_map")){

			drawPaint = new Paint();
			cx = canvas.getWidth()/2;
			cy = (circle0+circle1)/2;
			
			drawPaint.setARGB(255, 0, 0, 0);
			drawPaint.setStyle(Paint.Style.STROKE);
			drawPaint.setAntiAlias(true);

			//draw circles
			canvas.drawCircle(cx, cy, (float) ((circleDiameter*d0)/2),drawPaint);
			// d0 bounds the aspect lines, d1–d2 hold the degree ticks, and d2–d3 hold the signs.
			canvas.drawCircle(cx, cy, (float) ((circleDiameter*d1)/2),drawPaint);
			canvas.drawCircle(cx, cy, (float) ((circleDiameter*d2)/2),drawPaint);
			canvas.drawCircle(cx, cy, (float) ((circleDiameter*d3)/2),drawPaint);
	        
			//signs
			double h0;
			double h1;
			for(int i=0; i<12; i++){
				// Longitude L is drawn at screen angle asc + 180 - L, which puts the ascendant on
				// the left. Sign i's boundary is at its end longitude, and the symbol sits 15°
				// back, in mid-sign.
				h0 = -i*30+houseAngle[0]+150;
				DrawAngleLine(canvas,drawPaint,h0,cx,cy,circleDiameter*d2/2,circleDiameter*d3/2);
				DrawSign(canvas, i,h0+15, cx, cy, circleDiameter*(d3+d2)/4);

			}
			
			//degrees
			drawPaint.setAntiAlias(true);
			// 72 short ticks every 5°, then 36 thicker ones every 10°.
			for(int i=0; i<72; i++){
				h0 = -i*5+houseAngle[0]+150;
				DrawAngleLine(canvas,drawPaint,h0,cx,cy,circleDiameter*(d2*3+d1)/8,circleDiameter*d1/2);
			}
			drawPaint.setStrokeWidth(2);
			for(int i=0; i<36; i++){
				h0 = -i*10+houseAngle[0]+150;
				DrawAngleLine(canvas,drawPaint,h0,cx,cy,circleDiameter*d1/2,circleDiameter*d2/2);
			}
			drawPaint.setStrokeWidth(1);
			//houses
			drawPaint.setARGB(128, 0, 0, 0);
			// Only six cusps are drawn, each as a full diameter, because cusps 7–12 are their
			// opposites. Index 0 and 3 are drawn thicker in dark red.
			for(int i=0; i<6; i++){
				h0 = -houseAngle[i]+houseAngle[0];
				if(i==0){
					drawPaint.setARGB(255, 128, 0, 0);
					drawPaint.setStrokeWidth(2);
				}else{
					if(i==3){
						drawPaint.setARGB(255, 128, 0, 0);
						drawPaint.setStrokeWidth(2);
					}else{
						drawPaint.setARGB(255, 0, 0, 0);
						drawPaint.setStrokeWidth(1);
					}
				}
				DrawAngleLine(canvas,drawPaint,h0,cx,cy,circleDiameter*d0/2,circleDiameter*d1/2);
				DrawAngleLine(canvas,drawPaint,h0+180,cx,cy,circleDiameter*d0/2,circleDiameter*d1/2);

			}
			
			//planets
			int smlLeft;
			int j = 0;
			int orb=10;
			drawPaint.setARGB(255, 0, 88, 0);

			// Only indices 0 and 1 are drawn on the wheel.
			for(int i=0; i<2; i++){
				//count earlier planets in conjunction, to move this planet's symbol inwards
				smlLeft = 0;
				// With an orb of 10, bodies at 355° and 3° differ by 352, which is above 350 and
				// counts as close.
				for(j=0; j<i; j++){
					if(i!=j){
						if( Math.abs(planetAngle[j]-planetAngle[i])<orb) smlLeft++;
						else if( Math.abs(planetAngle[j]-planetAngle[i])%360>360-orb) smlLeft++;
					}
				}
				h0 = (-planetAngle[i]+houseAngle[0]+180);
				DrawAngleLine(canvas,drawPaint,h0,cx,cy,circleDiameter*d1/2-10,circleDiameter*d1/2);
				DrawAngleLine(canvas,drawPaint,h0,cx,cy,circleDiameter*d0/2-idr,circleDiameter*d0/2+idr);
				// Each close earlier body moves this symbol 20 px inward, scaled to the diameter.
				DrawPlanet(canvas, i, h0, cx, cy, circleDiameter*dp/2-smlLeft*20*circleDiameter/480,retro[i]);
				
				//connecting lines
				for(j=i+1; j<2; j++){
					h0 = (-planetAngle[i]+houseAngle[0]+180);
					h1 = (-planetAngle[j]+houseAngle[0]+180);
					int square = 90,trine = 120,Sextile = 60,Opposition = 180,Quincunx = 150,Semisextile = 30,quintile = 72,biquintile = 144,sesquiquadrate = 135;
					//aspects 
					if(j!=i){
						
						// Folds the separation into 0–180: 350 becomes 10.
						double absAspect = Math.abs(planetAngle[j]-planetAngle[i]);
						if(absAspect>180) absAspect = 360-absAspect;
						
						// Squares, oppositions and trines allow 4° and sextiles 2°, all strict.
						// Each matching aspect draws a coloured chord.
						if( TestAspect(absAspect, square, 4) ) DrawAspectLine(canvas,drawPaint,255,0,0,1,h0,h1,cx,cy,circleDiameter*d0/2-idr);
						if( TestAspect(absAspect, Opposition,4)) DrawAspectLine(canvas,drawPaint,255,0,0,1,h0,h1,cx,cy,circleDiameter*d0/2-idr);
						if( TestAspect(absAspect, trine, 4) ) DrawAspectLine(canvas,drawPaint,0,255,128,1,h0,h1,cx,cy,circleDiameter*d0/2-idr);
						if( TestAspect(absAspect, Sextile, 2) ) DrawAspectLine(canvas,drawPaint,0,196,0,1,h0,h1,cx,cy,circleDiameter*d0/2-idr);
						
						Math.abs(planetAngle[j]-planetAngle[i]+720-( Semisextile));
						Math.abs(planetAngle[j]-planetAngle[i]+720-( Quincunx));
						Math.abs(planetAngle[j]-planetAngle[i]+720-( quintile));
						Math.abs(planetAngle[j]-planetAngle[i]+720-( biquintile));
						Math.abs(planetAngle[j]-planetAngle[i]+720-( sesquiquadrate));
						
					}
				}
				drawPaint.setARGB(128, 0, 128, 0);
				
			}
			
	        drawPaint.setStyle(Paint.Style.FILL);
			drawPaint.setAntiAlias(true);
			drawPaint.setTextSize(20);
			
		}else{
			if((subMode ==  "timezone_zoom")||(subMode ==  "location_map_zoom")||(subMode ==  "timezone")||(subMode ==  "location_map")){
			}else{
				Paint drawPaint2;	      
			    drawPaint2 = new Paint();
			    cx = canvas.getWidth()/2;
			    cy = canvas.getHeight()/2-canvas.getWidth()/2+100;
				drawPaint2.setARGB(255, 0, 0, 0);
				drawPaint2.setStyle(Paint.Style.STROKE);
				drawPaint2.setAntiAlias(true);
				drawPaint2.setTextSize(20);
								
				drawPaint2.setTextSize(14);
				// The rising sign comes from cusp 0: 95° gives Cancer 5°.
				int ss = houseAngle[0]%360/30;
				String strZ = numeZodii[ss];
				canvas.drawText("Rising Sign: "+strZ+" "+(houseAngle[0])%30+"\u00B0", 10, 140, drawPaint2);
				for(int l=0; l<2; l++){
					String Retro=" ",sp="",sp2="";//spaces
					// Adding 360 keeps slightly negative angles in sign range before the modulo.
					ss = (int)((planetAngle[l]+360)/30)%12;
					strZ = numeZodii[ss];
					for(int x=0; x<8-numePlanete[l].length(); x++){
						sp+=" ";
					}
					for(int x=0; x<8-strZ.length(); x++){
						sp2+=" ";
					}
					if(retro[l]) Retro = "R"; 
					canvas.drawText(numePlanete[l], 10, l*20+90+80, drawPaint2);
					canvas.drawText((int)(planetAngle[l]+360)%30+"\u00B0 "+"", canvas.getWidth()*0.27f, l*20+90+80, drawPaint2);
					canvas.drawText(Retro, canvas.getWidth()*0.385f, l*20+90+80, drawPaint2);
					canvas.drawText(strZ, canvas.getWidth()*0.43f, l*20+90+80, drawPaint2);
					// The house number comes from CalcChart's range test.
					canvas.drawText(" house "+(int)(planetHouse[l]),canvas.getWidth()*0.7f, l*20+90+80, drawPaint2);
				}

				canvas.drawText("Other Planets are displayed in the full version", 10, 190+80, drawPaint2);

			}
		}

		if(subMode == "location"){
			Paint drawPaint2 = new Paint();
			drawPaint2.setARGB(255, 0, 0, 0);
			drawPaint2.setStyle(Paint.Style.STROKE);
			drawPaint2.setAntiAlias(true);

			int x1,x2,x3,x4,x5,y1,y2,y3; 	
			float w,h;
			
			// Labels start at x 20, and the four fields follow in 40-px steps.
			x1 = 20;
			x2 = x1+size*5;
			x3 = x2+size*2;
			x4 = x3+size*2;
			x5 = x4+size*2;
			
			y1 = canvas.getHeight()-size*8;
			y2 = (int) (canvas.getHeight()-size*6.5);
			// Degree fields first, then minute fields, both in pixels for Event.
			latX1 = x3;
			latY1 = y1;
			latX2 = x4-3;
			latY2 = y1+size+5;
			lngX1 = latX1;
			lngY1 = y2;
			lngX2 = latX2;
			lngY2 = y2+size+5;
			latmX1 = x4;
			latmY1 = y1;
			latmX2 = x5-3;
			latmY2 = y1+size+5;
			lngmX1 = latmX1;
			lngmY1 = y2;
			lngmX2 = latmX2;
			lngmY2 = y2+size+5;
			y3 = y1-idr*2;
			
			// The map button spans both field columns, with its height kept to the bitmap's aspect
			// ratio.
			w = x5-x3;
			h = bmpBtnMap.getHeight()*w/bmpBtnMap.getWidth();
			btnMapX1 = x3;
			btnMapY1 = y2+size+5+5;
			btnMapX2 = btnMapX1+w;
			btnMapY2 = btnMapY1+h;
	        Rect dest = new Rect((int) btnMapX1, (int) btnMapY1, (int) btnMapX2, (int) btnMapY2);			
			Rect sRect = new Rect(0,0,bmpBtnMap.getWidth(),bmpBtnMap.getHeight());
	        canvas.drawBitmap(bmpBtnMap, sRect, dest, null);
			
	        // These names make DrawTextBox show the lat/lng keypad for the open field.
	        DrawTextBox(canvas,"lat",""+Math.abs(lat),(int)latX1,(int)latY1,(int)latX2,(int)latY2, size);
	        DrawTextBox(canvas,"lng",""+Math.abs(lng),(int)lngX1,(int)lngY1,(int)lngX2,(int)lngY2, size);
	        DrawTextBox(canvas,"latm",""+latm,(int)latmX1,(int)latmY1,(int)latmX2,(int)latmY2, size);
	        DrawTextBox(canvas,"lngm",""+lngm,(int)lngmX1,(int)lngmY1,(int)lngmX2,(int)lngmY2, size);
						
			          	
			// Each toggle's width follows its bitmap's aspect ratio at the field height.
			btnEWX1 = lngmX2+3;	
	        btnEWY1 = lngmY1;	
	        btnEWX2 = lngmX2+3+(lngmY2-lngmY1)*bmpE.getWidth()/bmpE.getHeight();	
	        btnEWY2 = lngmY2;
	        dest = new Rect((int) btnEWX1, (int) btnEWY1, (int) btnEWX2, (int) btnEWY2);			
			sRect = new Rect(0,0,bmpE.getWidth(),bmpE.getHeight());
			if(lng>0){
		        canvas.drawBitmap(bmpE, sRect, dest, null);
			}else{
		        canvas.drawBitmap(bmpW, sRect, dest, null);
			}

			btnNSX1 = latmX2+3;	
	        btnNSY1 = latmY1;	
	        btnNSX2 = latmX2+3+(latmY2-latmY1)*bmpN.getWidth()/bmpN.getHeight();	
	        btnNSY2 = latmY2;
	        dest = new Rect((int) btnNSX1, (int) btnNSY1, (int) btnNSX2, (int) btnNSY2);			
			sRect = new Rect(0,0,bmpN.getWidth(),bmpN.getHeight());
			if(lat>=0){
		        canvas.drawBitmap(bmpN, sRect, dest, null);
			}else{
		        canvas.drawBitmap(bmpS, sRect, dest, null);
			}
	        
	        
	        drawPaint2.setARGB(255, 0, 0, 0);
	        drawPaint2.setTextSize(size);
	        canvas.drawText("Latitude:",x1, y1+size, drawPaint2);
	        canvas.drawText("Longitude:",x1, y2+size, drawPaint2);
	        
	        //btnCancel
	        w = (int) (bmpCancel.getHeight()*canvas.getHeight()/480f);
	        h = (int) (bmpCancel.getHeight()*canvas.getHeight()/800f);
	        // Cancel bottom-left and OK bottom-right in pixels, as in the time panel.
	        btnCancelX1 = idr;
	        btnCancelY1 = canvas.getHeight()-h-idr*0;
	        btnCancelX2 = idr+w;
	        btnCancelY2 = btnCancelY1+h;
	        dest = new Rect((int) btnCancelX1, (int) btnCancelY1, (int) btnCancelX2, (int) btnCancelY2);			
			sRect = new Rect(0,0,bmpCancel.getWidth(),bmpCancel.getHeight());
	        canvas.drawBitmap(bmpCancel, sRect, dest, null);
	        
	        //btnOK
	        w = (int) (bmpOK.getWidth()*canvas.getWidth()/480f);
	        h = (int) (bmpOK.getHeight()*canvas.getHeight()/800f);
	        btnOKX1 = canvas.getWidth()-w-idr;
	        btnOKY1 = canvas.getHeight()-h-idr;
	        btnOKX2 = btnOKX1+w;
	        btnOKY2 = btnOKY1+h;
	        dest = new Rect((int) btnOKX1, (int) btnOKY1, (int) btnOKX2, (int) btnOKY2);			
			sRect = new Rect(0,0,bmpOK.getWidth(),bmpOK.getHeight());
	        canvas.drawBitmap(bmpOK, sRect, dest, null);
	        
		}
		
		// time zone offsets, each followed by a colour as 0xRRGGBB
		double[] zoneColors = {
				-12, 0xFFFFFF,
				-11, 0xC4C4C4,
				-10, 0x808080,
				-9.5, 0x606060,
				-9, 0x404040,
				-8, 0x80FF00,
				-7, 0x80C400,
				-6, 0x808000,
				-5, 0x804000,
				-4, 0x40FF00,
				-3.5, 0x40E100,
				-3, 0x40C400,
				-2, 0x408000,
				-1, 0x404000,
				0, 0x000000,
				1, 0x40,
				2, 0x80,
				3, 0xC4,
				3.5, 0xE6,
				4, 0xFF,
				4.5, 0x280000,
				5, 0x400000,
				5.5, 0x960000,
				5.75, 0x966400,
				6, 0xC40000,
				6.5, 0xE60000,
				7, 0xFF0000,
				8, 0x4000,
				9, 0x8000,
				9.5, 0x9600,
				10, 0xC400,
				10.5, 0xFF20,
				11, 0x4040,
				11.5, 0x5080,
				12, 0x4080,
				12.75, 0x40C0,
				13, 0x2190};
	}

    /**
     * Strict test: a separation exactly orb away from the target does not count.
     */
    private boolean TestAspect(double angle1, double angle2, int orb)
    {
        return (Math.abs(angle1 - angle2) < orb);
    }

    private void ShowHelp()
    {        
        // The index image is drawn first, and any open page is stretched over it.
        DrawBack(bmpHelp);
        if(subMode == "date")
        {
            DrawBack(bmpHelpDate[helpPage]);
        }
        if(subMode == "chart")
        {
            DrawBack(bmpHelpChart[helpPage]);
        }
        if(subMode == "about")
        {
            DrawBack(bmpAbout);
        }
    }

    /**
     * Draws the save dialog: the chart list, the frame, the Save button, the keyboard when open
     * and the current name. It also records the row, keyboard and text-field bounds.
     */
    private void ShowSave()
    {
        Paint paint = new Paint();
        paint.setARGB(255,64,64,64); paint.setStyle(Paint.Style.FILL);
        _canvas.drawRect(0, 0, _canvas.getWidth(), _canvas.getHeight(), paint);
        
        // Fixed fractions of the 480×800 design.
        btnTxtFileX1 = 28.0f/480; btnTxtFileY1 = 610.0f/800;
        btnTxtFileX2 = 446.0f/480; btnTxtFileY2 = 671.0f/800;
              	
        paint.setARGB(255,255,255,255); paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setTextSize(15);

        int i;
        // Entries are separators plus one: "A|B" gives 2, and an empty list gives one empty name.
        numCharts = 1;
        for(i = 0; i < loadedCharts.length(); i++)
        { if(loadedCharts.charAt(i) == '|') numCharts++; }

        // split the '|'-separated chart list into one entry per chart
        int j = 0, chart = 0, x = 50, y = 0;
        strInfo = new String[numCharts];
        for(i = 0; i < numCharts; i++) strInfo[i] = "";
        for(i = 0; i < loadedCharts.length(); i++)
        {
            if(loadedCharts.charAt(j) == '|') chart++;
            else strInfo[chart] = strInfo[chart] + loadedCharts.charAt(j); 
            j++;
        }
            
        filesX1 = new double[numCharts]; filesY1 = new double[numCharts];
        filesX2 = new double[numCharts]; filesY2 = new double[numCharts];
        for(j = 0; j < numCharts; j++)
        {
            // Rows start two pitches down and move with scroll. With a pitch of 30 and scroll 0,
            // row 0 sits at 60 px and is hit between 45 and 75.
            float Y = y + fileSpacer * j - scroll + fileSpacer * 2;
            _canvas.drawText(strInfo[j], x, Y, paint);

            filesX1[j] = 0;
            filesX1[j] = 1;
            filesY1[j] = (Y -  fileSpacer/2.0 ) / _canvas.getHeight();
            filesY2[j] = (Y + fileSpacer/2.0 ) / _canvas.getHeight();
        }
        
        // The frame is drawn over the listed names.
        DrawBack(bmpWndSaveDel);
        
        // Save button
        btnSaveX1 = (334.0f*_canvas.getWidth()/480);
        // Save button bounds in pixels, scaled from the 480×800 design.
        btnSaveY1 = (699.0f*_canvas.getHeight()/800);
        btnSaveX2 = (459.0f*_canvas.getWidth()/480);
        btnSaveY2 = (773.0f*_canvas.getHeight()/800);

        Rect sRectangle = new Rect(0,0,bmpSave.getWidth(),bmpSave.getHeight());
        Rect dest = new Rect((int)btnSaveX1, (int)btnSaveY1, (int)btnSaveX2, (int)btnSaveY2);
        _canvas.drawBitmap(bmpSave, sRectangle, dest, null);
        
        // Show opened file name
        int w = _canvas.getWidth();
        // The keyboard spans the full width just above the text field, with its height kept to the
        // bitmap's aspect ratio.
        int h = (int)((bmpKeys.getHeight() * w)/480.0);
        int x1 = 0, y1 = (int)(btnTxtFileY1*_canvas.getHeight()-h);
        int x2 = _canvas.getWidth(), y2 = (int)(btnTxtFileY1*_canvas.getHeight());
		if(subMode == "keys")
		{
	        // Pixel bounds, converted to fractions at the end of this method for Event.
	        btnKeysX1 = x1; btnKeysY1 = y1;
	        btnKeysX2 = x2; btnKeysY2 = y2;		    
			Rect dest1 = new Rect(x1, y1, x2, y2);			
			Rect sRect = new Rect(0, 0, bmpKeys.getWidth(), bmpKeys.getHeight());		    
		    _canvas.drawBitmap(bmpKeys, sRect, dest1, null);
	    }
		paint.setARGB(255, 0, 0, 0);
        paint.setTextSize(20);
	    // The name is drawn just below the keyboard area.
	    _canvas.drawText(strName, 50, y2+30, paint);
        btnKeysX1 /= _canvas.getWidth(); btnKeysY1 /= _canvas.getHeight();
        btnKeysX2 /= _canvas.getWidth(); btnKeysY2 /= _canvas.getHeight();

    }

    private void ShowDelete()
    {
        // The delete frame is drawn over the save dialog, which Draw has already painted.
        DrawBack(bmpWndDelete);

        Paint paint = new Paint();
        paint.setARGB(255,64,64,64); paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setTextSize(20);
        
        // Delete Button
        int btnDelX1 = 17, btnDelY1 = 697;
        int btnDelX2 = 168, btnDelY2 = 775;
        // Fixed pixel bounds, not scaled to the canvas.
        Rect dest = new Rect(btnDelX1, btnDelY1, btnDelX2, btnDelY2);
        Rect sRect = new Rect(0, 0, bmpBtnDelete.getWidth(), bmpBtnDelete.getHeight());		    
	    _canvas.drawBitmap(bmpBtnDelete, sRect, dest, null);

	    _canvas.drawText("Are you sure, you want", 30, _canvas.getHeight()*0.4f,paint);
	    _canvas.drawText("to remove "+strName, 30, _canvas.getHeight()*0.4f+25,paint);
	    
    }

    /**
     * Same layout as ShowSave, with the load frame and a Load button in place of Save.
     */
    private void ShowLoad()
    {
        Paint paint = new Paint();
        paint.setARGB(255,64,64,64); paint.setStyle(Paint.Style.FILL);
        _canvas.drawRect(0, 0, _canvas.getWidth(), _canvas.getHeight(), paint);
        
        btnTxtFileX1 = 28.0f/480; btnTxtFileY1 = 610.0f/800;
        btnTxtFileX2 = 446.0f/480; btnTxtFileY2 = 671.0f/800;
              	
        paint.setARGB(255,255,255,255); paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setTextSize(15);

        int i;
        // Entries are separators plus one, split exactly as in ShowSave.
        numCharts = 1;
        for(i = 0; i < loadedCharts.length(); i++)
        { if(loadedCharts.charAt(i) == '|') numCharts++; }

        // split the '|'-separated chart list into one entry per chart
        int j = 0, chart = 0, x = 50, y = 0;
        strInfo = new String[numCharts];
        for(i = 0; i < numCharts; i++) strInfo[i] = "";
        for(i = 0; i < loadedCharts.length(); i++)
        {
            if(loadedCharts.charAt(j) == '|') chart++;
            else strInfo[chart] = strInfo[chart] + loadedCharts.charAt(j); 
            j++;
        }
            
        filesX1 = new double[numCharts]; filesY1 = new double[numCharts];
        filesX2 = new double[numCharts]; filesY2 = new double[numCharts];
        for(j = 0; j < numCharts; j++)
        {
            float Y = y + fileSpacer * j - scroll + fileSpacer * 2;
            _canvas.drawText(strInfo[j], x, Y, paint);

            filesX1[j] = 0;
            filesX1[j] = 1;
            filesY1[j] = (Y -  fileSpacer/2.0 ) / _canvas.getHeight();
            filesY2[j] = (Y + fileSpacer/2.0 ) / _canvas.getHeight();
        }
        
        // The frame is drawn over the listed names.
        DrawBack(bmpWndSave);
        
        // Load button
        btnLoadX1 = (334.0f*_canvas.getWidth()/480);
        btnLoadY1 = (699.0f*_canvas.getHeight()/800);
        btnLoadX2 = (459.0f*_canvas.getWidth()/480);
        btnLoadY2 = (773.0f*_canvas.getHeight()/800);

        Rect sRectangle = new Rect(0,0,bmpLoad.getWidth(),bmpLoad.getHeight());
        Rect dest = new Rect((int)btnLoadX1, (int)btnLoadY1, (int)btnLoadX2, (int)btnLoadY2);
        _canvas.drawBitmap(bmpLoad, sRectangle, dest, null);
        
        // Show opened file name
        int w = _canvas.getWidth();
        // The keyboard bounds are computed as in ShowSave.
        int h = (int)((bmpKeys.getHeight() * w)/480.0);
        int x1 = 0, y1 = (int)(btnTxtFileY1*_canvas.getHeight()-h);
        int x2 = _canvas.getWidth(), y2 = (int)(btnTxtFileY1*_canvas.getHeight());
		if(subMode == "keys")
		{
	        btnKeysX1 = x1; btnKeysY1 = y1;
	        btnKeysX2 = x2; btnKeysY2 = y2;		    
			Rect dest1 = new Rect(x1, y1, x2, y2);			
			Rect sRect = new Rect(0, 0, bmpKeys.getWidth(), bmpKeys.getHeight());		    
		    _canvas.drawBitmap(bmpKeys, sRect, dest1, null);
	    }
		paint.setARGB(255, 0, 0, 0);
        paint.setTextSize(20);
	    _canvas.drawText(strName, 50, y2+30, paint);
        btnKeysX1 /= _canvas.getWidth(); btnKeysY1 /= _canvas.getHeight();
        btnKeysX2 /= _canvas.getWidth(); btnKeysY2 /= _canvas.getHeight();

    }

    /**
     * Stretches the whole bitmap over the canvas.
     */
    private void DrawBack(Bitmap back)
    {			    
	    Rect dest = new Rect(0, 0, _canvas.getWidth(), _canvas.getHeight());			
		Rect sRect = new Rect(0, 0, back.getWidth(), back.getHeight());		    
	    _canvas.drawBitmap(back, sRect, dest, null);
    }

    /**
     * Clamps the window origin so the canvas-sized window stays inside the map. With a 480-px
     * canvas, zoomX 100 gives 0, and on a 2000-px map zoomX 1900 gives 1519.
     */
    private int GetZoomX1()
    {
        int x1 = zoomX - _canvas.getWidth()/2;
        int y1 = zoomY - _canvas.getHeight()/2;
        if(x1 < 0) x1 = 0;
        else if(x1 > bmpMap.getWidth() - _canvas.getWidth()) x1 = bmpMap.getWidth() - _canvas.getWidth() - 1;
        if(y1 < 0) y1 = 0;
        else if(y1 > bmpMap.getHeight() - _canvas.getHeight()) y1 = bmpMap.getHeight() - _canvas.getHeight() - 1;

        return x1;
    }

    /**
     * Vertical counterpart of GetZoomX1, clamped the same way.
     */
    private int GetZoomY1()
    {
        int x1 = zoomX - _canvas.getWidth()/2;
        int y1 = zoomY - _canvas.getHeight()/2;
        if(x1 < 0) x1 = 0;
        else if(x1 > bmpMap.getWidth() - _canvas.getWidth()) x1 = bmpMap.getWidth() - _canvas.getWidth() - 1;
        if(y1 < 0) y1 = 0;
        else if(y1 > bmpMap.getHeight() - _canvas.getHeight()) y1 = bmpMap.getHeight() - _canvas.getHeight() - 1;

        return y1;
    }

    /**
     * 5 gives "05".
     */
    private String FomatMinutes(int minute)
    {
    	if(minute >= 10) return "" + minute;
    	else return "0" + minute;  
    }

    private void DrawSign(Canvas canvas, int sign, double angle, int cx, int cy, double d)
    {
  		// The signs image is a strip of 12 equal frames, one per sign index.
  		int w = bmpSigns.getWidth() / 12, h = bmpSigns.getHeight();
  		int x = (int)(cx+(Math.cos( Math.PI * angle / 180.0 )*d));
  		int y = (int)(cy+(Math.sin( Math.PI * angle / 180.0 )*d));
  		// Drawn at half the frame size and centred on the point at radius d.
  		int x1 = x - w/4, y1 = y - h/4;
  		int x2 = x + w/4, y2 = y + h/4;
	    Rect dest = new Rect(x1, y1, x2, y2);			
	    Rect sRect = new Rect(sign*w, 0, (sign+1)*w, h);		    
	    canvas.drawBitmap(bmpSigns, sRect, dest, null);
    }

    private void DrawPlanet(Canvas canvas, int planet, double angle, int cx, int cy, double d, boolean retro)
    {
  		// The body image holds 11 frames, selected by body index.
  		int w = bmpPlanets.getWidth() / 11, h = bmpPlanets.getHeight();
  		int x = (int)(cx+(Math.cos( Math.PI * angle / 180.0 )*d));
  		int y = (int)(cy+(Math.sin( Math.PI * angle / 180.0 )*d));
  		int x1 = x - w/4, y1 = y - h/4;
  		int x2 = x + w/4, y2 = y + h/4;
	    Rect dest = new Rect(x1, y1, x2, y2);			
	    Rect sRect = new Rect(planet*w, 0, (planet+1)*w, h);		    
	    canvas.drawBitmap(bmpPlanets, sRect, dest, null);

	    // Retrograde bodies get a small red R under the symbol.
	    if(retro == true)
	    {
            Paint paint = new Paint();
            paint.setARGB(255, 136, 0, 0); paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setTextSize(7);
            canvas.drawText("R", x1 + w/3 + 5, y2,paint);
	    }
    }

    /**
     * Draws frame frm of a horizontal strip whose frames are skipX wide.
     */
    private void DrawAni(Canvas canvas, Bitmap bmp, int x, int y, int skipX, int height, int frm)
    {
	    Rect dest = new Rect(x, y, x + skipX, y + height);			
		Rect sRect = new Rect(frm*skipX, 0, frm*skipX + skipX, height);		    
	    canvas.drawBitmap(bmp, sRect, dest, null);
    }

    /**
     * Angles are in degrees measured clockwise from the +x axis, because the canvas y axis points
     * down. The segment runs from radius d1 to d2.
     */
    public void DrawAngleLine(Canvas canvas, Paint paint, double angle, int cx, int cy, double d1, double d2)
    {
        int x1 = (int)(cx+(Math.cos( Math.PI * angle / 180.0 )*d1));
        int y1 = (int)(cy+(Math.sin( Math.PI * angle / 180.0 )*d1));
        int x2 = (int)(cx+(Math.cos( Math.PI * angle / 180.0 )*d2));
        int y2 = (int)(cy+(Math.sin( Math.PI * angle / 180.0 )*d2));
    	canvas.drawLine(x1, y1, x2, y2, paint);
    }

    /**
     * A chord between two points on the circle of radius d1. It sets the given paint's colour and
     * width, which persist for the caller.
     */
    public void DrawAspectLine(Canvas canvas, Paint paint, int r, int g, int b, int thick, double angle1, double angle2, int cx, int cy, double d1)
    {
  		int x1 = (int)(cx+(Math.cos( Math.PI * angle1 / 180.0 )*d1));
  		int y1 = (int)(cy+(Math.sin( Math.PI * angle1 / 180.0 )*d1));
  		int x2 = (int)(cx+(Math.cos( Math.PI * angle2 / 180.0 )*d1));
  		int y2 = (int)(cy+(Math.sin( Math.PI * angle2 / 180.0 )*d1));
  		paint.setARGB(255, r, g, b); paint.setStrokeWidth(thick);
   	    canvas.drawLine(x1, y1, x2, y2, paint);
    }

    public void DrawBack(Canvas canvas)
    {
		// The source rectangle is the canvas size, so bmpBack is drawn 1:1 from its top-left
		// corner rather than stretched.
		Rect sRectangle = new Rect(0,0,canvas.getWidth(),canvas.getHeight());	
		Rect dest = new Rect(0,0,canvas.getWidth(),canvas.getHeight());    	
		canvas.drawBitmap(bmpBack, sRectangle, dest, null);		
    }

	/**
	 * Called from the constructor. It decodes every resource and hands the bitmaps to AddBmps in
	 * that method's parameter order.
	 */
	public void Initalize()
    { 
		//retro date help bitmaps
		Bitmap[] bmpHelpDate = new Bitmap[3];
		// Three date pages, eleven chart pages and no zodiac pages. These lengths bound the help
		// paging in Event.
		bmpHelpDate[0] = BitmapFactory.decodeResource(getResources(), R.drawable.date_0);
		bmpHelpDate[1] = BitmapFactory.decodeResource(getResources(), R.drawable.date_1);
		bmpHelpDate[2] = BitmapFactory.decodeResource(getResources(), R.drawable.date_3);
		//retro chart help bitmaps
		Bitmap[] bmpHelpChart = new Bitmap[11];
		bmpHelpChart[0] = BitmapFactory.decodeResource(getResources(), R.drawable.chart_0);
		bmpHelpChart[1] = BitmapFactory.decodeResource(getResources(), R.drawable.chart_1);
		bmpHelpChart[2] = BitmapFactory.decodeResource(getResources(), R.drawable.chart_2);
		bmpHelpChart[3] = BitmapFactory.decodeResource(getResources(), R.drawable.chart_3);
		bmpHelpChart[4] = BitmapFactory.decodeResource(getResources(), R.drawable.chart_4);
		bmpHelpChart[5] = BitmapFactory.decodeResource(getResources(), R.drawable.chart_5);
		bmpHelpChart[6] = BitmapFactory.decodeResource(getResources(), R.drawable.chart_6);
		bmpHelpChart[7] = BitmapFactory.decodeResource(getResources(), R.drawable.chart_7);
		bmpHelpChart[8] = BitmapFactory.decodeResource(getResources(), R.drawable.chart_8);
		bmpHelpChart[9] = BitmapFactory.decodeResource(getResources(), R.drawable.chart_9);
		bmpHelpChart[10] = BitmapFactory.decodeResource(getResources(), R.drawable.chart_10);
		//retro chart zodiac help bitmaps
		Bitmap[] bmpHelpZodiac = new Bitmap[]{};
		AddBmps(BitmapFactory.decodeResource(getResources(), R.drawable.paper),
				BitmapFactory.decodeResource(getResources(), R.drawable.signs),
				BitmapFactory.decodeResource(getResources(), R.drawable.planets),
				BitmapFactory.decodeResource(getResources(), R.drawable.intro),
				BitmapFactory.decodeResource(getResources(), R.drawable.menu),
				BitmapFactory.decodeResource(getResources(), R.drawable.options),
				BitmapFactory.decodeResource(getResources(), R.drawable.phases),
				BitmapFactory.decodeResource(getResources(), R.drawable.numpad1),
				BitmapFactory.decodeResource(getResources(), R.drawable.numpad),
				BitmapFactory.decodeResource(getResources(), R.drawable.keys),
				BitmapFactory.decodeResource(getResources(), R.drawable.prev),
				BitmapFactory.decodeResource(getResources(), R.drawable.next),
				BitmapFactory.decodeResource(getResources(), R.drawable.plus),
				BitmapFactory.decodeResource(getResources(), R.drawable.minus),
				BitmapFactory.decodeResource(getResources(), R.drawable.am),
				BitmapFactory.decodeResource(getResources(), R.drawable.pm),
				BitmapFactory.decodeResource(getResources(), R.drawable.e),
				BitmapFactory.decodeResource(getResources(), R.drawable.w),
				BitmapFactory.decodeResource(getResources(), R.drawable.n),
				BitmapFactory.decodeResource(getResources(), R.drawable.s),
				BitmapFactory.decodeResource(getResources(), R.drawable.text),
				BitmapFactory.decodeResource(getResources(), R.drawable.chart),
				BitmapFactory.decodeResource(getResources(), R.drawable.date),
				BitmapFactory.decodeResource(getResources(), R.drawable.time),
				BitmapFactory.decodeResource(getResources(), R.drawable.zone),
				BitmapFactory.decodeResource(getResources(), R.drawable.location),
				BitmapFactory.decodeResource(getResources(), R.drawable.ok),
				BitmapFactory.decodeResource(getResources(), R.drawable.cancel),
				BitmapFactory.decodeResource(getResources(), R.drawable.load),
				BitmapFactory.decodeResource(getResources(), R.drawable.save),
				BitmapFactory.decodeResource(getResources(), R.drawable.map),
				BitmapFactory.decodeResource(getResources(), R.drawable.zones),
				BitmapFactory.decodeResource(getResources(), R.drawable.btn_map),
				BitmapFactory.decodeResource(getResources(), R.drawable.daylight_off),
				BitmapFactory.decodeResource(getResources(), R.drawable.daylight_on),
				BitmapFactory.decodeResource(getResources(), R.drawable.help_main),
				BitmapFactory.decodeResource(getResources(), R.drawable.about),
				bmpHelpDate, bmpHelpChart, bmpHelpZodiac,
				BitmapFactory.decodeResource(getResources(), R.drawable.wndsave),
				BitmapFactory.decodeResource(getResources(), R.drawable.wndsavedel),
				BitmapFactory.decodeResource(getResources(), R.drawable.wnddelete),
				BitmapFactory.decodeResource(getResources(), R.drawable.btn_del));          
    }

	private void Save()
	{
	}

	private void LoadData(String Info)
	{
		//"&" separated fields: year month day hour min daylight timezone lat_gr lat_min lng_gr lng_min
		String[] keys = Info.split("&", 12);
		// Fields follow GetChartInfo's order. A missing trailing field leaves the current value,
		// and a non-numeric one throws NumberFormatException.
		int i = 0;
		
		//get year
		if(i < keys.length)
		{
			// The year stays text. The recalculation below parses it.
			strYear = keys[i++];
		}
		//get month
		if(i < keys.length)
		{
			// Read as 0-based, as GetChartInfo writes it.
			month = Integer.parseInt(keys[i++]);
		}
		//get day
		if(i < keys.length)
		{
			day = Integer.parseInt(keys[i++]);
		}
		//get hour
		if(i < keys.length)
		{
			hour = Integer.parseInt(keys[i++]);
		}
		//get minutes
		if(i < keys.length)
		{
			minute = Integer.parseInt(keys[i++]);
		}
		//get daylight
		if(i < keys.length)
		{
			daylight = Integer.parseInt(keys[i++]);
		}
		//get timezone
		if(i < keys.length)
		{	
			// Accepts values such as "-5.0" and "5.5".
			timezone = Float.parseFloat(keys[i++]);
		}
		//get lat
		if(i < keys.length)
		{
			lat = Integer.parseInt(keys[i++]);
		}
		//get latm
		if(i < keys.length)
		{
			latm = Integer.parseInt(keys[i++]);
		}
		//get longitude
		if(i < keys.length)
		{
			lng = Integer.parseInt(keys[i++]);
		}
		//get longm
		if(i < keys.length)
		{
			lngm = Integer.parseInt(keys[i++]);
		}
		// Recomputes the chart with magnitudes plus sign flags, the same convention Event uses.
		CalcRetroChart(_canvas, Integer.parseInt(strYear), month + 1, day, hour, minute, Math.abs(lat), latm, lat<0?1:0,
				Math.abs(lng), lngm, lng>0?0:1, timezone, daylight);
	}

	private void LoadOptions(String Info)
	{
		//"&" separated fields: daylight timezone lat_gr lat_min lng_gr lng_min
		String[] keys = Info.split("&", 6);
		// The same six fields GetOptions writes, read in the same order.
		int i = 0;
		//get daylight
		if(i < keys.length)
		{
			daylight = Integer.parseInt(keys[i++]);
		}
		//get timezone
		if(i < keys.length)
		{	
			// Timezone is parsed like LoadData's timezone field.
			timezone = Float.parseFloat(keys[i++]);
		}
		//get lat
		if(i < keys.length)
		{
			lat = Integer.parseInt(keys[i++]);
		}
		//get latm
		if(i < keys.length)
		{
			latm = Integer.parseInt(keys[i++]);
		}
		//get longitude
		if(i < keys.length)
		{
			lng = Integer.parseInt(keys[i++]);
		}
		//get longm
		if(i < keys.length)
		{
			lngm = Integer.parseInt(keys[i++]);
		}
		//recalculate the chart with the new options
		CalcRetroChart(_canvas, Integer.parseInt(strYear), month +1, day, hour, minute, Math.abs(lat), latm, lat<0?1:0,
				Math.abs(lng), lngm, lng>0?0:1, timezone, daylight);
	}

	//parses an integer with an optional minus sign, skipping non-digit characters
	private int Parse(String strNum)
	{
		// Skips any non-digit, and a '-' anywhere makes the result negative. "-7a7" gives -77,
		// "4-2" gives -42 and "" gives 0.
		int iNum = 0;
		int sign=1;
		for(int i=0;i<strNum.length();i++)
		{
			if(strNum.charAt(i) == '-')
				 sign = -1;
			else
			{
				int b = strNum.charAt(i) - '0';
				if(b >= 0 && b < 10)
					iNum = iNum * 10 + b;
			}
		}
		// The sign is applied once, after all digits have been accumulated.
		return iNum * sign;
	}
}
