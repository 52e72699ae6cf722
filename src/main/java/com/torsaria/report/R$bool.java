/*
 * Empty final class that declares no boolean resource identifiers.
 */
package com.torsaria.report;

public final class R$bool
{
}
