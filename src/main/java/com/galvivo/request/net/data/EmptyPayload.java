/*
 * A class with no fields, which Gson writes as an empty JSON object.
 */
package com.galvivo.request.net.data;

public class EmptyPayload {
    // 空实现，不包含任何字段
}
