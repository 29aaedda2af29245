/*
 * Adds no members to View.OnKeyListener, so implementers handle key events through onKey, not
 * touches.
 */
package com.mivolix.lite;

import android.view.View;

public abstract interface OnTouchListener
  extends View.OnKeyListener
{}
