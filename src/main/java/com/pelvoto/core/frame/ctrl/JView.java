/*
 * A view whose background follows a focus flag: focus gives state 1, otherwise 0, and a change of
 * state swaps the background between the base drawable name and that name with "_p" appended. Work
 * asked for while detached is recorded in pendingRefresh and replayed from onAttachedToWindow.
 */
package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class JView extends View {
    public boolean attached;
    public boolean focus;
    public int state;

    public String strDrawable;

    public String drawableName;
    public boolean pendingRefresh;

    public JView(Context context) {
        super(context);
    }

    public JView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * While detached this only marks a pending refresh; the background is reloaded only when state
     * actually changes and a base name is set.
     */
    public void updateState() {
        if(!attached){
            pendingRefresh = true;
            return;
        }
        pendingRefresh = false;
        int oldState = state;
        if(focus) state = 1;
        else state = 0;
        if(oldState != state) {
            if(strDrawable != null) {
                drawableName = strDrawable;
                if(state==1) drawableName += "_p";
                setBackgroundDrawable(JDrawables.getDrawable(R.drawable.class,drawableName));
            }
        }
    }

    public int getState() {
        return state;
    }

    public void setStrDrawable(String drawable, boolean now) {
        // Resetting state to -1 makes the next updateState see a change, so the new drawable is
        // applied even if focus did not change.
        state = -1;
        pendingRefresh = true;
        strDrawable = drawable;
        if(now) {
            if (drawable == null)
                setBackground(null);
            else updateState();
        }
    }

    public String getStrDrawable() {
        return strDrawable;
    }

    @Override
    public void onAttachedToWindow() {
        attached = true;
        if(pendingRefresh){
            pendingRefresh = false;
            updateState();
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
        updateState();
    }
}
