package generali.osiguranje.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import generali.osiguranje.database.MobileServicers;
import generali.osiguranje.srbija.R;

import java.util.List;

/**
 * One row per MobileServicers entry, showing title, address, working time and phone.
 */
public class MobileServicersListAdapter extends RecyclerView.Adapter<MobileServicersListAdapter.MyViewHolder> {


    private List<MobileServicers> mobileServicersesList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvAddress, tvPhoneNumber, tvTime;

        public MyViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tvTitleLoyalty);
            tvAddress = (TextView) view.findViewById(R.id.tvAddress);
            tvTime = (TextView) view.findViewById(R.id.tvTime);
            tvPhoneNumber = (TextView) view.findViewById(R.id.tvPhone);
        }
    }

    public MobileServicersListAdapter(List<MobileServicers> mobileServicersesList) {
        this.mobileServicersesList = mobileServicersesList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_mobile_servicers, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MobileServicers mobileServicers = mobileServicersesList.get(position);
        holder.tvTitle.setText(mobileServicers.getTitle());

        holder.tvAddress.setText("Glavna ulica 1, 00 000 Grad");

        // Built like the loyalty address; for example "Main", "5", house "2", "11000", "Town" give
        // "Main 5/2, 11000 Town".
        String address = mobileServicers.getStreet() + " " + mobileServicers.getStreet_no();
        // The "/house" part is added only when house_no is non-empty. house_no must not be null,
        // because its length is read.
        if(mobileServicers.getHouse_no().length() > 0)
            address += "/" + mobileServicers.getHouse_no();
        address += ", " + mobileServicers.getPostal_code() + " " + mobileServicers.getCity();

        // This is set after the fixed text above, so the built address is what the row shows.
        holder.tvAddress.setText(address);
        holder.tvTime.setText(mobileServicers.getWorkingTime());
        holder.tvPhoneNumber.setText(mobileServicers.getTelephone());
    }

    @Override
    public int getItemCount() {
        return mobileServicersesList.size();
    }
}
