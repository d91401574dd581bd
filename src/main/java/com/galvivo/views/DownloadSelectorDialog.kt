/*
 * Declares the download selector dialog and the callback that reports the chosen DramaVideosBean.
 * DownloadSelectorListLayout reads the dialog's drama, selected video and listener through the
 * static accessors, which all take the dialog instance.
 */
package com.galvivo.views

import android.app.Dialog
import com.galvivo.request.net.data.DramaBean
import com.galvivo.request.net.data.DramaVideosBean

class DownloadSelectorDialog protected constructor() : Dialog(null) {
    interface VideoSelectListener {
        fun onVideoSelected(dialog: DownloadSelectorDialog, video: DramaVideosBean?)
    }

    companion object {
        @JvmStatic
        fun getDramaBean(dialog: DownloadSelectorDialog): DramaBean? {
            throw NullPointerException()
        }

        @JvmStatic
        fun getSelectedVideo(dialog: DownloadSelectorDialog): DramaVideosBean? {
            throw NullPointerException()
        }

        @JvmStatic
        fun getVideoSelectListener(dialog: DownloadSelectorDialog): VideoSelectListener? {
            throw NullPointerException()
        }
    }
}
