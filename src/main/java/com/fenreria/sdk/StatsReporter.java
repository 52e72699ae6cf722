/*
 * Sends analytics events to a signed endpoint as gzipped JSON POST bodies, and falls back to local
 * storage when sending fails. enqueue posts events right away through a BatchUploadTask on the
 * cached pool. When that post gets any status other than 200, or throws, the records go to
 * persist, which appends each one as a JSON line to the current store file on the serial executor,
 * or to an in-memory buffer when disk writing fails. Once the file or the buffer grows past 2048
 * bytes, uploadPending schedules a FileUploadTask for each buffered key and each finished "upload"
 * file. Each such task locks the name, rebuilds a body from its lines, and deletes the name on
 * status 200 or unlocks it otherwise. Every static entry point reads the shared instance and
 * returns early while it is null.
 */
package com.fenreria.sdk;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.fenreria.sdk.core.DeviceInfo;
import com.fenreria.sdk.core.SessionSignedUrlBuilder;
import com.fenreria.sdk.core.SdkState;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

public class StatsReporter {
    /**
     * Marker type with no methods; the upload tasks cast it to SignedUrlBuilder, and buildPayload
     * casts it to SessionSignedUrlBuilder, so a config must implement both.
     */
    public interface StatsConfig {
    }

    /**
     * Gives the signed stats endpoint for a body, or the bare endpoint for null.
     */
    public interface SignedUrlBuilder extends StatsConfig {
        String buildSignedUrl(String body);
    }

    /**
     * Posts one batch of in-memory events in a single request; when the post does not succeed, the
     * same records are handed to persist for a later retry from disk.
     */
    public static class BatchUploadTask implements Runnable {
        public final BaseEvent[] records;
        public final StatsConfig config;

        public BatchUploadTask(StatsConfig config, BaseEvent[] records) {
            this.config = config;
            this.records = records;
        }

