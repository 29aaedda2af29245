package com.mivolix.lite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class ChartWindow extends View {

	public Canvas _canvas;
	
	private int					width;
	private int 				height;
	private String				strYear = "";
	private int					month = 0;				// 0 = January, 1 = February, etc.
	private int					daylight = 0;			// 0 = Standard Time, 1 = Daylight Saving Time
	private double				timezone = -5.0;
	private int					lng;					// Location longitude in degrees
	private int					lat;					// Location latitude in degrees
	private int					lngm;					// Location longitude in minutes
	private int					latm;					// Location latitude in minutes
	
	private int					minYear;
	private int					maxYear;
	
	private Bitmap 				bmpOptions;
	private Bitmap 				bmpMenu;
	private Bitmap				bmpPrev;
	private Bitmap				bmpNext;
	private Bitmap				bmpDaylightOn;
	private Bitmap 				bmpDaylightOff;
	
	// Button hit areas, stored as fractions of the canvas size
	private float 				btnPrevX1 = 0;	
	private float 				btnPrevY1 = 0;
	private float 				btnPrevX2 = 0;
	private float 				btnPrevY2 = 0;
	private float 				btnNextX1 = 0;
	private float  				btnNextY1 = 0;
	private float 				btnNextX2 = 0;
	private float  				btnNextY2 = 0;
	private float 				btnDaylightX1 = 0;
	private float  				btnDaylightY1 = 0;
	private float				btnDaylightX2 = 0;
	private float 				btnDaylightY2 = 0;
	
	private void DrawPrevNext(Canvas canvas, int y) {
    	float	x1;
    	float	x2;
    	float	y1;
    	float	y2;
    	
    	Rect sRectangle = new Rect(0, 0, (int)bmpPrev.getWidth(), (int)bmpPrev.getHeight());
    	sRectangle.left = 0;
    	sRectangle.top = 0;
    	sRectangle.right = (int)bmpPrev.getWidth();
    	sRectangle.bottom = (int)bmpPrev.getHeight();
    	
    	// Sizes come from a 480x800 reference layout, scaled to the canvas; a 40-pixel-wide arrow
    	// on a 960-wide canvas gives W = 80.
    	float W = canvas.getWidth() * bmpPrev.getWidth() / (float)480;
    	float WW = (float)5*W;
    	float H = canvas.getHeight() * bmpPrev.getHeight() / (float)800;
    	// The arrow is drawn 1.5 times taller than its scaled height, and HO (one twentieth of
    	// that) sets the gap below y.
    	H = (H * (float)1.5);
    	float HO = H/20;
		
		x1 = 0;
		
		y1 = (int)(y + HO);
		
		x2 = (int)(x1 + W * 1.5);
		y2 = (int)(y1 + H);
		
		btnPrevX1 = 0;	
		btnPrevY1 = y1 * 1/(float)canvas.getHeight();
		btnPrevX2 = (x1 + 2*WW) * 1/(float)canvas.getWidth();
		btnPrevY2 = y2 * 1/(float)canvas.getHeight();
		Rect dest = new Rect((int)x1+10, (int)y1, (int)x2+10, (int)y2);
		
	    // strYear must parse as an integer, or this throws NumberFormatException. Prev is hidden
	    // only at January of minYear.
	    if (Integer.parseInt(strYear) > minYear || month > 0)
	    	canvas.drawBitmap(bmpPrev, sRectangle, dest, null);	

	    x1 = (int)(canvas.getWidth() - W * 1.5);
	    x2 = (int)(x1 + W * 1.5);
		
	    btnNextX1 = 1 - 2*WW;	
		btnNextY1 = y1 * 1/(float)canvas.getHeight();
		btnNextX2 = 1;
		btnNextY2 = y2 * 1/(float)canvas.getHeight();
	    Rect dest1 = new Rect((int)x1-10, (int)y1, (int)x2-10, (int)y2);
		
	    // Next is hidden only at December of maxYear.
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

		// Only a positive longitude reads East, and only a negative latitude reads South. The text
		// shows absolute degrees.
		if (lng > 0)
			isWest = " East";
		
    	if (lat < 0)
    		isNorth = " South";
		
    	Rect dest = new Rect(0, 0, (int)width, (int)height);
	    
		canvas.drawBitmap(bmpOptions, sRectangle, dest, null);	
	    
		// Reference positions are scaled the same way, so 85 on a 960-wide canvas becomes 170.
		x1 = (int) (85 * canvas.getWidth()/(float)480);
		y1 = (int)(343 * (canvas.getHeight()/(float)800));
		w1 = (int)(341 * (canvas.getWidth()/(float)480));
		bitmapHeight = (int) (57 * canvas.getHeight()/(float)800);
		
		btnDaylightX1 = x1 * 1/(float)canvas.getWidth();
		btnDaylightX2 = (x1+w1) * 1/(float)canvas.getWidth();
		btnDaylightY1 = y1 * 1/(float)canvas.getHeight();
		btnDaylightY2 = (y1+bitmapHeight) * 1/(float)canvas.getHeight();
	    		
		Rect dest1 = new Rect(x1, y1, x1+w1, y1+bitmapHeight);
		// The On image is also drawn with the Off image's source size.
		Rect sRect = new Rect(0, 0, bmpDaylightOff.getWidth(),
				bmpDaylightOff.getHeight());
		
		// Only 1 selects the On image; any other value shows Off.
		if (daylight == 1)
			canvas.drawBitmap(bmpDaylightOn, sRect, dest1, null);
		else
			canvas.drawBitmap(bmpDaylightOff, sRect, dest1, null);
		
		paint.setTextSize(20);	
		// This text is drawn on _canvas and placed from its size, so _canvas must be set before
		// drawing.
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
    	
    	Rect dest = new Rect(0, 0, (int)width, (int)height);
		canvas.drawBitmap(bmpMenu, sRectangle, dest, null);	// menu background
	}
}
