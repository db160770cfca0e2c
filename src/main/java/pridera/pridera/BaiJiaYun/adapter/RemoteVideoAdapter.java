package pridera.pridera.BaiJiaYun.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baijiahulian.avsdk.liveplayer.CameraGLSurfaceView;
import com.baijiahulian.avsdk.liveplayer.ViESurfaceViewRenderer;
import com.baijiahulian.livecore.models.imodels.IMediaModel;
import com.baijiahulian.livecore.ppt.LPPPTFragment;
import com.bumptech.glide.Glide;

import pridera.pridera.BaiJiaYun.BaiJiaYunLiveActivity;
import pridera.pridera.BaiJiaYun.multi.MultiVideoRouterListener;
import pridera.pridera.R;

import java.util.List;

/**
 * RecyclerView adapter for remote video tiles. Each holder owns one renderer surface, and a holder
 * built while placeLocalCamera is set also hosts the local camera view.
 */
public class RemoteVideoAdapter extends RecyclerView.Adapter<RemoteVideoAdapter.RemoteViewHolder> {
    private LPPPTFragment  lppptFragment;
    VideoFullScreenListener videoFullScreenListener;
    private       boolean showingVideo = true;
    private       boolean isBBBoolean  = false;
    private       boolean  placeLocalCamera;
    private       Context context;
    private       BaiJiaYunLiveActivity baiJiaYunLiveActivity;
    private       List<IMediaModel>              dataList;
    private       CameraGLSurfaceView            glCamera;
    private       MultiVideoRouterListener       routerListener;

    public interface VideoFullScreenListener {
        void VideoFullScreenL(String userId, int position);
    }

    /**
     * dataList is not set here. setDataList must run before the list is laid out, because
     * getItemCount reads its size.
     */
    public RemoteVideoAdapter(Context context, BaiJiaYunLiveActivity baiJiaYunLiveActivity) {
        Log.e("TAG", "这里走没有");
        this.context = context;
        this.baiJiaYunLiveActivity = baiJiaYunLiveActivity;
    }

