/*
 * Shows saved beneficiaries in a RecyclerView, one beneficiary_card per list entry, with the
 * card's name, account, bank and IFSC text views filled from the entry at that position. The
 * adapter keeps the caller's list reference, so the item count and the bound cards reflect
 * whatever that list holds when the view asks.
 */
package ka.smartrecharge.Money_Transfers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import ka.smartrecharge.R;

public class Beneficiry_CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<Beneficiary_Items> beneficiaryitems;

    public Beneficiry_CardAdapter(Context context, List<Beneficiary_Items> beneficiaryitems) {
        this.context = context;
        this.beneficiaryitems = beneficiaryitems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is made here. It
        // stores no view references, so each bind looks the four text views up again with
        // findViewById.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.beneficiary_card, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Beneficiary_Items item = beneficiaryitems.get(position);
        View card = holder.itemView;
        ((TextView) card.findViewById(R.id.tv_beneficiary_name)).setText(item.getBeneficiry_name());
        ((TextView) card.findViewById(R.id.tv_accountno)).setText(item.getAccountno());
        ((TextView) card.findViewById(R.id.tv_bank)).setText(item.getBank());
        ((TextView) card.findViewById(R.id.tv_ifsc)).setText(item.getIfsc());
    }

    @Override
    public int getItemCount() {
        return beneficiaryitems.size();
    }
}
