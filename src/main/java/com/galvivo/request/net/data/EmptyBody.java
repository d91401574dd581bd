/*
 * A class with no fields, which Gson writes as an empty JSON object.
 */
package com.galvivo.request.net.data;

public class EmptyBody {
    // 空实现，不包含任何字段
}
