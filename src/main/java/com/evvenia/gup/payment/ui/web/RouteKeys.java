package com.evvenia.gup.payment.ui.web;

public enum RouteKeys {
    URL
}
