/*
 * Empty type that DramaBean.getConfigDrama parses its config JSON into.
 */
package com.galvivo.request.net.data;

public class DramaConfig {
}
