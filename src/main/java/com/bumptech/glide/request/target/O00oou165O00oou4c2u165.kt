package com.bumptech.glide.request.target

import com.fenreria.sdk.EncoderUtils
import com.google.zxing.datamatrix.encoder.Encoder
import com.google.zxing.datamatrix.encoder.EncoderContext
import java.util.Arrays
import kotlin.reflect.jvm.internal.impl.types.o000ou1a3o000ou9e6u1a3

open class O00oou165O00oou4c2u165 : Encoder {

    /**
     * A null argument throws IllegalArgumentException, with index 3 for the first and 4 for the
     * second, before the equality check.
     */
    open fun oOoOŞoOoO๓Ş(first: o000ou1a3o000ou9e6u1a3?, second: o000ou1a3o000ou9e6u1a3?): Boolean {
        if (first == null) {
            oOoooĚoOoooюĚ(3)
        }
        if (second == null) {
            oOoooĚoOoooюĚ(4)
        }
        return first == second
    }

    /**
     * Encodes the next part of the message in ASCII mode: two digits become one codeword,
     * otherwise a latch to the looked-ahead mode or the current character is written.
     */
    override fun encode(context: EncoderContext) {
        val msg = context.msg
        var pos = context.pos
        val length = msg.length
        var digitCount: Int
        if (pos < length) {
            var ch = msg[pos]
            digitCount = 0
            // Counts the run of consecutive digits starting at pos; the run ends at the first
            // non-digit or at the end of the message.
            while (EncoderUtils.isDigit(ch) && pos < length) {
                digitCount++
                if (++pos < length) {
                    ch = msg[pos]
                }
            }
        } else {
            digitCount = 0
        }
        // Two digits pack into one codeword worth 10 * first + second + 130, e.g. "47" becomes
        // 177.
        if (digitCount >= 2) {
            var first = context.msg[context.pos].code
            var second = context.msg[context.pos + 1].code
            if (!EncoderUtils.isDigit(first.toChar()) || !EncoderUtils.isDigit(second.toChar())) {
                throw IllegalArgumentException("not digits: " + first.toChar() + second.toChar())
            }
            // Subtracting 48, the code of '0', turns a digit character into its value.
            first -= 48
            second -= 48
            context.codewords.append((second + first * 10 + 130).toChar())
            context.pos += 2
            return
        }
        var currentChar = context.currentChar.code
        // Mode 0 keeps ASCII encoding; any other mode writes only its latch codeword, leaves pos
        // unchanged and sets newEncoding.
        val mode = EncoderUtils.lookAheadMode(context.msg, context.pos, 0)
        if (mode != 0) {
            when (mode) {
                1 -> {
                    context.codewords.append('\u00e6')
                    context.newEncoding = 1
                }
                2 -> {
                    context.codewords.append('\u00ef')
                    context.newEncoding = 2
                }
                3 -> {
                    context.codewords.append('\u00ee')
                    context.newEncoding = 3
                }
                4 -> {
                    context.codewords.append('\u00f0')
                    context.newEncoding = 4
                }
                5 -> {
                    context.codewords.append('\u00e7')
                    context.newEncoding = 5
                }
                else -> throw IllegalStateException("Illegal mode: $mode")
            }
            return
        }
        // A character above 127 takes two codewords: the upper shift, then its value minus 128
        // plus 1, e.g. 200 becomes 73.
        if (EncoderUtils.isExtendedAscii(currentChar.toChar())) {
            // Upper shift for characters above 127
            context.codewords.append('\u00eb')
            currentChar -= 128
            context.codewords.append((currentChar + 1).toChar())
            context.pos++
            return
        }
        // A plain ASCII codeword is the character value plus 1, e.g. 'A' (65) becomes 66.
        context.codewords.append((currentChar + 1).toChar())
        context.pos++
    }

