/*
 * Empty final class that declares no view id resource identifiers.
 */
package com.torsaria.report;

public final class R$id
{
}
