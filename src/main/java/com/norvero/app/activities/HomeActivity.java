/*
 * Shows a grid of GIFs with a sliding panel of categories and loads GIFs page by page from a web
 * API as the user scrolls. onCreate binds views, wires the two lists to adapters and requests the
 * category list, but GIF pages are fetched only from onScroll. onScroll fires a request once the
 * last item is visible, even on an empty grid, and picks getGifsList or getSimilarGifs by
 * mCategoryBasedGifs. The network callbacks change mGifsArrayList and mCategoryList in place and
 * then notify their adapters. mHasRequestedMore and mCategoryBasedGifs together decide whether the
 * next page is requested and from which endpoint.
 */
package com.norvero.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norvero.app.R;
import com.norvero.app.adapters.CategoryGridViewAdapter;
import com.norvero.app.adapters.GifsListViewAdapter;
import com.norvero.app.constants.AppConstants;
import com.norvero.app.fragments.SuccessDialogFragment;
import com.norvero.app.interfaces.InitInterface;
import com.norvero.app.io.Category;
import com.norvero.app.io.Gifs;
import com.norvero.app.service.GenericRequestClass;
import com.norvero.app.transformation.CircleTransform;
import com.norvero.app.utils.ActivitySwitcher;
import com.norvero.app.utils.FontUtil;
import com.norvero.app.utils.LogUtils;
import com.norvero.app.utils.NetUtil;
import com.norvero.app.utils.SharedPrefUtil;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.util.ArrayList;

import org.json.JSONArray;

public class HomeActivity extends AppCompatActivity implements InitInterface, AbsListView.OnScrollListener {

