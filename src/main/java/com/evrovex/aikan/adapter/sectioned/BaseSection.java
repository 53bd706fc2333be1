package com.evrovex.aikan.adapter.sectioned;

/**
 * Section with a header row above its content rows, both given as layout ids.
 */
public abstract class BaseSection extends Section {

    public BaseSection(int headerResourceId, int contentResourceId) {
        super();
        this.headerLayoutId = headerResourceId;
        this.contentLayoutId = contentResourceId;
        // Every BaseSection reports a header row, taken from headerLayoutId.
        this.hasHeader = true;
    }
}
