/*
 * Robolectric tests that open a fresh PageActivity subclass for each test, build each control
 * through LayoutInflater with an empty attribute set, attach it to the page's container at a fixed
 * size and render it into an ARGB bitmap to check pixel colours. The add helper idles the main
 * looper so layout has run before draw reads the view's width and height. Pixel checks compare
 * against three opaque colour constants that the named drawables are asserted to paint.
 */
package com.pelvoto.core.frame.ctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.pagehost.ActivityRegistry;
import app.pagehost.PageActivity;
import app.pagehost.PageHostApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The controls as a layout creates them, on the page of a PageActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JControlsTest {
    /**
     * Opaque ARGB colours that exact getPixel matches are made against, so the sampled pixel must
     * be painted fully, with no blending.
     */
    static final int WHITE = 0xFFF5F5F5, GREY = 0xFF9E9E9E, BLUE = 0xFF3191F6;

    /**
     * An empty subclass gives Robolectric a concrete activity to build; all hosting behaviour
     * comes from PageActivity.
     */
    public static class DemoPage extends PageActivity {
    }

    ActivityController<DemoPage> controller;
    DemoPage page;

    @Before
    public void openPage() {
        // setup drives create, start and resume, so page and container exist before any test body
        // runs.
        controller = Robolectric.buildActivity(DemoPage.class).setup();
        page = controller.get();
    }

    <T extends View> T create(Class<T> type) throws Exception {
        // createView with a null prefix and an empty attribute set uses the two-argument
        // constructor that layout inflation calls, unlike the single-Context constructor checked
        // by reflection below.
        return type.cast(LayoutInflater.from(page).createView(type.getName(), null,
                Robolectric.buildAttributeSet().build()));
    }

    void add(View view, int width, int height) {
        page.container.addView(view, new FrameLayout.LayoutParams(width, height));
        // Idling the main looper runs the pending layout pass; without it the view still has zero
        // width and height and draw could not create its bitmap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The bitmap is exactly the laid-out size, so getPixel coordinates are view pixels; call only
     * after add has laid the view out.
     */
    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void pageActivityHostsItsPageWhileOpen() {
        ViewGroup content = page.findViewById(android.R.id.content);
        assertSame(page.page, content.getChildAt(0));
        assertSame(page.page, page.container.getParent());
        assertSame(page.page, PageHostApplication.application.getPage());
        // Destroying the activity must take it out of the registry and stop its page being the
        // application's current page.
        controller.pause().stop().destroy();
        assertFalse(ActivityRegistry.activities.contains(page));
        assertNotSame(page.page, PageHostApplication.application.getPage());
    }

    @Test
    public void controlsAreCreatedFromCodeAndFromLayout() throws Exception {
        for (Class<? extends View> type : java.util.Arrays.asList(JSurfaceView.class, JViewPager.class,
                JViewPagerVertical.class, JCheckBox.class, JEditText.class, JFrameLayout.class,
                JImageView.class, JDashLine.class, JIndicator.class, JLine.class)) {
            // Each type needs a public Context constructor, found by reflection, as well as the
            // inflation constructor, and both must keep the page as context.
            assertSame(page, type.getConstructor(Context.class).newInstance(page).getContext());
            assertSame(page, create(type).getContext());
        }
    }

    @Test
    public void lineAndDashLineDrawInTheirColour() throws Exception {
        JLine line = create(JLine.class);
        JDashLine dashes = create(JDashLine.class);
        line.setColor(BLUE);
        dashes.setColor(BLUE);
        add(line, 40, 4);
        add(dashes, 40, 4);
        assertEquals(BLUE, draw(line).getPixel(20, 2));
        Bitmap dashed = draw(dashes);
        // Pixel 2 is expected inside a dash and pixel 10 in a gap, and the gap must be fully
        // transparent rather than just lighter.
        assertTrue(Color.alpha(dashed.getPixel(2, 0)) > 0);
        assertEquals(0, dashed.getPixel(10, 0));
    }

    @Test
    public void checkBoxDrawsItsLabel() throws Exception {
        JCheckBox box = create(JCheckBox.class);
        box.setText("WWWW");
        box.setTextColor(Color.BLACK);
        add(box, 100, 40);
        Bitmap drawn = draw(box);
        // Counting pixels with any alpha and requiring more than 20 shows the label was rendered,
        // without depending on the exact font.
        int inked = 0;
        for (int x = 0; x < 100; x++)
            for (int y = 0; y < 40; y++)
                if (Color.alpha(drawn.getPixel(x, y)) > 0) inked++;
        assertTrue(inked > 20);
    }

    @Test
    public void namesSetWhileDetachedShowOnAttachAndPressedUsesP() throws Exception {
        JFrameLayout frame = create(JFrameLayout.class);
        // Drawable names are set before either view is attached; the checks after add show they
        // are resolved once attached.
        frame.setStrDrawable("badge_grey2", true);
        JCheckBox box = create(JCheckBox.class);
        box.setStrDrawable("badge_white", true);
        // x=8 samples the icon and x=60 the background; after checked and pressed both read BLUE,
        // so the background badge_white is swapped for its _p counterpart as well.
        box.setIconName(new String[] {"badge_grey2", "badge_white_p"});
        add(frame, 16, 16);
        add(box, 64, 16);
        assertNotNull(frame.getBackground());

        assertEquals(GREY, draw(box).getPixel(8, 8));
        assertEquals(WHITE, draw(box).getPixel(60, 8));
        box.setChecked(true);
        box.setPressed(true);
        assertEquals(BLUE, draw(box).getPixel(8, 8));
        assertEquals(BLUE, draw(box).getPixel(60, 8));
    }

    @Test
    public void indicatorMarksTheCurrentDotAndAClickMovesIt() throws Exception {
        JIndicator dots = create(JIndicator.class);
        dots.setIconName(new String[] {"badge_grey2", "badge_white_p"});
        // Current is set before total and out of range, 5 with only 3 dots; the drawing marks the
        // dot at x=40, the last of three 16-pixel dots, so it ends up at index 2.
        dots.setCurrent(5);
        dots.setTotal(3);
        add(dots, 48, 16);
        Bitmap drawn = draw(dots);
        assertEquals(GREY, drawn.getPixel(8, 8));
        assertEquals(BLUE, drawn.getPixel(40, 8));

        // A down at x=6 and an up at x=7 fall in the first 16-pixel dot, and the redraw shows that
        // dot marked.
        dots.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 6, 8, 0));
        dots.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 7, 8, 0));
        assertEquals(BLUE, draw(dots).getPixel(8, 8));
    }

    @Test
    public void pagerReturnsBorrowedPagesOnlyWhenIdle() throws Exception {
        JViewPager pager = create(JViewPager.class);
        // Three layouts give five adapter items, a copy of the last page before the first and one
        // of the first after the last, which is why the start item is 1.
        pager.setUiLoader(R.layout.empty_data, R.layout.item, R.layout.home_empty_view);
        add(pager, 100, 100);
        assertEquals(5, pager.adapter.getCount());
        assertEquals(1, pager.getCurrentItem());
        View last = pager.views.get(2);
        // The copy left of the first page borrows the last page.
        assertSame(pager.containers.get(0), last.getParent());
        // While a drag is in progress the borrowed view stays in the copy's container; only when
        // the drag ends does it return to container 3, its own position.
        pager.beginFakeDrag();
        assertSame(pager.containers.get(0), last.getParent());
        pager.endFakeDrag();
        assertSame(pager.containers.get(3), last.getParent());
    }

    @Test
    public void seekBarClampsAndDrawsItsIconAtTheScaledPosition() throws Exception {
        JSeekBar bar = create(JSeekBar.class);
        bar.setIconName(new String[] {"badge_white_p"});
        add(bar, 200, 16);
        // With a max of 100, progress 140 is clamped to 100, and the icon is drawn at the right
        // end, x=196 of 200, while the middle stays transparent.
        bar.setProgressMax(100);
        bar.setProgress(140);
        assertEquals(100, bar.getValue());
        Bitmap drawn = draw(bar);
        assertEquals(BLUE, drawn.getPixel(196, 8));
        assertEquals(0, drawn.getPixel(100, 8));
    }
}
