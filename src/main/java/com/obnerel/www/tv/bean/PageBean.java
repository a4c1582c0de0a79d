/*
 * Stores four paging ints (Page, TotalPage, pageSize and TotalCount), each 0 until set; none is
 * computed from another.
 */
package com.obnerel.www.tv.bean;

public class PageBean {
    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        // The parameter page differs from the field Page only in case, so this assignment reaches
        // the field without needing this.
        Page = page;
    }

    public int getTotalPage() {
        return TotalPage;
    }

    public void setTotalPage(int totalPage) {
        TotalPage = totalPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    private int Page;
    private int TotalPage;
    private int pageSize;
    private int TotalCount;

}
