/*
 * Runs HTTP GET, multipart POST, upload and download requests and reports each result through an
 * OnHttpReqCallback. Each public do method wraps its request in a SimpleRequestRunnable subclass
 * and passes it to ThreadWorker.execute. The runnable checks connectivity, calls its exec
 * override, copies the request id onto the response and calls HttpResponseWrap.doCallback. Every
 * exec variant builds its URL with ReqRespUtils.makeGetUrl, sends through a client from
 * DuduHttpClient and treats only status 200 as success. Any exception becomes a FailHttpResponse,
 * so exec never returns null.
 */
package com.quadania.dudu.core.http;

import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.base.ILife;
import com.quadania.dudu.bean.http.BaseHttpRequest;
import com.quadania.dudu.bean.http.BaseHttpResponse;
import com.quadania.dudu.bean.http.req.PostRequest;
import com.quadania.dudu.bean.http.req.UploadRequest;
import com.quadania.dudu.bean.http.resp.DownloadResponse;
import com.quadania.dudu.bean.http.resp.FailHttpResponse;
import com.quadania.dudu.core.thread.ThreadWorker;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.AbstractHttpMessage;
import org.apache.http.util.EntityUtils;
import org.liushui.mycommons.android.log.McLog;
import org.liushui.mycommons.android.net.McUtilNet;

public class HttpControl implements ILife {

    /**
     * Created lazily by getInstance and never reset by this class, so one instance serves the
     * process.
     */
    private static HttpControl instance;

