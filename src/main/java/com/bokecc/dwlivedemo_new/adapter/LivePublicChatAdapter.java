/*
 * Feeds a RecyclerView from a private snapshot of chat messages. The owner passes its whole list
 * to updateData after each change, and the adapter copies it and redraws every row.
 * onBindViewHolder fills a row's name and text from the copy at that position.
 */
package com.bokecc.dwlivedemo_new.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bokecc.dwlivedemo_new.R;
import com.bokecc.dwlivedemo_new.module.ChatEntity;

import java.util.ArrayList;

/**
 * 公共聊天列表: one row per message, the sender's name over what was said.
 */
public class LivePublicChatAdapter extends RecyclerView.Adapter<LivePublicChatAdapter.ChatViewHolder> {

    private final LayoutInflater mInflater;
    private ArrayList<ChatEntity> mChatEntities = new ArrayList<ChatEntity>();

    public LivePublicChatAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 替换全部数据: the list shows exactly the given messages, in their order.
     */
    public void updateData(ArrayList<ChatEntity> chatEntities) {
        // Because of the copy, later additions to the caller's list stay unseen until the next
        // updateData. With 3 messages, adding a 4th to the caller's list still leaves getItemCount
        // at 3.
        mChatEntities = new ArrayList<ChatEntity>(chatEntities);
        notifyDataSetChanged();
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatViewHolder(mInflater.inflate(R.layout.item_live_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {
        ChatEntity entity = mChatEntities.get(position);
        holder.userName.setText(entity.getUserName());
        holder.content.setText(entity.getContent());
    }

    @Override
    public int getItemCount() {
        return mChatEntities.size();
    }

    /**
     * Holds the two text views of a row, so binding does not search the layout again.
     */
    static class ChatViewHolder extends RecyclerView.ViewHolder {
        final TextView userName;
        final TextView content;

        ChatViewHolder(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.tv_chat_user);
            content = (TextView) itemView.findViewById(R.id.tv_chat_content);
        }
    }
}
