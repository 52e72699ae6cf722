/*
 * Empty final class that declares no interpolator resource identifiers.
 */
package com.torsaria.report;

public final class R$interpolator
{
}
