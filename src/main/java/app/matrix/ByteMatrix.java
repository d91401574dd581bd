/*
 * Holds a fixed-size grid of byte cells, stored row by row, and prints it as text where 0 and 1
 * show as digits and any other value shows blank.
 */
package app.matrix;

import java.util.Arrays;

public final class ByteMatrix {
    private final byte[][] bits;
    private final int width;
    private final int height;

    public ByteMatrix(int width, int height) {
        // Rows come first, so a cell is bits[y][x] while the accessors take x before y.
        bits = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public void fill(byte value){
        for(byte[] line : bits) Arrays.fill(line, value);
    }

    public byte get(int x, int y) {
        return bits[y][x];
    }

    /**
     * Returns the live array, so writes through it change the matrix.
     */
    public byte[][] getBits() {
        return bits;
    }

    public int getHeight() {
        return height;
    }

    /**
     * The cast keeps only the low eight bits, so 257 is stored as 1.
     */
    public void set(int x, int y, int value) {
        bits[y][x] = (byte) value;
    }

    public int getWidth() {
        return width;
    }

    public void setBoolean(int x, int y, boolean value) {
        bits[y][x] = (byte) (value ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(2 * width * height + 2);
        for (int y = 0; y < height; ++y) {
            byte[] bitsY = bits[y];
            for (int x = 0; x < width; ++x) {
                byte bits = bitsY[x];
                // Each cell takes two characters.
                switch (bits) {
                    case 0:
                        result.append(" 0");
                        break;
                    case 1:
                        result.append(" 1");
                        break;
                    default:
                        result.append("  ");
                        break;
                }
            }
            result.append('\n');
        }
        return result.toString();
    }
}
