/*
 * Process-wide holder of string settings that all start empty and can only be assigned together
 * through setKeys. Code reading them before setKeys runs sees empty strings, so the call has to
 * come first. Each later call overwrites every field.
 */
package com.galvivo.request.utils

object KeyConfig {

    /**
     * Setters are private, so setKeys is the only way any field changes.
     */
    var abcdefg: String = ""; private set
    var signatureSpliceStrFull: String = ""; private set
    var mpn: String = ""; private set
    var safeSecretKey: String = ""; private set
    var hijlkmo: String = ""; private set
    var ijklmop: String = ""; private set
    var apkName: String = ""; private set
    var key1: String = ""; private set
    var key2: String = ""; private set
    var key3: String = ""; private set
    var key4: String = ""; private set
    var key5: String = ""; private set
    var key6: String = ""; private set
    var maxEncryptKey: String = ""; private set
    var ossUrls: String = ""; private set

    fun setKeys(
        ABCDEFG: String,
        SIGNATURESPLICESTR_FULL: String,
        M_P_N: String,
        SAFE_SECRET_KEY: String,
        HIJLKMO: String,
        IJKLMOP: String,
        APKNAME: String,
        KEY1: String,
        KEY2: String,
        KEY3: String,
        KEY4: String,
        KEY5: String,
        KEY6: String,
        MAX_ENCRYPT_KEY: String,
        OSS_URLS: String,
    ) {
        // Plain unsynchronized writes, one field after another, so a reader on another thread
        // during this call may see some fields new and others still old.
        this.abcdefg = ABCDEFG
        this.signatureSpliceStrFull = SIGNATURESPLICESTR_FULL
        this.mpn = M_P_N
        this.safeSecretKey = SAFE_SECRET_KEY
        this.hijlkmo = HIJLKMO
        this.ijklmop = IJKLMOP
        this.apkName = APKNAME
        this.key1 = KEY1
        this.key2 = KEY2
        this.key3 = KEY3
        this.key4 = KEY4
        this.key5 = KEY5
        this.key6 = KEY6
        this.maxEncryptKey = MAX_ENCRYPT_KEY
        this.ossUrls = OSS_URLS
    }
}
