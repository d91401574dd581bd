package com.google.zxing.oned.rss.expanded.decoders;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import o0000oO0.Oooo0_2;

/**
 * 
 * 类的作用：
 * <p>
 * 对于其他的数据信息
 * </p>
 */
final class OooOo00 extends OooOOOO_2 {

  OooOo00(Oooo0_2 information) {
    super(information);
  }

  @Override
  public String OooO0Oo() throws NotFoundException, FormatException {
    StringBuilder buff = new StringBuilder();
    // The general-purpose field decode starts 5 bits into the binary data, past the method's
    // leading encoding bits.
    return this.OooO0O0().OooO00o(buff, 5);
  }

}
