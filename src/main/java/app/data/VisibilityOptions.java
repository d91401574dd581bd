/*
 * Pairs a visible flag with an optional Comment; the one-argument constructor leaves options null.
 */
package app.data;

import com.galvivo.request.net.data.Comment;

public class VisibilityOptions {

  public boolean visible;

  public Comment options;

  public VisibilityOptions(boolean visible) {
    this.visible = visible;
  }

  public VisibilityOptions(boolean visible, Comment info) {
    this.visible = visible;
    this.options = info;
  }
}
