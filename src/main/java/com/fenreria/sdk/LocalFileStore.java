/*
 * Keeps stats text in a directory as a store file plus up to 20 numbered upload files. A caller
 * claims a file with lock, which renames it to a ".tmp" name; readContent and delete2 then act on
 * that ".tmp" copy, and unlock renames it back or, if that fails, into the next upload slot.
 * rotateStoreFiles moves every file ending in "store.txt" into upload slots. Instance methods
 * return false, null or an empty list when directory is null.
 */
package com.fenreria.sdk;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class LocalFileStore implements StatsReporter.StatsFileStore {
    public String directory;
    public String storePath;

    public LocalFileStore(boolean fileStore, String placementId, String directory) {
        this.directory = directory;
        // True selects one shared file name; false prefixes the placement id, so "p1" gives
        // "p1_store.txt".
        if (fileStore) {
            storePath = this.directory + File.separator + "store.txt";
        } else {
            storePath = this.directory + File.separator + placementId + "_" + "store.txt";
        }
    }

    public final List<File> listStoreFiles() {
        if (directory == null) {
            return new ArrayList<>();
        }
        File dir = new File(directory);
        ArrayList<File> files = new ArrayList<>();
        if (dir.exists()) {
            for (File f : dir.listFiles()) {
                // The suffix match picks up both the shared and the per-placement store files,
                // such as "store.txt" and "p1_store.txt".
                if (f.getName().endsWith("store.txt")) {
                    files.add(f);
                }
            }
        }
        return files;
    }

    @Override
    public boolean delete2(String content) {
        if (directory == null) {
            return false;
        }
        final String filePath = directory + File.separator + content;
        final File f = new File(filePath + ".tmp");
        // Deletes only the ".tmp" copy made by lock, so it returns false for a name that was never
        // locked.
        return f.delete();
    }

    @Override
    public boolean lock(String content) {
        if (directory == null) {
            return false;
        }
        final String filePath = directory + File.separator + content;
        final File f = new File(filePath);
        // The rename is the claim: it returns false if the file is missing or the rename fails,
        // and readContent should not be called then.
        return f.renameTo(new File(filePath + ".tmp"));
    }

    @Override
    public boolean unlock(String content) {
        if (directory == null) {
            return false;
        }
        final String filePath = directory + File.separator + content;
        final File f = new File(filePath);
        final File tmpFile = new File(filePath + ".tmp");
        // Restoring the original name lets the data be claimed again later.
        boolean success = tmpFile.renameTo(f);
        if (!success) {
            // Keep the data for a later upload attempt
            File newFile = nextUploadFile(directory);
            success = tmpFile.renameTo(newFile);
        }
        return success;
    }

    public boolean rotateStoreFiles() {
        if (directory == null) {
            return false;
        }
        boolean result = false;
        try {
            for (File f : listStoreFiles()) {
                boolean success = false;
                if (directory != null && f.exists()) {
                    File newFile = nextUploadFile(directory);
                    success = f.renameTo(newFile);
                }
                // Each file gets its own slot, and the result is true if at least one rename
                // succeeded.
                if (success) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String readContent(String content) {
        if (directory == null) {
            return null;
        }
        final String filePath = directory + File.separator + content;
        final File f = new File(filePath + ".tmp");
        try {
            // Reads the ".tmp" copy in the platform default charset, so lock must have succeeded
            // first; an IOException yields null.
            String str = org.apache.commons.io.FileUtils.readFileToString(f, Charset.defaultCharset());
            return str;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first free upload slot; when all slots are taken, the oldest one is
     * dropped, the others are shifted down and the last slot is returned.
     */
    public static File nextUploadFile(String directory) {
        File found = null;
        // Slots are upload_0.txt to upload_19.txt, and the first missing name wins; with 0 and 1
        // present, upload_2.txt is returned.
        for (int i = 0; i < 20; ++i) {
            String fileName = String.format("%s_%d.txt", "upload", Integer.valueOf(i));
            File f = new File(directory + File.separator + fileName);
            if (!f.exists()) {
                found = f;
                break;
            }
        }
        if (found == null) {
            String fileName = String.format("%s_%d.txt", "upload", Integer.valueOf(0));
            File f = new File(directory + File.separator + fileName);
            f.delete();
            // Ascending order matters because each rename targets the name the previous step just
            // vacated, leaving upload_19.txt free.
            for (int i = 1; i < 20; ++i) {
                fileName = String.format("%s_%d.txt", "upload", Integer.valueOf(i));
                File oldF = new File(directory + File.separator + fileName);
                String newFileName = String.format("%s_%d.txt", "upload", Integer.valueOf(i - 1));
                File newF = new File(directory + File.separator + newFileName);
                if (oldF.exists()) {
                    oldF.renameTo(newF);
                }
            }
            fileName = String.format("%s_%d.txt", "upload", Integer.valueOf(19));
            found = new File(directory + File.separator + fileName);
        }
        return found;
    }
}
