/*
 * Sends HTTP requests over HttpURLConnection with retries and cooperative cancellation, returning
 * either the UTF-8 body as a String or a live stream. The instance methods get, post and getStream
 * take the shared Request held in the request field, retry on IOException, and hand each attempt
 * to the static sendRequest or openStream. Each attempt builds the URL with appendQuery, rewinds a
 * ByteArrayInputStream body, uploads the body and reads the reply. The volatile cancelled flag is
 * polled between attempts and between chunks, so cancel may be called from another thread. Streams
 * returned by openStream keep their connection open until they are closed.
 */
package com.fenreria.sdk;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Callers set the request field before calling get, post or getStream; those methods read it
 * without a null check.
 */
public class HttpClient {

    /**
     * Http 请求配置
     */
    public static class Request {

        public String url;                  // 请求地址
        public Map<String, String> headers; // 请求头
        /**
         * Only a ByteArrayInputStream body survives retries: each attempt rewinds it with
         * readAndReset before sending, while any other stream is left drained and closed by the
         * previous attempt.
         */
        public InputStream body;            // 请求内容，不可重复使用
        public String query = null;              // URL中追加的参数，重试时可以重新使用
        public int connectTimeout;          // 连接超时时间
        public int readTimeout;             // 读取超时时间
        public int maxRetries;              // 最大重试次数，不包含第一次尝试，实际尝试次数为maxRetries+1
        public int retryDelay;
        /**
         * Volatile so that a cancel from another thread is seen by the loops that poll it during
         * retries, upload and download.
         */
        public volatile boolean cancelled = false;   // 是否取消请求
        public int mode;                    // 1 GET, 2 POST (as the caller sends it)
        public int requestId;
        /**
         * Holds the open connection only while an attempt runs; both send paths set it after
         * opening and set it back to null when they return or throw an IOException.
         */
        public HttpURLConnection connection; // 连接
    }

    /**
     * 服务器访问反馈
     *
     * @param <T> 反馈内容类型，通常是String
     */
    public static class HttpResponse<T> {
        public T body;      // 内容
        public int statusCode; // 状态码
        public Map<String, List<String>> headers; // 返回的头部

        public HttpResponse(T body, int statusCode, Map<String, List<String>> headers) {
            this.body = body;
            this.statusCode = statusCode;
            this.headers = headers;
        }
    }

    /**
     * Receives upload progress from sendRequest as bytes sent divided by the body's available()
     * count taken before upload, rising to 1.
     */
    public interface ProgressListener {
        void onProgress(float progress);
    }

    public static int requestCounter;

    /**
     * 待发送请求配置
     */
    public Request request;

    public HttpClient() {
    }

    /**
     * GET请求读取String
     */
    public HttpResponse<String> get() throws IOException {
        // A negative maxRetries is treated as 0. With maxRetries 2, retries goes 2, 1, 0, -1
        // across failures, so the request is tried three times before the last IOException is
        // rethrown.
        int retries = Math.max(request.maxRetries, 0);
        IOException exception = null;
        while (true) {
            if (request.cancelled) {
                throw new IOException("Cancelled by user.");
            }
            try {
                return sendRequest(request, "GET", null);
            } catch (IOException e) {
                exception = e;
                // InterruptedIOException, which includes SocketTimeoutException, ends the loop at
                // once and is rethrown without further attempts.
                if (exception instanceof InterruptedIOException) {
                    break;
                }
            }

            retries--;
            if (retries < 0) {
                break;
            }
        }
        throw exception;
    }

    /**
     * POST请求读取String
     */
    public HttpResponse<String> post() throws IOException {
        // Same retry scheme as get, sending POST with no progress listener.
        int retries = Math.max(request.maxRetries, 0);
        IOException exception = null;
        while (true) {
            if (request.cancelled) {
                throw new IOException("Cancelled by user.");
            }
            try {
                return sendRequest(request, "POST", null);
            } catch (IOException e) {
                exception = e;
                if (exception instanceof InterruptedIOException) {
                    break;
                }
            }

            retries--;
            if (retries < 0) {
                break;
            }
        }
        throw exception;
    }

