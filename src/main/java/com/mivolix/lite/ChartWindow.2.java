package com.mivolix.lite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.util.Calendar;

/**
 * A view that keeps a chart's inputs, computes planet angles, house cusps and planet houses, and
 * draws text boxes with an on-screen keypad.
 */
public class ChartWindow extends View {
	/**
	 * This is indexed like numePlanete, and slot 1 is filled by calcLuna in CalcChart.
	 */
	public double[] planetAngle = new double[11];
	public double[] planetHouse = new double[11];
	/**
	 * These are cusp longitudes in whole degrees, with slot 0 holding the first house.
	 */
	public int[] houseAngle = new int[12];
	public double[] PD = new double[145];

	String[] numePlanete = new String[10];
	String[] numeZodii = new String[12];
	
	public String strName = "";
	private String strYear = "";
	
	private float txtYearX1 = 0;
	private float txtYearY1 = 0;
	private float txtYearX2 = 0;
	private float txtYearY2 = 0;

	private Bitmap bmpNumpad;
	private Bitmap bmpNumpadYear;
	
	private int scroll;
	
	private int month = 0;
	private int day;
	private int hour;
	private int minute;
	private int daylight = 0;
	private double timezone = -5.0;
	private int lat;
	private int latm;
	private int lng;
	private int lngm;
	
	private boolean txtNumVisible = false;
	private boolean txtLatVisible = false;
	private boolean txtLatmVisible = false;
	private boolean txtLngVisible = false;
	private boolean txtLngmVisible = false;
	private boolean txtZoneVisible = false;
	
	private float[] btnNumX1 = new float[11];
	private float[] btnNumY1 = new float[11];
	private float[] btnNumX2 = new float[11];
	private float[] btnNumY2 = new float[11];
	
	public void ChangeScroll(int n){
		scroll = n;
	}
	
	public String GetChartName(){
		String rtnString;
		
		rtnString = strName;
		return rtnString;
	}
	
	/**
	 * Eleven fields are joined by '&' in a fixed order, with no trailing separator, and timezone
	 * prints as a double such as -5.0. Anything reading this must split it in the same order.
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
	 * These are the same last six fields as GetChartInfo, in the same order.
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

		// PD is filled from index 1, and PD[0] stays at 0.0.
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
	    
	    // The dim layer is drawn before the box so that the box and keypad stay on top of it.
	    if (keypadVisible || keypadYearVisible){
			paint.setStyle(Paint.Style.FILL);			
	    	paint.setARGB(196, 0, 0, 0);
	    	canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
	    }
		
	    paint.setStyle(Paint.Style.STROKE);
	    paint.setARGB(255, 0, 0, 0);
		
		//draw the text box
	    canvas.drawRect(x1, y1, x2, y2, paint);

	    // The fill is inset by one pixel so the outline drawn first stays visible.
	    paint.setStyle(Paint.Style.FILL);
	    paint.setARGB(255, 255, 255, 255);
		//fill the text box
	    canvas.drawRect(x1 + 1, y1 + 1, x2 - 1, y2 - 1, paint);

		paint.setARGB(255, 0, 0, 0);
        paint.setTextSize(size);

        // These are stored as fractions of the canvas size, so x1 = 120 on a 480-wide canvas gives
        // 0.25. Every call overwrites them, so they always describe the last box drawn.
        txtYearX1 = (x1) * 1.0f / canvas.getWidth();
        txtYearY1 = (y1) * 1.0f / canvas.getHeight();
        txtYearX2 = (x2) * 1.0f / canvas.getWidth();
        txtYearY2 = (y2) * 1.0f / canvas.getHeight();
        // txt must be an integer string, since Integer.parseInt throws NumberFormatException
        // otherwise. Negative values are not drawn.
        if (txt != ""){
        	if (Integer.parseInt(txt) >= 0){
            	// The baseline sits one text size below the top, with a left pad of size/8 in
            	// integer math, e.g. 4 for size 32.
            	canvas.drawText(txt, size / 8 + x1, y1 + size, paint);            		
            }
        }

		if (keypadVisible || keypadYearVisible){			    	
	    	// Only the top-left 300 by 400 region of the keypad bitmap is used, and it is scaled
	    	// into the square.
	    	Rect sRectangle = new Rect(0, 0, 300, 400);
	        sRectangle.left = 0;
	        sRectangle.top = 0;
	        sRectangle.right = 300;
	        sRectangle.bottom = 400; 
	        
	        // The keypad is a square half the canvas wide, centred horizontally, with its bottom
	        // 20 px above the text box. On a 480-wide canvas with y1 = 600 it spans 120 to 360
	        // across and 340 to 580 down.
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
	        
	        // The hit areas form a 3 by 4 grid of W/3 by W/4 cells. Digits 1 to 9 fill the top
	        // three rows in reading order, and 0 sits at the bottom middle.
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
	        
	        // Slot 10 is set only for the plain keypad. While the year keypad shows, it keeps
	        // whatever the last plain keypad left there, or zeros.
	        if (keypadVisible){
		        //DEL
		        btnNumX1[10] = X1 + 2 * W / 3;
		        btnNumY1[10] = Y1 + 3 * W / 4;
		        btnNumX2[10] = X1 + W;
		        btnNumY2[10] = Y1 + W;
	        }
		}
}	public int CalcNode(){
		int n = 35;
		
		return n;
	}
	
	/**
	 * month goes straight to Calendar.set, which counts January as 0.
	 */
	private int DayOfCentury(int year, int month, int day){
		Calendar cal = Calendar.getInstance();
		int doy;
		cal.set(year, month, day);
		doy = cal.get(Calendar.DAY_OF_YEAR);
		
		return ((doy - 1) + (year * 356));
	}
	
