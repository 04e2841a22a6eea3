package generali.osiguranje.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import generali.osiguranje.database.Policy;
import generali.osiguranje.srbija.R;

import java.util.List;

/**
 * Lists policies with product name, number and insurance period, and reports row taps through
 * OnItemClickListener.
 */
public class PolicyListAdapter extends RecyclerView.Adapter<PolicyListAdapter.MyViewHolder> {


    private List<Policy> policyList;
    private final OnItemClickListener listener;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTypeOfPolicy, tvPolicyNo, tvInsurancePeriod;

        public MyViewHolder(View view) {
            super(view);
            tvTypeOfPolicy = (TextView) view.findViewById(R.id.tvTypeOfPolicy);
            tvPolicyNo = (TextView) view.findViewById(R.id.tvPolicyNo);
            tvInsurancePeriod = (TextView) view.findViewById(R.id.tvInsurancePeriod);
        }

        /**
         * Bound again on every onBindViewHolder, so a recycled row reports the policy it currently
         * shows, not an earlier one.
         */
        public void bind(final Policy policy, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(policy);
                }
            });
        }

    }

    public interface OnItemClickListener {
        void onItemClick(Policy item);
    }

    /**
     * The listener is not checked here. A null listener fails only when a row is tapped.
     */
    public PolicyListAdapter(List<Policy> policyList, OnItemClickListener listener) {
        this.policyList = policyList;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_policy, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Policy policy = policyList.get(position);
        holder.tvTypeOfPolicy.setText(policy.getProductName());
        holder.tvPolicyNo.setText(policy.getPolicyNo());
        // The period is dateFrom, a spaced dash, then dateTo, using the strings exactly as the
        // policy returns them.
        holder.tvInsurancePeriod.setText(policy.getDateFrom() + " - " + policy.getDateTo());

        holder.bind(policyList.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return policyList.size();
    }
}
