package generali.osiguranje.adapters;

import android.widget.Filter;

import generali.osiguranje.database.GeneraliVet;

import java.util.ArrayList;

/**
 * Keeps the vets whose name or city contains the typed text, ignoring case; empty text brings
 * back the whole list. Results replace the adapter's generaliVetList, never filterList itself.
 */
public class CustomVetFilter extends Filter {
    VetListAdapter adapter;
    ArrayList<GeneraliVet> filterList;

    public CustomVetFilter(ArrayList<GeneraliVet> filterList, VetListAdapter adapter) {
        this.adapter = adapter;
        this.filterList = filterList;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        if (constraint != null && constraint.length() > 0) {
            String query = constraint.toString().toUpperCase();
            ArrayList<GeneraliVet> filteredVets = new ArrayList<>();
            for (GeneraliVet vet : filterList) {
                if (vet.getNaziv().toUpperCase().contains(query) || vet.getGrad().toUpperCase().contains(query)) {
                    filteredVets.add(vet);
                }
            }
            results.count = filteredVets.size();
            results.values = filteredVets;
        } else {
            results.count = filterList.size();
            results.values = filterList;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.generaliVetList = (ArrayList<GeneraliVet>) results.values;
        adapter.notifyDataSetChanged();
    }
}
