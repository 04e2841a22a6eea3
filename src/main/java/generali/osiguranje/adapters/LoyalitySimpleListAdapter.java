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
 * One row per LoyaltyNetwork partner with its title and discount; a tap reports the partner
 * through OnItemClickListener.
 */
public class LoyalitySimpleListAdapter extends RecyclerView.Adapter<LoyalitySimpleListAdapter.MyViewHolder> {

    private List<LoyaltyNetwork> loyaltyNetworkList;
    private final OnItemClickListener listener;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvDiscount;

        MyViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tvLoyalitySimpleTitle);
            tvDiscount = (TextView) view.findViewById(R.id.tvLoyalitySimpleDiscount);
        }

        void bind(final LoyaltyNetwork loyalty, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(loyalty);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(LoyaltyNetwork item);
    }

    public LoyalitySimpleListAdapter(List<LoyaltyNetwork> loyaltyNetworkList, OnItemClickListener listener) {
        this.loyaltyNetworkList = loyaltyNetworkList;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_loyality_simple_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        LoyaltyNetwork loyalty = loyaltyNetworkList.get(position);
        holder.tvTitle.setText(loyalty.getTitle());
        holder.tvDiscount.setText(loyalty.getDiscount());
        holder.bind(loyalty, listener);
    }

    @Override
    public int getItemCount() {
        return loyaltyNetworkList.size();
    }
}
