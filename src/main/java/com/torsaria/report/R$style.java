/*
 * Empty final class that declares no style resource identifiers.
 */
package com.torsaria.report;

public final class R$style
{
}
