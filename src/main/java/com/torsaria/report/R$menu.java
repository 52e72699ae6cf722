/*
 * Empty final class that declares no menu resource identifiers.
 */
package com.torsaria.report;

public final class R$menu
{
}
