package com.quadania.dudu.third.umeng;

public class Umengs {
}
