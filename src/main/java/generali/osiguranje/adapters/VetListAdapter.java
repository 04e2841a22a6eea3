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

import generali.osiguranje.database.GeneraliVet;
import generali.osiguranje.srbija.R;

import java.util.ArrayList;

/**
 * Vet list with call and location buttons. The Saturday hours show only for vets that work on
 * Saturdays.
 */
public class VetListAdapter extends RecyclerView.Adapter<VetListAdapter.MyViewHolder> implements Filterable {
    public ArrayList<GeneraliVet> generaliVetList;
    public ArrayList<GeneraliVet> filterList;
    public CustomVetFilter filter;
    public Context context;
    public VetListAdapterListener onClickListener;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvAddress, tvCity, tvWorkingHours, tvWorkingHoursSaturday, tvWorkingHoursSaturdayTitle, tvUrl, tvEmail;
        public ImageView ivCall, ivLocation;

        public MyViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tvTitleLoyalty);
            tvCity = (TextView) view.findViewById(R.id.tvCity);
            tvUrl = (TextView) view.findViewById(R.id.tvUrl);
            tvEmail = (TextView) view.findViewById(R.id.tvEmail);
            tvAddress = (TextView) view.findViewById(R.id.tvAddress);
            tvWorkingHours = (TextView) view.findViewById(R.id.tvWorkingHours);
            tvWorkingHoursSaturdayTitle = (TextView) view.findViewById(R.id.tvWorkingHoursSaturdayTitle);
            tvWorkingHoursSaturday = (TextView) view.findViewById(R.id.tvWorkingHoursSaturday);
            ivCall = (ImageView) view.findViewById(R.id.ivCall);
            ivLocation = (ImageView) view.findViewById(R.id.ivLocation);
        }
    }
    /**
     * Only the three-argument constructor sets the listener and filterList. The buttons and
     * getFilter rely on both.
     */
    public VetListAdapter(ArrayList<GeneraliVet> generaliVetList) {
        this.generaliVetList = generaliVetList;
    }
    public VetListAdapter(Context context, ArrayList<GeneraliVet> generaliVetList, VetListAdapterListener listener) {
        this.context = context;
        this.generaliVetList = generaliVetList;
        // filterList refers to the same list object as generaliVetList; no copy is made here.
        filterList = this.generaliVetList;
        this.onClickListener = listener;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_vet, parent, false);
        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // gVet is captured by the click listeners below, so each recycled row reports the vet it
        // currently shows.
        GeneraliVet gVet = generaliVetList.get(position);
        holder.tvTitle.setText(gVet.getNaziv());

        String cityData = gVet.getPostBroj() + " " + gVet.getGrad();
        holder.tvAddress.setText("Glavna ulica 1");

        // For example street "Main", number "5", postal "11000" and city "Town" give "Main 5,
        // 11000 Town".
        String address = gVet.getUlica() + " " + gVet.getBroj() + ", " + cityData;
        holder.tvAddress.setText(address);
        // The stored hours get " h" appended, so "8-20" shows as "8-20 h".
        holder.tvWorkingHours.setText(gVet.getRadnoVreme() + " h");
        holder.tvUrl.setText(gVet.getSajt());
        holder.tvEmail.setText(gVet.getEmail());
        // Any non-zero value counts as open on Saturday. Both the title and the value are toggled
        // together, and the else branch must hide them because a recycled row may have shown them.
        if(gVet.getRadiSubotom() != 0){
            holder.tvWorkingHoursSaturday.setText(gVet.getRadnoVremeSubotom() + " h");
            holder.tvWorkingHoursSaturdayTitle.setVisibility(View.VISIBLE);
            holder.tvWorkingHoursSaturday.setVisibility(View.VISIBLE);
        }else{
            holder.tvWorkingHoursSaturdayTitle.setVisibility(View.GONE);
            holder.tvWorkingHoursSaturday.setVisibility(View.GONE);
        }

        holder.ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.callClick(view, gVet);
            }
        });
        holder.ivLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.locationClick(view, gVet);
            }
        });
    }
    @Override
    public int getItemCount() {
        return generaliVetList.size();
    }
    @Override
    public Filter getFilter() {
        // The filter is created once and reused. It keeps the filterList it was given on the first
        // call.
        if (filter == null) {
            filter = new CustomVetFilter(filterList, this);
        }
        return filter;
    }
    public interface VetListAdapterListener {
        void callClick(View view, GeneraliVet gVet);
        void locationClick(View view, GeneraliVet gVet);
    }
}
