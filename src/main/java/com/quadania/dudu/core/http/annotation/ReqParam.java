/*
 * Runtime field annotation giving a request field an encryption choice (default None), an optional
 * rename, whether it joins params (default yes) and whether it is required.
 */
package com.quadania.dudu.core.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ReqParam {
    SecurityType security() default SecurityType.None;

    String value() default "";// 转换名字

    boolean asParam() default true;// 是否成为params的参数
    boolean required() default false;// 是否为必填字段

}
