/*
 * Lists top-level subject names in the first column of the book subject dropdown, one text row per
 * entry of the list handed in. Rows are recycled: a holder that keeps the name TextView is created
 * with each new row and read back from the row's tag on every call.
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

public class BookCourseListViewAdapter extends BaseAdapter {
    private Context context;
    private List<BookEntity.EntityBean.ParentSubjectListBean> parentSubjects;

    public BookCourseListViewAdapter(Context context, List<BookEntity.EntityBean.ParentSubjectListBean> parentSubjects) {
        this.parentSubjects = parentSubjects;
        this.context = context;
    }

    @Override
    public int getCount() {
        return parentSubjects.size();
    }

    @Override
    public Object getItem(int position) {
        return parentSubjects.get(position);
    }


    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewCourseHolder holder = null;
        if (convertView == null) {
            holder = new ViewCourseHolder();
            convertView = View.inflate(context, R.layout.item_text_professional, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_course_professional);
            convertView.setTag(holder);
        }
        // The holder is read from the tag in both cases, so a new row and a recycled row take the
        // same path.
        holder = (ViewCourseHolder) convertView.getTag();

        if(parentSubjects.size()>0){
            holder.nameText.setText(parentSubjects.get(position).getSubjectName());
        }
        return convertView;
    }
    class ViewCourseHolder {
        TextView nameText;
    }
}