    companion object {

        @JvmField
        var oOooOęoOooOၑę: Long = 0

        @JvmField
        val oOoooĚoOoooюĚ: Array<Any?> =
            arrayOfNulls<Any>(0)

        /**
         * Copies the elements of the collection into the given array if it is large enough,
         * null-terminating it when there is room left; otherwise into a new array of the
         * same component type.
         */
        @JvmStatic
        fun `O000oŠO000o͗Š`(
            collection: MutableCollection<*>,
            array: Array<Any?>
        ): Array<Any?> {
            var target: Array<Any?> = array
            val size: Int = collection.size
            var index = 0
            // An empty collection leaves the given array's contents, nulling only its first slot
            // when there is one.
            if (size == 0) {
                if (target.isNotEmpty()) {
                    target[0] = null
                }
            } else {
                val iter: MutableIterator<*> = collection.iterator()
                if (iter.hasNext()) {
                    @Suppress("UNCHECKED_CAST")
                    var result: Array<Any?> = if (size <= target.size) {
                        target
                    } else {
                        java.lang.reflect.Array.newInstance(
                            target.javaClass.componentType,
                            size
                        ) as Array<Any?>
                    }
                    while (true) {
                        val nextIndex = index + 1
                        result[index] = iter.next()
                        if (nextIndex >= result.size) {
                            if (!iter.hasNext()) {
                                target = result
                                return target
                            }

                            // This grows the array by about half when the iterator yields more
                            // than size elements, e.g. 4 becomes 6. The ushr applies after the
                            // arithmetic, and a result no larger than nextIndex is capped at
                            // 2147483645.
                            var newSize = nextIndex * 3 + 1 ushr 1
                            if (newSize <= nextIndex) {
                                if (nextIndex >= 2147483645) {
                                    throw OutOfMemoryError()
                                }

                                newSize = 2147483645
                            }

                            result = Arrays.copyOf(result, newSize)
                        } else if (!iter.hasNext()) {
                            // A reused caller array with room left gets a null after the last
                            // element; a new array is trimmed to the count.
                            if (result === target) {
                                target[nextIndex] = null
                                return target
                            }
                            target = Arrays.copyOf(result, nextIndex)
                            return target
                        }
                        index = nextIndex
                    }
                }
                // If size was nonzero but the iterator yields nothing, the result is the same as
                // for an empty collection.
                if (target.isNotEmpty()) {
                    target[0] = null
                }
            }

            return target
        }

        /**
         * Copies the elements of the collection into a new array sized to fit them.
         */
        @JvmStatic
        fun oOOooşoOOooವş(collection: MutableCollection<*>): Array<Any?> {
            val size = collection.size
            if (size != 0) {
                val iterator = collection.iterator()

                if (iterator.hasNext()) {
                    var returnVal = arrayOfNulls<Any>(size)
                    var index = 0
                    while (true) {
                        val nextIndex = index + 1
                        returnVal[index] = iterator.next()
                        if (nextIndex >= returnVal.size) {
                            if (!iterator.hasNext()) {
                                return returnVal
                            }

                            var newSize = nextIndex * 3 + 1 ushr 1
                            if (newSize <= nextIndex) {
                                if (nextIndex >= 2147483645) {
                                    throw OutOfMemoryError()
                                }

                                newSize = 2147483645
                            }

                            returnVal = Arrays.copyOf(returnVal, newSize)
                        } else if (!iterator.hasNext()) {
                            return Arrays.copyOf(returnVal, nextIndex)
                        }
                        index = nextIndex
                    }
                }
            }
            // Empty input returns the shared zero-length array, not a new one.
            return oOoooĚoOoooюĚ
        }

        @JvmStatic
        fun oOoooĚoOoooюĚ(n: Int): Nothing {
            val args: Array<Any?> = arrayOfNulls(3)
            when (n) {
                1, 4 -> args[0] = "b"
                2, 7 -> args[0] = "typeCheckingProcedure"
                5, 10 -> args[0] = "subtype"
                6, 11 -> args[0] = "supertype"
                8 -> args[0] = "type"
                9 -> args[0] = "typeProjection"
                else -> args[0] = "a"
            }
            args[1] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckerProcedureCallbacksImpl"
            when (n) {
                3, 4 -> args[2] = "assertEqualTypeConstructors"
                5, 6, 7 -> args[2] = "assertSubtype"
                8, 9 -> args[2] = "capture"
                10, 11 -> args[2] = "noCorrespondingSupertype"
                else -> args[2] = "assertEqualTypes"
            }
            val format =
                String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", *args)
            val illegalArgumentException: IllegalArgumentException = IllegalArgumentException(format)
            throw illegalArgumentException
        }
    }
}