    /**
     * 以GET请求获取InputStream
     */
    public HttpResponse<InputStream> getStream() throws IOException {
        // Same retry scheme as get, but on success it hands back the open stream, which the caller
        // must close to release the connection.
        int retries = Math.max(request.maxRetries, 0);
        IOException exception = null;
        while (true) {
            if (request.cancelled) {
                throw new IOException("Cancelled by user.");
            }
            try {
                HttpResponse<InputStream> response = openStream(request, "GET");
                return response;
            } catch (IOException e) {
                exception = e;
                if (exception instanceof InterruptedIOException) {
                    break;
                }
            }

            retries--;
            if (retries < 0) {
                break;
            }
        }
        throw exception;
    }

    /**
     * 取消Http请求
     */
    public void cancel() {
        // Only sets the flag; a running attempt stops at its next check of cancelled and surfaces
        // as an IOException.
        request.cancelled = true;
    }

    /**
     * HTTP请求，读取内容到字符串
     *
     * @param request  请求配置
     * @param method   请求方法
     * @param listener 上传进度监听器
     */
    public static HttpResponse<String> sendRequest(Request request, String method, ProgressListener listener) throws IOException {
        // 发送开始准备工作
        String address = request.url;
        // The query is appended to the unchanged url on every attempt, so retries never stack
        // parameters.
        if (request.query != null) {
            address = appendQuery(address, request.query);
        }

        // Reading a ByteArrayInputStream to its end and resetting it returns it to its mark, the
        // start unless marked elsewhere; since closing a ByteArrayInputStream has no effect, a
        // retry resends the whole body.
        if (request.body instanceof ByteArrayInputStream) {
            readAndReset((ByteArrayInputStream) request.body);
        }

        // HTTP请求
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        request.connection = connection;
        connection.setUseCaches(false);
        connection.setConnectTimeout(request.connectTimeout);
        connection.setReadTimeout(request.readTimeout);
        connection.setRequestMethod(method);
        // Headers must be non-null; an empty map adds nothing.
        for (Map.Entry<String, String> entry : request.headers.entrySet()) {
            connection.addRequestProperty(entry.getKey(), entry.getValue());
        }
        InputStream response = null;
        OutputStream output = null;
        try {
            if (request.body != null) {
                connection.setDoOutput(true);
                output = connection.getOutputStream();
                int c;
                byte[] bytes = new byte[1024];
                // For a ByteArrayInputStream, available() is the remaining byte count. Example:
                // 2500 bytes go out in reads of 1024, 1024 and 452, reporting about 0.41, 0.82 and
                // 1.0; a total of 0 suppresses progress so nothing divides by zero.
                int total = request.body.available();
                int sent = 0;
                while (true) {
                    // Checked before each 1024-byte chunk so a cancel takes effect mid-upload.
                    if (request.cancelled) {
                        throw new IOException("Cancelled by user.");
                    }
                    c = request.body.read(bytes);
                    if (c > 0) {
                        output.write(bytes, 0, c);
                        sent += c;
                        if (listener != null && total != 0) {
                            listener.onProgress(sent * 1f / total);
                        }
                    } else {
                        break;
                    }
                }
                output.close();
            }

            // getResponseCode sends the request and reads the status line; an IOException it
            // throws goes to the catch below.
            connection.getResponseCode();
            // 尝试读取内容
            int code = connection.getResponseCode();

            // On an error status the error body is read through readStream and dropped, and
            // HttpURLConnection then throws from getInputStream, so text stays null while code
            // keeps the status.
            response = connection.getErrorStream();
            if (response != null) {
                readStream(response, request);
                response = null;
            }

            // The exception is swallowed so that error replies still return their status code and
            // headers instead of failing the attempt.
            try {
                response = connection.getInputStream();
            } catch (Exception ignored) {
            }

            String text = null;
            if (response != null) {
                if (!"HEAD".equals(method.toUpperCase())) {
                    // Only an exact lowercase gzip Content-Encoding is unwrapped; HEAD replies
                    // carry no body to decompress.
                    if ("gzip".equals(connection.getHeaderField("Content-Encoding"))) {
                        response = new GZIPInputStream(response);
                    }
                }
                // The connection has already removed any chunked framing from the body.
                text = readStream(response, request);
            }
            request.connection = null;
            return new HttpResponse<>(text, code, connection.getHeaderFields());  // 请求结果
        } catch (IOException e) {
            request.connection = null;
            throw e;
        } finally {
            // Runs on success and on failure: it disconnects, then closes the body, the upload
            // stream and any response stream, ignoring errors so cleanup cannot replace the
            // result.
            try {
                connection.disconnect();
            } catch (Exception ignored) {
            }
            try {
                if (request.body != null) {
                    request.body.close();
                }
                if (output != null) {
                    output.close();
                }
                if (response != null) {
                    response.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 请求获取类型为InputStream的内容
     */
    public static HttpResponse<InputStream> openStream(Request request, String method) throws IOException {
        // 发送开始准备工作
        String address = request.url;
        if (request.query != null) {
            address = appendQuery(address, request.query);
        }

        if (request.body instanceof ByteArrayInputStream) {
            readAndReset((ByteArrayInputStream) request.body);
        }
        // GET请求，直接返回InputStream
        boolean isConnectError = false;
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        request.connection = connection;
        connection.setUseCaches(false);
        connection.setConnectTimeout(request.connectTimeout);
        connection.setReadTimeout(request.readTimeout);
        connection.setRequestMethod(method);
        for (Map.Entry<String, String> entry : request.headers.entrySet()) {
            connection.addRequestProperty(entry.getKey(), entry.getValue());
        }
        InputStream response = null;
        OutputStream output = null;
        InputStream body = request.body;
        try {
            if (body != null) {
                connection.setDoOutput(true);
                output = connection.getOutputStream();
                int c;
                byte[] bytes = new byte[1024];
                while (true) {
                    if (request.cancelled) {
                        throw new IOException("Cancelled by user.");
                    }
                    c = body.read(bytes);
                    if (c > 0) {
                        output.write(bytes, 0, c);
                    } else {
                        break;
                    }
                }
                output.close();
            }

            connection.getResponseCode();
            // 尝试读取内容
            int code = connection.getResponseCode();
            // As in sendRequest, an error body is drained and dropped; if getInputStream then
            // fails, response stays null and the wrapper is built around null.
            response = connection.getErrorStream();
            if (response != null) {
                readStream(response, request);
                response = null;
            }
            try {
                response = connection.getInputStream();
            } catch (Exception ignored) {
            }

            if (response != null) {
                if ("gzip".equals(connection.getHeaderField("Content-Encoding"))) {
                    response = new GZIPInputStream(response);
                }
            }
            request.connection = null;

            // The connection is not disconnected on success; ConnectionInputStream.close does
            // that, so the caller owns the connection from here.
            return new HttpResponse<>(new ConnectionInputStream(connection, response), code, connection.getHeaderFields());  // 请求结果

        } catch (IOException e) {
            // Marks failure so the finally block closes the response stream, which on success must
            // stay open for the caller.
            isConnectError = true;
            request.connection = null;
            connection.disconnect();
            throw e;
        } finally {
            try {
                if (body != null) {
                    body.close();
                }
                if (output != null) {
                    output.close();
                }
                if (isConnectError && response != null) {
                    response.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 读取ChunkedString
     */
    public static String decodeChunked(String response) {
        // Parses chunked framing: a hex size line ending in CRLF, that many characters, then
        // another CRLF. Example: 4 CRLF Wiki CRLF 0 CRLF CRLF reads size 4, appends Wiki, skips
        // past its CRLF, then stops at size 0, giving Wiki.
        StringBuilder output = new StringBuilder(response.length());
        int position = 0;
        while (true) {
            int i = response.indexOf("\r\n", position);
            if (i == -1) {
                break;
            }
            String size = response.substring(position, i);
            position = i + 2;
            // A size line that is not hexadecimal throws NumberFormatException.
            int length = Integer.parseInt(size, 16);
            if (length == 0) {
                break;
            }
            output.append(response.subSequence(position, position + length));
            position = position + length + 2;
        }
        // Input with no CRLF at all is taken as unframed and returned unchanged; empty input gives
        // an empty string.
        if (output.length() == 0 && response.length() > 0) {
            if (!response.contains("\r\n")) {
                output.append(response);
            }
        }
        return output.toString();
    }

    /**
     * 请求地址URL追加参数
     */
    public static String appendQuery(String input, String query) {
        String result = input;
        // A null or empty query returns input as is. Example: /p?a=1 with b=2 gives /p?a=1&b=2,
        // while /p gives /p?b=2.
        if (query != null && !"".equals(query)) {
            StringBuilder builder = new StringBuilder(2048);
            int index = input.indexOf("?");
            builder.append(input);
            if (index != -1) {
                builder.append("&");
            } else {
                builder.append("?");
            }
            builder.append(query);
            result = builder.toString();
        }
        return result;
    }

    /**
     * 从响应流中读取回来的东西到字符串中
     */
    public static String readStream(InputStream input, Request config) throws IOException {
        InputStream inputStream = input;
        BufferedReader reader = null;
        int bufferSize = 1024;
        char[] bytes = new char[bufferSize];
        StringBuilder builder = new StringBuilder(1024);
        try {
            // Decodes as UTF-8 whatever charset the response declares; cancelled is checked before
            // each read of up to 1024 chars, and throws IOException once set.
            reader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("utf8")));
            while (!config.cancelled) {
                int num = reader.read(bytes);
                if (num == -1) {
                    return builder.toString();
                }
                builder.append(bytes, 0, num);
            }
            throw new IOException("Cancelled by user.");
        } finally {
            // The input is closed whether reading ends, fails or is cancelled, so callers need not
            // close streams they pass in.
            inputStream.close();
            if (reader != null) {
                reader.close();
            }
        }
    }

    /**
     * 读取ByteArrayInputStream，并在结束后重置
     */
    public static String readAndReset(ByteArrayInputStream inputStream) {
        // Reads the whole stream as UTF-8 and returns the text, or an empty string on any error;
        // the reset in finally always rewinds it to its mark so it can be read again.
        BufferedReader reader = null;
        int bufferSize = 1024;
        char[] bytes = new char[bufferSize];
        StringBuffer sb = new StringBuffer(1024);
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("utf8")));
            int c = 0;

            while ((c = reader.read(bytes)) != -1) {
                sb.append(bytes, 0, c);
            }
            reader.close();
        } catch (Exception ignored) {
            return "";
        } finally {
            inputStream.reset();
        }
        return sb.toString();
    }

    /**
     * Delegates reads, mark, reset, skip and available to the wrapped stream and ties the
     * connection's lifetime to it.
     */
    public static class ConnectionInputStream extends InputStream {

        public final HttpURLConnection connection;
        public final InputStream stream;

        public ConnectionInputStream(HttpURLConnection connection, InputStream stream) {
            this.connection = connection;
            this.stream = stream;
        }

        @Override
        public int read() throws IOException {
            return stream.read();
        }

        @Override
        public int read(byte[] b) throws IOException {
            return stream.read(b);
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            return stream.read(b, off, len);
        }

        @Override
        public int available() throws IOException {
            return stream.available();
        }

        @Override
        public synchronized void mark(int readlimit) {
            stream.mark(readlimit);
        }

        @Override
        public boolean markSupported() {
            return stream.markSupported();
        }

        @Override
        public synchronized void reset() throws IOException {
            stream.reset();
        }

        @Override
        public long skip(long n) throws IOException {
            return stream.skip(n);
        }

        @Override
        public void close() throws IOException {
            // Disconnect runs in finally so the connection is released even if closing the stream
            // throws; a null stream, left when the success body could not be opened, is skipped.
            try {
                if (stream != null)
                    stream.close();
            } finally {
                connection.disconnect();
            }
        }
    }
}
