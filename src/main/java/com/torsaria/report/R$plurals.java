/*
 * Empty final class that declares no plurals resource identifiers.
 */
package com.torsaria.report;

public final class R$plurals
{
}
