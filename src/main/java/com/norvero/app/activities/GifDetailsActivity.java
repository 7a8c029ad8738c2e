/*
 * Shows one GIF at full size with a progress wave while it downloads, then fills a grid below with
 * GIFs of the same category, fetching more pages as the user scrolls to the end. Startup runs in
 * order: the intent supplies the GIF, and the first full-size load goes through an OkHttp client
 * whose interceptor counts body bytes for the wave. When that load ends, whether it succeeded or
 * failed, the details request runs, and its first result sets firstGifDetails and attaches the
 * scroll listener that drives paging. Tapping a grid item swaps only the shown GIF. The three
 * Facebook flows (link share, two-step page login, profile fetch) share callbackManager, which
 * onActivityResult feeds.
 */
package com.norvero.app.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.fanrunqi.waveprogress.WaveProgressView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.stream.HttpUrlGlideUrlLoader;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.norvero.app.R;
import com.norvero.app.adapters.GifsListViewAdapter;
import com.norvero.app.constants.AppConstants;
import com.norvero.app.fragments.PageListDialogFragment;
import com.norvero.app.fragments.SuccessDialogFragment;
import com.norvero.app.interfaces.InitInterface;
import com.norvero.app.io.FacebookUser;
import com.norvero.app.io.Gifs;
import com.norvero.app.service.GenericRequestClass;
import com.norvero.app.transformation.CircleTransform;
import com.norvero.app.utils.ActivitySwitcher;
import com.norvero.app.utils.FontUtil;
import com.norvero.app.utils.LogUtils;
import com.norvero.app.utils.NetUtil;
import com.norvero.app.utils.SharedPrefUtil;
import com.google.common.base.Strings;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own grid scroll listener, but it is attached only once the details request
 * succeeds.
 */
public class GifDetailsActivity extends AppCompatActivity implements InitInterface, AbsListView.OnScrollListener {

