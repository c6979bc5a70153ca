/*
 * Draws a six-lane car race on a SurfaceView: a countdown, a scrolling road with cars moving
 * toward per-phase distance targets, a final dash past the finish line, and medals on the top
 * three lanes. The race string is parsed into dst. One Handler created in init chains the
 * Runnables: countRunnble drives the countdown, which starts movePaodaoAndCar (a frame about every
 * 10 ms) and runCar (a phase step every 2 s). An outside call to runLast ranks the results and
 * starts the ending, cancelMoveRunnable then runShowGrade then stopGame, which reports stage 104
 * through ShareMsgCallback. start replays the sequence with new data once the surface exists.
 */
package com.quadania.dudu.ui.game.car;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.resp.game.car.RecvRaceGameStateRespObj;

import org.liushui.mycommons.android.log.McLog;

public class CarSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder surfaceHolder;
    private Paint paint;

    /**
     * Car movement states kept in GameObject.state: getCarNextPos adds 3*offSet to x for GO,
     * subtracts it for BACK and leaves x unchanged for KEEP.
     */
    private static final int KEEP = 0;
    private static final int GO = 1;
    private static final int BACK = -1;

    /**
     * 是否展示车道成绩
     */
    private boolean isShowGrade;
    /**
     * 背景跑道对象
     */
    private GameObject paodaoObj;
    /**
     * 标杆对象
     */
    private GameObject endlineObj;
    /**
     * 玩家押注车道标记对象
     */
    private GameObject checkedObj;
    /**
     * 屏幕宽高
     */
    private float Height, Width;
    /**
     * 赛车车道成绩位置数组初始化
     */
    private float[] gradeArray = new float[6];
    /**
     * 车成绩对象
     */
    private GameObject[] gradeObj = new GameObject[3];
    /**
     * 车成绩
     */
    private int[] gradeImg = {R.drawable.cargrade1, R.drawable.cargrade2, R.drawable.cargrade3};

    /**
     * 数字对象
     */
    private GameObject[] numberObj = new GameObject[6];
    /**
     * 数字
     */
    private int[] numberImg = {R.drawable.num1, R.drawable.num2, R.drawable.num3, R.drawable.num4, R.drawable.num5, R.drawable.num6};

    /**
     * 倒数计数对象
     */
    private GameObject[] countObj = new GameObject[5];
    /**
     * 每个车坐标的二维数组
     */
    private float[][] dst = new float[6][10];
    /**
     * 每辆车已移动的累计距离
     */
    private float[] sumDis = new float[6];
    /**
     * 数字
     */
    private int[] countImg = {R.drawable.count0, R.drawable.count1, R.drawable.count2, R.drawable.count3, R.drawable.count4};
    /**
     * 车尾框对象
     */
    private GameObject[] frameObj = new GameObject[6];
    /**
     * 赛车对象
     */
    private GameObject[] carObj = new GameObject[6];
    /**
     * 赛车
     */
    private int[] carImg = {R.drawable.car1, R.drawable.car2, R.drawable.car3, R.drawable.car4, R.drawable.car5, R.drawable.car6};
    /**
     * 赛车距离数据字符串
     */
    private String CarData;
    /**
     * 玩家押注车号
     */
    private int checkedId;
    /**
     * 倒数计数
     */
    private int countDown = 0;
    /**
     * 设置赛车移动次数
     */
    private int loops = 0;
    /**
     * 赛车移动补偿点
     */
    private float offSet = 1;
    /**
     * 画布
     */
    private Canvas canvas;
    /**
     * 动画调度Handler
     */
    private Handler mHandler;
    /**
     * 控制停止画Go
     */
    private boolean stopDrawGo = false;
    /**
     * 是否为最后一次运动
     */
    private boolean isLastRun = false;
    /**
     * Passed in by the constructor; stopGame is its only user in this class.
     */
    private ShareMsgCallback shareMsgCallback;

    /**
     * The race string and bet lane are only stored here and parsed later in init. getScreenSize
     * must run first because init multiplies every distance by offSet.
     */
    public CarSurfaceView(Context context, String carData, int id, ShareMsgCallback shareMsgCallback) {
        super(context);
        surfaceHolder = this.getHolder();
        surfaceHolder.addCallback(this);
        CarData = carData;
        checkedId = id;
        this.shareMsgCallback = shareMsgCallback;
        getScreenSize(context);
        McLog.e("carsurfaceview");
    }

    /**
     * SurfaceWiew改变
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        McLog.e("surfaceChanged");
    }

    /**
     * SurfaceWiew初始化
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        McLog.e("surfaceCreated");
        // init reads the view's measured size and creates mHandler, so it has to run before the
        // countdown is posted.
        init();
        mHandler.post(countRunnble);
    }

    /**
     * 关闭SurfaceWiew
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        McLog.e("surfaceDestroyed");
    }

    /**
     * 初始化
     */
    void init() {
        McLog.e("surfaceView init");
        paint = new Paint();
        paint.setFilterBitmap(true);

        /**创建动画调度Handler*/
        mHandler = new Handler();
        // The road is one wide bitmap, road1 followed by nine copies of road2, which startMove
        // scrolls left.
        Bitmap roadBMP1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.road1);
        Bitmap roadBMP2 = BitmapFactory.decodeResource(this.getResources(), R.drawable.road2);

        paodaoObj = new GameObject(0, 0, newBitmap(roadBMP1, roadBMP2));
        /**规定屏幕宽高*/
        Height = this.getHeight();
        Width = this.getWidth();
        // Each lane is a sixth of the view height; for example a 720-pixel view gives 120-pixel
        // lanes, so car 2 sits at y 240.
        float height = Height / 6;
        endlineObj = new GameObject(Width - 160, 0, BitmapFactory.decodeResource(this.getResources(), R.drawable.endline));
        // With checkedId -1 the marker lands above the view, and showcount and startMove skip
        // drawing it.
        checkedObj = new GameObject(20, 5 + height * checkedId, BitmapFactory.decodeResource(this.getResources(), R.drawable.checked));

        for (int i = 0; i < countImg.length; i++)
            countObj[i] = new GameObject(Width / 2, Height / 2, BitmapFactory.decodeResource(this.getResources(), countImg[i]));
        for (int i = 0; i < numberImg.length; i++)
            numberObj[i] = new GameObject(40, 10 + i * height, BitmapFactory.decodeResource(this.getResources(), numberImg[i]));
        for (int i = 0; i < carImg.length; i++)
            carObj[i] = new GameObject(100, i * height, BitmapFactory.decodeResource(this.getResources(), carImg[i]));
        for (int i = 0; i < gradeImg.length; i++)
            gradeObj[i] = new GameObject(Width - 500, i * height, BitmapFactory.decodeResource(this.getResources(), gradeImg[i]));


        for (int i = 0; i < 6; i++) {
            frameObj[i] = new GameObject(60, i * height + 30, BitmapFactory.decodeResource(this.getResources(), R.drawable.frame1));
            sumDis[i] = 0;
        }

        // Cars are separated by "b" and each car's phase distances by "a". Each value is
        // multiplied by 3*offSet, so "2a5" at offSet 1 gives targets 6 and 15. dst holds at most 6
        // cars and 10 phases, and a non-numeric entry makes parseFloat throw.
        String[] cars = CarData.split("b");
        for (int i = 0; i < cars.length; i++) {
            String[] distances = cars[i].split("a");
            for (int j = 0; j < distances.length; j++)
                dst[i][j] = Float.parseFloat(distances[j]) * 3 * offSet;
        }
    }

    /**
     * Puts counters, flags and every moving object back at their start so the countdown and race
     * replay from zero. endlineObj, countObj and numberObj are never moved, so they need no reset.
     */
    void reset() {
        countDown = 0;
        loops = 0;
        stopDrawGo = false;
        isLastRun = false;
        isShowGrade = false;
        float height = Height / 6;
        paodaoObj.resetXY(0, 0);
        checkedObj.resetXY(20, 5 + height * checkedId);

        for (int i = 0; i < carImg.length; i++) {
            carObj[i].resetXY(100, i * height);
            frameObj[i].resetXY(60, i * height + 30);
            sumDis[i] = 0;
        }
        // dst is overwritten, not cleared, so entries the new string does not cover keep their
        // earlier values.
        String[] cars = CarData.split("b");
        for (int i = 0; i < cars.length; i++) {
            String[] distances = cars[i].split("a");
            for (int j = 0; j < distances.length; j++)
                dst[i][j] = Float.parseFloat(distances[j]) * 3 * offSet;
        }
    }

    /**
     * Needs surfaceCreated to have run first, because mHandler and the objects are only created in
     * init.
     */
    public void start(String data, int checkID) {
        CarData = data;
        checkedId = checkID;
        reset();
        mHandler.post(countRunnble);
    }


    /**
     * 获得屏幕分辩率
     */
    void getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;

        // Exactly 720 gives 1, 1080 or more gives 2, 480 or less gives 0.5, and any other height,
        // such as 800, keeps the initial 1.
        if (height == 720)
            offSet = 1;
        else if (height >= 1080)  //1920*1080
            offSet = 2;
        else if (height <= 480)
            offSet = (float) 0.5;
    }

    /**
     * 展示车成绩
     */
    void showGrade() {
        canvas = surfaceHolder.lockCanvas();
        if (canvas == null)
            return;
        // Passing true leaves the road where the last run stopped it. This final frame draws no
        // cars, only road, finish line and medals.
        paodaoObj.getPaoDaoNextPos(true);
        paodaoObj.drawSelf(canvas, paint);
        endlineObj.drawSelf(canvas, paint);

        float height = Height / 6;

        // A lane gets the medal whose ranked value equals its final distance dst[i][9]. Finals 30,
        // 12, 30 and three zeros rank as 30, 30, 12, so lanes 0 and 2 get gold, lane 1 bronze, and
        // no lane silver.
        for (int i = 0; i < 6; i++) {
            if (gradeArray[0] == dst[i][9]) {
                gradeObj[0].setY(i * height);
                gradeObj[0].drawSelf(canvas, paint);
            } else if (gradeArray[1] == dst[i][9]) {
                gradeObj[1].setY(i * height);
                gradeObj[1].drawSelf(canvas, paint);
            } else if (gradeArray[2] == dst[i][9]) {
                gradeObj[2].setY(i * height);
                gradeObj[2].drawSelf(canvas, paint);
            }
        }
        surfaceHolder.unlockCanvasAndPost(canvas);
    }

    /**
     * Pins the phase to column 9, ranks the final distances into gradeArray and schedules the
     * ending. It relies on dst and mHandler from init.
     */
    public void runLast() {
        loops = 9;
        for (int i = 0; i < 6; i++) {
            gradeArray[i] = dst[i][9];
        }
        //从大到小排序，排出车成绩名次
        for (int i = 0; i < 5; i++)
            for (int j = i + 1; j < 6; j++) {
                // Any later value larger than slot i is swapped in, so after pass i slot i holds
                // the i-th largest; for example 6, 30, 12 become 30, 12, 6.
                if (gradeArray[i] < gradeArray[j]) {
                    float tempPos = gradeArray[i];
                    gradeArray[i] = gradeArray[j];
                    gradeArray[j] = tempPos;
                }
            }
        mHandler.postDelayed(cancelMoveRunnable, 4000);
    }

    /**
     * 倒数计数Runable
     */
    Runnable countRunnble = new Runnable() {
        @Override
        public void run() {
            // showcount advances countDown only when it gets a canvas, so a null canvas just
            // retries on the next tick. removeCallbacks also drops any queued copy of this
            // runnable.
            if (countDown > 5) {
                mHandler.removeCallbacks(this);
            } else {
                showcount();
                mHandler.postDelayed(this, 800);
            }
        }
    };
    /**
     * 跑道对象与赛车对象同时移动
     */
    Runnable movePaodaoAndCar = new Runnable() {
        @Override
        public void run() {
            if (isShowGrade) {
                mHandler.removeCallbacks(this);
            } else {
                startMove();
                // Repeats every 10 ms until runShowGrade sets isShowGrade.
                mHandler.postDelayed(this, 10);
            }
        }
    };
    /**
     * 每两秒推进一次赛车移动阶段
     */
    Runnable runCar = new Runnable() {
        @Override
        public void run() {
            if (isLastRun) {
                mHandler.removeCallbacks(this);
            } else {
                // The first run happens as soon as showcount posts it, taking loops from 0 to 1.
                // Each later run, 2 s apart, moves the target to the next column of dst and stops
                // at column 9.
                if (loops < 9)
                    loops++;
                mHandler.postDelayed(this, 2000);
            }
        }
    };
    /**
     * 展示赛车名次
     */
    Runnable runShowGrade = new Runnable() {
        @Override
        public void run() {
            // Setting the flag before drawing keeps movePaodaoAndCar from painting over the medal
            // frame.
            isShowGrade = true;
            showGrade();
            mHandler.postDelayed(stopGame, 800);
        }
    };
    /**
     * 停止游戏界面动画
     */
    Runnable stopGame = new Runnable() {
        @Override
        public void run() {
            RecvRaceGameStateRespObj obj = new RecvRaceGameStateRespObj();
            obj.dwStage = 104;
            shareMsgCallback.sendGameStageMsg2Activity(obj);
        }
    };

    /**
     * 展示倒数动画，并停去动画
     */
    void showcount() {
        canvas = surfaceHolder.lockCanvas();
        if (canvas == null)
            return;
        paodaoObj.drawSelf(canvas, paint);
        if (checkedId != -1)
            checkedObj.drawSelf(canvas, paint);
        for (int i = 0; i < 6; i++) {
            carObj[i].drawSelf(canvas, paint);
            numberObj[i].drawSelf(canvas, paint);
        }

        // 0 shows count0, and 1 to 3 show the next image. 4 shows Go and starts movePaodaoAndCar,
        // whose frames keep drawing Go. 5 sets stopDrawGo and starts runCar. countDown then
        // reaches 6 and countRunnble stops.
        if (countDown == 0) {
            countObj[countDown].drawSelf(canvas, paint);
            countDown++;
        } else if (countDown == 4) {
            mHandler.post(movePaodaoAndCar);
            countObj[countDown].drawSelf(canvas, paint);
            // clearSelf draws the previous image at x -1000, off the left edge.
            countObj[countDown - 1].clearSelf(canvas, paint);
            countDown++;
        } else if (countDown == 5) {
            stopDrawGo = true;
            mHandler.post(runCar);
            countDown++;
        } else {
            countObj[countDown].drawSelf(canvas, paint);
            countObj[countDown - 1].clearSelf(canvas, paint);
            countDown++;
        }

        surfaceHolder.unlockCanvasAndPost(canvas);
    }

    Runnable cancelMoveRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops runCar and switches startMove to the final dash. Every car becomes GO so its
            // frame is drawn behind it. The medals follow 2 s later.
            isLastRun = true;
            for (int i = 0; i < 6; i++)
                carObj[i].state = GO;
            mHandler.postDelayed(runShowGrade, 2000);
        }
    };

    /**
     * 设置赛车状态
     */
    void setCarState() {
        float tempPos;
        McLog.e("loops = " + loops + "---------------------------------");
        for (int i = 0; i < 6; i++) {
            // Each frame steers sumDis one 3*offSet step toward the phase target, and
            // getCarNextPos moves x by the same step, so x stays at 100 plus sumDis. KEEP needs
            // exact equality: target 6 at offSet 1 is reached through 0, 3, 6. A target that isn't
            // a multiple of the step makes the car alternate between GO and BACK.
            tempPos = sumDis[i] - dst[i][loops];

            McLog.e("tempPos = " + tempPos + " | sumDis[" + i + "]" + sumDis[i] + " | dst = " + dst[i][loops] + " | x = " + carObj[i].getX());
            if (tempPos < 0) {
                carObj[i].state = GO;
                sumDis[i] += 3 * offSet;

            } else if (tempPos > 0) {
                carObj[i].state = BACK;
                sumDis[i] -= 3 * offSet;

            } else {
                carObj[i].state = KEEP;

            }
        }
    }

    /**
     * 动画开始
     */
    void startMove() {
        canvas = surfaceHolder.lockCanvas();
        if (canvas == null)
            return;
        // In the last run the road stays still, the finish line is drawn and car states are not
        // recomputed. Before it, the road scrolls 20*offSet left each frame.
        if (isLastRun) {
            paodaoObj.getPaoDaoNextPos(isLastRun);
            paodaoObj.drawSelf(canvas, paint);
            endlineObj.drawSelf(canvas, paint);
        } else {
            paodaoObj.getPaoDaoNextPos(isLastRun);
            paodaoObj.drawSelf(canvas, paint);
            setCarState();
        }

        if (checkedId != -1)
            checkedObj.drawSelf(canvas, paint);
        for (int i = 0; i < 6; i++) {
            carObj[i].getCarNextPos(isLastRun);
            carObj[i].drawSelf(canvas, paint);
            // The frame trails its car by 10 pixels and is drawn only for cars moving forward.
            frameObj[i].setX(carObj[i].getX() - 10);
            if (carObj[i].getState() == GO)
                frameObj[i].drawSelf(canvas, paint);
            numberObj[i].drawSelf(canvas, paint);
        }

        if (!stopDrawGo)
            countObj[4].drawSelf(canvas, paint);

        surfaceHolder.unlockCanvasAndPost(canvas);
    }

    /**
     * 创建新的图片位图
     */
    private Bitmap newBitmap(Bitmap bitmap1, Bitmap bitmap2) {
        // Width is bitmap1's width plus nine of bitmap2's, and height is bitmap1's; two 1280-wide
        // images give 12800.
        Bitmap ret = Bitmap.createBitmap(bitmap1.getWidth() + bitmap2.getWidth() * 9, bitmap1.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(ret);
        mCanvas.drawBitmap(bitmap1, 0, 0, null);
        for (int i = 0; i < 9; i++) {
            mCanvas.drawBitmap(bitmap2, bitmap1.getWidth() + bitmap2.getWidth() * i, 0, null);
        }
        return ret;
    }

    /*
    *游戏对象类
     */
    class GameObject {
        /**
         * As an inner class, GameObject's movement methods read the outer offSet.
         */
        private float x, y;
        private Bitmap img;
        private int state = GO;

        public void drawSelf(Canvas canvas, Paint paint) {
            canvas.drawBitmap(img, x, y, paint);
        }

        public void clearSelf(Canvas canvas, Paint paint) {
            canvas.drawBitmap(img, -1000, y, paint);
        }

        public GameObject(float x, float y, Bitmap img) {
            this.x = x;
            this.y = y;
            this.img = img;

        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }

        public int getState() {
            return state;
        }

        public void resetXY(float x, float y) {
            this.x = x;
            this.y = y;
        }

        // 获取跑道下一个位置的方法
        public void getPaoDaoNextPos(boolean isLast) {
            if (!isLast)
                x -= 20 * offSet;
        }

        // 获取赛车下一个位置的方法
        public void getCarNextPos(boolean isLast) {
            // In the last run every car moves 20*offSet right regardless of its state.
            if (isLast)
                x += 20 * offSet;
            else {
                switch (state) {
                    case GO:
                        x += 3 * offSet;
                        break;
                    case KEEP:
                        break;
                    case BACK:
                        x -= 3 * offSet;
                        break;
                }
            }

        }
    }

}
