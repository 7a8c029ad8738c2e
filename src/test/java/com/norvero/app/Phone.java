package com.norvero.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.okhttp.HttpHandler;
import com.android.okhttp.HttpsHandler;
import com.bumptech.glide.Glide;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.StandInServer;

/**
 * What the phone does around the app under Robolectric: starts the launcher activity, opens the
 * activities the app starts, and lets the main thread run while the stand-ins answer.
 */
public class Phone {

    private static boolean sAndroidUrlHandlers;

    public static StandInServer server() {
        // java.net.URL on Android opens http(s) through the platform's own handlers, which take
        // what the JDK's refuse (such as Facebook's SDK asking for chunked streaming on a GET).
        if (!sAndroidUrlHandlers) {
            URL.setURLStreamHandlerFactory(protocol -> protocol.equals("https") ? new HttpsHandler()
                    : protocol.equals("http") ? new HttpHandler() : null);
            sAndroidUrlHandlers = true;
        }
        return StandInServer.start();
    }

    /** Starts the activity that the manifest names as the launcher. */
    public static Activity launch() throws Exception {
        server();
        Context app = RuntimeEnvironment.getApplication();
        // As at a process start: the app's caches start empty, the manifest's permissions are
        // granted (all are install-time ones), and its content providers are created first
        // (Facebook's SDK initialises itself from one).
        PackageInfo installed = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_PERMISSIONS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(installed.requestedPermissions);
        for (ProviderInfo provider : installed.providers) {
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
        Glide.get(app).clearMemory();
        Thread clearing = new Thread(() -> Glide.get(app).clearDiskCache());
        clearing.start();
        clearing.join();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        return open(main.setClassName(info.activityInfo.packageName, info.activityInfo.name));
    }

    /** Opens the activity that {@code from} started last, as the system would. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("nothing was started from " + from.getClass().getSimpleName());
        }
        return open(next);
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main thread until the condition holds, for at most 20 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main thread and its clock for that long in real time, while the stand-ins answer. */
    public static void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor("time to pass", () -> {
            idleFor(10);
            return System.currentTimeMillis() > end;
        });
    }

    /** Lets the main thread's clock run on, for delayed posts. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Draws one frame of the activity's window, as the screen would, 16 ms after the last. */
    public static void frame(Activity activity) {
        idleFor(16);
        View window = activity.getWindow().getDecorView();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Takes the phone off the network, as NetUtil sees it. */
    public static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /**
     * Taps the view with the network off and gives back the title of the status dialog
     * (SuccessDialogFragment) that shows instead, checking that nothing was started.
     */
    public static String tapOffline(FragmentActivity activity, int viewId) {
        idleFor(50);
        goOffline();
        activity.findViewById(viewId).performClick();
        idleFor(100);
        if (shadowOf(activity).getNextStartedActivity() != null) {
            throw new AssertionError("something was started without a network");
        }
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("SuccessDialogFragment");
        return dialog == null ? null : ((TextView) dialog.getView().findViewById(R.id.textViewStatus)).getText().toString();
    }

    /**
     * The colour of the image the view shows at that fraction of its width and height (0.5, 0.5
     * is the middle), or 0 while it shows none.
     */
    public static int colorAt(ImageView view, float x, float y) {
        Drawable drawable = view.getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
            return 0;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel((int) (x * (bitmap.getWidth() - 1)), (int) (y * (bitmap.getHeight() - 1)));
    }

    /** Taps the toolbar's back arrow. */
    public static void tapBackArrow(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        idleFor(50);
    }
}
