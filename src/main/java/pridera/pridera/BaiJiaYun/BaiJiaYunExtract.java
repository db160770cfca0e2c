/*
 * Helpers for a live-class screen that keep lists of media models keyed by user id: finding an
 * index, removing an entry, moving an entry from a reserve list to the front of the remote list,
 * and looking one up by id. Every list method matches by comparing getUser().getUserId() with
 * equals, so the first entry with that id wins. It also unsubscribes an RxJava subscription and,
 * after a short delay, swaps the bottom bars for the comment bar and shows or hides the soft
 * keyboard.
 */
package pridera.pridera.BaiJiaYun;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.baijiahulian.livecore.models.imodels.IMediaModel;

import java.util.List;

import rx.Subscription;

public class BaiJiaYunExtract {

    /**
     * Returns the index of the first model whose user id equals model's; it returns 0 both for a
     * match at index 0 and for no match, a null list or an empty list, so a 0 result alone does
     * not show that the id was found.
     */
    public int getSpecificPosition(IMediaModel model,List<IMediaModel> IMediaModels) {
        if (IMediaModels != null && IMediaModels.size()>0)
        for (int i = 0; i < IMediaModels.size(); i++) {
            if (model.getUser().getUserId().equals(IMediaModels.get(i).getUser().getUserId())){
                return i;
            }
        }
        return 0;
    }
    /**
     * 从远端视频列表中移除指定视频
     */
    public void removeSpecificRemote(IMediaModel model,List<IMediaModel> IMediaModels) {
        if (IMediaModels != null && IMediaModels.size()>0)
            for (int i = 0; i < IMediaModels.size(); i++) {
                if (model.getUser().getUserId().equals(IMediaModels.get(i).getUser().getUserId())){
                    // The break right after the removal matters: removing by index shifts the next
                    // element into slot i, and the loop would skip it if it went on.
                    IMediaModels.remove(i);
                    break;
                }
            }
    }
    /**
     * 取消Rx订阅
     */
    public void unSubscribeSubscription(Subscription subscription) {
        // Null and already-unsubscribed subscriptions are skipped, so calling this twice on the
        // same subscription does nothing the second time.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
    /**
     * 从预留列表移除指定视图，并放到远端列表首位
     */
    public void removePreservation(IMediaModel model,List<IMediaModel> preservationIMediaModelList,List<IMediaModel> remoteIMediaModelList) {
        if (preservationIMediaModelList != null && preservationIMediaModelList.size()>0)
            for (int i = 0; i < preservationIMediaModelList.size(); i++) {
                if (model.getUser().getUserId().equals(preservationIMediaModelList.get(i).getUser().getUserId())){
                    // The model passed in, not the list element, goes to index 0 of the remote
                    // list; nothing is added when no reserve entry has the same user id.
                    remoteIMediaModelList.add(0,model);
                    preservationIMediaModelList.remove(i);
                    break;
                }
            }
    }
    /**
     * 根据远端视频id查询视频数据源
     */
    public IMediaModel getVideoMediaById(String videoId,List<IMediaModel> IMediaModels) {
        // Stays null when no user id equals videoId, and that null is what the caller gets back.
        IMediaModel viewItem = null;
        for (IMediaModel viewItem2 : IMediaModels) {
            if (viewItem2.getUser().getUserId().equals(videoId)) {
                viewItem = viewItem2;
                break;
            }
        }
        return viewItem;
    }

    /**
     * 根据焦点切换评论输入栏与软键盘
     */
    public void onFocusChange(final boolean isFocus,final EditText etLiveComments,final String State_RaiseHands,
                               final RelativeLayout rlNoRaiseAnds,final RelativeLayout rlBottom,final View viewLive,
                               final RelativeLayout rlLiveComment) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one; the visibility and keyboard changes run 200 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) etLiveComments
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isFocus) {
                    // Unless the hand-raise state is exactly "NoRaiseHands", both the
                    // rlNoRaiseAnds bar and the bottom bar are hidden while the comment bar is
                    // shown.
                    if (!State_RaiseHands.equals("NoRaiseHands")){
                    rlNoRaiseAnds.setVisibility(View.GONE);
                    rlBottom.setVisibility(View.GONE);}
                    viewLive.setVisibility(View.VISIBLE);
                    rlLiveComment.setVisibility(View.VISIBLE);
                    etLiveComments.requestFocus();
                    // toggleSoftInput flips the keyboard's current state, so the keyboard appears
                    // only if it is hidden at that moment.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    viewLive.setVisibility(View.GONE);
                    rlLiveComment.setVisibility(View.GONE);
                    // Mirrors the focus branch: the bottom bar comes back only in the states where
                    // it was hidden, while the comment bar and viewLive are hidden in every state.
                    if (!State_RaiseHands.equals("NoRaiseHands"))
                    rlBottom.setVisibility(View.VISIBLE);
                    imm.hideSoftInputFromWindow(etLiveComments.getWindowToken(), 0); //隐藏键盘
                }
            }

        }, 200);
    }
}
