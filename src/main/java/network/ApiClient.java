/*
 * Encodes name/value pairs as a form-urlencoded string and sends it over an HttpURLConnection. The
 * string is appended to the URL, or written as the body for POST. The whole response body is
 * returned, decoded as UTF-8, and the connection is disconnected on every exit.
 */
package network;

import org.apache.http.NameValuePair;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends form parameters to a server and reads back its answer.
 */
public class ApiClient {

    /**
     * POST sends the parameters form-encoded in the body; any other method puts them in the
     * query string. Returns the response body.
     */
    public String makeHttpRequest(String url, String method, List<NameValuePair> params) throws IOException {
        StringBuilder query = new StringBuilder();
        // Pairs are joined with & in list order. An empty list leaves the query empty, so no ? is
        // added and a POST writes an empty body.
        for (NameValuePair pair : params) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        boolean post = "POST".equals(method);
        if (!post && query.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(query.toString().getBytes("UTF-8"));
                out.close();
            }
            // For an error status such as 404, getInputStream throws an IOException, which passes
            // to the caller after the finally block disconnects.
            InputStreamReader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
            StringBuilder body = new StringBuilder();
            char[] buffer = new char[4096];
            for (int n; (n = reader.read(buffer)) != -1; ) {
                body.append(buffer, 0, n);
            }
            reader.close();
            return body.toString();
        } finally {
            connection.disconnect();
        }
    }
}
