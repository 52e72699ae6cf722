/*
 * Empty final class that declares no layout resource identifiers.
 */
package com.torsaria.report;

public final class R$layout
{
}
