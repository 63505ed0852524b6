/*
 * Tests ApiClient against a JDK HttpServer on a free loopback port, started before and stopped
 * after each test. The echo handler answers with the request's method, raw query, body and
 * Content-Type, separated by spaces. Each assertion can therefore read off exactly where ApiClient
 * put the parameters. Only /apps has a handler, so any other path gets an error status.
 */
package com.selnedex.photopixel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import network.ApiClient;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The promo fetch's HTTP client against a server on this machine. */
public class ApiClientTest {

    HttpServer server;
    String url;
    /**
     * The second value holds a space and an &, so the expected strings show the form encoding
     * a+b%26c.
     */
    final List<NameValuePair> params = Arrays.asList(new BasicNameValuePair("app", "com.selnedex.photopixel"),
            new BasicNameValuePair("q", "a b&c"));

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apps", this::echo);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Answers with what it was sent: method, query, body and content type. */
    void echo(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // A missing query or header is null and is concatenated as the word null.
        byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " " + body + " "
                + exchange.getRequestHeaders().getFirst("Content-Type")).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getPutsTheParametersInTheQueryAndPostInAFormBody() throws IOException {
        ApiClient client = new ApiClient();
        // GET sends an empty body, which gives two spaces between the query and the null
        // Content-Type.
        assertEquals("GET app=com.selnedex.photopixel&q=a+b%26c  null", client.makeHttpRequest(url + "/apps", "GET", params));
        assertEquals("POST null app=com.selnedex.photopixel&q=a+b%26c application/x-www-form-urlencoded",
                client.makeHttpRequest(url + "/apps", "POST", params));
    }

    @Test
    public void aServerErrorThrowsForTheCallerToCatch() {
        // /missing has no context, so the server answers 404 and ApiClient's read of the response
        // throws.
        assertThrows(IOException.class, () -> new ApiClient().makeHttpRequest(url + "/missing", "POST", params));
    }
}
