/*
 * Empty final class that declares no dimension resource identifiers.
 */
package com.torsaria.report;

public final class R$dimen
{
}
