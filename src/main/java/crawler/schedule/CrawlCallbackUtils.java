/*
 * Sends the results of one crawl to a callback URL supplied by the caller. processCallback first
 * lets the context's callback processor check the parsed rows, then adds paging, error and
 * row-count values to the callback request, turns the rows into JSON and hands everything to
 * sendCallback. sendCallback either posts a form or uses the remote client, depending on the
 * transfer type. When sending throws a CrawlException whose message names the Hessian protocol
 * exception, sendErrorCallback resends the same data as a plain HTTP request built from the
 * context's cookies, headers and timeout. The result is the response body, an exception message,
 * or null.
 */
package crawler.schedule;

import com.soso.crawler.bean.CrawlDataItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CrawlCallbackUtils {

    public static final String processCallback(CrawlContext crawlContext,
            CrawlSource crawlSource, CrawlPage crawlPage,
            CallbackRequest callback, CrawlCounter counter,
            Long originalUrlId, String originalUrl, String crawlUrl,
            List<List<CrawlDataItem>> rulePathListList, String forwardStr,
            String nextLink, String crawlDataUrl, Integer pageTimes,
            boolean sendAll, Long crawlDataLogId, boolean isFirstExecute,
            int exceptionTimes, int transferType) {
        // Without a callback or its URL, nothing is processed or sent and null is returned.
        if (callback == null || callback.getUrl() == null) {
            Log.info(Messages.getMessage("crawlDataReturn.callback.info.error"));
            return null;
        }

        boolean isError = false;
        String errorLog = null;
        String crawlData = null;
        // The processor is consulted only when both page and source are present; otherwise isError
        // stays false and the rows go out unchecked.
        if (crawlPage != null && crawlSource != null) {
        	int size = 0;
        	if (rulePathListList != null)
        		size = rulePathListList.size();
        	ProcessResult result = crawlContext.getCallbackProcessor().handleCallback(crawlSource, rulePathListList, originalUrlId, crawlUrl, crawlPage.getPageId(), size);
        	isError = !result.isSuccess();
        	if( isError )
        		errorLog = result.getResultText();
        }

        if( nextLink != null )
        	callback.addParam("nextLink", nextLink);
        if( pageTimes != null )
        	callback.addParam("pageTimes", String.valueOf(pageTimes));
        if( crawlDataLogId != null )
        	callback.addParam("crawlDataLogId", String.valueOf(crawlDataLogId));
        // isFirstReturn is added only when true, so on later runs receivers see it missing rather
        // than set to false.
        if( isFirstExecute )
        	callback.addParam("isFirstReturn", String.valueOf(isFirstExecute));
        // exceptionTimes, and further down rulesVerId and countRows, are always sent, even when 0.
        callback.addParam("exceptionTimes", String.valueOf(exceptionTimes));
        List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
        Long rulesVerId = 0L;
        int count = 0;
        // 是否错误或者没有返回进行分析后的数据
        if (!isError && (rulePathListList != null && !rulePathListList.isEmpty())) {
        	
        	// Rows are built only when the processor reported no error and there is at least one
        	// row list; processRows runs on the lists before they are turned into maps.
        	RowUtils.processRows(crawlContext, rulePathListList);

            // The rules version comes from the id of the first item of the first list, so that
            // inner list must hold at least one item.
            rulesVerId = rulePathListList.get(0).get(0).getId();
            // With sendAll every list becomes a row, otherwise only the first one does; three
            // lists give count 3 with sendAll and 1 without.
            if (sendAll) {
				for (List<CrawlDataItem> pathList : rulePathListList) {
					Map<String, Object> row = RowUtils.toRow(pathList);
					dataList.add(row);
					count++;
				}
            } else {
                Map<String, Object> row = RowUtils
                        .toRow(rulePathListList.get(0));
                dataList.add(row);
                count++;
            }

            if (!dataList.isEmpty()) {
                crawlData = JsonUtils.toJson(dataList);
            }
        }
        callback.addParam("rulesVerId", String.valueOf(rulesVerId));
        if( forwardStr != null )
            callback.addParam("status", forwardStr);
        
        // countRows adds this call's rows to the counter's running total; with 3 new rows and a
        // counter at 10, the receiver sees 13.
        callback.addParam("countRows", String.valueOf(count + counter.getCount()));
        
        try {
            return sendCallback(crawlContext, callback, originalUrlId, originalUrl,
                    crawlUrl, crawlData, crawlDataUrl, transferType, isError, errorLog);
        } catch (CrawlException e) {
        	ErrorReporter.report(e);
            // Only a failure whose message contains that class name is resent through
            // sendErrorCallback; any other CrawlException returns its message as the result.
            if( e.getMessage().indexOf("com.caucho.hessian.io.HessianProtocolException") != -1)
            	return sendErrorCallback(crawlContext, callback, crawlData, originalUrlId, originalUrl, crawlUrl, isError, errorLog);
            return e.getMessage();
		}
    }

    /**
     * 发送抓取数据接口回调请求
     */
    private static final String sendErrorCallback(CrawlContext crawlContext,
            CallbackRequest callback, String crawlData, Long originalUrlId,
            String originalUrl, String crawlUrl,
            boolean isError, String errorLog) {
        String responseBody = null;

        // Callback params are copied first as single-value arrays, so the crawl fields put after
        // them replace any callback param with the same name.
        Map<String, String[]> params = new HashMap<String, String[]>();
        if (callback.getParams() != null && !callback.getParams().isEmpty()) {
            for (String key : callback.getParams().keySet()) {
                params.put(key, new String[] { callback.getParams().get(key)});
            }
        }
        params.put("crawlData", new String[] { crawlData });
        params.put("crawlUrl", new String[] { crawlUrl });
        params.put("originalUrl", new String[] { originalUrl });
        params.put("originalUrlId", new String[] { String.valueOf(originalUrlId) });
        params.put("isError", new String[] { String.valueOf(isError) });
        if( errorLog != null )
        	params.put("errorLog", new String[] {errorLog});
        CrawlRequest crawlRequest = new CrawlRequest(CrawlConfig.getDefaultConfig());
        crawlRequest.setUrl(callback.getUrl());
        crawlRequest.setParams(params);
        crawlRequest.setCookies(crawlContext.getCookies());
        crawlRequest.setHeaders(crawlContext.getHeaders());
        crawlRequest.setTimeout(crawlContext.getTimeout());
        try {
            // An IOException is reported and leaves responseBody null, which is then logged and
            // returned.
            CrawlResponse crawlResponse = crawlContext.getHttpClient().execute(
                    crawlRequest);
            responseBody = crawlResponse.getBody();
        } catch (IOException e) {
        	ErrorReporter.report(e);
        }
        Log.info(responseBody);

        return responseBody;
    }

    /**
     * 发送抓取数据接口回调请求
     */
    private static final String sendCallback(CrawlContext crawlContext,
            CallbackRequest callback, Long originalUrlId, String originalUrl,
            String crawlUrl, String crawlData, String crawlDataUrl,
            int requestType, boolean isError, String errorLog) {
        String responseBody = null;

        // crawlData is null when no rows were built; it is still put under its key.
        Map<String, String> params = new HashMap<String, String>();
        params.put("crawlData", crawlData);
        params.put("crawlUrl", crawlUrl);
        params.put("originalUrl", originalUrl);
        params.put("originalUrlId", String.valueOf(originalUrlId));
        params.put("isError", String.valueOf(isError));
        if( errorLog != null )
        	params.put("errorLog", errorLog);
        try {
            // Transfer type 0 posts a form through a new client from the context's factory; any
            // other value goes through the remote client together with the callback.
            if (requestType == 0) {
                CrawlClient client = crawlContext.getClientFactory().createClient();
                // putAll runs after the crawl fields, so on this path callback params of the same
                // name override them.
                params.putAll(callback.getParams());
                responseBody = client.postForm(params, crawlDataUrl);
            } else {
                responseBody = crawlContext.getRemoteClient().sendRequest(callback, params,
                        crawlDataUrl);
            }
        } catch (IOException e) {
        	// An IOException is reported and null is returned instead of being thrown.
        	ErrorReporter.report(e);
        }

        return responseBody;
    }

}
