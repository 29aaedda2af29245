package com.mivolix.lite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.util.Calendar;

/**
 * Draws the chart or text view with its header, the main buttons and the time, time zone and
 * location editors. Each draw also records the button bounds used for hit testing, so bounds match
 * only the mode last drawn.
 */
public class ChartWindow extends View {
	private double d0,d1,d2,d3,dp; // concentric circle diameters as factors of the chart diameter
	private Bitmap bmpChart,bmpText,bmpTime,bmpDate,bmpLoad,bmpSave,bmpLocation, bmpZone,bmpDaylightOn,bmpDaylightOff,bmpMap,bmpAM,bmpPM,bmpN,bmpS,bmpE,bmpW, bmpCancel,bmpPlus,bmpMinus,bmpOK,bmpBtnMap; // Bitmap image Objects
	private float btnTimeX1[] = new float[4],btnTimeY1[] = new float[4],btnTimeX2[] = new float[4],btnTimeY2[] = new float[4]; 
	private float btnTextX1 = 0, btnTextY1 = 0, btnTextX2 = 0, btnTextY2 = 0; 
	private float btnChartX1 = 0, btnChartY1 = 0, btnChartX2 = 0, btnChartY2 = 0; 
	private float btnDateX1 = 0, btnDateY1 = 0, btnDateX2 = 0, btnDateY2 = 0; 
	private float btn_TimeX1 = 0, btn_TimeY1 = 0, btn_TimeX2 = 0, btn_TimeY2 = 0; 
	private float btnZoneX1 = 0, btnZoneY1 = 0, btnZoneX2 = 0, btnZoneY2 = 0; 
	private float btnMapX1 = 0, btnMapY1 = 0, btnMapX2 = 0, btnMapY2 = 0; 
	private float btnLocationX1 = 0, btnLocationY1 = 0, btnLocationX2 = 0, btnLocationY2 = 0; 
	private float btnSaveX1 = 0, btnSaveY1 = 0, btnSaveX2 = 0, btnSaveY2 = 0; 
	private float btnLoadX1 = 0, btnLoadY1 = 0, btnLoadX2 = 0, btnLoadY2 = 0; 
	private float btnOKX1 = 0, btnOKY1 = 0, btnOKX2 = 0, btnOKY2 = 0; 
	private float btnCancelX1 = 0, btnCancelY1 = 0, btnCancelX2 = 0, btnCancelY2 = 0; 
	private float btnDaylightX1 = 0, btnDaylightY1 = 0, btnDaylightX2 = 0, btnDaylightY2 = 0; 
	private float btnAmPmX1, btnAmPmY1, btnAmPmX2, btnAmPmY2; 
	private float btnNSX1, btnNSY1, btnNSX2, btnNSY2; 
	private float btnEWX1, btnEWY1, btnEWX2, btnEWY2; 
	private float latX1,latX2,latY1,latY2;
	private float lngX1,lngX2,lngY1,lngY2;
	private float latmX1,latmX2,latmY1,latmY2;
	private float lngmX1,lngmX2,lngmY1,lngmY2;
	public double[] planetAngle = new double[11];
	public double[] planetHouse = new double[11];
	/**
	 * houseAngle[0] sets the chart's rotation; sign, tick and planet angles are all measured from
	 * it.
	 */
	public int[] houseAngle = new int[12];
	public boolean[] retro = new boolean[10];
	String [] numePlanete      = new String [10];
	String [] numeZodii        = new String [12];
	/**
	 * lat and lng hold signed whole degrees, with the hemisphere in the sign. latm and lngm hold
	 * minutes.
	 */
	private int day,hour,minute,lat,latm,lng,lngm;
	private String strYear = "";
	private int month = 0;
	private int daylight = 0;
	private double timezone = -5;
	String subMode,zodiacMode;
	String _Mode;
	
