package com.quadania.dudu.base;

/**
 * Implementations report whether their data is usable.
 */
public interface IValidate {

    /**
     * 数据验证
     *
     * @return true:数据非空，有效
     */
    boolean validate();

}
