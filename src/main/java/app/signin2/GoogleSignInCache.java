/*
 * Process-wide cache that reads the default signed-in account from shared preferences. getInstance
 * creates the single instance lazily under a static lock and binds it to the application context.
 * getDefaultSignInAccount first reads the stored account id, then the JSON under
 * googleSignInAccount:<id>, and parses that JSON. Every preference read goes through
 * getStringValue, which holds the per-instance lock.
 */
package app.signin2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.provider.Preconditions;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.concurrent.GuardedBy;

import org.json.JSONException;

public class GoogleSignInCache {

    @Nullable
    @GuardedBy("sLk")
    private static GoogleSignInCache instance;
    private static final Lock lock = new ReentrantLock();
    private final Lock instanceLock = new ReentrantLock();

    @GuardedBy("mLk")
    private final SharedPreferences preferences;

    GoogleSignInCache(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
        this.preferences = context.getSharedPreferences("com.google.android.gms.signin", 0);
    }

    @NonNull
    public static GoogleSignInCache getInstance(@NonNull Context context) {
        Preconditions.checkNotNull(context);
        lock.lock();
        try {
            if (instance == null) {
                // The application context is stored so the singleton does not keep a short-lived
                // context such as an activity alive.
                instance = new GoogleSignInCache(context.getApplicationContext());
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Builds "prefix:suffix"; a null suffix becomes the text "null" through String.valueOf.
     */
    private static final String createAccountKey(String prefix, String suffix) {
        // Capacity is sized exactly as prefix plus colon plus suffix. For example,
        // googleSignInAccount and 42 give 19+1+2=22 characters, producing googleSignInAccount:42.
        StringBuilder sb = new StringBuilder(prefix.length() + 1 + String.valueOf(suffix).length());
        sb.append(prefix);
        sb.append(":");
        sb.append(suffix);
        return sb.toString();
    }

    @Nullable
    public GoogleSignInAccount getDefaultSignInAccount() {
        String accountId = getStringValue("defaultGoogleSignInAccount");
        GoogleSignInAccount account = null;
        // A missing or empty id returns null without ever reading the second key.
        if (!TextUtils.isEmpty(accountId)) {
            String accountJson = getStringValue(createAccountKey("googleSignInAccount", accountId));
            if (accountJson != null) {
                try {
                    // Malformed JSON is caught and ignored, so a corrupt entry reads as no account
                    // instead of throwing.
                    account = GoogleSignInAccount.OooOoo(accountJson);
                } catch (JSONException unused) {
                }
            }
        }
        return account;
    }

    @Nullable
    protected final String getStringValue(@NonNull String str) {
        this.instanceLock.lock();
        try {
            // Returns null when the key is absent.
            return this.preferences.getString(str, null);
        } finally {
            this.instanceLock.unlock();
        }
    }
}
