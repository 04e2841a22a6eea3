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

import generali.osiguranje.database.SHHospital;
import generali.osiguranje.srbija.R;

import java.util.ArrayList;

/**
 * Hospital list whose working-hours, call and location buttons forward the row's hospital to
 * SHHospitalListAdapterListener.
 */
public class SHHospitalListAdapter extends RecyclerView.Adapter<SHHospitalListAdapter.MyViewHolder> implements Filterable {
    public ArrayList<SHHospital> shHospitalArrayList;
    public ArrayList<SHHospital> filterList;
    public CustomSHHospitalFilter filter;
    public Context context;
    public SHHospitalListAdapterListener onClickListener;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvAddress, tvCity, tvUrl, tvEmail;
        public ImageView ivWorkingHours, ivCall, ivLocation;

        public MyViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvUrl = (TextView) view.findViewById(R.id.tvUrl);
            tvEmail = (TextView) view.findViewById(R.id.tvEmail);
            tvAddress = (TextView) view.findViewById(R.id.tvAddress);
            ivWorkingHours = (ImageView) view.findViewById(R.id.ivWorkingHours);
            ivCall = (ImageView) view.findViewById(R.id.ivCall);
            ivLocation = (ImageView) view.findViewById(R.id.ivLocation);
        }
    }
    /**
     * Only the three-argument constructor sets the listener and filterList. The row buttons and
     * getFilter rely on both.
     */
    public SHHospitalListAdapter(ArrayList<SHHospital> shHospitalArrayList) {
        this.shHospitalArrayList = shHospitalArrayList;
    }
    public SHHospitalListAdapter(Context context, ArrayList<SHHospital> shHospitalArrayList, SHHospitalListAdapterListener listener) {
        this.context = context;
        this.shHospitalArrayList = shHospitalArrayList;
        // filterList refers to the same list object as shHospitalArrayList; no copy is made here.
        filterList = this.shHospitalArrayList;
        this.onClickListener = listener;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_sh_hospital, parent, false);
        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Rows are read from shHospitalArrayList, which also sets the item count. For filter
        // results to appear, they must end up in this field.
        SHHospital shHospital = shHospitalArrayList.get(position);
        holder.tvTitle.setText(shHospital.getNaziv());

        holder.tvAddress.setText("Glavna ulica 1");

        String address = shHospital.getAdresa();
        // Set after the fixed text above, so the hospital's own address is what shows.
        holder.tvAddress.setText(address);

        holder.tvUrl.setText(shHospital.getSajt());
        holder.tvEmail.setText(shHospital.getEmail());

        // Listeners are set again on every bind and capture this row's hospital, so a recycled row
        // never reports a previous item.
        holder.ivWorkingHours.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.workingHoursClick(view, shHospital);
            }
        });
        holder.ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.callClick(view, shHospital);
            }
        });
        holder.ivLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.locationClick(view, shHospital);
            }
        });
    }
    @Override
    public int getItemCount() {
        return shHospitalArrayList.size();
    }
    @Override
    public Filter getFilter() {
        // The filter is created once and reused. It keeps the filterList it was given on the first
        // call.
        if (filter == null) {
            filter = new CustomSHHospitalFilter(filterList, this);
        }
        return filter;
    }

    public interface SHHospitalListAdapterListener {
        void workingHoursClick(View view, SHHospital shHospital);
        void callClick(View view, SHHospital shHospital);
        void locationClick(View view, SHHospital shHospital);
    }
}
