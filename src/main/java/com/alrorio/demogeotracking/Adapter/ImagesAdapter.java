/*
 * Binds each bill image name to an ImageView by having Glide fetch the image_url string resource
 * with the name appended. The list is kept by reference, not copied, so the rows follow the
 * caller's list once it calls a notify method.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alrorio.demogeotracking.R;

import java.util.List;

/**
 * Shows the bill images of one expense. Each name is loaded from the image_url base, as
 * ChildAdapter loads product images.
 */
public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ViewHolder> {
    Activity activity;
    List<String> list_images;

    public ImagesAdapter(Activity activity, List<String> list_images) {
        this.activity = activity;
        this.list_images = list_images;
    }

    @NonNull
    @Override
    public ImagesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_images, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The two parts are joined with no separator, so a base without a trailing slash would run
        // straight into the name. Glide is tied to the activity, so the load is dropped when the
        // activity is destroyed.
        Glide.with(activity).load(activity.getResources().getString(R.string.image_url) + list_images.get(position)).into(holder.img_bill);
    }

    @Override
    public int getItemCount() {
        return list_images.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_bill;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            img_bill = itemView.findViewById(R.id.img_bill);
        }
    }
}
