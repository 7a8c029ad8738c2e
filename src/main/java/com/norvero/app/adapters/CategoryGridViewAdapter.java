/*
 * Supplies a grid with one square image cell per Category and loads each cell's picture from the
 * category's image URL with Glide. getView either takes a recycled cell's ViewHolder from the view
 * tag or inflates category_row_view and binds a new holder with ButterKnife. Then it starts or
 * clears the image load for that cell. The item list is held by reference, so a caller that
 * changes the list must call notifyDataSetChanged before the grid shows the change.
 */
package com.norvero.app.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norvero.app.R;
import com.norvero.app.io.Category;
import com.norvero.app.utils.SquareImageView;
import com.google.common.base.Strings;

import java.util.ArrayList;

public class CategoryGridViewAdapter extends BaseAdapter {


    private ArrayList<Category> mItems = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;

    public CategoryGridViewAdapter(Context context, ArrayList<Category> items) {
        mInflater = LayoutInflater.from(context);
        // The caller's list is stored, not copied, so it replaces the field initializer's empty
        // list and is the one later edits must go to.
        mItems = items;
        mContext = context;

    }


    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Category getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell categories apart; only positions can.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView != null) {
            vh = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.category_row_view, parent, false);
            vh = new ViewHolder(convertView);
            // The holder rides on the view's tag, which is how the recycled branch above finds it
            // again without new lookups.
            convertView.setTag(vh);

        }

        Category category = getItem(position);
        // Glide is started only for a non-null, non-empty URL; otherwise any load of the recycled
        // view is cleared, which shows its placeholder.
        if (!Strings.isNullOrEmpty(category.category_image)) {

            // Glide ties this load to mContext's lifecycle. asBitmap decodes a single still image,
            // and RESULT caches the transformed image on disk rather than the source.
            Glide.with(mContext)
                    .load(category.category_image)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .priority(Priority.IMMEDIATE)
                    .placeholder(R.drawable.placeholder)
                    .into(vh.imageViewCatgory);
        } else {
            Glide.clear(vh.imageViewCatgory);
        }
        return convertView;
    }

   static class ViewHolder {
        @Nullable @BindView(R.id.imageViewCatgory) SquareImageView imageViewCatgory;

       public ViewHolder(View view) {
           ButterKnife.bind(this, view);
       }
   }

}
