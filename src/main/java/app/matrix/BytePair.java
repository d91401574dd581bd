/*
 * Holds two byte arrays set once at construction; the getters return the very arrays passed in,
 * not copies.
 */
package app.matrix;

/**
 * Simple container of two byte arrays (pair)
 */
final class BytePair {
    private final byte[] first;
    private final byte[] second;

    BytePair(byte[] first, byte[] second) {
        this.first  = first;
        this.second = second;
    }

    public byte[] getFirst() {
        return first;
    }

    public byte[] getSecond() {
        return second;
    }
}
