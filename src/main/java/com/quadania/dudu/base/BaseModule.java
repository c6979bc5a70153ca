package com.quadania.dudu.base;

public class BaseModule {
}
