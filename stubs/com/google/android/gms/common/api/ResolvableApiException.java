// Stand-in for Play services' ResolvableApiException (not served here): a failed call whose Status
// carries a resolution.
package com.google.android.gms.common.api;

/**
 * Lacks startResolutionForResult and getResolution, which Play services' ResolvableApiException
 * has.
 */
public class ResolvableApiException extends ApiException {
    public ResolvableApiException(Status status) {
        super(status);
    }
}
