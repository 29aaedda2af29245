package com.mivolix.lite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.util.Calendar;

/**
 * Custom view that draws the calendar, the chart and the option screens. All touch handling goes
 * through Event, and the current screen is held in _Mode and subMode.
 */
public class ChartWindow extends View
{
	public Canvas _canvas;
	private Bitmap bmpMap;
	private Bitmap bmpZones;
	
	/**
	 * The screen to return to when the save or load screen closes. It is set just before _Mode
	 * becomes "save" or "load".
	 */
	String last_Mode;
	String last_subMode;
	
	public String strName = "";
	private String strYear = "";
	private float txtYearX1=0, txtYearY1=0, txtYearX2=0, txtYearY2=0;
	
	private int month = 0;
	private int daylight = 0; // 0 = off, 1 = on
	/**
	 * UTC offset in hours, which may be fractional (the zone table holds values such as 5.5 and
	 * 12.75). While a time zone is typed on the time screen, -100 means no digit has been entered
	 * yet.
	 */
	private double timezone = -5;
	private int zoomX = 0;
	private int zoomY = 0;
	
	private boolean txtYearActive = false;
	private boolean txtNumVisible = false;
	private boolean txtLatVisible = false;
	private boolean txtLatmVisible = false;
	private boolean txtLngVisible = false;
	private boolean txtLngmVisible = false;
	private boolean txtZoneVisible = false;
	   
	private int oldHour;
	private int oldMinute;
	private double oldTimezone;
	
	/**
	 * Digit pad with 11 keys. Indices 0..9 are the digits, and index 10 closes the open entry
	 * field.
	 */
	private float[] btnNumX1 = new float[11];
	private float[] btnNumY1 = new float[11];
	private float[] btnNumX2 = new float[11];
	private float[] btnNumY2 = new float[11];
	private float[] btnTimeX1 = new float[4];
	private float[] btnTimeY1 = new float[4];
	private float[] btnTimeX2 = new float[4];
	private float[] btnTimeY2 = new float[4];
	private float btnPrevX1=0, btnPrevY1=0, btnPrevX2=0, btnPrevY2=0;
	private float btnNextX1=0, btnNextY1=0, btnNextX2=0, btnNextY2=0;
	private float btnTextX1=0, btnTextY1=0, btnTextX2=0, btnTextY2=0;
	private float btnDateX1=0, btnDateY1=0, btnDateX2=0, btnDateY2=0;
	private float btn_TimeX1=0, btn_TimeY1=0, btn_TimeX2=0, btn_TimeY2=0;
	private float btnAmPmX1, btnAmPmY1, btnAmPmX2, btnAmPmY2;
	private float btnZoneX1=0, btnZoneY1=0, btnZoneX2=0, btnZoneY2=0;
	private float btnMapX1=0, btnMapY1=0, btnMapX2=0, btnMapY2=0;
	private float btnLocationX1=0, btnLocationY1=0, btnLocationX2=0, btnLocationY2=0;
	private float btnSaveX1=0, btnSaveY1=0, btnSaveX2=0, btnSaveY2=0;
	private float btnLoadX1=0, btnLoadY1=0, btnLoadX2=0, btnLoadY2=0;
	private float btnOKX1=0, btnOKY1=0, btnOKX2=0, btnOKY2=0;
	private float btnCancelX1=0, btnCancelY1=0, btnCancelX2=0, btnCancelY2=0;
	private float btnDaylightX1=0, btnDaylightY1=0, btnDaylightX2=0, btnDaylightY2=0;
	/**
	 * One touch rectangle per possible day cell, for up to 31 days.
	 */
	private float[] btnDayX1 = new float[31], btnDayY1 = new float[31];
	private float[] btnDayX2 = new float[31], btnDayY2 = new float[31];
	
