package stubs;

import com.caucho.hessian.server.HessianSkeleton;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import crawler.schedule.CrawlDataService;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

/**
 * Stand-in for the web application that receives crawl data: answers a form post to /form and a
 * Hessian call to /hessian with the fields received.
 */
public class CrawlDataServer implements CrawlDataService {

    private final HttpServer server;

    public CrawlDataServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/form", this::answerForm);
        final HessianSkeleton skeleton = new HessianSkeleton(this, CrawlDataService.class);
        server.createContext("/hessian", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            try {
                skeleton.invoke(exchange.getRequestBody(), exchange.getResponseBody());
            } catch (Exception e) {
                throw new IOException(e);
            }
            exchange.close();
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public String sendCrawlData(Map<String, String> params) {
        return new TreeMap<String, String>(params).toString();
    }

    private void answerForm(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new TreeMap<String, String>();
        if (String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form")) {
            Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
            for (String field : body.next().split("&")) {
                String[] pair = field.split("=", 2);
                fields.put(URLDecoder.decode(pair[0], "UTF-8"), URLDecoder.decode(pair[1], "UTF-8"));
            }
        }
        byte[] reply = fields.toString().getBytes("UTF-8");
        exchange.sendResponseHeaders(200, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }
}
