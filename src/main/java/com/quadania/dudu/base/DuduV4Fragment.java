package com.quadania.dudu.base;

public abstract class DuduV4Fragment extends android.support.v4.app.Fragment implements IV4Fragment {
}
