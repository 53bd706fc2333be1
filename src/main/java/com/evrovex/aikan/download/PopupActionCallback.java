/*
 * Holds a list item's position and view until a permission request is granted, then replays that
 * item click on the album listener.
 */
package com.evrovex.aikan.download;

import android.view.View;

import com.evrovex.aikan.utils.permission.PermissionRequester;


final class PopupActionCallback implements PermissionRequester.PermissionCallback {
  private final DownloadPopActivity.AlbumItemClickListener owner;
  private final int position;
  private final View view;

  /**
   * Private, so instances are made only through create, which returns the interface type.
   */
  private PopupActionCallback(DownloadPopActivity.AlbumItemClickListener owner, int position, View view) {
    this.owner = owner;
    this.position = position;
    this.view = view;
  }

  public static PermissionRequester.PermissionCallback create(DownloadPopActivity.AlbumItemClickListener owner, int position, View view) {
    return new PopupActionCallback(owner, position, view);
  }

  @Override
  public void onGranted() {
    owner.handleItemClick(position, view);
  }
}
