package com.talvetor.payu

import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The hashes the gateway checkout asks the app for, made on the device with the merchant salt.
 * A payment hash is the lowercase hex SHA-512 of the checkout's hash string followed by the salt.
 * Given the merchant key too, it is the hash of the lookup API: the hex HMAC-SHA1 of the hash
 * string keyed with the salt.
 */
object HashGenerationUtils {

    fun generateHashFromSDK(hashData: String?, salt: String?, merchantKey: String? = null): String {
        val bytes = if (merchantKey == null) {
            MessageDigest.getInstance("SHA-512").digest("$hashData$salt".toByteArray())
        } else {
            val mac = Mac.getInstance("HmacSHA1")
            mac.init(SecretKeySpec("$salt".toByteArray(), "HmacSHA1"))
            mac.doFinal("$hashData".toByteArray())
        }
        return bytes.joinToString("") { "%02x".format(it) }
    }
}
