package com.quadania.dudu.base;

/**
 * Base of the screens' presenters.
 */
public class BasePresenter {
}
