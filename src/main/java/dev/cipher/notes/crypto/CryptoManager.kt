/*
 * encrypt derives a new key for each call from the password and a fresh random salt, so the same
 * text and password give different output each time. decrypt reads the salt and IV back from the
 * first 28 bytes and derives the same key from them. A stored value is 16 salt bytes, then 12 IV
 * bytes, then the cipher text with its 16-byte GCM tag.
 */
package dev.cipher.notes.crypto

import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/** Password encryption of note text: PBKDF2 key, AES-GCM, stored as Base64 of salt, IV and cipher text. */
object CryptoManager {
    private const val SALT_BYTES = 16
    private const val IV_BYTES = 12
    private const val ITERATIONS = 100_000

    fun encrypt(plain: String, password: String): String {
        val salt = randomBytes(SALT_BYTES)
        val iv = randomBytes(IV_BYTES)
        val cipher = cipher(Cipher.ENCRYPT_MODE, password, salt, iv)
        // For example, "hello" gives 16 + 12 + (5 + 16) = 49 bytes, which is 68 Base64 characters.
        return Base64.getEncoder().encodeToString(salt + iv + cipher.doFinal(plain.toByteArray()))
    }

    /** Throws a GeneralSecurityException (GCM's tag check) for a wrong password. */
    fun decrypt(data: String, password: String): String {
        val bytes = Base64.getDecoder().decode(data)
        val salt = bytes.copyOfRange(0, SALT_BYTES)
        val iv = bytes.copyOfRange(SALT_BYTES, SALT_BYTES + IV_BYTES)
        val cipher = cipher(Cipher.DECRYPT_MODE, password, salt, iv)
        // Offset 28 skips the salt and IV. The remaining bytes include the tag that doFinal
        // checks.
        return String(cipher.doFinal(bytes, SALT_BYTES + IV_BYTES, bytes.size - SALT_BYTES - IV_BYTES))
    }

    private fun cipher(mode: Int, password: String, salt: ByteArray, iv: ByteArray): Cipher {
        // 100,000 PBKDF2 rounds give a 256-bit key. The same password and salt always give the
        // same key, which is what lets decrypt rebuild it.
        val spec = PBEKeySpec(password.toCharArray(), salt, ITERATIONS, 256)
        val key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded
        return Cipher.getInstance("AES/GCM/NoPadding").apply {
            // With a 128-bit tag, doFinal fails on decrypt if the password, salt, IV or data
            // differ from those used to encrypt.
            init(mode, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
        }
    }

    private fun randomBytes(count: Int) = ByteArray(count).also { SecureRandom().nextBytes(it) }
}
