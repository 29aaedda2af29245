package com.mivolix.lite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import static org.robolectric.Shadows.shadowOf;

/**
 * A user of MivoLix: launches it as Android does, touches the screen, picks from the options
 * menu and looks at the screen as the display draws it (which also lays out the hit areas that
 * the next touch is tested against, as on a device).
 */
class User {
	ActivityController<MivoLix> controller = Robolectric.buildActivity(MivoLix.class).setup();
	/** The texts of the last screen looked at, in the order drawn, and where each was drawn. */
	final List<String> texts = new ArrayList<String>();
	final List<Float> textY = new ArrayList<Float>();

	User() {
		look();
	}

	MivoLix app() {
		return controller.get();
	}

	ChartWindow view() {
		return app().wndChart;
	}

	/** A touch down and up at a screen point, dispatched to the activity, then a look. */
	User tap(float x, float y) {
		long t = SystemClock.uptimeMillis();
		touch(t, t, MotionEvent.ACTION_DOWN, x, y);
		touch(t, t + 50, MotionEvent.ACTION_UP, x, y);
		look();
		return this;
	}

	/** A finger drag of dy pixels from x,y, in steps, so that the gesture detector scrolls. */
	User drag(float x, float y, float dy) {
		long t = SystemClock.uptimeMillis();
		touch(t, t, MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= 10; i++)
			touch(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10);
		touch(t, t + 220, MotionEvent.ACTION_UP, x, y + dy);
		look();
		return this;
	}

	private void touch(long down, long time, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
		app().dispatchTouchEvent(event);
		event.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The options menu as the Menu key opens it, and the item of that title picked. */
	User menu(String title) {
		Window.Callback callback = app().getWindow().getCallback();
		Menu menu = new RoboMenu(app());
		callback.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		callback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (item.getTitle().toString().equals(title)) {
				callback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
				shadowOf(Looper.getMainLooper()).idle();
				look();
				return this;
			}
		}
		throw new IllegalArgumentException("no menu item " + title);
	}

	/** The activity finished and launched again; the app's files stay. */
	User restart() {
		controller.pause().stop().destroy();
		controller = Robolectric.buildActivity(MivoLix.class).setup();
		look();
		return this;
	}

	/** Draws the window as the display does and returns the picture. */
	Bitmap look() {
		View decor = app().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		texts.clear();
		textY.clear();
		decor.draw(new Canvas(bitmap) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
				textY.add(y);
				super.drawText(text, x, y, paint);
			}
		});
		return bitmap;
	}

	/** The texts of the last look, one a line. */
	String shown() {
		return String.join("\n", texts);
	}

	/** The chart's fields as GetChartInfo gives them. */
	String[] info() {
		return view().GetChartInfo().split("&");
	}
}