	private float btnEWY1, btnEWX1, btnEWY2, btnEWX2;
	private float btnNSY1, btnNSX1, btnNSY2, btnNSX2;
	private float latY1, latX1, latY2, latX2;
	private float latmY1, latmX1, latmY2, latmX2;
	private float lngY1, lngX1, lngY2, lngX2;
	private float lngmY1, lngmX1, lngmY2, lngmX2;
	
	
	private float btnTxtFileX1=0, btnTxtFileY1=0, btnTxtFileX2=0, btnTxtFileY2=0;
	private float btnKeysX1=0;
	private float clickX;
	
	private String loadedCharts = "";
	private String loadedChart = "";
	private int width,height;
	
	/**
	 * Handles one touch. Only "action_down" changes state; other actions just load the chart data
	 * and redraw. Returns "" or a request the caller must carry out: "save_options", "delete",
	 * "save" or "load".
	 */
	public String Event(float X, float Y, String action,String fileData,String chartData)
	{
		String strReturn = "";

		loadedCharts = fileData;
		loadedChart = chartData;
		
		// Supplied chart data is applied before the touch is hit-tested, so the handlers below see
		// the loaded values.
		if (loadedChart!="") 
		{
			LoadData(loadedChart);
		}
		
		// Converts the touch to fractions of the view size, measured from its left and top edges.
		// For example, a touch at x=240 in a 480-wide view at left 0 gives 0.5. The fixed layout
		// constants below use the same 0..1 space.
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
			
			
			// Any touch on the intro screen opens the menu.
			if (_Mode == "intro") { _Mode = "menu"; }
			else if (_Mode == "help")
			{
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
						// On a help page, a touch in the upper area steps back if it is in the
						// left strip (X < 0.2396) and forward otherwise. Stepping before the first
						// page or past the last page returns to the help index.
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
				if (subMode == "")
				{
					float backX1 = 0.3125f, backX2 = 0.6666667f, backY = 0.8275f;
					float mapX1 = 0.18333334f, mapX2 = 0.53125f, mapY1 = 0.15125f;
					float zoneX1 = 0.31458333f, zoneX2 = 0.76458335f, zoneY1 = 0.2825f;
					float saveX1 = 0.31458333f, saveX2 = 0.6625f, saveY1 = 0.6825f;
					
					if (ButtonHit(X, Y, btnDaylightX1, btnDaylightY1, btnDaylightX2, btnDaylightY2))
					{ if (daylight == 0) { daylight = 1; } else { daylight = 0; } invalidate(); }
					if (X > backX1 && X < backX2 && Y > backY && Y < backY + H) { _Mode = "menu"; }
					if (X > mapX1 && X < mapX2 && Y > mapY1 && Y < mapY1 + H)
					{
						// The location is saved first so that Cancel on the map can restore it.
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
				// The delete confirmation rectangles are set again on every touch, in fractions of
				// the view size.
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
				// Save and Load share one rectangle. Only the one matching the current mode
				// reacts.
				float btnDelX1 = 0.035416666666667f, btnDelY1 = 0.87125f, btnDelX2 = 0.35f, btnDelY2 = 0.96875f;
				btnSaveX1 = 0.69166666666667f; btnSaveY1 = 0.88f; btnSaveX2 = 0.94166666666667f; btnSaveY2 = 0.95125f;
				btnLoadX1 = 0.69166666666667f; btnLoadY1 = 0.88f; btnLoadX2 = 0.94166666666667f; btnLoadY2 = 0.95125f;
				
				if (_Mode == "load")
				{
					// The Cancel button sits further left on the load screen. On the save screen
					// it moves right to make room for Delete.
					btnCancelX1=0.05625f;btnCancelY1=0.88f;btnCancelX2=0.3625f;btnCancelY2=0.9775f;
				}
				else if (_Mode == "save")
				{
					btnCancelX1=0.370833333333333f;btnCancelY1=0.88f;btnCancelX2=0.685416666666667f;btnCancelY2=0.9775f;
				}
				
				if (_Mode == "save") //if save to file
				{
					if (ButtonHit(X, Y, btnDelX1, btnDelY1, btnDelX2, btnDelY2)) { if (_Mode == "save") { _Mode = "delete"; } }
				}
				
				
				// menu buttons
				if (ButtonHit(X, Y, btnSaveX1, btnSaveY1, btnSaveX2, btnSaveY2))
				{
					if (_Mode == "save") 
					{
						// With no name entered, a default name is built from the date, e.g. month
						// index 2 and day 3 give "<year>, March 3'rd". Only days 1 to 3 get 'st,
						// 'nd or 'rd; every other day, including 21 to 23, gets 'th.
						String[] months = new String[] {"January", "Feburary", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
						if (strName == "")
						{
							 strName = strYear + ", " + months[month] + " " + day;
							 if (day == 1) { strName = strName+ "'st"; } 
							 else if (day == 2) { strName = strName+ "'nd"; }
							 else if (day == 3) { strName = strName+ "'rd"; } 
							 else {strName = strName+ "'th"; } 
							 
						}
						
						// The return value is taken before _Mode is restored, so the caller
						// receives "save". Save() then runs with the previous screen already
						// restored.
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
					// -1 means no existing file is selected, so the typed name makes a new entry.
					fileOverwriteIndex = -1;
					subMode = "keys";
				}
				// keys
				else if (_Mode == "save" && ButtonHit(X, Y, btnKeysX1, btnKeysY1, btnKeysX2, btnKeysY2))
				{
					// The keyboard is 10 columns of width 0.1 starting at btnKeysX1, and 5 equal
					// rows over its height. For example, X - btnKeysX1 = 0.35 gives column 3.
					int keyX = (int)Math.floor((X - btnKeysX1) * 10);
					int keyY = (int)Math.floor((Y - btnKeysY1) * 5.0 / (btnKeysY2 - btnKeysY1));
					
					// Empty entries append nothing and SHIFT does nothing. ENTER closes the
					// keyboard by restoring the previous sub-mode.
					String[][] k = new String[5][];
					String[] l1 = {"1","2","3","4","5","6","7","8","9",""};
					String[] l2 = {"Q","W","E","R","T","Y","U","I","O","P"};
					String[] l3 = {"A","S","D","F","G","H","J","K","L","DEL"};
					String[] l4 = {"SHIFT","Z","X","C","V","B","N","M",",","ENTER"};
					String[] l5 = {"","","@"," "," "," "," ","/",",",""};
					k[0] = l1; k[1] = l2; k[2] = l3; k[3] = l4; k[4] = l5;
					
					if      (k[keyY][keyX] == "ENTER") { subMode = last_subMode; }
					else if (k[keyY][keyX] == "DEL") { if (strName.length()!=0) strName = strName.substring(0,strName.length()-1); }
					else if (k[keyY][keyX] == "SHIFT") { }
					else { strName += k[keyY][keyX]; }
					
					ShowSave();
				}
				//available file
				else if (Y < 0.76)
				{
					// A touch on a file row above the bottom buttons selects that file for
					// overwrite and copies its name. Rows span the full width.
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
				boolean isLatLong = false;
				
				// While any latitude or longitude digit field is open, digit-pad touches go to
				// that field and no other field can be opened.
				if (txtLatVisible || txtLatmVisible || txtLngVisible || txtLngmVisible) { isLatLong = true; }
				
				if (subMode == "") 
				{
					if (ButtonHit(X, Y, btnDateX1, btnDateY1, btnDateX2, btnDateY2))
					{
						_Mode = "calendar";
					}
					else if (ButtonHit(X, Y, btn_TimeX1, btn_TimeY1, btn_TimeX2, btn_TimeY2))
					{
						subMode = "time";
						// The time is saved first so that Cancel can restore it.
						oldHour = hour;
						oldMinute = minute;
					}
					else if (ButtonHit(X, Y, btnLocationX1, btnLocationY1, btnLocationX2, btnLocationY2))
					{
						oldLat = lat; oldLatm = latm; oldLng = lng; oldLngm = lngm;
						subMode = "location";
					}
													
					else if (ButtonHit(X, Y, btnTextX1, btnTextY1, btnTextX2, btnTextY2))
					{
						if (zodiacMode == "chart") { zodiacMode = "text"; }
						else                       { zodiacMode = "chart"; }
					}
					else if (ButtonHit(X, Y, btnLoadX1, btnLoadY1, btnLoadX2, btnLoadY2))
					{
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
						// Hour wraps within 0..23 and minute within 0..59. Index 0 raises the
						// hour, 2 lowers it, 1 raises the minute and 3 lowers it. AM/PM shifts by
						// 12 and stays within 0..23.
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
							// A typed zone starts at the first digit and grows by one digit while
							// the result stays below 12. The field closes when the value exceeds
							// 1, when the next digit would reach 12, or when key 10 is pressed.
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
					if (ButtonHit(X, Y, btnCancelX1 / _canvas.getWidth(), btnCancelY1 / _canvas.getHeight(), btnCancelX2 / _canvas.getWidth(), btnCancelY2 / _canvas.getHeight()))
					{   
						// Cancel on the map restores the saved values. From the options screen it
						// returns to the options main page, otherwise to the time or location
						// screen.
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
						// The first touch on the map, other than OK or Cancel, zooms in. The zoom
						// centre is stored in map bitmap pixels, e.g. clickX 0.5 on a 1000-wide
						// map gives 500.
						if      (subMode=="timezone") subMode = "timezone_zoom";
						else if (subMode=="location_map") subMode = "location_map_zoom";
						zoomX = (int)(clickX * bmpMap.getWidth());
						zoomY = (int)(clickY * bmpMap.getHeight());
					}
				}
				else if (subMode == "timezone_zoom" || subMode == "location_map_zoom")
				{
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
				                 			, -10, 8.42150400E06, -9.5, 6.31612800E06, -9, 4.21075200E06, -7, 8.43878400E06, -6, 8.42137600E06
				                 			, -5, 8.40499200E06, -4, 4.25958400E06, -3.5, 4.25190400E06, -3, 4.24448000E06, -2, 4.22707200E06
				                 			, -1, 4.21068800E06, 0, 0, 1, 64, 2, 128, 3, 196, 3.5, 230, 4, 255
				                 			, 5, 4194304, 4.5, 2621440, 5.5, 9830400, 5.75, 9856000
				                 			, 6, 12845056, 6.5, 15073280
				                 			, 7, 16711680, 8, 16384, 9, 32768, 9.5, 38400, 10, 50176, 10.5, 65312, 11, 16448, 11.5, 20608
				                 			, 12, 16512, 12.75, 16576, 13, 8592 };
							 
							// The bitmap pixel is the touch position on the canvas plus the zoom
							// offset. getPixel needs XX and YY inside the zone bitmap.
							int X1 = GetZoomX1();
							int Y1 = GetZoomY1();
							 
							int XX = (int)(clickX * _canvas.getWidth() + X1);
							int YY = (int)(clickY * _canvas.getHeight() + Y1);
							
							int col = bmpZones.getPixel(XX, YY);
							int r = (col >> 16) & 0xFF; 
							int g = (col >> 8) & 0xFF; 
							int b = (col >> 0) & 0xFF;
							
							// The colour is rebuilt from RGB only, so the alpha bits do not stop a
							// match with the alpha-free table values. If no colour matches, the
							// timezone stays as it was.
							int COL = (r << 16) + (g << 8) + (b << 0);
							for (int z = 0; z < zones.length/2; z++) { if (COL == zones[z * 2 + 1]) { timezone = zones[z * 2]; } }
							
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
				
							int lng1 = -168; //west
							int lng2 = 192;  //east
				
							float XX = clickX * _canvas.getWidth() + GetZoomX1();
							float YY = clickY * _canvas.getHeight() + GetZoomY1();
							float fLat = 0;
							// Even indices are map positions and odd indices are latitudes.
							// Latitude is interpolated between the two surrounding positions, e.g.
							// XX = 575.5 lies halfway between 556 (0) and 595 (5), giving 2.5. A
							// position at or beyond 1431 leaves fLat at 0.
							for (int L = 2; L < lats.length; L+=2) 
							{
								if (XX < lats[L]) { float ratio = (1 - ((XX - lats[L - 2]) / (float)(lats[L] - lats[L - 2]))); fLat = (float)(lats[L - 1]*(ratio) + lats[L + 1]*(1-ratio)); break; }
							}
							float fLng;
							float f=XX / bmpMap.getWidth() / 1.0f;
							float ratioY=(YY / bmpMap.getHeight() / 1.0f);
							// Longitude is linear in the vertical position, from -168 at the top
							// to 192 at the bottom, so half height gives 12.
							fLng = lng1 + (lng2 - lng1) * ratioY;
				
							// Degrees are truncated toward zero and minutes come from the
							// fraction, always positive. For example, -2.5 gives lat -2 and latm
							// 30.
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
						// The E/W and N/S buttons flip the sign of the degrees only. Minutes stay
						// unsigned.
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
						// -1 marks an empty field that is waiting for its first digit.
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
						// Longitude takes three digits, counted by keyPresses. The latitude and
						// minute fields take two and close on the second digit.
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
										if (lat==-1) { lat=n; } 
										else         { lat=lat * 10 + n; txtLatVisible = false; }
										invalidate();
										break;
									}
									else if (txtLngVisible)
									{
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
					_Mode = "calendar";
				}
			}
			else if (_Mode == "calendar")
			{
				if (ButtonHit(X, Y, txtYearX1, txtYearY1, txtYearX2, txtYearY2))
				{
					// Opening the year field clears it. The field closes by itself after 4 digits.
					if (txtNumVisible == false) { txtNumVisible = true; strYear = ""; }
					else                        { txtNumVisible = false; }
					invalidate();
				}
				else if (txtNumVisible == true)
				{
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
					// strYear must hold digits here, because Integer.parseInt throws on anything
					// else. Paging back stops at January of minYear and paging forward stops at
					// December of maxYear. Both reset the day to 1.
					if (Integer.parseInt(strYear) > minYear || month > 0) { month--; }
					if (month < 0) { month = 11; if (Integer.parseInt(strYear) > minYear) { strYear = ""+(Integer.parseInt(strYear) - 1); } }
					day = 1;
					invalidate();
				}
				else if (ButtonHit(X, Y, btnNextX1, btnNextY1, btnNextX2, btnNextY2))
				{
					if (Integer.parseInt(strYear) < maxYear || month < 11) { month++; }
					if (month >= 12) { month = 0; if (Integer.parseInt(strYear) < maxYear) { strYear = ""+(Integer.parseInt(strYear) + 1); } }
					day = 1;
					invalidate();
				}
				else
				{
					boolean cellClick = false;
					Calendar cal = Calendar.getInstance();
					
					for (int d=0; d<cal.getActualMaximum(Calendar.DAY_OF_MONTH); d++)
					{
						if (ButtonHit(X, Y, btnDayX1[d], btnDayY1[d], btnDayX2[d], btnDayY2[d]))
						{
							if (d <= cal.getActualMaximum(Calendar.DAY_OF_MONTH)-1)
							{
								day = d+1;
								
								// The chart takes absolute degrees plus hemisphere flags. eastwest
								// is 1 for lng <= 0, including 0, and northsouth is 1 for lat < 0.
								// month is 0-based, hence month+1.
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
							
					if (txtYearActive == false && Y > txtYearY1/_canvas.getHeight() && Y < txtYearY2/_canvas.getHeight() && X > txtYearX1/_canvas.getWidth() && X < txtYearX1/_canvas.getHeight())
					{
						strYear = "";
						invalidate();
					}
					
					// Any other touch on the calendar computes the chart for the current day and
					// opens it.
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
    	// Redraws after every touch, even when nothing changed.
    	invalidate();
		return strReturn;
	}
	
}
