/*
 * An expandable list that grows to the full height of its content instead of scrolling inside
 * itself.
 */
package pridera.pridera.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class MyNoScrollExpandableListView extends ExpandableListView {


	public MyNoScrollExpandableListView(Context context) {
		super(context);
	}
	
	public MyNoScrollExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyNoScrollExpandableListView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	//高度按全部子View展开,不在自身内滚动
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// (1<<29)-1 is 536870911, which fits in a MeasureSpec's size bits. An AT_MOST spec this
		// large lets the list report the total height of its rows.
		int x=MeasureSpec.makeMeasureSpec((1<<29)-1, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec,x);
	}
}
