/*
 * RecyclerView adapter in which each row shows a subject group's name above a nested
 * NoScrollListView of its sub-subjects, rendered by a SubjectAdapter. onCreateViewHolder and
 * onBindViewHolder only forward to createItemViewHolder and bindItemViewHolder, casting to the
 * inner ViewHolder, whose fields ButterKnife fills when it is built. The adapter keeps the list it
 * was given by reference.
 */
package pridera.pridera.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import pridera.pridera.Entity.CommunityEntity;
import pridera.pridera.R;
import pridera.pridera.View.NoScrollListView;

import java.util.List;

public class CommunityAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<CommunityEntity.EntityBean.SubjectListBeanX> subjectList;

    public CommunityAdapter(Context context,  List<CommunityEntity.EntityBean.SubjectListBeanX> subjectList) {
        this.context = context;
        this.subjectList = subjectList;
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's XML layout params are not applied against
        // the RecyclerView.
        View view = View.inflate(context, R.layout.item_community, null);
        return new ViewHolder(view);
    }

    public void bindItemViewHolder(ViewHolder holder, int position) {
        holder.tvItemName.setText(subjectList.get(position).getSubjectName());

        // A group with no sub-list gets a null adapter, so a recycled row does not keep showing
        // the previous group's subjects.
        if(subjectList.get(position).getSubjectList() != null) {
            SubjectAdapter adapter = new SubjectAdapter(context, subjectList.get(position).getSubjectList());
            holder.lvSubject.setAdapter(adapter);
        } else {
            holder.lvSubject.setAdapter(null);
        }

    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null, since its size is read directly.
        return subjectList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_name)
        TextView tvItemName;
        @BindView(R.id.lv_subject)
        NoScrollListView lvSubject;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
