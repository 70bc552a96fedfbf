/*
 * Request body that forwards its content type, length and bytes to a wrapped body. While it
 * writes, it counts the bytes passing through a forwarding sink and reports the running total,
 * with the total length, to a listener on the thread that writes the request.
 */
package com.velbera.lib_base.network;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Wraps a RequestBody and reports the bytes written so far while it is sent.
 */
public class ProgressRequestBody extends RequestBody {

    public interface ProgressListener {
        void onProgress(long bytesWritten, long contentLength);
    }

    private final RequestBody delegate;
    private final ProgressListener listener;

    public ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The total comes from the wrapped body and may be -1 when its length is not known.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            long written = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // The count is taken after the write, so a reported total never exceeds the bytes
                // already handed on.
                super.write(source, byteCount);
                written += byteCount;
                if (listener != null) {
                    listener.onProgress(written, total);
                }
            }
        });
        delegate.writeTo(counting);
        // The buffered wrapper holds bytes until it is flushed. Without this flush the tail of the
        // body would not reach the real sink, and its progress calls would be missed.
        counting.flush();
    }
}
