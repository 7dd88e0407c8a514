/*
 * Replacement for Universal Image Loader's default disk cache (written from its callers): one file
 * per URI in a folder; past maxSize bytes or maxFileCount files (0: no limit) the oldest go first.
 */
package com.nostra13.universalimageloader.cache.disc;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Unlike Universal Image Loader, where DiskCache is an interface implemented by the library's own
 * caches, this is a concrete class that does the file caching itself, and its save takes no
 * copy-progress listener.
 */
public class DiskCache {

    private final File dir;
    private final FileNameGenerator fileNameGenerator;
    private final long maxSize;
    private final int maxFileCount;

    public DiskCache(File dir, FileNameGenerator fileNameGenerator, long maxSize, int maxFileCount) {
        this.dir = dir;
        this.fileNameGenerator = fileNameGenerator;
        this.maxSize = maxSize;
        this.maxFileCount = maxFileCount;
    }

    /** The cached file of the URI, or null. */
    public File get(String imageUri) {
        File file = new File(dir, fileNameGenerator.generate(imageUri));
        return file.exists() ? file : null;
    }

    public boolean save(String imageUri, InputStream in) throws IOException {
        File file = new File(dir, fileNameGenerator.generate(imageUri));
        File tmp = new File(dir, file.getName() + ".tmp");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Can't create " + dir);
        }
        OutputStream out = new FileOutputStream(tmp);
        try {
            byte[] buffer = new byte[32 * 1024];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
        boolean saved = tmp.renameTo(file);
        trim();
        return saved;
    }

    private synchronized void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0, count = files.length; i < files.length
                && ((maxSize > 0 && size > maxSize) || (maxFileCount > 0 && count > maxFileCount)); i++, count--) {
            size -= files[i].length();
            files[i].delete();
        }
    }
}
