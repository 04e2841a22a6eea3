package generali.osiguranje.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import generali.osiguranje.database.TitleNumber;
import generali.osiguranje.srbija.R;

import java.util.List;

/**
 * Lists TitleNumber rows with a count and reports row taps through OnItemClickListener.
 */
public class LoyalitySimpleCountListAdapter extends RecyclerView.Adapter<LoyalitySimpleCountListAdapter.MyViewHolder> {


    private List<TitleNumber> loyaltyList;
    Context context;
    private final OnItemClickListener listener;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvMunicipality, tvNumber;

        MyViewHolder(View view) {
            super(view);
            tvMunicipality = (TextView) view.findViewById(R.id.tvItemTitle);
            tvNumber = (TextView) view.findViewById(R.id.tvItemNumber);
        }

        /**
         * This runs on every bind, so a recycled holder always reports the item it now shows, not
         * the one it was created for.
         */
        void bind(final TitleNumber loyalty, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(loyalty);
                }
            });


        }

    }

    public interface OnItemClickListener {
        void onItemClick(TitleNumber item);
    }

    /**
     * The listener is not checked here. A null listener fails only when a row is tapped.
     */
    public LoyalitySimpleCountListAdapter(List<TitleNumber> loyaltyList, OnItemClickListener listener) {
        this.loyaltyList = loyaltyList;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_no_of_items, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TitleNumber loyalty = loyaltyList.get(position);
        holder.tvMunicipality.setText(loyalty.getTitle());
        holder.tvNumber.setText(loyalty.getNumber());

        holder.bind(loyaltyList.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return loyaltyList.size();
    }
}
