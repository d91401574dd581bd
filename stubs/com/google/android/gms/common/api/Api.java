// Stand-in for Play services' Api (not served here): a named API with its options type. The tree's
// R8-named copy (OooO00o_2) is this class with its client builder and key.
package com.google.android.gms.common.api;

public class Api<O extends Api.ApiOptions> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Options an API is added with. */
    public interface ApiOptions {
    }
}
