/*
 * Feeds a RecyclerView with a mixed list of call tiles, native ad slots and one loading footer.
 * getItemViewType chooses the kind from the position, and onCreateViewHolder inflates the same
 * call layout for every kind. onBindViewHolder either fills a tile with a thumbnail, a random
 * joined count and an animated label, starts loading an ad, or shows the footer state held in a
 * Boolean. Tapping a tile opens VideoConnectionActivity and finishes the hosting activity, and
 * SplashActivity.app_adtype picks the ad provider.
 */
package com.sysazo.bf.videos.clip.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.sysazo.bf.videos.clip.GeneralAdmobAd;
import com.sysazo.bf.videos.clip.GeneralFacebookAd;
import com.sysazo.bf.videos.clip.R;
import com.sysazo.bf.videos.clip.activties.SplashActivity;
import com.sysazo.bf.videos.clip.activties.VideoConnectionActivity;
import com.sysazo.bf.videos.clip.models.VideoDetail;

import java.util.List;
import java.util.Random;

public class VideoCallRecyclerListAdapter extends RecyclerView.Adapter<VideoCallRecyclerListAdapter.ViewHolder> {
    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_NATIVE_AD = 1;
    private static final int VIEW_TYPE_PROGRESS = 2;
    /**
     * Holds VideoDetail items, any entries at ad positions (never read), and a Boolean as the last
     * element. The caller owns this list and must notify the adapter after changing it.
     */
    private final List<Object> mValues;
    /**
     * Static and separate from the counters of the other adapters, so changing it affects only
     * this class. It must stay above zero, because the modulo in getItemViewType throws
     * ArithmeticException on zero.
     */
    public static int AD_BREAKER_COUNTER = 5;
    private Activity context;

