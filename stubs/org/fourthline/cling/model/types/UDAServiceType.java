// Stand-in for Cling 2.1's UDAServiceType (Cling is not served): a service type of schemas-upnp-org.
package org.fourthline.cling.model.types;

public class UDAServiceType extends ServiceType {
    public static final String NAMESPACE = "schemas-upnp-org";

    public UDAServiceType(String type) {
        this(type, 1);
    }

    public UDAServiceType(String type, int version) {
        super(NAMESPACE, type, version);
    }
}
