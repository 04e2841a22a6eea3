package generali.osiguranje.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import generali.osiguranje.database.PETBreed;
import generali.osiguranje.srbija.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Autocomplete adapter for pet breeds. A language of 1 shows and matches getTitle(); any other
 * value uses getTitleENG().
 */
public class PETBreedAdapter extends ArrayAdapter<PETBreed> {
    Context context;
    int resource, textViewResourceId, language;
    private List<PETBreed> items, tempItems, suggestions;
    /**
     * This constructor leaves language at 0, so the adapter always uses the English titles.
     */
    public PETBreedAdapter(Context context, int resource, int textViewResourceId, List<PETBreed> items) {
        super(context, resource, textViewResourceId, items);
        this.context = context;
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
        this.items = items;
        tempItems = new ArrayList<PETBreed>(items); // separate copy, so filtering always searches the full list
        suggestions = new ArrayList<PETBreed>();
    }
    public PETBreedAdapter(Context context, int resource, int textViewResourceId, List<PETBreed> items, int language) {
        super(context, resource, textViewResourceId, items);
        this.context = context;
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
        this.items = items;
        this.language = language;
        tempItems = new ArrayList<PETBreed>(items); // separate copy, so filtering always searches the full list
        suggestions = new ArrayList<PETBreed>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row_for_autocomplete_list, parent, false);
        }

        // items is the list given to ArrayAdapter, so after clear() and add() in publishResults,
        // position indexes the current suggestions.
        PETBreed people = items.get(position);

        if (people != null) {
            TextView lblName = (TextView) view.findViewById(R.id.lbl_name);
            if (lblName != null) {
                if(language == 1)
                    lblName.setText(people.getTitle());
                else
                    lblName.setText(people.getTitleENG());
            }
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    private Filter nameFilter = new Filter() {
        // This is the text put into the input when a suggestion is picked. It must use the same
        // title field as getView and the matching.
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            if(language == 1)
                return ((PETBreed) resultValue).getTitle();
            else
                return ((PETBreed) resultValue).getTitleENG();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                // Each run fills a fresh list, so matches from earlier queries do not pile up and
                // a list being published is never changed.
                suggestions = new ArrayList<PETBreed>();


                // A query containing č, ć, š, ž or đ is matched against titles as written.
                // Otherwise titles have those letters reduced to c, s, z and d, so "sip" also
                // finds a word "šip".
                int diacritics = 0;
                // Titles are lowercased the same way below, so matching ignores case.
                String f_constraint = constraint.toString().toLowerCase();
                if(f_constraint.contains("č") || f_constraint.contains("ć") || f_constraint.contains("š") || f_constraint.contains("ž")
                        || f_constraint.contains("đ"))
                    diacritics = 1;
                else
                    diacritics = 0;


                for (PETBreed people : tempItems) {
                    String title = "";

                    if(language == 1)
                        title = people.getTitle().toLowerCase();
                    else
                        title = people.getTitleENG().toLowerCase();

                    // without diacritics in the query, match titles with diacritics stripped
                    if(diacritics == 0){
                        title = title
                                .replace('č', 'c')
                                .replace('ć', 'c')
                                .replace('š', 's')
                                .replace('ž', 'z')
                                .replace('đ', 'd');
                    }

                    // A query containing a space must prefix the whole title. A single-word query
                    // may prefix any word: "ter" matches "yorkshire terrier", but "york ter" does
                    // not.
                    if(f_constraint.contains(" ")){
                        if(title.startsWith(f_constraint))
                            suggestions.add(people);
                    }else{
                        String[] title_sp = title.split(" ");
                        for(String t : title_sp){
                            if(t.startsWith(f_constraint)) {
                                suggestions.add(people);
                                // Adds each breed at most once, even if several of its words
                                // match.
                                break;
                            }
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // Empty results have count 0, so publishResults leaves the current list as it is.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            List<PETBreed> filterList = (ArrayList<PETBreed>) results.values;
            // Only a non-empty result replaces the list. A query with no matches leaves the
            // previous suggestions showing.
            if (results != null && constraint != null && results.count > 0) {
                clear();
                for (PETBreed people : filterList) {
                    add(people);
                    notifyDataSetChanged();
                }
            }

        }
    };
}
