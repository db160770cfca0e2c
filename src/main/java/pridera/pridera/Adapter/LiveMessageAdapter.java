/*
 * Binds a list of chat messages to list rows. Each row inflates item_live_message once and keeps
 * its three views in a MessageHolder stored as the row's tag, so recycled rows skip the view
 * lookups. getView fills the nick with a separator, the text and the avatar; the avatar falls back
 * to a bundled drawable when its address is empty or fails to load. The adapter holds the list it
 * was given, so whoever changes that list must call notifyDataSetChanged afterwards.
 */
package pridera.pridera.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import pridera.pridera.Entity.LiveMessageEntity;
import pridera.pridera.R;

import java.util.ArrayList;

/**
 * 直播聊天列表: one row per message with the sender's avatar, name and text. The list is the
 * caller's own, newest first.
 */
public class LiveMessageAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<LiveMessageEntity> messages;

    public LiveMessageAdapter(Context context, ArrayList<LiveMessageEntity> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for a position in that case.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so a message's id shifts whenever a newer one is inserted at
        // index 0.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_live_message, null);
            holder = new MessageHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageHolder) convertView.getTag();
        }
        LiveMessageEntity message = messages.get(position);
        // The " : " suffix separates the sender from the text shown in the next view.
        holder.tvNick.setText(message.getNick() + " : ");
        holder.tvContent.setText(message.getContent());
        //头像
        if (TextUtils.isEmpty(message.getAva())) {
            // An empty or null address skips Glide and sets the default picture directly.
            holder.ivAva.setImageResource(R.drawable.live_message_ava);
        } else {
            // The default drawable shows while loading and on failure, so a recycled row does not
            // keep the previous sender's picture while the new one loads.
            Glide.with(context).load(message.getAva()).placeholder(R.drawable.live_message_ava)
                    .error(R.drawable.live_message_ava).into(holder.ivAva);
        }
        return convertView;
    }

    class MessageHolder {
        ImageView ivAva;
        TextView tvNick;
        TextView tvContent;

        MessageHolder(View view) {
            ivAva = (ImageView) view.findViewById(R.id.iv_message_ava);
            tvNick = (TextView) view.findViewById(R.id.tv_message_nick);
            tvContent = (TextView) view.findViewById(R.id.tv_message_content);
        }
    }
}
