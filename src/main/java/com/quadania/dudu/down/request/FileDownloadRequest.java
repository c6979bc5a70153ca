package com.quadania.dudu.down.request;

import com.quadania.dudu.down.netroid.Delivery;
import com.quadania.dudu.down.netroid.NetroidError;
import com.quadania.dudu.down.netroid.NetworkResponse;
import com.quadania.dudu.down.netroid.Request;
import com.quadania.dudu.down.netroid.Response;
import com.quadania.dudu.down.netroid.ServerError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

/**
 * 下载文件到storeFilePath: 先写入临时文件, 已有临时文件时用Range续传, 完成后改名
 */
public class FileDownloadRequest extends Request<Void> {

	private final File mStoreFile;

	private final File mTemporaryFile;

	public FileDownloadRequest(String storeFilePath, String url) {
		super(url, null);
		mStoreFile = new File(storeFilePath);
		mTemporaryFile = new File(storeFilePath + ".tmp");
	}

	@Override
	public void prepare() {
		addHeader("Range", "bytes=" + mTemporaryFile.length() + "-");
	}

	@Override
	public byte[] handleResponse(HttpResponse response, Delivery delivery) throws IOException, ServerError {
		HttpEntity entity = response.getEntity();
		if (entity == null) {
			throw new ServerError();
		}
		// 206: 服务器接受续传, 追加写入; 否则从头下载
		boolean append = response.getStatusLine().getStatusCode() == 206;
		long downloaded = append ? mTemporaryFile.length() : 0;
		long fileSize = entity.getContentLength() < 0 ? -1 : downloaded + entity.getContentLength();
		InputStream in = entity.getContent();
		FileOutputStream out = new FileOutputStream(mTemporaryFile, append);
		try {
			byte[] buf = new byte[8192];
			int n;
			while (!isCanceled() && (n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				downloaded += n;
				delivery.postDownloadProgress(this, fileSize, downloaded);
			}
		} finally {
			out.close();
			in.close();
		}
		return null;
	}

	@Override
	public Response<Void> parseNetworkResponse(NetworkResponse response) {
		if (mStoreFile.exists()) {
			mStoreFile.delete();
		}
		if (!mTemporaryFile.renameTo(mStoreFile)) {
			return Response.error(new NetroidError("cannot rename " + mTemporaryFile));
		}
		return Response.success(null, response);
	}
}
