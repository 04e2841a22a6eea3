package generali.osiguranje.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import generali.osiguranje.srbija.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Autocomplete over ItemForAutocomplete names. Rows always use row_for_autocomplete_list, whatever
 * resource the caller passes. A query matches the start of any word of a name, or the start of the
 * whole name when it contains a space; without č, ć, š, ž or đ in the query those letters in names
 * count as c, s, z and d.
 */
public class ItemAutocompleteAdapter extends ArrayAdapter<ItemForAutocomplete> {
    Context context;
    private List<ItemForAutocomplete> items, tempItems;

    public ItemAutocompleteAdapter(Context context, int resource, int textViewResourceId, List<ItemForAutocomplete> items) {
        super(context, resource, textViewResourceId, items);
        this.context = context;
        this.items = items;
        tempItems = new ArrayList<ItemForAutocomplete>(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.row_for_autocomplete_list, parent, false);
        }
        TextView lblName = (TextView) view.findViewById(R.id.lbl_name);
        lblName.setText(items.get(position).getName());
        return view;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    static boolean matches(String name, String query) {
        String title = name.toLowerCase();
        if (!query.matches(".*[čćšžđ].*")) {
            title = title.replace('č', 'c').replace('ć', 'c').replace('š', 's').replace('ž', 'z').replace('đ', 'd');
        }
        if (query.contains(" ")) {
            return title.startsWith(query);
        }
        for (String word : title.split(" ")) {
            if (word.startsWith(query)) {
                return true;
            }
        }
        return false;
    }

    private Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((ItemForAutocomplete) resultValue).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<ItemForAutocomplete> suggestions = new ArrayList<ItemForAutocomplete>();
            String query = constraint == null ? "" : constraint.toString().toLowerCase();
            for (ItemForAutocomplete item : tempItems) {
                if (query.isEmpty() || matches(item.getName(), query)) {
                    suggestions.add(item);
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = suggestions;
            filterResults.count = suggestions.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            setNotifyOnChange(false);
            clear();
            addAll((List<ItemForAutocomplete>) results.values);
            notifyDataSetChanged();
        }
    };
}
