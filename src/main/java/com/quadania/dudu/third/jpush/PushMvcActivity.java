package com.quadania.dudu.third.jpush;

public class PushMvcActivity extends android.app.Activity {
}
