/*
 * Adapts a list of CropOption items to rows of the crop_selector layout, showing each item's icon
 * and title. The constructor stores the list and an inflater, and getView fills either a recycled
 * row or a newly inflated one.
 */
package com.fenmezo.ui.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmezo.ui.R;

import java.util.ArrayList;

public class CropOptionAdapter extends ArrayAdapter<CropOption> {
	public ArrayList options;
	public LayoutInflater inflater;

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		if (convertView == null){
			 // Inflates with the inflater's context and no parent view.
			 convertView = View.inflate(inflater.getContext(), R.layout.crop_selector, null);
		}

		// The list is raw, so each entry is cast; a null entry yields a null row instead of a
		// view.
		CropOption item = (CropOption) options.get(position);
		if (item != null) {
			((ImageView) convertView.findViewById(R.id.iv_icon))
					.setImageDrawable(item.icon);
			((TextView) convertView.findViewById(R.id.tv_name))
					.setText(item.title);

			return convertView;
		}

		return null;
	}

	/**
	 * Protected, so only subclasses or code in this package can create the adapter.
	 */
	protected CropOptionAdapter(Context context, ArrayList options) {
		super(context, R.layout.crop_selector, options);
		this.options = options;
		this.inflater = LayoutInflater.from(context);
	}
}
