package app.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Files in a folder, bounded in size, with an append-only journal of its operations. After a put
 * that may outgrow it, its cleanup task trims it and compacts the journal.
 */
public final class DiskCache {
    public final File directory;
    public final long maxSize;
    public final TaskQueue cleanupQueue;
    public final CleanupTask cleanupTask = new CleanupTask(this, "disk cache cleanup", 0);
    public final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(16, 0.75f, true);
    public long size;
    public boolean initialized;
    public boolean closed;
    public boolean trimFailed;
    public boolean rebuildFailed;
    public int redundantOpCount;
    public JournalWriter journalWriter;

    public DiskCache(File directory, long maxSize, TaskQueue cleanupQueue) throws IOException {
        this.directory = directory;
        this.maxSize = maxSize;
        this.cleanupQueue = cleanupQueue;
        Files.createDirectories(directory.toPath());
        journalWriter = new JournalWriter(new FileOutputStream(new File(directory, "journal"), true));
        initialized = true;
    }

    public synchronized void put(String key, byte[] data) throws IOException {
        Files.write(new File(directory, key).toPath(), data);
        Long old = entries.put(key, (long) data.length);
        size += data.length - (old == null ? 0 : old);
        redundantOpCount += old == null ? 0 : 1;
        journalWriter.writeLine("CLEAN " + key + " " + data.length);
        if (size > maxSize || needsRebuild()) {
            cleanupQueue.schedule(cleanupTask, 0);
        }
    }

    public synchronized byte[] get(String key) throws IOException {
        if (entries.get(key) == null) {
            return null;
        }
        redundantOpCount++;
        journalWriter.writeLine("READ " + key);
        return Files.readAllBytes(new File(directory, key).toPath());
    }

    /** Evicts the least recently used entries until the cache fits. */
    public synchronized void trimToSize() throws IOException {
        Iterator<Map.Entry<String, Long>> oldest = entries.entrySet().iterator();
        while (size > maxSize && oldest.hasNext()) {
            Map.Entry<String, Long> entry = oldest.next();
            Files.deleteIfExists(new File(directory, entry.getKey()).toPath());
            size -= entry.getValue();
            oldest.remove();
            redundantOpCount += 2;
            journalWriter.writeLine("REMOVE " + entry.getKey());
        }
    }

    /** The journal holds more lines that no entry needs than twice the entries, and at least 100. */
    public boolean needsRebuild() {
        return redundantOpCount >= 100 && redundantOpCount > 2 * entries.size();
    }

    /** Writes a journal of just the current entries and switches to it. */
    public synchronized void rebuildJournal() throws IOException {
        File compact = new File(directory, "journal.tmp");
        try (JournalWriter writer = new JournalWriter(new FileOutputStream(compact))) {
            for (Map.Entry<String, Long> entry : entries.entrySet()) {
                writer.writeLine("CLEAN " + entry.getKey() + " " + entry.getValue());
            }
        }
        journalWriter.close();
        Files.move(compact.toPath(), new File(directory, "journal").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        journalWriter = new JournalWriter(new FileOutputStream(new File(directory, "journal"), true));
    }
}
