/*
 * Copies collections into arrays and checks arguments for null before comparing them. Both toArray
 * variants treat the collection's reported size only as a first guess: they iterate, grow the
 * array by about half when more elements arrive and cut it down when fewer do. equalNonNull
 * reports a null argument through throwNullArgument, which builds an IllegalArgumentException
 * message from the argument number.
 */
package com.bumptech.glide.request.target

import java.util.Arrays

open class CollectionArrayHelper {

    /**
     * Compares with ==, so the result follows the first argument's equals; a null first argument
     * is reported as number 3 and a null second as number 4, before any comparison happens.
     */
    open fun equalNonNull(first: Any?, second: Any?): Boolean {
        if (first == null) {
            throwNullArgument(3)
        }
        if (second == null) {
            throwNullArgument(4)
        }
        return first == second
    }

    companion object {

        @JvmField
        var lastInterstitialTime: Long = 0

        /**
         * Zero-length array returned by the one-argument toArray for empty collections; the same
         * instance is handed out on every such call.
         */
        @JvmField
        val EMPTY_ARRAY: Array<Any?> =
            arrayOfNulls<Any>(0)

        /**
         * Copies the elements of the collection into the given array if it is large enough,
         * null-terminating it when there is room left; otherwise into a new array of the
         * same component type.
         */
        @JvmStatic
        fun toArray(
            collection: MutableCollection<*>,
            array: Array<Any?>
        ): Array<Any?> {
            var target: Array<Any?> = array
            val size: Int = collection.size
            var index = 0
            // With no elements, the caller's array is null-terminated at index 0 if it has one,
            // and is returned as is.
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
                        // The array is full: it is returned if iteration is done, otherwise it is
                        // grown because the collection yielded more than its reported size.
                        if (nextIndex >= result.size) {
                            if (!iter.hasNext()) {
                                target = result
                                return target
                            }

                            // Grows by roughly half: with nextIndex 4, (4*3+1) ushr 1 gives 6; if
                            // the arithmetic overflows so the size would not increase, the size is
                            // capped at 2147483645, or OutOfMemoryError is thrown once that cap is
                            // reached.
                            var newSize = nextIndex * 3 + 1 ushr 1
                            if (newSize <= nextIndex) {
                                if (nextIndex >= 2147483645) {
                                    throw OutOfMemoryError()
                                }

                                newSize = 2147483645
                            }

                            result = Arrays.copyOf(result, newSize)
                        } else if (!iter.hasNext()) {
                            // With fewer elements than slots, a reused caller array gets a null
                            // right after the last element, while an allocated or grown array is
                            // trimmed to the exact count; for example 3 elements in a 5-slot array
                            // give a copy of length 3.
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
                // Reached only when the size was nonzero but the iterator yielded nothing, which
                // is handled like an empty collection.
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
        fun toArray(collection: MutableCollection<*>): Array<Any?> {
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
            return EMPTY_ARRAY
        }

        @JvmStatic
        fun throwNullArgument(n: Int): Nothing {
            val args: Array<Any?> = arrayOfNulls(3)
            // The first when picks the parameter name and the second the method name: n 3 gives
            // 'a' with 'assertEqualTypeConstructors', and n 4 gives 'b' with the same method.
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
