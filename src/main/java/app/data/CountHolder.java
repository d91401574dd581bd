/*
 * Mutable public wrapper around a single int count set at construction.
 */
package app.data;

public class CountHolder {

    public int count;

    public CountHolder(int count){
        this.count = count;
    }

}
