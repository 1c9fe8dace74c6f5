/*
 * Plain holder of a title and an icon shown in one adapter row.
 */
package com.fenmezo.ui.util;

import android.graphics.drawable.Drawable;

public class CropOption {
	public CharSequence title;
	public Drawable icon;
}
