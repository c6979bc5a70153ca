package com.quadania.dudu.util;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * POST of files and text fields as multipart/form-data; the answer is delivered as text.
 */
public class MultipartRequest extends Request<String> {

    private final Response.Listener<String> listener;
    private final HttpEntity entity;

    public MultipartRequest(String url, Response.ErrorListener errorListener, Response.Listener<String> listener,
                            String filePartName, File file, Map<String, String> params) {
        this(url, errorListener, listener, filePartName, Collections.singletonList(file), params);
    }

    /** Each file goes in a part named filePartName. */
    public MultipartRequest(String url, Response.ErrorListener errorListener, Response.Listener<String> listener,
                            String filePartName, List<File> files, Map<String, String> params) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        for (File f : files) {
            builder.addBinaryBody(filePartName, f, ContentType.DEFAULT_BINARY, f.getName());
        }
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addTextBody(e.getKey(), e.getValue() == null ? "" : e.getValue(),
                        ContentType.create("text/plain", "UTF-8"));
            }
        }
        entity = builder.build();
    }

    @Override
    public String getBodyContentType() {
        return entity.getContentType().getValue();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            entity.writeTo(bos);
        } catch (IOException e) {
            throw new AuthFailureError("multipart body: " + e.getMessage());
        }
        return bos.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String text;
        try {
            text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            text = new String(response.data);
        }
        return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
