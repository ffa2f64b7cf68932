/*
 * Collects standalone helpers for collections, integer arithmetic, random numbers, Android
 * resources, channels, coroutines, Kotlin-to-Java class mapping and HKDF key derivation. The
 * functions share no state. staircasePathFrom relies on binomialCoefficient,
 * getProgressionLastElement relies on floorMod, and compactList relies on singletonListOf.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import kotlin.random.Random
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import java.security.GeneralSecurityException
import java.util.ArrayList
import java.util.Collections
import java.util.Objects
import java.util.concurrent.Executor
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

// Bit 1 of defaultsMask resets the capacity to 0, bit 2 resets the overflow strategy to SUSPEND.
fun <E> createChannel(
    capacity: Int,
    onBufferOverflow: BufferOverflow,
    onUndeliveredElement: ((E) -> Unit)?,
    defaultsMask: Int
): Channel<E> {
    // Example: defaultsMask 3 discards both arguments and gives a rendezvous channel whose senders
    // suspend.
    var channelCapacity = capacity
    var overflow = onBufferOverflow
    if ((defaultsMask and 1) != 0) {
        channelCapacity = 0
    }
    if ((defaultsMask and 2) != 0) {
        overflow = BufferOverflow.SUSPEND
    }
    // Channel() picks the implementation: RENDEZVOUS, CONFLATED, UNLIMITED, BUFFERED or a fixed buffer.
    return Channel(channelCapacity, overflow, onUndeliveredElement)
}

/**
 * Steps back from end by the difference of the remainders, giving the last value the progression
 * actually reaches. For start 0, end 10 and step 3, floorMod(10,3)=1 and floorMod(0,3)=0, so the
 * result is 9. When start is already at or past end, end itself is returned.
 */
fun getProgressionLastElement(start: Int, end: Int, step: Int): Int = when {
    step > 0 -> if (start >= end) end else end - floorMod(floorMod(end, step) - floorMod(start, step), step)
    step < 0 -> if (start <= end) end else end + floorMod(floorMod(start, -step) - floorMod(end, -step), -step)
    else -> throw kotlin.IllegalArgumentException("Step is zero.")
}

fun <T> readOnlyListOf(vararg elements: T): List<T> {
    return if (elements.size > 0) elements.asList() else emptyList()
}

fun randomInt(random: Random, range: IntRange): Int {
    if (range.isEmpty()) {
        throw IllegalArgumentException("Cannot get random in empty range: $range")
    }
    // nextInt excludes its upper bound, so last + 1 would overflow at Int.MAX_VALUE. In that case
    // the range is shifted down by one and the result shifted back up. The full Int range uses
    // plain nextInt(), which covers every value.
    return if (range.last < Int.MAX_VALUE)
        random.nextInt(range.first, range.last + 1)
    else if (range.first > Int.MIN_VALUE)
        random.nextInt(range.first - 1, range.last) + 1
    else
        random.nextInt()
}

fun <T> compactList(list: List<T>): List<T> {
    return when (list.size) {
        0 -> emptyList()
        1 -> singletonListOf(list[0])
        else -> list
    }
}

/**
 * Scans the two parallel arrays up to the shorter length and returns the value of the first equal
 * key. A null key matches a null entry, and no match gives null.
 */
fun lookupValue(key: String?, keys: Array<String?>, values: Array<String?>): String? {
    val count = Math.min(keys.size, values.size)
    for (i in 0 until count) {
        val candidate = keys[i]
        if (key == null && candidate == null || key != null && key == candidate) {
            return values[i]
        }
    }
    return null
}

// Reads the "google_app_id" string resource of the given package, or of the context's own package.
fun getGoogleAppId(context: Context?, name: String?, packageName: String?): String? {
    Objects.requireNonNull(context, "null reference")
    val resources = context!!.resources
    val identifier = resources.getIdentifier(
        "google_app_id", "string",
        if (TextUtils.isEmpty(packageName)) context.packageName else packageName
    )
    var appId: String? = null
    // getIdentifier returns 0 when the resource does not exist, so the string is not read in that
    // case.
    if (identifier != 0) {
        try {
            appId = resources.getString(identifier)
        } catch (e: Resources.NotFoundException) {
            // Missing resource: no app id.
        }
    }
    return appId
}

