/*
 * Provides password-based AES in CBC mode with PKCS5 padding: a key is derived with
 * PBKDF2-HMAC-SHA1 from a passphrase and a hex salt, and a hex IV initialises one Cipher that is
 * reused for every call. encrypt returns only the Base64 ciphertext. decrypt splits a combined
 * string into salt, IV and Base64 body, then returns UTF-8 text, or null on any failure. Each call
 * re-initialises the shared cipher, so calls on one instance must not overlap.
 */
package it.evrinex.raiplaysound.decrypt

import android.util.Base64
import java.nio.charset.StandardCharsets
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import org.apache.commons.codec.DecoderException
import org.apache.commons.codec.binary.Hex

/**
 * keySize is the derived key length in bits and also the salt length in hex characters; with 128,
 * the salt is 128 hex chars, the IV is 32 hex chars (16 bytes, one AES block) and the key is 16
 * bytes.
 */
class AesUtilOrig(private val keySize: Int, private val iterationCount: Int) {

    /**
     * Although the type is nullable, init either assigns it or throws, so later force-unwraps find
     * a value.
     */
    private var cipher: Cipher?

    init {
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        } catch (e: NoSuchAlgorithmException) {
            throw fail(e)
        } catch (e: NoSuchPaddingException) {
            throw fail(e)
        }
    }

    /**
     * The result carries no salt or IV prefix, so a caller must prepend the hex salt and IV to get
     * the layout decrypt expects.
     */
    fun encrypt(salt: String, iv: String, passPhrase: String, plainText: String): String {
        try {
            val key = generateKey(salt, passPhrase)
            val encrypted = doFinal(Cipher.ENCRYPT_MODE, key, iv, plainText.toByteArray(StandardCharsets.UTF_8))
            return base64(encrypted)
        } catch (e: Exception) {
            throw fail(e)
        }
    }

    // cipherText is laid out as: hex salt (keySize chars) + hex iv (keySize / 4 chars) + base64 ciphertext
    fun decrypt(passPhrase: String, cipherText: String): String? {
        try {
            // i holds the salt; with keySize 128, characters 0 to 127 are the salt, 128 to 159 the
            // IV, and the rest the Base64 body.
            val i = cipherText.substring(0, keySize)
            val ivSize = keySize / 4
            val iv = cipherText.substring(i.length, i.length + ivSize)
            val ctIndex = i.length + iv.length
            val ct = cipherText.substring(ctIndex)
            val key = generateKey(i, passPhrase)
            val decrypted = doFinal(Cipher.DECRYPT_MODE, key, iv, base64(ct))
            return String(decrypted, StandardCharsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }


    private fun doFinal(encryptMode: Int, key: SecretKey, iv: String, bytes: ByteArray): ByteArray {
        try {
            // The hex IV is decoded here; a malformed IV surfaces as IllegalStateException from
            // hex rather than from the catches below.
            cipher!!.init(encryptMode, key, IvParameterSpec(hex(iv)))
            return cipher!!.doFinal(bytes)
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
            throw fail(e)
        } catch (e: InvalidAlgorithmParameterException) {
            e.printStackTrace()
            throw fail(e)
        } catch (e: IllegalBlockSizeException) {
            e.printStackTrace()
            throw fail(e)
        } catch (e: BadPaddingException) {
            e.printStackTrace()
            throw fail(e)
        }

    }

    private fun generateKey(salt: String, passPhrase: String): SecretKey {
        try {
            // The passphrase is stretched over iterationCount rounds into keySize bits, and the
            // raw bytes are rewrapped as an AES key spec.
            val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            val key = factory.generateSecret(
                    PBEKeySpec(
                            passPhrase.toCharArray(),
                            hex(salt),
                            iterationCount,
                            keySize
                    )
            )
            return SecretKeySpec(key.encoded, "AES")
        } catch (e: NoSuchAlgorithmException) {
            throw fail(e)
        } catch (e: InvalidKeySpecException) {
            throw fail(e)
        }

    }

    companion object {

        private fun random(length: Int): String {
            val bytes = ByteArray(length)
            val r = SecureRandom()
            r.nextBytes(bytes)
            return hex(bytes)
        }

        /**
         * Base64.DEFAULT wraps long output with line breaks.
         */
        private fun base64(bytes: ByteArray): String {
            return Base64.encodeToString(bytes, Base64.DEFAULT)
        }

        private fun base64(str: String): ByteArray {
            return Base64.decode(str, Base64.DEFAULT)
        }

        /**
         * Encodes bytes as lowercase hex; decoding accepts either case.
         */
        private fun hex(bytes: ByteArray): String {
            return Hex.encodeHexString(bytes)
        }

        private fun hex(str: String): ByteArray {
            try {
                return Hex.decodeHex(str.toCharArray())
            } catch (e: DecoderException) {
                // Odd-length or non-hex input becomes an IllegalStateException that keeps the
                // cause.
                throw IllegalStateException(e)
            }

        }
    }

    /**
     * Only the message is kept; the original exception and its stack are dropped.
     */
    private fun fail(e: Exception): IllegalStateException {
        return IllegalStateException(e.message)
    }
}
