package app.cache;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A bounded file cache in the DiskLruCache style: each entry has valueCount files in directory,
 * edits go to ".tmp" files and the "journal" file records CLEAN, DIRTY and REMOVE lines.
 */
public final class ViewModelSupplier {
    public static final OutputStream NULL_OUTPUT_STREAM = new NullOutputStream(0);
    public final File directory;
    public final int valueCount;
    public final long maxSize;
    public long size;
    public Writer journalWriter;
    public int redundantOpCount;
    private final LinkedHashMap<String, CacheEntry> lruEntries = new LinkedHashMap<>(0, 0.75f, true);

    public ViewModelSupplier(File directory, int valueCount, long maxSize) throws IOException {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
        directory.mkdirs();
        File[] stale = directory.listFiles();
        if (stale != null) {
            for (File file : stale) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
        rebuildJournal();
    }

    /** A failed edit deletes its dirty files; a successful one makes them the entry's clean files. */
    public static void completeEdit(ViewModelSupplier cache, CacheEditor editor, boolean success) throws IOException {
        synchronized (cache) {
            CacheEntry entry = (CacheEntry) editor.holder;
            if (entry.editor != editor) {
                throw new IllegalStateException();
            }
            for (int i = 0; i < cache.valueCount; i++) {
                File dirty = entry.getDirtyFile(i);
                if (!success || !dirty.exists()) {
                    dirty.delete();
                    continue;
                }
                File clean = entry.getCleanFile(i);
                clean.delete();
                dirty.renameTo(clean);
                cache.size += clean.length() - entry.lengths[i];
                entry.lengths[i] = clean.length();
            }
            cache.redundantOpCount++;
            entry.editor = null;
            if (entry.readable || success) {
                entry.readable = true;
                cache.journalWriter.write("CLEAN " + entry.key + entry.lengthsToString() + '\n');
            } else {
                cache.lruEntries.remove(entry.key);
                cache.journalWriter.write("REMOVE " + entry.key + '\n');
            }
            cache.journalWriter.flush();
            cache.trimToSize();
        }
    }

    public synchronized boolean remove(String key) throws IOException {
        CacheEntry entry = lruEntries.get(key);
        if (entry == null || entry.editor != null) {
            return false;
        }
        for (int i = 0; i < valueCount; i++) {
            File file = entry.getCleanFile(i);
            file.delete();
            size -= entry.lengths[i];
            entry.lengths[i] = 0;
        }
        redundantOpCount++;
        journalWriter.append("REMOVE " + key + '\n');
        lruEntries.remove(key);
        return true;
    }

    public synchronized void trimToSize() throws IOException {
        while (size > maxSize && !lruEntries.isEmpty()) {
            remove(lruEntries.keySet().iterator().next());
        }
    }

    /** The journal is rewritten once its redundant lines reach 2000 and outnumber the entries. */
    public boolean journalRebuildRequired() {
        return redundantOpCount >= 2000 && redundantOpCount >= lruEntries.size();
    }

    public synchronized void rebuildJournal() throws IOException {
        if (journalWriter != null) {
            journalWriter.close();
        }
        File journal = new File(directory, "journal");
        File tmp = new File(directory, "journal.tmp");
        Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.US_ASCII));
        try {
            writer.write("libcore.io.DiskLruCache\n1\n1\n" + valueCount + "\n\n");
            for (Map.Entry<String, CacheEntry> e : new ArrayList<>(lruEntries.entrySet())) {
                CacheEntry entry = e.getValue();
                writer.write(entry.editor != null ? "DIRTY " + entry.key + '\n' : "CLEAN " + entry.key + entry.lengthsToString() + '\n');
            }
        } finally {
            writer.close();
        }
        journal.delete();
        tmp.renameTo(journal);
        journalWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journal, true), StandardCharsets.US_ASCII));
    }
}
