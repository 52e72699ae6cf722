/*
 * Copies an input stream into a file at a given path as an RxJava Single source. It emits the File
 * on success or the exception on failure, and closes both streams whatever the outcome.
 */
package com.fenreria.sdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class FileWriteSource implements SingleOnSubscribe<File> {
    public final String filePath;
    public final InputStream inputStream;

    public FileWriteSource(String filePath, InputStream inputStream) {
        this.filePath = filePath;
        this.inputStream = inputStream;
    }

    @Override
    public void subscribe(SingleEmitter<File> emitter) {
        File file = new File(filePath);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            // Disposal is checked before every read, so a disposed subscriber stops the copy
            // early. Each write uses only the len bytes actually read, at most 8192.
            while (!emitter.isDisposed() && (len = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            // A copy stopped by disposal still flushes but emits nothing, and the partly written
            // file stays on disk.
            if (!emitter.isDisposed()) {
                emitter.onSuccess(file);
            }
            return;
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            } else {
                e.printStackTrace();
            }
        } finally {
            try {
                inputStream.close();
            } catch (Exception ignored) {
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