    @BindView(R.id.imageViewProfile)
    ImageView imageViewProfile;
    @BindView(R.id.textViewTrendingGifs)
    TextView textViewTrendingGifs;
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.imageViewNorveRo)
    ImageView imageViewNorveRo;
    @BindView(R.id.textViewCategory)
    TextView textViewCategory;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mSlidingUpPanelLayout;
    @BindView(R.id.categoryGridView)
    GridView categoryGridView;
    @BindView(R.id.llUserPostScrollableView)
    LinearLayout llUserPostScrollableView;

    /**
     * Passed to the grid adapter in onCreate; callbacks only add to or clear this same list and
     * never replace it.
     */
    private ArrayList<Gifs> mGifsArrayList;
    private GifsListViewAdapter mGifsGridViewAdapter;
    private CategoryGridViewAdapter mCategoryGridViewAdapter;
    private ArrayList<Category> mCategoryList;
    /**
     * Last picked category name; getSimilarGifs puts it in its URL, and it is always set before
     * mCategoryBasedGifs becomes true.
     */
    private String categoryName;
    /**
     * Chooses the endpoint for further pages: true once a category's first page arrives, false
     * again only when trending is picked.
     */
    private boolean mCategoryBasedGifs = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.v(AppConstants.HOME_ACTIVITY_TAG, " ----   >>>>>>  Running");
        setContentView(R.layout.activity_home);
        // Views must be bound before setSlideLayoutListener and the setAdapter calls below use
        // them.
        ButterKnife.bind(HomeActivity.this);
        setSlideLayoutListener();

        mGifsArrayList = new ArrayList<>();
        mCategoryList = new ArrayList<>();
        mCategoryGridViewAdapter = new CategoryGridViewAdapter(HomeActivity.this, mCategoryList);
        mGifsGridViewAdapter = new GifsListViewAdapter(HomeActivity.this, mGifsArrayList);
        categoryGridView.setAdapter(mCategoryGridViewAdapter);
        gridview.setAdapter(mGifsGridViewAdapter);
        applyTypeFace();
        // Attached after the adapter is set; when onScroll reports the empty grid, 0 + 0 >= 0
        // holds, so the first request is getGifsList(0).
        gridview.setOnScrollListener(this);

        // Only categories load here; the trending list comes from the first onScroll.
        getCategory();
    }

    @OnClick(R.id.imageViewProfile)
    public void loginUser(){
        // Opens the login screen only with a network connection, otherwise the shared error
        // dialog.
        if (NetUtil.isNetworkAvailable(HomeActivity.this)) {
            ActivitySwitcher.switchActivityWithoutHandler(HomeActivity.this,LoginActivity.class);
        }else{
            showDialog(1,getResources().getString(R.string.internet_connection_error_title),getResources().getString(R.string.internet_connection_error_string));
        }
    }

    @Override
    public void findViewById() {

    }

    @Override
    public void applyTypeFace() {
        FontUtil.applyTypeface(textViewTrendingGifs, FontUtil.getTypeHelveticaMedium(HomeActivity.this));
        FontUtil.applyTypeface(textViewCategory, FontUtil.getTypeHelveticaMedium(HomeActivity.this));

    }

    @Override
    public void setOnClickListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The string "null" is the default when no picture URL is stored, so a stored URL loads
        // cropped to a circle and otherwise the placeholder does. Running on every resume lets a
        // picture stored while another screen was open appear on return.
        if (!SharedPrefUtil.getString(AppConstants.KEY_FACEBOOK_PROFILE_PIC, "null", HomeActivity.this).equalsIgnoreCase("null")) {
            Glide.with(HomeActivity.this).load(SharedPrefUtil.getString(AppConstants.KEY_FACEBOOK_PROFILE_PIC, "null", HomeActivity.this)).transform(new CircleTransform(HomeActivity.this)).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageViewProfile);
        } else  {
            Glide.with(HomeActivity.this).load(R.drawable.profil_pic_placehplder).asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT).transform(new CircleTransform(HomeActivity.this)).into(imageViewProfile);
        }
    }

    /**
     * Allows one page request at a time. It is set while a category's first page loads. Only a
     * response with GIFs, a category's first page or picking trending clears it, so after a failed
     * request or an empty page no more pages are fetched until then.
     */
    private boolean mHasRequestedMore;

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        LogUtils.d(AppConstants.HOME_ACTIVITY_TAG, "onScrollStateChanged:" + scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!mHasRequestedMore) {
            // Example: firstVisibleItem 12 and visibleItemCount 8 with totalItemCount 20 give 20
            // >= 20, so a request is made with 20, the number of items already in the grid.
            int lastInScreen = firstVisibleItem + visibleItemCount;
            if ((lastInScreen >= totalItemCount)) {
                LogUtils.d(AppConstants.HOME_ACTIVITY_TAG, "onScroll lastInScreen - so load more");
                // Set before the request starts, so the repeated onScroll calls while the last row
                // stays visible start no second request.
                mHasRequestedMore = true;
                if(mCategoryBasedGifs)
                    getSimilarGifs(totalItemCount);
                else
                    getGifsList(totalItemCount);
            }
        }
    }

    /**
     * Get the gif list
     */

    private void getGifsList(int count) {
        if (NetUtil.isNetworkAvailable(HomeActivity.this)) {
            LogUtils.v(AppConstants.HOME_ACTIVITY_TAG,"count value ----  >>>>" + count);
            // The count is appended to the path, so the server receives the current item count.
            ListenableFuture<JSONArray> getGifsListenable = GenericRequestClass.jsonArrayRequestWithGet("https://www.sample-host.example/api/get_gif/"
                    + count, HomeActivity.this);
            Futures.addCallback(getGifsListenable, new FutureCallback<JSONArray>() {
                @Override
                public void onSuccess(JSONArray result) {
                    try {
                        // Each element is parsed by Gson into Gifs and appended after existing
                        // items; a bad element stops the loop but keeps the GIFs parsed before it.
                        if (null != result && result.length() > 0) {
                            for (int i = 0; i < result.length(); i++) {
                                Gifs gifs = new Gson().fromJson(result.getJSONObject(i).toString(), Gifs.class);
                                mGifsArrayList.add(gifs);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    LogUtils.v(AppConstants.HOME_ACTIVITY_TAG,"array list size" + result.toString());
                    LogUtils.v(AppConstants.HOME_ACTIVITY_TAG,"array list size" + mGifsArrayList.size());
                    mGifsGridViewAdapter.notifyDataSetChanged();
                    // Cleared only after the grid is refreshed, so the next scroll measures the
                    // new item count, and only when the page brought GIFs: after the last page
                    // nothing more is requested.
                    mHasRequestedMore = result == null || result.length() == 0;
                }

                @Override
                public void onFailure(Throwable t) {
                    Log.v(AppConstants.HOME_ACTIVITY_TAG,t.toString());
                }
            });
        }else {
            showDialog(1,getResources().getString(R.string.internet_connection_error_title),getResources().getString(R.string.internet_connection_error_string));
        }
    }

    /**
     * Passes status code, title and message to the fragment through its argument bundle; every
     * dialog uses the same fragment tag.
     */
    private void showDialog(int statusCode, String title, String msg){
        SuccessDialogFragment successDialogFragment = new SuccessDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.BUNDLE_STATUS_CODE, statusCode);
        bundle.putString(AppConstants.BUNDLE_STATUS_TITLE, title);
        bundle.putString(AppConstants.BUNDLE_STATUS_MSG, msg);
        successDialogFragment.setArguments(bundle);
        successDialogFragment.show(getSupportFragmentManager(), AppConstants.FRAGMENT_SUCCESS_DIALOG_TAG);
    }

    @OnItemClick(R.id.gridview)
    public void onItemClick(int position){
        Intent intent = new Intent();
        // The position indexes mGifsArrayList directly, so the grid must show items in the same
        // order as this list.
        intent.putExtra(AppConstants.KEY_INTENT_DATA_TO_DETAIL, mGifsArrayList.get(position));
        ActivitySwitcher.switchActivityWithIntent(HomeActivity.this,GifDetailsActivity.class,intent);
    }

    private void setSlideLayoutListener(){
        mSlidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i(AppConstants.HOME_ACTIVITY_TAG, "onPanelSlide, offset " + slideOffset);

            }

            @Override
            public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
                Log.i(AppConstants.HOME_ACTIVITY_TAG, "onPanelStateChanged " + newState);
                // Collapsed shows arrow_icon beside the category title; every other state,
                // including expanded and dragging, shows down_arrow.
                if (newState == PanelState.COLLAPSED) {
                    textViewCategory.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.arrow_icon,0);
                } else {
                    textViewCategory.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                }
            }
        });

        mSlidingUpPanelLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the faded area outside the open panel collapses it.
                mSlidingUpPanelLayout.setPanelState(PanelState.COLLAPSED);
            }
        });
    }

    @OnItemClick(R.id.categoryGridView)
    public void onCategoryItemClick(int position){

        // The name is compared to "trending" ignoring case, so any capitalization from the server
        // picks the trending branch.
        categoryName = mCategoryList.get(position).category_name;
        if(categoryName.equalsIgnoreCase("trending")){
            // Clearing the list and both flags returns the grid to its start state, so the next
            // onScroll on the empty grid calls getGifsList(0).
            mHasRequestedMore = false;
            mCategoryBasedGifs = false;
            mGifsArrayList.clear();
            mGifsGridViewAdapter.notifyDataSetChanged();
        }else {
            // Loads asynchronously, so the title below changes before the new GIFs arrive; no
            // page is requested meanwhile.
            mHasRequestedMore = true;
            getCategoryBasedGif(categoryName);
        }
        // Collapses the panel in both branches.
        mSlidingUpPanelLayout.setPanelState(PanelState.COLLAPSED);
        // Shows the name exactly as the server returned it, followed by " GIFs".
        textViewTrendingGifs.setText(categoryName+" GIFs");
    }

    /**
     * Request the gif category
     */

    private void getCategory(){
        // Requested once from onCreate; a failure is only logged, so the category panel stays
        // empty.
        ListenableFuture<JSONArray> getCategoryListenable = GenericRequestClass.jsonArrayRequestWithGet("https://www.sample-host.example/api/number_of_category/",
                HomeActivity.this);
        Futures.addCallback(getCategoryListenable, new FutureCallback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray array) {

                try{
                    // A null or empty response keeps the previous list; a parse error midway
                    // leaves the list partly filled and skips notifyDataSetChanged, which sits
                    // inside the try.
                    if(null!=array && array.length()>0){
                        LogUtils.v(AppConstants.HOME_ACTIVITY_TAG,array.toString());
                        mCategoryList.clear();
                        for(int i=0;i<array.length();i++){
                            Category category = new Gson().fromJson(array.get(i).toString(),Category.class);
                            mCategoryList.add(category);
                        }
                    }
                    mCategoryGridViewAdapter.notifyDataSetChanged();

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Log.v(AppConstants.HOME_ACTIVITY_TAG,throwable.toString());
            }
        });
    }

    /**
     * Get Category based gifs
     */

    private void getCategoryBasedGif(String categoryType){

        // The category name is appended to the path as it is, with no encoding.
        ListenableFuture<JSONArray> getCategoryListenable = GenericRequestClass.jsonArrayRequestWithGet("https://www.sample-host.example/api/category_gif/"
                + categoryType, HomeActivity.this);
        Futures.addCallback(getCategoryListenable, new FutureCallback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray array) {

                try{
                    // Cleared before parsing, so the category replaces the current GIFs instead of
                    // adding to them, and an empty response leaves the grid empty.
                    mGifsArrayList.clear();
                    if(null!=array && array.length()>0) {
                        for(int i=0;i<array.length();i++){
                            Gifs gifs = new Gson().fromJson(array.getJSONObject(i).toString(), Gifs.class);
                            mGifsArrayList.add(gifs);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Runs even after a parse error, so the grid shows whatever was parsed.
                mGifsGridViewAdapter.notifyDataSetChanged();
                mHasRequestedMore = false;
                // From now on onScroll calls getSimilarGifs instead of getGifsList.
                mCategoryBasedGifs = true;
            }

            @Override
            public void onFailure(Throwable throwable) {
                Log.v(AppConstants.HOME_ACTIVITY_TAG,throwable.toString());
            }
        });
    }

    /**
     * Request for the similar gifs
     */
    private void getSimilarGifs(final int count){

        String url = "https://www.sample-host.example/api/same_type/";
        // Example: count 20 with categoryName Cats gives same_type/20/Cats.
        url = url + count +"/"+categoryName;
        ListenableFuture<JSONArray> getListenableDetails = GenericRequestClass.jsonArrayRequestWithGet(url, HomeActivity.this);
        Futures.addCallback(getListenableDetails, new FutureCallback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray result) {
                LogUtils.v(AppConstants.GIF_DETAILS_ACTIVITY_TAG, result.toString());
                // Appends to the first category page instead of clearing, unlike
                // getCategoryBasedGif.
                if(result != null && result.length()>0){
                    try {
                        for(int i=0;i<result.length();i++){
                            Gifs gifs = new Gson().fromJson(result.getJSONObject(i).toString(), Gifs.class);
                            mGifsArrayList.add(gifs);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                mGifsGridViewAdapter.notifyDataSetChanged();
                // Cleared only when the page brought GIFs, as in getGifsList.
                mHasRequestedMore = result == null || result.length() == 0;
                mCategoryBasedGifs = true;
            }

            @Override
            public void onFailure(Throwable t) {
                LogUtils.v(AppConstants.GIF_DETAILS_ACTIVITY_TAG, t.toString());
            }
        });
    }
}
