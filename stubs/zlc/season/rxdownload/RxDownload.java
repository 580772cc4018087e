// Working replacement for RxDownload (not served by any registry): downloads a URL to a file with
// OkHttp 3. download(...) gives an RxJava 1 Observable that, once subscribed, fetches the URL,
// writes it to savePath/saveName (through a ".part" file that is renamed when complete), emits a
// DownloadStatus as bytes arrive, and completes, or fails with the HTTP or I/O error.
package zlc.season.rxdownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscriber;

public class RxDownload {
    private static final long REPORT_EVERY_BYTES = 64 * 1024;
    private static volatile RxDownload instance;

    private final OkHttpClient client = new OkHttpClient();
    private String defaultSavePath;

    private RxDownload() {
    }

    public static RxDownload getInstance() {
        if (instance == null) {
            synchronized (RxDownload.class) {
                if (instance == null) {
                    instance = new RxDownload();
                }
            }
        }
        return instance;
    }

    /** Folder used when download(...) is given no save path. */
    public RxDownload defaultSavePath(String savePath) {
        this.defaultSavePath = savePath;
        return this;
    }

    public Observable<DownloadStatus> download(final String url, final String saveName, final String savePath) {
        return Observable.create(new Observable.OnSubscribe<DownloadStatus>() {
            @Override
            public void call(Subscriber<? super DownloadStatus> subscriber) {
                try {
                    fetch(url, saveName, savePath, subscriber);
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onCompleted();
                    }
                } catch (IOException | RuntimeException e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }
            }
        });
    }

    private void fetch(String url, String saveName, String savePath,
                       Subscriber<? super DownloadStatus> subscriber) throws IOException {
        String folder = savePath != null && !savePath.isEmpty() ? savePath : defaultSavePath;
        if (folder == null || folder.isEmpty()) {
            // With neither a save path nor a default path set, this stub fails with an error,
            // unlike RxDownload, which falls back to the device's public download folder.
            throw new IOException("No save path for " + url);
        }
        File dir = new File(folder);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File target = new File(dir, saveName);
        File part = new File(dir, saveName + ".part");

        Request request = new Request.Builder().url(url).build();
        // This stub fetches the whole file in one plain request, with no Range header, no retries
        // and no resume of a partial file, unlike RxDownload, which can split a download across
        // several threads by byte range and retry failed parts.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("Empty response for " + url);
            }
            long total = body.contentLength();
            long received = 0;
            long reported = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                subscriber.onNext(new DownloadStatus(0, total));
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (subscriber.isUnsubscribed()) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    received += read;
                    if (received - reported >= REPORT_EVERY_BYTES) {
                        reported = received;
                        subscriber.onNext(new DownloadStatus(received, total));
                    }
                }
            }
            if (subscriber.isUnsubscribed()) {
                part.delete();
                return;
            }
            if (total >= 0 && received != total) {
                part.delete();
                throw new IOException("Download of " + url + " ended at " + received + " of " + total + " bytes");
            }
            if (target.exists() && !target.delete()) {
                part.delete();
                throw new IOException("Cannot replace " + target);
            }
            if (!part.renameTo(target)) {
                part.delete();
                throw new IOException("Cannot write " + target);
            }
            subscriber.onNext(new DownloadStatus(received, total < 0 ? received : total));
        }
    }
}
