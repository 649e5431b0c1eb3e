package com.tumblr.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Tumblr API (it can't be had here): an HTTP server on 127.0.0.1 answering
 * GET /v2/blog/{blog}/posts?id={id}&api_key={key} from a folder of posts, one JSON post per file
 * at {folder}/{blog}/{id}.json. A post that is there comes back as
 * {"meta":{"status":200,"msg":"OK"},"response":{"posts":[post]}}; anything else gets a 404 body.
 * Run alone: java com.tumblr.standin.TumblrApiServer {port} {folder}
 */
public class TumblrApiServer {
    private static final Pattern POSTS_PATH = Pattern.compile("^/v2/blog/([A-Za-z0-9.-]+)/posts$");
    /**
     * Only id is read from the query. api_key and every other parameter are ignored, whereas the
     * real Tumblr API turns away a request without a valid key.
     */
    private static final Pattern ID_PARAM = Pattern.compile("(?:^|&)id=([0-9]+)(?:&|$)");

    private final HttpServer server;
    private final File postsFolder;

    public TumblrApiServer(int port, File postsFolder) throws IOException {
        this.postsFolder = postsFolder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The post file for a request path and query, or null when the request names no post of
     * this folder.
     */
    File findPost(String path, String query) throws IOException {
        Matcher blog = POSTS_PATH.matcher(path);
        Matcher id = ID_PARAM.matcher(query == null ? "" : URLDecoder.decode(query, "UTF-8"));
        if (!blog.matches() || !id.find() || blog.group(1).contains("..")) {
            return null;
        }
        File post = new File(new File(postsFolder, blog.group(1)), id.group(1) + ".json");
        return post.isFile() ? post : null;
    }

    private void answer(HttpExchange exchange) throws IOException {
        File post = "GET".equals(exchange.getRequestMethod())
                ? findPost(exchange.getRequestURI().getPath(), exchange.getRequestURI().getRawQuery())
                : null;
        int status = post == null ? 404 : 200;
        // The 200 body holds only posts, while the real API's posts response also carries the blog
        // and total_posts.
        String body = post == null
                ? "{\"meta\":{\"status\":404,\"msg\":\"Not Found\"},\"response\":[]}"
                : "{\"meta\":{\"status\":200,\"msg\":\"OK\"},\"response\":{\"posts\":["
                + new String(Files.readAllBytes(post.toPath()), StandardCharsets.UTF_8).trim() + "]}}";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        TumblrApiServer server = new TumblrApiServer(Integer.parseInt(args[0]), new File(args[1]));
        server.start();
        System.out.println("Tumblr API stand-in on http://127.0.0.1:" + args[0] + "/v2/blog/ serving " + args[1]);
    }
}
