/*
 * Callbacks a surface implements: initialize, update with a long value, and draw onto a Canvas.
 */
package com.mivolix.lite;

import android.graphics.Canvas;

public interface ISurface {
	public abstract void onInitalize();

	public abstract void onUpdate(long diff);

	public abstract void onDraw(Canvas canvas);
}
