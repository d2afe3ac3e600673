/*
 * Collects form fields and builds a multipart/form-data body from them. Text fields and file
 * fields are kept in separate maps, so getBody writes every text part before any file part, each
 * group in the order its keys were first put. Putting a key again replaces its value but keeps its
 * first position. getBody builds a new byte array on each call and changes no state.
 */
package com.dortalio.yuelan.Utils.http.entity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Text fields and file fields of a multipart/form-data body, written in the order they were put.
 */
public class MultipartRequestParams {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final Map<String, String> textParams = new LinkedHashMap<>();
    private final Map<String, byte[]> fileParams = new LinkedHashMap<>();
    /**
     * Keyed like fileParams; the stream put stores both, so every file key has a name.
     */
    private final Map<String, String> fileNames = new LinkedHashMap<>();

    public void put(String key, String value) {
        textParams.put(key, value);
    }

    /**
     * A file field sent under the given file name. The stream is read to its end and closed here,
     * so a retried request sends the same bytes.
     */
    public void put(String key, InputStream inputStream, String fileName) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Closed even when a read throws; the exception then propagates and no field is added.
            inputStream.close();
        }
        fileParams.put(key, out.toByteArray());
        fileNames.put(key, fileName);
    }

    /**
     * With boundary "b" and a text field x=1 the body starts "--b\r\nContent-Disposition:
     * form-data; name="x"\r\n\r\n1\r\n".
     */
    public byte[] getBody(String boundary) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, String> entry : textParams.entrySet()) {
            write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"\r\n\r\n" + entry.getValue() + "\r\n");
        }
        for (Map.Entry<String, byte[]> entry : fileParams.entrySet()) {
            write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"; filename=\"" + fileNames.get(entry.getKey())
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
            // File bytes are copied as they are, not re-encoded, so binary content passes
            // unchanged.
            out.write(entry.getValue(), 0, entry.getValue().length);
            write(out, "\r\n");
        }
        // The boundary followed by "--" marks the end of the body.
        write(out, "--" + boundary + "--\r\n");
        return out.toByteArray();
    }

    /**
     * Field names and values are encoded as UTF-8, so non-ASCII text goes as UTF-8 bytes.
     */
    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(UTF_8);
        out.write(bytes, 0, bytes.length);
    }
}
