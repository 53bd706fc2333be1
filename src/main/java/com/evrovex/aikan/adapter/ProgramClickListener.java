/*
 * Click listener that captures a row's position and data when the row is bound and hands them,
 * with the clicked view, to ProgramListAdapter.onItemClick.
 */
package com.evrovex.aikan.adapter;

import android.view.View;

import com.evrovex.aikan.entity.VideoListEntity;

final class ProgramClickListener implements View.OnClickListener {
  private final ProgramListAdapter adapter;

  private final int position;

  private final VideoListEntity.DataBean bean;

  private ProgramClickListener(ProgramListAdapter adapter, int position,
      VideoListEntity.DataBean bean) {
    this.adapter = adapter;
    this.position = position;
    this.bean = bean;
  }

  public static View.OnClickListener create(ProgramListAdapter adapter, int position,
      VideoListEntity.DataBean bean) {
    return new ProgramClickListener(adapter, position, bean);
  }

  @Override
  public void onClick(View p0) {
        // Passes the values captured at bind time, so they match the row as it was bound.
        adapter.onItemClick(position, bean, p0);
  }
}
