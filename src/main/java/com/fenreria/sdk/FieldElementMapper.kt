/*
 * Holds two groups of helpers: descriptor lookups through classes in the
 * kotlin.reflect.jvm.internal.impl packages, and arithmetic on arrays of 32-bit words stored least
 * significant first. The arithmetic works on five-word values. Helper calls write products into a
 * 10-word buffer, and mulSmallReduce folds that buffer back into five words. Most five-word
 * routines end with a correction call using 21389, which runs when a carry came out, or when the
 * top word is all ones and a comparison with ORDER_LIMBS succeeds.
 */
package com.fenreria.sdk

import com.google.android.datatransport.runtime.O0oOOu172O0oOOu8b2u172
import kotlin.coroutines.oOOoou15foOOooucb5u15f
import kotlin.reflect.jvm.internal.impl.builtins.O0O0ou166O0O0ou8bcu166
import kotlin.reflect.jvm.internal.impl.descriptors.O000ou160O000ou357u160
import kotlin.reflect.jvm.internal.impl.name.oOoOu15eoOoOue53u15e
import org.w3c.dom.CharacterData
import org.w3c.dom.Node
import org.w3c.dom.NodeList

object FieldElementMapper {

    @JvmField
    val EMPTY_ARRAY = emptyArray<oOOoou15foOOooucb5u15f>()

    @JvmField
    val ORDER_LIMBS: IntArray = intArrayOf(-21389, -2, -1, -1, -1)
    @JvmField
    val PRIME_LIMBS: IntArray =
        intArrayOf(457489321, 42778, 1, 0, 0, -42778, -3, -1, -1, -1)
    /**
     * reduceCanonical passes this array's length of 7 to the first helper, and only on a nonzero
     * return makes a second call with 10 and that length.
     */
    @JvmField
    val COMPLEMENT_LIMBS: IntArray = intArrayOf(-457489321, -42779, -2, -1, -1, 42777, 2)

    @JvmStatic
    fun getMappedClassDescriptor(
        fqName: oOoOu15eoOoOue53u15e,
        builtIns: O0O0ou166O0O0ou8bcu166,
        platformDependentDeclarationFilter: Int?,
        additionalClassPartsProvider: Int,
    ): O000ou160O000ou357u160? {
        val javaClass =
            kotlin.reflect.jvm.internal.impl.builtins.jvm.oOoOu15eoOoOue53u15e.`oOooOęoOooOၑę`.`O00ooťO00ooӂť`(fqName)
        return javaClass?.let { builtIns.`O0OooūO0Oooېū`(javaClass.`oOoooĚoOoooюĚ`()) }
    }

    /**
     * isMappedReadOnly and isMappedMutable build the key with the same helper and test it against
     * two different maps on the same object.
     */
    fun isMappedReadOnly(readOnly: O000ou160O000ou357u160): Boolean {
        val classMap = kotlin.reflect.jvm.internal.impl.builtins.jvm.oOoOu15eoOoOue53u15e.`oOooOęoOooOၑę`
        val classFqName = kotlin.reflect.jvm.internal.impl.resolve.O0O0ou166O0O0ou8bcu166.`O0O0oŦO0O0oࢼŦ`(readOnly)
        return kotlin.reflect.jvm.internal.impl.builtins.jvm.oOoOu15eoOoOue53u15e.`O0o0oůO0o0oͻů`.containsKey(classFqName)
    }

    fun isMappedMutable(mutable: O000ou160O000ou357u160): Boolean {
        val classMap = kotlin.reflect.jvm.internal.impl.builtins.jvm.oOoOu15eoOoOue53u15e.`oOooOęoOooOၑę`
        val classFqName = kotlin.reflect.jvm.internal.impl.resolve.O0O0ou166O0O0ou8bcu166.`O0O0oŦO0O0oࢼŦ`(mutable)
        return kotlin.reflect.jvm.internal.impl.builtins.jvm.oOoOu15eoOoOue53u15e.`O0o00ŬO0o00̹Ŭ`.containsKey(classFqName)
    }

    /**
     * Reads the same map that isMappedReadOnly tests, so a descriptor for which that check returns
     * false makes this call throw IllegalArgumentException.
     */
    fun mapReadOnlyToMutable(readOnly: O000ou160O000ou357u160): O000ou160O000ou357u160 {
        val classFqName = kotlin.reflect.jvm.internal.impl.resolve.O0O0ou166O0O0ou8bcu166.`O0O0oŦO0O0oࢼŦ`(readOnly)
        val classMap = kotlin.reflect.jvm.internal.impl.builtins.jvm.oOoOu15eoOoOue53u15e.`oOooOęoOooOၑę`
        return kotlin.reflect.jvm.internal.impl.builtins.jvm.oOoOu15eoOoOue53u15e.`O0o0oůO0o0oͻů`[classFqName]?.let {
            kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.oOooOu119oOooOu1051u119.`O000oŠO000o͗Š`(readOnly)
                .`O0OooūO0Oooېū`(it)
        } ?: throw IllegalArgumentException("Given class $readOnly is not a read-only collection")
    }

