package com.mivolix.lite;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;

public class FileIO extends Activity {
	FileWriter fOut;
    FileInputStream  fIn;
    public String loadedCharts="";
    private AssetManager assetManager;
    private InputStream inputStream = null;
    private Context context;
	/**
	 * Built with new, this Activity is never attached to a context of its own, so its files and
	 * assets are those of the context that it is given.
	 */
	public FileIO(Context context)
	{
		this.context = context;
		assetManager = context.getAssets();
	}
	public void WriteSettings(String s) 
	{
        FileOutputStream fOut = null;
        OutputStreamWriter osw = null;
        try{
                // MODE_PRIVATE replaces any existing settings.dat, so each call stores only the
                // string s.
                fOut = context.openFileOutput("settings.dat",MODE_PRIVATE);
                osw = new OutputStreamWriter(fOut); 
                osw.write(s);
                osw.flush();
                }
                catch (Exception e ){e.printStackTrace();}
                finally {
                    try {
                        // The writer is closed before the file stream it wraps, so its buffered
                        // characters reach the file first.
                        // Both stay null when the file could not be opened.
                        if (osw != null) { osw.close(); }
                        if (fOut != null) { fOut.close(); }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
        }
	 /**
	  * Reads the whole stream into memory and closes it; on an IOException it returns whatever was
	  * read so far.
	  */
	 private String readTextFile(InputStream inputStream) {
	        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
	 
	        byte buf[] = new byte[1024];
	        int len;
	        try {
	            // read() returns -1 at end of stream, and only the first len bytes of buf hold new
	            // data.
	            while ((len = inputStream.read(buf)) != -1) {
	                outputStream.write(buf, 0, len);
	            }
	            outputStream.close();
	            inputStream.close();
	        } catch (IOException e) {
	        }
	        return outputStream.toString();
	    }
	 public void LoadChart()
	 {
		 try {
	            inputStream = assetManager.open("charts.txt");
	            loadedCharts= readTextFile(inputStream);
	        } catch (IOException e) {
	        }
	 }
}
