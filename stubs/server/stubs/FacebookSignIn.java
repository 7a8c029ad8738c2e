package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;

import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.util.Set;

/**
 * Stand-in for Facebook's sign-in screen, a sign-in service that is not rebuilt. Called where the
 * user would log in, it answers the login that LoginManager started (its intent to
 * FacebookActivity) as Facebook does on success: a token of GraphApi's user with the permissions
 * asked for, handed back through the calling activity's onActivityResult.
 */
public class FacebookSignIn {

    private static final String REQUEST_KEY = "com.facebook.LoginFragment:Request";
    private static final String RESULT_KEY = "com.facebook.LoginFragment:Result";

    /** Signs the user in on the login that {@code activity} started. */
    @SuppressWarnings("unchecked")
    public static void signIn(Activity activity) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        if (started == null || !started.intent.getComponent().getClassName().equals(FacebookActivity.class.getName())) {
            throw new IllegalStateException("no Facebook login was started");
        }
        Parcelable request = started.intent.getBundleExtra(REQUEST_KEY).getParcelable("request");
        GraphApi graph = StandInServer.start().graph;
        Set<String> permissions = graph.grant((Set<String>) call(request, "getPermissions"));
        AccessToken token = new AccessToken(graph.issueToken(permissions), (String) call(request, "getApplicationId"),
                graph.userId(), permissions, null, AccessTokenSource.WEB_VIEW, null, null, null);

        Class<?> resultClass = Class.forName("com.facebook.login.LoginClient$Result");
        Method createTokenResult = resultClass.getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        createTokenResult.setAccessible(true);
        Bundle extras = new Bundle();
        extras.putParcelable(RESULT_KEY, (Parcelable) createTokenResult.invoke(null, request, token));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtras(extras));
    }

    private static Object call(Object target, String name) throws Exception {
        Method method = target.getClass().getDeclaredMethod(name);
        method.setAccessible(true);
        return method.invoke(target);
    }
}
