package com.quadania.dudu.ui.module;

public class TitleModule {
}
