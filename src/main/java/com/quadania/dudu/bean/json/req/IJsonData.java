package com.quadania.dudu.bean.json.req;

import java.io.Serializable;

/**
 * 标记类型，用于标记可作为请求数据的类
 */
public interface IJsonData extends Serializable
{

}
