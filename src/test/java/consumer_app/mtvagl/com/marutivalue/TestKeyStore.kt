/*
 * Registers a JCA provider named AndroidKeyStore whose key store and AES key generator share one
 * static map from alias to key. A key generated with a KeyGenParameterSpec is stored under the
 * spec's alias, and later lookups by that alias return the same key object. Keys made in one test
 * therefore remain visible to later tests in the same JVM. There are no certificates, and store
 * and load keep nothing.
 */
package consumer_app.mtvagl.com.marutivalue

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * The test does the host's part for the Android keystore, which Robolectric lacks: an in-memory
 * "AndroidKeyStore" holding AES keys generated from a KeyGenParameterSpec, enough for MasterKey and
 * EncryptedSharedPreferences (ApplicationPreference). Install it before the Application starts
 * (a @BeforeClass).
 */
object TestKeyStore {
    /**
     * Shared by every generator and store instance and alive for the whole JVM; every access
     * synchronizes on it.
     */
    private val keys = HashMap<String, Key>()

    fun install() {
        // Adding the provider only when absent makes repeated @BeforeClass calls harmless.
        // addProvider appends it after the providers already installed.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(KeyStoreProvider())
    }

    class KeyStoreProvider : Provider("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore for tests") {
        init {
            // The JCA maps service names to class names and creates the classes by reflection, so
            // each needs a public no-argument constructor.
            put("KeyStore.AndroidKeyStore", Store::class.java.name)
            put("KeyGenerator.AES", AesKeyGenerator::class.java.name)
        }
    }

    class AesKeyGenerator : KeyGeneratorSpi() {
        /**
         * Stays null unless init is given a spec; without an alias the generated key is returned
         * but not stored.
         */
        private var alias: String? = null
        private var random = SecureRandom()

        /**
         * A null random keeps the SecureRandom the generator already has.
         */
        override fun engineInit(random: SecureRandom?) { if (random != null) this.random = random }
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            // Only a KeyGenParameterSpec is accepted here; any other spec type throws
            // ClassCastException.
            alias = (params as KeyGenParameterSpec).keystoreAlias
            engineInit(random)
        }
        /**
         * The requested key size is ignored.
         */
        override fun engineInit(keysize: Int, random: SecureRandom?) = engineInit(random)
        override fun engineGenerateKey(): SecretKey {
            // Always 32 random bytes, so every key is AES-256 whatever size was asked for.
            val key = SecretKeySpec(ByteArray(32).also { random.nextBytes(it) }, "AES")
            // Generating again with the same alias replaces the earlier key in the map.
            synchronized(keys) { alias?.let { keys[it] = key } }
            return key
        }
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored; an unknown alias yields null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = synchronized(keys) { keys[alias] }
        override fun engineGetCertificateChain(alias: String?): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String?): Certificate? = null
        /**
         * The creation date is the time of the call, not when the key was stored.
         */
        override fun engineGetCreationDate(alias: String?): Date = Date()
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            synchronized(keys) { keys[alias] = key }
        }
        /**
         * Entries given as encoded bytes, and certificate entries, are refused.
         */
        override fun engineSetKeyEntry(alias: String?, key: ByteArray?, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String?, cert: Certificate?) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { synchronized(keys) { keys.remove(alias) } }
        /**
         * Enumerates a copy of the aliases, so later changes to the map do not affect an
         * enumeration already handed out.
         */
        override fun engineAliases(): Enumeration<String> = synchronized(keys) { Collections.enumeration(keys.keys.toList()) }
        override fun engineContainsAlias(alias: String): Boolean = synchronized(keys) { keys.containsKey(alias) }
        override fun engineSize(): Int = synchronized(keys) { keys.size }
        /**
         * Every entry is a key entry, so holding the alias is enough.
         */
        override fun engineIsKeyEntry(alias: String): Boolean = engineContainsAlias(alias)
        override fun engineIsCertificateEntry(alias: String?): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate?): String? = null
        /**
         * Nothing is written out; the static map is the only storage.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }
}
