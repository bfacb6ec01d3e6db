/*
 * Adapts an OkHttp client to FileDownloader's connection interface. Creator builds one shared
 * OkHttpClient on the first create and gives each URL a new connection. Headers and the method go
 * on a request builder. execute builds the request once and runs it synchronously, the response
 * accessors read the stored response, and ending closes the body and clears both.
 * Content-Disposition lookups are rewritten so a file name is always supplied.
 */
package com.velbeno.download;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.liulishuo.filedownloader.connection.FileDownloadConnection;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.velbeno.download.bandwidth.BandwidthController;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("WeakerAccess")
public class OkHttp3Connection implements FileDownloadConnection {

    private final OkHttpClient mClient;
    private final BandwidthController mBandwidthController;
    private final Request.Builder mRequestBuilder;
    /**
     * Built lazily by getRequestHeaderFields or execute, so headers added after that are not sent
     * until ending clears it.
     */
    private Request mRequest;
    private Response mResponse;
    /**
     * Set only by the url constructor; getBufferSize passes it to the bandwidth controller.
     */
    private String mUrl;

    private OkHttp3Connection(Request.Builder requestBuilder, OkHttpClient client, BandwidthController bandwidthController) {
        mRequestBuilder = requestBuilder;
        mClient = client;
        mBandwidthController = bandwidthController;
    }

    private OkHttp3Connection(String url, OkHttpClient client, BandwidthController bandwidthController) {
        this(new Request.Builder().url(url), client, bandwidthController);
        mUrl = url;
    }

    @Override
    public void addHeader(String name, String value) {
        mRequestBuilder.addHeader(name, value);
    }

    @Override
    public InputStream getInputStream() throws IOException {
        if (mResponse == null) {
            throw new IllegalStateException("Please invoke #execute first!");
        }

        return mResponse.body().byteStream();
    }

    @Override
    public Map<String, List<String>> getRequestHeaderFields() {
        if (mRequest == null)
            mRequest = mRequestBuilder.build();

        return mRequest.headers().toMultimap();
    }

    @Override
    public Map<String, List<String>> getResponseHeaderFields() {

        // Returns null before execute, whereas getResponseCode throws.
        return mResponse == null ? null : mResponse.headers().toMultimap();

    }

    @Override
    public String getResponseHeaderField(String name) {

        // Returns the server's header if it parses to a file name, otherwise one built from the
        // last URL path segment. Any failure, such as a null response before execute, leaves
        // filename empty, and revisedFileNameExtension then makes a timestamp name.
        if ("Content-Disposition".equals(name)) {
            String filename = "";
            try {
                String content = mResponse.header(name);
                if (!TextUtils.isEmpty(FileDownloadUtils.parseContentDisposition(content))) {
                    return content;
                }
                // response.request() is the final request, so after a redirect the name comes from
                // the redirected path.
                List<String> segments = mResponse.request().url().pathSegments();
                filename = segments.get(segments.size() - 1);
            } catch (Exception e) {
                // fall back to a generated file name
            }
            return "attachment; filename=\"" + revisedFileNameExtension(filename) + "\"";
        }
        return mResponse == null ? null : mResponse.header(name);
    }

    /**
     * A name with no extension becomes the current millis plus the extension MimeTypeMap gives for
     * Content-Type, or ".apk" if it gives none. Without a Content-Type, an empty name becomes
     * millis plus ".apk" and any other name is kept.
     */
    private String revisedFileNameExtension(String filename) {
        // Goes through the plain branch of getResponseHeaderField, so there is no recursion.
        String contentType = getResponseHeaderField("Content-Type");
        String extension = com.velbeno.utility.TextUtils.getExtension(filename);
        if (!TextUtils.isEmpty(contentType) && TextUtils.isEmpty(extension)) {
            String suffix = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType);
            suffix = TextUtils.isEmpty(suffix) ? ".apk" : "." + suffix;
            return System.currentTimeMillis() + suffix;
        }
        return (TextUtils.isEmpty(filename)) ? (System.currentTimeMillis() + ".apk") : filename;
    }


    @Override
    public void execute() throws IOException {
        if (mRequest == null)
            mRequest = mRequestBuilder.build();

        // Blocks the calling thread until the response headers arrive.
        mResponse = mClient.newCall(mRequest).execute();
    }

    @Override
    public int getResponseCode() throws IOException {
        if (mResponse == null) {
            throw new IllegalStateException("Please invoke #execute first!");
        }
        return mResponse.code();
    }

    @Override
    public void ending() {
        mRequest = null;
        if (mResponse != null && mResponse.body() != null) {
            // Closing the body releases the underlying connection; clearing mRequest lets a later
            // execute rebuild the request.
            mResponse.body().close();
        }
        mResponse = null;
    }

    /**
     * Not a buffer size as such: it returns the bandwidth controller's byte rate limit for this
     * URL.
     */
    public int getBufferSize() {
        return mBandwidthController.getByteRateLimit(mUrl);
    }

    @Override
    public boolean setRequestMethod(String method) {
        // A null body is accepted by OkHttp for methods like GET or HEAD but rejected for those
        // that need a body, such as POST.
        mRequestBuilder.method(method, null);
        return true;
    }

    @Override
    public boolean dispatchAddResumeOffset(String etag, long offset) {
        // Returning false tells FileDownloader that this connection did not add the resume offset
        // itself.
        return false;
    }

    public static class Creator implements FileDownloadHelper.ConnectionCreator {
        private OkHttpClient.Builder mBuilder;
        private OkHttpClient mClient;
        private BandwidthController mBandwithController;

        public Creator() {
        }

        public Creator(OkHttpClient.Builder builder, BandwidthController bandwithController) {
            mBuilder = builder;
            mBandwithController = bandwithController;
        }

        /**
         * Only takes effect before the first create: after that mBuilder is cleared, and a builder
         * returned later is never built.
         */
        public OkHttpClient.Builder customize() {
            if (mBuilder == null) {
                mBuilder = new OkHttpClient.Builder();
            }

            return mBuilder;
        }

        @Override
        public FileDownloadConnection create(String url) throws IOException {
            // Double-checked locking builds the client once, and the builder is dropped
            // afterwards.
            if (mClient == null) {
                synchronized (Creator.class) {
                    if (mClient == null) {
                        mClient = mBuilder != null ? mBuilder.build() : new OkHttpClient();
                        mBuilder = null;
                    }
                }
            }

            return new OkHttp3Connection(url, mClient, mBandwithController);
        }
    }
}
