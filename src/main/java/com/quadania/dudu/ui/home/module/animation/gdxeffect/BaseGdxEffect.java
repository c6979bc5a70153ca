package com.quadania.dudu.ui.home.module.animation.gdxeffect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quadania.dudu.app.AppContext;

import java.util.Random;

/**
 * Base for full-screen libGDX effects; subclasses are driven by GdxEffectManager through action,
 * onDraw, actionStop and dispose.
 */
public abstract class BaseGdxEffect {

    private Random random;

    protected int getWidth(){
        return Gdx.graphics.getWidth();
    }
    protected int getHeight(){
        return Gdx.graphics.getHeight();
    }

    private boolean lastRhythm = true;
    /**
     * 获取一个随机整数，正负随机
     * @param range
     * @return
     */
    protected int getRandomInteger(int range){
        // The Random is created lazily on first use and shared by all three helpers.
        if(random == null) random = new Random();
        // Range must be positive or nextInt throws; result lies in -(range-1)..(range-1), and zero
        // can come from either sign.
        return random.nextInt(range) * (random.nextInt(2)>0? -1 : 1);
    }

    /**
     * 正负正负 的有节奏随机数
     * @param range
     * @return
     */
     protected int getRandomIntegerWithRhythm(int range){
         if(random == null) random = new Random();

         // The sign alternates on each call, starting negative because lastRhythm begins true;
         // e.g. range 100 gives -37, 52, -8, ...
         int v=  random.nextInt(range) * (lastRhythm? -1 : 1);
         lastRhythm = !lastRhythm;
         return v;
     }

    /**
     * 获取一个随机非负整数
     * @param range
     * @return
     */
    protected int getRandomNonNegativeInteger(int range){
        // Range must be positive; result is 0..range-1.
        if(random == null) random = new Random();
        return random.nextInt(range);
    }


    /**
     * 执行动画
     * @param type
     * @param listener 监听是否播放完毕，不能保证没有播放完就停止，有些需要这个
     */
    public abstract void action(int type, BaseGdxEffect.OnStateListener listener);

    /**主动停止效果*/
    public abstract void actionStop ();

    /**
     * Stops the effect on the render thread, which draws it, then tells the listener on the main
     * thread that the play has finished.
     */
    protected void stopOnRenderThread(final OnStateListener listener) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                actionStop();
                AppContext.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onPlayFinish();
                    }
                }, 0);
            }
        });
    }

    /**draw*/
    public abstract void onDraw(SpriteBatch batch, OrthographicCamera camera);

    /**dispose*/
    public abstract void dispose();

    /**动画播放完成监听*/
    public interface OnStateListener {
        void onPlayStart();
        void onPlayFinish();
    }
}
