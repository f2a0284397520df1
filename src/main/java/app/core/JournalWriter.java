/*
 * Writes text lines as UTF-8 to an output stream, adding a newline and flushing after each one,
 * and closes the stream when it is closed.
 */
package app.core;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Appends journal lines to its sink. */
public final class JournalWriter implements Closeable {
    public final OutputStream sink;

    public JournalWriter(OutputStream sink) {
        this.sink = sink;
    }

    public void writeLine(String line) throws IOException {
        sink.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        // Flushing on each line pushes that line out before writeLine returns.
        sink.flush();
    }

    @Override
    public void close() throws IOException {
        sink.close();
    }
}
