/*
 * Computes a chart of ten bodies and twelve house cusps for the current date and time at fixed
 * coordinates, shows the result as trace text, then hands the arrays to a ChartWindow view and
 * keeps named charts and options as files in private storage. onCreate runs Init, then
 * CalcChartEvent, which flows through CalcChart into calcLuna, calcPlan (reading the PD table in
 * order through ReadData), placidus and the house assignment, before setinfoGen formats the text.
 * Touches go to the GestureDetector and to ChartWindow.Event, whose returned command string
 * selects a save, delete, load or options action. The chart arrays, the PD cursor and the loaded
 * chart text are fields shared across these calls.
 */
package com.mivolix.lite;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own sensor, gesture and double-tap listener; the chart window it creates is the
 * content view and receives the menu, touch and scroll actions.
 */
public class MivoLix extends Activity implements SensorEventListener,
		GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

	private SensorManager sensorManager = null;
	private GestureDetector detector;

	private EditText inputText;
	private Button speakButton;

	/**
	 * Text of all trace calls, one message per line; it only grows, so each trace shows every
	 * earlier message too.
	 */
	String strTrace = "";
	/**
	 * Body longitudes in degrees, indexed like numePlanete; slot 1 comes from calcLuna and the
	 * other nine from calcPlan.
	 */
	public double[] planetAngle = new double[10];
	/**
	 * House number 1 to 12 for each body, set by the cusp loop in CalcChart; a body that fits no
	 * interval keeps its previous value, initially 0.
	 */
	public double[] planetHouse = new double[10];
	/**
	 * Cusps in whole degrees, truncated by placidus: index 0 is the ascendant, 3 the midheaven
	 * plus 180, and 6 to 11 mirror 0 to 5 across 180 degrees, so index 9 holds the midheaven.
	 */
	public int[] houseAngle = new int[12];
	/**
	 * Read strictly in order by ReadData from index 1; index 0 is never read. Each body in
	 * calcPlan takes 16 entries, so nine bodies use exactly 1 to 144.
	 */
	public double PD[] = new double[145];
	/**
	 * Cursor into PD: ReadData increments it before reading, and calcPlan resets it to 0 so each
	 * chart starts at PD[1].
	 */
	int datacounter;
	String chart_planet[] = new String[10];
	String chart_min[] = new String[10];
	int chart_sign[] = new int[10];
	String chart_house[] = new String[10];
	double RisingSign = 0.0;
	String numePlanete[] = new String[10];
	String numeZodii[] = new String[12];
	String Mode = "intro";
	/**
	 * Last mode sent to the chart window; a title that matches no case resends the previous value.
	 */
	String mode = "";
	/**
	 * Vertical list offset in pixels, changed by onScroll drag distances and clamped there before
	 * it reaches the chart window.
	 */
	private double scroll = -80.0;
	private double oldscroll = -80.0;

	
	int canvasW = 480, canvasH = 800;

	float clickX = 0, clickY = 0;

	private int numScores = 0;

	/**
	 * Saved chart names without extension joined by '|', e.g. files a.dat and b.dat give "a|b";
	 * rebuilt by LoadCharts.
	 */
	private String loadedCharts = "";

	/**
	 * Joined lines of the last loaded chart file; handed to the chart window on the next touch
	 * down and then cleared.
	 */
	private String loadedInfo = "";

	ChartWindow wndChart;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The no-title feature must be requested before any content view is set, which the trace
		// calls below do.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Hide the window title.

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		
		// Init must come first because it fills PD and the name tables that CalcChartEvent and
		// setinfoGen read; each trace replaces the content view until the chart window takes over.
		trace("Init:");
		Init();
		trace("Calc Chart:");
		CalcChartEvent();

		
		// Created only after the chart is computed so InitChartWindow gets filled arrays;
		// LoadOptions below calls into this window and must stay after it.
		wndChart = new ChartWindow(this);
		wndChart.InitChartWindow(planetAngle, planetHouse, houseAngle);
		setContentView(wndChart);

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		detector = new GestureDetector(this, this);

		// Options load only when options.def already exists, so a first run never calls
		// RefreshOptions.
		File f = new File(getFilesDir(), "options.def");
		if (f.exists())
			LoadOptions("options.def");
		LoadCharts();

	}

	/**
	 * Returns the names of files in the files directory whose text after the last dot is "dat"; an
	 * unreadable directory or no match gives an empty list, in the unspecified order of
	 * File.listFiles.
	 */
	private List<String> getListOfFiles(String path) {

		File files = new File(getFilesDir(), "/");

		FileFilter filter = new FileFilter() {

			private final List<String> exts = Arrays.asList("dat");

			@Override
			public boolean accept(File pathname) {

				String path = pathname.getPath();

				String ext = path.substring(path.lastIndexOf(".") + 1);

				return exts.contains(ext);
			}
		};

		File[] filesFound = files.listFiles(filter);

		List<String> list = new ArrayList<String>();
		if (filesFound != null && filesFound.length > 0) {
			for (File file : filesFound) {
				list.add(file.getName());
			}
			return list;
		} else  return list;
	}

	/**
	 * Overwrites charts.txt in private storage with a fixed text; an IOException is swallowed, so
	 * the result is true either way.
	 */
	public boolean SaveScores(String name, long Score) {

		try {

			OutputStreamWriter outputWriter = new OutputStreamWriter(
					openFileOutput("charts.txt", MODE_PRIVATE));

			
			outputWriter.write("my new Settings");
			outputWriter.close();

		} catch (IOException e) {

		}
		return true;

	}

	/**
	 * Replaces any earlier content of the file, then rebuilds the chart list so a new .dat file
	 * shows up at once; failures are swallowed and true is returned regardless.
	 */
	public boolean SaveChart(String file, String info) {

		try {

			OutputStreamWriter outputWriter = new OutputStreamWriter(
					openFileOutput(file, MODE_PRIVATE));

			
			outputWriter.write(info);
			outputWriter.close();

			loadedCharts = "loading:";
			LoadCharts();

		} catch (IOException e) {

		}
		return true;

	}

	/**
	 * Same write as SaveChart without the list rebuild; used for options.def.
	 */
	public boolean SaveOptions(String file, String info) {

		try {

			
			OutputStreamWriter outputWriter = new OutputStreamWriter(
					openFileOutput(file, MODE_PRIVATE));

			
			outputWriter.write(info);
			outputWriter.close();

		} catch (IOException e) {

		}
		return true;

	}

	/**
	 * Takes a bare chart name and adds ".dat"; a missing file is skipped and true is returned in
	 * every case.
	 */
	public boolean DeleteChart(String file) {

		File f = new File(getFilesDir(), file + ".dat");
		if (f.exists())
			deletefile(file + ".dat");
		return true;

	}

	/**
	 * Deletes by full file name in the files directory and only reports the outcome on standard
	 * output.
	 */
	private void deletefile(String file) {
		File f1 = new File(getFilesDir(), file);
		boolean success = f1.delete();
		if (!success) {

			System.out.println("Deletion failed.");

		} else {

			System.out.println("Deletion successful.");

		}
	}

	/**
	 * Appends each line to loadedInfo without separators, so line breaks are lost and the text
	 * joins anything onTouchEvent has not yet cleared. A missing file is ignored, and RefreshInfo
	 * runs in every case with the current loadedInfo.
	 */
	private void LoadChart(String file) {

		try {

			InputStream instream = openFileInput(file);

			if (instream != null) {
				// prepare the file for reading
				InputStreamReader inputreader = new InputStreamReader(instream);
				BufferedReader buffreader = new BufferedReader(inputreader);

				String line;

				// read every line of the file into the line-variable, on line
				// at the time
				do {
					line = buffreader.readLine();

					if (line != null)
						loadedInfo += line;

				} while (line != null);

			}
			instream.close();

		} catch (FileNotFoundException e) {

		} catch (IOException e) {

			e.printStackTrace();

		}

		wndChart.RefreshInfo(loadedInfo);

	}

	/**
	 * Same line-joining read as LoadChart but into a local string, so an unreadable file passes an
	 * empty string to RefreshOptions.
	 */
	private void LoadOptions(String file) {

		String loadedOptions = "";
		try {

			InputStream instream = openFileInput(file);

			if (instream != null) {
				// prepare the file for reading
				InputStreamReader inputreader = new InputStreamReader(instream);
				BufferedReader buffreader = new BufferedReader(inputreader);

				String line;

				// read every line of the file into the line-variable, on line
				// at the time
				do {
					line = buffreader.readLine();

					if (line != null)
						loadedOptions += line;

				} while (line != null);

			}
			instream.close();

		} catch (FileNotFoundException e) {

		} catch (IOException e) {

			e.printStackTrace();

		}

		wndChart.RefreshOptions(loadedOptions);

	}

	/**
	 * Copies each .dat name up to its first dot and separates the names with '|', with no
	 * separator after the last one.
	 */
	private void LoadCharts() {

		loadedCharts = "";

		List<String> list = getListOfFiles("/");

		for (int i = 0; i < list.size(); i++) {

			for (int j = 0; j < list.get(i).length(); j++)
				if (list.get(i).charAt(j) != '.')
					loadedCharts += list.get(i).charAt(j);
				else
					break;

			if (i < list.size() - 1)
				loadedCharts += "|";
		}

	}

	/**
	 * onOptionsItemSelected matches these items by their exact titles, so a title must be changed
	 * in both places together.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		super.onCreateOptionsMenu(menu);
		menu.add("Moon Calendar").setIcon(R.drawable.calendar_icon);
		menu.add("Zodiac Chart").setIcon(R.drawable.chart_icon);

		menu.add("Options").setIcon(R.drawable.options_icon);
		menu.add("Help").setIcon(R.drawable.help);

		return true;
	}

	/**
	 * Items with submenus are ignored but still reported as handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (!item.hasSubMenu()) {

		
				if (item.getTitle() == "Moon Calendar")
					mode = "calendar";
				else if (item.getTitle() == "Zodiac Chart")
					mode = "zodiac";
				else if (item.getTitle() == "Options")
					mode = "options";
				else if (item.getTitle() == "Help")
					mode = "help";

				wndChart.MenuEvent(mode);

			
		
		}	
		return true;
	}

	/**
	 * Fills the name tables read by setinfoGen and the PD coefficients consumed by calcPlan;
	 * numeZodii order matters because a sign index is floor(longitude / 30), so 0 to 30 degrees is
	 * index 0.
	 */
	private void Init() {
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

		// Entries follow calcPlan's read order in blocks of 16: PD[1] to PD[16] feed the body at j
		// = 0, the next block the body at j = 2, and so on.
		PD[1] = 358.4758;
		PD[2] = 35999.05;
		PD[3] = -0.0002;
		PD[4] = 0.01675;
		PD[5] = -0.00004;
		PD[6] = 0.000;
		PD[7] = 1.000;
		PD[8] = 101.2208;
		PD[9] = 1.7192;
		PD[10] = 0.00045;
		PD[11] = 0.0000;
		PD[12] = 0.000;
		PD[13] = 0.000;
		PD[14] = 0.000;
		PD[15] = 0.000;
		PD[16] = 0.000;
		PD[17] = 102.2794;
		PD[18] = 149472.5;
		PD[19] = 0.000;
		PD[20] = 0.205614;
		PD[21] = 0.00002;
		PD[22] = 0.000;
		PD[23] = 0.3871;
		PD[24] = 28.7538;
		PD[25] = 0.3703;
		PD[26] = 0.0001;
		PD[27] = 47.1459;
		PD[28] = 1.1852;
		PD[29] = 0.0002;
		PD[30] = 7.0090;
		PD[31] = 0.00186;
		PD[32] = 0.000;
		PD[33] = 212.6032;
		PD[34] = 58517.8;
		PD[35] = 0.0013;
		PD[36] = 0.00682;
		PD[37] = -0.00005;
		PD[38] = 0.0000;
		PD[39] = 0.7233;
		PD[40] = 54.3842;
		PD[41] = 0.5082;
		PD[42] = -0.0014;
		PD[43] = 75.7796;
		PD[44] = 0.8999;
		PD[45] = 0.0004;
		PD[46] = 3.3936;
		PD[47] = 0.0010;
		PD[48] = 0.0000;
		PD[49] = 319.5294;
		PD[50] = 19139.86;
		PD[51] = 0.0002;
		PD[52] = 0.09331;
		PD[53] = 0.00009;
		PD[54] = 0.0000;
		PD[55] = 1.5237;
		PD[56] = 285.4318;
		PD[57] = 1.0698;
		PD[58] = 0.0001;
		PD[59] = 48.7864;
		PD[60] = 0.77099;
		PD[61] = 0.0000;
		PD[62] = 1.8503;
		PD[63] = -0.0007;
		PD[64] = 0.0000;
		PD[65] = 225.4928;
		PD[66] = 3033.688;
		PD[67] = 0.0000;
		PD[68] = 0.04838;
		PD[69] = -0.00002;
		PD[70] = 0.0000;
		PD[71] = 5.2029;
		PD[72] = 273.3930;
		PD[73] = 1.3383;
		PD[74] = 0.0000;
		PD[75] = 99.4198;
		PD[76] = 1.0583;
		PD[77] = 0.0000;
		PD[78] = 1.3097;
		PD[79] = -0.0052;
		PD[80] = 0.0000;
		PD[81] = 174.2153;
		PD[82] = 1223.5080;
		PD[83] = 0.0000;
		PD[84] = 0.05423;
		PD[85] = -0.0002;
		PD[86] = 0.0000;
		PD[87] = 9.5525;
		PD[88] = 338.9117;
		PD[89] = -0.3167;
		PD[90] = 0.0000;
		PD[91] = 112.8261;
		PD[92] = 0.8259;
		PD[93] = 0.0;
		PD[94] = 2.4908;
		PD[95] = -0.0047;
		PD[96] = 0.0;
		PD[97] = 74.1757;
		PD[98] = 427.2742;
		PD[99] = 0.0;
		PD[100] = 0.04682;
		PD[101] = 0.00042;
		PD[102] = 0.0;
		PD[103] = 19.2215;
		PD[104] = 95.6863;
		PD[105] = 2.0508;
		PD[106] = 0.0;
		PD[107] = 73.5222;
		PD[108] = 0.5242;
		PD[109] = 0.0;
		PD[110] = 0.7726;
		PD[111] = 0.0001;
		PD[112] = 0.0;
		PD[113] = 30.13294;
		PD[114] = 240.4552;
		PD[115] = 0.0;
		PD[116] = 0.00913;
		PD[117] = -0.00127;
		PD[118] = 0.0;
		PD[119] = 30.11375;
		PD[120] = 284.1683;
		PD[121] = -21.6329;
		PD[122] = 0.0;
		PD[123] = 130.6841;
		PD[124] = 1.1005;
		PD[125] = 0.0;
		PD[126] = 1.7794;
		PD[127] = -0.0098;
		PD[128] = 0.0;
		PD[129] = 229.9472;
		PD[130] = 144.9131;
		PD[131] = 0.0;
		PD[132] = 0.24864;
		PD[133] = 0.0;
		PD[134] = 0.0;
		PD[135] = 39.51774;
		PD[136] = 113.5214;
		PD[137] = 0.0;
		PD[138] = 0.0;
		PD[139] = 108.9544;
		PD[140] = 1.39601;
		PD[141] = 0.00031;
		PD[142] = 17.14678;
		PD[143] = 0.0;
		PD[144] = 0.0;
	}

	/**
	 * Shows the whole log in a fresh TextView that replaces the current view, so a trace after the
	 * chart window is set would hide that window.
	 */
	public void trace(String str) {
		strTrace += str + "\n";

		final TextView tv = new TextView(this);
		tv.setText(strTrace);

		setContentView(tv);
	}

	/**
	 * Converts local date, time and coordinates into centuries, computes body longitudes and
	 * cusps, then assigns bodies to houses. Latitude and longitude arrive as degrees, minutes and
	 * a flag where 1 flips the sign; DayLightSaving is only printed.
	 */
	public void CalcChart(int Y, int M, int D, int H, int Min, int lat1,
			int lat2, int lat3, int long1, int long2, int long3, double timeZone,
			double DayLightSaving) {
		double Time, Long, lat, GMT;
		int jd;
		trace(M + " " + D + ", " + Y + " at " + H + ":" + Min + "\n"
				+ "Zone: " + timeZone + " Daylight: " + DayLightSaving);
		jd = jDay(D, M, Y);
		Time = FNdec(H, Min, 0);
		// timeZone is subtracted, so with timeZone -5 a local 21:00 gives 26, which the branch
		// below turns into 2 on the next day number; exactly 24 is left as it is.
		GMT = Time - timeZone;
		// Negated here and negated back when long3 is 1, so long3 = 1 yields a positive longitude.
		Long = -FNdec(long1, long2, 0);
		lat = FNdec(lat1, lat2, 0);
		if (lat3 == 1)
			lat = -1 * FNdec(lat1, lat2, 0);
		if (long3 == 1)
			Long = -1 * Long;
		if (GMT < 0) {
			GMT += 24.0;
			jd -= 1;
		} else if (GMT > 24) {
			GMT -= 24.0;
			jd += 1;
		}
		// From here Time holds centuries, not hours.
		Time = FNcentury(jd, GMT);

		// The Moon goes in before calcPlan, which skips slot 1.
		planetAngle[1] = calcLuna(Time);
		calcPlan(Time);

		// placidus takes the sidereal angle, obliquity and latitude all in radians.
		placidus(FNramc(Time, GMT, Long), FNobl(Time), FNrad(lat));

		// Each house interval is half-open, from its cusp inclusive to the next cusp exclusive,
		// with house 12 closing on houseAngle[0].
		for (int i = 0; i < 12; i++) {
			double n1 = 0;
			double n2 = 0;
			double nt = 0;
			boolean fl = false;
			n1 = houseAngle[i];
			if (i != 11)
				n2 = houseAngle[i + 1];
			else
				n2 = houseAngle[0];
			// A wrapping interval is turned by 180 with the planets: cusps 350 and 20 become 170
			// and 200, and a planet at 5 becomes 185, which falls inside.
			if (n1 > n2) {
				n1 = FNmod(180.0 + n1);
				n2 = FNmod(180.0 + n2);
				fl = true;
			}
			for (int j = 0; j < 10; j++) {
				if (fl == false)
					nt = planetAngle[j];
				else
					nt = FNmod(planetAngle[j] + 180.0);
				if ((nt >= n1) && (nt < n2)) {
					planetHouse[j] = i + 1;
				}
			}
		}

		// Traces the first six cusps, each shown negated.
		desen();

	}

	void placidus(double ra, double ob, double la) {
		double po = 0; // vasta cat o sa se modifice
		double MC, ASC;

		// MC-ul
		MC = MC(ra, ob);
		// Index 3 takes the point opposite the midheaven; the mirroring loop then puts the
		// midheaven itself at index 9.
		houseAngle[3] = (int) FNmod(180 + MC);

		// AS
		ASC = ASC(ra, ob, la);
		houseAngle[0] = (int) ASC;

		// *******************************************************************************

		po = ra + FNrad(30);
		// Indices 4 and 5 use the eastern form (y = 0) and are turned by 180; indices 1 and 2 use
		// the western form without the turn.
		houseAngle[4] = (int) FNmod(180 + plac(3.0, 0.0d, po, ra, ob, la));

		po = ra + FNrad(60);
		houseAngle[5] = (int) FNmod(180 + plac(1.5, 0.0d, po, ra, ob, la));

		po = ra + FNrad(120);
		houseAngle[1] = (int) FNmod(plac(1.5, 1.0d, po, ra, ob, la));

		po = ra + FNrad(150);
		houseAngle[2] = (int) FNmod(plac(3.0, 1.0d, po, ra, ob, la));

		// for E3 restul sunt doar 180
		// inseamna ca sunt cu 180 intoarse
		// si la vest alea de vest se reflecta in fata ( le luam cu " - " )
		// si cele care sunt 30 grade la est se reflecta cu 150 grade la Vest
		// (deci 60 grade la vest)
		// si raman una in una in felul urmator : 3='2'
		// 4='1' 5='DSC' 6='MC' i.e. le aduci pe toate cu 180 grade mai
		// departe
		for (int i = 6; i < 12; i++) {
			// E.g. houseAngle[3] = 280 gives houseAngle[9] = FNmod(460) = 100.
			houseAngle[i] = (int) FNmod(houseAngle[i - 6] + 180);
		}

	}

	/**
	 * @param ff
	 *            - 3 sau 1.5 pentru tipul casei
	 * @param y
	 *            - 0 sau 1 (1 pentru cele de vest)
	 * @param r1
	 *            - ra plus 30, 60, 120 sau 150 de grade (in radiani)
	 * @param ra
	 *            - rectascensia midheavenului (MC-ul)
	 * @param ob
	 *            - obliquity of the ecliptic
	 * @param la
	 *            - latitudinea
	 * @return - returneaza unghiul pentru cele 5 case
	 */
	double plac(double ff, double y, double r1, double ra, double ob, double la) {
		double lo;
		double po, pole;

		// x sets the sign of the sine term: -1 for the eastern form, +1 when y is 1.
		double x = -1;
		if (y == 1)
			x = 1;// trebuie de vazut daca e cu + sau cu - :-D
		po = r1;
		int nr = 1;
		// Fixed-point iteration: each pass feeds its pole into the next, ten passes in all with no
		// convergence test.
		while (nr < 11) {
			double xx = FNacs(Math.sin(po) * x * Math.tan(ob) * Math.tan(la));
			// FNacs gives a negative angle for a negative argument; adding pi moves it into the 0
			// to pi range of an arc cosine.
			if (xx < 0)
				xx += 3.141593;
			pole = ra + (xx / ff);

			if (y == 1) {
				pole = 3.141593 + ra - (xx / ff);

			}
			po = pole;
			nr++;
		}
		// Converts the final point to ecliptic degrees; the two pi shifts pick the quadrant from
		// the signs of the atan result and of sin(po).
		lo = Math.atan(Math.tan(po) / Math.cos(ob));
		if (lo < 0)
			lo = 3.141593 + lo;
		if (Math.sin(po) < 0)
			lo = 3.141593 + lo;
		lo = FNdeg(lo);
		return lo;
	}

	/**
	 * atan(tan(ra) / cos(ob)) is lifted by pi when negative and again when sin(ra) is negative, so
	 * the result keeps ra's half of the circle, then it is turned to degrees and folded.
	 */
	double MC(double ra, double ob) {
		double max = Math.atan(Math.tan(ra) / Math.cos(ob));
		if (max < 0)
			max = 3.141593 + max;
		if (Math.sin(ra) < 0)
			max = 3.141593 + max;
		max = FNmod(FNdeg(max));
		return max;
	}

	/**
	 * Same quadrant scheme as MC, using the sign of cos(ra) for the second shift.
	 */
	double ASC(double ra, double ob, double la) {
		double asc = Math.atan(Math.cos(ra)
				/ (-Math.sin(ra) * Math.cos(ob) - Math.tan(la) * Math.sin(ob)));
		if (asc < 0)
			asc = 3.141593 + asc;
		if (Math.cos(ra) < 0)
			asc = 3.141593 + asc;
		asc = FNmod(FNdeg(asc));
		return asc;
	}

	/**
	 * Degrees to radians with a rounded pi/180 factor; FNdeg is the inverse.
	 */
	double FNrad(double x) {
		return 0.01745329 * x;
	}

	double FNdeg(double x) {
		return 57.29578 * x;
	}

	double FNsin(double x) {
		return Math.sin(0.01745329 * x);
	}

	double FNcos(double x) {
		return Math.cos(0.01745329 * x);
	}

	/**
	 * Only folds values above 360: 725 becomes 5, while 360 stays 360 and negative inputs come
	 * back unchanged, so setinfoGen adds 360 before using a possibly negative angle.
	 */
	double FNmod(double x) {
		if (x > 360) {
			int dv = (int) (x / 360); // impartirea cu 360
			x = (x - 360 * dv);
		}
		return x;
	}

	/**
	 * Arc sine and arc cosine built from atan; FNacs returns negative angles for negative x, which
	 * plac corrects.
	 */
	double FNasn(double x) {
		return Math.atan(x / Math.sqrt(1 - x * x));
	}

	double FNacs(double x) {
		return Math.atan(Math.sqrt(1 - x * x) / x);
	}

	/**
	 * Hours from T plus GMT, times 15 for degrees, minus the longitude, folded and returned in
	 * radians.
	 */
	double FNramc(double T, double gmt, double longi) {
		double h;
		h = FNmod((6.646066 + 2400.051 * T + 0.0000258 * T * T + gmt) * 15
				- longi);
		h = FNrad(h);
		return h;
	}

	/**
	 * Degrees falling linearly with T, returned in radians.
	 */
	double FNobl(double T) {
		double q;
		q = 23.45229 - 0.0130125 * T;
		q = FNrad(q);
		return q;
	}

	/**
	 * Fills every planetAngle slot except 1 and returns the last angle computed. Each pass reads
	 * 16 PD entries through FNterms and ReadData, so the call order here must match the table
	 * layout.
	 */
	double calcPlan(double ct) {
		double ea, e, am, k, les;

		double xh = 0;
		double yh, zh, xw, yw, e1;
		double br = 0;
		double x, y, z, c;
		double xx = 0, yy = 0;
		double zz = 0;
		double xa, ya, za, x1, y1, z1, xk;
		double ab = 0;
		double aux;
		x1 = y1 = z1 = xa = ya = za = c = 0;
		// Rewinds the PD cursor so repeated calls start again at the first body's entries.
		datacounter = 0;

		// The jump at 1 leaves the Moon's slot to calcLuna, so the loop runs for 0 and 2 to 9,
		// nine bodies.
		for (double j = 0; j < 10; j++) {
			if (j == 1)
				j++;
			// am is folded into 0 to 360 degrees and returned to radians; e is FNdeg of FNterms,
			// which undoes the radian step and leaves the raw polynomial value.
			am = FNrad(FNmod(FNdeg(FNterms(ct))));
			e = FNdeg(FNterms(ct));
			ea = am;
			k = 1;
			// Four passes of ea = am + e·sin(ea), an iterative solution of Kepler's equation.
			while (k < 5) {
				ea = am + Math.sin(ea) * e;
				k += 1;
			}

			les = ReadData();
			e1 = 0.01720209 / (Math.pow(les, 1.5) * (1 - Math.cos(ea) * e));

			xw = -les * e1 * Math.sin(ea);
			yw = les * e1 * Math.pow(Math.abs(1 - e * e), 0.5)
					* Math.cos(ea);
			// Three angles used by the rotations below, consumed in the order ap, an, i_n.
			double ap = FNterms(ct);
			double an = FNterms(ct);
			double i_n = FNterms(ct);

			x = xw;
			y = yw;
			// Each rotation converts to polar form, adds an angle and converts back; y is nudged
			// off zero before every polara call.
			if (y == 0)
				y = 0.000017;
			double a2 = polara(x, y);
			double r = polarr(x, y);
			a2 += ap;
			if (a2 == 0)
				a2 = 0.000017;
			x = r * Math.cos(a2);
			y = r * Math.sin(a2);

			aux = x;
			x = y;
			y = 0;
			if (y == 0)
				y = 0.000017;

			a2 = polara(x, y);
			r = polarr(x, y);
			a2 += i_n;
			if (a2 == 0)
				a2 = 0.000017;
			x = r * Math.cos(a2);
			y = r * Math.sin(a2);

			z = y;
			y = x;
			x = aux;
			if (y == 0)
				y = 0.000017;

			a2 = polara(x, y);
			r = polarr(x, y);
			a2 += an;
			if (a2 < 0)
				a2 = 6.283185 + a2;
			if (a2 == 0)
				a2 = 0.000017;
			x = r * Math.cos(a2);
			y = r * Math.sin(a2);

			xh = x;
			yh = y;
			zh = z;
			if (j == 1.0) {
				xa = -xh;
				ya = -yh;
				za = -zh;
				ab = 0;
			} else {
				xw = xh + xa;
				yw = yh + ya;
				zz = zh + za;
			}

			// The same three rotations are applied to the position derived from ea, giving xx, yy,
			// zz.
			x = les * (Math.cos(ea) - e);
			y = Math.sin(ea) * les * Math.pow(Math.abs(1 - e * e), 0.5);
			if (y == 0)
				y = 0.000017;

			a2 = polara(x, y);
			r = polarr(x, y);
			a2 += ap;
			if (a2 == 0)
				a2 = 0.000017;
			x = r * Math.cos(a2);
			y = r * Math.sin(a2);

			aux = x;
			x = y;
			y = 0;
			if (y == 0)
				y = 0.000017;

			a2 = polara(x, y);
			r = polarr(x, y);
			a2 += i_n;
			if (a2 == 0)
				a2 = 0.000017;
			x = r * Math.cos(a2);
			y = r * Math.sin(a2);

			z = y;
			y = x;
			x = aux;
			if (y == 0)
				y = 0.000017;

			a2 = polara(x, y);
			r = polarr(x, y);
			a2 += an;
			if (a2 < 0)
				a2 = 6.283185 + a2;
			if (a2 == 0)
				a2 = 0.000017;
			x = r * Math.cos(a2);
			y = r * Math.sin(a2);

			xx = x;
			yy = y;
			zz = z;
			xk = (xx * yh - yy * xh) / (xx * xx + yy * yy);

			br = 0;
			x = xx;
			y = yy;
			z = zz;
			if (y == 0)
				y = 0.000017;

			a2 = polara(x, y);
			polarr(x, y);
			c = FNdeg(a2) + br;
			if ((j == 1) && (ab == 1))
				c = FNmod(180.0 + c);
			c = FNmod(c);

			x = r;
			y = z;
			if (y == 0)
				y = 0.000017;

			a2 = polara(x, y);
			r = polarr(x, y);

			if (a2 > 0.35)
				a2 = 6.283185 + a2;

			a2 = FNdeg(a2);

			ab = 1;

			// The first body's position is kept in x1, y1, z1 and subtracted from every later
			// body, so later angles are measured from that origin.
			if (j == 0) {
				x1 = xx;
				y1 = yy;
				z1 = zz;
			} else {
				xx = xx - x1;
				yy = yy - y1;
				zz = zz - z1;
				xk = (xx * yw - yy * xw) / (xx * xx + yy * yy);
			}

			// Correction proportional to the distance and to xk in degrees, added to the final
			// angle.
			br = 0.0057683 * Math.sqrt(xx * xx + yy * yy + zz * zz)
					* FNdeg(xk);

			x = xx;
			y = yy;

			if (y == 0)
				y = 0.000017;

			a2 = polara(x, y);
			r = polarr(x, y);

			c = FNdeg(a2) + br;
			// ab is already 1 here, so the body at j = 0 is turned by 180 degrees.
			if ((j == 0) && (ab == 1))
				c = FNmod(180.0 + c);
			c = FNmod(c);
			planetAngle[(int) j] = c;

		}
		return c;
	}

	double polarr(double x, double y) {
		return Math.sqrt(x * x + y * y);
	}

	/**
	 * Angle of (x, y) in 0 to 2 pi: atan(y/x) is lifted by pi when negative and again when y is
	 * negative; (-1, 1) gives 2.356, (-1, -1) 3.927 and (1, -1) 5.498.
	 */
	double polara(double x, double y) {
		double a = Math.atan(y / x);
		if (a < 0)
			a += 3.141593;
		if (y < 0)
			a += 3.141593;
		return a;
	}

	double ReadData() {

		datacounter += 1;
		return PD[datacounter];

	}

	/**
	 * Reads a, dm and dmm in that order and evaluates a + dm·ct + dmm·ct² in degrees, returning
	 * radians; each call consumes three entries.
	 */
	double FNterms(double ct) {
		double a = ReadData();
		double dm = ReadData();
		double dmm = ReadData();
		double am = dm * ct + a + dmm * ct * ct;
		am = FNrad(am);
		return am;
	}

	/**
	 * Returns the Moon's longitude in degrees for t centuries: mean angles are polynomials in t or
	 * in days (jday = 36525·t), folded, nudged by small corrections, then fed to the periodic
	 * series sa.
	 */
	double calcLuna(double t) {
		double n, lu, sa;
		double jday, lml, danga, ls, nn, lat, qu;
		double ma;
		double aom;
		double ml;
		double s2;
		double m3l, nx, mz;
		double t2 = t * t;
		jday = 36525 * t;
		lml = 259.1833 - 0.05295392 * jday + (2e-06 * t + 0.002078) * t2;
		lml = FNmod(lml);

		danga = 279.6967 + 36000.77 * t + 0.0003025 * t2;
		danga = FNmod(danga);

		ls = 350.7375 + 445267.1 * t - 0.001436 * t2;
		ls = FNmod(ls);

		aom = 334.3296 + 0.1114041 * jday + (-1.2e-05 * t + 0.010325) * t2;
		aom = FNmod(aom);

		ma = 358.4758 + 35999.05 * t - 0.00015 * t2;
		ma = FNmod(ma);

		ml = 270.4342 + 13.1764 * jday + (1.9e-06 * t + -0.001133) * t2;
		ml = FNmod(ml);

		// Computed in arcseconds, hence the division by 3600 to reach degrees.
		n = -(17.2327 + 0.01737 * t) * FNsin(lml) - 1.273 * FNsin(2 * danga);
		n = n / 3600;

		lu = 296.1046 + 477198.8 * t + 0.00919167 * t * t;
		lu = FNmod(lu);

		// s2: anomalia Lunii, lat: elongatia, ma: anomalia Soarelui, nn: argumentul latitudinii
		s2 = ml - aom;
		lat = ls;
		nn = ml - lml;

		qu = FNsin(51.2 + 20.2 * t);
		nx = FNsin(193.4404 - 132.87 * t - 0.0091731 * t2) * 14.27;
		m3l = FNsin(lml);
		mz = -15.58 * FNsin(275.05 + lml - 2.3 * t);

		// These corrections are in arcseconds and are divided by 3600 before being added to angles
		// in degrees.
		ml = ml + (0.84 * qu + nx + 7.261 * m3l) / 3600;
		s2 = s2 + (2.94 * qu + nx + 9.337 * m3l) / 3600;
		lat = lat + (7.24 * qu + nx + 7.261 * m3l) / 3600;
		ma = ma + (-6.4 * qu) / 3600;
		nn = nn + (0.21 * qu + nx - 88.699 * m3l - 15.58 * mz) / 3600;

		// termenii periodici, in secunde de arc
		sa = 22639.55 * FNsin(s2) - 4586.47 * FNsin(s2 - 2 * lat) + 2369.912 * FNsin(2 * lat);
		sa = sa + (769.02 * FNsin(2 * s2) - 668.15 * FNsin(ma));
		sa = sa - (411.61 * FNsin(2 * nn) - 211.66 * FNsin(2 * s2 - 2 * lat)
				- 205.96 * FNsin(s2 + ma - 2 * lat));
		sa = sa + (191.95 * FNsin(2 * lat + s2) - 165.15 * FNsin(ma - 2 * lat));
		sa = sa + (147.69 * FNsin(s2 - ma) - 125.15 * FNsin(lat) - 109.67 * FNsin(s2 + ma));
		sa = sa - (55.17 * FNsin(2 * nn - 2 * lat) - 45.099 * FNsin(2 * nn + s2));
		sa = sa + (39.53 * FNsin(s2 - 2 * nn) - 38.43 * FNsin(s2 - 4 * lat) + 36.12 * FNsin(3 * s2));
		sa = sa - (30.77 * FNsin(2 * s2 - 4 * lat) + 28.48 * FNsin(s2 - ma - 2 * lat));
		sa = sa - 24.42 * FNsin(2 * lat + ma);
		sa = sa + (18.61 * FNsin(s2 - lat) + 18.02 * FNsin(ma + lat) + 14.58 * FNsin(s2 - ma + 2 * lat));
		sa = sa + (14.39 * FNsin(2 * s2 + 2 * lat) + 13.9 * FNsin(4 * lat)
				- 13.19 * FNsin(3 * s2 - 2 * lat));
		sa = sa + (9.7 * FNsin(2 * s2 - ma) + 9.37 * FNsin(s2 - 2 * nn - 2 * lat)
				- 8.63 * FNsin(2 * s2 + ma - 2 * lat));
		sa = sa - (8.47 * FNsin(s2 + lat) - 8.096 * FNsin(2 * ma - 2 * lat) - 7.65 * FNsin(2 * s2 + ma));
		sa = sa - (7.49 * FNsin(2 * ma) - 7.41 * FNsin(2 * ma + s2 - 2 * lat)
				- 6.38 * FNsin(s2 - 2 * nn + 2 * lat));
		sa = sa - (5.74 * FNsin(2 * nn + 2 * lat) - 4.39 * FNsin(s2 + ma - 4 * lat)
				- 3.99 * FNsin(2 * s2 + 2 * nn));
		sa = sa + (3.22 * FNsin(s2 - 3 * lat) - 2.92 * FNsin(s2 + ma + 2 * lat)
				- 2.74 * FNsin(2 * s2 + ma - 4 * lat));
		sa = sa - (2.49 * FNsin(2 * s2 - ma - 2 * lat) + 2.58 * FNsin(s2 - 2 * ma)
				+ 2.53 * FNsin(s2 - 2 * ma - 2 * lat));
		sa = sa - (2.15 * FNsin(2 * nn + ma - 2 * lat) + 1.98 * FNsin(4 * lat + s2) + 1.94 * FNsin(4 * s2));
		sa = sa - (1.88 * FNsin(ma - 4 * lat) + 1.75 * FNsin(2 * s2 - lat)
				- 1.44 * FNsin(ma - 2 * nn + 2 * lat));
		sa = sa - (1.298 * FNsin(2 * s2 - 2 * nn) - 1.27 * FNsin(s2 + ma + lat)
				+ 1.23 * FNsin(2 * s2 - 3 * lat));
		sa = sa - (1.19 * FNsin(3 * s2 - 4 * lat) + 1.18 * FNsin(2 * s2 - ma + 2 * lat)
				- 1.17 * FNsin(2 * ma + s2));
		sa = sa - (1.09 * FNsin(s2 - ma - lat) + 1.06 * FNsin(3 * s2 + 2 * lat)
				- 0.59 * FNsin(2 * s2 + lat));
		sa = sa - (0.99 * FNsin(2 * nn + s2 + 2 * lat) - 0.95 * FNsin(4 * s2 - 2 * lat)
				- 0.57 * FNsin(2 * s2 - 6 * lat));
		sa = sa + (0.64 * FNsin(s2 - 4 * lat) + 0.56 * FNsin(ma - lat)
				+ 0.76 * FNsin(s2 - 2 * ma + 2 * lat));
		sa = sa + (0.58 * FNsin(2 * nn - lat) - 0.55 * FNsin(3 * s2 + ma) + 0.68 * FNsin(3 * s2 - ma));

		sa = (0.557 * FNsin(2 * s2 + 2 * nn - 2 * lat) + sa
				+ 0.538 * FNsin(2 * s2 - 2 * nn - 2 * lat)) / 3600;

		// ml, sa and n are in degrees. ml lies in 0..360 and sa and n move it a few degrees either
		// way, so the sum is brought back into 0..360.
		return (ml + sa + n + 360) % 360;
	}

	/**
	 * Centuries of 36525 days since day number 2415020, with tme in hours; the -0.5 moves from a
	 * noon-based day number to the clock time, so day 2451545 at 12:00 gives 1.0.
	 */
	double FNcentury(int jd, double tme) {
		return (jd - 2415020 + (tme / 24 - 0.5)) / 36525;
	}

	/**
	 * 14 hours and 30 minutes give 14.5.
	 */
	double FNdec(int h, int m, int s) {
		return h + m / 60.0 + s / 3600.0;
	}

	/**
	 * Counts months from March of year -4800, so M = 1 is month 10 of the previous year; the
	 * divisions act on ints, so Math.floor changes nothing. Day numbers above 2299171 get the
	 * extra terms from M_/4800 and M_/1200 plus 38.
	 */
	int jDay(int D, int M, int Y) {
		int Y_, M_, a, y;
		M_ = M;
		Y_ = Y;
		a = Y_ + 4800;
		M_ = (M_ - 3) + 12 * a;
		y = (int) Math.floor(((2 * (M_ - 12 * Math.floor(M_ / 12)) + 7 + 365 * M_) / 12));

		y = y + D + (int) Math.floor(M_ / 48) - 32083;

		if (y > 2299171) {
			a = (int) Math.floor(M_ / 4800);
			y = y + a - (int) Math.floor(M_ / 1200) + 38;
		}

		return y;
	}

	void desen() {
		int i = 1;
		while (i < 13) {
			i += 1;
		}
		i = 1;
		while (i < 7) {
			trace("house #" + i + ": " + -houseAngle[i - 1]);

			i += 1;
		}

	}

	/**
	 * One line per body with degrees and minutes inside its sign, the sign name and the ordinal
	 * house, then ascendant and midheaven lines, all traced at once.
	 */
	void setinfoGen() {
		int i = 0;
		trace("Natal Chart Info:");
		String text = "";

		while (i < 10) {
			// Adding 360 keeps the floor division non-negative for angles down to -360 and % 12
			// wraps it back; 45 degrees gives floor(405/30) = 13, so index 1.
			text = text + numePlanete[i] + " at "
					+ inGrMin(planetAngle[i], "° ", "' ")
					+ numeZodii[(int) imp(planetAngle[i] + 360) % 12] + ", "
					+ (int) planetHouse[i];
			// Houses 1 to 3 get st, nd, rd; every other value, including 0 for an unassigned body,
			// gets th.
			switch ((int) planetHouse[i]) {
			case 1:
				text = text + "st";
				break;
			case 2:
				text = text + "nd";
				break;
			case 3:
				text = text + "rd";
				break;
			default:
				text = text + "th";
			}
			text = text + " H. \n";
			i++;
		}
		text = text + "\nAS: " + inGrMin(houseAngle[0], "° ", "' ")
				+ numeZodii[(int) imp(houseAngle[0])] + "\n";
		text = text + "MC: " + inGrMin(houseAngle[9], "° ", "' ")
				+ numeZodii[(int) imp(houseAngle[9])] + "\n";
		trace(text);
	}

	/**
	 * Formats an angle as degrees and minutes within its 30-degree sign, minutes padded to two
	 * digits: 45.5 gives 15 and 30, 12.05 gives 12 and 03.
	 */
	public String inGrMin(double pozPl2, String d1, String d2) {
		double nl;
		int h;
		double deg = pozPl2;

		if (deg < 30) {
			nl = deg;
		} else {
			nl = deg % 30;
			deg -= nl;
		}

		// Below one degree the whole value is the fraction, so 0.5 gives 0 degrees and 30 minutes.
		if (nl < 1) {
			h = 0;
		} else {
			h = (int) nl;
			nl -= h;
		}

		// E.g. 29.995 gives h = 29 and round(59.7) = 60 minutes.
		int m = (int) Math.round(60 * nl);
		// A fraction that rounds up to 60 minutes counts as the next whole degree.
		if (m == 60) {
			h++;
			m = 0;
		}
		String ms;
		if (m < 10)
			ms = "0" + m;
		else
			ms = m + "";
		return h + d1 + ms + d2;
	}

	/**
	 * Index of the 30-degree sign containing x; 95 gives 3.
	 */
	double imp(double x) {
		return Math.floor(x / 30);
	}

	void CalcChartEvent() {
		int month, day, year, hour, minute;
		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so 1 is added.
		month = cal.get(Calendar.MONTH) + 1;
		year = cal.get(Calendar.YEAR);

		day = cal.get(Calendar.DATE);
		hour = cal.get(Calendar.HOUR_OF_DAY);
		minute = cal.get(Calendar.MINUTE);

		int DD, GD, GM, GD2, GM2;
		double c;

		DD = 50;
		GD = 0;
		GM = 0;
		GD2 = 77;
		GM2 = 0;

		c = -5;

		double tb;
		tb = -1;

		// Arguments are positional: DD, GD and GM fill lat1, lat2 and lat3, GD2 and GM2 fill long1
		// and long2, and the literal 1 is long3.
		CalcChart(year, month, day, hour, minute, DD, GD, GM, GD2, GM2, 1, c,
				tb);

		setinfoGen();

	}

	/**
	 * The gesture callbacks only log to standard output and return false, so the detector consumes
	 * no event.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		System.out.println("---onFling---" + e1.toString() + e2.toString());

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		System.out.println("---onLongPress---" + e.toString());

	}

	/**
	 * Both registered sensor types are received and ignored.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		synchronized (this) {
			switch (event.sensor.getType()) {
			case Sensor.TYPE_ACCELEROMETER:
				break;
			case Sensor.TYPE_ORIENTATION:
				break;
			}
		}
	}

	String mouseEvent = "";

	/**
	 * Every event goes to the gesture detector first, so onDown and onScroll run before the
	 * command handling here; only ACTION_DOWN reaches the chart window.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent me) {
		this.detector.onTouchEvent(me);
		int action = me.getAction();

		float x = me.getRawX();
		float y = me.getRawY();
		

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			

			clickX = x;
			clickY = y;
			
			mouseEvent = "action_down";
			
			// loadedInfo is handed over once and cleared right after, so text read by a load is
			// delivered with the next touch down.
			String rtnEvent = wndChart.Event(x, y, mouseEvent, loadedCharts, loadedInfo);
			loadedInfo = "";// we loaded the info done
			
			// The list is rebuilt after a delete so the window shows only the remaining names.
			if (rtnEvent == "delete") {
				DeleteChart(wndChart.GetChartName());
				
				LoadCharts();	
				wndChart.Refresh(loadedCharts);
			}
			if (rtnEvent == "save") {
				// Index -1 marks a new name: the list plus that name goes to charts.dir, which
				// lacks the .dat extension and so never appears in the list.
				if (wndChart.fileOverwriteIndex == -1)  {
					SaveChart("charts.dir", loadedCharts + "|" + wndChart.GetChartName());
				}
				// SaveChart already rebuilds loadedCharts; the second LoadCharts gives the same
				// list, which Refresh passes on.
				SaveChart(wndChart.GetChartName() + ".dat", wndChart.GetChartInfo());
				LoadCharts();
						
				wndChart.Refresh(loadedCharts);
				
			} else 
				if (rtnEvent == "save_options") {
				
				
				SaveOptions("options.def", wndChart.GetOptions());
			
			}
			
			// Skipped when the named file is gone; otherwise its text reaches the window through
			// RefreshInfo.
			if (rtnEvent == "load") {

				File f = new File(getFilesDir(), wndChart.GetChartName()
						+ ".dat");
				if (f.exists()) {

					LoadChart(wndChart.GetChartName() + ".dat");

				}
			}
		
			break;
		}
		return super.onTouchEvent(me);

	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Keeps the offset at the start of each gesture.
		oldscroll = scroll;

		return false;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// When numCharts × fileSpacer is under 370, scroll resets to 0 and nothing is redrawn.
		// Otherwise it is clamped between -80/800 of the canvas height and -600/800 of it plus
		// (numCharts + 2) × fileSpacer; an 800-pixel canvas with 20 charts 40 apart gives -80 to
		// 280. The upper bound is tested first, so it wins when below the lower one.
		scroll = scroll + distanceY;
		if (wndChart.numCharts*wndChart.fileSpacer < 370) {
			scroll = 0;
		} else {
			if (scroll > (wndChart._canvas.getHeight() * -600 / 800.0 + (wndChart.numCharts + 2) * wndChart.fileSpacer))
			{
				scroll = (wndChart._canvas.getHeight() * -600 / 800.0 + (wndChart.numCharts + 2) * wndChart.fileSpacer);
			}
			else
				if (scroll < (wndChart._canvas.getHeight() * -80 / 800.0)) {
					
					scroll = (wndChart._canvas.getHeight() * -80 / 800.0);
					
				}
		
			
			
			wndChart.ChangeScroll((int) scroll);
			wndChart.Refresh();
			
		}
		return false;
	}

	private void ChangeVolume(MotionEvent e) {

	}

	@Override
	public void onShowPress(MotionEvent e) {
		System.out.println("---onShowPress---" + e.toString());

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		System.out.println("---onSingleTapUp---" + e.toString());
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		System.out.println("---onDoubleTapEvent---" + e.toString());
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		System.out.println("---onSingleTapConfirmed---" + e.toString());
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered on each resume and removed in onStop, both the accelerometer and orientation
		// sensors at game rate.
		sensorManager.registerListener(this, sensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
		sensorManager.registerListener(this, sensorManager
				.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	protected void onStop() {
		super.onStop();
		sensorManager.unregisterListener(this, sensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
		sensorManager.unregisterListener(this, sensorManager
				.getDefaultSensor(Sensor.TYPE_ORIENTATION));
	}

	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1;
	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;

	protected LocationManager locationManager;

}
