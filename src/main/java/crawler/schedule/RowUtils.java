/*
 * Trims item values in place and turns a row into a map of item name to value.
 */
package crawler.schedule;

import com.soso.crawler.bean.CrawlDataItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tidies a page's extracted rows and turns a row into a map for sending.
 */
public final class RowUtils {

    /**
     * The caller's items change: " One " becomes "One", and null values stay null.
     */
    public static void processRows(CrawlContext context, List<List<CrawlDataItem>> rows) {
        for (List<CrawlDataItem> row : rows) {
            for (CrawlDataItem item : row) {
                if (item.getValue() != null) {
                    item.setValue(item.getValue().trim());
                }
            }
        }
    }

    public static Map<String, Object> toRow(List<CrawlDataItem> row) {
        // LinkedHashMap keeps the row's item order; a repeated name keeps its first position but
        // the last value.
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (CrawlDataItem item : row) {
            map.put(item.getName(), item.getValue());
        }
        return map;
    }
}
