/*
 * Mutable public wrapper around a single Message passed to its constructor.
 */
package app.data;

import com.farsunset.cim.sdk.android.model.Message;

public class MessageHolder {

  public Message message;

  public MessageHolder(Message message) {
    this.message = message;
  }

}
