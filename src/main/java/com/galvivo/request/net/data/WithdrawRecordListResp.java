/*
 * Types a BaseResult whose payload is a list of WithdrawRecord entries.
 */
package com.galvivo.request.net.data;

import app.http.BaseResult;

import java.util.List;

public class WithdrawRecordListResp extends BaseResult<List<WithdrawRecord>> {
}
