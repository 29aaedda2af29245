package com.mivolix.lite;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;

import static org.robolectric.Shadows.shadowOf;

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
		ActivityController<MivoLix> controller = Robolectric.buildActivity(MivoLix.class).setup();
		int n = 0;
		save(screen(controller.get()), new File(dir, String.format("%02d.png", n++)));
		for (String step : System.getProperty("steps", "").split(";")) {
			step = step.trim();
			if (step.isEmpty())
				continue;
			String[] a = step.substring(step.indexOf(':') + 1).split(",");
			if (step.startsWith("tap:"))
				tap(controller.get(), Float.parseFloat(a[0]), Float.parseFloat(a[1]));
			else if (step.startsWith("menu:"))
				menu(controller.get(), a[0]);
			else if (step.startsWith("drag:"))
				drag(controller.get(), Float.parseFloat(a[0]), Float.parseFloat(a[1]), Float.parseFloat(a[2]));
			else if (step.equals("restart"))
				controller = restart(controller);
			else
				throw new IllegalArgumentException("unknown step " + step);
			save(screen(controller.get()), new File(dir, String.format("%02d.png", n++)));
		}
	}

	/** A touch down and up at a screen point, dispatched to the activity. */
	static void tap(Activity activity, float x, float y) {
		long t = SystemClock.uptimeMillis();
		touch(activity, t, t, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, t, t + 50, MotionEvent.ACTION_UP, x, y);
	}

	/** A finger drag of dy pixels from x,y, in steps, so that the gesture detector scrolls. */
	static void drag(Activity activity, float x, float y, float dy) {
		long t = SystemClock.uptimeMillis();
		touch(activity, t, t, MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= 10; i++)
			touch(activity, t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10);
		touch(activity, t, t + 220, MotionEvent.ACTION_UP, x, y + dy);
	}

	private static void touch(Activity activity, long down, long time, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The options menu as the Menu key opens it, and the item of that title picked. */
	static void menu(Activity activity, String title) {
		Window.Callback callback = activity.getWindow().getCallback();
		Menu menu = new RoboMenu(activity);
		callback.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		callback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (item.getTitle().toString().equals(title)) {
				callback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new IllegalArgumentException("no menu item " + title);
	}

	/** The activity finished and launched again; the app's files stay. */
	static ActivityController<MivoLix> restart(ActivityController<MivoLix> controller) {
		controller.pause().stop().destroy();
		return Robolectric.buildActivity(MivoLix.class).setup();
	}

	/** What the screen shows now: the window drawn as the display draws it. */
	static Bitmap screen(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		return bitmap;
	}

	static void save(Bitmap bitmap, File file) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
