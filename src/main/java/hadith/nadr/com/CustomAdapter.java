/*
 * Supplies the search box's drop-down: the adapter starts empty and only its Filter fills it, by
 * scanning the full hadith list against the folded texts in AppData.removeTashkel. The
 * AutoCompleteTextView calls getFilter, runs performFiltering off the main thread and then
 * publishResults on it, which replaces the shown rows. getView draws each row's hadith text, and
 * convertResultToString puts the picked hadith's text into the box.
 */
package hadith.nadr.com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The search box's list of hadiths. Its filter matches the typed text against AppData.removeTashkel,
 * so diacritics and letter variants do not matter.
 */
public class CustomAdapter extends ArrayAdapter<JSONObject> {

    private final int resource;
    /**
     * Kept apart from the adapter's own list, which publishResults clears on every filter, so
     * every search runs over all hadiths.
     */
    private final ArrayList<JSONObject> allHadiths;

    public CustomAdapter(Context context, int resource, ArrayList<JSONObject> hadiths) {
        // The adapter's visible list begins empty, so nothing shows before the first filter
        // result.
        super(context, resource, new ArrayList<JSONObject>());
        this.resource = resource;
        // Entry i of this list is entry i of AppData.Hadiths and of AppData.removeTashkel.
        this.allHadiths = hadiths;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // A row is inflated only when the list has no recycled view to reuse.
            row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        ((TextView) row.findViewById(R.id.txtWord)).setText(hadithText(getItem(position)));
        return row;
    }

    private static String hadithText(Object hadith) {
        try {
            return ((JSONObject) hadith).getString("الحديث");
        } catch (JSONException e) {
            // A hadith without the text key shows as an empty row instead of failing.
            return "";
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<JSONObject> found = new ArrayList<>();
                if (constraint != null) {
                    // Folding the typed text like the stored ones lets marked or variant spellings
                    // match; after trim, blank input matches every hadith, since every string
                    // contains the empty string.
                    String typed = AppData.removeTashkel(constraint.toString()).trim();
                    for (int i = 0; i < allHadiths.size(); i++) {
                        if (AppData.removeTashkel[i].contains(typed)) {
                            found.add(allHadiths.get(i));
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                clear();
                addAll((ArrayList<JSONObject>) results.values);
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return hadithText(resultValue);
            }
        };
    }
}
