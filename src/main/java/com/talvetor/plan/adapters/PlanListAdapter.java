/*
 * Shows a list of plans and turns a tap into a choice for the recharge form. onBindViewHolder
 * fills each row with the rupee sign and amount, the description and the validity. A tap reads
 * shared static state from MROffersFragment: TYPE picks the listener, and OPNAME and OPCODE go
 * along with the amount. These must hold the current screen's values when the user taps, and the
 * context must be the Activity that gets closed.
 */
package com.talvetor.plan.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvetor.R;
import com.talvetor.config.AppConfig;
import com.talvetor.plan.fragments.MROffersFragment;
import com.talvetor.plan.model.TariffsBean;
import com.talvetor.plan.planlistener.SelectListener;

import java.util.List;

/**
 * The plans of a reply. Tapping one hands its amount to the recharge form that asked
 * (AppConfig.SELECTLISTENER_MOBILE, or _DTH for DTH R-offers) and closes the plan screen.
 */
public class PlanListAdapter extends RecyclerView.Adapter<PlanListAdapter.PlanHolder> {

    private final Context context;
    private final List<TariffsBean> plans;

    public PlanListAdapter(Context context, List<TariffsBean> plans, String op) {
        this.context = context;
        this.plans = plans;
    }

    public class PlanHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView amount, description, validity;

        PlanHolder(View view) {
            super(view);
            amount = view.findViewById(R.id.plan_amount);
            description = view.findViewById(R.id.plan_description);
            validity = view.findViewById(R.id.plan_validity);
            // The whole row view takes the click, not only the amount text.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // TYPE holds the title string that PlanActivity chose; when it equals the DTH R-offer
            // title, the DTH form's listener is used, and every other title falls to the mobile
            // form's listener.
            SelectListener listener = MROffersFragment.TYPE.equals(context.getString(R.string.plan_dthroffer))
                    ? AppConfig.SELECTLISTENER_DTH : AppConfig.SELECTLISTENER_MOBILE;
            // If no form has registered a listener, nothing is handed back, but the screen still
            // closes.
            if (listener != null) {
                listener.onSelect(plans.get(getAbsoluteAdapterPosition()).getAmount(), MROffersFragment.OPNAME, MROffersFragment.OPCODE);
            }
            ((Activity) context).finish();
        }
    }

    @Override
    public PlanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlanHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(PlanHolder holder, int position) {
        TariffsBean plan = plans.get(position);
        // The amount text is appended to the sign as is, so an amount of "199" shows as the sign
        // followed by 199.
        holder.amount.setText(AppConfig.RUPEE_SIGN + plan.getAmount());
        holder.description.setText(plan.getDescription());
        holder.validity.setText(plan.getValidity());
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }
}
