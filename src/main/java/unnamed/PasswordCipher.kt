/*
 * Encrypts and decrypts bytes and strings with a key derived by PBKDF2 from a caller-supplied
 * string. Every public method derives the key again, builds a cipher from the natively supplied
 * transformation and the fixed iv, and runs it once. The text variants wrap the cipher output in
 * Base64, and decrypt and decryptToBase64 share decryptBase64Text. Errors caught in the cipher
 * step are logged and become an empty string or an empty array.
 */
package unnamed

import android.util.Base64
import com.valvarel.expenser.util.NativeStore
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

object PasswordCipher {
    private val transformation = NativeStore.getCPM()
    private var iv = "4FA2E74535324EB3"

    // Derives an AES key from the given key with PBKDF2 and the native salt
    private fun deriveKey(user_key: String) : SecretKey? {
        val salt = NativeStore.getBLS().toByteArray()
        val user_key_array = user_key.toCharArray()
        // Uses 1000 iterations and a 128-bit key length, so the derived key fits AES-128.
        val PBESpec = PBEKeySpec(user_key_array, salt, 1000, 128)
        try {
            val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            val PBEKey = factory.generateSecret(PBESpec)
            // Rewraps the PBKDF2 output as an AES key. A missing algorithm or a bad spec is logged
            // and returns null.
            return SecretKeySpec(PBEKey.encoded, "AES")
        } catch (e: NoSuchAlgorithmException) {
            AppUtils.logException(e)
            return null
        } catch (e: InvalidKeySpecException) {
            AppUtils.logException(e)
            return null
        }
    }

    private fun decryptBase64Text(base64_encoded_text: String?, user_key: String) : ByteArray {
        val key = deriveKey(user_key)
        try {
            val cipher = Cipher.getInstance(transformation)
            if (iv != null) cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv.toByteArray()))
            else cipher.init(Cipher.DECRYPT_MODE, key)
            // Flag 0 is Base64.DEFAULT for decoding. Bad Base64 and a failed doFinal both end up
            // in the catch.
            val output = cipher.doFinal(Base64.decode(base64_encoded_text, 0))
            return output
        } catch (e: Exception) {
            AppUtils.logException(e)
            return ByteArray(0)
        }
    }


    fun encrypt(text: String, key: String): String {
        return encryptToBase64(text.toByteArray(), key)
    }


    fun encryptToBase64(text: ByteArray, key: String): String {
        val secretKey = deriveKey(key)
        try {
            val cipher = Cipher.getInstance(transformation)
            if (iv != null) cipher.init(Cipher.ENCRYPT_MODE, secretKey, IvParameterSpec(iv.toByteArray()))
            else cipher.init(Cipher.ENCRYPT_MODE, secretKey)
            // NO_WRAP keeps the output on one line with no trailing newline.
            return Base64.encodeToString(cipher.doFinal(text), Base64.NO_WRAP)
        } catch (e: Exception) {
            AppUtils.logException(e)
            return ""
        }
    }

    fun decrypt(base64_encoded_text: String?, key: String) : String {
        val decodedBytes = decryptBase64Text(base64_encoded_text, key)
        // Kotlin decodes the bytes as UTF-8, which matches encrypt. A failure yields an empty
        // string.
        return String(decodedBytes)
    }

    fun encryptBytes(text: ByteArray, key: String): ByteArray {
        val secretKey = deriveKey(key)
        try {
            val cipher = Cipher.getInstance(transformation)
            if (iv != null) cipher.init(Cipher.ENCRYPT_MODE, secretKey, IvParameterSpec(iv.toByteArray()))
            else cipher.init(Cipher.ENCRYPT_MODE, secretKey)
            return cipher.doFinal(text)
        } catch (e: Exception) {
            AppUtils.logException(e)
            return ByteArray(0)
        }
    }

    fun decryptToBase64(base64_encoded_text: String?, key: String) : String {
        val decodedBytes = decryptBase64Text(base64_encoded_text, key)
        // DEFAULT breaks long output into lines ending in newlines, unlike the NO_WRAP used by
        // encryptToBase64.
        return Base64.encodeToString(decodedBytes, Base64.DEFAULT)
    }

    /**
     * Counterpart of encryptBytes with no Base64 on either side, so the input must be the exact
     * cipher output.
     */
    fun decryptBytes(bytes: ByteArray, key: String) : ByteArray {
        val secretKey = deriveKey(key)
        try {
            val cipher  = Cipher.getInstance(transformation)
            if (iv != null) cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(iv.toByteArray()))
            else cipher.init(Cipher.DECRYPT_MODE, secretKey)
            return cipher.doFinal(bytes)
        } catch (e : Exception) {
            AppUtils.logException(e)
            return ByteArray(0)
        }
    }
}
