package com.quadania.dudu.widget;

public class ClearEditText extends android.widget.EditText {
}
