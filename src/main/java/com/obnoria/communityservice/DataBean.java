package com.obnoria.communityservice;

import java.util.List;

/**
 * One page of a paged list. Only the rows and the last-page flag are read; the server's other
 * paging fields (pageNum, total, pages...) are ignored.
 *
 * @param <T> row type
 */
public class DataBean<T> {

    /**
     * Rows of this page, possibly empty.
     */
    private List<T> list;
    /**
     * True when no page follows; it feeds setNoMoreData. Named after the wire key "isLastPage".
     */
    private boolean isLastPage;

    public List<T> getList() {
        return list;
    }

    public boolean isLastPage() {
        return isLastPage;
    }
}
