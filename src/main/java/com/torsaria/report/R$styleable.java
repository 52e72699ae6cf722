/*
 * Empty final class that declares no styleable resource identifiers.
 */
package com.torsaria.report;

public final class R$styleable
{
}
