// Stand-in for the Cast SDK's CredentialsData (not served here): credentials handed to a receiver.
package com.google.android.gms.cast;

public class CredentialsData {
    private final String credentials;
    private final String credentialsType;

    public CredentialsData(String credentials, String credentialsType) {
        this.credentials = credentials;
        this.credentialsType = credentialsType;
    }

    public String getCredentials() {
        return credentials;
    }

    public String getCredentialsType() {
        return credentialsType;
    }
}
