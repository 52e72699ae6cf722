/*
 * Empty final class that declares no font resource identifiers.
 */
package com.torsaria.report;

public final class R$font
{
}
