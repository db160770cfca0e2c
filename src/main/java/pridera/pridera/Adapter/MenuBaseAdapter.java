package pridera.pridera.Adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import pridera.pridera.Utils.MenuObserver;
import pridera.pridera.View.ListPopuScreenMenuView;

/**
 * Base for the popup screen menu adapters. Subclasses supply item views, and clicks are forwarded
 * to one MenuObserver.
 */
public abstract class MenuBaseAdapter {
	
	private MenuObserver observer;

   /**
    * get item view inside a LinearLayout
    */
	public abstract View getTabView(int position, LinearLayout convertView,ListPopuScreenMenuView parent);
   
    /**
	 * get item count
	 */
	public abstract int getTabCount();


	/**
	 * get item view inside a FrameLayout
	 */
	public abstract View getMenuView(int position, FrameLayout convertView, ListPopuScreenMenuView parent);
	

    /**
     * bind view to item 
     */
	public abstract void bindView(View alreadyInflatedView, int position);
	
    /**
     * update selected view if need
     */
	public abstract void updateView(View alreadySelectedview,View newSelecteView,
			int menuIndex, int parentViewPosition);
	

	
	/**
	 * recycle view
	 */
	public abstract void recycleView(View view);
	 
	/**
	 * notify the observer that user click item
	 */
	public void notifyItemSelected(View view)
	{
 		// setObserver() must be called first, because observer starts as null.
 		observer.onViewClick(view);
	}
	
	public void setObserver(MenuObserver observer) {
		this.observer = observer;
	}
	
	/**
	 * Does nothing here. Subclasses may override it to reset their state.
	 */
	public void reset()
	{
		
	}
	
	

}
