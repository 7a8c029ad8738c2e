/*
 * Lists Facebook pages as rows with two text lines, the page's name and its category, from a list
 * of Data items shared by reference with the caller. getView reuses a recycled row's holder from
 * its tag, or inflates page_list_row and binds a new holder, then writes both texts.
 */
package com.norvero.app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvero.app.R;
import com.norvero.app.io.Data;

import java.util.ArrayList;

public class PageListDialogAdapter extends BaseAdapter {

    private ArrayList<Data> mItems = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;

    public PageListDialogAdapter(Context context, ArrayList<Data> items) {
        mInflater = LayoutInflater.from(context);
        // Stored by reference: PageListDialogFragment fills this same list after its network reply
        // and then calls notifyDataSetChanged.
        mItems = items;
        mContext = context;

    }


    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Data getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Always 0, so item-click handlers get no useful id and must work from the position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView != null) {
            vh = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.page_list_row, parent, false);
            vh = new ViewHolder(convertView);
            // Tagging the row lets the recycled branch above get this holder back without looking
            // the views up again.
            convertView.setTag(vh);

        }
        Data data=getItem(position);

        // An empty name or category empties that view, so a recycled row keeps no old text.
        if(!TextUtils.isEmpty(data.getName())){
            vh.textViewPageName.setText(data.getName());
        } else {
            vh.textViewPageName.setText("");
        }

        if(!TextUtils.isEmpty(data.getCategory())){
            vh.textViewAboutPage.setText(data.getCategory());
        } else {
            vh.textViewAboutPage.setText("");
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.textViewPageName) TextView textViewPageName;
        @BindView(R.id.textViewAboutPage) TextView textViewAboutPage;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
