/*
 * Builds a hash by multiplying by 31 and adding, so the order of appends changes the result.
 */
package app.signin2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HashCodeBuilder {
    static int HASH_PRIME = 31;
    private int hash = 1;

    @NonNull
    public HashCodeBuilder append(@Nullable Object obj) {
        // Example: from 1, append(null) gives 31, then appendBoolean(true) gives 31*31+1=962; int
        // overflow wraps silently.
        this.hash = (HASH_PRIME * this.hash) + (obj == null ? 0 : obj.hashCode());
        return this;
    }

    public int getHash() {
        return this.hash;
    }

    @NonNull
    public final HashCodeBuilder appendBoolean(boolean value) {
        this.hash = (HASH_PRIME * this.hash) + (value ? 1 : 0);
        return this;
    }
}
