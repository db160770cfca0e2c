/*
 * Shows subject names as single text rows, one row per entry in the given list. Recycled rows are
 * reused through a holder that keeps the row's text view, so the view is looked up only once per
 * row.
 */
package pridera.pridera.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import pridera.pridera.Entity.CourseEntity;
import pridera.pridera.R;

import java.util.List;

public class ScreenCourseListViewAdapter extends BaseAdapter {
    private Context context;
    private List<CourseEntity.EntityBean.ParentSubjectListBean> subjects;

    public ScreenCourseListViewAdapter(Context context, List<CourseEntity.EntityBean.ParentSubjectListBean> subjects) {
        this.context = context;
        this.subjects = subjects;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn.
        return subjects == null ? 0 : subjects.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewCourseHolder holder = null;
        // A new row gets a fresh holder, is inflated, has its text view found once and stores the
        // holder as its tag.
        if (convertView == null) {
            holder = new ViewCourseHolder();
            convertView = View.inflate(context, R.layout.item_text_professional, null);
            holder.subjectText = (TextView) convertView.findViewById(R.id.tv_course_professional);
            convertView.setTag(holder);
        }
        // The tag is read for both new and recycled rows. For a new row it is the holder just
        // created.
        holder = (ViewCourseHolder) convertView.getTag();

        // Rows are only requested below getCount, so with an empty list this branch is never
        // reached.
        if (subjects.size() >0) {
            String subjectName = subjects.get(position).getSubjectName();
            holder.subjectText.setText(subjectName);
        }
        return convertView;
    }

    class ViewCourseHolder {
        TextView subjectText;
    }
}
