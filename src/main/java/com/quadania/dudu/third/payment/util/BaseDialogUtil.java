package com.quadania.dudu.third.payment.util;

public class BaseDialogUtil {
}
