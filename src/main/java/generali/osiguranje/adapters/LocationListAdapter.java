package generali.osiguranje.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import generali.osiguranje.database.GeneraliLocations;
import generali.osiguranje.srbija.R;

import java.util.ArrayList;

/**
 * Branch office list with call and location buttons, filtered like VetListAdapter: the filter
 * reads filterList, the list the caller keeps filling, and publishes into generaliLocationList.
 */
public class LocationListAdapter extends RecyclerView.Adapter<LocationListAdapter.MyViewHolder> implements Filterable {
    public ArrayList<GeneraliLocations> generaliLocationList;
    public ArrayList<GeneraliLocations> filterList;
    public Context context;
    public LocationListAdapterListener onClickListener;
    private Filter filter;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvCity, tvAddress, tvWorkingHours, tvWorkingHoursSaturday, tvWorkingHoursSaturdayTitle;
        public ImageView ivCall, ivLocation;

        public MyViewHolder(View view) {
            super(view);
            tvCity = (TextView) view.findViewById(R.id.tvCity);
            tvAddress = (TextView) view.findViewById(R.id.tvAddress);
            tvWorkingHours = (TextView) view.findViewById(R.id.tvWorkingHours);
            tvWorkingHoursSaturdayTitle = (TextView) view.findViewById(R.id.tvWorkingHoursSaturdayTitle);
            tvWorkingHoursSaturday = (TextView) view.findViewById(R.id.tvWorkingHoursSaturday);
            ivCall = (ImageView) view.findViewById(R.id.ivCall);
            ivLocation = (ImageView) view.findViewById(R.id.ivLocation);
        }
    }

    public LocationListAdapter(Context context, ArrayList<GeneraliLocations> generaliLocationList, LocationListAdapterListener listener) {
        this.context = context;
        this.generaliLocationList = generaliLocationList;
        filterList = this.generaliLocationList;
        this.onClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_location_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        GeneraliLocations location = generaliLocationList.get(position);
        holder.tvCity.setText(location.getGrad());
        holder.tvAddress.setText(location.getUlica() + " " + location.getBroj() + ", " + location.getPostBroj() + " " + location.getGrad());
        holder.tvWorkingHours.setText(location.getRadnoVreme() + " h");
        if (location.getRadiSubotom() != 0) {
            holder.tvWorkingHoursSaturday.setText(location.getRadnoVremeSubotom() + " h");
            holder.tvWorkingHoursSaturdayTitle.setVisibility(View.VISIBLE);
            holder.tvWorkingHoursSaturday.setVisibility(View.VISIBLE);
        } else {
            holder.tvWorkingHoursSaturdayTitle.setVisibility(View.GONE);
            holder.tvWorkingHoursSaturday.setVisibility(View.GONE);
        }

        holder.ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.callClick(view, location);
            }
        });
        holder.ivLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.locationClick(view, location);
            }
        });
    }

    @Override
    public int getItemCount() {
        return generaliLocationList.size();
    }

    /**
     * Keeps the offices whose city or street contains the typed text, ignoring case; empty text
     * brings back the whole list.
     */
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    if (constraint != null && constraint.length() > 0) {
                        String query = constraint.toString().toUpperCase();
                        ArrayList<GeneraliLocations> filteredLocations = new ArrayList<>();
                        for (GeneraliLocations location : filterList) {
                            if (location.getGrad().toUpperCase().contains(query) || location.getUlica().toUpperCase().contains(query)) {
                                filteredLocations.add(location);
                            }
                        }
                        results.count = filteredLocations.size();
                        results.values = filteredLocations;
                    } else {
                        results.count = filterList.size();
                        results.values = filterList;
                    }
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    generaliLocationList = (ArrayList<GeneraliLocations>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }

    public interface LocationListAdapterListener {
        void callClick(View view, GeneraliLocations location);
        void locationClick(View view, GeneraliLocations location);
    }
}