    /**
     * gifs is the GIF on screen and changes on each grid tap; firstGifDetails holds the details
     * fetched for the first GIF and is what paging uses, so tapping a grid item never changes the
     * category being paged.
     */
    public Gifs gifs, firstGifDetails;

    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.imageViewGif)
    ImageView imageViewGif;
    @BindView(R.id.textViewTrendingGifs)
    TextView textViewTrendingGifs;
    @BindView(R.id.textViewSchedulePost)
    TextView textViewSchedulePost;
    @BindView(R.id.textViewPostOnWall)
    TextView textViewPostOnWall;
    /**
     * Shown and reset to 0% at the start of each full-size load, and hidden again in both Glide
     * listener callbacks.
     */
    @BindView(R.id.waveProgressbar)
    public WaveProgressView waveProgressbar;
    /**
     * Built once in onCreate. It is registered as Glide's GlideUrl loader only while a full-size
     * load runs, then swapped back.
     */
    private OkHttpClient mOkHttpClient;
    @BindView(R.id.imageViewProfile)
    ImageView imageViewProfile;
    @BindView(R.id.imageShareOnWhatsApp)
    public ImageView imageShareOnWhatsApp;

    /**
     * Used by the share dialog and both login steps. Their callbacks fire only because
     * onActivityResult hands results to it.
     */
    private CallbackManager callbackManager = CallbackManager.Factory.create();


    /**
     * The adapter is built on this same list object, so adding to it and calling
     * notifyDataSetChanged updates the grid. Grid positions are indexes into it, and it only
     * grows.
     */
    private ArrayList<Gifs> mGifsArrayList;
    private GifsListViewAdapter mGifsGridViewAdapter;


    /**
     * Guards onScroll so only one page request is in flight. It is cleared only in getSimilarGifs'
     * onSuccess with a page of GIFs, so after a failure or an empty page it stays true and no
     * further page is requested.
     */
    private boolean mHasRequestedMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getGifsDetail at the end of onCreate reads gifs.gif_image, so the launching intent is
        // expected to carry the extra.
        getIntentData();
        LogUtils.v(AppConstants.GIF_DETAILS_ACTIVITY_TAG, " ----   >>>>>>  Running");
        setContentView(R.layout.activity_gif_details);
        setUpToolBar();
        // Must follow setContentView, because the bound views come from that layout. Every
        // @BindView field is null until this runs, so applyTypeFace and the wave setup come after
        // it.
        ButterKnife.bind(this);
        mGifsArrayList = new ArrayList<>();
        mGifsGridViewAdapter = new GifsListViewAdapter(GifDetailsActivity.this, mGifsArrayList);
        gridview.setAdapter(mGifsGridViewAdapter);
        applyTypeFace();
        // Called from ProgressResponseBody on whichever thread reads the response body, not
        // necessarily the main thread, so it hands the view's update to the main thread.
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
                // The product is taken in long before dividing, so large bodies do not overflow.
                // For example 250000 of 1000000 bytes gives 25. An unknown or zero length gives 0.
                final int progress = contentLength > 0 ? (int) ((bytesRead * 100) / contentLength) : 0;
                // The view is changed on the main thread only.
                GifDetailsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        waveProgressbar.setCurrent(progress, progress + "%");
                    }
                });
                Log.v(AppConstants.GIF_DETAILS_ACTIVITY_TAG, "Progress" + progress);
                if (done) {
                    Log.v(AppConstants.GIF_DETAILS_ACTIVITY_TAG, "Done loading");
                    GifDetailsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            }
        };

        // Every response fetched with this client gets its body wrapped, not only the GIF. Any
        // load made through it feeds the same listener and the same wave.
        mOkHttpClient = new OkHttpClient.Builder().
                addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // proceed sends the request, and the body is swapped before anyone reads
                        // it. Progress is therefore counted as the consumer, here Glide, pulls
                        // bytes from the stream.
                        Response originalResponse = chain.proceed(chain.request());
                        return originalResponse
                                .newBuilder()
                                .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                                .build();
                    }
                }).
                build();

        // A maximum of 100 matches the whole-percent value the listener computes.
        waveProgressbar.setMaxProgress(100);
        waveProgressbar.setText("#FFFFFF", 30);
        waveProgressbar.setWaveColor("#2595FF");
        waveProgressbar.setWave(15, 70);
        waveProgressbar.setmWaveSpeed(80);
        // Needs mOkHttpClient, the adapter and the bound views, so it comes last.
        getGifsDetail();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button is made visible in setUpToolBar and behaves like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void findViewById() {

    }

    @Override
    public void applyTypeFace() {
        FontUtil.applyTypeface(textViewTrendingGifs, FontUtil.getTypeHelveticaMedium(GifDetailsActivity.this));
        FontUtil.applyTypeface(textViewPostOnWall, FontUtil.getTypeHelveticaMedium(GifDetailsActivity.this));
        FontUtil.applyTypeface(textViewSchedulePost, FontUtil.getTypeHelveticaMedium(GifDetailsActivity.this));
    }

    @Override
    public void setOnClickListener() {
    }

    @OnClick(R.id.imageShareOnWhatsApp)
    public void shareOnWhatApp() {

        new DownloadImageFromCacheTask(GifDetailsActivity.this).execute(gifs.gif_image);

    }

    @OnItemClick(R.id.gridview)
    public void onItemClick(int index) {
        gifs = mGifsArrayList.get(index);
        loadGif();
        mGifsGridViewAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.imageViewProfile)
    public void login() {
        if (NetUtil.isNetworkAvailable(GifDetailsActivity.this)) {
            ActivitySwitcher.switchActivityWithoutHandler(GifDetailsActivity.this, LoginActivity.class);
        } else {
            showDialog(1, getResources().getString(R.string.internet_connection_error_title), getResources().getString(R.string.internet_connection_error_string));
        }

    }

    @OnClick(R.id.textViewPostOnWall)
    public void postOnWall() {
        if (NetUtil.isNetworkAvailable(GifDetailsActivity.this)) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse("https://www.app-host.example/" + gifs.gif_id))
                    .build();
            ShareDialog shareDialog = new ShareDialog(this);
            shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(FacebookException error) {
                }
            });

        } else {
            showDialog(1, getResources().getString(R.string.internet_connection_error_title), getResources().getString(R.string.internet_connection_error_string));
        }
    }

    @OnClick(R.id.textViewSchedulePost)
    public void schedulePost() {
        if (NetUtil.isNetworkAvailable(GifDetailsActivity.this)) {
            final ArrayList<String> permission = new ArrayList<>();
            permission.add("pages_show_list");
            LoginManager.getInstance().logInWithReadPermissions(GifDetailsActivity.this, permission);
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    // The list is final so the inner callback can reuse it; it is cleared and
                    // refilled with the two publish permissions.
                    permission.clear();
                    permission.add("publish_pages");
                    permission.add("manage_pages");
                    LoginManager.getInstance().logInWithPublishPermissions(GifDetailsActivity.this, permission);
                    LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            LogUtils.v(AppConstants.LOGIN_ACTIVITY_TAG, "Publish permissions granted");
                            // The profile fetch runs asynchronously, so the page list dialog is
                            // shown at once without waiting for the profile to be stored.
                            fetchUserFacebookProfile();
                            PageListDialogFragment pageListDialogFragment = new PageListDialogFragment();
                            pageListDialogFragment.show(getSupportFragmentManager(), AppConstants.FRAGMENT_SHOW_PAGE_LIST_TAG);
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onError(FacebookException error) {
                            LogUtils.v(AppConstants.GIF_DETAILS_ACTIVITY_TAG, error.toString());
                        }
                    });
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(FacebookException error) {
                    LogUtils.v(AppConstants.GIF_DETAILS_ACTIVITY_TAG, error.toString());
                }
            });
        } else {
            showDialog(1, getResources().getString(R.string.internet_connection_error_title), getResources().getString(R.string.internet_connection_error_string));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!SharedPrefUtil.getString(AppConstants.KEY_FACEBOOK_PROFILE_PIC, "null", GifDetailsActivity.this).equalsIgnoreCase("null")) {
            Glide.with(GifDetailsActivity.this)
                    .load(SharedPrefUtil.getString(AppConstants.KEY_FACEBOOK_PROFILE_PIC, "null", GifDetailsActivity.this))
                    .asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .transform(new CircleTransform(GifDetailsActivity.this)).into(imageViewProfile);
        } else {
            Glide.with(GifDetailsActivity.this)
                    .load(R.drawable.profil_pic_placehplder).asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .transform(new CircleTransform(GifDetailsActivity.this)).into(imageViewProfile);
        }
    }


    /**
     * bytesRead is the running total for one response. contentLength is whatever the wrapped body
     * reports, which may be -1 when unknown. done is true on the read that finds the stream
     * exhausted.
     */
    interface ProgressListener {
        void update(long bytesRead, long contentLength, boolean done);
    }

    /**
     * A static nested class, so it keeps no reference to the activity. Type and length are passed
     * through from the wrapped body; only reading is intercepted.
     */
    private static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody responseBody;
        private final ProgressListener progressListener;
        private BufferedSource bufferedSource;

        public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Created once and cached, so every caller reads the same counting stream. A new
            // wrapper per call would restart the count at 0 and wrap the underlying source twice.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                // Kept per wrapped source, and so per response, so separate downloads never mix
                // their counts.
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    // For example, reads returning 8192, 8192 and then -1 report (8192, false),
                    // (16384, false) and (16384, true), with the same length each time.
                    long bytesRead = super.read(sink, byteCount);

                    // read() returns the number of bytes read, or -1 if this source is exhausted.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    progressListener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            };
        }
    }

    /**
     * An inner, non-static class, so it can call the activity's startActivity, getResources and
     * showDialog.
     */
    private class DownloadImageFromCacheTask extends AsyncTask<String, Void, File> {
        private final Context context;

        public DownloadImageFromCacheTask(Context context) {
            this.context = context;
        }

        @Override
        protected File doInBackground(String... params) {
            // downloadOnly yields the file in Glide's disk cache for the URL, downloading it if
            // needed. get waits for it, which is why this runs in doInBackground.
            FutureTarget<File> future = Glide.with(getApplicationContext())
                    .load(params[0])
                    .downloadOnly(500, 500);
            File file = null;
            try {
                file = future.get();
            } catch (final Exception e) {
                e.printStackTrace();
            }
            return file;
        }

        @Override
        protected void onPostExecute(File result) {
            if (result != null) {
                // getUriForFile needs this authority and the cache directory to be declared for
                // the FileProvider; otherwise it throws IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.norvero.app.fileprovider", result);

                share(uri);
            }

        }

        private void share(Uri uri) {

            // A plain ACTION_SEND carrying the image as a content URI stream, plus a text extra
            // with the site link.
            Intent waIntent = new Intent();
            waIntent.setAction(Intent.ACTION_SEND);
            waIntent.setType("image/*");
            waIntent.putExtra(Intent.EXTRA_TEXT, "http://www.app-host.example");
            waIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // Restricts the share to one target package instead of showing a chooser; without
            // that app on the phone the user is told so.
            waIntent.setPackage("com.whatsapp");
            try {
                startActivity(waIntent);
            } catch (ActivityNotFoundException e) {
                // Shown with status code 1, the login-failed title string and a not-installed
                // message.
                showDialog(1, getResources().getString(R.string.facebook_login_failed_title), getResources().getString(R.string.whatsapp_not_installed_msg));
            }

        }
    }

    /**
     * Repeats the first load's progress setup for a GIF picked from the grid, but does not request
     * details again. Registering the factory on the shared Glide instance routes every GlideUrl
     * load through the progress client until a listener callback swaps the default back.
     */
    private void loadGif() {

        waveProgressbar.setVisibility(View.VISIBLE);
        waveProgressbar.setCurrent(0, "0%");
        Glide.get(GifDetailsActivity.this).register(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(mOkHttpClient));
        Glide.with(GifDetailsActivity.this).load(gifs.gif_image).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).priority(Priority.IMMEDIATE).listener(new RequestListener<String, GifDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                waveProgressbar.setVisibility(View.INVISIBLE);
                // Glide's own URL loader is put back, as after the first GIF.
                Glide.get(GifDetailsActivity.this).register(GlideUrl.class, InputStream.class, new HttpUrlGlideUrlLoader.Factory());
                // Returning false tells Glide the listener did not handle the event, so Glide
                // still applies its usual failure handling to the target.
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                waveProgressbar.setVisibility(View.INVISIBLE);
                Glide.get(GifDetailsActivity.this).register(GlideUrl.class, InputStream.class, new HttpUrlGlideUrlLoader.Factory());
                // false lets Glide set the drawable into imageViewGif as usual.
                return false;
            }
        }).into(imageViewGif);

    }

    private void setUpToolBar() {
        // The activity's own one-argument findViewById, since this runs before ButterKnife.bind.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar is not null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void getIntentData() {
        // When the extra is missing, gifs keeps its earlier value.
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(AppConstants.KEY_INTENT_DATA_TO_DETAIL))
            gifs = intent.getParcelableExtra(AppConstants.KEY_INTENT_DATA_TO_DETAIL);
    }

    private void getGifsDetail() {
        // The first full-size load. Both of its listener callbacks go on to getGifDetails, so the
        // grid starts loading even if this GIF fails.
        waveProgressbar.setVisibility(View.VISIBLE);
        waveProgressbar.setCurrent(0, "0%");
        Glide.get(GifDetailsActivity.this).register(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(mOkHttpClient));
        Glide.with(GifDetailsActivity.this).load(gifs.gif_image).asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .priority(Priority.IMMEDIATE)
                .listener(new RequestListener<String, GifDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                        waveProgressbar.setVisibility(View.INVISIBLE);
                        // Glide's own URL loader is put back once the first GIF finishes or
                        // fails, so grid thumbnail loads no longer drive the progress wave.
                        Glide.get(GifDetailsActivity.this).register(GlideUrl.class, InputStream.class, new HttpUrlGlideUrlLoader.Factory());
                        mGifsGridViewAdapter.notifyDataSetChanged();
                        getGifDetails();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        waveProgressbar.setVisibility(View.INVISIBLE);
                        Glide.get(GifDetailsActivity.this).register(GlideUrl.class, InputStream.class, new HttpUrlGlideUrlLoader.Factory());
                        mGifsGridViewAdapter.notifyDataSetChanged();
                        getGifDetails();
                        return false;
                    }
                }).into(imageViewGif);

    }

    /**
     * Fetches details for the GIF from the intent; the reply is read as a JSON array. A failure is
     * only logged, and paging never starts.
     */
    private void getGifDetails() {

        // Only after this returns is the scroll listener attached, so no page of similar GIFs is
        // requested until firstGifDetails is set.
        ListenableFuture<JSONArray> getListenableDetails = GenericRequestClass.jsonArrayRequestWithGet("https://www.app-host.example/api/show_gif/" + gifs.gif_id, GifDetailsActivity.this);
        Futures.addCallback(getListenableDetails, new FutureCallback<JSONArray>() {
            @Override
            public void onSuccess(final JSONArray result) {
                LogUtils.v(AppConstants.GIF_DETAILS_ACTIVITY_TAG, result.toString());
                if (result != null && result.length() > 0) {
                    try {
                        // Only the first element of the array is used; an empty array leaves
                        // firstGifDetails and the scroll listener unset.
                        firstGifDetails = new Gson().fromJson(result.getJSONObject(0).toString(), Gifs.class);
                        // setOnScrollListener calls onScroll immediately. With the grid still
                        // empty, 0 + 0 >= 0, so the first page is requested at once with a count
                        // of 0.
                        gridview.setOnScrollListener(GifDetailsActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                LogUtils.v(AppConstants.GIF_DETAILS_ACTIVITY_TAG, t.toString());
            }
        });
    }


    /**
     * count is the number of GIFs already in the grid, taken from totalItemCount, and it goes into
     * the path ahead of the category. For example, with 21 items loaded the path ends in /21/
     * followed by gif_cate.
     */
    private void getSimilarGifs(Gifs gifs, int count) {

        String url = "https://www.app-host.example/api/same_type/" + count + "/" + gifs.gif_cate;
        ListenableFuture<JSONArray> getListenableDetails = GenericRequestClass.jsonArrayRequestWithGet(url, GifDetailsActivity.this);
        Futures.addCallback(getListenableDetails, new FutureCallback<JSONArray>() {
            @Override
            public void onSuccess(final JSONArray result) {
                LogUtils.v(AppConstants.GIF_DETAILS_ACTIVITY_TAG, result.toString());
                if (result != null && result.length() > 0) {
                    try {
                        // If parsing throws partway through, the items added before the failure
                        // stay in the list.
                        for (int i = 0; i < result.length(); i++) {
                            Gifs gifs = new Gson().fromJson(result.getJSONObject(i).toString(), Gifs.class);
                            mGifsArrayList.add(gifs);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Cleared only when the page brought GIFs: after the last page nothing more is
                // requested.
                mHasRequestedMore = result == null || result.length() == 0;
                // Redraws the grid after every successful reply, empty pages included.
                mGifsGridViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable t) {
                LogUtils.v(AppConstants.GIF_DETAILS_ACTIVITY_TAG, t.toString());
            }
        });
    }

    /**
     * Packs the status code, title and message into the fragment's arguments. Every call in this
     * class passes status code 1.
     */
    private void showDialog(int statusCode, String title, String msg) {
        SuccessDialogFragment successDialogFragment = new SuccessDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.BUNDLE_STATUS_CODE, statusCode);
        bundle.putString(AppConstants.BUNDLE_STATUS_TITLE, title);
        bundle.putString(AppConstants.BUNDLE_STATUS_MSG, msg);
        successDialogFragment.setArguments(bundle);
        successDialogFragment.show(getSupportFragmentManager(), AppConstants.FRAGMENT_SUCCESS_DIALOG_TAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!mHasRequestedMore) {
            boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
            if (loadMore) {
                LogUtils.d(AppConstants.HOME_ACTIVITY_TAG, "onScroll lastInScreen - so load more");
                mHasRequestedMore = true;
                getSimilarGifs(firstGifDetails, totalItemCount);
            }
        }
    }


    /**
     * Asks the Graph API for the current user with the field list from AppConstants, using the
     * access token from the login just completed. The request runs asynchronously.
     */
    private void fetchUserFacebookProfile() {
        Bundle parameters = new Bundle();
        parameters.putString(AppConstants.KEY_FIELDS, AppConstants.FIELDS);
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                // A failed request gives no object: nothing is stored or sent.
                if (object == null) {
                    return;
                }
                LogUtils.v(AppConstants.LOGIN_ACTIVITY_TAG, response.getRawResponse());
                LogUtils.v(AppConstants.LOGIN_ACTIVITY_TAG, object.toString());

                FacebookUser facebookUser = new Gson().fromJson(object.toString(), FacebookUser.class);
                // The stored id is also used to build the large profile picture URL that onResume
                // reads.
                SharedPrefUtil.putString(AppConstants.KEY_FACEBOOK_USER_ID, facebookUser.id, GifDetailsActivity.this);
                String profileUri = "https://graph.facebook.com/" + facebookUser.id + "/picture?type=large";
                SharedPrefUtil.putString(AppConstants.KEY_FACEBOOK_PROFILE_PIC, profileUri, GifDetailsActivity.this);
                // Draws the avatar straight away from the value just stored, using the same check
                // as onResume.
                if (!SharedPrefUtil.getString(AppConstants.KEY_FACEBOOK_PROFILE_PIC, "null", GifDetailsActivity.this).equalsIgnoreCase("null")) {
                    Glide.with(GifDetailsActivity.this)
                            .load(SharedPrefUtil.getString(AppConstants.KEY_FACEBOOK_PROFILE_PIC, "null", GifDetailsActivity.this))
                            .asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .transform(new CircleTransform(GifDetailsActivity.this)).into(imageViewProfile);
                } else {
                    Glide.with(GifDetailsActivity.this)
                            .load(R.drawable.profil_pic_placehplder)
                            .asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .transform(new CircleTransform(GifDetailsActivity.this)).into(imageViewProfile);
                }

                // The user is reported to the server only after the id and picture URL are stored.
                postLoginDataToServer(facebookUser);
            }
        });
        request.setParameters(parameters);
        request.executeAsync();
    }


    /**
     * Builds the path /login/<first name>/<email>/<id>. For example, first name "Mary Ann", no
     * email and id 42 give /Mary%20Ann//42, where the empty email leaves a double slash.
     */
    private void postLoginDataToServer(FacebookUser facebookUser) {
        StringBuilder stringBuilder = new StringBuilder();
        // First name and email become URL path segments, so they are percent-encoded; for example
        // a space becomes %20. A missing email (not granted) is sent empty. The id is appended as
        // it stands.
        stringBuilder.append("/" + Uri.encode(facebookUser.first_name));
        stringBuilder.append("/" + Uri.encode(Strings.nullToEmpty(facebookUser.email)));
        stringBuilder.append("/" + facebookUser.id);
        // Sent at immediate request priority. The reply and any failure are only logged, and
        // nothing else waits on them.
        ListenableFuture<String> loginUserListenable =
                GenericRequestClass.stringRequestWithGet("https://www.app-host.example/api/login" +
                                stringBuilder,
                        Request.Priority.IMMEDIATE, GifDetailsActivity.this);
        LogUtils.v(AppConstants.LOGIN_ACTIVITY_TAG, "https://www.app-host.example/api/login" + stringBuilder);
        Futures.addCallback(loginUserListenable, new FutureCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.v(AppConstants.LOGIN_ACTIVITY_TAG, result.toString());
            }

            @Override
            public void onFailure(Throwable t) {
                LogUtils.v(AppConstants.LOGIN_ACTIVITY_TAG, t.toString());
            }
        });
    }
}
