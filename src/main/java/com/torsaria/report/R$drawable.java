/*
 * Empty final class that declares no drawable resource identifiers.
 */
package com.torsaria.report;

public final class R$drawable
{
}
