/*
 * Opens the login screen only when UserProvider reports no logged-in user, passing an entrance
 * string that openLogin leaves empty. It also opens a web page activity for a URL.
 */
package app.player2;

import android.content.Context;

import com.galvivo.module.ActivityWeb;
import com.galvivo.module.personal.ActivityLoginV2;
import com.galvivo.user.UserProvider;

public class LoginGate {

    public static void openLogin(Context context) {
        openLoginIfNeeded(context, "");
    }


    public static void openLoginIfNeeded(Context context, String entrance) {
        final UserProvider provider = UserProvider.getInstance();
        if (provider.isLogin()) return;
        ActivityLoginV2.start(context, entrance);
    }

    public static void openWebPage(Context context, String url) {
        ActivityWeb.start(context, url);
    }

}
