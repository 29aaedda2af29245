package com.mivolix.lite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * View that draws the chart, help, save, load and delete screens; _canvas must be set before any
 * method here that takes no canvas argument.
 */
public class ChartWindow extends View 
{
	public Canvas _canvas;
	private Bitmap bmpWndSave, bmpWndDelete, bmpWndSaveDel;
	private Bitmap bmpLoad, bmpSave, bmpBtnDelete, bmpKeys;
	private Bitmap bmpPlanets, bmpSigns;
	private Bitmap bmpHelp, bmpHelpDate[], bmpHelpChart[], bmpAbout;
    private Bitmap bmpBack, bmpMap;
    
    private String loadedCharts = "";    
    
    public String strName = "";
    private int zoomX = 0, zoomY = 0;

    private float btnSaveX1 = 0, btnSaveY1 = 0, btnSaveX2 = 0, btnSaveY2 = 0;
    private float btnLoadX1 = 0, btnLoadY1 = 0, btnLoadX2 = 0, btnLoadY2 = 0;
    private float btnTxtFileX1 = 0, btnTxtFileY1 = 0, btnTxtFileX2 = 0, btnTxtFileY2 = 0;
    private float btnKeysX1 = 0, btnKeysY1 = 0, btnKeysX2 = 0, btnKeysY2 = 0;
    public String strInfo[] = new String[0]; 
    private double filesX1[], filesY1[];
    private double filesX2[], filesY2[];
    private int scroll;
    public int numCharts, fileSpacer;
    String subMode;
    int helpPage;
    
    /**
     * True only when the plain difference is strictly below orb, e.g. 10 and 14.5 with orb 5 gives
     * 4.5, true; a difference of exactly 5 is false.
     */
    private boolean TestAspect(double angle1, double angle2, int orb)
    {
        return (Math.abs(angle1 - angle2) < orb);
    }

