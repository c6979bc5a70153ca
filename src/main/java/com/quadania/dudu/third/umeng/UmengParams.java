package com.quadania.dudu.third.umeng;

public class UmengParams {
}
