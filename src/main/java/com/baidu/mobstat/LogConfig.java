/*
 * Holds the fixed names the stat module uses for its database, its log file prefix and its cache
 * file.
 */
package com.baidu.mobstat;

/** Names of the stat database and files in the app's files dir. */
final class LogConfig {
    static final String DATABASE_NAME = "mobstat.db";
    static final String LOG_FILE_PREFIX = "mobstat_log_";
    static final String CACHE_FILENAME = ".mobstat_cache";

    private LogConfig() {
    }
}
