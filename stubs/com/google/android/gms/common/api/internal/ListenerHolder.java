// Stand-in for Play services' ListenerHolder (not served here): a listener held for an API client, found
// again by its key (OooO0O0 = getListenerKey).
package com.google.android.gms.common.api.internal;

/**
 * Only stores the listener, while Play services' ListenerHolder also delivers notifications to it
 * on its looper (notifyListener) and can be cleared.
 */
public final class ListenerHolder<L> {
    private final L listener;
    private final ListenerKey<L> key;

    public ListenerHolder(L listener, String tag) {
        this.listener = listener;
        this.key = new ListenerKey<>(listener, tag);
    }

    public L getListener() {
        return listener;
    }

    public ListenerKey<L> OooO0O0() {
        return key;
    }

    public static final class ListenerKey<L> {
        private final L listener;
        private final String tag;

        ListenerKey(L listener, String tag) {
            this.listener = listener;
            this.tag = tag;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof ListenerKey && ((ListenerKey<?>) o).listener == listener
                    && ((ListenerKey<?>) o).tag.equals(tag);
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(listener) * 31 + tag.hashCode();
        }
    }
}
