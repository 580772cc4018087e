/*
 * A request body that streams a file and reports progress to its observer after each segment
 * written.
 */
package com.rallavel.network.download;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * A file part that reports its upload progress to the observer as bytes are written.
 */
public class UploadFileRequestBody extends RequestBody {

    private static final int SEGMENT_SIZE = 2048;

    private final File file;
    private final FileUploadObserver<?> fileUploadObserver;
    private final MediaType mediaType;

    public UploadFileRequestBody(File file, FileUploadObserver<?> fileUploadObserver) {
        this.file = file;
        this.fileUploadObserver = fileUploadObserver;
        // Every instance declares the multipart/form-data type.
        this.mediaType = MediaType.parse("multipart/form-data");
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public long contentLength() {
        // File.length() gives 0 for a file that does not exist.
        return file.length();
    }

    /**
     * Streams the file in 2 KB segments; after each one the observer gets the bytes written so
     * far and the total.
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long contentLength = contentLength();
        long written = 0;
        // try-with-resources closes the file even when writing fails.
        try (Source source = Okio.source(file)) {
            long read;
            // Reads up to 2048 bytes into the sink's buffer; -1 marks the end of the file.
            while ((read = source.read(sink.buffer(), SEGMENT_SIZE)) != -1) {
                written += read;
                // Flushing before reporting makes the progress follow bytes handed on, not bytes
                // read: a 5000-byte file reports 2048, 4096, then 5000.
                sink.flush();
                if (fileUploadObserver != null) {
                    fileUploadObserver.onProgressChange(written, contentLength);
                }
            }
        }
    }
}
