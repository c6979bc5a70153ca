package com.quadania.dudu.widget.dialog;

public class IOSDialogAdapter {
}
