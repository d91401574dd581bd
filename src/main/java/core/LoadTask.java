/*
 * Comparable task whose compareTo always returns 0, so all instances compare equal.
 */
package core;

public final class LoadTask implements Comparable<LoadTask> {

    @Override
    public int compareTo(LoadTask other) {
        return 0;
    }
}
