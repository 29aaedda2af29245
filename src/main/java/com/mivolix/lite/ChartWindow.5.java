package com.mivolix.lite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.util.Calendar;


public class ChartWindow extends View
{
	//bitmaps

	private Bitmap bmpBack;
	private Bitmap bmpSigns;
	private Bitmap bmpPlanets;
	
	private Bitmap bmpIntro;
	private Bitmap bmpMenu;
	private Bitmap bmpOptions;
	private Bitmap bmpPhases;
	private Bitmap bmpNumpadYear;
	private Bitmap bmpNumpad;
	private Bitmap bmpKeys;
	private Bitmap bmpPrev;
	private Bitmap bmpNext;
	
	private Bitmap bmpPlus;
	private Bitmap bmpMinus;
	private Bitmap bmpAM;
	private Bitmap bmpPM;
	private Bitmap bmpE;
	private Bitmap bmpW;
	private Bitmap bmpN;
	private Bitmap bmpS;
	private Bitmap bmpText;
	private Bitmap bmpChart;
	
	private Bitmap bmpDate;
	private Bitmap bmpTime;
	private Bitmap bmpZone;
	private Bitmap bmpLocation;
	private Bitmap bmpOK;
	private Bitmap bmpCancel;
	
	private Bitmap bmpLoad;
	private Bitmap bmpSave;
	private Bitmap bmpMap;
	private Bitmap bmpZones;
	private Bitmap bmpBtnMap;
	
	private Bitmap bmpDaylightOff;
	private Bitmap bmpDaylightOn;
	
	private Bitmap bmpHelp;
	private Bitmap bmpAbout;
	private Bitmap[]bmpHelpDate;
	private Bitmap[]bmpHelpChart;
	private Bitmap[]bmpHelpZodiac;

	
	private Bitmap bmpWndSave;
	private Bitmap bmpWndSaveDel;
	private Bitmap bmpWndDelete;
	private Bitmap bmpBtnDelete;
	
	private int width;
	private int height;
	
	private String loadedCharts = "";
	private String loadedChart = "";
	
	public double[] planetAngle = new double[11]; //angles of the chart points, index 1 is the moon
	public boolean[] retro = new boolean[10]; //retrograde flag per planet
	
	String[] numeZodii = new String[12]; //the names of zodii

	private String strYear = "";
	private int month = 0;
	private int daylight = 0;
	private double timezone = -5;

	
	
	/**
	 * Values are fractions of the canvas width and height. Days not drawn keep x2 and y2 at -1.
	 */
	private float[] btnDayX1 = new float[31]; //where each date was drawn so when touched..
	private float[] btnDayY1 = new float[31];
	private float[] btnDayX2 = new float[31];
	private float[] btnDayY2 = new float[31];
	


	public void Refresh(String fileData)
	{		
		loadedCharts = fileData;
		invalidate(); //refresh
	}
	
