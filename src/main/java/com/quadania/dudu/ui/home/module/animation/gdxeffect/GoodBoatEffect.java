/*
 * Plays a twelve-second boat scene. A water strip fades in, and a boat glides from the right edge
 * to the middle, bobs, then sails off left, while fireworks rise above the water and a
 * falling-spark effect starts at 3.5 seconds. action sets the scene actions and two timers: one
 * brings in the spark effect, and the other stops the play on the render thread and reports
 * onPlayFinish. Each frame onDraw adds a firework through onPrepara, draws sparks, boat, water and
 * fireworks in one batch, then onFinished drops finished effects.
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
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.quadania.dudu.app.AppContext;

import java.util.List;
import java.util.Vector;

import org.liushui.mycommons.android.util.McDimenUtil;

public class GoodBoatEffect extends BaseGdxEffect {
    private static final String TAG = "GoodBoatEffect";

    final int MaxCount = 7;
    int particleCount = 0;
    boolean isAction = false;
    long lastTime = 0;
    Image imgWater,imgBoat;
    ParticleEffect particle;
    ParticleEffectPool particlePool;
    List<ParticleEffect> particleList;
    ParticleEffect tmp,fallParticle,tmp2;

    public GoodBoatEffect() {
        this.imgWater = new Image(new Texture(Gdx.files.internal("gdx/images/water.png")));
        this.imgWater.setPosition(getWidth(),getHeight()/6);
        this.imgWater.setSize(getWidth(), McDimenUtil.dp2Px(100));

        this.imgBoat = new Image(new Texture(Gdx.files.internal("gdx/images/boat.png")));

        this.imgBoat.setSize(McDimenUtil.dp2Px(200),McDimenUtil.dp2Px(100));
        // The boat's bottom sits three quarters of the way up the water strip, so the water, drawn
        // after it, covers the boat's lowest part with its top quarter.
        this.imgBoat.setPosition(getWidth(), imgWater.getY()+imgWater.getHeight()/4*3);


        particle = new ParticleEffect();
        particle.load(Gdx.files.internal("gdx/firework-v2.p"), Gdx.files.internal("gdx/images"));

        particlePool = new ParticleEffectPool(particle, 5, 10);
        particleList = new Vector<ParticleEffect>();

        fallParticle = new ParticleEffect();
        fallParticle.load(Gdx.files.internal("gdx/firefall3.p"), Gdx.files.internal("gdx/images"));

        // only the first emitter is spread across the screen width
        ParticleEmitter emitter = fallParticle.getEmitters().get(0);
        emitter.getSpawnWidth().setHigh(getWidth());

        // Centered across at the boat's height; it is not drawn until the timer in action hands it
        // to tmp2.
        fallParticle.setPosition(getWidth()/2,imgBoat.getY());
    }

    @Override
    public void action(int type, OnStateListener listener) {
        if(isAction) return;
        isAction = true;
        if(listener!=null) listener.onPlayStart();
        Log.d(TAG, "boatMoveByAction: "+isAction );
        particleCount = 0;
        imgBoat.setPosition(getWidth(), imgWater.getY()+imgWater.getHeight()/4*3);
        // Actions on one actor run together, so this glide overlaps the sequence below. Each
        // moveBy covers half of the screen width plus the boat width, so the two carry the boat
        // from x = width to x = -boat width. With a 1080 screen and a 600-pixel boat, the first
        // ends at 240, which centers it.
        imgBoat.addAction(Actions.moveBy((-getWidth()-imgBoat.getWidth())/2, 0, 4.5f, Interpolation.fade));

        MoveByAction up   = Actions.moveBy(0,   10, 1f);
        MoveByAction down = Actions.moveBy(0, -10, 1f);
        // One up-down pair lasts 2 s, so four take 8 s. Two more pairs then run beside the second
        // 4 s glide, ending at 12 s.
        RepeatAction shakeAction = Actions.repeat(4, Actions.sequence(up, down));
        ParallelAction p = Actions.parallel( Actions.repeat(2, Actions.sequence(up, down)),Actions.moveBy((-getWidth()-imgBoat.getWidth())/2, 0, 4f, Interpolation.fade));
        imgBoat.addAction(Actions.sequence(shakeAction,p));
        // The water goes to alpha 0, jumps to the left edge at one sixth of the height, then fades
        // in for 1 s, holds for 10 s and fades out for 1 s: 12 s, matching the stop timer.
        imgWater.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(0,getHeight()/6,0),Actions.alpha(1,1),Actions.delay(10),Actions.alpha(0,1)));

        Log.d(TAG, "action: boat = " + imgBoat.getX()+"-"+imgBoat.getY());

        AppContext.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopOnRenderThread(listener);
            }
        },12000);


        AppContext.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // reset restarts the spark effect, and assigning tmp2 lets onDraw start drawing it
                // 3.5 s in, a second before the boat reaches the middle.
                fallParticle.reset();
                tmp2 = fallParticle;
            }
        },3500);
    }


    public void onPrepara(){
        long t = System.currentTimeMillis();
        // The count is not lowered when fireworks finish, so a play launches at most seven, at
        // least 1.5 s apart.
        if(!isAction || particleCount  >= MaxCount || t-lastTime<1500) return;
        lastTime = t;
        tmp = particlePool.obtain();
        int x = getRandomInteger(getWidth()/2);
        Log.d(TAG, "boatMoveByAction: random = "+x );
        // The further x strays from center, the higher the launch. With width 1080 and x = -300,
        // the point is 240 across and waterY + 300 + twice the water height up. getRandomInteger
        // needs width/2 above zero.
        tmp.setPosition(getWidth() / 2 + x,
                imgWater.getY()+Math.abs(x) + imgWater.getHeight()*2);
        particleList.add(tmp);
        particleCount ++;
    }

    @Override
    public void onDraw(SpriteBatch batch, OrthographicCamera camera) {
        if (!isAction) return;

        onPrepara();

        batch.begin();

        // Drawn first, so boat, water and fireworks all appear over the falling sparks.
        if(tmp2!=null)  tmp2.draw(batch, Gdx.graphics.getDeltaTime());

        {
            imgBoat.act(Gdx.graphics.getDeltaTime());
            imgWater.act(Gdx.graphics.getDeltaTime());
            imgBoat.draw(batch,1);
            imgWater.draw(batch,1 );
        }
        for(ParticleEffect special: particleList){
            special.draw(batch, Gdx.graphics.getDeltaTime());
        }

        batch.end();

        onFinished();
    }

    public void onFinished(){

        // Once the sparks complete they stop being drawn; the timer in action sets them again on
        // the next play.
        if(tmp2!=null && tmp2.isComplete()){
            tmp2 =null;
        }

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
        particleCount = MaxCount;
        isAction = false;
        // Clearing both images' actions drops any glide, bob or fade still running.
        imgBoat.clear();
            imgWater.clear();
        Log.d(TAG, "run: "+isAction );
        tmp2 = null;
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
