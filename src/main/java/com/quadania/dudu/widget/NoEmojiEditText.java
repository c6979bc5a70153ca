package com.quadania.dudu.widget;

public class NoEmojiEditText extends android.widget.EditText {
}