	public void RefreshInfo(String chartInfo) //view refresh call
	{
		loadedChart = chartInfo;
		LoadData(chartInfo);
		
		invalidate();
	}
	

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
     * Works out the direction of planets 2 to 9 by stepping forward one day at a time from the
     * given date, for at most 100 days, and comparing each angle with the start-date angle. The
     * first day a planet's angle differs decides it. retro[0] and retro[1] are never written here.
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
			// Snapshot of the start-date angles. planetAngle is overwritten by every later
			// CalcChart call.
			oldAngle[p] = planetAngle[p];
		}
		
		for(day2=0;day2<100;day2++) //in case one of them is retro for the yr stop at 100
		{      
			//stays true unless some planet has not moved yet
			boolean loop = true;

			CalcChart(canvas, year, month, day + day2, hour, minute, latgr, latmin, latem, longgr, longmin, longem, zone, daylight);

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
			// Setting day2 to 100 ends the for loop after this pass.
			if(loop == true) //every planet has been decided, stop searching
				day2 = 100;
		}
		
		// Recompute at the start date so planetAngle holds that date's positions again, not the
		// last probed day's.
		CalcChart(canvas, year, month, day, hour, minute, latgr, latmin, latem, longgr, longmin, longem, zone, daylight);

		invalidate(); //refresh
	}
   
	

	@Override
	protected void onDraw(Canvas canvas)
	{
		// Draw and getMoonSign read the canvas from this field, so CalcChart only gets the current
		// canvas while a draw is in progress.
		_canvas = canvas;
		Draw();
		
		super.onDraw(canvas);
	}
	
    public Canvas _canvas;
	
    public void Draw() 
    {
    	Canvas canvas = _canvas;
    	
     	float h = 91;
     	float r = h / 800f;
     	 	
     	float x1 = 115 / 800f;
     	float x2 = (x1 + 0.6791667f);
     	     	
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
			Calendar cal = Calendar.getInstance();
			// strYear must hold digits here, or parseInt throws.
			int year = Integer.parseInt(strYear);
			int isWest = 1;
			int isNorth = 0;
			// Sign convention: a positive longitude gives isWest 0 and a negative latitude gives
			// isNorth 1. The magnitudes are passed separately.
			if(lng > 0) { isWest = 0; }
			if(lat < 0) { isNorth = 1; }
			// month is 0-based like Calendar, so it is shifted to 1-based for the chart.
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
		width = w;
		height = h;
		super.onSizeChanged(w, h, oldw, oldh);
	}
	  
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

	private int minYear;
	private int maxYear;

	
	private void DrawIntro(Canvas canvas) 
	{
    	// Stretches the whole intro bitmap over the canvas.
    	Rect sRectangle = new Rect(0,0,bmpIntro.getWidth(), bmpIntro.getHeight());
    	Rect dest = new Rect(0,0, canvas.getWidth(),canvas.getHeight());
    	canvas.drawBitmap(bmpIntro, sRectangle, dest, null);
	}
	
	private void DrawMenu(Canvas canvas)
	{
		// The source area is a fixed 480x800, scaled to the view size recorded in onSizeChanged.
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
        
		// Clamp only once four digits are typed, so a partial entry is not replaced while the user
		// is still typing.
		if(strYear.length() == 4)
		{
			if(Integer.parseInt(strYear) < minYear)
				strYear = "" + minYear;
			else if(Integer.parseInt(strYear) > maxYear)
				strYear = "" + maxYear;
		}
        if(strYear.length() > 3)
        {
            int year = cal.get(Calendar.YEAR);
            year = Integer.parseInt(strYear);
            
        	// The grid height is tied to the width, so it stays square. Example: with width 480 it
        	// spans 5,5 to 475,470.
        	DrawMonth(canvas, marg, marg, canvas.getWidth() - marg, canvas.getWidth() - marg*2, year,  month);
        }
        
        
        // DrawBox
 
        int size = 20;
        int w = size * 5;
        
        // A year box 50 wide, centred near the bottom. Example: with width 480 and height 800 it
        // spans 215..265 across and 760..790 down.
        DrawTextBox(canvas, "year", strYear, canvas.getWidth() / 2 - w / 4, canvas.getHeight() - size * 2, (canvas.getWidth() / 2) + w / 4,  canvas.getHeight() - size / 2, size);
	}
	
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
	    
	    // 13% of the height is the month title band and 20% ends the weekday header. Example: with
	    // height 465, h1 = 60.45, h2 = 93 and h3 = 62.31.
	    float h1 = (y2 - y1)*(float).13;
	    float h2 = (y2 - y1)*(float).2; 


	    float h3 = ((((float)(y2 - y1)) - h2 - h1) / (float)5);
	    
	    // Integer division before the float conversion. Example: 470 / 7 = 67.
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
        	
        	// Row and column edges are stored as fractions of the canvas size so touches can be
        	// matched at any resolution.
        	fH[i] = (y * 1f) / canvas.getHeight();
        	
        	y += h3;
        }
        
    	fH[6] = (y * 1f) / canvas.getHeight();
        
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
	    // Every day box starts empty, with x2 and y2 at -1, so days the month lacks can never be
	    // hit.
	    for (int i=1;i<=31;i++)
	    {
	    	btnDayX1[i - 1] = 0;
	    	btnDayY1[i - 1] = 0;
	    	btnDayX2[i - 1] = -1;
	    	btnDayY2[i - 1] = -1;
	    }
        
        // The bound is read again on each pass. After the first cal.set it is the length of the
        // shown month.
        for (int i=1;i<=cal.getActualMaximum(Calendar.DATE);i++)
        {
     	   cal.set(year,month,i);
     	   
     	   // DAY_OF_WEEK runs from 1 for Sunday, so col 0..6 matches the days array.
     	   int col = cal.get(Calendar.DAY_OF_WEEK)-1;
  	    	size = 15;

  	    	paint.setTextSize(size);
     	   
    	   // fH has 7 edges, so only rows 0..5 get a hit box.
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
      
     	   // Moon angle at midnight of this day and of the next one. Each call overwrites all of
     	   // planetAngle.
     	   double moon1 = getMoonSign(0, 0, year, i, isNorth, isWest);
     	   double moon2 = getMoonSign(0, 0, year, i + 1, isNorth, isWest);	 
     	   
        	// Adding 720 keeps the angle positive before splitting it into 30-degree signs.
        	// Example: -10 gives 710/30 = 23, and 23 % 12 = 11.
        	if((int)((720 + moon1) / 30) % 12 != (int)((720 + moon2) / 30) % 12)
     	   {
     		   //fraction of the sign covered at the start of each day
     		   double f1 = moon1 / 30 - Math.floor(moon1 / 30);
     		   // The +1 counts the sign boundary crossed. Example: f1 = 0.8 and f2 = 1.1 give
     		   // 1440*0.2/0.3 = 960 minutes, which is 16:00.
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
     					   H = 24;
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
    			
     			// Twelve-hour display. Examples: 0 shows as 12 AM and 13 as 1 PM.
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

     			// planetAngle[1] is whatever the last getMoonSign call left there. Negative values
     			// wrap by adding 12 and values above 11 are capped, so numeZodii is indexed within
     			// 0..11.
     			int ang = (int)imp(planetAngle[1]);
     			
     			if(ang < 0)
     				ang = 12 + ang;
     			else if (ang > 11)
     				ang = 11;
     			
     			canvas.drawText(numeZodii[ang], txtX, y1 + Y + h2 + size + 20, paint);
     	   }

     	   // Weeks start on Sunday, so a Saturday ends the row.
     	   if(col == 6) //last column of the week, go to the next row
     	   {
     		   row++;
     		   Y = (int)(Y + (h3 + 1));
     	   }

        }
        
       paint.setTextSize(12);
       paint.setAntiAlias(true); 
     
	   int yy2 = y2 + 50;
	   int X1 = 50;
	   // Offsets are given per 800 pixels of canvas height.
	   canvas.drawText("This calendar is a quick reference,", X1, (float)(yy2 - (canvas.getHeight() * 20) / 800.0), paint);
	   canvas.drawText("to show you where the moon is and", X1, (float)(yy2 + (canvas.getHeight() * 0) / 800.0), paint);
	   canvas.drawText("what time it changes to the next sign.", X1, (float)(yy2 + (canvas.getHeight() * 20) / 800.0), paint);
	    

	    canvas.drawText("Current location is:", X1, (float)(yy2 + (canvas.getHeight() * 60) / 800.0), paint);
	    String strEW = "";
	    // A negative timezone is shown as West and a positive one as East.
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
	 * Computes the full chart for the given day of the shown month at the stored location and
	 * returns the moon angle. As a side effect it replaces all of planetAngle.
	 */
	private double getMoonSign(int hour, int minute, int year, int day, int isNorth, int isWest)
	{
		CalcChart(_canvas, year, month + 1, day, hour, minute, Math.abs(lat), latm, isNorth, Math.abs(lng), lngm, isWest, timezone, daylight);
	    return planetAngle[1];		//moon angle
	}
	
 
	
	
	private int lat;
	private int latm;
	private int lng ;
	private int lngm;
	
	String _Mode;
	String subMode;
	private int day;
	private int hour;
	private int minute;
	

	
}
