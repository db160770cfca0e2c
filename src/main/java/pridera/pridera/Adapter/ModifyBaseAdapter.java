/*
 * Fills ListView rows from a list of essay entries, each row showing a logo, title, teacher, buyer
 * count and either a price or a free marker, and opens a details screen when a row is tapped. The
 * adapter keeps the caller's list as it is. clear and appendItems change that list in place and
 * then call notifyDataSetChanged so the ListView redraws. getView reuses recycled rows through a
 * ViewModify holder stored as the row's tag, whose fields ButterKnife binds.
 */
package pridera.pridera.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import pridera.pridera.Activity.ModifyDetailsActivity;
import pridera.pridera.Entity.ModifyEntity;
import pridera.pridera.R;

import java.util.List;

public class ModifyBaseAdapter extends BaseAdapter {
    private Context context;
    private List<ModifyEntity.EntityBean.EssayListBean> modifyList;

    /**
     * The list is stored, not copied, so clear and appendItems change the caller's list too.
     */
    public ModifyBaseAdapter(Context context, List<ModifyEntity.EntityBean.EssayListBean> list) {
        this.context = context;
        modifyList = list;
    }

    public void clear() {
        modifyList.clear();
        notifyDataSetChanged();
    }

    public void appendItems(List<ModifyEntity.EntityBean.EssayListBean> objs) {
        // Null or empty input returns early, which skips a needless redraw.
        if (objs == null || objs.size() <= 0) {
            return;
        }
        modifyList.addAll(objs);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return modifyList == null ? 0 : modifyList.size();
    }

    @Override
    public Object getItem(int position) {
        return modifyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewModify viewModify = null;
        // Only a new row is inflated and bound. A recycled row gets its holder back from the tag,
        // which avoids repeating the view lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_modify, null);
            viewModify = new ViewModify(convertView);
            convertView.setTag(viewModify);
        } else {
            viewModify = (ViewModify) convertView.getTag();
        }

        String modifyImage = modifyList.get(position).getLogo();
        // The entry's logo path is appended to the site host to form the image URL, and Glide
        // caches both the original and the resized image on disk.
        Glide.with(context).load("https://www.course-site.example"+modifyImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewModify.modifyImage);

        viewModify.tvTitle.setText(modifyList.get(position).getTitle());
        viewModify.tvTeacher.setText(modifyList.get(position).getTeacher());
        int buyCount = modifyList.get(position).getBuyCount();
        // Adding an empty string turns the count into text. Passing the int straight to setText
        // would be read as a string resource id.
        viewModify.buyCount.setText(buyCount+"");
        double currentPrice = modifyList.get(position).getPrice();
        // A zero or negative price counts as free. For example, 0 hides the price text and shows
        // the free layout, while 12.5 shows "12.5". Both branches set both views because a
        // recycled row may still carry the other state.
        if (currentPrice ==0 || currentPrice < 0) {
            viewModify.tvPrice.setVisibility(View.GONE);
            viewModify.freePrice.setVisibility(View.VISIBLE);
        } else {
            viewModify.tvPrice.setVisibility(View.VISIBLE);
            viewModify.freePrice.setVisibility(View.GONE);
            viewModify.tvPrice.setText(currentPrice+"");
        }

        viewModify.llModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ModifyDetailsActivity.class);
                // The tapped entry's essay id is passed to the details screen under the "essayId"
                // key.
                int managementId = modifyList.get(position).getEssayId();
                intent.putExtra("essayId", managementId);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewModify {
        @BindView(R.id.modifyImage)
        ImageView modifyImage;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_teacher)
        TextView tvTeacher;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.currentPrice)
        LinearLayout currentPrice;
        @BindView(R.id.freePrice)
        LinearLayout freePrice;
        @BindView(R.id.buyCount)
        TextView buyCount;
        @BindView(R.id.ll_modify)
        LinearLayout llModify;

        ViewModify(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
