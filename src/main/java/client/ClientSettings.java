/*
 * Holds the settings an API client is built with. Scopes are copied into an unmodifiable set, so
 * later changes to the caller's set aren't seen and readers can't change it. Null scopes become an
 * empty set, and null sign-in options become SignInOptions.DEFAULT_OPTIONS. Only the session id is
 * mutable, and it stays null until set.
 */
package client;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import signinapi.SignInOptions;

/**
 * What an API client is built with: the scopes it asks for, the sign-in options, and the id of the
 * session that uses it.
 */
public final class ClientSettings {
    private final Set<Scope> scopes;
    private final SignInOptions signInOptions;
    @Nullable private Integer sessionId;

    public ClientSettings(@Nullable Set<Scope> scopes, @Nullable SignInOptions signInOptions) {
        // The HashSet copy also drops scopes that are duplicates by equals.
        this.scopes = scopes == null ? Collections.<Scope>emptySet() : Collections.unmodifiableSet(new HashSet<>(scopes));
        this.signInOptions = signInOptions == null ? SignInOptions.DEFAULT_OPTIONS : signInOptions;
    }

    public Set<Scope> getScopes() {
        return scopes;
    }

    public SignInOptions getSignInOptions() {
        return signInOptions;
    }

    @Nullable
    public Integer getSessionId() {
        return sessionId;
    }

    public void setSessionId(Integer sessionId) {
        this.sessionId = sessionId;
    }
}
