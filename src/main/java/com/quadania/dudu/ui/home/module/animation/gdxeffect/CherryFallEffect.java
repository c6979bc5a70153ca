/*
 * Plays a timed cherry-blossom scene: a picture fades in at the top-right of the screen while one
 * falling-petal particle effect runs across the screen width, and after nine seconds the play
 * stops on the render thread and the listener hears onPlayFinish. action arms the state and
 * schedules the stop. While isAction is set, each frame onDraw adds the effect once through
 * onPrepara, draws the picture and effects in one batch, then drops finished effects in
 * onFinished. actionStop turns the frame work off, and dispose also frees the loaded particle
 * data.
 */
package com.quadania.dudu.ui.home.module.animation.gdxeffect;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.quadania.dudu.app.AppContext;

import java.util.List;
import java.util.Vector;

import org.liushui.mycommons.android.util.McDimenUtil;

/**
 * 樱花飘飘
 */

public class CherryFallEffect extends BaseGdxEffect {
    private static final String TAG = "CherryRainEffect";

    final int MaxCount = 1;
    int particleCount = 0;
    /**
     * Written by action and actionStop and read every frame by onDraw; volatile makes a write on
     * one thread visible to reads on another.
     */
    volatile boolean isAction = false;
    volatile Image baseImg;
    long lastTime = 0;
    ParticleEffect particle;
    ParticleEffectPool particlePool;
    List<ParticleEffect> particleList;
    ParticleEffect tmp;

    public CherryFallEffect() {
        Log.d(TAG, "IloveUEffect:init");
        final Texture baseTexture = new Texture(Gdx.files.internal("gdx/images/sakura.png"));
        this.baseImg = new Image(baseTexture);
        // dp2Px converts the size to pixels; the width also sets how far action slides the picture
        // in.
        this.baseImg.setSize(McDimenUtil.dp2Px(310),McDimenUtil.dp2Px(263));

        particle = new ParticleEffect();
        particle.load(Gdx.files.internal("gdx/sukura.p"), Gdx.files.internal("gdx/images"));
        try{
            for(ParticleEmitter emitter: particle.getEmitters()){
                // Widening each emitter's spawn area to the screen width lets petals start
                // anywhere across it; a failure here is only printed and construction goes on.
                emitter.getSpawnWidth().setHigh(getWidth());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The pool starts with room for 5 copies of the loaded effect and keeps at most 10 free
        // ones.
        particlePool = new ParticleEffectPool(particle, 5, 10);
        particleList = new Vector<ParticleEffect>();
    }

    /**
     * @param type
     * @param listener 监听是否播放完毕，不能保证没有播放完就停止，有些需要这个
     */
    @Override
    public void action(int type, OnStateListener listener) {
        if(isAction) return;
        particleCount = 0;
        isAction = true;
        if(listener!=null) listener.onPlayStart();
        Log.d(TAG, "boatMoveByAction: "+isAction );

        // Starts just past the right edge, with its top flush with the top of the screen, since
        // libGDX counts y up from the bottom.
        baseImg.setPosition(getWidth(), getHeight() - baseImg.getHeight());
        // The instant moveBy shifts left by the picture's own width: with a 1080-pixel screen and
        // a 600-pixel picture it lands at x 480. The fades then run 1 s in, 6 s hold and 2 s out,
        // 9 s in all, matching the stop timer below.
        SequenceAction sequenceAction = Actions.sequence(Actions.alpha(0), Actions.moveBy(-baseImg.getWidth(), 0, 0),Actions.alpha(1,1),Actions.delay(6),Actions.alpha(0,2));
        baseImg.addAction(sequenceAction);
        AppContext.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopOnRenderThread(listener);
            }
        },9000);
    }


    public void onPrepara(){
        // With MaxCount 1, only the first frame of a play obtains an effect; the count is not
        // lowered when it finishes.
        if(particleCount  >= MaxCount ) return;
        lastTime = System.currentTimeMillis();
        tmp = particlePool.obtain();
        // Anchored at the top-left corner; the spawn width set in the constructor spreads the
        // petals over the screen.
        tmp.setPosition(0,Gdx.graphics.getHeight());
        particleList.add(tmp);
        particleCount ++;
    }

    @Override
    public void onDraw(SpriteBatch batch, OrthographicCamera camera) {
        if (!isAction) return;

        onPrepara();

        batch.begin();

        baseImg.act(Gdx.graphics.getDeltaTime());
        baseImg.draw(batch,1);

        for(ParticleEffect special: particleList){
            special.draw(batch, Gdx.graphics.getDeltaTime());
        }

        batch.end();
        onFinished();
    }

    public void onFinished(){
        // Stepping i back after a removal keeps the element that shifted into slot i from being
        // skipped.
        for(int i =0;i<particleList.size();i++){
            tmp = particleList.get(i);
            if(tmp.isComplete()){
                particleList.remove(i);
                i--;
            }
        }
    }

    @Override
    public void dispose() {
        Log.d(TAG, "dispose");
        actionStop();
        particlePool.clear();
        particle.dispose();
    }

    @Override
    public void actionStop() {
        // A count at the limit keeps onPrepara from taking another effect until action resets it,
        // and a cleared isAction makes onDraw return at once.
        particleCount = MaxCount;
        isAction = false;

        // Removes any unfinished fade or move so a new play does not stack on the old actions.
        baseImg.clear();

        Log.d(TAG, "run: "+isAction );
        particleList.clear();

        if(tmp!=null) tmp.dispose();
    }

}
