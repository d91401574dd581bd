/*
 * Mutable public wrapper around a single int rank set at construction.
 */
package app.data;

public class RankHolder {

  public int rank;

  public RankHolder(int rank) {
    this.rank = rank;
  }

}