	private void DrawZodiac(Canvas canvas){
		Paint drawPaint = new Paint();
		drawPaint.setARGB(255, 0, 0, 0);
		drawPaint.setStyle(Paint.Style.STROKE);
		drawPaint.setAntiAlias(true);
		String strAP,strHH;
		
		Calendar cal = Calendar.getInstance();
		// month is zero-based, as Calendar expects, and also indexes months. strYear must parse as
		// an int or this throws NumberFormatException.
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
		X1 = canvas.getWidth()/4+5;

		//text date
        if(cal.get(Calendar.DAY_OF_WEEK)>=1){
        	// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, hence the -1 into days.
        	String strDate = days[cal.get(Calendar.DAY_OF_WEEK)-1] + ", "+months[month]+" "+day+", "+strYear;
        	canvas.drawText(strDate, X1,10, drawPaint);
        }

		//text Time
		strHH = ""+hour%12;
		// On the 12-hour clock, 13 shows as 1, and both 0 and 12 show as 12. AM or PM comes from
		// hour<12.
		if(hour%12==0) strHH = "12";
		String strTime = strHH+":"+FomatMinutes(minute);
		
		if(hour<12){
			strAP = "AM";
		}else{
			strAP = "PM";
		}
		// Other daylight values leave the suffix empty.
		if(daylight==1) strDaylight = " with 1 daylight hour";
		if(daylight==0) strDaylight = " with no daylight hours";
		canvas.drawText("At "+strTime+" "+strAP+strDaylight,X1,25, drawPaint);
		// Negative offsets read West and positive ones East; zero gets no suffix.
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
        
        int circle0,circle1;
        int idr = 5; // inset space distances
        // Header text ends at y 70, so the chart area starts at 80. Each mode below sets circle1
        // to the top of its bottom controls.
        circle0 = 80;
        circle1 = 0;

        int scale = 1;
        // Main-screen buttons appear only when no sub mode is active. Modes are compared with ==,
        // so a match needs the field to hold the same String instance as the literal, as string
        // constants do.
        if((subMode == "")&&(subMode != "timezone")&&(subMode != "timezone_zoom")&&(subMode != "location")&&(subMode != "location_zoom")){
	        //date button
	        int w = bmpDate.getWidth()*canvas.getWidth()/480/scale;
	        int h = bmpDate.getHeight()*canvas.getHeight()/800/scale;
	        int x1 = idr;
	        int x2 = x1+w;
	        int y1 = canvas.getHeight()-h-idr;
	        int y2 = y1+h;
	        // Hit bounds are kept as fractions of the canvas size, so x1 = 5 on 480 px gives about
	        // 0.0104. Touch points must be normalised the same way before comparing.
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
	        	// The chart/text toggle sits idr above the bottom row and shows the view that is
	        	// not currently active.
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
			// The chart ends 10 px above the toggle button.
			circle1 = y1-idr*2;	
	        w = bmpLoad.getWidth()*canvas.getWidth()/480/scale;
	        h = bmpLoad.getHeight()*canvas.getHeight()/800/scale;
	        // Load and Save are drawn at 75% size in the top corners, 2 px from the right edge and
	        // 5 px from the left.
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
	        // Save reuses Load's y1 and y2, so both share one row.
	        btnSaveY1 = y1*1.0f/canvas.getHeight();	
	        btnSaveX2 = x2*1.0f/canvas.getWidth();	
	        btnSaveY2 = y2*1.0f/canvas.getHeight();
	        dest = new Rect(x1, y1, x2, y2);			
	        sRect = new Rect(0,0,bmpSave.getWidth(),bmpSave.getHeight());
	        canvas.drawBitmap(bmpSave, sRect, dest, null);
        }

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
		    
		    // With size 20 and x2-x1 = 40 on an 800 px canvas, y1 = 636, y2 = 676, y3 = 696 and y4
		    // = 736. The plus buttons are 40 tall, the hour and minute boxes 20, and the minus
		    // buttons 40.
		    y1 = (int)(canvas.getHeight()-size-(x2-x1)*2.1)-manualSpacing;
		    y2 = (int)(canvas.getHeight()-(x2-x1)*1.1-size)-manualSpacing;
		    y3 = (int)(canvas.getHeight()-(x2-x1)*1.1)-manualSpacing;
		    y4 = y3+2*size;
			               	
          	drawPaint2.setARGB(255, 0, 0, 0);
          	drawPaint2.setTextSize(size);
          	canvas.drawText(":",x3,y3, drawPaint2);
		    DrawTextBox(canvas,"",strHH,x1,y2,x2,y3, size);
          	DrawTextBox(canvas,"",FomatMinutes(minute),x3,y2,x4,y3, size);
          	          	
		    Rect dest = new Rect(x1, y1, x2, y2);			
			// This source rectangle is taken from bmpPlus and reused for bmpMinus below, so both
			// bitmaps must have the same size.
			Rect sRect = new Rect(0,0,bmpPlus.getWidth(),bmpPlus.getHeight());
	        canvas.drawBitmap(bmpPlus, sRect, dest, null);
	        dest = new Rect(x3, y1, x4, y2);			
	        canvas.drawBitmap(bmpPlus, sRect, dest, null);
	        circle1 = y1-idr*2;
	        
	        dest = new Rect(x1, y3, x2, y4);			
	        canvas.drawBitmap(bmpMinus, sRect, dest, null);
	        dest = new Rect(x3, y3, x4, y4);			
	        canvas.drawBitmap(bmpMinus, sRect, dest, null);
		
	        space = w*2;
	        canvas.drawText("Time Zone:",x4+280,y1, drawPaint2);
	        // These zone bounds are replaced below once the zone map is placed.
	        btnZoneX1 = (canvas.getWidth()-80)/canvas.getWidth();	
	        btnZoneY1 = y1/canvas.getHeight();	
	        btnZoneX2 = (canvas.getWidth()-40)/canvas.getWidth();	
	        btnZoneY2 = y2/canvas.getHeight();
	        space = w*2;
	        canvas.drawText("Daylight Savings:",x4+280,y3, drawPaint2);
	        // Index 0 and 1 are the hour and minute plus buttons. Index 2 and 3 are the hour and
	        // minute minus buttons below them.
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
	        
	        w = x2-x1;
	        x1 = x4+3;
	        y1 = y2;
	        // The AM/PM button is 60x30 when w is 40. It sits right of the minute box with its top
	        // at y2.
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
	        // The zone map runs from the AM/PM button to 5 px from the right edge, 10 px below y1.
	        // It keeps the bitmap's aspect ratio stretched 1.5 times in height.
	        x2 = canvas.getWidth()-5;
	        w = x2-x1;
	        h = bmpZone.getHeight()*w/bmpZone.getWidth();
	        dest = new Rect(x1, y1+10, x2, (int)(y1+h*1.5+10));			
			sRect = new Rect(0,0,bmpZone.getWidth(),bmpZone.getHeight());
	        canvas.drawBitmap(bmpZone, sRect, dest, null);
	        btnZoneX1 = x1*1.0f/canvas.getWidth();	
	        btnZoneX2 = x2*1.0f/canvas.getWidth();	
	        btnZoneY1 = (y1+10)*1.0f/canvas.getHeight();	
	        btnZoneY2 = (y1+h*1.5f+10)*1.0f/canvas.getHeight();
	        
	        strTime = timezone+"";
	        // Whole offsets print without ".0", so -5.0 shows as -5 while 5.5 stays 5.5.
	        if(timezone==(int)timezone) strTime = (int)timezone+"";
	        else if(timezone/10==(int)(timezone/10)) strTime = (int)(timezone/10)+"";
	        canvas.drawText(strTime+"", x2-45,y1+45, drawPaint2);
	        
	        btnDaylightX1 = x1*1.0f/canvas.getWidth();	
	        btnDaylightX2 = (canvas.getWidth()-idr)*1.0f/canvas.getWidth();	
	        btnDaylightY1 = (y1-h)*1.0f/canvas.getHeight();	
	        btnDaylightY2 = y1*1.0f/canvas.getHeight();
	        // The daylight toggle occupies the h rows directly above y1 and reaches to idr from
	        // the right edge.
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
	        // Cancel and OK bounds are kept in pixels, unlike the fractional bounds of the
	        // main-screen buttons.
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
	        
	        // With X1 beyond any canvas width and X2 unchanged, X1 exceeds X2, so no point lies
	        // inside the OK bounds while the map is shown.
	        btnOKX1 = 10000;
	    }

