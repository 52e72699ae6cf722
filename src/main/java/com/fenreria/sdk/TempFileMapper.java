/*
 * Maps an HTTP response to the file it is saved as. An answer other than 200, or one with no body,
 * closes any body and yields an empty Observable. A good answer is streamed into path by
 * FileWriteSource, and that Single's result comes out as a one-item Observable.
 */
package com.fenreria.sdk;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

/** A 200 answer is written to the temporary file; any other answer gives nothing. */
public class TempFileMapper implements Function<HttpClient.HttpResponse<InputStream>, Observable<File>> {
    public final String path;

    public TempFileMapper(String path) {
        this.path = path;
    }

    @Override
    public Observable<File> apply(HttpClient.HttpResponse<InputStream> response) {
        if (response.statusCode != 200 || response.body == null) {
            if (response.body != null) {
                try {
                    // Nothing downstream receives this stream, so it is closed here. A failure to
                    // close is ignored because the step yields nothing either way.
                    response.body.close();
                } catch (IOException ignored) {
                }
            }
            // Empty rather than an error, so the chain completes without a file and no error
            // handler runs.
            return Observable.empty();
        }
        return Single.create(new FileWriteSource(path, response.body)).toObservable();
    }
}
