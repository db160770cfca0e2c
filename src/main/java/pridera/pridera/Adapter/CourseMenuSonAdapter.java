/*
 * Shows child subject names for one parent subject as single-text rows. getView inflates
 * item_text_professional only when no recycled view is given and stores the found TextView in a
 * ViewCourseHolder in the view's tag. It then sets that text to the name of the subject at the
 * given position.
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

public class CourseMenuSonAdapter extends BaseAdapter {
    private Context context;
    private List<CourseEntity.EntityBean.ParentSubjectListBean.SubjectListBean> subjects;

    public CourseMenuSonAdapter(Context context, List<CourseEntity.EntityBean.ParentSubjectListBean.SubjectListBean> subjects) {
        this.context=context;
        this.subjects=subjects;
    }


    @Override
    public int getCount() {
        // A null subject list gives zero rows instead of failing.
        return subjects == null ? 0 : subjects.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as a Long, not the subject bean.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewCourseHolder holder;
        if (convertView == null) {
            holder = new ViewCourseHolder();
            convertView = View.inflate(context, R.layout.item_text_professional, null);
            holder.textView= (TextView) convertView.findViewById(R.id.tv_course_professional);
            convertView.setTag(holder);
        }
        // The holder is read back from the tag for new and recycled rows alike, so the TextView is
        // looked up only once per inflated row.
        holder = (ViewCourseHolder) convertView.getTag();
        holder.textView.setText(subjects.get(position).getSubjectName());
        return convertView;
    }

    class ViewCourseHolder {
        TextView textView;
    }
}
