/*
 * Draggable view that draws expanding, fading rings around an optional center bitmap. Each ring is
 * one index shared by the parallel lists alphas and radii. onDraw draws every ring, grows and
 * fades it, adds a new ring when the newest one reaches maxWidth/diffuseWidth, and drops the
 * oldest once it reaches maxWidth. While running it requests another frame. The overridden
 * invalidate draws frames only while the window has focus, and onTouchEvent moves the view with
 * the finger, clamped to the screen size.
 */
package com.dortalio.yuelan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.Common.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class DiffuseView extends View {

    private Paint paint;
    /** 中心图片半径 */
    private float coreRadius;
    /** 扩散部分的颜色 */
    private int color;
    //扩散线宽度
    private int diffuseWidth;
    //扩散圈最大半径
    private Integer maxWidth;
    //扩散速度
    private int diffuseSpeed;
    /** 中心图片 */
    private Bitmap coreImage;
    /** 是否开启扩散效果 */
    private boolean running;

    //透明度
    private List<Integer> alphas;
    //半径
    private List<Integer> radii;

    /**
     * Raw screen coordinates of the previous touch event; each move measures its offset from them
     * and then updates them.
     */
    private int lastX;

    private int lastY;

    /**
     * Set once a drag passes the threshold, so that lifting the finger does not count as a click.
     */
    private boolean moved;

    /**
     * Screen size and status-bar height are read once in init and bound every drag position.
     */
    private int screenWidth;

    private int screenHeight;

    private int statusBarHeight;

    public DiffuseView(Context context) {
        this(context, null);
    }

    public DiffuseView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DiffuseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //默认值
        color= getResources().getColor(R.color.colorAccent);
        // Defaults are set before the attributes are read, so they act as the fallback for any
        // attribute left out.
        coreRadius = 150;
        diffuseWidth=3;
        maxWidth=255;
        diffuseSpeed=5;

        running=false;

        init();
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.DiffuseView, defStyleAttr, 0);
        color = typedArray.getColor(R.styleable.DiffuseView_diffuse_color, color);
        coreRadius = typedArray.getFloat(R.styleable.DiffuseView_diffuse_coreRadius,
                coreRadius);
        diffuseWidth= typedArray.getInt(R.styleable.DiffuseView_diffuse_width,diffuseWidth);
        maxWidth=typedArray.getInt(R.styleable.DiffuseView_diffuse_maxWidth,maxWidth);
        diffuseSpeed=typedArray.getInt(R.styleable.DiffuseView_diffuse_speed,diffuseSpeed);

        // -1 means no image attribute was given, and coreImage then stays null.
        int resourceId = typedArray.getResourceId(
                R.styleable.DiffuseView_diffuse_coreImage, -1);
        if (resourceId != -1) {
            coreImage = BitmapFactory.decodeResource(getResources(), resourceId);
        }
        typedArray.recycle();
    }

    private void init () {
        paint = new Paint();
        paint.setAntiAlias(true);
        // Starts with one ring at full alpha and radius 0; onDraw reads the last radius, so the
        // lists must never be empty.
        alphas=new ArrayList<>();
        alphas.add(255);
        radii= new ArrayList<>();
        radii.add(0);

        screenWidth= DisplayUtil.getMobileWidth(this.getContext());

        screenHeight= DisplayUtil.getMobileHeight(this.getContext());

        statusBarHeight=DisplayUtil.getStatusHeight(this.getContext());
    }

    /*
     * 重写invalidate方法，只在拥有窗体焦点时重绘
     */
    @Override
    public void invalidate() {
        // Requests made without focus are dropped, which ends the running frame loop until
        // onWindowFocusChanged calls invalidate again.
        if (this.hasWindowFocus()) {
            super.invalidate();
        }
    }

    /*
     * 当获得窗体的焦点的时候调用invalidate方法
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        int dx, dy, r;
        float newx, newy;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:// 按下

                moved = false;

                // 通知父控件不要干扰
                this.getParent().requestDisallowInterceptTouchEvent(true);

                lastX = rawX;
                lastY = rawY;
                break;

            case MotionEvent.ACTION_MOVE:// 移动

                // 然后算出相对移动偏移量
                dx = rawX - lastX;
                dy = rawY - lastY;
                // The test uses the sum of the offsets: dx=15, dy=10 gives 25 and sets moved,
                // while dx=30, dy=-30 gives 0 and does not.
                if (Math.abs(dx + dy) > 20) {
                    moved = true;
                }

                // r is 0 only when both offsets are 0.
                r = (int) Math.sqrt(dx * dx + dy * dy);
                // 如果偏移量为0 不拖动
                if (r == 0) {
                    moved = false;
                    break;
                }

                newx = getX() + dx;
                newy = getY() + dy;

                // 修正出可视的区域
                if (newx < 0) {
                    newx = 0;
                } else if (newx > screenWidth - getWidth()+100) {
                    newx = screenWidth - getWidth()+100;
                }

                if (newy < statusBarHeight) {
                    newy = statusBarHeight;
                } else if (getHeight() + newy + 150 > screenHeight) {
                    newy = screenHeight - 150 - getHeight();
                }

                setX(newx);
                setY(newy);

                lastX = rawX;
                lastY = rawY;

                // 拖动时不交给父类处理
                return false;
            case MotionEvent.ACTION_UP:// 抬起
                if (moved) {
                    // A drag clears the pressed state that ACTION_DOWN set.
                    setPressed(false);
                }
                break;
        }
        // 如果发生移动 即使抬起也不会触发OnClick 如果没别的事件 消费掉
        return moved || super.onTouchEvent(event);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 设置扩散部分
        paint.setColor(color);
        // 绘制扩散的圈圈,注意:在循环中，由于alpha会出现负值，所以需要做判断～
        for (int i = 0; i < alphas.size(); i++) {
            int alpha = alphas.get(i);
            paint.setAlpha(alpha);
            int radius=radii.get(i);
            // The ring is drawn outside the core radius, at coreRadius plus its own offset.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, coreRadius+radius, paint);
            if(alpha>0&&radius<maxWidth) {
                // Alpha has a floor of 1. With the defaults (speed 5, maxWidth 255), a ring goes
                // 255, 250, ..., 5 and then to 1 just as its radius reaches 255, where it stops
                // changing.
                alphas.set(i,alpha - diffuseSpeed > 0 ? alpha - diffuseSpeed : 1);
                radii.set(i,radius + diffuseSpeed);
            }
        }

        // With the defaults, 255/3 = 85, so a new ring starts every 17 frames. This relies on
        // integer division, and diffuseWidth must be non-zero.
        if(radii.get(radii.size()-1)>=(maxWidth/diffuseWidth) ){
            //达到条件后，创建下一个波
            alphas.add(255);
            radii.add(0);
        }
        //前面那个波扩散到最大范围后删除
        if(radii.size()>=2&&radii.get(0)>=maxWidth){
            radii.remove(0);
            alphas.remove(0);
        }

        // Restores full alpha so that the bitmap is not drawn with the last ring's fade.
        paint.setAlpha(255);

        // 绘制图片部分
        if (coreImage != null) {
            // Centers the bitmap on the view by its own size; coreRadius does not affect it.
            canvas.drawBitmap(coreImage, getWidth() / 2- coreImage.getWidth()/ 2, getHeight() / 2 - coreImage.getHeight()/ 2, paint);
        }

        if (running) {
            // Each frame schedules the next one only while running is true.
            invalidate();
        }
    }

    // ------------------ 对外接口 ---------------------

    /**
     * 开始效果
     */
    public void start() {
        running = true;
        invalidate();
    }

    /**
     * 暂停效果
     */
    public void stop() {
        running = false;
        // Resets to a single fresh ring; the invalidate draws it once, and since running is now
        // false no further frames follow.
        radii.clear();
        alphas.clear();
        alphas.add(255);
        radii.add(0);
        invalidate();
    }

    /**
     * 判断是否正在播放效果
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * 设置扩散部分的颜色
     */
    public void setColor(int color) {
        // The setters only store values and do not redraw; changes show on the next frame.
        this.color = color;
    }

    /**
     * 设置核心图片
     */
    public void setCoreImage(int resId) {
        // Replaces the current bitmap with a new decode of the resource.
        coreImage = BitmapFactory.decodeResource(getResources(), resId);
    }

    /**
     * 设置核心部分的半径
     */
    public void setCoreRadius(int coreRadius) {
        this.coreRadius = coreRadius;
    }

    /**
     * 设置扩散线宽度
     */
    public void setDiffuseWidth(int diffuseWidth) {
        this.diffuseWidth = diffuseWidth;
    }

    /**
     * 最大扩散范围
     */

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    /**
     * 扩散速度
     */

    public void setDiffuseSpeed(int diffuseSpeed) {
        this.diffuseSpeed = diffuseSpeed;
    }
}
