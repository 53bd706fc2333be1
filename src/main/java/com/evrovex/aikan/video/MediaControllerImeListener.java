/*
 * Connects the danmu editor's back-press callback to the MediaController given at creation.
 * Pressing back while typing hides the editor instead of leaving the screen.
 */
package com.evrovex.aikan.video;

import com.evrovex.aikan.widget.EditTextPreIme;

final class MediaControllerImeListener implements EditTextPreIme.BackPressedListener {
  private final MediaController controller;

  private MediaControllerImeListener(MediaController controller) {
    this.controller = controller;
  }

  public static EditTextPreIme.BackPressedListener create(MediaController controller) {
    return new MediaControllerImeListener(controller);
  }

  @Override
  public void onBackPressed() {
    controller.hideDanmuEditor();
  }
}
