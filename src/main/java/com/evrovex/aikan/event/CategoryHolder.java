/*
 * Wraps one VideoCategoryEntity.DataBean by reference, so later changes to that bean show through
 * this holder.
 */
package com.evrovex.aikan.event;

import com.evrovex.aikan.entity.VideoCategoryEntity;

public class CategoryHolder {
    public VideoCategoryEntity.DataBean category;

    public CategoryHolder(VideoCategoryEntity.DataBean category) {
        this.category = category;
    }
}
