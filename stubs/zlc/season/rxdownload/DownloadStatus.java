// Working replacement for RxDownload (not served by any registry): the progress of one download,
// as bytes received so far and the total size (-1 while the server has not told it).
package zlc.season.rxdownload;

public class DownloadStatus {
    private final long downloadSize;
    private final long totalSize;

    public DownloadStatus(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