    public List<IMediaModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<IMediaModel> dataList) {
        Log.e("TAG", "这个是dataList=" + dataList.size());
        this.dataList = dataList;
    }

    /**
     * Call before holders are created, since the holder constructor reads placeLocalCamera to
     * decide whether to host glCamera.
     */
    public void setZiDingYi(boolean showLocalCamera) {
        Log.e("TAG", "这个自定义的走没有" + showLocalCamera);
        this.placeLocalCamera = showLocalCamera;
        this.isBBBoolean = true;
    }

    public MultiVideoRouterListener getRouterListener() {
        return routerListener;
    }

    public void setRouterListener(MultiVideoRouterListener routerListener) {
        Log.e("TAG", "setRouterListener=" + routerListener);
        this.routerListener = routerListener;
    }

    /**
     * A view can have only one parent, so glCamera can be added to one holder only.
     */
    public void setGlCamera(CameraGLSurfaceView glCamera) {
        Log.e("TAG", "=glCamera=" + glCamera);
        this.glCamera = glCamera;
    }

    public void setDataListBoolean(boolean boolea){
     this.isBBBoolean = boolea;
    }
    public void setVideoFullScreen(VideoFullScreenListener videoFullScreenListener) {
        this.videoFullScreenListener = videoFullScreenListener;
    }


    /*创建ViewHolder 还要放图片播放的View*/
    @Override
    public RemoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout   view                    = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.item_remote_video, parent, false);
        Log.e("TAG", "onCreateViewHolder++++onCreateViewHolder");
        RemoteViewHolder viewHolder = new RemoteViewHolder(view);
        return viewHolder;
    }

    /*绑定button*/
    @Override
    public void onBindViewHolder(final RemoteViewHolder holder, final int position) {
        Log.e("TAG","这个是viewHolder的=="+dataList.size());
        // setRouterListener must already have been called. The video is drawn into child 0 of
        // ll_remote_play, which is the renderer or, after a close click, the avatar image.
        // With no remote video the only tile holds this user's camera.
        final IMediaModel model = position < dataList.size() ? dataList.get(position) : null;
        holder.layout_frament.setVisibility(model == null ? View.GONE : View.VISIBLE);
        /*播放视频*/
        if (model != null) {
            getRouterListener().getLiveRoom().getPlayer().playVideo(model.getUser().getUserId(), holder.ll_remote_play.getChildAt(0));
        }
        Log.e("TAG", "placeLocalCamera==" + placeLocalCamera + "=showingVideo=" + showingVideo);
        // placeLocalCamera is cleared once position 0 is bound. After that the local camera row is
        // still shown for position 0, moving glCamera into the bound holder when needed.
        if (placeLocalCamera || (glCamera != null && glCamera.getParent() != null)) {
            if (position == 0) {
                ViewGroup cameraParent = (ViewGroup) glCamera.getParent();
                if (cameraParent != holder.ll_oneself) {
                    if (cameraParent != null) {
                        cameraParent.removeView(glCamera);
                    }
                    holder.ll_oneself.addView(glCamera);
                }
                holder.ll_oneself.setVisibility(View.VISIBLE);
                holder.ll_oneself.getChildAt(1);
                placeLocalCamera = false;
            } else {
                holder.ll_oneself.setVisibility(View.GONE);
            }

        } else {
            holder.ll_oneself.setVisibility(View.GONE);
        }

        holder.ll_remote_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.ll_framelyaout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "张三这个是要把ppt转换成视频内容");
            }
        });
        /*点击关闭-*/
        holder.iv_remote_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "你要关闭视频=" + position + "==" + dataList.get(position).getUser().getAvatar());
                // showingVideo is shared by all rows. One click swaps the tile's child 0 for the
                // user's avatar; the next click on any row puts that row's renderer back. position
                // is the one captured at bind time.
                if (showingVideo) {
                    // position0 是自己区域  1是除自己以外的
                    if (position == 0) {
                        ImageView  imageView = new ImageView(context);
                        /*设置头像显示*/
                        Glide.with(context)
                                .load(dataList.get(position).getUser().getAvatar())
                                .into(imageView);
                        holder.ll_remote_play.removeViewAt(0);
                        holder.ll_remote_play.addView(imageView, 0);
                    } else {
                        ImageView  imageView = new ImageView(context);
                        /*设置头像显示*/
                        Glide.with(context)
                                .load(dataList.get(position).getUser().getAvatar())
                                .into(imageView);
                        holder.ll_remote_play.removeViewAt(0);
                        holder.ll_remote_play.addView(imageView, 0);
                    }
                    showingVideo = false;
                } else {
                    showingVideo = true;
                    holder.ll_remote_play.removeViewAt(0);
                    holder.ll_remote_play.addView(holder.videoView, 0);
                }
                notifyItemChanged(dataList.size());
            }
        });
    }


    @Override
    public int getItemCount() {
        return glCamera != null && getDataList().isEmpty() ? 1 : getDataList().size();
    }


    /**
     * Non-static, so the holder reads the adapter's placeLocalCamera, glCamera and context at
     * construction time.
     */
    class RemoteViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_oneself;
        FrameLayout ll_framelyaout;
        ImageView  iv_remote_close;
        LinearLayout layout_frament;
        RelativeLayout ll_remote_play;
        View videoView;

        public RemoteViewHolder(View view) {
            super(view);
            ll_remote_play = (RelativeLayout) view.findViewById(R.id.ll_remote_play);
            ll_oneself = (LinearLayout) view.findViewById(R.id.ll_oneself);
            layout_frament = (LinearLayout) view.findViewById(R.id.layout_frament);
            iv_remote_close = (ImageView) view.findViewById(R.id.iv_remote_close);
            ll_framelyaout = (FrameLayout) view.findViewById(R.id.ll_framelyaout);

            // Only holders built while placeLocalCamera is true get the local camera view.
            if (placeLocalCamera) {
               /*添加一个view 进去需要*/
                ll_oneself.addView(glCamera);// 这个是本地的视频流
            }

            // The renderer fills the play area. It is kept out of the media-overlay layer, so it
            // is not raised above other surface views in the window.
            RelativeLayout.LayoutParams params    = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            /*创建出一个远程播放Layout*/
            videoView = ViESurfaceViewRenderer.CreateRenderer(context, true);
            ((SurfaceView) videoView).setZOrderMediaOverlay(false);
            videoView.setLayoutParams(params);
            // Index 0 matters, because playVideo and the close toggle both work on child 0.
            ll_remote_play.addView(videoView, 0);
        }
    }
}
