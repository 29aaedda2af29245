package com.mivolix.lite;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.Calendar;

public class ChartWindow extends View {

	public Canvas _canvas;

	private int MODE_WORLD_READABLE = 1;
	private String loadedCharts = "";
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
	
	public double[] planetAngle = new double[11];
	public double[] planetHouse = new double[11];
	public int[] houseAngle = new int[12];
	public double[] PD = new double[145];
	public boolean[] retro = new boolean[10];
	String[] chart_planet = new String[10];
	String[] chart_min = new String[10];
	int[] chart_sign = new int[10];
	String[] chart_house = new String[10];
	double RisingSign = 0;
	private int width, height;
	String[] numePlanete = new String[10];
	String[] numeZodii = new String[12];
	public String strName = "";
	private String strYear = "";

	private float txtYearX1 = 0, txtYearY1 = 0, txtYearX2 = 0, txtYearY2 = 0;

	// Global Chart variables
	private int month = 0, day, hour, minute;
	private int daylight = 0;
	private double timezone = -5;
	/**
	 * Each old* value starts equal to its current counterpart, so the two sets match until one of
	 * them changes.
	 */
	private int lat = 50, latm = 5, lng = -77, lngm = 6, oldLat = 50, oldLatm = 5, oldLng = -77, oldLngm = 6, oldHour, oldMinute, zoomX = 0, zoomY = 0;
	private double oldTimezone;

	/**
	 * Inclusive year range, 1900 through 2099.
	 */
	private int minYear = 1900, maxYear = 2099;
		
	private boolean txtYearActive = false;
	private boolean txtNumVisible = false;
	private boolean txtLatVisible = false, txtLatmVisible = false, txtLngVisible = false, txtLngmVisible = false, txtZoneVisible = false;

	float cellHeight, cellWidth;
	private float[] btnNumX1 = new float[11], btnNumY1 = new float[11], btnNumX2 = new float[11], btnNumY2 = new float[11],
	btnTimeX1 = new float[4], btnTimeY1 = new float[4], btnTimeX2 = new float[4], btnTimeY2 = new float[4];
	
	private float btnPrevX1 = 0, btnPrevY1 = 0, btnPrevX2 = 0, btnPrevY2 = 0, btnNextX1 = 0, btnNextY1 = 0, btnNextX2 = 0, btnNextY2 = 0, btnTextX1 = 0,
			btnTextY1 = 0, btnTextX2 = 0, btnTextY2 = 0, btnChartX1 = 0, btnChartY1 = 0, btnChartX2 = 0, btnChartY2 = 0, btnDateX1 = 0, btnDateY1 = 0, btnDateX2 = 0,
			btnDateY2 = 0, btn_TimeX1 = 0, btn_TimeY1 = 0, btn_TimeX2 = 0, btn_TimeY2 = 0;
	
	private float btnMapX1 = 0, btnMapY1 = 0, btnMapX2 = 0, btnMapY2 = 0, btnLocationX1 = 0, btnLocationY1 = 0, btnLocationX2 = 0, btnLocationY2 = 0,
			btnSaveX1 = 0, btnSaveY1 = 0, btnSaveX2 = 0, btnSaveY2 = 0, btnLoadX1 = 0, btnLoadY1 = 0, btnLoadX2 = 0, btnLoadY2 = 0;
	
	float totalCellWidth, totalCellHeight;
	String last_Mode;
	String last_subMode;
	private float btnOKX1 = 0, btnOKY1 = 0, btnOKX2 = 0, btnOKY2 = 0, btnCancelX1 = 0, btnCancelY1 = 0, btnCancelX2 = 0, btnCancelY2 = 0, btnDaylightX1 = 0,
			btnDaylightY1 = 0, btnDaylightX2 = 0, btnDaylightY2 = 0;
	private float[] btnDayX1 = new float[31], btnDayY1 = new float[31], btnDayX2 = new float[31], btnDayY2 = new float[31];

	private float lngX1, lngY1, lngX2, lngY2, latX1, latY1, latX2, latY2, lngmX1, lngmY1, lngmX2, lngmY2, latmX1, latmY1, latmX2, latmY2,
				btnEWX1, btnEWY1, btnEWX2, btnEWY2,
				btnNSX1, btnNSY1, btnNSX2, btnNSY2,
				btnAmPmX1, btnAmPmY1, btnAmPmX2, btnAmPmY2;

	private float btnZoneX1 = 0, btnZoneY1 = 0, btnZoneX2 = 0, btnZoneY2 = 0;

	private float btnTxtFileX1 = 0, btnTxtFileY1 = 0, btnTxtFileX2 = 0, btnTxtFileY2 = 0;

	private float btnKeysX1 = 0, btnKeysY1 = 0, btnKeysX2 = 0, btnKeysY2 = 0;
	private int minAspect = 6;
	int keyPresses = 0;
	boolean shiftOn = false;
	/**
	 * Starts as an empty array rather than null, so loops over it run zero times until it is
	 * filled.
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

	private Bitmap[] bmpHelpDate = new Bitmap[4];
	private Bitmap[] bmpHelpChart = new Bitmap[11];
	private Bitmap[] bmpHelpZodiac = new Bitmap[0];

	private double d0 = 0.4, d1 = 0.75, d2 = 0.8, d3 = 0.95, d4 = 0.97, dp = 0.65;

	private float clickX = 1, clickY = 1;

	/**
	 * Empty rather than null, so code that walks these before any files are listed finds nothing
	 * instead of failing.
	 */
	private double[] filesX1 = new double[0], filesY1 = new double[0], filesX2 = new double[0], filesY2 = new double[0];
	/**
	 * -1 is never a valid array index, so it cannot match any file entry.
	 */
	public int fileOverwriteIndex = -1;
	private int scroll = 0;
	public int numCharts = 0;
	public int fileSpacer = 30;

	/**
	 * The view opens in "intro" mode.
	 */
	String _Mode = "intro";
	String subMode = "";
	String zodiacMode = "chart";
	int helpPage = 0;

	public FileIO fileio = new FileIO();

	public ChartWindow(Context context) {
		super(context);

		// The cast throws ClassCastException unless this view is built with an Activity context;
		// an application or service context will fail here.
		this.context = (Activity) context;

		// Focus in touch mode lets the view keep receiving key events after the screen has been
		// touched.
		setFocusable(true);
		setFocusableInTouchMode(true);

		Calendar aCalendar = Calendar.getInstance();
		// Calendar.MONTH is 0-based (January is 0), matching the node table; it is stored as is,
		// without adding 1.
		month = aCalendar.get(Calendar.MONTH);
		// The year is kept as text, unlike month and day. Concatenating with "" turns 2024 into
		// "2024".
		strYear = "" + aCalendar.get(Calendar.YEAR);

		day = aCalendar.get(Calendar.DAY_OF_MONTH);
		// HOUR_OF_DAY gives 0..23, not a 12-hour value, so 3 PM arrives here as 15.
		hour = aCalendar.get(Calendar.HOUR_OF_DAY);
		minute = aCalendar.get(Calendar.MINUTE);

		// Both run only after month, day, year, hour and minute hold the current date and time.
		Initalize();
		Init();
	}

}
