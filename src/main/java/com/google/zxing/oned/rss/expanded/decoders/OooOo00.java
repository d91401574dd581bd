/*
 * Decodes the rest of an RSS Expanded payload by passing an empty buffer and bit position 5 to the
 * shared general decoder, which returns the decoded text.
 */
package com.google.zxing.oned.rss.expanded.decoders;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import com.google.zxing.common.BitArray;

/**
 * 
 * 类的作用：
 * <p>
 * 对于其他的数据信息
 * </p>
 */
final class OooOo00 extends AbstractExpandedDecoder {

  OooOo00(BitArray information) {
    super(information);
  }

  @Override
  public String parseInformation() throws NotFoundException, FormatException {
    StringBuilder buff = new StringBuilder();
    return this.getGeneralDecoder().decodeAllCodes(buff, 5);
  }

}
