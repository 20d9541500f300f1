/*
 * Wraps UI elements built from ids by JActivity.getUi in a pager meant to scroll round: two extra
 * containers at the ends hold a second copy of the last and first elements. The real first and
 * last views are moved between containers as pages are instantiated and when scrolling settles.
 * setUiLoader must run first, since it builds the containers and views, installs the adapter and
 * starts on page 1.
 */
package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * CAMAROTES PARA ENVOLVER VIEWS GENERAL
 *
 */
public class JViewPager extends ViewPager {
	/**
	 * One FrameLayout per page, including both end containers; views holds only the elements for
	 * which getUi did not return null.
	 */
	public List<View> containers;
	public List<View> views;
	public int[] contents;
	public ViewListAdapter adapter;
	public boolean dragging;
	public String strDrawable;
	public boolean pendingRefresh;
	public boolean attached;
	public int scrollOffsetPixels;


	public JViewPager(Context context) {
		super(context);
	}

	public JViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onAttachedToWindow() {
		attached = true;
		if(pendingRefresh){
			pendingRefresh = false;
			setBackground(JDrawables.getDrawable(R.drawable.class, strDrawable));
		}
		super.onAttachedToWindow();
	}

	/**
	 * With now false, or while detached, the name is only stored and applied at the next attach; a
	 * null name clears the background at once when now is true.
	 */
	public void setStrDrawable(String drawable, boolean now) {
		pendingRefresh = true;
		strDrawable = drawable;
		if(now) {
			if (drawable == null)
				setBackground(null);
			else if(!attached){
                pendingRefresh = true;
            } else {
				pendingRefresh = false;
				setBackground(JDrawables.getDrawable(R.drawable.class, strDrawable));
            }
		}
	}

	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// dragging stays true from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; any exception
		// thrown by the pager's own dispatch is swallowed and reported as unhandled.
		switch(ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragging = true;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			dragging = false;
			break;
		}
		try {
			return super.dispatchTouchEvent(ev);
		} catch (Exception e) {}
		return false;
	}
	
	public int[] getContents() {
		return contents;
	}
	
	public int getSize() {
		return contents.length;
	}

	@Override
	public void onDetachedFromWindow() {
		attached = false;
		super.onDetachedFromWindow();
	}

	@Override
	public void setCurrentItem(int item) {
		// When views exists, only indexes above its size are ignored; with 3 views, items 0 to 3
		// pass.
		if(views!=null)
		if(item > views.size()) return;
		super.setCurrentItem(item);
	}
	 
	public void setUiLoader(int ... contents) {
		this.contents = contents;
		// A null array is stored and nothing is built, and a single id builds empty lists without
		// an adapter, so paging needs two or more ids.
		if(contents==null) return;
		containers = new ArrayList<View>();
		views = new ArrayList<View>();
		if(contents.length > 1) {
			readContents();
			if(containers.size() > 0) {
				adapter = new ViewListAdapter(containers);
				setAdapter(adapter);
				setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrollStateChanged(int state) {
						//reordeno las views
						if(state==ViewPager.SCROLL_STATE_IDLE) {
									//la ladrona
							reparentView(0, 1);
							// Once the pager is idle, the borrowed first and last views go back
							// into their own containers.
							reparentView(views.size()-1, containers.size()-2);
						}
					}
					
					@Override
					public void onPageScrolled(int position, float positionOffset,
							int positionOffsetPixels) {
						scrollOffsetPixels = positionOffsetPixels;
					}
									
					@Override
					public void onPageSelected(int position) {
					}
				});
				// Page 0 holds the copy of the last element, so the first real page is 1.
				setCurrentItem(1);
			}
		}
	}


	private void readContents() { 
		Context context = getContext();
		int len = contents.length;
		// For example, 3 ids give 5 containers with ids 0 to 4.
		if(len>1) len+=2;
		for(int i=0;i<len;i++) {
			FrameLayout lay = new FrameLayout(context);
			lay.setId(i);
			containers.add(lay);
		}
		// j advances once after the copy of the last element goes into container 0, and once more
		// before the copy of the first element is added after the last element.
		for(int i=0,j=0;i<contents.length;i++) {
			int content = contents[i];
			View uiElement = JActivity.getUi(context, content);
			if(uiElement!=null) {
				views.add(uiElement);
				if(i==0) {
					((FrameLayout) containers.get(j)).addView(JActivity.getUi(context, 
							contents[contents.length-1])); //la ladrona
					j++;
				}
				((FrameLayout) containers.get(j)).addView(uiElement);
				if(i==contents.length-1) {
					j++;
					((FrameLayout) containers.get(j)).addView(JActivity.getUi(context, 
							contents[0])); //la ladrona
				}
			}
		}
		
		this.adapter = new ViewListAdapter(containers);
	}
	
	/**
	 * Reparent a view to a different container
	 * @param viewIdx The index of the child to reparent
	 * @param sceneIdx The index of the new container
	 */
	public void reparentView(int viewIdx, int sceneIdx) {
		// Out-of-range indexes are ignored; a view already in the target container is left alone,
		// otherwise it is detached from its current parent first.
		if(sceneIdx<0) return;
		if(sceneIdx>containers.size()-1) return;
		if(viewIdx<0) return;
		if(viewIdx>views.size()-1) return;

		FrameLayout scene = (FrameLayout) containers.get(sceneIdx);
		View view = views.get(viewIdx);

		if(view!=null) {
			ViewGroup p = (ViewGroup) view.getParent();
			if(p!=scene) {
				if(p!=null) p.removeView(view);
				scene.addView(view);
				scene.invalidate();
			}
		}
	}
	
    /**
     * The containers themselves are the page objects, so isViewFromObject compares by identity.
     */
    public class ViewListAdapter extends PagerAdapter {
		public List<View> pages;
		
		public ViewListAdapter(List<View> list) {
			pages = list;
		}

		@Override
		public int getCount() {
			return ( pages != null ? pages.size() : 0 );
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			//la ladrona
			if(position==0) reparentView(views.size()-1, 0);
			else if(position==pages.size()-1) reparentView(0, pages.size()-1);
			
			// Page 0 or the last page first borrows the real last or first view; the page is then
			// detached from any old parent and added to the pager, with failures ignored.
			View view = pages.get(position);
			try {
				ViewParent p = view.getParent();
				if(p!=null) {
					((ViewGroup)p).removeView(view);
				}
				
				container.addView(view);

			} catch (Exception e) {
			}
			return view;
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			JViewPager.this.containers.get(0);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object view) {
			container.removeView((View) view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

    }
}
