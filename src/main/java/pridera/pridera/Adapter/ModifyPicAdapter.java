/*
 * Shows the picked picture paths as cells, each with a delete button, plus one trailing add cell
 * while fewer than nine pictures are present. Clicks start no screen directly. They post
 * MessageEvent objects on the default EventBus for a subscriber to handle: "refreshlist" with the
 * removed index after a delete, and "addmore" from the add cell. The path list is shared with the
 * caller and is edited in place on delete.
 */
package pridera.pridera.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import pridera.pridera.R;
import pridera.pridera.Utils.EventBus.MessageEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModifyPicAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<String> picPaths;

    public ModifyPicAdapter(Context context, List<String> picArray) {
        this.context = context;
        picPaths = picArray;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewTyoe) {
        View view = View.inflate(context, R.layout.item_modify_pic, null);
        return new ViewHolder(view);
    }

    public void bindHolder(final ViewHolder holder, final int position) {
        // with fewer than 9 pictures the last slot is the "add" button
        if (picPaths.size() < 9 && position == picPaths.size()) {
            holder.deleteButton.setVisibility(View.GONE);
            holder.picImage.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.VISIBLE);
        } else {
            // Positions below the list size map straight to path entries. With nine paths there is
            // no add slot, so every position is a picture.
            String picPathItem = picPaths.get(position);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.picImage.setVisibility(View.VISIBLE);
            holder.addButton.setVisibility(View.GONE);
            Glide.with(context)
                    .load(picPathItem).into(holder.picImage);
        }
        // Both listeners are set on every bind because a reused holder may show either kind of
        // cell. The hidden button can't be clicked.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is removed from the shared list before the event is posted. For
                // example, deleting position 2 posts "refreshlist" with "2", then the list
                // redraws.
                picPaths.remove(position);
                MessageEvent messageEvent = new MessageEvent("refreshlist", position+"");
                EventBus.getDefault().post(messageEvent);
                notifyDataSetChanged();
            }
        });
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageEvent messageEvent = new MessageEvent("addmore", null);
                EventBus.getDefault().post(messageEvent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Below nine paths one extra slot is added for the add cell: 3 paths give 4 items, while 9
        // give 9.
        int count = picPaths.size() < 9 ? picPaths.size() + 1: picPaths.size();
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns this adapter's ViewHolder.
        bindHolder((ViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewTyoe) {
        RecyclerView.ViewHolder viewHodler = createHolder(parent, viewTyoe);
        return viewHodler;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView picImage;
        public ImageView deleteButton;
        public ImageView addButton;

        public ViewHolder(View view) {
            super(view);
            picImage = (ImageView)view.findViewById(R.id.iv_modify_pic);
            deleteButton = (ImageView)view.findViewById(R.id.iv_delete);
            addButton = (ImageView)view.findViewById(R.id.iv_add);
        }
    }
}
