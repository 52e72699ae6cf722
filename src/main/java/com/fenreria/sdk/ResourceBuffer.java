/*
 * Holds either the whole content of a file, read into a BufferState, or a wrapped object that
 * release() disposes; mode records which form it is. The BufferState accessors and clear2 apply
 * only to the file-backed form, and only until clear2 drops the state.
 */
package com.fenreria.sdk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public class ResourceBuffer {
    // 0 when backed by a file buffer, 1 when wrapping a disposable
    public final int mode;
    public Object data;

    /**
     * A missing file raises error code 1. A read failure, or a buffer whose status is 2 after
     * fill, raises error code 2.
     */
    public ResourceBuffer(String path) throws ErrorCodeException {
        this.mode = 0;
        this.data = new BufferState();
        File htmlFile = new File(path);
        try {
            InputStream is = new FileInputStream(htmlFile);
            BufferState buffer = (BufferState) this.data;
            int length = (int) htmlFile.length();
            Objects.requireNonNull(buffer);
            // Sizing the stream to the file length plus 4096 avoids regrowth: a 10,000-byte file
            // starts at 14,096 bytes, and an empty file starts at 4096.
            int capacity = length > 0 ? length + 4096 : 4096;
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream(capacity);
                byte[] read_buffer = new byte[16384];
                while (true) {
                    int read_size = is.read(read_buffer, 0, read_buffer.length);
                    if (read_size == -1) {
                        break;
                    }
                    bos.write(read_buffer, 0, read_size);
                }
                bos.flush();
                buffer.fill(bos.toByteArray());
            } catch (IOException e) {
                try {
                    is.close();
                } catch (Exception e2) {
                }
                throw new ErrorCodeException(2, e.getMessage());
            } catch (Throwable th) {
                try {
                    is.close();
                } catch (Exception e2) {
                }
                throw th;
            }
            try {
                is.close();
            } catch (Exception e3) {
            }
            if (buffer.status == 2) {
                throw new ErrorCodeException(2, "open error");
            }
        } catch (FileNotFoundException e4) {
            throw new ErrorCodeException(1, e4.getMessage());
        }
    }

    public ResourceBuffer(io.reactivex.disposables.oOooou11aoOooou44eu11a disposable) {
        this.mode = 1;
        this.data = disposable;
    }

    /**
     * True once clear2 has set data to null.
     */
    public synchronized boolean isReleased() {
        return (BufferState) this.data == null;
    }

    /**
     * Only valid in mode 1, where data holds the wrapped object.
     */
    public void release() {
        ((io.reactivex.disposables.oOooou11aoOooou44eu11a) this.data).dispose();
    }

    public synchronized boolean isEmpty() {
        return ((BufferState) this.data).count == 0;
    }

    /**
     * Empties the buffer's byte and chunk collections and then drops the buffer. After that,
     * isReleased is true and the accessors below cannot be used.
     */
    public synchronized void clear2() {
        BufferState buffer = (BufferState) this.data;
        buffer.bytes.clear();
        if (buffer.chunks != null) {
            buffer.chunks.clear();
        }
        this.data = null;
    }

    @Override
    public void finalize() throws Throwable {
        // Only the file-backed form is cleared here; super.finalize runs in both cases.
        if (this.mode == 0) {
            try {
                clear2();
            } finally {
                super.finalize();
            }
        } else {
            super.finalize();
        }
    }

    public synchronized int getLength() {
        return ((BufferState) this.data).length;
    }

    public synchronized int getCapacity() {
        return ((BufferState) this.data).capacity;
    }

    public synchronized int getPosition() {
        return ((BufferState) this.data).position;
    }
}
