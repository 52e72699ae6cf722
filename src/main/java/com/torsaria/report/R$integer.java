/*
 * Empty final class that declares no integer resource identifiers.
 */
package com.torsaria.report;

public final class R$integer
{
}