    /**
     * 获取单例
     */
    public static HttpControl getInstance() {
        // Double-checked: the outer test skips locking once the instance exists, and the inner
        // test stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (HttpControl.class) {
                if (instance == null)
                    instance = new HttpControl();
            }
        }
        return instance;
    }

    private HttpControl() {
    }

    /**
     * Both lifecycle hooks only log. exec asks DuduHttpClient for a client on every request, so
     * nothing is opened here or released in unInit.
     */
    @Override
    public void init() {
        McLog.m(this, "init");
    }

    @Override
    public void unInit() {
        McLog.m(this, "unInit");
    }

    /**
     * GET whose body is read in full as a string into respStr.
     */
    public void doGet(BaseHttpRequest req, OnHttpReqCallback callback) {
        execute(new SimpleRequestRunnable(req, callback));
    }

    /**
     * POST that uses the URL built as for GET and sends each post parameter, encoded, as a
     * multipart string part.
     */
    public void doPost(PostRequest req, OnHttpReqCallback callback) {
        execute(new PostRequestRunnable(req, callback));
    }

    /**
     * Multipart POST that carries the request's input stream as one file part.
     */
    public void doUpload(UploadRequest req, OnHttpReqCallback callback) {
        execute(new UploadRequestRunnable(req, callback));
    }

    /**
     * GET whose body is not read; the response holds the open content stream instead.
     */
    public void doDownload(BaseHttpRequest req, OnHttpReqCallback callback) {
        execute(new DownloadRequestRunnable(req, callback));
    }

    /**
     * Every do method goes through here, so a change affects all four request kinds.
     */
    void execute(SimpleRequestRunnable runnable) {
        McLog.m(this, "execute");
        ThreadWorker.execute(runnable);
    }

    void post(Runnable runnable) {
        if (runnable != null)
            AppContext.getInstance().post(runnable);
    }

    /**
     * Base runner: it holds the request and callback and implements the GET exec. Its run serves
     * all four kinds, because the subclasses override only exec.
     */
    class SimpleRequestRunnable implements Runnable {

        BaseHttpRequest req;

        OnHttpReqCallback callback;

        public SimpleRequestRunnable(BaseHttpRequest req, OnHttpReqCallback callback) {
            this.req = req;
            this.callback = callback;
        }

        @Override
        public void run() {
            McLog.m(this, "run");
            // The wrap bundles request, response and callback so that doCallback chooses success
            // or failure in one place.
            HttpResponseWrap temp = new HttpResponseWrap();
            temp.callback = this.callback;
            temp.req = this.req;
            // req must be non-null: reading reqId dereferences it before any network work starts.
            String reqId = temp.req.reqId;
            // With no connection exec is skipped and the NET_EX failure is used as is, so its
            // respId is not set.
            boolean isConnect = McUtilNet.isConnectInternet();
            McLog.i("Is Connect Internet:" + isConnect);

            if (isConnect) {
                McLog.i("ThreadName:" + Thread.currentThread().getName());
                McLog.i("---------------------------------request----------------------------------");
                McLog.i(req);
                McLog.i("---------------------------------------------------------------------------");
                BaseHttpResponse resp = exec();
                McLog.i("----------------------------------response---------------------------------");
                // Every exec path returns a non-null response, so this assignment cannot hit null;
                // the copied id lets the callback match the response to its request.
                resp.respId = reqId;
                McLog.i(resp);
                McLog.i("---------------------------------------------------------------------------");
                temp.resp = resp;
            } else {
                temp.resp = FailHttpResponse.NET_EX;
            }
            McLog.i("temp.resp:" + temp.resp);
            McLog.e("直接在线程中调用temp.doCallback()-Thread singerId:" + Thread.currentThread().getId() + "name:" + Thread.currentThread().getName());
            // The callback is invoked directly here, on whatever thread is running this runnable.
            temp.doCallback();
        }

        void sendToTarget(HttpResponseWrap temp) {
            post(new Runnable() {
                @Override
                public void run() {
                    McLog.e("ui线程处理：运行的线程Thread singerId:" + Thread.currentThread().getId() + "name:" + Thread.currentThread().getName());
                    if (temp != null) {
                        McLog.e("HTTP结果回来了，在主线程调用temp.doCallback()-Thread singerId:" + Thread.currentThread().getId() + "name:" + Thread.currentThread().getName());
                        temp.doCallback();
                    }
                }
            });
        }

        /**
         * The first URL from makeGetUrl is sent and the second is only logged. A status other than
         * 200, such as 404, throws a bare Exception that the catch turns into a FailHttpResponse,
         * the same as for network or read errors.
         */
        protected BaseHttpResponse exec() {
            BaseHttpResponse resp;
            try {
                resp = new BaseHttpResponse();
                HttpClient client = DuduHttpClient.getInstance().createClient();
                String[] urls = ReqRespUtils.makeGetUrl(req);
                McLog.i("encrpty request url : " + urls[0]);
                McLog.i("normal request url : " + urls[1]);
                String encryUrl = urls[0];
                HttpGet get = new HttpGet(encryUrl);
                addClientHead(get);
                HttpResponse response = client.execute(get);
                int statusCode = response.getStatusLine().getStatusCode();
                McLog.i("http status code:" + statusCode);
                if (statusCode == 200) {
                    // UTF-8 is used only when the response declares no charset of its own.
                    String respStr = EntityUtils.toString(response.getEntity(), "UTF-8");
                    McLog.i("result = " + respStr);
                    resp.respStr = respStr;
                } else {
                    throw new Exception();
                }
            } catch (Exception e) {
                McLog.e("Exception", e);
                resp = new FailHttpResponse(e);
            }
            return resp;
        }

        /**
         * Every exec variant calls this, so a header added here goes on GET, POST, upload and
         * download requests alike.
         */
        protected void addClientHead(AbstractHttpMessage message) {
            message.addHeader("User-Agent", "android");
        }
    }

    /**
     * Inherits run unchanged; only the request it builds differs.
     */
    class PostRequestRunnable extends SimpleRequestRunnable {

        public PostRequestRunnable(BaseHttpRequest req, OnHttpReqCallback callback) {
            super(req, callback);
        }

        @Override
        protected BaseHttpResponse exec() {
            BaseHttpResponse resp;
            try {
                resp = new BaseHttpResponse();

                // Anything other than a PostRequest makes this cast throw, and the catch reports
                // it as a FailHttpResponse; doPost always passes a PostRequest.
                PostRequest realReq = (PostRequest) req;
                HttpClient client = DuduHttpClient.getInstance().createClient();
                String[] urls = ReqRespUtils.makeGetUrl(realReq);
                McLog.i("encrpty request url : " + urls[0]);
                McLog.i("normal request url : " + urls[1]);
                String encryUrl = urls[0];

                MultipartEntity entity = new MultipartEntity();
                // encry post params
                List<KeyValue> params = realReq.getPostParams();
                // A null list leaves the body empty. Each value passes through
                // ReqRespUtils.encrpty with the request and is added under its original key.
                if (params != null) {
                    for (KeyValue kv : params) {
                        String value = ReqRespUtils.encrpty(realReq, kv);
                        entity.addPart(kv.key, new StringBody(value));
                    }
                }

                // The URL comes from the same makeGetUrl as GET; the multipart body carries the
                // post parameters.
                HttpPost post = new HttpPost(encryUrl);
                post.setEntity(entity);
                addClientHead(post);

                HttpResponse response = client.execute(post);
                int statusCode = response.getStatusLine().getStatusCode();
                McLog.i("http status code:" + statusCode);
                if (statusCode == 200) {
                    String respStr = EntityUtils.toString(response.getEntity(), "UTF-8");
                    McLog.i("result = " + respStr);
                    resp.respStr = respStr;
                } else {
                    throw new Exception();
                }
            } catch (Exception e) {
                McLog.e("Exception", e);
                resp = new FailHttpResponse(e);
            }
            return resp;
        }
    }

    class UploadRequestRunnable extends SimpleRequestRunnable {

        public UploadRequestRunnable(BaseHttpRequest req, OnHttpReqCallback callback) {
            super(req, callback);
        }

        @Override
        protected BaseHttpResponse exec() {
            BaseHttpResponse resp;
            try {
                resp = new BaseHttpResponse();

                // The same cast rule as the POST runner applies; doUpload always supplies an
                // UploadRequest.
                UploadRequest realReq = (UploadRequest) req;
                HttpClient client = DuduHttpClient.getInstance().createClient();
                String[] urls = ReqRespUtils.makeGetUrl(realReq);
                McLog.i("encrpty request url : " + urls[0]);
                McLog.i("normal request url : " + urls[1]);
                String encryUrl = urls[0];

                MultipartEntity entity = new MultipartEntity();

                // One part named paramName carries the stream under fileName; the stream is read
                // when client.execute writes the body.
                InputStreamBody isb = new InputStreamBody(realReq.inputStream, realReq.fileName);
                entity.addPart(realReq.paramName, isb);

                HttpPost post = new HttpPost(encryUrl);
                post.setEntity(entity);
                addClientHead(post);

                HttpResponse response = client.execute(post);
                int statusCode = response.getStatusLine().getStatusCode();
                McLog.i("http status code:" + statusCode);
                if (statusCode == 200) {
                    String respStr = EntityUtils.toString(response.getEntity(), "UTF-8");
                    McLog.i("result = " + respStr);
                    resp.respStr = respStr;
                } else {
                    throw new Exception();
                }
            } catch (Exception e) {
                McLog.e("Exception", e);
                resp = new FailHttpResponse(e);
            }
            return resp;
        }
    }

    /**
     * Unlike the others, this builds its response only after the server replies, as a
     * DownloadResponse.
     */
    class DownloadRequestRunnable extends SimpleRequestRunnable {
        public DownloadRequestRunnable(BaseHttpRequest req, OnHttpReqCallback callback) {
            super(req, callback);
        }

        @Override
        protected BaseHttpResponse exec() {
            BaseHttpResponse resp;
            try {
                HttpClient client = DuduHttpClient.getInstance().createClient();
                String[] urls = ReqRespUtils.makeGetUrl(req);
                McLog.i("encrpty request url : " + urls[0]);
                McLog.i("normal request url : " + urls[1]);
                String encryUrl = urls[0];
                HttpGet get = new HttpGet(encryUrl);
                addClientHead(get);
                HttpResponse response = client.execute(get);
                int statusCode = response.getStatusLine().getStatusCode();
                DownloadResponse downResp = new DownloadResponse();
                resp = downResp;
                McLog.i("http status code:" + statusCode);
                if (statusCode == 200) {
                    // The content stream stays open and goes out in the response; nothing here
                    // reads or closes it, so the code that handles the DownloadResponse reads it.
                    downResp.inputStream = response.getEntity().getContent();
                } else {
                    // On a non-200 status the DownloadResponse just built is dropped in favour of
                    // a FailHttpResponse.
                    throw new Exception();
                }
            } catch (Exception e) {
                McLog.e("Exception", e);
                resp = new FailHttpResponse(e);
            }
            return resp;
        }
    }
}
