package com.quadania.dudu.bean.json;

import java.io.Serializable;

// 响应接口
public interface IResponse extends Serializable {

}
