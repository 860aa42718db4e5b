/*
 * Lists scratch-card amounts that arrive as strings, one card per entry, each shown with a rupee
 * sign in front after its views are looked up once per inflated layout.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cooltechworks.views.ScratchImageView;
import com.alrorio.demogeotracking.R;

import java.util.List;

public class ScratchAdapter extends RecyclerView.Adapter<ScratchAdapter.ViewHolder> {
    Activity activity;
    List<String> list_scratch;

    public ScratchAdapter(Activity activity, List<String> list_scratch) {
        this.activity = activity;
        this.list_scratch = list_scratch;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.scratch_display,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        // The sign and a space go in front of the stored text as it is, so "50" shows as "₹ 50"
        // and a null entry shows "₹ null".
        holder.txt_amount.setText("₹ "+list_scratch.get(position));


    }

    @Override
    public int getItemCount() {
        // The count follows the list passed to the constructor, which is held by reference, so
        // adding or removing entries changes it.
        return list_scratch.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder
    {

        TextView txt_amount;
        ScratchImageView sc_img;
        CardView scratch_container_card;
        RelativeLayout in_container;


        public ViewHolder(@NonNull View itemView) {

            super(itemView);

            scratch_container_card=itemView.findViewById(R.id.scratch_container_card);

            in_container=itemView.findViewById(R.id.in_container);
            txt_amount=itemView.findViewById(R.id.txt_amount);
            sc_img=itemView.findViewById(R.id.sc_img);


        }
    }
}
