/*
 * Empty final class that declares no animator resource identifiers.
 */
package com.torsaria.report;

public final class R$animator
{
}