    /**
     * a and b are only read, and r is written only after the buffer is filled, so r may be the
     * same array as a or b.
     */
    @JvmStatic
    fun mulMod(a: IntArray, b: IntArray, r: IntArray) {
        val tt = IntArray(10)
        O0oOOu172O0oOOu8b2u172.`oOO00ǚoOO00ྰǚ`(a, b, tt)
        mulSmallReduce(tt, r)
    }

    // z = x + y over 10 words, reduced once when it reaches PRIME_LIMBS
    @JvmStatic
    fun reduceCanonical(x: IntArray, y: IntArray, z: IntArray) {
        // The z[9] test comes before the full PRIME_LIMBS comparison, so that comparison runs only
        // when the top word is all ones.
        if (O0oOOu172O0oOOu8b2u172.`oOOOOǡoOOOOՔǡ`(x, y, z) != 0 ||
            z[9] == -1 &&
            O0oOOu172O0oOOu8b2u172.`o000oƣo000o০ƣ`(10, z, PRIME_LIMBS)
        ) {
            val xx = COMPLEMENT_LIMBS
            if (O0oOOu172O0oOOu8b2u172.`O0oOOŲO0oOOࢲŲ`(xx.size, xx, z) != 0) {
                O0oOOu172O0oOOu8b2u172.`o0O0OƱo0O0OĦƱ`(10, z, xx.size)
            }
        }
    }

    // x = ORDER_LIMBS - a, or zero when a is zero
    @JvmStatic
    fun invert(a: IntArray, x: IntArray) {
        if (O0oOOu172O0oOOu8b2u172.`o0ooǆo0ooӗǆ`(a)) {
            O0oOOu172O0oOOu8b2u172.`O0o0ȢO0o0ၭȢ`(x)
        } else {
            O0oOOu172O0oOOu8b2u172.`oo0ooǸoo0ooໆǸ`(
                ORDER_LIMBS,
                a,
                x
            )
        }
    }

    // Folds the upper five words of xx back into the lower five, reducing into z
    @JvmStatic
    fun mulSmallReduce(xx: IntArray, z: IntArray) {
        // Each upper word xx[5 + i] is added into z[i] multiplied by 21389 and into z[i + 1] once
        // more; the masks read words as unsigned, and c carries in its top 32 bits.
        val y0 = 21389L and 4294967295L
        val x5 = xx[5].toLong() and 4294967295L
        var c: Long = y0 * x5 + (xx[0].toLong() and 4294967295L) + 0L
        z[0] = c.toInt()
        val x6 = xx[6].toLong() and 4294967295L
        c = y0 * x6 + x5 + (xx[1].toLong() and 4294967295L) + (c ushr 32)
        z[1] = c.toInt()
        val x7 = xx[7].toLong() and 4294967295L
        c = y0 * x7 + x6 + (xx[2].toLong() and 4294967295L) + (c ushr 32)
        z[2] = c.toInt()
        val x8 = xx[8].toLong() and 4294967295L
        c = y0 * x8 + x7 + (xx[3].toLong() and 4294967295L) + (c ushr 32)
        z[3] = c.toInt()
        val x9 = xx[9].toLong() and 4294967295L
        c = y0 * x9 + x8 + (xx[4].toLong() and 4294967295L) + (c ushr 32)
        z[4] = c.toInt()
        // x9 is still owed to the word above z[4], so it joins the last carry in high, which can
        // pass 32 bits and is split into r4 and r5.
        val high = (c ushr 32) + x9

        val r4 = high and 4294967295L
        // Second fold with the same pattern. Example: xx[5] = 1 with every other word zero ends as
        // z = [21389, 1, 0, 0, 0], with no correction.
        c = y0 * r4 + (z[0].toLong() and 4294967295L) + 0L
        z[0] = c.toInt()
        val r5 = high ushr 32
        c = y0 * r5 + r4 + (z[1].toLong() and 4294967295L) + (c ushr 32)
        z[1] = c.toInt()
        c = r5 + (z[2].toLong() and 4294967295L) + (c ushr 32)
        z[2] = c.toInt()

        c = (c ushr 32) + (z[3].toLong() and 4294967295L)
        z[3] = c.toInt()
        if ((if (c ushr 32 == 0L) 0 else O0oOOu172O0oOOu8b2u172.`o0O0oƲo0O0oၜƲ`(5, z, 0, 4)) != 0 ||
            z[4] == -1 && O0oOOu172O0oOOu8b2u172.`o00OƦo00O॔Ʀ`(z, ORDER_LIMBS)
        ) {
            O0oOOu172O0oOOu8b2u172.`O00ooťO00ooӂť`(5, 21389, z)
        }
    }

