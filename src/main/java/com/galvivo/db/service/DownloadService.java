/*
 * Static facade with a private constructor: it forwards the URL lookup to the AriaDownloadHandler
 * singleton and adds no caching or checks of its own.
 */
package com.galvivo.db.service;

import com.arialyy.aria.core.download.DownloadEntity;
import com.galvivo.download.aria.AriaDownloadHandler;

/**
 * Looks up the saved download records (the Aria download store).
 */
public final class DownloadService {

    private DownloadService() {
    }

    /**
     * @return the saved download of this URL, or null when none was saved
     */
    public static DownloadEntity getRecordByUrl(String url) {
        return AriaDownloadHandler.getInstance().getEntityByUrl(url);
    }
}
