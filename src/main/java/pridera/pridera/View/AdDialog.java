package pridera.pridera.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import pridera.pridera.R;

/**
 * 首页广告弹窗：显示一张广告图，点右上角关闭。
 * The image address comes from the community list's guangGao entry. A full address is loaded as
 * it is; a bare path gets the community site's host, like the banner images.
 */
public class AdDialog extends Dialog {

    private static final String HOST = "https://www.learning-site.example";
    private final String imageUrl;

    public AdDialog(Context context, String imageUrl) {
        super(context, R.style.ad_dialog);
        this.imageUrl = imageUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ad);
        setCanceledOnTouchOutside(true);
        ImageView ivAd = (ImageView) findViewById(R.id.iv_ad);
        View close = findViewById(R.id.iv_ad_close);
        String url = imageUrl;
        if (url != null && !url.startsWith("http")) {
            url = HOST + url;
        }
        Glide.with(getContext()).load(url).placeholder(R.drawable.banner).into(ivAd);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
