package com.quadania.dudu.bean.http.obj;

import java.io.Serializable;

/**
 * json 格式http响应对象的基类
 */
public interface IJsonHttpObj extends Serializable {
}
