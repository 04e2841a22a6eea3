package generali.osiguranje.adapters;

import android.widget.Filter;

import generali.osiguranje.database.SHHospital;

import java.util.ArrayList;

/**
 * Keeps the hospitals whose name or municipality contains the typed text, ignoring case; empty
 * text brings back the whole list. Results replace the adapter's shHospitalArrayList, never
 * filterList itself.
 */
public class CustomSHHospitalFilter extends Filter {
    SHHospitalListAdapter adapter;
    ArrayList<SHHospital> filterList;

    public CustomSHHospitalFilter(ArrayList<SHHospital> filterList, SHHospitalListAdapter adapter) {
        this.adapter = adapter;
        this.filterList = filterList;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        if (constraint != null && constraint.length() > 0) {
            String query = constraint.toString().toUpperCase();
            ArrayList<SHHospital> filteredHospitals = new ArrayList<>();
            for (SHHospital hospital : filterList) {
                if (hospital.getNaziv().toUpperCase().contains(query) || hospital.getOpstina().toUpperCase().contains(query)) {
                    filteredHospitals.add(hospital);
                }
            }
            results.count = filteredHospitals.size();
            results.values = filteredHospitals;
        } else {
            results.count = filterList.size();
            results.values = filterList;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.shHospitalArrayList = (ArrayList<SHHospital>) results.values;
        adapter.notifyDataSetChanged();
    }
}