fun <T> arrayListFromElements(vararg elements: T): ArrayList<T> {
    return if (elements.size == 0) ArrayList() else ArrayList(elements.asList())
}

fun checkArgument(condition: Boolean) {
    if (!condition) {
        throw IllegalArgumentException()
    }
}

/**
 * Multiplies n downward to the larger denominator term while dividing by 1, 2, … up to the smaller
 * one. For n=5 and r=2 the steps are 5/1=5, then 5*4/2=10, and factor 3 ends the loop, giving 10.
 * The second loop performs any divisions left over.
 */
fun binomialCoefficient(n: Int, r: Int): Int {
    var minDenominator = n - r
    var maxDenominator = r
    if (minDenominator > maxDenominator) {
        val swap = minDenominator
        minDenominator = maxDenominator
        maxDenominator = swap
    }
    var value = 1
    var divisor = 1
    var factor = n
    while (factor > maxDenominator) {
        value *= factor
        if (divisor <= minDenominator) {
            value /= divisor
            divisor++
        }
        factor--
    }
    while (divisor <= minDenominator) {
        value /= divisor
        divisor++
    }
    return value
}

// HKDF: extract a pseudo-random key with the salt, then expand it with the info into size bytes.
@Throws(GeneralSecurityException::class)
fun computeHkdf(macAlgorithm: String, ikm: ByteArray, salt: ByteArray?, info: ByteArray, size: Int): ByteArray {
    val mac: Mac = Mac.getInstance(macAlgorithm)
    // The output is limited to 255 blocks of the MAC length because the counter is a single byte.
    if (size > mac.macLength * 255) {
        throw GeneralSecurityException("size too large")
    }
    if (salt != null && salt.size != 0) {
        mac.init(SecretKeySpec(salt, macAlgorithm))
    } else {
        // Without a salt, a zero-filled key of the MAC length is used.
        mac.init(SecretKeySpec(ByteArray(mac.macLength), macAlgorithm))
    }
    val prk = mac.doFinal(ikm)
    val result = ByteArray(size)
    mac.init(SecretKeySpec(prk, macAlgorithm))
    var block = ByteArray(0)
    var counter = 1
    var offset = 0
    // Each block is the MAC of the previous block, the info and the counter, and full blocks are
    // copied until one would reach size. With a 32-byte MAC and size 42, block one fills bytes 0
    // to 31 and block two supplies only its first 10 bytes.
    while (true) {
        mac.update(block)
        mac.update(info)
        mac.update(counter.toByte())
        block = mac.doFinal()
        if (block.size + offset >= size) {
            break
        }
        System.arraycopy(block, 0, result, offset, block.size)
        offset += block.size
        counter++
    }
    System.arraycopy(block, 0, result, offset, size - offset)
    return result
}

suspend fun <R> runInScope(block: suspend CoroutineScope.() -> R): R = coroutineScope(block)

fun toDispatcher(executor: Executor): CoroutineDispatcher = executor.asCoroutineDispatcher()

@Suppress("UNCHECKED_CAST")
fun <T : Any> toJavaClass(kClass: KClass<T>): Class<T> {
    return kClass.java
}

// Maps a primitive class to its boxed counterpart.
@Suppress("UNCHECKED_CAST")
fun <T : Any> toJavaObjectType(kClass: KClass<T>): Class<T> {
    val rawClass: Class<*> = kClass.java
    if (!rawClass.isPrimitive) {
        return rawClass as Class<T>
    }
    val boxedClass: Class<*> = when (rawClass.name) {
        "double" -> java.lang.Double::class.java
        "int" -> java.lang.Integer::class.java
        "byte" -> java.lang.Byte::class.java
        "char" -> java.lang.Character::class.java
        "long" -> java.lang.Long::class.java
        "void" -> java.lang.Void::class.java
        "boolean" -> java.lang.Boolean::class.java
        "float" -> java.lang.Float::class.java
        "short" -> java.lang.Short::class.java
        else -> rawClass
    }
    return boxedClass as Class<T>
}

