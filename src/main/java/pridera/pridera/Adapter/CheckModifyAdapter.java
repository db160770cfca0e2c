/*
 * Shows the images of a CheckModifyEntity in a RecyclerView, one ImageView per entry of the list
 * given at construction. onCreateViewHolder and onBindViewHolder hand off to the typed
 * createItemViewHolder and bindItemViewHolder. Those inflate the item layout and use Glide to load
 * each entry's value, appended to a fixed host prefix, into the image.
 */
package pridera.pridera.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import pridera.pridera.Entity.CheckModifyEntity;
import pridera.pridera.R;

import java.util.List;

public class CheckModifyAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<CheckModifyEntity.EntityBean.ImgListBean> imgList;

    public CheckModifyAdapter(Context context, List<CheckModifyEntity.EntityBean.ImgListBean> imgList) {
        this.context = context;
        this.imgList = imgList;
    }

    public ViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so layout params set on the XML root are not applied against
        // the RecyclerView.
        View view = View.inflate(context, R.layout.item_check_modify,null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    public void bindItemViewHolder(ViewHolder holder, int i) {
        // getValue is treated as a path appended to the host prefix; a value "/a.png" loads the
        // prefix followed by "/a.png".
        Glide.with(context).load("https://www.academy.example"+imgList.get(i).getValue()).into( holder.imageView);
    }


    @Override
    public int getItemCount() {
        return imgList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        bindItemViewHolder(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed on as i but not used; there is a single row type.
        ViewHolder viewHolder = createItemViewHolder(parent, viewType);
        return viewHolder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_check_modify);

        }
    }
}
