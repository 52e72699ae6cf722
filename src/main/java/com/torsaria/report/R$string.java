/*
 * Empty final class that declares no string resource identifiers.
 */
package com.torsaria.report;

public final class R$string
{
}
