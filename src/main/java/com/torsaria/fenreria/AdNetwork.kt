package com.torsaria.fenreria

/**
 * Matches the FENRERIA_ and MAX_ prefixes used in AdType.
 */
enum class AdNetwork {
    FENRERIA,
    MAX;
}
