package com.quadania.dudu.ui.common;

public class DuduCommonRequestParam {
}
