/*
 * Base for one-shot full-screen gift effects: a subclass's start() inflates animView into root
 * with the match-parent lp. It then calls notifyEndAndRemoveView once it finishes or gives up,
 * which detaches the view first and then fires the callback.
 */
package com.quadania.dudu.ui.publiclive.module.animation.effect;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseSuperSceneAnimation {

    protected Activity activity;
    protected ViewGroup root;
    protected View animView;
    protected AnimationCallBack callBack;
    protected ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

    public BaseSuperSceneAnimation(@NonNull ViewGroup root){
        this.root = root;
        // root must belong to an Activity; with any other context this cast throws.
        this.activity = (Activity) root.getContext();
    }

    public BaseSuperSceneAnimation setCallBack(AnimationCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    protected void notifyEndAndRemoveView(){
        if (animView != null) {
            root.removeView(animView);
        }

        if (callBack != null) {
            callBack.AnimationEnd();
        }
    }

    public interface AnimationCallBack{
        void AnimationEnd();
    }

    public abstract void start();

}
