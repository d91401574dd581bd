/*
 * Immutable key holding an index, a length and an enabled flag, whose equality and hash use only
 * the index.
 */
package app.widget;

import androidx.annotation.Nullable;

public final class SeekKey {
    public final int index;
    public final int length;
    public final boolean enabled;

    @Override
    public final boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SeekKey)) {
            return false;
        }
        SeekKey that = (SeekKey) object;
        // length and enabled are ignored, so SeekKey(3, 10, true) equals SeekKey(3, 20, false),
        // and a hash set keeps only one of them.
        return this.index == that.index;
    }

    @Override
    public final int hashCode() {
        return Integer.valueOf(this.index).hashCode();
    }

    public SeekKey(int i, int u, boolean z) {
        this.index = i;
        this.length = u;
        this.enabled = z;
    }
}
