/*
 * Four download outcomes; succeeded is true only for NO_DOWNLOAD_NEEDED and DOWNLOAD_SUCCESSFUL.
 */
package app.core;

public enum DownloadStatus {
    NO_DOWNLOAD_NEEDED(true), DOWNLOAD_SUCCESSFUL(true), DOWNLOAD_FAILED(false), DOWNLOAD_CANCELLED(false);

    public final boolean succeeded;

    DownloadStatus(boolean succeeded) {
        this.succeeded = succeeded;
    }
}
