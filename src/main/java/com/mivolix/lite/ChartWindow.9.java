package com.mivolix.lite;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

/**
 * View that keeps the chart input fields and recomputes the chart through CalcRetroChart whenever
 * data or options are loaded.
 */
public class ChartWindow extends View {
	//user input
	private String strYear = "";
	/**
	 * Zero-based month; every CalcRetroChart call passes month + 1.
	 */
	private int month = 0;
	private int day;
	private int hour;
	private int minute;
	private int daylight = 0;
	/**
	 * Fractional hours fit here because loaders read it with Float.parseFloat.
	 */
	private double timezone = -5;
	private int lat;
	private int latm;
	private int lng;
	private int lngm;
	private Bitmap[] bmpHelpDate;
	private Bitmap[] bmpHelpChart;
	private Bitmap[] bmpHelpZodiac;
	
	public Canvas _canvas;
	public void Initalize()
    { 
		//retro date help bitmaps
		Bitmap[] bmpHelpDate = new Bitmap[3];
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
	/**
	 * Fields are filled in order and only while present, so a shorter string keeps the earlier
	 * values of the fields it leaves out. Any non-numeric field makes parseInt throw before the
	 * chart is recalculated.
	 */
	private void LoadData(String Info)
	{
		//"&" separated fields: year month day hour min daylight timezone lat_gr lat_min lng_gr lng_min
		String[] keys = Info.split("&", 12);
		int i = 0;
		
		//get year
		if(i < keys.length)
		{
			strYear = keys[i++];
		}
		//get month
		if(i < keys.length)
		{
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
		// Signed coordinates are split into magnitude plus flag: lat -33 gives 33 with flag 1. The
		// tests differ at zero: lat 0 gives flag 0, but lng 0 gives flag 1.
		CalcRetroChart(_canvas, Integer.parseInt(strYear), month + 1, day, hour, minute, Math.abs(lat), latm, lat<0?1:0,
				Math.abs(lng), lngm, lng>0?0:1, timezone, daylight);
	}
	/**
	 * Reuses the stored year, month, day, hour and minute, so strYear must already hold a parsable
	 * year or the final parseInt throws.
	 */
	private void LoadOptions(String Info)
	{
		//"&" separated fields: daylight timezone lat_gr lat_min lng_gr lng_min
		String[] keys = Info.split("&", 6);
		int i = 0;
		//get daylight
		if(i < keys.length)
		{
			daylight = Integer.parseInt(keys[i++]);
		}
		//get timezone
		if(i < keys.length)
		{	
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
		int iNum = 0;
		int sign=1;
		for(int i=0;i<strNum.length();i++)
		{
			// A minus anywhere makes the result negative, and repeats do not cancel: "4-2" and
			// "--42" both give -42.
			if(strNum.charAt(i) == '-')
				 sign = -1;
			else
			{
				// Other characters are skipped, so "12°30'" gives 1230, and a string with no
				// digits gives 0.
				int b = strNum.charAt(i) - '0';
				if(b >= 0 && b < 10)
					iNum = iNum * 10 + b;
			}
		}
		return iNum * sign;
	}
}
