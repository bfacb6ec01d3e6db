package com.kwai.library.meeting.core.ui.fragment;

/**
 * A generated injector to be used by {@link FaceBeautyFragment}.
 */
public interface FaceBeautyFragment_GeneratedInjector {
  /**
   * Fills the injected members of an existing FaceBeautyFragment.
   */
  void injectFaceBeautyFragment(FaceBeautyFragment faceBeautyFragment);
}
