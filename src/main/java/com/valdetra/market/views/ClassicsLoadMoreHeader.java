package com.valdetra.market.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valdetra.market.R;

import j.g.a.a.e.e;
import j.g.a.a.e.g_2;
import j.g.a.a.e.h_2;
import j.g.a.a.f.b;
import j.g.a.a.f.c;

public class ClassicsLoadMoreHeader extends LinearLayout implements e {


    public ClassicsLoadMoreHeader(Context context) {
        super(context);
        initView(context);
    }

    public ClassicsLoadMoreHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClassicsLoadMoreHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        setGravity(Gravity.CENTER);
        View view = LayoutInflater.from(context).inflate(R.layout.header_load_more_classics, null);
        addView(view);
    }


    @Override
    public c getSpinnerStyle() {
        return c.Translate;
    }

    @Override
    public View getView() {
        return this;
    }


    @Override
    public void a(h_2 refreshLayout, b oldState, b newState) {

    }

    @Override
    public void b(h_2 refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void c(float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void f(float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void j(float percent, int offset, int height) {

    }

    @Override
    public boolean e() {
        return false;
    }

    @Override
    public void i(g_2 kernel, int height, int maxDragHeight) {

    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public int d(h_2 refreshLayout, boolean success) {
        return 500;
    }


}