    public VideoCallRecyclerListAdapter(Activity context, List<Object> values) {
        this.mValues = values;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        // Every kind uses one layout, so each bind path makes visible only the views that kind
        // needs.
        switch (viewType) {
            case VIEW_TYPE_NATIVE_AD:
                View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_videocall, parent, false);
                viewHolder = new NativeAdExpressViewHolder(adView);
                break;
            case VIEW_TYPE_PROGRESS:
                View progressView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_videocall, parent, false);
                viewHolder = new ProgressViewHolder(progressView);
                break;
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_videocall, parent, false);
                viewHolder = new ViewHolder(view);
                break;
        }

        return viewHolder;

    }

    // The last item is the loading footer; every AD_BREAKER_COUNTER-th position shows a native ad.
    @Override
    public int getItemViewType(int position) {
        // With 7 entries and the counter at 5, position 6 is the footer, 0 and 5 are ads, and 1 to
        // 4 are tiles. With a single entry, position 0 is the footer, because the last-position
        // test comes first.
        if (mValues.size() == 0) {
            return 0;
        } else {
            if (position == mValues.size() - 1) {
                return VIEW_TYPE_PROGRESS;
            } else if (position % AD_BREAKER_COUNTER == 0) {
                return VIEW_TYPE_NATIVE_AD;
            } else return VIEW_TYPE_NORMAL;

        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_NORMAL:

                holder.cv_videosong.setVisibility(View.VISIBLE);
                // Every position that is neither last nor a multiple of the counter must hold a
                // VideoDetail, or this cast throws ClassCastException.
                final VideoDetail videoDetail = (VideoDetail) mValues.get(position);
                holder.iv_videothumbnail.setVisibility(View.VISIBLE);
                Glide.with(context).load(videoDetail.getUrl()).into(holder.iv_videothumbnail);
                // nextInt(20000) returns 0 to 19999, so the count shown runs from 1 to 20000. It
                // is drawn anew on each bind, so a tile scrolled away and back shows a different
                // count.
                Random rand = new Random();
                long number = rand.nextInt(20000) + 1;
                holder.tv_randomnumber.setText("joined : " + number);
                // The animation restarts on every bind, so recycled holders run it again.
                holder.tv_justliveblink.startAnimation(AnimationUtils.loadAnimation(context, R.anim.popupanim));
                holder.mview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (context != null) {
                            Intent intent = new Intent(context, VideoConnectionActivity.class);
                            // overridePendingTransition comes right after startActivity so its
                            // animations apply to this switch. finish then removes the list
                            // screen, so Back from the call screen does not return here.
                            context.startActivity(intent);
                            context.overridePendingTransition(R.anim.fade_in_activity, R.anim.push_right_activity);
                            context.finish();
                        }
                    }
                });
                break;
            case VIEW_TYPE_NATIVE_AD:

                // app_adtype 1 loads an AdMob native ad into the frame layout, while 2 and any
                // other value load a Facebook native ad into the NativeAdLayout. The cast holds
                // because this type always gets a NativeAdExpressViewHolder.
                if (SplashActivity.app_adtype == 1) {
                    NativeAdExpressViewHolder nativeAdExpressViewHolder = (NativeAdExpressViewHolder) holder;
                    nativeAdExpressViewHolder.frameLayout.setVisibility(View.VISIBLE);
                    GeneralAdmobAd.getInstance().loadAdmobNativeLargeForAdapter(context, nativeAdExpressViewHolder.frameLayout, nativeAdExpressViewHolder.nativeAdLayout);
                } else if (SplashActivity.app_adtype == 2) {
                    NativeAdExpressViewHolder nativeAdExpressViewHolder = (NativeAdExpressViewHolder) holder;
                    nativeAdExpressViewHolder.nativeAdLayout.setVisibility(View.VISIBLE);
                    GeneralFacebookAd.getInstance().fbNativeADForAdapter(context, nativeAdExpressViewHolder.frameLayout, nativeAdExpressViewHolder.nativeAdLayout);
                } else {
                    NativeAdExpressViewHolder nativeAdExpressViewHolder = (NativeAdExpressViewHolder) holder;
                    nativeAdExpressViewHolder.nativeAdLayout.setVisibility(View.VISIBLE);
                    GeneralFacebookAd.getInstance().fbNativeADForAdapter(context, nativeAdExpressViewHolder.frameLayout, nativeAdExpressViewHolder.nativeAdLayout);
                }

                break;

            case VIEW_TYPE_PROGRESS:
                final ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
                progressViewHolder.rl_progressloader.setVisibility(View.VISIBLE);
                // Tints the spinner's indeterminate drawable with the primary color, keeping its
                // shape through SRC_IN.
                progressViewHolder.progressBar.getIndeterminateDrawable().setColorFilter(
                        ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                // The last entry must be a non-null Boolean, or unboxing throws. true shows the
                // spinner; false shows txtdot instead.
                Boolean status = (Boolean) mValues.get(position);
                if (status) {
                    progressViewHolder.progressBar.setVisibility(View.VISIBLE);
                    progressViewHolder.txtdot.setVisibility(View.GONE);

                } else {
                    progressViewHolder.progressBar.setVisibility(View.GONE);
                    progressViewHolder.txtdot.setVisibility(View.VISIBLE);
                }
                break;
        }


    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_videothumbnail;
        CardView cv_videosong;
        TextView tv_randomnumber, tv_justliveblink;

        View mview;

        public ViewHolder(View view) {
            super(view);
            this.mview = view;
            // itemView is set by the super call to the same view, so these lookups search the
            // inflated row.
            iv_videothumbnail = itemView.findViewById(R.id.iv_videothumbnail);
            cv_videosong = itemView.findViewById(R.id.cv_videosong);
            tv_randomnumber = itemView.findViewById(R.id.tv_randomnumber);
            tv_justliveblink = itemView.findViewById(R.id.tv_justliveblink);

        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

    public class ProgressViewHolder extends ViewHolder {
        /**
         * Hides the inherited itemView field; both refer to the same view.
         */
        public View itemView;
        public ProgressBar progressBar;
        public AppCompatTextView txtdot;
        public RelativeLayout rl_progressloader;

        public ProgressViewHolder(View view) {
            super(view);
            itemView = view;
            progressBar = view.findViewById(R.id.pbloader);
            txtdot = view.findViewById(R.id.txtdot);
            rl_progressloader = view.findViewById(R.id.rl_progressloader);
        }
    }

    public class NativeAdExpressViewHolder extends ViewHolder {
        NativeAdLayout nativeAdLayout;
        FrameLayout frameLayout;

        public NativeAdExpressViewHolder(View view) {
            super(view);
            nativeAdLayout = view.findViewById(R.id.native_ad_container);
            frameLayout = view.findViewById(R.id.frmlyt_admob_native);
        }
    }

}
