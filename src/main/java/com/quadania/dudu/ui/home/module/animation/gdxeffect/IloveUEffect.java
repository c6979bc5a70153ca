/*
 * Shows a centered picture that fades in, holds and fades out over ten seconds, while one flower
 * particle effect falls from the top-left corner, spawned over more than the screen width. action
 * schedules the picture sequence and a 10 s timer that stops the play on the render thread and
 * reports onPlayFinish. Each frame onDraw adds the effect once via onPrepara, draws the picture
 * and effects in one batch, and onFinished removes completed effects. actionStop halts the frame
 * work, and dispose also frees the particle data.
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

public class IloveUEffect extends BaseGdxEffect {
    public static final String TAG = "IloveUEffect";


    final int MaxCount = 1;
    int particleCount = 0;
    boolean isAction = false;
    Image baseImg;
    long lastTime = 0;
    ParticleEffect particle;
    ParticleEffectPool particlePool;
    List<ParticleEffect> particleList;
    ParticleEffect tmp;

    public IloveUEffect() {
        float rate = AppContext.getInstance().DIMEN_RATE;
        Log.d(TAG, "IloveUEffect:init");
        final Texture baseTexture = new Texture(Gdx.files.internal("gdx/images/ivu_base.png"));

        baseImg = new Image(baseTexture);
        particle = new ParticleEffect();
        particle.load(Gdx.files.internal("gdx/hua3.p"), Gdx.files.internal("gdx/images"));
        // An Image starts at its texture's size, so this makes it a third of that times
        // DIMEN_RATE: a 900-pixel-wide texture with a rate of 2 becomes 600 pixels.
        baseImg.setSize((baseImg.getWidth()/3f)*rate,(baseImg.getHeight()/3f)*rate);
        // Parked past the right edge until the moveTo in action places it in the center.
        baseImg.setPosition(getWidth(),0);

        try{
            for(ParticleEmitter emitter: particle.getEmitters()){
                // The spawn width is 1.2 times the screen width, cast to int: 1080 gives 1296,
                // wider than the screen. A failure here is only printed.
                emitter.getSpawnWidth().setHigh((int)(getWidth()*1.2));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The pool starts with room for 5 copies of the loaded effect and keeps at most 10 free
        // ones.
        particlePool = new ParticleEffectPool(particle, 5, 10);
        particleList = new Vector<ParticleEffect>();
    }

    @Override
    public void action(int type, OnStateListener listener) {
        if(isAction) return;
        particleCount = 0;
        isAction = true;
        if(listener!=null) listener.onPlayStart();
        Log.d(TAG, "boatMoveByAction: "+isAction );
        // Centered with the scaled size, for example (1080 - 600) / 2 = 240 across. It then fades
        // in for 2 s, holds for 6 s and fades out for 2 s: 10 s, matching the stop timer.
        SequenceAction sequenceAction = Actions.sequence(Actions.alpha(0), Actions.moveTo((getWidth()-baseImg.getWidth())/2,(getHeight()-baseImg.getHeight())/2,0),Actions.alpha(1,2),Actions.delay(6),Actions.alpha(0,2));
        baseImg.addAction(sequenceAction);
        AppContext.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopOnRenderThread(listener);
            }
        },10000);
    }

    public void onPrepara(){
        long t = System.currentTimeMillis();
        // With MaxCount 1, only the first frame after action obtains an effect; the count is not
        // lowered when it finishes.
        if(particleCount  >= MaxCount ) return;
        lastTime = t;
        tmp = particlePool.obtain();
        // Anchored at the top-left corner, with y counted up from the bottom as libGDX does.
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
    public void actionStop() {
        // A count at the limit keeps onPrepara from taking another effect until action resets it,
        // and a cleared isAction makes onDraw return at once.
        particleCount = MaxCount;
        isAction = false;

        // Removes a fade or move still underway, so the next play's sequence starts alone.
        baseImg.clear();
        Log.d(TAG, "run: "+isAction );
        particleList.clear();
        if(tmp!=null) tmp.dispose();
    }

    @Override
    public void dispose() {
        Log.d(TAG, "dispose");
        actionStop();
        particlePool.clear();
        particle.dispose();
    }
}
