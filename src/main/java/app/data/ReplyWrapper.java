/*
 * Mutable public wrapper around one ReplyBody passed to its constructor.
 */
package app.data;

import com.farsunset.cim.sdk.android.model.ReplyBody;

public class ReplyWrapper {

  public ReplyBody body;

  public ReplyWrapper(ReplyBody body) {
    this.body = body;
  }

}
