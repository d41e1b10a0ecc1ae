/*
 * Builds a form-encoded body from a CrawlRequest, sends it by POST over HttpURLConnection with the
 * request's timeout, headers and cookies, and returns the whole response body as text. postForm
 * wraps a single-valued map in a CrawlRequest with the default config and calls execute.
 */
package crawler.schedule;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * The crawler's HTTP client: posts forms on HttpURLConnection.
 */
public class CrawlClient {

    public CrawlResponse execute(CrawlRequest request) throws IOException {
        String charset = request.getConfig().getCharset();
        StringBuilder form = new StringBuilder();
        // Each non-null value of a name becomes one name=value pair, both URL-encoded in the
        // config charset, so {a=[1,2]} gives a=1&a=2; params must not be null.
        for (Map.Entry<String, String[]> param : request.getParams().entrySet()) {
            for (String value : param.getValue()) {
                if (value != null) {
                    form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), charset))
                            .append('=').append(URLEncoder.encode(value, charset));
                }
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        // With output enabled, HttpURLConnection sends the request as POST once getOutputStream is
        // called.
        connection.setDoOutput(true);
        // A timeout of 0 means wait without limit, which is what postForm gets, since it sets
        // none.
        connection.setConnectTimeout(request.getTimeout());
        connection.setReadTimeout(request.getTimeout());
        // Set before the custom headers, so a Content-Type in getHeaders replaces this one.
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
        if (request.getHeaders() != null) {
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (request.getCookies() != null && !request.getCookies().isEmpty()) {
            StringBuilder cookie = new StringBuilder();
            for (Map.Entry<String, String> entry : request.getCookies().entrySet()) {
                // Names and values are joined as a=1; b=2 without any encoding.
                cookie.append(cookie.length() == 0 ? "" : "; ").append(entry.getKey()).append('=').append(entry.getValue());
            }
            connection.setRequestProperty("Cookie", cookie.toString());
        }
        OutputStream out = connection.getOutputStream();
        out.write(form.toString().getBytes(charset));
        out.close();
        // The \A delimiter makes the whole stream one token, and an empty body has no token, hence
        // the empty string. An error status makes getInputStream throw IOException.
        Scanner body = new Scanner(connection.getInputStream(), charset).useDelimiter("\\A");
        CrawlResponse response = new CrawlResponse(body.hasNext() ? body.next() : "");
        body.close();
        return response;
    }

    public String postForm(Map<String, String> params, String url) throws IOException {
        // The HashMap loses the caller's order, so field order in the body is not fixed; execute
        // drops a null value.
        Map<String, String[]> form = new HashMap<String, String[]>();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.put(param.getKey(), new String[] { param.getValue() });
        }
        CrawlRequest request = new CrawlRequest(CrawlConfig.getDefaultConfig());
        request.setUrl(url);
        request.setParams(form);
        return execute(request).getBody();
    }
}
