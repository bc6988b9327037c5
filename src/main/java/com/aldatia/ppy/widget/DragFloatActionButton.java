/*
 * Makes a FrameLayout that the user can drag with one finger inside its parent, and that slides to
 * the nearer side edge when released. A DOWN caches the parent size and the raw touch point. Each
 * MOVE shifts the view by the finger's delta, clamped to the parent. UP either treats the gesture
 * as a tap or animates the view to a side. After a tap or a snap, a shared Handler posts a
 * 2-second delayed runnable, and each new call restarts that delay.
 */
package com.aldatia.ppy.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import cn.droidlover.xdroidmvp.kit.Kits;

import com.aldatia.ppy.App;

public class DragFloatActionButton extends FrameLayout {

    /**
     * Raw screen coordinates of the previous event; each MOVE measures its offset from them and
     * then overwrites them.
     */
    private int lastX, lastY;
    /**
     * Set by the most recent MOVE only, so UP and the return value treat the gesture as a tap when
     * the last move had no distance.
     */
    private boolean isDrag;
    private ViewGroup parent;
    private boolean isCanMove = true;
    /**
     * Parent size is cached on each DOWN and stays zero until a DOWN finds a parent.
     */
    private int parentHeight;
    private int parentWidth;

    public DragFloatActionButton(Context context) {
        super(context);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 此处只演示拖动，监听事件之类请在ACTION_UP中添加
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When moving is disabled, every event goes to the default FrameLayout handling.
        if (!isCanMove) {
            return super.onTouchEvent(event);
        }
// 获取到手指处的横坐标和纵坐标
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        // Masking keeps only the action code so it can be compared with the plain action
        // constants.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(0.9f);
                setPressed(true);
                isDrag = false;
                // 通知父控件不要干扰
                getParent().requestDisallowInterceptTouchEvent(true);
                // 记录按下时的坐标
                lastX = x;
                lastY = y;
                if (getParent() != null) {
                    parent = (ViewGroup) getParent();
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A parent size of zero or less leaves nothing to clamp against, so the event is
                // not treated as a drag and the view stays put.
                if (parentHeight <= 0.2 || parentWidth <= 0.2) {
                    isDrag = false;
                    break;
                }
                isDrag = true;
                setAlpha(0.9f);
                // 算出偏移量
                int offsetX = x - lastX;
                int offsetY = y - lastY;
                double v = Math.sqrt(offsetX * offsetX + offsetY * offsetY);
                // Movement that rounds to zero pixels counts as no drag and leaves the view where
                // it is.
                if ((int) v == 0) {
                    isDrag = false;
                    break;
                }
                float newX = getX() + offsetX;
                float newY = getY() + offsetY;
                // 左右不可以越界
                if (newX < 0) {
                    newX = 0;
                } else if (newX > (parentWidth - getWidth())) {
                    newX = (parentWidth - getWidth());
                }
                // 上下不可以越界
                if (newY < 0) {
                    newY = 0;
                } else if (newY + getHeight() > parentHeight) {
                    newY = (parentHeight - getHeight());
                }
                setX(newX);
                setY(newY);
                lastX = x;
                lastY = y;
                Log.i("aa", "isDrag=" + isDrag + "getX=" + getX() + ";getY=" + getY() +
                        ";parentWidth=" + parentWidth);
                break;
            case MotionEvent.ACTION_UP:
                // A tap only restarts the delayed runnable; a drag hands the release x to
                // moveHide.
                if (isNotDrag()) {
                    myRunable();
                } else {
                    setPressed(false);
                    moveHide(x);
                }
                break;
        }
// 如果是拖动动作，不分发事件，防止松手的时候误操作
        return !(isNotDrag()) || super.onTouchEvent(event);
    }

    public void setCanMove(boolean canMove) {
        isCanMove = canMove;
    }

    public boolean isCanMove() {
        return isCanMove;
    }


    /**
     * Bound to the Looper of the thread that builds the view; it holds the single delayed
     * runnable.
     */
    Handler handler = new Handler();

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            setAlpha(0.9f);
        }
    };

    private boolean isNotDrag() {
        return !isDrag;
    }

    private void moveHide(int x) {

        // The raw x of the release picks the side: at or past half the parent width goes right.
        if (x >= parentWidth / 2) {
            // xBy moves by the gap to the right edge minus a 20dp margin; with parent 1080, view
            // 150, x 500 and 20dp = 60px, the delta is 370 and the view ends at x 870.
            animate().setInterpolator(new DecelerateInterpolator()).setDuration(500)
                    .xBy(parentWidth - getWidth() - getX() - Kits.Dimens.dpToPxInt(App.getContext(), 20))
                    .start();
            myRunable();
        } else {
            // Animates x from its current value to the 20dp left margin over 500ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", getX(),  Kits.Dimens.dpToPxInt(App.getContext(), 20));
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(500);
            animator.start();
            myRunable();
        }

    }

    private void myRunable() {
        // Removing first keeps at most one pending copy, so repeated calls restart the 2-second
        // delay.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 2000);
    }

}
