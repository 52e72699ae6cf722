/*
 * Empty final class that declares no color resource identifiers.
 */
package com.torsaria.report;

public final class R$color
{
}
