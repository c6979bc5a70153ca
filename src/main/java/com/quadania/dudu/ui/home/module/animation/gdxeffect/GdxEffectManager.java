/*
 * Keeps effect instances keyed by class and drives them. use creates and registers one. action and
 * stopPlay forward to the registered instance, drawEffect draws each one every frame in
 * registration order with the shared batch and camera, and disposeEffect frees them all. Calls for
 * an unregistered class do nothing.
 */
package com.quadania.dudu.ui.home.module.animation.gdxeffect;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class GdxEffectManager {

    SpriteBatch batch;
    OrthographicCamera camera;

    /**
     * Holds the order of use calls; drawEffect and disposeEffect walk this list, while the map
     * holds the instances.
     */
    LinkedList<Class<? extends BaseGdxEffect>> effectClass;
    Map<Class<? extends BaseGdxEffect>, BaseGdxEffect> effectMap;

    public GdxEffectManager(SpriteBatch batch,OrthographicCamera camera) {
        this.batch = batch;
        this.camera = camera;
        effectClass = new LinkedList<>();
        effectMap = new HashMap<>();
    }

    public void drawEffect(){
        for(int i=0; i< effectClass.size();i++){
            Class<? extends BaseGdxEffect> clazz = effectClass.get(i);
            BaseGdxEffect effect = effectMap.get(clazz);
            if(effect!=null) effect.onDraw(batch,camera);
        }
    }

    public void action(Class<? extends BaseGdxEffect>  clazz, BaseGdxEffect.OnStateListener listener){
        action(clazz, 0, listener);
    }

    public void action(Class<? extends BaseGdxEffect>  clazz, int type, BaseGdxEffect.OnStateListener listener){
        BaseGdxEffect effect = effectMap.get(clazz);
        if(effect!=null) effect.action(type,listener);
    }

    public BaseGdxEffect use(Class<? extends BaseGdxEffect> clazz){
        BaseGdxEffect effect = null;
        try {
            // Needs an accessible no-argument constructor, and the effects' constructors load
            // textures, so the libGDX graphics context must be active. On failure the trace is
            // printed and null is returned unregistered.
            effect = clazz.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if(effect!=null){
            // Using the same class twice adds it to the list again, and the map keeps only the
            // newer instance, which drawEffect then visits once per entry.
            effectClass.add(clazz);
            effectMap.put(clazz,effect);
        }
        return effect;
    }

    public void clearEffect(){
        // Drops the references without calling dispose on the effects.
        effectClass.clear();
        effectMap.clear();
    }

    public void stopPlay(Class<? extends BaseGdxEffect> clazz){
        BaseGdxEffect effect = effectMap.get(clazz);
        if(effect!=null) effect.actionStop();
    }

    public void disposeEffect() {
        // The size is read once because removeFirst shrinks the list on each pass.
        int len = effectClass.size();
        for(int i=0; i<len; i++){
            Class<? extends BaseGdxEffect>   clazz = effectClass.removeFirst();
            BaseGdxEffect effect = effectMap.remove(clazz);
            if(effect!=null) effect.dispose();
        }
    }
}
