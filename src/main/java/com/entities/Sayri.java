package com.entities;

import java.util.List;

/**
 * The API's answer: one page of statuses and, in page, the page count.
 */
public class Sayri {
    private List<Datum> data;
    private String page;

    public List<Datum> getData() {
        return data;
    }

    public String getPage() {
        return page;
    }
}
