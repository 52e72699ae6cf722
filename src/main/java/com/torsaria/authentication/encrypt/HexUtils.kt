/*
 * Parses a hex string into bytes, two characters per byte.
 */
package com.torsaria.authentication.encrypt

/**
 * hex string to byte array
 */
fun String.hexToBytes(): ByteArray {
    check(this.length % 2 == 0) { "Must have an even length" }
    // For example, "0aff" becomes [10, -1]; a non-hex pair throws NumberFormatException.
    val byteIterator = this.chunkedSequence(2).map { it.toInt(16).toByte() }.iterator()
    return ByteArray(this.length / 2) { byteIterator.next() }
}
