package com.quadania.mobileappsdk.http.httpservice.request;

/** Sends as ZTPostBuilder does (no caller sets more). */
public class ZTPostFileBuilder extends ZTPostBuilder {
}
