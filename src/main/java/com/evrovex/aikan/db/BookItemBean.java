package com.evrovex.aikan.db;

/**
 * One row of the "book" table.
 */
public class BookItemBean {

    /**
     * Maps to the table's bookid column.
     */
    private String bookId;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
