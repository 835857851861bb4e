package com.ralriren.RalriRenAndroid.utilities

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom

/**
 * Proof Key for Code Exchange (RFC 7636) for the Okta sign-in: a random verifier kept by the app,
 * its S256 challenge sent to the authorize call, and a random state.
 */
object PkceUtils {

    private const val CHALLENGE_METHOD = "S256"
    private const val FLAGS = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
    private val random = SecureRandom()

    private fun randomString(bytes: Int): String =
        Base64.encodeToString(ByteArray(bytes).also { random.nextBytes(it) }, FLAGS)

    @JvmStatic
    fun generateCodeVerifier(): String = randomString(32)

    @JvmStatic
    fun generateCodeChallenge(codeVerifier: String): String =
        Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(codeVerifier.toByteArray(Charsets.US_ASCII)), FLAGS)

    @JvmStatic
    fun generateState(): String = randomString(16)

    @JvmStatic
    fun getCodeVerifierChallengeMethod(): String = CHALLENGE_METHOD
}
