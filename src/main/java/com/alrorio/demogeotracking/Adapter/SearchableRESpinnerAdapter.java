/*
 * Supplies the rows of a retailer spinner, each showing a RetailerModel's shop name beside one of
 * two icons. getView and getDropDownView both go through initView, so the closed spinner and its
 * drop-down list share one layout. The icon choice is fixed for the whole adapter by the
 * str_check_re given to the constructor.
 */
package com.alrorio.demogeotracking.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrorio.demogeotracking.Model.RetailerModel;
import com.alrorio.demogeotracking.R;

import java.util.List;

public class SearchableRESpinnerAdapter extends ArrayAdapter<RetailerModel> {
    String str_check_re;
    public SearchableRESpinnerAdapter(Context context, List<RetailerModel> objects, String str_check_re) {
        // The resource id 0 is never used for inflating, because initView inflates its own layout.
        // str_check_re must not be null, since initView calls equals on it.
        super(context, 0, objects);
        this.str_check_re=str_check_re;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    private View initView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as it is. When the item is null its text is left
        // untouched, so it keeps whatever that view showed before.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.design_searchable_spinner, parent, false
            );
        }

        TextView textViewName = convertView.findViewById(R.id.text_view);
        ImageView image_view = convertView.findViewById(R.id.image_view);
        ImageView image_yellow_tik = convertView.findViewById(R.id.image_yellow_tik);

        RetailerModel currentItem = getItem(position);

        // An empty str_check_re shows the yellow tick and hides image_view, and any other value
        // does the reverse.
        if(str_check_re.equals(""))
        {
            image_yellow_tik.setVisibility(View.VISIBLE);
            image_view.setVisibility(View.GONE);
        }
        else
        {
            image_view.setVisibility(View.VISIBLE);
            image_yellow_tik.setVisibility(View.GONE);
        }

        if (currentItem != null) {
            Log.d("dgjghjhg", "dfj: " + currentItem.getShop_name());
            textViewName.setText(currentItem.getShop_name());
        }

        return convertView;
    }
}
