/*
 * Interface for a byte source exposing metadata, a settable callback and raw reads.
 */
package app.core;

public interface ByteSource {

    SourceInfo getMetadata();

    void setCallback(SourceCallback callback);

    byte[] readBytes();
}
