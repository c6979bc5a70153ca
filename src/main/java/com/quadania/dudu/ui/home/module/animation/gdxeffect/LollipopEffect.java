/*
 * Spawns bursts of the particle effect loaded from gdx/lolipop.p near the screen centre and draws
 * them every frame. action takes an effect from the pool, places it, sets the particle limits of
 * its first emitter and adds it to particleList. onDraw draws every listed effect inside a single
 * batch.begin/end pair, then onFinished drops the effects that have completed. dispose clears the
 * pool and releases the loaded template.
 */
package com.quadania.dudu.ui.home.module.animation.gdxeffect;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Vector;

public class LollipopEffect extends BaseGdxEffect {


    ParticleEffect particle ;
    ParticleEffectPool particlePool;
    volatile Vector<ParticleEffect> particleList;

    public LollipopEffect(){

        particle = new ParticleEffect();
        particle.load(Gdx.files.internal("gdx/lolipop.p"),Gdx.files.internal("gdx/images"));
        // The pool hands out copies of the loaded template; it starts with room for 5 free effects
        // and holds at most 10.
        particlePool = new ParticleEffectPool(particle,5,10);
        particleList = new Vector<>();

    }

    @Override
    public void action(int particleCount, OnStateListener onStateListener) {
        ParticleEffect tmp ;
        tmp = particlePool.obtain();
        int random = getRandomInteger(getWidth()/2);
        Log.d(TAG, "boatMoveByAction: random = "+random);
        // Example: width 1080, height 1920 and random -100 give (440, 1060); Math.abs keeps the
        // vertical offset non-negative whatever the sign of the random value.
        tmp.setPosition(getWidth()/2+random,getHeight()/2+Math.abs(random));
        ParticleEmitter emitter = tmp.getEmitters().get(0);
        emitter.setMaxParticleCount(particleCount);
        emitter.setMinParticleCount(10);
        particleList.add(tmp);

    }

    @Override
    public void actionStop() {

    }

    @Override
    public void onDraw(SpriteBatch batch, OrthographicCamera camera) {
        if(particleList.size() == 0){
            return;
        }
        batch.begin();
        for (int i = 0; i < particleList.size(); i++) {
            ParticleEffect effect = particleList.get(i);
            effect.draw(batch, Gdx.graphics.getDeltaTime());
        }
        batch.end();

        onFinished();

    }




    public void onFinished(){
        for (int i = 0; i < particleList.size(); i++) {
            ParticleEffect effect = particleList.get(i);
            if(effect.isComplete()){
                // Decrementing i makes the loop check the element that shifted down into the
                // removed slot.
                particleList.remove(i);
                i--;
            }
        }
    }


    private static final String TAG = "LollipopEffect";

    @Override
    public void dispose() {
        Log.d(TAG, "dispose");
        particlePool.clear();
        particle.dispose();
    }
}
