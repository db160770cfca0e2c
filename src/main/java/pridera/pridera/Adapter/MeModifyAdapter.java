/*
 * Feeds a ListView of essays, each row showing an essay's logo, title, teacher and end time. Each
 * row offers two click targets. The button's label and destination both follow the essay's
 * detailsState, while a tap on the row itself opens the essay's details. The list is held by
 * reference and changed in place by clear and addEssays, which refresh the view.
 */
package pridera.pridera.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import pridera.pridera.Activity.CheckModifyActivity;
import pridera.pridera.Activity.FeedbackModifyActivity;
import pridera.pridera.Activity.ModifyDetailsActivity;
import pridera.pridera.Activity.SubmitModifyActivity;
import pridera.pridera.Entity.MeModifyEntity;
import pridera.pridera.R;

import java.util.List;

public class MeModifyAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference and never null-checked, so the caller's list must be non-null. clear and
     * addEssays mutate it in place.
     */
    private List<MeModifyEntity.EntityBean.EssayListBean> essays;

    public MeModifyAdapter(Context context, List<MeModifyEntity.EntityBean.EssayListBean> essays) {
        this.context = context;
        this.essays = essays;
    }

    public void clear() {//清空数据
        essays.clear();
        notifyDataSetChanged();
    }

    public void addEssays(List<MeModifyEntity.EntityBean.EssayListBean> list) {//添加数据
        // Null or empty lists are ignored, which avoids a needless refresh.
        if (list != null && list.size() > 0) {
            essays.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return essays.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the essay entity itself at that position.
        return essays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_me_modify, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        // Fresh rows are inflated once and tagged with their holder, and recycled rows reuse that
        // holder.
        ViewHolder holder = (ViewHolder) convertView.getTag();

        // Held in a final local so both click listeners keep this row's essay rather than an index
        // that may later point elsewhere.
        final MeModifyEntity.EntityBean.EssayListBean essay = essays.get(position);

        // 使用Glide展示图片
        Glide.with(context)
                .load("https://www.coursesite.example" + essay.getLogo())
                .into(holder.modifyImage);

        holder.tvTitle.setText(essay.getTitle());
        holder.tvTeacher.setText(essay.getTeacher());
        holder.tvEndTime.setText(essay.getEndTime());

        // States 1, 2 and 3 each set their own label. Any other value keeps whatever text the
        // layout or a recycled row left on the button.
        switch (essay.getDetailsState()) {
            case 1:
                holder.btnSubmit.setText("提交批改");
                break;
            case 2:
                holder.btnSubmit.setText("查看批改");
                break;
            case 3:
                holder.btnSubmit.setText("查看反馈");
                break;
        }

        holder.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state is read again at click time and sends the same three cases to the
                // submit, check or feedback screen. Any other value does nothing.
                switch (essay.getDetailsState()) {
                    case 1:
                        Intent intent1 = new Intent(context, SubmitModifyActivity.class);
                        // Prefixing an empty string turns the details id into a String extra.
                        intent1.putExtra("detailsId",""+essay.getDetailsId());
                        context.startActivity(intent1);
                        break;
                    case 2:
                        Intent intent2 = new Intent(context, CheckModifyActivity.class);
                        intent2.putExtra("detailsId",""+essay.getDetailsId());
                        context.startActivity(intent2);
                        break;
                    case 3:
                        Intent intent3 = new Intent(context, FeedbackModifyActivity.class);
                        intent3.putExtra("detailsId",""+essay.getDetailsId());
                        context.startActivity(intent3);
                        break;
                }
            }
        });
        // A tap anywhere on the row opens the details screen for this essay, whatever its state.
        holder.llModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ModifyDetailsActivity.class);
                // The essay id is passed as an int, as ModifyDetailsActivity reads it.
                intent.putExtra("essayId", essay.getEssayId());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.modifyImage)
        ImageView modifyImage;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_teacher)
        TextView tvTeacher;
        @BindView(R.id.btn_submit)
        Button btnSubmit;
        @BindView(R.id.tv_1)
        TextView tv1;
        @BindView(R.id.tv_end_time)
        TextView tvEndTime;
        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.ll_modify)
        LinearLayout llModify;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
