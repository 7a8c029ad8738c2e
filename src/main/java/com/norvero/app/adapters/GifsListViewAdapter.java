/*
 * Feeds a GridView of GIF thumbnails from a list the caller owns. getView reuses a recycled row's
 * holder from its tag or inflates a new row and holder. It then loads the item's image URL into
 * the square cell with Glide, or clears the cell when the URL is null or empty. Positions are the
 * only identity: every item id is the same.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norvero.app.R;
import com.norvero.app.io.Gifs;
import com.norvero.app.utils.SquareImageView;
import com.google.common.base.Strings;

import java.util.ArrayList;

/**
 * The GIF grid of HomeActivity and GifDetailsActivity, over the caller's list (held by reference:
 * changes show after notifyDataSetChanged).
 */
public class GifsListViewAdapter extends BaseAdapter {

    /**
     * The empty list is replaced in the constructor; it is never used once construction finishes.
     */
    private ArrayList<Gifs> mItems = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;

    public GifsListViewAdapter(Context context, ArrayList<Gifs> items) {
        mInflater = LayoutInflater.from(context);
        // The caller's list object itself is kept, not a copy, so edits to it change getCount and
        // getItem at once.
        mItems = items;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Gifs getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell rows apart. Clicks are resolved by position
        // instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A recycled row already carries its holder in its tag from the inflate branch, so no new
        // lookup is needed.
        if (convertView != null) {
            vh = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.gif_row_view, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }

        Gifs gifs = getItem(position);
        // asBitmap decodes a still image, so the grid shows a static frame rather than an
        // animation. RESULT caches the decoded, resized bitmap on disk rather than the source
        // file.
        if (!Strings.isNullOrEmpty(gifs.gif_image)) {
            Glide.with(mContext)
                    .load(gifs.gif_image)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.drawable.placeholder)
                    .into(vh.imageViewGif);
        } else {
            // Clearing cancels any load still pending for this recycled cell's previous item, so
            // an old image cannot arrive after the row now has no URL.
            Glide.clear(vh.imageViewGif);
        }
        return convertView;
    }

    static class ViewHolder {
        @Nullable @BindView(R.id.imageViewGif) SquareImageView imageViewGif;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
