package generali.osiguranje.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import generali.osiguranje.database.TitleNumber;
import generali.osiguranje.srbija.R;

import java.util.List;

/**
 * Uses the same row layout and TitleNumber items as LoyalitySimpleCountListAdapter, but rows have
 * no click handling.
 */
public class MobileServicersCountListAdapter extends RecyclerView.Adapter<MobileServicersCountListAdapter.MyViewHolder> {


    private List<TitleNumber> mobileServicersesList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvMunicipality, tvNumber;

        public MyViewHolder(View view) {
            super(view);
            tvMunicipality = (TextView) view.findViewById(R.id.tvItemTitle);
            tvNumber = (TextView) view.findViewById(R.id.tvItemNumber);
        }
    }

    /**
     * The list is held by reference. Callers must notify the adapter after changing it, because
     * getItemCount reads its size each time.
     */
    public MobileServicersCountListAdapter(List<TitleNumber> mobileServicersesList) {
        this.mobileServicersesList = mobileServicersesList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_no_of_items, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TitleNumber mobileServicers = mobileServicersesList.get(position);
        holder.tvMunicipality.setText(mobileServicers.getTitle());
        holder.tvNumber.setText(mobileServicers.getNumber());
    }

    @Override
    public int getItemCount() {
        return mobileServicersesList.size();
    }
}
