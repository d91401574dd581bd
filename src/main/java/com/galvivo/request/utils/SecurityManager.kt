/*
 * Decides from server config whether response decryption is on, and derives two keys: a
 * 32-character code from the device id and a secret key from bundled config. Responses are
 * decrypted with the code and then with the secret key; queries are encrypted in the opposite
 * order, so each undoes the other. Initialization is lazy: decodeData calls initSecurityConfig
 * while the enabled flag or config is null, and keys are built on first use if missing. reset
 * clears the keys, the enabled flag and the dialog, so the next decodeData initializes again.
 */
package com.galvivo.request.utils

import android.app.Activity
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import app.config.GlobalConfigManager
import crypto.AesCipher
import app.device2.DeviceInfo
import app.format.JsonProvider
import app.player2.AppContext
import app.thread.MainHandler
import com.galvivo.engineer.LogUtil
import com.galvivo.request.net.data.SecurityConfig
import com.galvivo.views.TipsDialog
import java.util.Locale

/**
 * 安全模块
 *
 * 按服务端配置决定是否启用；用由设备 id 生成的安全码和安全秘钥
 * 解密接口返回、加密请求参数，解密失败时弹窗提示并可跳转到配置的地址。
 */
object SecurityManager {

	private var errorDialog: TipsDialog? = null
	private var securityConfig: SecurityConfig? = null
	/**
	 * Null means not yet initialized; decodeData uses this to trigger initSecurityConfig.
	 */
	private var securityEnabled: Boolean? = null

	/**
	 * 安全码
	 */
	private var safeCode: String? = ""

	/**
	 * 安全校验秘钥
	 */
	private var safeSecretKey: String? = null

	/**
	 * Keys are only regenerated when one of them is empty, so calling this again after reset
	 * rebuilds them and otherwise keeps them.
	 */
	fun initSecurityConfig() {
		this.securityConfig = GlobalConfigManager.getInstance().getConfig("config.app.security", SecurityConfig::class.java, null)
		// 如果后台没有配置则默认开启安全模块判断逻辑
		this.securityEnabled = if (securityConfig != null) securityConfig!!.isEnabled else true

		Log.d(TAG, "initSecurityConfig: enable=$securityEnabled")

		if (TextUtils.isEmpty(safeCode) || TextUtils.isEmpty(safeSecretKey)) {
			generateSafeCode()
		}
	}

	private fun generateSafeCode() {
		// 由设备 id 生成安全码：取 Base64 结果的前 16 位和后 16 位转大写拼接
		val key = JsonProvider.getInstance().getDeviceId(AppContext.getApplication())
		val result = DecryptUtils.encryptWithAes(
			DecryptUtils.decryptKey2,
			DecryptUtils.decryptKey3,
			DecryptUtils.decryptKey5,
			DecryptUtils.decryptKey7,
			AesCipher.iv,
			key
		)

		// The Base64 text must be at least 16 characters long for the substrings below. With 44
		// characters, the code is characters 0 to 15 plus characters 28 to 43, both uppercased.
		val baseEncodeString = Base64.encodeToString(result.toByteArray(), Base64.NO_WRAP)

		var keyTemp = baseEncodeString.substring(0, 16)
		keyTemp = keyTemp.uppercase(Locale.getDefault())

		var keyTemp2 = baseEncodeString.substring(baseEncodeString.length - 16, baseEncodeString.length)
		keyTemp2 = keyTemp2.uppercase(Locale.getDefault())

		safeCode = keyTemp + keyTemp2

		Log.d(TAG, "safeCode=***")

		this.safeSecretKey = DecryptUtils.decryptWithDefaultKeys(KeyConfig.safeSecretKey)

		Log.d(TAG, "safeSecretKey=***")
	}

	private fun showErrorDialog(context: Activity) {
		// The dialog is built once per activity and reused until reset, so a later config change
		// does not update its text. The message and button text are checked before this is reached.
		if (this.errorDialog != null && this.errorDialog!!.ownerActivity !== context) {
			// A dialog built for another activity is dropped and rebuilt for the current one.
			this.errorDialog = null
		}
		if (this.errorDialog == null) {
			val dialog = TipsDialog(context)
			dialog.setOwnerActivity(context)
			dialog.setTitleText("温馨提示")
			dialog.setMessage(securityConfig!!.messageText)
			dialog.setCancelable(false)
			dialog.setCanceledOnTouchOutside(false)
			dialog.setNegativeVisible(false)
			dialog.setPositiveText(securityConfig!!.btnText)
			// The button's boolean is ignored; pressing it always opens jumpUrl.
			dialog.setButtonListener { this.jumpToSecurityUrl(context, it) }
			this.errorDialog = dialog
		}

		if (errorDialog != null && errorDialog!!.isShowing) {
			Log.d(TAG, "errorDialog?.isShowing : " + (errorDialog?.isShowing == true))
			return
		} else {
			Log.d(TAG, "errorDialog show .... ")
			this.errorDialog?.show()
		}
	}

