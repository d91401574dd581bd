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

/**
 * Process-wide cache that reads sign-in data from one SharedPreferences file.
 */
public class GoogleSignInCache {

    @Nullable
    @GuardedBy("sLk")
    private static GoogleSignInCache instance;
    /**
     * Static lock guards creation of the singleton; instanceLock guards preference reads.
     */
    private static final Lock lock = new ReentrantLock();
    private final Lock instanceLock = new ReentrantLock();

    @GuardedBy("mLk")
    private final SharedPreferences preferences;

    GoogleSignInCache(Context context) {
        // Mode 0 is MODE_PRIVATE.
        this.preferences = context.getSharedPreferences("com.google.android.gms.signin", 0);
    }

    @NonNull
    public static GoogleSignInCache getInstance(@NonNull Context context) {
        Preconditions.checkNotNull(context);
        Lock lock2 = lock;
        lock2.lock();
        try {
            if (instance == null) {
                // The application context is kept so no Activity is held for the life of the
                // process.
                instance = new GoogleSignInCache(context.getApplicationContext());
            }
            return instance;
        } finally {
            lock2.unlock();
        }
    }

    /**
     * Builds "prefix:suffix"; a null str2 becomes the text "null" through String.valueOf.
     */
    private static final String createAccountKey(String str, String str2) {
        StringBuilder sb = new StringBuilder(str.length() + 1 + String.valueOf(str2).length());
        sb.append(str);
        sb.append(":");
        sb.append(str2);
        return sb.toString();
    }

    @Nullable
    public GoogleSignInAccount getDefaultSignInAccount() {
        // Two-step lookup: the default entry holds an id, and that id keys the stored account
        // JSON.
        String stringValue = getStringValue("defaultGoogleSignInAccount");
        GoogleSignInAccount account = null;
        // An empty or missing default id means no account is returned.
        if (!TextUtils.isEmpty(stringValue)) {
            String stringValue2 = getStringValue(createAccountKey("googleSignInAccount", stringValue));
            if (stringValue2 != null) {
                try {
                    account = GoogleSignInAccount.OooOoo(stringValue2);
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
            return this.preferences.getString(str, null);
        } finally {
            this.instanceLock.unlock();
        }
    }
}
