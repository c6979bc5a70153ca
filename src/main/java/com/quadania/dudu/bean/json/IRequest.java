package com.quadania.dudu.bean.json;

import java.io.Serializable;

//请求接口
public interface IRequest extends Serializable {

}