    /**
     * Adds 21389 times u into z[0] and u into z[1]. When a carry passes z[2] and the helper
     * returns nonzero, the correction runs and the method returns early; for u zero, only the
     * bound test runs. Example: u = 1 on an all-zero z gives [21389, 1, 0, 0, 0].
     */
    @JvmStatic
    fun addSmallReduce(u: Int, z: IntArray) {
        if (u != 0) {
            val u0 = u.toLong() and 4294967295L
            var carry = (21389L and 4294967295L) * u0 + (z[0].toLong() and 4294967295L) + 0L
            z[0] = carry.toInt()
            carry = u0 + (z[1].toLong() and 4294967295L) + (carry ushr 32)
            z[1] = carry.toInt()
            carry = (carry ushr 32) + (z[2].toLong() and 4294967295L)
            z[2] = carry.toInt()
            if ((if (carry ushr 32 != 0L) O0oOOu172O0oOOu8b2u172.`o0O0oƲo0O0oၜƲ`(5, z, 0, 3) else 0) != 0) {
                O0oOOu172O0oOOu8b2u172.`O00ooťO00ooӂť`(5, 21389, z)
                return
            }
        }
        if (z[4] == -1 && O0oOOu172O0oOOu8b2u172.`o00OƦo00O॔Ʀ`(z, ORDER_LIMBS)) {
            O0oOOu172O0oOOu8b2u172.`O00ooťO00ooӂť`(5, 21389, z)
        }
    }

    @JvmStatic
    fun square(a: IntArray, x: IntArray) {
        val tt = IntArray(10)
        O0oOOu172O0oOOu8b2u172.`oo00Ǯoo00ൾǮ`(a, tt)
        mulSmallReduce(tt, x)
    }

    /**
     * Runs n rounds in total, the first reading a and the rest re-reading z, and reuses one buffer
     * throughout. An n of 1 or less still runs one round. Example: n = 3 gives the first round
     * plus loop passes for i = 2 and 1.
     */
    @JvmStatic
    fun squareRepeated(a: IntArray, n: Int, z: IntArray) {
        val tt = IntArray(10)
        O0oOOu172O0oOOu8b2u172.`oo00Ǯoo00ൾǮ`(a, tt)
        mulSmallReduce(tt, z)
        for (i in n - 1 downTo 1) {
            O0oOOu172O0oOOu8b2u172.`oo00Ǯoo00ൾǮ`(z, tt)
            mulSmallReduce(tt, z)
        }
    }

    @JvmStatic
    fun subtract(x: IntArray, y: IntArray, z: IntArray) {
        if (O0oOOu172O0oOOu8b2u172.`oo0ooǸoo0ooໆǸ`(x, y, z) != 0) {
            O0oOOu172O0oOOu8b2u172.`ooOOȀooOOǖȀ`(5, 21389, z)
        }
    }

    @JvmStatic
    fun reduceCopy(x: IntArray, z: IntArray) {
        if (O0oOOu172O0oOOu8b2u172.`oOo00ǦoOo00ႎǦ`(5, x, 0, z) != 0 ||
            z[4] == -1 && O0oOOu172O0oOOu8b2u172.`o00OƦo00O॔Ʀ`(z, ORDER_LIMBS)
        ) {
            O0oOOu172O0oOOu8b2u172.`O00ooťO00ooӂť`(5, 21389, z)
        }
    }

    @JvmStatic
    fun add(x: IntArray, y: IntArray, z: IntArray) {
        if (O0oOOu172O0oOOu8b2u172.`oOoooĚoOoooюĚ`(x, y, z) != 0 ||
            z[4] == -1 && O0oOOu172O0oOOu8b2u172.`o00OƦo00O॔Ʀ`(z, ORDER_LIMBS)
        ) {
            O0oOOu172O0oOOu8b2u172.`O00ooťO00ooӂť`(5, 21389, z)
        }
    }

    /**
     * Returns the first child text that is non-empty after trimming. If every child is blank, it
     * returns the last trimmed text, an empty string, and only a node with no children gives null.
     * Each child must be CharacterData, or the cast throws ClassCastException.
     */
    @JvmStatic
    fun getFirstNonEmptyText(childNode: Node): String? {
        val nl: NodeList = childNode.childNodes
        var text: String? = null
        for (i in 0 until nl.length) {
            val node: CharacterData = nl.item(i) as CharacterData
            text = node.data.trim()
            if (text.isNotEmpty()) {
                break
            }
        }
        return text
    }
}
