/*
 * Types a response through BaseResult whose payload is a list of RespAccountAddress entries.
 */
package com.galvivo.request.net.data;

import app.http.BaseResult;

import java.util.List;

public class AccountAddressListResp extends BaseResult<List<RespAccountAddress>> {
}
