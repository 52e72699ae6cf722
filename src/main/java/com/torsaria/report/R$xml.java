/*
 * Empty final class that declares no XML resource identifiers.
 */
package com.torsaria.report;

public final class R$xml
{
}
