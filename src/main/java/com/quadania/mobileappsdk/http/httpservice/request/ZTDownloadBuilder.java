package com.quadania.mobileappsdk.http.httpservice.request;

/** Sends as ZTGetBuilder does (no caller sets more). */
public class ZTDownloadBuilder extends ZTGetBuilder {
}
