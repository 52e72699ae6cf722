package com.torsaria.app.component;

/**
 * InjectableActivityContextListener under the name InjectableActivity registers.
 */
public class ActivityContextListener extends InjectableActivityContextListener {
  public ActivityContextListener(InjectableActivity owner) {
    super(owner);
  }
}
