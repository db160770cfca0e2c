/*
 * Feeds comment rows to a list view from a list of comment beans that the adapter holds by
 * reference. Callers empty it with clear and append pages with addComments, and each of these
 * refreshes the view through notifyDataSetChanged. getView inflates a row only when no recycled
 * view is offered and keeps a CourseComment holder in the view's tag. It then fills the avatar,
 * name, content and time from the bean at that position.
 */
package pridera.pridera.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import pridera.pridera.Entity.CourseCommentsEntity;
import pridera.pridera.R;
import pridera.pridera.View.CircleImageView;

import java.util.List;

public class CourseCommetsAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list is stored directly, so clear and addComments also change that list.
     */
    private List<CourseCommentsEntity.EntityBean.CommentListBean> comments;

    public CourseCommetsAdapter(Context context, List<CourseCommentsEntity.EntityBean.CommentListBean> comments) {
        this.context = context;
        this.comments = comments;
    }

    public void clear() {
        // With a null list there is nothing to clear and no refresh happens.
        if (comments != null) {
            comments.clear();
            notifyDataSetChanged();
        }
    }

    public void addComments(List<CourseCommentsEntity.EntityBean.CommentListBean> list) {
        // A null or empty page is only logged and the view is not refreshed.
        if (list != null && list.size() > 0) {
            comments.addAll(list);
            notifyDataSetChanged();
        } else {
            Log.e("TAG", "课程评论adapter，没接受到数据");
        }
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as a Long, not the comment bean.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        CourseComment holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_course_comment, null);
            holder = new CourseComment(view);
            view.setTag(holder);
        }
        // New and recycled rows both read the holder from the tag, so a recycled row reuses the
        // views found when it was first inflated.
        holder = (CourseComment) view.getTag();
        // The bean's picture path is joined to a fixed site prefix to build the avatar URL. Glide
        // caches it on disk and shows head_commets until the image loads.
        String headImgUrl = "https://www.courses.example" + comments.get(position).getPicImg();
        Glide.with(context).load(headImgUrl).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.head_commets).into(holder.ivHeadComment);
        holder.tvNameComment.setText(comments.get(position).getUserName());
        holder.tvContentComment.setText(comments.get(position).getContent());
        holder.tvTimeComment.setText(comments.get(position).getAddTime());
        return view;
    }

    static class CourseComment {
        @BindView(R.id.iv_head_comment)
        CircleImageView ivHeadComment;
        @BindView(R.id.tv_name_comment)
        TextView tvNameComment;
        @BindView(R.id.tv_content_comment)
        TextView tvContentComment;
        @BindView(R.id.tv_time_comment)
        TextView tvTimeComment;

        /**
         * ButterKnife fills the four annotated fields from this row view.
         */
        CourseComment(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
