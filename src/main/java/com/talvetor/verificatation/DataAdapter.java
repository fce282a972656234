/*
 * Shows a list of DataVer entries in a RecyclerView, one row per entry, with each row inflated
 * from dataver_adapter and holding two TextViews. The adapter keeps the caller's list reference,
 * so the row count and the bound text follow whatever that list holds when the RecyclerView asks
 * for them.
 */
package com.talvetor.verificatation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvetor.R;
import com.talvetor.verificatation.model.DataVer;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.MyViewHolder> {
    public static final String TAG = "DataAdapter";
    public final Context CONTEXT;
    public String op;
    public List<DataVer> DATA_VER;
    public LayoutInflater LAYOUT_INFLATER;

    public DataAdapter(Context context, List<DataVer> data_ver, String op) {
        this.CONTEXT = context;
        this.DATA_VER = data_ver;
        this.op = op;
        LAYOUT_INFLATER = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dataver_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Any exception while binding, such as a position past the end of the list, is logged to
        // Crashlytics with the TAG and printed. The row then keeps whatever text its recycled
        // views already showed.
        try {
            if (DATA_VER.size() > 0) {
                holder.value.setText(DATA_VER.get(position).getValue());
                holder.data.setText(DATA_VER.get(position).getData());
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return DATA_VER.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView value, data;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both ids must exist in dataver_adapter; value shows getValue and data shows getData
            // for the bound entry.
            value = itemView.findViewById(R.id.value);
            data = itemView.findViewById(R.id.data);
        }
    }
}
