/*
 * Mutable public wrapper around one UserProto.UserVO given at construction.
 */
package app.data;

import com.base.model.proto.UserProto;

public class UserHolder {

  public UserProto.UserVO user;

  public UserHolder(UserProto.UserVO user) {
    this.user = user;
  }

}
