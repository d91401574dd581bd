// Stand-in for Play services' RegistrationMethods (an R8-named copy no served AAR holds): a listener
// holder with the calls that register and unregister it on a connected client. Builder: OooO0o holder,
// OooO0O0 register, OooO0o0 unregister, OooO0OO features, OooO0Oo method key, OooO00o build.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.Feature;

import app.signin.RemoteBiConsumer;

public final class OooOO0_2 {
    public final ListenerHolder<?> holder;
    public final RemoteBiConsumer<Object, Object> register;
    public final RemoteBiConsumer<Object, Object> unregister;
    public final Feature[] features;
    public final int methodKey;

    private OooOO0_2(OooO00o_2 b) {
        this.holder = b.holder;
        this.register = b.register;
        this.unregister = b.unregister;
        this.features = b.features;
        this.methodKey = b.methodKey;
    }

    public static OooO00o_2 OooO00o() {
        return new OooO00o_2();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final class OooO00o_2 {
        ListenerHolder<?> holder;
        RemoteBiConsumer<Object, Object> register;
        RemoteBiConsumer<Object, Object> unregister;
        Feature[] features;
        int methodKey;

        public OooO00o_2 OooO0o(ListenerHolder<?> holder) {
            this.holder = holder;
            return this;
        }

        public OooO00o_2 OooO0O0(RemoteBiConsumer register) {
            this.register = register;
            return this;
        }

        public OooO00o_2 OooO0o0(RemoteBiConsumer unregister) {
            this.unregister = unregister;
            return this;
        }

        public OooO00o_2 OooO0OO(Feature... features) {
            this.features = features;
            return this;
        }

        public OooO00o_2 OooO0Oo(int methodKey) {
            this.methodKey = methodKey;
            return this;
        }

        public OooOO0_2 OooO00o() {
            if (register == null || unregister == null || holder == null) {
                throw new IllegalArgumentException("Must set holder, register and unregister");
            }
            return new OooOO0_2(this);
        }
    }
}
