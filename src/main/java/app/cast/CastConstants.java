/*
 * Holds shared constants: six separate key instances and a UTF-8 charset, plus a static block that
 * touches CastInitializer while this class initializes.
 */
package app.cast;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class CastConstants {
  /**
   * Each key is a new instance of the same type, so keys are told apart by identity; pointing two
   * fields at one instance would make them act as one key.
   */
  public static final com.google.android.gms.common.api.OooO00o_2.OooOO0O_2 sessionKey = new com.google.android.gms.common.api.OooO00o_2.OooOO0O_2();

  public static final com.google.android.gms.common.api.OooO00o_2.OooOO0O_2 channelKey = new com.google.android.gms.common.api.OooO00o_2.OooOO0O_2();

  public static final com.google.android.gms.common.api.OooO00o_2.OooOO0O_2 volumeKey = new com.google.android.gms.common.api.OooO00o_2.OooOO0O_2();

  public static final com.google.android.gms.common.api.OooO00o_2.OooOO0O_2 mediaKey = new com.google.android.gms.common.api.OooO00o_2.OooOO0O_2();

  public static final com.google.android.gms.common.api.OooO00o_2.OooOO0O_2 deviceKey = new com.google.android.gms.common.api.OooO00o_2.OooOO0O_2();

  public static final com.google.android.gms.common.api.OooO00o_2.OooOO0O_2 statusKey = new com.google.android.gms.common.api.OooO00o_2.OooOO0O_2();

  /**
   * Alias for StandardCharsets.UTF_8, which every Java platform must support, so using it never
   * fails with an unsupported-charset error.
   */
  public static final Charset UTF8_CHARSET = StandardCharsets.UTF_8;

  static {
    // Reading the field makes sure CastInitializer is initialized first.
    int i = CastInitializer.INIT_TOKEN;
  }
}
