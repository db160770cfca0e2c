/*
 * Drives the top bar of the player with a back button and a title label. The constructor sets the
 * title once and makes the whole bar half transparent. onBind stores the player, and the back
 * click wired in setOnBackClickListener reaches both that player and the caller's listener only
 * after binding.
 */
package pridera.pridera.BaiJiaYun.BJYView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.player.playerview.IPlayerTopContact;

import pridera.pridera.R;

public class BJTopViewPresenter_ZDY implements IPlayerTopContact.TopView {
    private ImageView backImage;
    private TextView textView;
    private LinearLayout ll_top;
    private String title;
    private IPlayerTopContact.IPlayer iPlayer;

    public BJTopViewPresenter_ZDY(View view, String title) {
        backImage = view.findViewById(R.id.image_top);
        textView = view.findViewById(R.id.textview);
        ll_top = view.findViewById(R.id.ll_top);
        // Alpha on the container applies to the back image and title as well.
        ll_top.setAlpha(0.5f);
        this.title = title;
        textView.setText(title);
    }

    @Override
    public void onBind(IPlayerTopContact.IPlayer iPlayer) {
        this.iPlayer = iPlayer;
    }

    @Override
    public void setOnBackClickListener(View.OnClickListener onBackClickListener) {
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before onBind, clicks do nothing, and the caller's listener is skipped as well.
                if (iPlayer != null) {
                    iPlayer.onBackPressed();
                    onBackClickListener.onClick(view);
                }
            }
        });
    }

    @Override
    public void setOrientation(int orientation) {

    }

    /**
     * The argument is ignored, so the label keeps the title given to the constructor.
     */
    @Override
    public void setTitle(String title) {

    }
}
