/*
 * Feeds a ListView with live chat messages, and each row shows either a text line or an image
 * thumbnail, depending on the message type. Rows are recycled: a row is inflated once, and its
 * CommentHolder, filled through ButterKnife, is kept as the view tag for reuse. For image messages
 * the URL is cut out of the message content and loaded with Glide into the thumbnail. A click on
 * the thumbnail opens a centred dialog that loads the same URL.
 */
package pridera.pridera.BaiJiaYun.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import pridera.pridera.Entity.LiveMessageEntity;
import pridera.pridera.R;

import java.util.ArrayList;

public class LiveCommentsAdapter extends BaseAdapter {

      private Context context;
      /**
       * Stored as given, not copied. getCount treats null as empty, while getView indexes into it
       * directly.
       */
      private ArrayList<LiveMessageEntity> arrayList;
    public LiveCommentsAdapter(Context context, ArrayList<LiveMessageEntity> arrayList){
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemId(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id. getItem returns this boxed position, not the
        // message.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CommentHolder commentHolder;
        /*获取布局*/
        if (view == null) {
            view = View.inflate(context, R.layout.item_live_comments_bjy, null);
            commentHolder = new CommentHolder(view);
            // Tagging the holder lets a recycled row skip the inflate and the view lookups in the
            // else branch.
            view.setTag(commentHolder);
        } else {
            commentHolder = (CommentHolder) view.getTag();
        }
       String messageTyoe = arrayList.get(i).getmessageType();
        String content = arrayList.get(i).getContent();
        // Only the exact strings "Text" and "Image" are handled. Any other type, including null,
        // changes no views, so a recycled row keeps its previous content.
        if (TextUtils.equals(messageTyoe, "Text")) {
            // Both containers are set on every bind because a recycled row may last have shown the
            // other kind of message.
            commentHolder.llImage.setVisibility(View.GONE);
            commentHolder.llText.setVisibility(View.VISIBLE);
            commentHolder.tvNameBjyName.setText(arrayList.get(i).getNick() + " : ");
            commentHolder.tvContestBjy.setText(content);
        } else if (TextUtils.equals(messageTyoe, "Image")) {
            commentHolder.llText.setVisibility(View.GONE);
            commentHolder.llImage.setVisibility(View.VISIBLE);
            commentHolder.tvImageBjyName.setText(arrayList.get(i).getNick() + " : ");
          int urlStart = content.indexOf("https://");
          if (urlStart < 0) {
              urlStart = content.indexOf("http://");
          }
          final String imageUrl = urlStart < 0 ? "" : content.substring(urlStart, content.length() - 1);
            Log.e("TAG", imageUrl);
            Glide.with(context)
                    .load(imageUrl)
                    .dontAnimate()
                    .centerCrop()
                    .into(commentHolder.imageBuy);
            // A new listener is set on each bind, replacing the one from the row's previous
            // message, so the dialog shows this row's imageUrl.
            commentHolder.imageBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click builds a new dialog, which closes on a touch outside it.
                    final Dialog       dialog_image = new Dialog(context, R.style.my_dialog);
                    LayoutInflater inflater1   = LayoutInflater.from(context);
                    LinearLayout   layout      = (LinearLayout) inflater1.inflate(R.layout.item_bjy_dialog_image,
                            null);
                    ImageView imageView = (ImageView) layout.findViewById(R.id.image_dialog);
                    Glide.with(context)
                            .load(imageUrl)
                            .dontAnimate()
                            .into(imageView);

                    dialog_image.setContentView(layout);
                    dialog_image.setCanceledOnTouchOutside(true);
                    Window window = dialog_image.getWindow();
                    window.setGravity(Gravity.CENTER);
                    window.setWindowAnimations(R.style.select_anim);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    attributes.alpha = 9;
                    window.setAttributes(attributes);
                    dialog_image.show();
                }
            });
        }

        return view;
    }

    /*定义-布局ID-*/
    class CommentHolder {
         /**
          * Fields are package-private so the generated binding class can assign them. Each id must
          * exist in item_live_comments_bjy, or the binding throws.
          */
         @BindView(R.id.tv_image_bjy_name)
           TextView tvImageBjyName;
         @BindView(R.id.image_buy)
           ImageView imageBuy;
         @BindView(R.id.ll_image)
           LinearLayout llImage;
         @BindView(R.id.tv_name_bjy_name)
           TextView tvNameBjyName;
         @BindView(R.id.tv_contest_bjy)
           TextView tvContestBjy;
         @BindView(R.id.ll_text)
           LinearLayout llText;
        CommentHolder(View view){
            // ButterKnife hands this to the generated
            // LiveCommentsAdapter$CommentHolder_ViewBinding, which fills the fields above from the
            // row view.
            ButterKnife.bind(this,view);
        }
    }
}
