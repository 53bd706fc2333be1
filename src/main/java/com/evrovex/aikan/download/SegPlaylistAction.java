/*
 * An Rx callback that takes an emitted segment playlist and has the service store it under the
 * title and path captured when the action was created.
 */
package com.evrovex.aikan.download;

import com.evrovex.aikan.entity.SegPlayListEntity;


import rx.functions.Action1;

final class SegPlaylistAction implements Action1 {
  private final VideoDownloadService service;
  private final String title;
  private final String path;

  private SegPlaylistAction(VideoDownloadService service, String title, String path) {
    this.service = service;
    this.title = title;
    this.path = path;
  }

  public static Action1 create(VideoDownloadService service, String title, String path) {
    return new SegPlaylistAction(service, title, path);
  }

  @Override
  public void call(Object arg) {
    service.storeSegListEntity(title, path, (SegPlayListEntity) arg);
  }
}
