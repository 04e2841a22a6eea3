package generali.osiguranje.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import generali.osiguranje.database.LoyaltyNetwork;
import generali.osiguranje.srbija.R;

import java.util.List;

/**
 * Shows one row per LoyaltyNetwork entry. The list is held by reference, so callers who change it
 * must notify the adapter, since getItemCount reads its size each time.
 */
public class LoyalityListAdapter extends RecyclerView.Adapter<LoyalityListAdapter.MyViewHolder> {


    private List<LoyaltyNetwork> loyaltyNetworkList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvAddress, tvDiscount, tvPhoneNumber, tvURL;

        public MyViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tvTitleLoyalty);
            tvAddress = (TextView) view.findViewById(R.id.tvAddress);
            tvDiscount = (TextView) view.findViewById(R.id.tvDiscount);
            tvPhoneNumber = (TextView) view.findViewById(R.id.tvPhone);
            tvURL = (TextView) view.findViewById(R.id.tvURL);
        }
    }

    public LoyalityListAdapter(List<LoyaltyNetwork> loyaltyNetworkList) {
        this.loyaltyNetworkList = loyaltyNetworkList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_loyality_network, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        LoyaltyNetwork loyaltyNetwork = loyaltyNetworkList.get(position);
        holder.tvTitle.setText(loyaltyNetwork.getTitle());

        // The address reads "street number/house, postal city"; for example street "Main", number
        // "5", house "2", postal "11000" and city "Town" give "Main 5/2, 11000 Town".
        String address = loyaltyNetwork.getStreet() + " " + loyaltyNetwork.getStreet_no();
        // The "/house" part is added only when house_no is non-empty. house_no must not be null,
        // because its length is read.
        if(loyaltyNetwork.getHouse_no().length() > 0)
            address += "/" + loyaltyNetwork.getHouse_no();
        address += ", " + loyaltyNetwork.getPostal_code() + " " + loyaltyNetwork.getCity();

        holder.tvAddress.setText(address);

        holder.tvDiscount.setText(loyaltyNetwork.getDiscount());

        holder.tvPhoneNumber.setText(loyaltyNetwork.getTelephone());

        holder.tvURL.setText(loyaltyNetwork.getUrl());
    }

    @Override
    public int getItemCount() {
        return loyaltyNetworkList.size();
    }
}
