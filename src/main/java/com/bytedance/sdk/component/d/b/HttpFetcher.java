/*
 * Downloads a URL's bytes over HTTP GET into a NetworkResponse, and separately encodes characters
 * from a zxing encoder context in base 256 mode, with a length prefix and per-codeword
 * randomisation. fetch needs the request to be a UrlRequest and reports failures through the
 * response rather than by throwing. The encoding method reads from and writes to the shared
 * context object, advancing its position field as it consumes input. appendElement is a standalone
 * helper that relies on sneakyThrow to pass an IOException on unchecked.
 */
package com.bytedance.sdk.component.d.b;

import com.fenreria.sdk.EncodationHelper;
import com.fenreria.sdk.interstitial.IoUtils;
import com.bytedance.sdk.component.d.CacheListener;
import com.bytedance.sdk.component.d.ExecutorProvider;
import com.bytedance.sdk.component.d.FetchRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

public class HttpFetcher implements ExecutorProvider, com.google.zxing.datamatrix.encoder.oOoOu15eoOoOue53u15e {

    /**
     * Appends an element, passing it through the transform first when one is given.
     */
    public static final void appendElement(Appendable appendable, Object element, Function1 transform) {
        // A non-null transform wins over the element's own type, and its result must be a
        // CharSequence or a ClassCastException follows; a null element goes through
        // Appendable.append(CharSequence), which writes the text "null".
        try {
            if (transform != null) {
                appendable.append((CharSequence) transform.invoke(element));
            } else if (element == null || element instanceof CharSequence) {
                appendable.append((CharSequence) element);
            } else if (element instanceof Character) {
                appendable.append(((Character) element).charValue());
            } else {
                appendable.append(String.valueOf(element));
            }
        } catch (IOException e) {
            // sneakyThrow never returns, but the throw keyword lets the compiler treat this branch
            // as ending, so the IOException escapes unwrapped though undeclared.
            throw sneakyThrow(e);
        }
    }

    @Override
    public CacheListener fetch(final FetchRequest request) {
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        int statusCode = 0;
        byte[] body = null;
        String message = "success";
        try {
            // The cast means any FetchRequest other than UrlRequest fails with ClassCastException,
            // which the catch blocks below do not handle.
            httpURLConnection = (HttpURLConnection)new URL(((UrlRequest)request).url).openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.connect();
            inputStream = httpURLConnection.getInputStream();
            // Reads in 1024-byte chunks until read returns -1 at end of stream, gathering the
            // whole body in memory.
            byte[] buffer = new byte[1024];
            byteArrayOutputStream = new ByteArrayOutputStream();
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, read);
            }
            // Status 200 is set only after the full body was read; an HTTP error status makes
            // getInputStream throw, so that case and any other IOException leave statusCode 0,
            // body null and message holding the exception text.
            statusCode = 200;
            body = byteArrayOutputStream.toByteArray();
            Objects.requireNonNull((UrlRequest)request);
        }
        catch (MalformedURLException malformedURLException) {
            malformedURLException.getMessage();
            message = malformedURLException.getMessage();
        }
        catch (IOException iOException) {
            iOException.getMessage();
            message = iOException.getMessage();
        } finally {
            // Either stream may still be null here if the failure came before it was created.
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(byteArrayOutputStream);
        }
        // Headers are passed as null, so callers get no response headers from this path.
        return new NetworkResponse<>(statusCode, body, message, null);
    }

    @Override
    public void oOooOęoOooOၑę(final com.google.zxing.datamatrix.encoder.oOOoou15foOOooucb5u15f context) {
        final StringBuilder sb = androidx.appcompat.app.oOooOu119oOooOu1051u119.O000oŠO000o͗Š('\0');
        // Each pass takes one char from the context into sb and advances the context position by
        // one, so the data sits after the first char of sb.
        while (context.oOOooşoOOooವş()) {
            sb.append(context.oOoooĚoOoooюĚ());
            final int position = ++context.O00ooťO00ooӂť;
            // leave base 256 mode once the look-ahead picks another mode
            if (EncodationHelper.lookAheadTest(context.oOooOęoOooOၑę, position, 5) != 5) {
                // Setting O0O0oŦO0O0oࢼŦ to 0 and breaking ends the loop early; otherwise it runs
                // until context.oOOooşoOOooವş() is false.
                context.O0O0oŦO0O0oࢼŦ = 0;
                break;
            }
        }
        // dataCount leaves out the first char of sb, the slot the length field overwrites;
        // currentSize adds that slot back on top of context.oOooOęoOooOၑę().
        final int dataCount = sb.length() - 1;
        final int currentSize = context.oOooOęoOooOၑę() + dataCount + 1;
        context.O00ooťO00ooӂť(currentSize);
        // mustPad holds when context.O0OOoŨO0OOoચŨ.oOoooĚoOoooюĚ still exceeds currentSize; the
        // length is written if input remains or mustPad holds, and otherwise the first char is
        // left as built.
        final boolean mustPad = context.O0OOoŨO0OOoચŨ.oOoooĚoOoooюĚ - currentSize > 0;
        if (context.oOOooşoOOooವş() || mustPad) {
            // write the length field into the reserved first position
            if (dataCount <= 249) {
                // Counts up to 249 fit in one char, so 100 is stored as 100.
                sb.setCharAt(0, (char)dataCount);
            }
            else if (dataCount <= 1555) {
                // Larger counts use two chars: 300 gives 300/250+249 = 250 in the first slot and
                // 300%250 = 50 inserted after it; 1555 is the largest, giving 255 and 55.
                sb.setCharAt(0, (char)(dataCount / 250 + 249));
                sb.insert(1, (char)(dataCount % 250));
            }
            else {
                throw new IllegalStateException("Message length not in valid ranges: " + dataCount);
            }
        }
        for (int length = sb.length(), i = 0; i < length; ++i) {
            final char ch = sb.charAt(i);
            // 255-state randomisation of each codeword
            final int value = (context.oOooOęoOooOၑę() + 1) * 149 % 255 + 1 + ch;
            char c;
            if (value <= 255) {
                c = (char)value;
            }
            else {
                c = (char)(value - 256);
            }
            context.O000oŠO000o͗Š.append(c);
        }
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
