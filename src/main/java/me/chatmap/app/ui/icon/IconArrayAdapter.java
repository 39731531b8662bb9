/*
 * Fills the rows of a selection dialog, each showing a name with an icon to its left. Names and
 * icon ids are parallel arrays: row n uses names[n] as its text and ids[n] as a drawable resource.
 */
package me.chatmap.app.ui.icon;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public final class IconArrayAdapter extends ArrayAdapter
{
    private List icons;

    public IconArrayAdapter(Context context, String[] names, Integer[] ids)
    {
        super(context, android.R.layout.select_dialog_item, names);
        icons = Arrays.asList(ids);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent)
    {
        View v = super.getView(position, view, parent);
        TextView tv = (TextView)v.findViewById(android.R.id.text1);

        // ids must be at least as long as names, or icons.get throws for the extra rows; the icon
        // sits at the left, with no top, right or bottom drawable.
        tv.setCompoundDrawablesWithIntrinsicBounds(((Integer) icons.get(position)).intValue(), 0, 0, 0);

        // Converts 12 dp to pixels for this screen, e.g. 24 px at density 2.0, truncated by the
        // int cast.
        int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, getContext().getResources().getDisplayMetrics());
        tv.setCompoundDrawablePadding(padding);
        // setTextSize with a bare number sets the size in sp.
        tv.setTextSize(16);
        return v;
    }
}
