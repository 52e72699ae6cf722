/*
 * Serves web resources from the offline cache directory and tees network responses so that
 * complete bodies can be cached. ChunkedInputStream starts a background thread in its constructor
 * that pulls the response body in chunks into a queue guarded by a shared lock. Its read takes
 * bytes from that queue and waits on the lock when the queue is empty. CacheWriteStream copies
 * every byte it returns into a growing buffer and, on close, hands itself to a CacheWriteThread
 * only if the whole body was read. openCachedStream opens an existing cached file for a URL.
 */
package com.fenreria.sdk;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ResourceCache {
    public OfflineConfig asset;
    public Context context;
    public ConfigCache config;
    public HttpFetcher executor;
    public WebResourceCache environment;

    public ResourceCache(Context context, ConfigCache config, HttpFetcher executor, WebResourceCache environment) {
        this.context = context;
        this.config = config;
        this.executor = executor;
        this.environment = environment;
    }

    /** Reads the response and keeps a copy of its bytes so it can be written to the cache when fully read. */
    public class CacheWriteStream extends ChunkedInputStream {
        public String cacheKey;
        /**
         * Holds the first count bytes returned by read. It starts at 10240 bytes and grows by 4096
         * each time it fills, so the 10241st byte grows it to 14336.
         */
        public byte[] buffer;
        public int count = 0;
        public long expectedSize;

        public final ResourceCache owner = ResourceCache.this;

        public CacheWriteStream(String cacheKey, ActivityCallbackThree response) {
            super(response);
            this.cacheKey = cacheKey;
            // The response's Content-Length, or -1 when it has none.
            long availableLength = -1;
            if (response.response.headers != null) {
                for (Map.Entry<String, List<String>> header : response.response.headers.entrySet()) {
                    // When several Content-Length headers appear, the first value of the last one
                    // wins. A non-numeric value makes parseLong throw out of this constructor.
                    if ("Content-Length".equalsIgnoreCase(header.getKey()) && !header.getValue().isEmpty()) {
                        availableLength = Long.parseLong(header.getValue().get(0));
                    }
                }
            }
            this.expectedSize = availableLength;
            this.buffer = new byte[10240];
        }

        @Override
        public void close() throws IOException {
            // super.close drops the chunk queue and closes the response, but buffer and count stay
            // intact for the write thread.
            super.close();
            // The body is written only if the bytes read equal the Content-Length (or there is
            // none), and at least one byte was read. With a length of 5000, reading 5000 writes;
            // reading 4000 does not.
            long j = this.expectedSize;
            int i = this.count;
            // Only complete, non-empty reads are written to the cache
            if ((j != -1 && j != ((long) this.count)) || i == 0) {
                return;
            }
            // The write runs on its own thread so close returns without waiting; the thread gets
            // this stream to reach cacheKey, buffer and count.
            new CacheWriteThread(this).start();
        }

        @Override
        public int read() {
            int b = super.read();
            if (b >= 0) {
                if (this.count >= this.buffer.length) {
                    byte[] bArr = this.buffer;
                    this.buffer = Arrays.copyOf(bArr, bArr.length + 4096);
                }
                byte[] bArr2 = this.buffer;
                int i = this.count;
                this.count = i + 1;
                bArr2[i] = (byte) b;
            }
            return b;
        }
    }

    /**
     * Returns an open stream on the cached file for url, or null when there is none, it is not a
     * regular file, it is empty, or opening fails. The caller owns the stream and must close it.
     * The url and path are recorded in asset only when asset is set.
     */
    public final InputStream openCachedStream(String url) {
        File cacheFile = null;
        String path = OfflineWebCacheUtils.findCachedFile(this.environment.cacheDir, url, true);
        if (path != null) {
            cacheFile = new File(path);
        }
        if (cacheFile == null || !cacheFile.exists() || !cacheFile.isFile()) {
            return null;
        }
        if (cacheFile.length() == 0) {
            return null;
        }
        cacheFile.getName();
        try {
            InputStream in = new FileInputStream(cacheFile);
            if (this.asset != null) {
                OfflineConfig.AssetConfig assetConfig = new OfflineConfig.AssetConfig();
                assetConfig.setUrl(url);
                assetConfig.setPath(cacheFile.getPath());
                this.asset.setHtml(assetConfig);
            }
            // Marks the cached file as recently used
            synchronized (OfflineWebCacheUtils.class) {
                // The timestamp is changed while holding the OfflineWebCacheUtils class monitor,
                // so it is serialized with any other code that locks that class.
                cacheFile.setLastModified(System.currentTimeMillis());
            }
            return in;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Reads the source on a background thread into a queue of chunks. */
    public static class ChunkedInputStream extends InputStream {
        /**
         * Total bytes the reader thread has queued; compared with totalRead, it tells read whether
         * unconsumed data remains.
         */
        public int bufferedBytes = 0;
        public Chunk currentChunk;
        /**
         * Index of the last byte returned from currentChunk, or -1 before its first byte.
         */
        public int chunkOffset;
        /**
         * Set to null by close, or when a finished stream is drained; after that read returns -1
         * at once and the reader stops queuing.
         */
        public LinkedList<Chunk> chunks = new LinkedList<>();
        public boolean finished = false;
        public final Object lock = new Object();
        public ActivityCallbackThree response;
        public InputStream source;
        public volatile Thread sourceReaderThread;
        public int totalRead;

        public ChunkedInputStream(ActivityCallbackThree response) {
            this.response = response;
            this.source = response.response.body;
            this.sourceReaderThread = new Thread(new SourceReader(), "Source reader for ");
            this.sourceReaderThread.start();
        }

        public static class Chunk {
            public byte[] bytes;
            public int length;

            public Chunk(byte[] bytes, int length) {
                this.bytes = bytes;
                this.length = length;
            }
        }

        public class SourceReader implements Runnable {
            public SourceReader() {
            }

            @Override
            public void run() {
                while (true) {
                    System.currentTimeMillis();
                    // A fresh array is needed for each read because each queued Chunk keeps a
                    // reference to its array.
                    byte[] buf = new byte[1024];
                    int n;
                    try {
                        n = ChunkedInputStream.this.source.read(buf);
                    } catch (IOException e) {
                        e.getMessage();
                        synchronized (ChunkedInputStream.this.lock) {
                            ChunkedInputStream.this.finished = true;
                            ChunkedInputStream.this.lock.notify();
                        }
                        return;
                    }
                    System.currentTimeMillis();
                    synchronized (ChunkedInputStream.this.lock) {
                        // A read of 0 or -1, or a closed stream, ends the stream.
                        if (n > 0 && ChunkedInputStream.this.chunks != null) {
                            ChunkedInputStream.this.chunks.addLast(new Chunk(buf, n));
                            ChunkedInputStream.this.bufferedBytes += n;
                            ChunkedInputStream.this.lock.notify();
                            continue;
                        }
                        ChunkedInputStream.this.finished = true;
                        ChunkedInputStream.this.lock.notify();
                        return;
                    }
                }
            }
        }

        /** Returns the next buffered byte, or -1 when none is buffered yet. */
        public final int readFromChunks() {
            synchronized (this.lock) {
                // A chunk is used up once chunkOffset reaches length - 1. For a chunk of length 3,
                // offsets 0, 1 and 2 are returned before the next chunk is taken.
                if ((this.currentChunk == null || this.chunkOffset >= this.currentChunk.length - 1) && this.chunks.size() > 0) {
                    this.chunkOffset = -1;
                    this.currentChunk = this.chunks.removeFirst();
                    if (this.currentChunk != null) {
                        int unused = this.currentChunk.length;
                    }
                }
                if (this.currentChunk == null || this.chunkOffset >= this.currentChunk.length - 1) {
                    return -1;
                }
                this.totalRead++;
                byte[] bArr = this.currentChunk.bytes;
                int i = this.chunkOffset + 1;
                this.chunkOffset = i;
                // Masking with 255 maps bytes to 0..255, so no data byte collides with the -1 end
                // marker.
                return bArr[i] & 255;
            }
        }

        @Override
        public int read() {
            if (this.chunks == null) {
                return -1;
            }
            int b = readFromChunks();
            if (b >= 0) {
                return b;
            }
            // Waits at most once for the reader's notify, and only while nothing is buffered; if
            // nothing is buffered afterwards, -1 is returned even before finished is set.
            synchronized (this.lock) {
                // totalRead equal to bufferedBytes means every queued byte has been consumed.
                if (!this.finished && this.totalRead == this.bufferedBytes) {
                    try {
                        this.lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            int b2 = readFromChunks();
            if (b2 >= 0) {
                return b2;
            }
            // The queue is dropped only after the reader has finished, so a later read returns -1
            // without taking the lock.
            if (this.finished) {
                this.chunks = null;
                this.currentChunk = null;
            }
            return -1;
        }

        @Override
        public void close() throws IOException {
            super.close();
            // Clearing under the lock means the reader sees null at its next chunk and stops.
            synchronized (this.lock) {
                this.chunks = null;
                this.currentChunk = null;
            }
            // Failures closing the body or the response are ignored, so close still completes.
            try {
                this.source.close();
            } catch (Exception e) {
            }
            try {
                this.response.close2();
            } catch (Exception e2) {
            }
        }
    }
}
