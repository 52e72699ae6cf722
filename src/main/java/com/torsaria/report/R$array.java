/*
 * Empty final class that declares no array resource identifiers.
 */
package com.torsaria.report;

public final class R$array
{
}
