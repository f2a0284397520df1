package app.core;

import java.io.OutputStream;

/** A sink that drops whatever is written to it. */
public final class DiscardingSink extends OutputStream {
    @Override
    public void write(int b) {
    }
}
