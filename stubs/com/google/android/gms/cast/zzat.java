// Stand-in for the Cast SDK's three-float value (not served here), built by the tree's TripleFloatCreator.
package com.google.android.gms.cast;

public class zzat {
    private final float first;
    private final float second;
    private final float third;

    public zzat(float first, float second, float third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof zzat && first == ((zzat) o).first && second == ((zzat) o).second
                && third == ((zzat) o).third;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(first, second, third);
    }
}
