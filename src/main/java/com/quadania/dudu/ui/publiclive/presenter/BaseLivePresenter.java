/*
 * Live-room presenter that adds nothing beyond what BasePresenter provides.
 */
package com.quadania.dudu.ui.publiclive.presenter;

import com.quadania.dudu.base.BasePresenter;

public class BaseLivePresenter extends BasePresenter {
}
