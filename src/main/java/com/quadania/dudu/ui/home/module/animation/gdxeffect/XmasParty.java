/*
 * Runs a timed scene in which an image slides in from the right edge, pauses, and slides out past
 * the left edge while a snow particle effect plays. action starts one run at a time: it sets
 * isAction, queues the slide actions on baseImg and schedules the stop 4000 ms later. While
 * isAction is true, every onDraw first lets onPrepara add at most one pooled snow effect, then
 * advances and draws the image and the snow in one batch pass, then drops finished snow.
 * actionStop resets the flags, the image position and the snow list so the next action starts
 * clean.
 */
package com.quadania.dudu.ui.home.module.animation.gdxeffect;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter.ScaledNumericValue;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.quadania.dudu.app.AppContext;

import java.util.List;
import java.util.Vector;

import org.liushui.mycommons.android.util.McDimenUtil;

public class XmasParty extends BaseGdxEffect {


    private static final String TAG = "XmasParty";
    /**
     * 运动中的标志，确保同一时间段只有一个运动队列
     */
    boolean isAction = false;
    /**
     * 当前在屏幕中的圣诞老人数量，主要是用来控制飘雪片
     */
    int particleCount = 0;
    /**
     * 同时存在的飘雪片最大数量
     */
    final int MaxCount = 1;
    /**
     * 飘雪片池
     */
    ParticleEffectPool particlePool;
    /**
     * 组件，等同于屏幕里面的一个标签，这里暂时设置为圣诞老人的组件
     */
    Image baseImg;
    /**
     * 加速的飘雪片
     */
    ParticleEffect particle;

    /**
     * 飘雪片列表
     */
    List<ParticleEffect> particleList;


    long lastTime = 0l;


    public XmasParty() {
        Log.d(TAG, "XmasParty: init");
        Texture texture = new Texture(Gdx.files.internal("gdx/images/lu.png"));
        baseImg = new Image(texture);
        baseImg.setSize(McDimenUtil.dp2Px(217), McDimenUtil.dp2Px(100));
        // The image starts with its left edge at the right screen edge, so it is just out of view,
        // and is centred vertically.
        baseImg.setPosition(getWidth(), (getHeight() - baseImg.getHeight()) / 2);

        particle = new ParticleEffect();
        particle.load(Gdx.files.internal("gdx/snow2.p"), Gdx.files.internal("gdx/images"));
        try {
            Array<ParticleEmitter> emitters = particle.getEmitters();
            for (ParticleEmitter emitter : emitters) {
                ScaledNumericValue spawnWidth = emitter.getSpawnWidth();
                // Stretching every emitter's spawn width to the screen width makes the snow spawn
                // across the whole screen.
                spawnWidth.setHigh(getWidth());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        particlePool = new ParticleEffectPool(particle, 5, 10);


        particleList = new Vector<>();

    }


    @Override
    public void action(int particleCount, OnStateListener onStateListener) {

        // A second action call while a run is active is ignored, so its listener is never
        // notified.
        if (isAction) {
            return;
        }
        this.particleCount = 0;
        isAction = true;
        if (onStateListener != null) {
            onStateListener.onPlayStart();
        }
        Log.d(TAG, "boatMoveByAction: " + isAction);
        // Each move covers half of width plus image width. Example: width 1080 and image 600 move
        // x from 1080 to 240, then after 3.5 s to -600, so the image ends just past the left edge.
        SequenceAction action = Actions.sequence(Actions.moveBy(-(getWidth() + baseImg.getWidth()) / 2, 0, 0.25f)
                , Actions.delay(3.5f)
                , Actions.moveBy(-(getWidth() + baseImg.getWidth()) / 2, 0, 0.25f));
        baseImg.addAction(action);


        //在特定时间内停止雪花特效，这是用来做个生命周期完整，
        AppContext.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 4000 ms delay equals the 0.25 + 3.5 + 0.25 s of the slide sequence.
                stopOnRenderThread(onStateListener);
            }
        }, 4000);

    }

    /**
     * 播放前的准备，其实就是生成飘雪片
     */
    public void onPrepara() {
        // action resets particleCount to 0, so with MaxCount 1 each run adds only one snow effect;
        // actionStop sets it to MaxCount so nothing more is added.
        if (particleCount >= MaxCount) return;
        lastTime = System.currentTimeMillis();
        tmp = particlePool.obtain();
        tmp.setPosition(0, Gdx.graphics.getHeight() * 2 / 3);
        particleList.add(tmp);
        particleCount++;
    }


    ParticleEffect tmp;

    @Override
    public void onDraw(SpriteBatch batch, OrthographicCamera camera) {

        // Nothing is drawn between runs, not even leftover snow.
        if (!isAction) return;
        onPrepara();
        batch.begin();
        // act advances the queued move and delay actions by the frame time before the image is
        // drawn.
        baseImg.act(Gdx.graphics.getDeltaTime());
        baseImg.draw(batch, 1);
        for (ParticleEffect tmp : particleList) {
            tmp.draw(batch, Gdx.graphics.getDeltaTime());
        }
        batch.end();
        onFinished();

    }


    public void onFinished() {
        for (int i = 0; i < particleList.size(); i++) {
            tmp = particleList.get(i);
            if (tmp.isComplete()) {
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

    /**
     * 尝试暂停一次圣诞老人的出现，
     */
    @Override
    public void actionStop() {
        // Setting particleCount to MaxCount blocks onPrepara even if a frame is drawn before
        // isAction is seen as false.
        particleCount = MaxCount;
        isAction = false;
        // clear removes the pending slide actions, so a stop in mid-run leaves no motion behind.
        baseImg.clear();
        baseImg.setPosition(getWidth(), (getHeight() - baseImg.getHeight()) / 2);
        Log.d(TAG, "run: " + isAction);
        particleList.clear();
        if (tmp != null) tmp.dispose();
    }
}
