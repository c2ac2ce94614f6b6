/*
 * Lists Date entries in an adapter view, showing each entry's dateString in the txtDate text view
 * of the given row layout. Rows are reused through a small holder kept in the row's tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.belnomex.livetototv.Main;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belnomex.livetototv.R;

public class DateAdapter extends ArrayAdapter<Date> {
    Context context;
    int layoutResourceId;
    /**
     * The same array goes to super, so the item count matches the indices getView reads.
     */
    Date data[] = null;

    /**
     * The context must be an Activity, since getView casts it to get an inflater, and the row
     * layout must contain txtDate.
     */
    public DateAdapter(Context context, int layoutResourceId, Date[] data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        DateHolder holder = null;

        // A null convertView means no row to recycle: inflate one and cache its text view in the
        // tag.
        if(row == null)
        {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            // attachToRoot is false because the list attaches the row itself, while parent still
            // supplies its layout params.
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new DateHolder();
            holder.txtTitle = row.findViewById(R.id.txtDate);

            row.setTag(holder);
        }
        else
        {
            holder = (DateHolder)row.getTag();
        }

        Date date = data[position];
        holder.txtTitle.setText(date.dateString);

        return row;
    }

    /**
     * Caches the row's text view so recycled rows skip the lookup.
     */
    static class DateHolder
    {
        TextView txtTitle;
    }
}
