/*
 * Fills each reply row from a list of second-level reply beans, reusing recycled rows through a
 * ViewHolder kept in the row's tag.
 */
package pridera.pridera.Adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import pridera.pridera.Entity.CommentEntity;
import pridera.pridera.R;

import java.util.List;

/**
 * Second-level replies under one comment: name, reply text (HTML) and time per row. A null list
 * gives no rows.
 */
public class ReplyAdapter extends BaseAdapter {

    private Context context;
    private List<CommentEntity.EntityBean.CommentListBean.TwoCommentBean> replyList;

    public ReplyAdapter(Context context, List<CommentEntity.EntityBean.CommentListBean.TwoCommentBean> replyList) {
        this.context = context;
        this.replyList = replyList;
    }

    @Override
    public int getCount() {
        return replyList == null ? 0 : replyList.size();
    }

    @Override
    public Object getItem(int position) {
        return replyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they follow the list's order rather than the reply itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_reply, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommentEntity.EntityBean.CommentListBean.TwoCommentBean reply = replyList.get(position);
        // A full-width colon separates the name from the reply text in the next view.
        holder.nameText.setText(reply.getDisplayName() + "：");
        // 回复内容是 HTML
        String content = reply.getContent();
        // Empty or null content is shown as an empty string instead of going to Html.fromHtml.
        // Otherwise tags are rendered as styled text; for example "<b>ok</b>" shows a bold "ok".
        holder.contentText.setText(TextUtils.isEmpty(content) ? "" : Html.fromHtml(content));
        // The time string is shown as it comes, with no formatting.
        holder.timeText.setText(reply.getAddTime());
        return convertView;
    }

    class ViewHolder {
        TextView nameText;
        TextView contentText;
        TextView timeText;

        /**
         * The three lookups run once per inflated row; recycled rows reuse these references.
         */
        ViewHolder(View view) {
            nameText = (TextView) view.findViewById(R.id.tv_reply_name);
            contentText = (TextView) view.findViewById(R.id.tv_reply_content);
            timeText = (TextView) view.findViewById(R.id.tv_reply_time);
        }
    }
}
