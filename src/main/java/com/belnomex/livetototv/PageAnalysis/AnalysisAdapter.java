/*
 * Binds an array of Analysis rows to a list. A row view is inflated once, and its seven number
 * cells, date view and hit view are kept in a holder stored as the view's tag, which recycled rows
 * reuse. Each getView call rewrites every cell's text and colour, so nothing carries over from the
 * row's previous item.
 */
package com.belnomex.livetototv.PageAnalysis;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belnomex.livetototv.R;

public class AnalysisAdapter extends ArrayAdapter<Analysis> {
	Context context;
	int layoutResourceId;
	/**
	 * This is the same array handed to the ArrayAdapter superclass; getView indexes it directly by
	 * list position.
	 */
	Analysis data[] = null;
	
	public AnalysisAdapter(Context context, int layoutResourceId, Analysis[] data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
	}
	
	/**
	 * Every row counts as enabled and selectable.
	 */
	@Override
	public boolean isEnabled(int position) {
		return true;
	}
	
	@Override
	public boolean areAllItemsEnabled () {
		return true;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		AnalysisHolder holder = null;
		
		// Only the first seven entries of a.number fit the holder's cells, and a.highlight needs
		// at least as many entries as a.number, or the indexing below throws.
		Analysis a = data[position];
		
		if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new AnalysisHolder();
            int resID = 0;
            for(int i=0 ; i<holder.txtNumber.length ; i++){
            	// Cell IDs are resolved by name, analysisNo0 to analysisNo6, so the row layout
            	// must declare all seven.
            	resID = context.getResources().getIdentifier("analysisNo"+i, "id", context.getPackageName());
            	holder.txtNumber[i] = row.findViewById(resID);
            }

            holder.txtDate = row.findViewById(R.id.txtAnalysisDatePrize);
            holder.txtHit = row.findViewById(R.id.txtAnalysisHit);
            
            // The tag lets the else branch skip inflation and ID lookups when the list passes back
            // a recycled row.
            row.setTag(holder);
        }
        else
        {
            holder = (AnalysisHolder)row.getTag();
        }
        
        // Cells past a.number.length are emptied, so a recycled row keeps no previous numbers.
        for(int i=0; i<holder.txtNumber.length ; i++){
        	holder.txtNumber[i].setText(i < a.number.length ? a.number[i] : "");
        	// Red marks a number flagged in highlight; all other cells, including emptied ones,
        	// are reset to gray.
        	if(i < a.number.length && a.highlight[i]){
        		holder.txtNumber[i].setTextColor(Color.parseColor("#ff0101")); // red color
        	}
        	else{
        		holder.txtNumber[i].setTextColor(Color.parseColor("#656565")); // gray color
            }
        }
        
        holder.txtDate.setText(a.date);
       	// The hit view is cleared rather than left untouched, since a recycled row may still hold
       	// an earlier label.
       	if(a.hitShow) {
       		holder.txtHit.setText(a.hit);
       	}
       	else{
       		holder.txtHit.setText("");
       	}
       	
        return row;
    }
	
	static class AnalysisHolder
    {
        TextView[] txtNumber = new TextView[7];
        TextView txtDate;
        TextView txtHit;
    }
}
