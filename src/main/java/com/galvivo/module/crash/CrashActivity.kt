/*
 * Shows a crash screen driven by the CustomActivityOnCrash configuration carried in the launching
 * intent. The screen offers a restart button and an error-details dialog that can copy the full
 * error report to the clipboard. Views are looked up through a small id-to-view cache.
 */
package com.galvivo.module.crash

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import cat.ereza.customactivityoncrash.config.CaocConfig
import com.ddantxjia.android.R
import com.galvivo.base.BaseActivity
import com.galvivo.bird.R.id as birdId

class CrashActivity : BaseActivity() {

    private var errorDialog: AlertDialog? = null
    private var caocConfig: CaocConfig? = null

    override fun getLayoutId3(): Int = R.layout.activity_crash

    override fun initViews(savedInstanceState: Bundle?) {
        // The config comes from the crash intent and is kept for restartApp; when it is missing
        // the activity is asked to finish.
        caocConfig = CustomActivityOnCrash.getConfigFromIntent(intent)
        if (caocConfig == null) {
            finish()
        }

        (getView(birdId.btn_restart) as AppCompatButton).setOnClickListener { v -> restartApp(v) }
        (getView(birdId.btn_error_details) as AppCompatButton).setOnClickListener { v -> showErrorDetails(v) }
    }

    private fun restartApp(v: View) {
        // The safe call does nothing when no config was found, so the restart button then has no
        // effect.
        caocConfig?.let { CustomActivityOnCrash.restartApplication(this, it) }
    }

    private fun showErrorDetails(v: View) {
        // The dialog is built once and reused, so its message is the error text read on the first
        // tap.
        if (errorDialog == null) {
            errorDialog = AlertDialog.Builder(this)
                .setTitle(R.string.crash_error_details)
                .setMessage(CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, intent))
                .setPositiveButton(R.string.crash_close, null)
                .setNeutralButton(R.string.crash_copy_log) { dialog, which ->
                    copyErrorToClipboard()
                }
                .create()
        }
        errorDialog?.show()
        // Shrinks the message text to 12sp after each show; the safe calls skip this if the dialog
        // or its message view isn't there.
        errorDialog?.findViewById<TextView>(android.R.id.message)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
    }

    private fun copyErrorToClipboard() {
        // Reads the error details from the intent again instead of from the dialog, so the copied
        // text matches the full report.
        val errorInformation = CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, intent)
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(getString(R.string.crash_error_info), errorInformation)
        clipboard.setPrimaryClip(clip)
    }
    private val views = mutableMapOf<Int, View>()

    /**
     * Hits come from the map; a miss calls findViewById, and only non-null results are stored, so
     * a view that isn't found yet is looked up again on the next call.
     */
    fun getView(id: Int): View? {
        var view = views[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                views[id] = view
            }
        }
        return view
    }
}
