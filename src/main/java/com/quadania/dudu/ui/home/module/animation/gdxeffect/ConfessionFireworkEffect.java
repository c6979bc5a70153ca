/*
 * Launches fireworks at spread-out points once action arms it, and keeps going until actionStop.
 * Each frame onPrepara may add a pooled firework, onDraw draws every live one, and onFinished
 * drops completed ones. onFinished also lowers the count, so new fireworks can follow.
 */
package com.quadania.dudu.ui.home.module.animation.gdxeffect;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.List;
import java.util.Vector;

public class ConfessionFireworkEffect extends BaseGdxEffect {
    private static final String TAG = "ConfessionFireworkEffec";

    final int MaxCount = 5;
    int particleCount = 0;
    boolean isAction = false;
    long lastTime = 0;
    ParticleEffect particle;
    ParticleEffectPool particlePool;
    List<ParticleEffect> particleList;
    ParticleEffect tmp;

    public ConfessionFireworkEffect() {
        particle = new ParticleEffect();
        particle.load(Gdx.files.internal("gdx/firework-v3.p"), Gdx.files.internal("gdx/images"));

        particlePool = new ParticleEffectPool(particle, 5, 10);
        particleList = new Vector<ParticleEffect>();
    }

    @Override
    public void action(int type, OnStateListener listener) {
        if(isAction) return;
        isAction = true;
        particleCount = 0;
    }


    public void onPrepara(){
        long t = System.currentTimeMillis();
        // The count falls in onFinished, so this allows up to five live at a time, not five per
        // play, each at least 400 ms after the last.
        if(!isAction || particleCount  >= MaxCount || t-lastTime<400) return;
        lastTime = t;
        tmp = particlePool.obtain();
        // The alternating sign makes launches swap sides of the center. With width 1080 and height
        // 1920, x falls in 181 to 540 or 540 to 899, and y falls in 640 to 1599. Both ranges must
        // be above zero for Random.nextInt.
        tmp.setPosition(getWidth()/2 + getRandomIntegerWithRhythm(getWidth()/3),
                getHeight()/3+getRandomNonNegativeInteger(getHeight()/2) );
        particleList.add(tmp);
        particleCount ++;
    }


    public void onFinished(){
        for(int i =0;i<particleList.size();i++){
            tmp = particleList.get(i);
            if(tmp.isComplete()){
                particleList.remove(i);
                // Freeing a slot here lets onPrepara launch again on a later frame.
                particleCount --;
                i--;
            }
        }
    }


    @Override
    public void onDraw(SpriteBatch batch, OrthographicCamera camera) {
        if (!isAction) return;

        onPrepara();

        batch.begin();

        for(ParticleEffect special: particleList){
            special.draw(batch, Gdx.graphics.getDeltaTime());
        }

        batch.end();
        onFinished();
    }

    @Override
    public void dispose() {
        actionStop();
        particlePool.clear();
        particle.dispose();
    }

    @Override
    public void actionStop() {
        particleCount = MaxCount;
        isAction = false;
        Log.d(TAG, "run: "+isAction );
        particleList.clear();
        if(tmp!=null) tmp.dispose();
    }

}
