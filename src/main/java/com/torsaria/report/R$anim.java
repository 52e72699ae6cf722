/*
 * Empty final class that declares no animation resource identifiers.
 */
package com.torsaria.report;

public final class R$anim
{
}
