package com.torsaria.app.component;

/**
 * ActivityInjector under the name ChangeLanguageContextListener uses.
 */
public interface ChangeLanguageActivityInjector extends ActivityInjector
{
}
