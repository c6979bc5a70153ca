package com.quadania.dudu.widget.dialog;

/**
 * Same toasts as DuduToast, under the name some screens use.
 */
public class DuduToastBuild extends DuduToast {
}
