// Stand-in for Play services' Feature (not served here): a named, versioned API feature.
package com.google.android.gms.common;

/**
 * Unlike the Play services Feature, which is parcelable, this stub implements no Parcelable.
 */
public class Feature {
    private final String name;
    private final int oldVersion;
    private final long version;

    public Feature(String name, long version) {
        this(name, -1, version);
    }

    public Feature(String name, int oldVersion, long version) {
        this.name = name;
        this.oldVersion = oldVersion;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public long getVersion() {
        return version == -1 ? oldVersion : version;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Feature && java.util.Objects.equals(name, ((Feature) o).name)
                && getVersion() == ((Feature) o).getVersion();
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(name, getVersion());
    }

    @Override
    public String toString() {
        return "Feature{" + name + ", " + getVersion() + "}";
    }
}
