package com.quadania.dudu.ui;

public interface IMain {
}
