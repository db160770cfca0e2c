/*
 * Shows the child subjects of one chosen parent in the second column of the subject picker, one
 * recycled text row per child. A new adapter is built each time a parent with children is clicked,
 * over that parent's own child list.
 */
package pridera.pridera.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import pridera.pridera.Entity.BookEntity;
import pridera.pridera.R;

import java.util.List;

public class BookMenuSonAdapter extends BaseAdapter {
    private Context context;
    private List<BookEntity.EntityBean.ParentSubjectListBean.SubjectListBean> subjects;

    public BookMenuSonAdapter(Context context, List<BookEntity.EntityBean.ParentSubjectListBean.SubjectListBean> subjects) {
        this.subjects = subjects;
        this.context = context;
    }


    @Override
    public int getCount() {
        // The list must not be null; BookMenuBaseAdapter only builds this adapter for a non-empty
        // child list.
        return subjects.size();
    }

    @Override
    public Object getItem(int position) {
        return subjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewCourseHolder holder = null;
        if (convertView == null) {
            holder = new ViewCourseHolder();
            convertView = View.inflate(context, R.layout.item_text_professional, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_course_professional);
            convertView.setTag(holder);
        }
        // New and recycled rows both get the holder from the tag, so the name is set through the
        // same path either way.
        holder = (ViewCourseHolder) convertView.getTag();
        holder.nameText.setText(subjects.get(position).getSubjectName());
        return convertView;
    }
    class ViewCourseHolder {
        TextView nameText;
    }
}