    /**
     * The base help image is drawn first and the subMode page over it; helpPage must be a valid
     * index into the chosen array.
     */
    private void ShowHelp()
    {        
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
    
    private void ShowSave()
    {
        Paint paint = new Paint();
        paint.setARGB(255,64,64,64); paint.setStyle(Paint.Style.FILL);
        _canvas.drawRect(0, 0, _canvas.getWidth(), _canvas.getHeight(), paint);
        
        // Hit bounds are kept as fractions of a 480x800 layout, e.g. 610/800 = 0.7625, so they
        // follow the real canvas size.
        btnTxtFileX1 = 28.0f/480; btnTxtFileY1 = 610.0f/800;
        btnTxtFileX2 = 446.0f/480; btnTxtFileY2 = 671.0f/800;
              	
        paint.setARGB(255,255,255,255); paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setTextSize(15);

        int i;
        // The count starts at 1, so an empty list still gives one empty entry and "a|b" gives two.
        numCharts = 1;
        for(i = 0; i < loadedCharts.length(); i++)
        { if(loadedCharts.charAt(i) == '|') numCharts++; }

        // split the '|'-separated chart list into one entry per chart
        int j = 0, chart = 0, x = 50, y = 0;
        strInfo = new String[numCharts];
        for(i = 0; i < numCharts; i++) strInfo[i] = "";
        // j moves in step with i; each '|' starts the next entry, so two separators in a row leave
        // an empty entry between them.
        for(i = 0; i < loadedCharts.length(); i++)
        {
            if(loadedCharts.charAt(j) == '|') chart++;
            else strInfo[chart] = strInfo[chart] + loadedCharts.charAt(j); 
            j++;
        }
            
        filesX1 = new double[numCharts]; filesY1 = new double[numCharts];
        filesX2 = new double[numCharts]; filesY2 = new double[numCharts];
        double unitary = 1.0;
        for(j = 0; j < numCharts; j++)
        {
            // The first row sits two spacers down and scroll moves all rows up; with fileSpacer 40
            // and scroll 0, row 1 is at 120.
            float Y = y + fileSpacer * j - scroll + fileSpacer * 2;
            _canvas.drawText(strInfo[j], x, Y, paint);

            filesX1[j] = 0;
            filesX1[j] = 1;
            // Each row's hit band spans half a spacer above and below its baseline, as a fraction
            // of height: Y 120, spacer 40, height 800 gives 0.125 to 0.175.
            filesY1[j] = ((double)(Y -  fileSpacer/2.0 )) / (double)_canvas.getHeight() * unitary;
            filesY2[j] = ((double)(Y + fileSpacer/2.0 )) / (double)_canvas.getHeight() * unitary;
        }
        
        // The window image is drawn after the list text, so it is painted over it.
        DrawBack(bmpWndSaveDel);
        
        // Save button
        btnSaveX1 = (334.0f*_canvas.getWidth()/480);
        btnSaveY1 = (699.0f*_canvas.getHeight()/800);
        btnSaveX2 = (459.0f*_canvas.getWidth()/480);
        btnSaveY2 = (773.0f*_canvas.getHeight()/800);

        Rect sRectangle = new Rect(0,0,bmpSave.getWidth(),bmpSave.getHeight());
        Rect dest = new Rect((int)btnSaveX1, (int)btnSaveY1, (int)btnSaveX2, (int)btnSaveY2);
        _canvas.drawBitmap(bmpSave, sRectangle, dest, null);
        
        // Show opened file name
        int w = _canvas.getWidth();
        // The keys image height is scaled by the width ratio to 480, so it keeps its shape at full
        // width; its strip ends at the top of the file name box.
        int h = (int)((bmpKeys.getHeight() * w)/480.0);
        int x1 = (int)0, y1 = (int)(btnTxtFileY1*_canvas.getHeight()-h);
        int x2 = _canvas.getWidth(), y2 = (int)(btnTxtFileY1*_canvas.getHeight());
		if(subMode == "keys")
		{
	        btnKeysX1 = (int)x1; btnKeysY1 = (int)y1;
	        btnKeysX2 = (int)x2; btnKeysY2 = (int)y2;		    
			Rect dest1 = new Rect(x1, y1, x2, y2);			
			Rect sRect = new Rect(0, 0, bmpKeys.getWidth(), bmpKeys.getHeight());		    
		    _canvas.drawBitmap(bmpKeys, sRect, dest1, null);
	    }
		paint.setARGB(255, 0, 0, 0);
        paint.setTextSize(20);
	    _canvas.drawText(strName, 50, y2+30, paint);
        // Key bounds are turned from pixels into fractions of the canvas so they match the other
        // stored hit bounds.
        btnKeysX1 /= (float)_canvas.getWidth(); btnKeysY1 /= (float)_canvas.getHeight();
        btnKeysX2 /= (float)_canvas.getWidth(); btnKeysY2 /= (float)_canvas.getHeight();

    }
    
    private void ShowDelete()
    {
        DrawBack(bmpWndDelete);

        Paint paint = new Paint();
        paint.setARGB(255,64,64,64); paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setTextSize(20);
        
        // Delete Button
        int btnDelX1 = 17, btnDelY1 = 697;
        int btnDelX2 = 168, btnDelY2 = 775;
        Rect dest = new Rect(btnDelX1, btnDelY1, btnDelX2, btnDelY2);
        Rect sRect = new Rect(0, 0, bmpBtnDelete.getWidth(), bmpBtnDelete.getHeight());		    
	    _canvas.drawBitmap(bmpBtnDelete, sRect, dest, null);

	    _canvas.drawText("Are you sure, you want", 30, _canvas.getHeight()*0.4f,paint);
	    _canvas.drawText("to remove "+strName, 30, _canvas.getHeight()*0.4f+25,paint);
	    
    }

    /**
     * This fills the same strInfo and row bounds as ShowSave, with the load window and Load
     * button.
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
        double unitary = 1.0;
        for(j = 0; j < numCharts; j++)
        {
            float Y = y + fileSpacer * j - scroll + fileSpacer * 2;
            _canvas.drawText(strInfo[j], x, Y, paint);

            filesX1[j] = 0;
            filesX1[j] = 1;
            filesY1[j] = ((double)(Y -  fileSpacer/2.0 )) / (double)_canvas.getHeight() * unitary;
            filesY2[j] = ((double)(Y + fileSpacer/2.0 )) / (double)_canvas.getHeight() * unitary;
        }
        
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
        int h = (int)((bmpKeys.getHeight() * w)/480.0);
        int x1 = (int)0, y1 = (int)(btnTxtFileY1*_canvas.getHeight()-h);
        int x2 = _canvas.getWidth(), y2 = (int)(btnTxtFileY1*_canvas.getHeight());
		if(subMode == "keys")
		{
	        btnKeysX1 = (int)x1; btnKeysY1 = (int)y1;
	        btnKeysX2 = (int)x2; btnKeysY2 = (int)y2;		    
			Rect dest1 = new Rect(x1, y1, x2, y2);			
			Rect sRect = new Rect(0, 0, bmpKeys.getWidth(), bmpKeys.getHeight());		    
		    _canvas.drawBitmap(bmpKeys, sRect, dest1, null);
	    }
		paint.setARGB(255, 0, 0, 0);
        paint.setTextSize(20);
	    _canvas.drawText(strName, 50, y2+30, paint);
        btnKeysX1 /= (float)_canvas.getWidth(); btnKeysY1 /= (float)_canvas.getHeight();
        btnKeysX2 /= (float)_canvas.getWidth(); btnKeysY2 /= (float)_canvas.getHeight();

    }

    private void DrawBack(Bitmap back)
    {			    
	    Rect dest = new Rect(0, 0, _canvas.getWidth(), _canvas.getHeight());			
		Rect sRect = new Rect(0, 0, back.getWidth(), back.getHeight());		    
	    _canvas.drawBitmap(back, sRect, dest, null);
    }

    /**
     * Left edge of a canvas-sized view centred on zoomX, zoomY and kept inside bmpMap; with a
     * 480-wide canvas and zoomX 100, -140 becomes 0.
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
     * Same clamping as GetZoomX1, returning the top edge.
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
     * Pads to two digits: 7 gives "07", 12 gives "12".
     */
    private String FomatMinutes(int minute)
    {
    	if(minute >= 10) return "" + minute;
    	else return "0" + minute;  
    }
       
    private void DrawSign(Canvas canvas, int sign, double angle, int cx, int cy, double d)
    {
  		// bmpSigns holds 12 equal frames side by side, and sign picks one (0 to 11). The icon is
  		// drawn at half frame size, centred at distance d along angle degrees; screen y points
  		// down, so larger angles turn clockwise.
  		int w = bmpSigns.getWidth() / 12, h = bmpSigns.getHeight();
  		int x = (int)(cx+(Math.cos( Math.PI * angle / 180.0 )*d));
  		int y = (int)(cy+(Math.sin( Math.PI * angle / 180.0 )*d));
  		int x1 = x - w/4, y1 = y - h/4;
  		int x2 = x + w/4, y2 = y + h/4;
	    Rect dest = new Rect(x1, y1, x2, y2);			
	    Rect sRect = new Rect(sign*w, 0, (sign+1)*w, h);		    
	    canvas.drawBitmap(bmpSigns, sRect, dest, null);
    }

    private void DrawPlanet(Canvas canvas, int planet, double angle, int cx, int cy, double d, boolean retro)
    {
  		// bmpPlanets holds 11 frames, so planet must be 0 to 10.
  		int w = bmpPlanets.getWidth() / 11, h = bmpPlanets.getHeight();
  		int x = (int)(cx+(Math.cos( Math.PI * angle / 180.0 )*d));
  		int y = (int)(cy+(Math.sin( Math.PI * angle / 180.0 )*d));
  		int x1 = x - w/4, y1 = y - h/4;
  		int x2 = x + w/4, y2 = y + h/4;
	    Rect dest = new Rect(x1, y1, x2, y2);			
	    Rect sRect = new Rect(planet*w, 0, (planet+1)*w, h);		    
	    canvas.drawBitmap(bmpPlanets, sRect, dest, null);

	    if(retro == true)
	    {
            Paint paint = new Paint();
            paint.setARGB(255, 136, 0, 0); paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setTextSize(7);
            // The retrograde mark sits on the bottom edge of the icon.
            canvas.drawText("R", x1 + w/3 + 5, y2,paint);
	    }
    }

    private void DrawAni(Canvas canvas, Bitmap bmp, int x, int y, int skipX, int height, int frm)
    {
	    Rect dest = new Rect(x, y, x + skipX, y + height);			
		// Frame frm of a horizontal strip; frm 2 with skipX 32 reads x 64 to 96.
		Rect sRect = new Rect(frm*skipX, 0, frm*skipX + skipX, height);		    
	    canvas.drawBitmap(bmp, sRect, dest, null);
    }

    public void DrawAngleLine(Canvas canvas, Paint paint, double angle, int cx, int cy, double d1, double d2)
    {
        // Draws a segment along one ray from radius d1 out to d2.
        int x1 = (int)(cx+(Math.cos( Math.PI * angle / 180.0 )*d1));
        int y1 = (int)(cy+(Math.sin( Math.PI * angle / 180.0 )*d1));
        int x2 = (int)(cx+(Math.cos( Math.PI * angle / 180.0 )*d2));
        int y2 = (int)(cy+(Math.sin( Math.PI * angle / 180.0 )*d2));
    	canvas.drawLine(x1, y1, x2, y2, paint);
    }

    public void DrawAspectLine(Canvas canvas, Paint paint, int r, int g, int b, int thick, double angle1, double angle2, int cx, int cy, double d1)
    {
  		int x1 = (int)(cx+(Math.cos( Math.PI * angle1 / 180.0 )*d1));
  		int y1 = (int)(cy+(Math.sin( Math.PI * angle1 / 180.0 )*d1));
  		int x2 = (int)(cx+(Math.cos( Math.PI * angle2 / 180.0 )*d1));
  		int y2 = (int)(cy+(Math.sin( Math.PI * angle2 / 180.0 )*d1));
  		// The colour and stroke width stay set on paint after this call.
  		paint.setARGB(255, r, g, b); paint.setStrokeWidth(thick);
   	    canvas.drawLine(x1, y1, x2, y2, paint);
    }

    public void DrawBack(Canvas canvas)
    {
		// The source rect is the canvas size, so bmpBack is drawn unscaled from its top-left
		// corner.
		Rect sRectangle = new Rect(0,0,canvas.getWidth(),canvas.getHeight());	
		Rect dest = new Rect(0,0,canvas.getWidth(),canvas.getHeight());    	
		canvas.drawBitmap(bmpBack, sRectangle, dest, null);		
    }
}
