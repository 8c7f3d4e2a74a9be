/*
 * Feeds a RecyclerView with a mixed list of photo tiles, native ad slots and one loading footer.
 * getItemViewType picks the kind from the position alone, and onCreateViewHolder builds the
 * matching holder from one shared row layout. onBindViewHolder then reads the list entry that kind
 * expects: a VideoDetail for a photo, a Boolean for the footer, and nothing for an ad slot.
 * Tapping a photo opens PreviewActivity with its image address, and ad loading goes to
 * GeneralAdmobAd or GeneralFacebookAd depending on SplashActivity.app_adtype.
 */
package com.sysazo.bf.videos.clip.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.sysazo.bf.videos.clip.GeneralAdmobAd;
import com.sysazo.bf.videos.clip.GeneralFacebookAd;
import com.sysazo.bf.videos.clip.R;
import com.sysazo.bf.videos.clip.activties.PreviewActivity;
import com.sysazo.bf.videos.clip.activties.SplashActivity;
import com.sysazo.bf.videos.clip.models.VideoDetail;

import java.util.List;

public class PhotoRecyclerListAdapter extends RecyclerView.Adapter<PhotoRecyclerListAdapter.ViewHolder> {
    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_NATIVE_AD = 1;
    private static final int VIEW_TYPE_PROGRESS = 2;
    /**
     * Holds VideoDetail items, any entries at ad positions (never read), and a Boolean as the last
     * element. The list is the caller's own, so the caller must notify the adapter after changing
     * it.
     */
    private final List<Object> mValues;
    /**
     * Static, so one value is shared by every instance of this class. It must stay above zero,
     * because getItemViewType takes a modulo by it and zero throws ArithmeticException.
     */
    public static int AD_BREAKER_COUNTER = 5;
    private Activity context;

    public PhotoRecyclerListAdapter(Activity context, List<Object> values) {
        this.mValues = values;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        // All three holder kinds inflate the same layout, so each bind path makes visible only the
        // part it uses.
        switch (viewType) {
            case VIEW_TYPE_NATIVE_AD:
                View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_photo, parent, false);
                viewHolder = new NativeAdExpressViewHolder(adView);
                break;
            case VIEW_TYPE_PROGRESS:
                View progressView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_photo, parent, false);
                viewHolder = new ProgressViewHolder(progressView);
                break;
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_photo, parent, false);
                viewHolder = new ViewHolder(view);
                break;
        }

        return viewHolder;

    }

    // The last item is the loading footer; every AD_BREAKER_COUNTER-th position shows a native ad.
    @Override
    public int getItemViewType(int position) {
        // With 12 entries and the counter at 5, position 11 is the footer, positions 0, 5 and 10
        // are ads, and the rest are photos. The footer test runs first, so with 11 entries
        // position 10 is the footer, not an ad.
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
        // The type is recomputed from the position and matches the one the holder was created
        // with, which makes the casts below hold.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_NORMAL:

                holder.lnlyt_videosong.setVisibility(View.VISIBLE);
                // Every position that is neither last nor a multiple of the counter must hold a
                // VideoDetail, or this cast throws ClassCastException.
                final VideoDetail videoDetail = (VideoDetail) mValues.get(position);
                holder.iv_videothumbnail.setVisibility(View.VISIBLE);
                Glide.with(context).load(videoDetail.getUrl()).into(holder.iv_videothumbnail);
                // Each bind sets a new listener, so a recycled holder opens the image of the item
                // it currently shows.
                holder.mview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (context != null) {
                            Intent intent = new Intent(context, PreviewActivity.class);
                            intent.putExtra("photo", videoDetail.getUrl());
                            context.startActivity(intent);

                        }
                    }
                });
                break;
            case VIEW_TYPE_NATIVE_AD:

                // app_adtype 1 loads an AdMob native ad into the frame layout, while 2 and every
                // other value load a Facebook native ad into the NativeAdLayout. The cast holds
                // because onCreateViewHolder builds a NativeAdExpressViewHolder for this type.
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
                // Tints the spinner's indeterminate drawable with the primary color; SRC_IN keeps
                // the drawable's shape and replaces its color.
                progressViewHolder.progressBar.getIndeterminateDrawable().setColorFilter(
                        ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                // The last entry must be a non-null Boolean, since unboxing null throws. true
                // shows the spinner; false hides it and shows txtdot instead.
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
        LinearLayout lnlyt_videosong;
        View mview;

        /**
         * The subclasses call this constructor first, so every holder kind also looks up the photo
         * views.
         */
        public ViewHolder(View view) {
            super(view);
            this.mview = view;
            iv_videothumbnail = itemView.findViewById(R.id.iv_videothumbnail);
            lnlyt_videosong = itemView.findViewById(R.id.lnlyt_videosong);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

    public class ProgressViewHolder extends ViewHolder {
        /**
         * Hides RecyclerView.ViewHolder.itemView; both fields point to the same view.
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