	private fun jumpToSecurityUrl(context: Activity, yes: Boolean) {
		val url = securityConfig!!.jumpUrl
		DeviceInfo.openUrl(context, url)
	}

	/**
	 * Only the path itself or part of it matches. For example, "security/tag/list" gives true,
	 * while a full address with scheme and host gives false. A disabled module always gives false.
	 */
	fun isSecurityApi(url: String?): Boolean {
		// 判断的是接口路径常量是否包含传入的 url
		return if (!isSecurityEnabled() || TextUtils.isEmpty(url)) false else "api/ex/v3/security/tag/list".contains(
			url!!
		) || "api/ex/v3/security/drama/list".contains(url) || "api/ex/v3/security/rank/dramaList".contains(url) || "api/ex/v3/security/drama/recommend".contains(url) || "/api/ex/v3/security/videoUsableUrl".contains(url)

	}

	/**
	 * Data containing "[" or "}" is passed through unchanged. Other data is decrypted, and null
	 * becomes "" because decodeResponse treats it as empty.
	 */
	fun decodeData(data: String?): String {
		if (securityEnabled == null || securityConfig == null) {
			initSecurityConfig()
		}
		// 含有 "[" 或 "}" 的视为未加密的数据
		return if ((securityEnabled == false) || (data?.contains("[") == true) || (data?.contains("}") == true)) {
			Log.d(TAG, "normal data ...... ")
			data ?: ""
		} else {
			Log.d(TAG, "decode data ...... ")
			decodeResponse(data)
		}
	}

	fun isSecurityEnabled(): Boolean {
		return securityEnabled == true
	}

	/**
	 * Empty input and the literal "null" give "". Any decryption failure shows the tip with code
	 * 40003 and also returns "".
	 */
	fun decodeResponse(response: String?): String {
		if (response.isNullOrEmpty() || "null" == response) {
			return ""
		}

		try {
			if (TextUtils.isEmpty(safeCode) || TextUtils.isEmpty(safeSecretKey)) {
				generateSafeCode()
			}
			Log.d(TAG, "解密 safeCode=***")
			Log.d(TAG, "解密 safeSecretKey=***")
			Log.d(TAG, "解密 data=$response")

			val decrypt1 = AesCipher.decrypt(safeCode, response)
			val result = AesCipher.decrypt(safeSecretKey, decrypt1)

			Log.d(TAG, "解密 result=$result")
			return result
		} catch (e: Exception) {
			LogUtil.logWithTag("SecurityError", "解密List" + "=" + "showSecurityErrorTip" + "=");
			showSecurityErrorTip(40003);
			Log.d(TAG, "解密 error=${e.message}")
		}
		return ""
	}

	/**
	 * The secret key pass comes first and the code pass second, the reverse of decodeResponse.
	 * Failures return "" instead of throwing.
	 */
	fun encryptQuery(s: String?): String {
		if (s.isNullOrEmpty()) {
			return ""
		}

		try {
			if (TextUtils.isEmpty(safeCode) || TextUtils.isEmpty(safeSecretKey)) {
				generateSafeCode()
			}
			val encrypt = AesCipher.encrypt(safeSecretKey, s)
			return AesCipher.encrypt(safeCode, encrypt)
		} catch (e: Throwable) {
			Log.d(TAG, "encrypt query error ... ")
		}
		return ""
	}

	/**
	 * securityConfig is kept; only the derived state is cleared, and setting securityEnabled to
	 * null makes the next decodeData reload the config.
	 */
	fun reset() {
		if (errorDialog != null && errorDialog!!.isShowing) {
			errorDialog?.dismiss()
		}
		this.errorDialog = null
		this.safeSecretKey = null
		this.safeCode = null
		this.securityEnabled = null
	}

	/**
	 * Skips showing anything when there is no live activity or the config lacks message or button
	 * text; otherwise the dialog is built and shown on the main thread.
	 */
	fun showSecurityErrorTip(code: Int) {
		try {
			val context: Activity? = AppContext.getActiveActivity()
			if (context == null || context.isDestroyed || securityConfig == null || TextUtils.isEmpty(securityConfig!!.messageText) || TextUtils.isEmpty(securityConfig!!.btnText)) {
				Log.d(TAG, "context == null : " + (if (context == null) true else false))
				Log.d(TAG, "context.isDestroyed : " + (context!!.isDestroyed))
				Log.d(TAG, "securityConfig == null : " + (if (securityConfig == null) true else false))
				Log.d(TAG, "securityConfig!!.messageText == null : " + (if (TextUtils.isEmpty(securityConfig!!.messageText)) true else false))
				Log.d(TAG, "securityConfig!!.btnText == null : " + (if (TextUtils.isEmpty(securityConfig!!.btnText)) true else false))
				return
			}

			MainHandler.getInstance().runOrPost(Runnable { this.showErrorDialog(context) })
		} catch (e: Throwable) {
			Log.d(TAG, "showSecurityErrorTip error ... ")
		}
	}

	private const val TAG = "ResponseDecodeManager"
}
