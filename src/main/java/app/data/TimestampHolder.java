/*
 * Mutable public wrapper around a single long timestamp given at construction.
 */
package app.data;

public class TimestampHolder {

  public long timestamp;

  public TimestampHolder(long timestamp) {
    this.timestamp = timestamp;
  }

}
