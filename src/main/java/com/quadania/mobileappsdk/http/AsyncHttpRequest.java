/*
 * Runs one HTTP request on a worker thread and reports its progress to an optional response
 * handler. run() signals start, makeRequestWithRetries() makes a single attempt through
 * makeRequest(), and then run() signals finish. makeRequest() hands the raw response to the
 * handler, which decides between success and failure. Network exceptions become net-error messages
 * with a numbered code.
 */
package com.quadania.mobileappsdk.http;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

class AsyncHttpRequest implements Runnable {
    private final AbstractHttpClient client;
    private final HttpContext context;
    private final HttpUriRequest request;
    private final AsyncHttpResponseHandler responseHandler;
    private int executionCount;
    private boolean isBinaryRequest;

    public AsyncHttpRequest(AbstractHttpClient client, HttpContext context, HttpUriRequest request, AsyncHttpResponseHandler responseHandler) {
        this.client = client;
        this.context = context;
        this.request = request;
        this.responseHandler = responseHandler;
        if (responseHandler instanceof BinaryHttpResponseHandler) {
            this.isBinaryRequest = true;
        }
    }

    @Override
    public void run() {
        try {
            if (responseHandler != null) {
                responseHandler.sendStartMessage();
            }

            makeRequestWithRetries();

            if (responseHandler != null) {
                responseHandler.sendFinishMessage();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void makeRequest() throws IOException {
        // Interruption is checked before executing and again after the response arrives, so a
        // request cancelled while in flight sends no response message.
        if (!Thread.currentThread().isInterrupted()) {
            HttpResponse response = client.execute(request, context);

            if (!Thread.currentThread().isInterrupted()) {
                if (responseHandler != null) {
                    responseHandler.sendResponseMessage(response);
                }
            }
        }
    }

    /**
     * The first three catches return after reporting. The generic IOException and Exception
     * catches fall through to the throw below. ConnectException is a SocketException, so a refused
     * connection reports code 20002.
     */
    private void makeRequestWithRetries() throws ConnectException {
        IOException cause = null;
        try {
            makeRequest();
            return;
        } catch (UnknownHostException e) {
            if (responseHandler != null) {
                responseHandler.sendNetErrorMessage(e, "网络异常，请稍后重试(20001)");
            }
            return;
        } catch (SocketException e) {
            if (responseHandler != null) {
                responseHandler.sendNetErrorMessage(e, "网络异常，请稍后重试(20002)");
            }
            return;
        } catch (SocketTimeoutException e) {
            if (responseHandler != null) {
                responseHandler.sendNetErrorMessage(e, "网络异常，请稍后重试(20003)");
            }
            return;
        } catch (IOException e) {
        	if (responseHandler != null) {
        		responseHandler.sendNetErrorMessage(e, "网络异常，请稍后重试(20004)");
        	}
        } catch (Exception e) {
          if (responseHandler != null) {
            responseHandler.sendNetErrorMessage(e, "网络异常，请稍后重试(20006)");
          }
        }

        // Reached only from the two fall-through catches. run() catches this exception and prints
        // it, skipping sendFinishMessage.
        ConnectException ioException = new ConnectException();
        ioException.initCause(cause);
        throw ioException;
    }
}