		if((subMode ==  "timezone_zoom")||(subMode ==  "location_map_zoom")){
			int x1 = GetZoomX1();
			int y1 = GetZoomY1();
	        Rect dest = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());			
	        // Zoom copies a canvas-sized window of the map at 1:1 from GetZoomX1 and GetZoomY1.
	        // Those offsets must keep the window inside bmpMap.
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
			size = 20;
			// Location mode keeps size*8 plus 10, which is 170 px, at the bottom for the latitude
			// and longitude inputs.
			circle1 = (int) (canvas.getHeight()-size*8.0)-idr*2;
		}
		
		//draw big chart
		int cx,cy,circleDiameter;
		int diameter = canvas.getWidth();
		diameter = circle1-circle0;
		circleDiameter = canvas.getWidth(); // set diameter to width
		// The chart takes the smaller of the canvas width and the gap between circle0 and circle1.
		// On 480x800 with circle1 at 700, the gap is 620, so the diameter is 480.
		if(diameter<circleDiameter)	circleDiameter = diameter; // unless the height is smaller, make circle Diam = to height
		
		if((zodiacMode == "chart")&&(subMode !=  "timezone_zoom")&&(subMode !=  "location_map_zoom")&&(subMode !=  "timezone")&&(subMode !=  "location_map")){

			drawPaint = new Paint();
			cx = canvas.getWidth()/2;
			cy = (circle0+circle1)/2;
			
			drawPaint.setARGB(255, 0, 0, 0);
			drawPaint.setStyle(Paint.Style.STROKE);
			drawPaint.setAntiAlias(true);

			//draw circles
			canvas.drawCircle(cx, cy, (float) ((circleDiameter*d0)/2),drawPaint);
			canvas.drawCircle(cx, cy, (float) ((circleDiameter*d1)/2),drawPaint);
			canvas.drawCircle(cx, cy, (float) ((circleDiameter*d2)/2),drawPaint);
			canvas.drawCircle(cx, cy, (float) ((circleDiameter*d3)/2),drawPaint);
	        
			//signs
			double h0;
			double h1;
			for(int i=0; i<12; i++){
				// Sign boundaries fall every 30°, rotated by houseAngle[0]. The glyph goes 15°
				// further, mid-sector, on the ring halfway between the d2 and d3 circles.
				h0 = -i*30+houseAngle[0]+150;
				DrawAngleLine(canvas,drawPaint,h0,cx,cy,circleDiameter*d2/2,circleDiameter*d3/2);
				DrawSign(canvas, i,h0+15, cx, cy, circleDiameter*(d3+d2)/4);

			}
			
			//degrees
			drawPaint.setAntiAlias(true);
			for(int i=0; i<72; i++){
				h0 = -i*5+houseAngle[0]+150;
				// Radius (3*d2+d1)/8 lies a quarter of the way from the d2 circle toward d1. So
				// the 5° ticks fill three quarters of that band, and the thicker 10° ticks below
				// span all of it.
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
				// Each cusp is drawn as a full diameter, h0 and h0+180, so the six lines also mark
				// the opposite cusps. Cusps 0 and 3 are dark red and 2 px wide.
				DrawAngleLine(canvas,drawPaint,h0,cx,cy,circleDiameter*d0/2,circleDiameter*d1/2);
				DrawAngleLine(canvas,drawPaint,h0+180,cx,cy,circleDiameter*d0/2,circleDiameter*d1/2);

			}
			
			//planets
			int smlLeft;
			int j = 0;
			int orb=10;
			drawPaint.setARGB(255, 0, 88, 0);

			// Only the first two planets are drawn; the text view states that the others are in
			// the full version.
			for(int i=0; i<2; i++){
				//count earlier planets in conjunction, to move this planet's symbol inwards
				smlLeft = 0;
				for(j=0; j<i; j++){
					if(i!=j){
						// The second test catches pairs across the 0/360 seam: 355 and 2 differ by
						// 353, which is above 350, so they count as a conjunction.
						if( Math.abs(planetAngle[j]-planetAngle[i])<orb) smlLeft++;
						else if( Math.abs(planetAngle[j]-planetAngle[i])%360>360-orb) smlLeft++;
					}
				}
				// A planet sits at 180° minus its longitude, measured from houseAngle[0], and sign
				// i's boundary sits at 150° minus 30° per sign. So a planet at 0°–30° falls in
				// sign 0's sector, 150° to 180°. For example, 10° gives 170°, next to that sign's
				// glyph at 165°.
				h0 = (-planetAngle[i]+houseAngle[0]+180);
				DrawAngleLine(canvas,drawPaint,h0,cx,cy,circleDiameter*d1/2-10,circleDiameter*d1/2);
				DrawAngleLine(canvas,drawPaint,h0,cx,cy,circleDiameter*d0/2-idr,circleDiameter*d0/2+idr);
				// Each counted conjunction pulls the symbol 20 px inward on a 480 px chart and
				// proportionally on larger ones. Two hits on a 480 px chart give 40 px.
				DrawPlanet(canvas, i, h0, cx, cy, circleDiameter*dp/2-smlLeft*20*circleDiameter/480,retro[i]);
				
				//connecting lines
				for(j=i+1; j<2; j++){
					h0 = (-planetAngle[i]+houseAngle[0]+180);
					h1 = (-planetAngle[j]+houseAngle[0]+180);
					int square = 90,trine = 120,Sextile = 60,Opposition = 180,Quincunx = 150,Semisextile = 30,quintile = 72,biquintile = 144,sesquiquadrate = 135;
					//aspects 
					if(j!=i){
						
						double absAspect = Math.abs(planetAngle[j]-planetAngle[i]);
						// This folds the separation into 0–180 before matching aspect angles, so
						// 350 becomes 10.
						if(absAspect>180) absAspect = 360-absAspect;
						
						// Squares and oppositions are drawn red and trines and sextiles green. All
						// of them end at the d0 circle less idr.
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
				// Every planet after the first is drawn in half-alpha green.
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
				// houseAngle[0] must be non-negative for this index. For example, 95 gives sign 3
				// at 5°.
				int ss = houseAngle[0]%360/30;
				String strZ = numeZodii[ss];
				canvas.drawText("Rising Sign: "+strZ+" "+(houseAngle[0])%30+"\u00B0", 10, 140, drawPaint2);
				for(int l=0; l<2; l++){
					String Retro=" ",sp="",sp2="";//spaces
					// Adding 360 accepts angles down to -360: -10 becomes 350, which is sign 11 at
					// 20°.
					ss = (int)((planetAngle[l]+360)/30)%12;
					strZ = numeZodii[ss];
					for(int x=0; x<8-numePlanete[l].length(); x++){
						sp+=" ";
					}
					for(int x=0; x<8-strZ.length(); x++){
						sp2+=" ";
					}
					if(retro[l]) Retro = "R"; 
					// Planet rows start at y 170 and are 20 px apart.
					canvas.drawText(numePlanete[l], 10, l*20+90+80, drawPaint2);
					canvas.drawText((int)(planetAngle[l]+360)%30+"\u00B0 "+"", canvas.getWidth()*0.27f, l*20+90+80, drawPaint2);
					canvas.drawText(Retro, canvas.getWidth()*0.385f, l*20+90+80, drawPaint2);
					canvas.drawText(strZ, canvas.getWidth()*0.43f, l*20+90+80, drawPaint2);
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
			
			// With size 20, x2 = 120, x3 = 160, x4 = 200 and x5 = 240. On an 800 px canvas, y1 =
			// 640 and y2 = 670. Each field is 37 px wide and 25 tall.
			x1 = 20;
			x2 = x1+size*5;
			x3 = x2+size*2;
			x4 = x3+size*2;
			x5 = x4+size*2;
			
			y1 = canvas.getHeight()-size*8;
			y2 = (int) (canvas.getHeight()-size*6.5);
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
			
			w = x5-x3;
			h = bmpBtnMap.getHeight()*w/bmpBtnMap.getWidth();
			btnMapX1 = x3;
			btnMapY1 = y2+size+5+5;
			btnMapX2 = btnMapX1+w;
			btnMapY2 = btnMapY1+h;
	        Rect dest = new Rect((int) btnMapX1, (int) btnMapY1, (int) btnMapX2, (int) btnMapY2);			
			Rect sRect = new Rect(0,0,bmpBtnMap.getWidth(),bmpBtnMap.getHeight());
	        canvas.drawBitmap(bmpBtnMap, sRect, dest, null);
			
	        // Degrees show unsigned; the hemisphere is shown by the N/S and E/W toggles beside the
	        // minute fields.
	        DrawTextBox(canvas,"lat",""+Math.abs(lat),(int)latX1,(int)latY1,(int)latX2,(int)latY2, size);
	        DrawTextBox(canvas,"lng",""+Math.abs(lng),(int)lngX1,(int)lngY1,(int)lngX2,(int)lngY2, size);
	        DrawTextBox(canvas,"latm",""+latm,(int)latmX1,(int)latmY1,(int)latmX2,(int)latmY2, size);
	        DrawTextBox(canvas,"lngm",""+lngm,(int)lngmX1,(int)lngmY1,(int)lngmX2,(int)lngmY2, size);
						
			          	
			btnEWX1 = lngmX2+3;	
	        btnEWY1 = lngmY1;	
	        // The width follows the field height times the E bitmap's aspect ratio. bmpW is drawn
	        // into the same rectangle.
	        btnEWX2 = lngmX2+3+(lngmY2-lngmY1)*bmpE.getWidth()/bmpE.getHeight();	
	        btnEWY2 = lngmY2;
	        dest = new Rect((int) btnEWX1, (int) btnEWY1, (int) btnEWX2, (int) btnEWY2);			
			sRect = new Rect(0,0,bmpE.getWidth(),bmpE.getHeight());
			if(lng>=0){
		        canvas.drawBitmap(bmpE, sRect, dest, null);
			}else{
		        canvas.drawBitmap(bmpW, sRect, dest, null);
			}

			btnNSX1 = latmX2+3;	
	        btnNSY1 = latmY1;	
	        // The width follows the field height times the N bitmap's aspect ratio. bmpS is drawn
	        // into the same rectangle.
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
	        btnCancelX1 = idr;
	        // Here Cancel sits flush with the bottom edge.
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
	
}
