/*
 * Adds a protobuf path to the list contract: its URL, and turning an ApiResult into cards, which
 * may throw.
 */
package com.galvivo.base;

import com.base.model.proto.ApiResultProto;
import com.google.protobuf.InvalidProtocolBufferException;
import com.galvivo.adapter.core.CardItemData;

import java.util.List;

public interface IBaseListInterfaceV2 extends IBaseListInterface {

  List<CardItemData> parseProtoCards(ApiResultProto.ApiResult result) throws InvalidProtocolBufferException;

  String getProtoUrl();
}
