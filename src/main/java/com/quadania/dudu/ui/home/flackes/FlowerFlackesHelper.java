/*
 * Turns flower counts that arrive in bursts into a steady queue of drop counts for the
 * falling-flower view. addFlowerCount collects raw counts. Once more than SLEEP_TIME has passed,
 * doAvg averages the collected counts, maps the average to up to four drop counts and queues the
 * non-zero ones. getCurrentFlowerNum takes one queued value, or 0. The single shared instance is
 * created lazily and loads FlowerRes on creation.
 */
package com.quadania.dudu.ui.home.flackes;

import android.os.Handler;
import android.os.Looper;

import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.base.ILife;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class FlowerFlackesHelper implements ILife {
    static FlowerFlackesHelper instance;
    public static final int SLEEP_TIME = 2000;
    //上次更新时间
    long lastTime = 0;
    Handler handler = new Handler(Looper.getMainLooper());
    //统计每次2秒内收到的鲜花数
    List<Integer> flowerCounts = new ArrayList<Integer>();
    //每隔2秒将获取到的鲜花数转化为每秒掉落的花
    Queue<Integer> flowerCountsPercentSecondQueue = new LinkedList<Integer>();
    //最大队列缓存
    static final int MAX_QUEUE_SIZE = 10;

    /**
     * Double-checked locking, so only the first call creates the instance and loads the flower
     * resources.
     */
    public static FlowerFlackesHelper getInstance() {
        if (instance == null) {
            synchronized (FlowerFlackesHelper.class) {
                if (instance == null) {
                    instance = new FlowerFlackesHelper();
                }
            }
        }
        return instance;
    }

    private FlowerFlackesHelper(){
        //初始化鲜花资源
        FlowerRes.init(AppContext.getInstance());
    }
    /**
     * 收到鲜花时增加
     */
    public void addFlowerCount(int count){
        // The pending window is averaged before the new count is added, so the new count falls
        // into the next window.
        doAvg();
        flowerCounts.add(count);
    }

    /**
     * 取鲜花时减少
     */
    public int getCurrentFlowerNum(){
        doAvg();
        if(flowerCountsPercentSecondQueue.isEmpty()){
            return 0;
        }
        // Each call takes one value from the queue.
        return flowerCountsPercentSecondQueue.poll();
    }

    void doAvg(){
        long currentTime = System.currentTimeMillis();
        //每2秒生成一次
        if((currentTime - lastTime) > SLEEP_TIME){
            lastTime = currentTime;
            //求出平均值
            int count = 0;
            int size = flowerCounts.size();
            if(size != 0){
                for(Integer countTemp:flowerCounts){
                    count += countTemp;
                }
                // Integer average; for example, counts 100 and 250 give 350 / 2 = 175, and the
                // list is cleared for the next window.
                count /= size;
                flowerCounts.clear();
            }
            //溢出的不要
            while(flowerCountsPercentSecondQueue.size() > MAX_QUEUE_SIZE){
                flowerCountsPercentSecondQueue.poll();
            }
            //加入到队列，每个Int相当于1秒掉落的花数
            int[] nums = getAvgNum(count);
            for(int num:nums){
                // Zero slots are skipped, so an empty window (average 0) queues nothing.
                if(num != 0){
                    flowerCountsPercentSecondQueue.offer(num);
                }
            }
        }
    }

    /**
     * 根据平均鲜花数得出每秒掉落的花数
     */
    int[] getAvgNum(int count){
        // Unused slots stay 0, and higher averages fill more slots with bigger values. For
        // example, 175 gives {50, 50, 0, 0}, exactly 1000 gives four 250s, and 0 or below gives
        // all zeros.
        int []nums = new int[4];
        if(count > 1000){
            nums[0] = 300;
            nums[1] = 300;
            nums[2] = 300;
            nums[3] = 300;
        }else if(count > 900){
            nums[0] = 250;
            nums[1] = 250;
            nums[2] = 250;
            nums[3] = 250;
        }
        else if(count > 500){
            nums[0] = 150;
            nums[1] = 150;
            nums[2] = 150;
        }else if(count > 300){
            nums[0] = 80;
            nums[1] = 80;
            nums[2] = 80;
        }else if(count > 50){
            nums[0] = 50;
            nums[1] = 50;
        }else if(count >= 1){
            nums[0] = 20;
            nums[1] = 20;
        }
        return nums;
    }
    @Override
    public void init() {

    }

    @Override
    public void unInit() {

    }

}
