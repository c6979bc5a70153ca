/*
 * Runtime field annotation for a response field that carries only an encryption choice, defaulting
 * to None.
 */
package com.quadania.dudu.core.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RespText {

    SecurityType security() default SecurityType.None;
}
