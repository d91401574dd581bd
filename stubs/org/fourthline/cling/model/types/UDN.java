// Stand-in for Cling 2.1's UDN (Cling is not served): a device's unique name, uuid:<identifier>.
package org.fourthline.cling.model.types;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class UDN {
    private final String identifierString;

    public UDN(String identifierString) {
        this.identifierString = identifierString;
    }

    public static UDN valueOf(String s) {
        return new UDN(s.startsWith("uuid:") ? s.substring(5) : s);
    }

    /** The same salt on the same host gives the same UDN. */
    public static UDN uniqueSystemIdentifier(String salt) {
        String host;
        try {
            host = java.net.InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
            host = "localhost";
        }
        byte[] seed = (host + salt).getBytes(StandardCharsets.UTF_8);
        return new UDN(UUID.nameUUIDFromBytes(seed).toString());
    }

    public String getIdentifierString() {
        return identifierString;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UDN && identifierString.equals(((UDN) o).identifierString);
    }

    @Override
    public int hashCode() {
        return identifierString.hashCode();
    }

    @Override
    public String toString() {
        return "uuid:" + identifierString;
    }
}
