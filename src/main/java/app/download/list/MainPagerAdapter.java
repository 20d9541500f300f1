package app.download.list;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Pages over a fixed fragment list. The list must be non-null because e() reads its size directly.
 */
public class MainPagerAdapter extends h.l.d.t {

    public List<Fragment> fragments;

    public MainPagerAdapter(h.l.d.p fm, List<Fragment> fragments) {
        super(fm, 1);
        this.fragments = fragments;
    }

    @Override
    public int e() {
        return fragments.size();
    }

    // Makes the given page the primary item and limits the previous one to STARTED
    @Override
    public void p(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        Fragment currentPrimaryItem = this.e;
        // Passing the page that is already primary does nothing.
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.o0(false);
                if (c == 1) {
                    if (d == null) {
                        // d is created lazily and shared by both branches; this method never
                        // commits it.
                        d = new h.l.d.a(b_3);
                    }
                    d.e(this.e, h.n.i_2.b.STARTED);
                } else {
                    this.e.s0(false);
                }
            }
            fragment.o0(true);
            if (c == 1) {
                if (d == null) {
                    d = new h.l.d.a(b_3);
                }
                d.e(fragment, h.n.i_2.b.RESUMED);
            } else {
                fragment.s0(true);
            }
            // e is updated last because the code above reads the previous page from it.
            this.e = fragment;
        }
    }
}