        @Override
        public void run() {
            int count = this.records.length;
            try {
                // An empty batch returns here, so no request is sent and nothing is persisted.
                if (count == 0) {
                    return;
                }

                LinkedList<JsonElement> payloads = new LinkedList<>();
                // Events whose toPayload throws are left out of the body, while the rest are still
                // sent.
                for (BaseEvent record : this.records) {
                    try {
                        payloads.add(record.toPayload());
                    } catch (Exception e) {
                    }
                }
                // The JSON text, not the gzip bytes, is what buildSignedUrl signs at the next
                // step, so the signature covers the uncompressed body.
                String content = StatsReporter.buildPayload(this.config, payloads.toArray(new JsonElement[0]));
                // On Android the default charset is UTF-8, which matches the charset named in the
                // Content-Type header.
                byte[] plain = content.getBytes();

                byte[] gzip = StatsReporter.gzip(plain);
                int plhLen = plain.length;

                String url = ((SignedUrlBuilder) this.config).buildSignedUrl(content);
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "*/*");
                headers.put("Accept-Encoding", "gzip");
                headers.put("Content-Type", "application/json;charset=UTF-8");
                ByteArrayInputStream bodyStream;
                // gzip returns null when compression throws; the plain bytes are then sent without
                // a Content-Encoding header, so the server reads raw JSON.
                if (gzip != null) {
                    bodyStream = new ByteArrayInputStream(gzip);
                    headers.put("Content-Encoding", "gzip");
                } else {
                    bodyStream = new ByteArrayInputStream(plain);
                }
                HttpClient.Request options = new HttpClient.Request();
                options.mode = 2;
                options.connectTimeout = 10000;
                options.readTimeout = 20000;
                options.url = url;
                options.headers = headers;
                options.body = bodyStream;
                // The shared counter is read and incremented under the class lock, so two pool
                // threads posting at the same time cannot take the same id.
                synchronized (HttpClient.class) {
                    options.requestId = HttpClient.requestCounter++;
                }
                HttpClient request = new HttpClient();
                request.request = options;
                // Only status 200 counts as success; any other code, including other 2xx codes,
                // persists the whole batch again.
                if (request.post().statusCode != 200) {
                    StatsReporter.persist(this.records);
                }
            } catch (Exception e) {
                StatsReporter.persist(this.records);
                e.getMessage();
            }
        }
    }

    /**
     * Named content store used by FileUploadTask; both the buffer and uploadState are passed as
     * one. A name is locked before reading, deleted after a 200 response, and unlocked after any
     * other outcome.
     */
    public interface StatsFileStore {
        String readContent(String filename);

        boolean delete2(String filename);

        boolean lock(String filename);

        boolean unlock(String filename);
    }

    /**
     * Uploads the records stored under one name, then removes them only when the server answers
     * with status 200.
     */
    public static class FileUploadTask implements Runnable {

        public final StatsConfig config;
        public final StatsFileStore store;
        public final String fileName;

        public FileUploadTask(StatsConfig config, StatsFileStore store, String fileName) {
            this.config = config;
            this.store = store;
            this.fileName = fileName;
        }

        @Override
        public void run() {
            // The result of lock is ignored, so the task carries on even when lock returns false.
            this.store.lock(this.fileName);
            try {
                String source = this.store.readContent(this.fileName);
                // With nothing to read, the name is only unlocked, so a later pass can still pick
                // it up.
                if (source == null) {
                    this.store.unlock(this.fileName);
                    return;
                }

                // persist separates records with "\n", so each line is one event. Lines that fail
                // to parse are skipped, and buildPayload drops any line that parses to something
                // other than a JSON object.
                String[] lines = source.split("\n");
                LinkedList<JsonElement> payloads = new LinkedList<>();
                for (String line : lines) {
                    try {
                        payloads.add(new JsonParser().parse(line));
                    } catch (Exception e) {
                    }
                }
                String content = StatsReporter.buildPayload(this.config, payloads.toArray(new JsonElement[0]));
                byte[] plain = content.getBytes();

                byte[] gzip = StatsReporter.gzip(plain);
                int plhLen = plain.length;

                String url = ((SignedUrlBuilder) this.config).buildSignedUrl(content);
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "*/*");
                headers.put("Accept-Encoding", "gzip");
                headers.put("Content-Type", "application/json;charset=UTF-8");
                ByteArrayInputStream bodyStream;
                if (gzip != null) {
                    bodyStream = new ByteArrayInputStream(gzip);
                    headers.put("Content-Encoding", "gzip");
                } else {
                    bodyStream = new ByteArrayInputStream(plain);
                }
                HttpClient.Request options = new HttpClient.Request();
                options.mode = 2;
                options.connectTimeout = 10000;
                options.readTimeout = 20000;
                options.url = url;
                options.headers = headers;
                options.body = bodyStream;
                synchronized (HttpClient.class) {
                    options.requestId = HttpClient.requestCounter++;
                }
                HttpClient request = new HttpClient();
                request.request = options;
                HttpClient.HttpResponse<String> response = request.post();
                // A name is deleted only on 200; otherwise it is unlocked and its content stays
                // for the next uploadPending.
                if (response.statusCode == 200) {
                    this.store.delete2(this.fileName);
                } else {
                    this.store.unlock(this.fileName);
                    String body = response.body;
                }
            } catch (Exception e) {
                this.store.unlock(this.fileName);
                e.getMessage();
            }
        }
    }


    public final StatsConfig config;
    /**
     * In-memory fallback for lines persist could not write to disk; uploadPending also uses it as
     * a StatsFileStore, with its activeKeys as the names.
     */
    public final KeyStateMap buffer;
    public final LocalFileStore uploadState;
    /**
     * A single thread, so persist writes and directory scans run one at a time in submission
     * order, and appends to the store file never interleave.
     */
    public final ExecutorService serialExecutor;
    /**
     * Cached pool on which uploads run concurrently, one task per batch or per stored name.
     */
    public final ExecutorService threadPool;
    /**
     * Every static method returns early while this is null; the constructor does not assign it.
     */
    public static StatsReporter instance;


    public StatsReporter(Context context, StatsConfig config) {
        this.config = config;
        // The first choice of storage is a "Stats" folder under the app's internal files
        // directory.
        String baseDir = context.getFilesDir() + File.separator + "Stats";

        File file = new File(baseDir);
        if (!file.exists() || !file.isDirectory()) {
            boolean ok = file.mkdirs();
            if (ok) {
                // With false as the second argument, read and execute permission are granted to
                // all users, not only the owner.
                file.setReadable(true, false);
                file.setExecutable(true, false);
            }
        }

        if (baseDir != null) {
            // If the internal folder is still not a directory, the external cache dir is tried.
            // When that cannot be created, baseDir becomes null, which persist treats as no disk
            // and sends records to the in-memory buffer.
            if (!file.isDirectory()) {
                baseDir = context.getExternalCacheDir() + File.separator + "Stats";
                file = new File(baseDir);

                if (!file.exists() || !file.isDirectory()) {
                    boolean ok = file.mkdirs();
                    if (!ok) {
                        baseDir = null;
                    } else {
                        file.setReadable(true, false);
                        file.setExecutable(true, false);
                        baseDir = file.getAbsolutePath();
                    }
                } else {
                    baseDir = file.getAbsolutePath();
                }
            } else {
                baseDir = file.getAbsolutePath();
            }
        }

        this.buffer = new KeyStateMap();


        // Fails fast: this throws ClassCastException for a config that is not a SignedUrlBuilder,
        // and NullPointerException for null.
        Objects.requireNonNull((SignedUrlBuilder) config);
        SdkState cache = SdkState.Holder.instance;

        String processName = null;
        // The process name is cached in the shared SdkState, so later constructions skip the
        // lookup. API 28 and above ask Application, while older versions read /proc/<pid>/cmdline,
        // where trim strips trailing NUL padding because it removes every char at or below U+0020.
        if (cache.processName == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName();
            } else {
                try {
                    int pid = android.os.Process.myPid();
                    String cmdPath = "/proc/" + pid + "/cmdline";
                    File cmdFile = new File(cmdPath);
                    BufferedReader reader = new BufferedReader(new FileReader(cmdFile));
                    String name = reader.readLine().trim();
                    reader.close();
                    processName = name;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            cache.processName = processName;
        }

        processName = cache.processName;

        // A second read, used when the cached name is still null; its result is not written back
        // to the cache.
        if (processName == null) {
            try {
                int pid = android.os.Process.myPid();
                String cmdPath = "/proc/" + pid + "/cmdline";
                File cmdFile = new File(cmdPath);
                BufferedReader reader = new BufferedReader(new FileReader(cmdFile));
                processName = reader.readLine().trim();
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The first argument is true only in the main process, whose name equals the package name;
        // a process named "pkg:remote" gives false.
        this.uploadState = new LocalFileStore(android.text.TextUtils.equals(processName, context.getPackageName()), processName, baseDir);

        this.serialExecutor = Executors.newSingleThreadExecutor();
        this.threadPool = Executors.newCachedThreadPool();
    }

    public static boolean isInitialized() {
        return null != StatsReporter.instance;
    }

    /**
     * Does nothing when the reporter is uninitialized, has no config, or buildSignedUrl(null)
     * returns an empty endpoint.
     */
    public static void uploadPending() {
        if (!StatsReporter.isInitialized()) {
            return;
        }

        if (StatsReporter.instance.config == null) {
            return;
        }

        String url = ((SignedUrlBuilder) StatsReporter.instance.config).buildSignedUrl(null);

        if (android.text.TextUtils.isEmpty(url)) {
            return;
        }

        // The keys are copied into a list before any task is scheduled, so the loop does not walk
        // the map while it changes.
        ArrayList<String> bufferedNames = new ArrayList<>();
        Enumeration<String> keys = StatsReporter.instance.buffer.activeKeys.keys();
        while (keys.hasMoreElements()) {
            bufferedNames.add(keys.nextElement());
        }
        for (String name : bufferedNames) {
            StatsReporter.instance.threadPool.execute(new FileUploadTask(StatsReporter.instance.config, StatsReporter.instance.buffer, name));
        }

        // The directory scan is queued on the serial executor, so it runs after the writes and
        // rotations already queued. When called from inside persist, it runs after the current
        // persist batch has finished.
        StatsReporter.instance.serialExecutor.execute(new Runnable() {
            @Override
            public void run() {
                LocalFileStore store = StatsReporter.instance.uploadState;
                ArrayList<String> storedNames = new ArrayList<>();
                if (store.directory != null) {
                    File directory = new File(store.directory);
                    if (directory.exists()) {
                        File[] files = directory.listFiles();
                        if (files != null) {
                            // Only finished files; ".tmp" ones are being uploaded
                            for (File storedFile : files) {
                                if (storedFile.getName().startsWith("upload") && !storedFile.getName().endsWith(".tmp")) {
                                    storedNames.add(storedFile.getName());
                                }
                            }
                        }
                    }
                }
                for (String name : storedNames) {
                    StatsReporter.instance.threadPool.execute(new FileUploadTask(StatsReporter.instance.config, StatsReporter.instance.uploadState, name));
                }
            }
        });
    }

    /**
     * Stores each event as one JSON line. The work is queued on the serial executor, so the caller
     * returns at once.
     */
    public static void persist(BaseEvent[] events) {
        if (!StatsReporter.isInitialized()) {
            return;
        }

        StatsReporter.instance.serialExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (BaseEvent event : events) {
                    // Checked for each event, because the instance may be cleared while the task
                    // waits in the queue.
                    if (!StatsReporter.isInitialized()) {
                        continue;
                    }

                    Objects.requireNonNull(StatsReporter.instance.config);
                    String content;
                    try {
                        // An event whose toPayload throws is dropped here and stored nowhere.
                        content = event.toPayload().toString();
                    } catch (Exception e) {
                        continue;
                    }

                    boolean writeFileSuccess = true;

                    String directory = StatsReporter.instance.uploadState.directory;
                    if (null == directory) {
                        writeFileSuccess = false;
                    } else {
                        File file = new File(StatsReporter.instance.uploadState.storePath);
                        // Size is checked before appending, so a file can pass 2048 bytes by one
                        // record: at 2000 bytes a 300-byte record still goes in, giving 2301, and
                        // the next event triggers rotation and upload.
                        if (file.exists() && file.length() > 2048L) {
                            String.format("%s length is %d > %d, startUpload", file.getName(), file.length(), 2048L);
                            StatsReporter.instance.uploadState.rotateStoreFiles();
                            StatsReporter.uploadPending();
                        }

                        // After a rotation, or on first use, the store file is created again
                        // before the append.
                        if (!file.exists() || file.isDirectory()) {
                            try {
                                if (!file.createNewFile()) {
                                    writeFileSuccess = false;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                writeFileSuccess = false;
                            }
                        }

                        if (writeFileSuccess) {
                            FileOutputStream fileOutputStream = null;
                            try {
                                fileOutputStream = new FileOutputStream(file, true);
                                OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream);
                                // A newline goes only between records, so the file never ends with
                                // "\n" and splitting it yields no empty trailing line.
                                if (file.length() != 0) {
                                    writer.write("\n");
                                }
                                writer.write(content);
                                writer.flush();
                                writer.close();
                            } catch (IOException e) {
                                e.getMessage();
                                writeFileSuccess = false;
                            } finally {
                                if (fileOutputStream != null) {
                                    try {
                                        fileOutputStream.close();
                                    } catch (IOException e) {
                                        e.getMessage();
                                    }
                                }
                            }
                        }
                    }

                    // Keep the record in memory when it could not be written to disk
                    if (!writeFileSuccess) {
                        // The buffer is locked because uploadPending reads it from other threads.
                        // The 2048-byte check runs before the append, just as it does for files.
                        synchronized (StatsReporter.instance.buffer) {
                            if (StatsReporter.instance.buffer.buffer.length() > 2048L) {
                                StatsReporter.instance.buffer.flushBuffer();
                                StatsReporter.uploadPending();
                            }

                            // Same separator rule as the file format, so buffered content splits
                            // into lines the same way.
                            if (StatsReporter.instance.buffer.buffer.length() > 0) {
                                StatsReporter.instance.buffer.buffer.append("\n");
                            }

                            StatsReporter.instance.buffer.buffer.append(content);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends every event in one BatchUploadTask on the cached pool. It throws NullPointerException
     * when the instance has no config and events is non-empty, and an empty array still submits a
     * task that returns at once.
     */
    public static void enqueue(BaseEvent[] events) {
        if (!StatsReporter.isInitialized()) {
            return;
        }

        ArrayList<BaseEvent> accepted = new ArrayList<>();
        for (BaseEvent event : events) {
            Objects.requireNonNull(StatsReporter.instance.config);
            accepted.add(event);
        }
        StatsReporter.instance.threadPool.execute(new BatchUploadTask(StatsReporter.instance.config, accepted.toArray(new BaseEvent[0])));
    }

    /**
     * Builds the JSON body: common fields at the top level, plus productItemsMap, which holds the
     * events grouped by their "module" field. A config that is not a SessionSignedUrlBuilder
     * throws ClassCastException.
     */
    public static String buildPayload(StatsConfig config, JsonElement[] jsonElements) {
        JsonObject jsonObject = new JsonObject();

        SessionSignedUrlBuilder apiConfig = (SessionSignedUrlBuilder) config;
        Objects.requireNonNull(apiConfig);
        Map<String, Object> publicParams = new HashMap<>();
        AdConfig adConfig = apiConfig.owner.adConfig;
        if (adConfig != null) {
            if (adConfig.getEasyLogInfo() != null) {
                publicParams.put("key", adConfig.getEasyLogInfo().getKey());
            }
            publicParams.put("publisherName", adConfig.getPublisherName());
        }
        // A random 6-character value and the current time make each body different, so each signed
        // URL differs as well.
        publicParams.put("noce", NetworkUtils.randomString(6));
        publicParams.put("requestMs", System.currentTimeMillis());
        publicParams.put("uid", DeviceInfo.getDeviceUid(apiConfig.owner.context));

        // Only String, Boolean, Number and Character values are added; a null value matches none
        // of them and is left out.
        for (Map.Entry<String, Object> entry : publicParams.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof String) {
                jsonObject.addProperty(key, (String) value);
            } else if (value instanceof Boolean) {
                jsonObject.addProperty(key, (Boolean) value);
            } else if (value instanceof Number) {
                jsonObject.addProperty(key, (Number) value);
            } else if (value instanceof Character) {
                jsonObject.addProperty(key, (Character) value);
            }
        }

        // Group the items by their "module" field
        Map<String, JsonArray> itemsMap = new HashMap<>();
        // Elements are changed in place, because "module" is removed from each one. Non-objects
        // are skipped, and so is any object without a "module" string, which throws. For example,
        // {"module":"a","x":1}, {"module":"a","x":2} and {"module":"b"} give
        // {"a":[{"x":1},{"x":2}],"b":[{}]}.
        for (JsonElement element : jsonElements) {
            try {
                if (element.isJsonObject()) {
                    JsonObject pack = element.getAsJsonObject();
                    String module = pack.get("module").getAsString();
                    pack.remove("module");
                    JsonArray products = itemsMap.get(module);
                    if (products == null) {
                        products = new JsonArray();
                        itemsMap.put(module, products);
                    }
                    products.add(pack);
                }
            } catch (Exception ignored) {
            }
        }
        JsonObject itemsMapObject = new JsonObject();
        for (Map.Entry<String, JsonArray> entry : itemsMap.entrySet()) {
            itemsMapObject.add(entry.getKey(), entry.getValue());
        }
        jsonObject.add("productItemsMap", itemsMapObject);
        return jsonObject.toString();
    }

    /**
     * Returns the gzip bytes of data, or null when compression throws.
     */
    public static byte[] gzip(byte[] data) {
        byte[] b = null;
        GZIPOutputStream gzip = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(bos);
            gzip.write(data);
            gzip.flush();
            // Closing writes the gzip trailer, so it must happen before toByteArray; setting the
            // field to null afterwards stops the finally block from closing it a second time.
            gzip.close();
            gzip = null;
            b = bos.toByteArray();
        } catch (Exception ex) {
            ex.getMessage();
        } finally {
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
        }
        return b;
    }
}
