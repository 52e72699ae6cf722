/*
 * Carries one touch gesture's click type, timestamp, down, up and move coordinates, size and
 * duration to RenderCallback.onRender.
 */
package com.bytedance.sdk.component.adexpress.callback;

/**
 * 值对象，用于传递触摸事件信息
 */
public class TouchInfo {

  public int clickType;
  public double timestamp;
  public double downX;
  public float downY;
  public float upX;
  public float upY;
  public boolean isTouch;
  public boolean isSwipe;
  public double moveX;
  public double moveY;
  public float width;
  public double height;
  public double duration;

}
