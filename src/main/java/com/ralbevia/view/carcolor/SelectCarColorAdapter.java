/*
 * Shows a list of drawable resource ids as grid cells, each cell one image, and marks at most one
 * cell as selected. changeState stores the chosen position and asks the grid to redraw, and
 * getView then sets each cell's selected flag by comparing its position with that stored value.
 */
package com.ralbevia.view.carcolor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralbevia.R;

import java.util.List;

public class SelectCarColorAdapter extends BaseAdapter {
	
	List<Integer> list;
	Context context;
	
	public SelectCarColorAdapter(Context context, List<Integer> list) {
		this.context = context;
		this.list = list;
		// -1 matches no position, so no cell starts selected.
		this.selectorPosition = -1;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = convertView;
		ViewHolder holder;
		
		// A recycled view carries its ViewHolder in its tag, so findViewById runs only when a new
		// view is inflated.
		if(convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.item_selct_car_color_dialog, null);
			holder.carColorImg = view.findViewById(R.id.car_color_img);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		holder.carColorImg.setImageResource(list.get(position));
		// Both branches are needed because a recycled view may still be selected from the position
		// it showed before.
		if(selectorPosition == position) {
			holder.carColorImg.setSelected(true);
		} else {
			holder.carColorImg.setSelected(false);
		}
		
		return view;
	}
	
	class ViewHolder
	{
		ImageView carColorImg;
	}
	
	private int selectorPosition;
	/**
	 * Calling notifyDataSetChanged makes the grid rebind every visible cell, so the old selection
	 * is cleared and the new one set.
	 */
	public void changeState(int pos){
		selectorPosition = pos;
		notifyDataSetChanged();
	}


}
