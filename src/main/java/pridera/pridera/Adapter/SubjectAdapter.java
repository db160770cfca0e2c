/*
 * Shows community subjects as list rows with a logo, name, description and post count, and opens
 * the subject's post list when a row is tapped. Rows are recycled through a ViewHolder whose views
 * ButterKnife binds from the row layout.
 */
package pridera.pridera.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import pridera.pridera.Activity.CommunityListActivity;
import pridera.pridera.Entity.CommunityEntity;
import pridera.pridera.R;

import java.util.List;

public class SubjectAdapter extends BaseAdapter {
    private Context context;
    private List<CommunityEntity.EntityBean.SubjectListBeanX.SubjectListBean> subjects;

    public SubjectAdapter(Context context, List<CommunityEntity.EntityBean.SubjectListBeanX.SubjectListBean> subjects) {
        this.context = context;
        this.subjects = subjects;
    }

    @Override
    public int getCount() {
        // Equal to the list size; the list must not be null.
        return subjects.size()>0?subjects.size():0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            convertView= View.inflate(context, R.layout.item_subject,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(subjects.get(position).getSubjectName());
        // The same getZongTie value fills both the bracketed count and the 贴数 label.
        holder.tvCount.setText("("+subjects.get(position).getZongTie()+")");
        holder.tvInfo.setText("贴数: "+subjects.get(position).getZongTie());
        holder.tv_context.setText(subjects.get(position).getContext());
        // getLogUrl is treated as a path and appended to the fixed host.
        Glide.with(context).load("https://www.course-site.example"+subjects.get(position).getLogUrl()).into(holder.ivImage);
        // The listener is set again on every call, so a recycled row opens the subject it now
        // shows rather than the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, CommunityListActivity.class);
                // The subject id is passed as a string extra under the key subjectId.
                intent.putExtra("subjectId",subjects.get(position).getSubjectId()+"");
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    class ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_context)
        TextView tv_context;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.tv_info)
        TextView tvInfo;
        /**
         * ButterKnife fills the annotated fields from the inflated row, so each of these ids must
         * exist in item_subject.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
