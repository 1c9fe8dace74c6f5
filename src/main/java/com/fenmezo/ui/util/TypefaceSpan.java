/*
 * Text span that applies its typeface and adds subpixel text positioning both when measuring and
 * when drawing, so measured widths match the drawn text.
 */
package com.fenmezo.ui.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class TypefaceSpan extends MetricAffectingSpan 
{

	public Typeface typeface;
	@Override
	public void updateMeasureState(TextPaint p) {
		p.setTypeface(typeface);

		p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}

	@Override 
	public void updateDrawState(TextPaint ds) {
		ds.setTypeface(typeface);

		ds.setFlags(ds.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}
}
