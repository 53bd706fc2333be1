/*
 * Passes the data list of each segment playlist response it receives to setSegmentList on the
 * MediaController given at creation.
 */
package com.evrovex.aikan.video;

import com.evrovex.aikan.entity.SegPlayListEntity;

import rx.functions.Action1;

final class SegPlayListAction implements Action1 {
  private final MediaController controller;

  private SegPlayListAction(MediaController controller) {
    this.controller = controller;
  }

  public static Action1 create(MediaController controller) {
    return new SegPlayListAction(controller);
  }

  @Override
  public void call(Object object) {
    controller.setSegmentList(((SegPlayListEntity) object).data);
  }
}
