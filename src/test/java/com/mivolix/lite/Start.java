package com.mivolix.lite;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts MivoLix as Android does, on a 480x800 mdpi screen, carries out the steps given in
 * -Dsteps (separated by ';') and writes what the screen shows after the launch and after each
 * step to target/screens/NN.png. Steps: tap:X,Y  menu:TITLE  drag:X,Y,DY  restart
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		File dir = new File("target/screens");
		dir.mkdirs();
		for (File old : dir.listFiles())
			old.delete();
		User user = new User();
		int n = 0;
		save(user.look(), new File(dir, String.format("%02d.png", n++)));
		for (String step : System.getProperty("steps", "").split(";")) {
			step = step.trim();
			if (step.isEmpty())
				continue;
			String[] a = step.substring(step.indexOf(':') + 1).split(",");
			if (step.startsWith("tap:"))
				user.tap(Float.parseFloat(a[0]), Float.parseFloat(a[1]));
			else if (step.startsWith("menu:"))
				user.menu(a[0]);
			else if (step.startsWith("drag:"))
				user.drag(Float.parseFloat(a[0]), Float.parseFloat(a[1]), Float.parseFloat(a[2]));
			else if (step.equals("restart"))
				user.restart();
			else
				throw new IllegalArgumentException("unknown step " + step);
			save(user.look(), new File(dir, String.format("%02d.png", n++)));
		}
	}

	private static void save(Bitmap bitmap, File file) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
