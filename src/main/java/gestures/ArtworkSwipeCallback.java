/*
 * Scales a view with two-finger pinches and animates the touched view back to full size when the
 * gesture ends or is cancelled. onTouch forwards every event to the ScaleGestureDetector, which
 * calls onScale on this same object. zoom must be called before touches arrive, because onScale
 * reads target and onTouch reads interpolator.
 */
package gestures;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Pinch-to-zoom on a view: it follows a two-finger pinch and springs back with the given
 * interpolator when the fingers lift.
 */
public class ArtworkSwipeCallback extends ScaleGestureDetector.SimpleOnScaleGestureListener implements View.OnTouchListener {
    public final ScaleGestureDetector detector;
    public View target;
    public Interpolator interpolator;

    public ArtworkSwipeCallback(Context context) {
        this.detector = new ScaleGestureDetector(context, this);
    }

    public ArtworkSwipeCallback zoom(View target, Interpolator interpolator) {
        this.target = target;
        this.interpolator = interpolator;
        return this;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Clamps the running scale to the range 1 to 4. At scale 3, a factor of 1.5 gives 4.5,
        // which is kept at 4.
        float scale = Math.max(1f, Math.min(4f, target.getScaleX() * detector.getScaleFactor()));
        target.setScaleX(scale);
        target.setScaleY(scale);
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            view.animate().scaleX(1f).scaleY(1f).setInterpolator(interpolator).start();
        }
        return true;
    }
}
