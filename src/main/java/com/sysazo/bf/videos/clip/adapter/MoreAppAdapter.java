/*
 * Shows a list of MoreApp entries as cards, each with an icon loaded by Glide and a name, and
 * opens a link when a card is tapped. BaseAdapter asks getCount, getItem and getView for rows.
 * getView builds each row and attaches a click listener that captures that row's MoreApp. The
 * constructor keeps the given list itself, so later changes by the caller show up on the next
 * getView call.
 */
package com.sysazo.bf.videos.clip.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.sysazo.bf.videos.clip.R;
import com.sysazo.bf.videos.clip.models.MoreApp;

import java.util.List;

public class MoreAppAdapter extends BaseAdapter {

    private static final String TAG = "MoreAppAdapter";
    private Context context;
    private List<MoreApp> listImages;
    private LayoutInflater mLayoutInflater;

    /**
     * The inflater comes from this context's system service, and the same context later loads
     * icons, starts activities and shows toasts, so it must stay valid while the adapter is used.
     */
    public MoreAppAdapter(Context context, List<MoreApp> list) {
        this.context = context;
        this.listImages = list;
        this.mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.listImages.size();
    }

    public Object getItem(int position) {
        return this.listImages.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever entries are inserted or removed.
        return position;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the view argument is not used, so no row is
        // recycled.
        View convertView = mLayoutInflater.inflate(R.layout.listitem_moreapp, viewGroup, false);
        final CardView cv_moreapp = convertView.findViewById(R.id.cv_moreapp);
        final ImageView iv_appicon = convertView.findViewById(R.id.iv_appicon);
        final AppCompatTextView txt_appname = convertView.findViewById(R.id.txt_appname);
        txt_appname.setSelected(true);
        iv_appicon.setVisibility(View.VISIBLE);
        txt_appname.setVisibility(View.VISIBLE);
        final MoreApp moreApp = this.listImages.get(i);
        String url = moreApp.getImage().replace("http://", "https://");
        txt_appname.setText(moreApp.getName());
        Glide.with(context).load(url).into(iv_appicon);
        cv_moreapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // An empty URL means the rate link is opened instead. getUrl must not return null
                // here, or equals throws. A link that no app opens shows a toast.
                if (moreApp.getUrl().equals("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(moreApp.getRate()));
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, context.getString(R.string.err_somethingwentwrong), Toast.LENGTH_LONG).show();
                    }
                } else {

                    Uri uri = Uri.parse(moreApp.getUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY keeps the opened screen off the back stack, and NEW_DOCUMENT with
                    // MULTIPLE_TASK start it as a task of its own.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // If no activity accepts the flagged intent, the same URL is retried as a
                        // plain ACTION_VIEW without flags before the toast is shown.
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(moreApp.getUrl())));
                        } catch (ActivityNotFoundException notFound) {
                            Toast.makeText(context, context.getString(R.string.err_somethingwentwrong), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });

        return convertView;
    }

}