	public void CalcChart(Canvas canvas, int year, int month2, int day, int hour, int minute, 		
			int latgr, int latmin, int latem, int longgr, int longmin, int longem, double zone, double daylight){

	//****************************************************************************************
	//* Computes planet positions, house cusps and the house of each planet, then redraws.
	//****************************************************************************************
		double oraLocala, gmt, timp, ra, ob, Long, lat;

		int JD;

	    JD = jDay(day, month2, year);
	    oraLocala = FNdec(hour, minute, 0);
	    // Zone and daylight are hours subtracted from local time. For example, 20:30 with zone -5
	    // and daylight 1 gives 24.5, which the wrap below turns into 0.5 on the next day.
	    gmt = oraLocala - zone - daylight;
	    // Longitude starts negated, so only longem == 1 keeps the sign as entered.
	    Long = -FNdec(longgr, longmin, 0);
	    lat = FNdec(latgr, latmin, 0);
		
		//longem == 1 flips the sign of the longitude
		if (longem == 1)
			Long = Long * (-1);
		
		// Only one day is ever added or removed, and exactly 24.0 is kept as it is.
		if (gmt <0.0) {
			gmt = gmt + 24.0;
			JD = JD - 1;
		} else if (gmt > 24.0){
			gmt = gmt - 24.0;
			JD = JD + 1;
		}
		
		// This must follow the wrap, so the century value uses the adjusted day and hour.
		timp = FNcentury(JD, gmt);

		this.planetAngle[1] = calcLuna(timp);	//Luna
		calcPlan(timp);     					//remaining planets

		ra = FNramc(timp, gmt, Long);
		ob = FNobl(timp);

			// placidus expects the latitude in radians.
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
	      if (a1 > a2){
	      	inverse = true;
	      	a1 = FNmod(180 + a1);
	      	a2 = FNmod(180 + a2);
	      }
	 	  // Only planets 0 to 9 are placed, and planetHouse receives house numbers 1 to 12.
	 	  for (int j=0;j<10;j++)
	      {
			  double tmp;
			  if (inverse == false){
				  tmp = planetAngle[j];
			  } else {
				  tmp = FNmod(planetAngle[j] + 180);
			  }
			  // The range is half-open, so a planet exactly on a cusp belongs to the house that
			  // starts there. A planet that matches no span keeps its previous house number.
			  if (tmp >= a1 && tmp < a2){
			  	planetHouse[j] = i + 1;
			  }
	      }
			
	  }
	    // The redraw comes last, once angles, cusps and houses are all set.
	    desen();
		
	}

	//****************************************************************************************
	//* Begin house cusp calculation functions
	//****************************************************************************************

	void placidus(double ra, double ob, double la)
	{
	  double  x;

	  x=MC(ra,ob);
	  // Cusps are stored as whole degrees by truncation, so 123.9 becomes 123.
	  houseAngle[3] = (int)(FNmod(180+x));
	   //4th house cusp, opposite the MC
	  houseAngle[0] = (int)(ASC(ra,ob,la));
	   //1st house cusp =ASC

	  x=ra+FNrad(30);
	  // ra is in radians, since the offsets are added through FNrad. The divisor is 3 or 1.5, and
	  // k = 1 mirrors the result through ra + 3.141593 for the cusps of houses 2 and 3.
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
		  // Cusps 7 to 12 are the opposites of cusps 1 to 6. For example, 100 gives 280, and 200
		  // gives 380, which wraps to 20.
		  houseAngle[i] = (int)(FNmod(houseAngle[i-6] + 180));	      	  
	  }
	}

	double  plac(double i, double k, double D, double ra, double ob, double la)
	{
	  double  xx,delta1,dec,Q,x0;

	  xx=-1;
	  if (k==1) xx=1;
	  dec=D;
	  // This runs a fixed 10 passes, feeding each new Q back in as dec, with no convergence test.
	  for (int z=1;z<11;z++){
	    delta1=FNacs(Math.sin(dec)*(xx)*Math.tan(ob)*Math.tan(la));
	    if (delta1<0) delta1=3.141593+delta1;
	    Q=ra+delta1/i;
	    if (k==1) Q=3.141593+ra-delta1/i;
	    dec=Q;
	  }
	  // atan only returns -90 to 90 degrees, so the two additions of 3.141593 move the result into
	  // the half-turn that matches the sign of sin(dec). MC and ASC use the same correction.
	  x0=Math.atan(Math.tan(dec)/Math.cos(ob));
	  if (x0<0) x0=3.141593+x0;
	  if (Math.sin(dec)<0) x0=3.141593+x0;
	  Q=FNdeg(x0);
	  return(Q);
	}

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
	  // 0.01745329 is pi/180, and the 57.29578 in FNdeg is 180/pi.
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
	   // Only values above 360 are reduced, so 725 becomes 5, while 360 itself and negative angles
	   // come back unchanged.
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
	  // This needs |x| < 1. At exactly 1 the division gives infinity and atan returns 90 degrees,
	  // and above 1 sqrt yields NaN.
	  return(Math.atan(x/Math.sqrt(1-x*x)));
	}

}
