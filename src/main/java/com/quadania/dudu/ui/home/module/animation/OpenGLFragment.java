package com.quadania.dudu.ui.home.module.animation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quadania.dudu.ui.home.module.animation.gdxeffect.BaseGdxEffect;
import com.quadania.dudu.ui.home.module.animation.gdxeffect.GdxEffectManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 透明的 Gdx 画面，播放礼物特效；在 GL 线程创建之前的调用排队，创建后按序执行
 */
public class OpenGLFragment extends AndroidFragmentApplication {

    GdxEffectManager manager;
    final List<Runnable> pending = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.r = config.g = config.b = config.a = 8;
        return initializeForView(new ApplicationAdapter() {
            @Override
            public void create() {
                OrthographicCamera camera = new OrthographicCamera();
                camera.setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
                manager = new GdxEffectManager(new SpriteBatch(), camera);
                synchronized (pending) {
                    for (Runnable r : pending) {
                        r.run();
                    }
                    pending.clear();
                }
            }

            @Override
            public void render() {
                Gdx.gl.glClearColor(0, 0, 0, 0);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                manager.drawEffect();
            }

            @Override
            public void dispose() {
                manager.disposeEffect();
            }
        }, config);
    }

    void onGlThread(Runnable r) {
        synchronized (pending) {
            if (manager == null) {
                pending.add(r);
                return;
            }
        }
        Gdx.app.postRunnable(r);
    }

    @SafeVarargs
    public final void useEffect(final Class<? extends BaseGdxEffect>... classes) {
        onGlThread(new Runnable() {
            @Override
            public void run() {
                for (Class<? extends BaseGdxEffect> c : classes) {
                    manager.use(c);
                }
            }
        });
    }

    public void playAnim(Class<? extends BaseGdxEffect> clazz, BaseGdxEffect.OnStateListener listener) {
        playAnim(clazz, 0, listener);
    }

    public void playAnim(final Class<? extends BaseGdxEffect> clazz, final int type, final BaseGdxEffect.OnStateListener listener) {
        onGlThread(new Runnable() {
            @Override
            public void run() {
                manager.action(clazz, type, listener);
            }
        });
    }

    public void stopAnim(final Class<? extends BaseGdxEffect> clazz) {
        onGlThread(new Runnable() {
            @Override
            public void run() {
                manager.stopPlay(clazz);
            }
        });
    }
}
