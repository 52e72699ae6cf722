/*
 * Empty final class that declares no attribute resource identifiers.
 */
package com.torsaria.report;

public final class R$attr
{
}
