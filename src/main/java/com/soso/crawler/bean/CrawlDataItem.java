package com.soso.crawler.bean;

/**
 * One extracted item of a row, and the id of the rules version that made it.
 */
public class CrawlDataItem {

    private Long id;
    private String name;
    private String value;

    public CrawlDataItem(Long id, String name, String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
