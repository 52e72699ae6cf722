/*
 * Receives video playback events: start, pause, resume, completion, errors, stalls, volume,
 * seeking, buffering and duration.
 */
package com.bytedance.sdk.component.adexpress.callback;

/**
 * 视频状态回调
 */
public interface VideoListener {

  void onVideoStart();

  void onVideoPause();

  void onVideoResume();

  void onVideoComplete();

  void onVideoStop();

  void onVideoReplay();

  void onVideoError(int errorCode);

  void onVideoStall(int progress);

  void onVideoPrepared(int width);

  void onVideoMute(boolean mute);

  void onVideoVolume(int percent);

  /**
   * TimeoutInterceptor.finish calls this with its failure code, for example 107.
   */
  void onVideoProgress(int progress);

  void onVideoSeek(int percent, int currentPosition, boolean isComplete);

  void onVideoRelease();

  void onVideoClose();

  void onVideoBuffer(int percent);

  void onVideoDuration(int duration);

}
