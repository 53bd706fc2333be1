package com.evrovex.aikan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evrovex.aikan.adapter.sectioned.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * Sectioned adapter of the home and recommend grids: the visible sections follow each other in the
 * order they were added, each as its header row, its content rows and its footer row. Every
 * section has its own span size for a GridLayoutManager.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row types inside a section, as getSectionItemViewType returns them.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_FOOTER = 1;
    private static final int VIEW_TYPE_ITEM_LOADED = 2;
    private static final int VIEW_TYPE_LOADING = 3;
    private static final int VIEW_TYPE_FAILED = 4;
    /**
     * Each section owns a block of five types: type = base + row type. The third section added
     * gets base 10, so its header is 10 and its failed row 14.
     */
    private static final int VIEW_TYPE_QTY = 5;

    private final List<SectionEntry> sections = new ArrayList<>();
    /**
     * Each added section gets its own block of view types, so holders of a removed section are
     * never reused for a new one.
     */
    private int viewTypeCount = 0;

    private static class SectionEntry {
        final Section section;
        final int spanSize;
        final int viewTypeBase;

        SectionEntry(Section section, int spanSize, int viewTypeBase) {
            this.section = section;
            this.spanSize = spanSize;
            this.viewTypeBase = viewTypeBase;
        }
    }

    /**
     * A row: the entry of its section and its index inside the section (the header is 0).
     */
    private static class Row {
        final SectionEntry entry;
        final int index;

        Row(SectionEntry entry, int index) {
            this.entry = entry;
            this.index = index;
        }
    }

    public void addSection(Section section, int spanSize) {
        sections.add(new SectionEntry(section, spanSize, viewTypeCount));
        // The counter only grows, so each new section gets a new block.
        viewTypeCount += VIEW_TYPE_QTY;
    }

    public void removeAllSections() {
        // viewTypeCount is not reset, so sections added after this still get new types; the caller
        // must notify the change.
        sections.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (SectionEntry entry : sections) {
            if (entry.section.isVisible()) {
                // getItemCount2 covers the header and footer rows too; hidden sections take no
                // rows.
                count += entry.section.getItemCount2();
            }
        }
        return count;
    }

    /**
     * Index, among all added sections, of the section that holds the row at position.
     */
    public int getSectionIndex(int position) {
        // The index counts hidden sections as well, since it is taken from the full list.
        return sections.indexOf(rowAt(position).entry);
    }

    /**
     * Span size given with addSection for the section that holds the row at position.
     */
    public int getSectionSpanSize(int position) {
        return rowAt(position).entry.spanSize;
    }

    /**
     * Type of the row at position inside its section: header 0, footer 1, loaded item 2, loading
     * 3, failed 4.
     */
    public int getSectionItemViewType(int position) {
        // The base is always a multiple of five, so the remainder is the row type: 12 % 5 = 2, a
        // loaded item.
        return getItemViewType(position) % VIEW_TYPE_QTY;
    }

    @Override
    public int getItemViewType(int position) {
        Row row = rowAt(position);
        Section section = row.entry.section;
        // The header is checked before the footer, so a one-row section with both shows the
        // header.
        if (section.hasHeader() && row.index == 0) {
            return row.entry.viewTypeBase + VIEW_TYPE_HEADER;
        }
        if (section.hasFooter() && row.index == section.getItemCount2() - 1) {
            return row.entry.viewTypeBase + VIEW_TYPE_FOOTER;
        }
        // The load state covers every content row: while LOADING, each non-header, non-footer row
        // is a loading row.
        switch (section.getLoadState()) {
            case LOADING:
                return row.entry.viewTypeBase + VIEW_TYPE_LOADING;
            case FAILED:
                return row.entry.viewTypeBase + VIEW_TYPE_FAILED;
            default:
                return row.entry.viewTypeBase + VIEW_TYPE_ITEM_LOADED;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (SectionEntry entry : sections) {
            // Types outside every current block, for example those of removed sections, reach the
            // exception below.
            if (viewType < entry.viewTypeBase || viewType >= entry.viewTypeBase + VIEW_TYPE_QTY) {
                continue;
            }
            Section section = entry.section;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType - entry.viewTypeBase) {
                case VIEW_TYPE_HEADER:
                    return section.createHeaderViewHolder(inflater.inflate(section.getHeaderLayoutId(), parent, false));
                case VIEW_TYPE_FOOTER:
                    return section.createFooterViewHolder(inflater.inflate(section.getFooterLayoutId(), parent, false));
                case VIEW_TYPE_LOADING:
                    return section.createLoadingViewHolder(inflater.inflate(section.getLoadingLayoutId(), parent, false));
                case VIEW_TYPE_FAILED:
                    return section.createFailedViewHolder(inflater.inflate(section.getFailedLayoutId(), parent, false));
                default:
                    return section.createContentViewHolder(inflater.inflate(section.getContentLayoutId(), parent, false));
            }
        }
        throw new IllegalArgumentException("Invalid view type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Row row = rowAt(position);
        Section section = row.entry.section;
        if (section.hasHeader() && row.index == 0) {
            section.bindHeader(holder);
        } else if (section.hasFooter() && row.index == section.getItemCount2() - 1) {
            section.bindFooter(holder);
        } else {
            // The content index leaves out the header: with a header, row index 3 is content item
            // 2.
            section.bindViewHolder(holder, row.index - (section.hasHeader() ? 1 : 0));
        }
    }

    /**
     * Walks the visible sections on every call. For example, with sections of 4 and 6 rows,
     * position 5 is row 1 of the second section. A position past the end throws.
     */
    private Row rowAt(int position) {
        int start = 0;
        for (SectionEntry entry : sections) {
            if (!entry.section.isVisible()) {
                continue;
            }
            int total = entry.section.getItemCount2();
            if (position >= start && position < start + total) {
                return new Row(entry, position - start);
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }
}
