/*
 * Supplies spinner rows that show course name strings, one label per entry of the list passed to
 * the constructor. The closed spinner (getView) and its drop-down list (getDropDownView) both
 * delegate to getRowView, so both show the same R.layout.spinner_row layout.
 */
package com.syrelio.results.salik.tajsoft.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syrelio.results.salik.tajsoft.R;

import java.util.ArrayList;

public class CourseSpinnerAdapter extends ArrayAdapter<String> {

    LayoutInflater inflater;
    private ArrayList<String> items;

    public CourseSpinnerAdapter(Context ctx, ArrayList<String> items) {
        super(ctx, R.layout.spinner_row, items);
        this.items = items;
        inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public View getRowView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call because convertView is never reused, so each row is
        // built fresh.
        View row = inflater.inflate(R.layout.spinner_row, parent, false);
        TextView menuitem = row.findViewById(R.id.txtMenuItem);

        menuitem.setText(items.get(position));
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent);
    }
}