val <T> List<T>.lastIndex: Int get() = size - 1

// Counts the width combinations that sort before the given element widths.
fun staircasePathFrom(widths: IntArray, right: Int, downIsProhibited: Boolean): Int {
    // sum holds the total of the widths from position i onward.
    var sum = 0
    for (width in widths) {
        sum += width
    }

    val n = widths.size

    var allCombinations = 0
    var noUpSteps = 0

    var i = 0
    while (i < n - 1) {
        // The bit for position i is set before its k loop and cleared after the first k. noUpSteps
        // is therefore zero only from k=2 onward, and only when every earlier width was above 1.
        val bit = 1 shl i
        noUpSteps = noUpSteps or bit

        var k = 1
        while (k < widths[i]) {
            val n1 = sum - k
            val n2 = n - i

            // C(n1-1, n2-2) counts the ways to split the remaining n1 into n2-1 positive parts.
            var combs = binomialCoefficient(n1 - 1, n2 - 2)

            if (downIsProhibited && noUpSteps == 0) {
                if (n1 - (n2 - 1) >= n2 - 1) {
                    combs -= binomialCoefficient(n1 - n2, n2 - 2)
                }
            }

            // With several parts left, splits containing a part larger than right are subtracted
            // once per remaining position. With one part left, only the single split where it
            // exceeds right is removed.
            if (n2 - 1 > 1) {
                var combsWithUp = 0
                var x = n1 - (n2 - 2)
                while (x > right) {
                    combsWithUp += binomialCoefficient(n1 - x - 1, n2 - 3)
                    x--
                }
                combs -= (n - 1 - i) * combsWithUp
            } else if (n1 > right) {
                --combs
            }
            allCombinations += combs
            k++
            noUpSteps = noUpSteps and bit.inv()
        }

        // k ends equal to widths[i] when that width is at least 1, so sum keeps the total of the
        // widths not yet visited.
        sum -= k
        i++
    }

    return allCombinations
}

fun <T> singletonListOf(element: T): List<T> {
    return Collections.singletonList(element)
}

fun <T> listFromArray(vararg elements: T): List<T> {
    return elements.asList()
}

/**
 * Sizes a HashMap so that expectedSize entries stay under the 0.75 load factor. For example, 12
 * gives (int)(16 + 1) = 17. Sizes below 3 just add one, negative input is returned unchanged, and
 * very large input gets Int.MAX_VALUE.
 */
fun hashMapCapacity(expectedSize: Int): Int {
    if (expectedSize < 0) {
        return expectedSize
    }
    if (expectedSize < 3) {
        return expectedSize + 1
    }
    if (expectedSize < 1073741824) {
        return (expectedSize / 0.75f + 1.0f).toInt()
    }
    return Int.MAX_VALUE
}

/**
 * For a positive y the result lies in 0 until y. For example, floorMod(-7, 3) gives -1 + 3 = 2.
 */
fun floorMod(x: Int, y: Int): Int {
    val mod = x % y
    return if (mod < 0) mod + y else mod
}

fun <T> mutableListFromElements(vararg elements: T): List<T> {
    return if (elements.size == 0) ArrayList() else ArrayList(elements.asList())
}

fun throwIndexOverflow() {
    throw ArithmeticException("Index overflow has happened.")
}

fun <K, V> Map<out K, V>.toSingletonMap(): Map<K, V> {
    // Takes the first entry in iteration order; on an empty map, next() throws
    // NoSuchElementException.
    val entry = entries.iterator().next()
    return Collections.singletonMap(entry.key, entry.value)
}
