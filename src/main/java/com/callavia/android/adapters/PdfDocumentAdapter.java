/*
 * Feeds a PDF fetched from a URL to the Android print framework. Layout reports a single document
 * with an unknown page count, and write streams the downloaded bytes straight into the file
 * descriptor the framework provides.
 */
package com.callavia.android.adapters;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class PdfDocumentAdapter extends PrintDocumentAdapter {
    private final String url;

    public PdfDocumentAdapter(String url) {
        this.url = url;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes,
                         PrintAttributes newAttributes,
                         android.os.CancellationSignal cancellationSignal,
                         LayoutResultCallback callback,
                         Bundle extras) {

        // If the job was cancelled before layout, this reports the cancel and produces no document
        // info.
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        PrintDocumentInfo info = new PrintDocumentInfo.Builder("edition file")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .build();
        // Passing true marks the content as changed, so the framework goes on to request a write.
        callback.onLayoutFinished(info, true);
    }

    @Override
    public void onWrite(final PageRange[] pages,
                        final ParcelFileDescriptor destination,
                        android.os.CancellationSignal cancellationSignal,
                        final WriteResultCallback callback) {
        InputStream input = null;
        OutputStream output = null;
        try {
            // The URL is opened inside onWrite, so each write call downloads the file again.
            input = new URL(url).openStream();
            output = new FileOutputStream(destination.getFileDescriptor());
            byte[] buf = new byte[1024];
            int bytesRead;
            // read returns -1 at end of stream, which ends the loop. The bytes are copied
            // unchanged in chunks of up to 1024.
            while ((bytesRead = input.read(buf)) > 0) {
                output.write(buf, 0, bytesRead);
            }
            // Reports every page as written, whatever range was asked for in pages.
            callback.onWriteFinished(new PageRange[]{
                    PageRange.ALL_PAGES
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as a bad URL or a network error, fails the write with the
            // exception's text. The finally block then closes whichever streams were opened.
            callback.onWriteFailed(e.toString());
        } finally {
            try {
                if (input != null)
                    input.close();
                if (output != null)
                    output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
