/*
 * Mutable public wrapper around one float scale value set at construction.
 */
package app.data;

public class ScaleHolder {

public float scale;

  public ScaleHolder(float scale){
    this.scale = scale;
  }
}
