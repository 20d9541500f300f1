/*
 * Shows a loading indicator of two icons that pulse in opposite phase: the first shrinks from full
 * to half size and back while the second grows from half to full and back, each cycle 500 ms and
 * repeating forever. The constructor builds and starts one X and one Y scale animator per icon.
 * Attaching to a window restarts all four, and detaching cancels them, so they do not run while
 * the view is off screen.
 */
package com.valdetra.market.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valdetra.market.R;

public class AppLoadingView extends LinearLayout {
    /**
     * Public so other code can reach them; the first pair targets app_icon_first and the second
     * pair app_icon_second.
     */
    public ObjectAnimator firstScaleXAnimator;
    public ObjectAnimator firstScaleYAnimator;
    public ObjectAnimator secondScaleXAnimator;
    public ObjectAnimator secondScaleYAnimator;

    public AppLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With a null root, the layout root's layout_ attributes are dropped, and addView gives it
        // LinearLayout's default wrap-content params.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_app_loading_view, null);
        ImageView appIconFirst = view.findViewById(R.id.app_icon_first);
        ImageView appIconSecond = view.findViewById(R.id.app_icon_second);
        // Keyframes 1.0, 0.5, 1.0 over 500 ms put the icon at half size at the midpoint, 250 ms
        // in.
        firstScaleXAnimator = ObjectAnimator.ofFloat(appIconFirst, "scaleX",1.0f, 0.5f, 1.0f);
        firstScaleXAnimator.setDuration(500);
        firstScaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        firstScaleXAnimator.start();

        firstScaleYAnimator = ObjectAnimator.ofFloat(appIconFirst, "scaleY",1.0f, 0.5f, 1.0f);
        firstScaleYAnimator.setDuration(500);
        firstScaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        firstScaleYAnimator.start();

        // Inverted keyframes with the same duration and start time keep this icon at full size
        // exactly when the first is at half, and the reverse.
        secondScaleXAnimator = ObjectAnimator.ofFloat(appIconSecond, "scaleX",0.5f,1.0f, 0.5f);
        secondScaleXAnimator.setDuration(500);
        secondScaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        secondScaleXAnimator.start();

        secondScaleYAnimator = ObjectAnimator.ofFloat(appIconSecond, "scaleY",0.5f,1.0f, 0.5f);
        secondScaleYAnimator.setDuration(500);
        secondScaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        secondScaleYAnimator.start();

        addView(view);

        // Centers the inflated child inside this layout.
        setGravity(Gravity.CENTER);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts again what onDetachedFromWindow cancelled.
        firstScaleXAnimator.start();
        firstScaleYAnimator.start();
        secondScaleXAnimator.start();
        secondScaleYAnimator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        // cancel leaves each scale at its current mid-cycle value; the next attach restarts from
        // the first keyframe.
        if(firstScaleXAnimator.isStarted())
            firstScaleXAnimator.cancel();
        if(firstScaleYAnimator.isStarted())
            firstScaleYAnimator.cancel();
        if(secondScaleXAnimator.isStarted())
            secondScaleXAnimator.cancel();
        if(secondScaleYAnimator.isStarted())
            secondScaleYAnimator.cancel();
        // Animators are cancelled before the base detach runs.
        super.onDetachedFromWindow();
    }
}
