/*
 * Exposes the current top Activity, fetched from AppContext on every read.
 */
package com.galvivo.player

import android.app.Activity
import app.player2.AppContext

object TopActivityProvider {
    val topActivity: Activity
        get() = AppContext.getTopActivity()
}
