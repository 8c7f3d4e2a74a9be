/*
 * Keeps the app's video lists in static fields and fills them from remote JSON feeds through
 * Retrofit, along with a progress dialog and a liked-videos list kept in SharedPreferences.
 * getvideo appends to videolist from one of two feeds chosen by ishot, while gettiktikvideo and
 * getfunnyvideo append to funnylist; each returns its list at once, and items arrive later with
 * the asynchronous answer. Each fetch first stores its callback in the one static myCallback, so
 * when a second fetch starts before the first answers, the first answer reports to the newer
 * callback and clears it.
 */
package com.sysazo.bf.videos.clip.tikvideos;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sysazo.bf.videos.clip.R;
import com.sysazo.bf.videos.clip.activties.SplashActivity;

import java.lang.reflect.Type;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lazily created singleton for the instance helpers (isvpn, the dialog, likes), while the feed
 * lists and fetch methods are static.
 */
public class Constant {
    private static Constant mInstance;

    public static Constant getInstance() {
        if (mInstance == null) {
            mInstance = new Constant();
        }
        return mInstance;
    }

    /**
     * getvideo appends here and this class never clears it, so each successful fetch grows it;
     * getvideo returns this same list, so holders see items added after the call returns.
     */
    public static ArrayList<videoinfo> videolist = new ArrayList<>();
    /**
     * getlikevideo replaces this reference when stored JSON exists, so a reference taken before
     * that call goes stale.
     */
    public static ArrayList<videoinfo> Likevideolist = new ArrayList<>();
    public static ArrayList<videoinfo> funnylist = new ArrayList<>();
    public static String myhost = "https://mxshorts.mxplay.com/";
    public static String mypath = "v1/tab/hot?size=10";

    /**
     * When true, getvideo posts to the paged feed built from hothost, count and hotpath; when
     * false, it sends a GET to myhost + mypath.
     */
    public static boolean ishot = false;
    public static String hothost = "http://videos.example/api/status/by/random/video/";
    public static String hotpath = "/API_KEY_PLACEHOLDER/no/";
    /**
     * Stays true while no hot or default feed request is pending. getvideo sets it false before a
     * request, and any answer or failure of that request sets it back.
     */
    static boolean isincreament = true;
    /**
     * Page number placed between hothost and hotpath. The first hot request uses 0, and the number
     * rises by one each time a successful hot answer reaches parsing, even if parsing then fails.
     */
    private static int count = 0;


    /**
     * Holds only one callback at a time; each fetch overwrites it, and the next answer to arrive
     * calls it once and sets it to null.
     */
    public static MyCallback myCallback;
    /**
     * Set by showprogress to the dialog's download view, so callers can update its text while the
     * dialog shows.
     */
    public TextView text;
    public AlertDialog alertDialog;


    /**
     * Returns true when a listed interface name contains "pptp", and also when the interfaces
     * cannot be listed, so the fetch methods skip their request in both cases.
     */
    public boolean isvpn() {
        try {
            String iface = "";
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the assignment is conditional: for an interface that is down, iface still
                // holds the last up name, and that name is tested again.
                if (networkInterface.isUp())
                    iface = networkInterface.getName();
                Log.d("DEBUG", "IFACE NAME: " + iface);
                if (iface.contains("pptp")) {
                    return true;
                }
            }

        } catch (SocketException e1) {
            e1.printStackTrace();
            // A listing error counts as a VPN, so the fetches send nothing.
            return true;
        }

        return false;
    }

    public interface MyCallback {
        void callbackCall(boolean failed);
    }

    /**
     * Returns videolist at once; parsed items are appended when the answer arrives. Nothing is
     * sent while an earlier getvideo request is pending or while isvpn is true. The callback is
     * still stored in that case, so a pending answer reports to it; otherwise this call never
     * invokes it.
     */
    public static ArrayList<videoinfo> getvideo(MyCallback _callback) {
        myCallback = _callback;
        if (isincreament && !Constant.getInstance().isvpn()) {
            // Cleared before sending, so overlapping calls skip their request until onResponse or
            // onFailure sets it back.
            isincreament = false;
            // A one-element array lets the anonymous callbacks write the result; it starts true,
            // so any path that does not finish parsing reports failure.
            final boolean[] failed = {true};
            APIInterface apiInterface = ApiClient.getClient().create(APIInterface.class);


            if (ishot){
                // Form-encoded POST to a URL that carries the page count, e.g. count 2 gives
                // hothost + "2" + hotpath, with one fixed form field.
                Call<Object> call = apiInterface.getvideo(hothost + count + hotpath, "U0VkTFFWaENTa1kyOXRMbTEyMzQ1WjFibTV1ZVM1MGFXdDBiMnN1YlhWemFXTmhiR3g1TG5acFpHVnZjdz09U0VkTFFWaENTazFK");

                call.enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        isincreament = true;
                        if (response.isSuccessful()) {
                            try {
                                // The body is turned back into a JSON string with Gson so that
                                // org.json can walk it.
                                String jsonInString = new Gson().toJson(response.body());
                                try {
                                    count++;
                                    // The hot feed is a top-level array, and each item must hold
                                    // all four keys read below, because getString throws on a
                                    // missing key.
                                    JSONArray jsonarray = new JSONArray(jsonInString);
                                    for (int i = 0; i < jsonarray.length(); i++) {
                                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                                        videoinfo _videoinfo = new videoinfo();
                                        _videoinfo.setThumbnail_original(jsonobject.getString("thumbnail_original"));
                                        _videoinfo.setVideourl(jsonobject.getString("original"));
                                        _videoinfo.setThumbnail(jsonobject.getString("userimage"));
                                        _videoinfo.setUser(jsonobject.getString("user"));
                                        videolist.add(_videoinfo);
                                    }
                                    // Reached only when the whole body parsed: a malformed body
                                    // reports failure, keeping the items added before the error.
                                    failed[0] = false;
                                } catch (JSONException err) {
                                    err.printStackTrace();
                                }


                            } catch (Exception ex) {
                                failed[0] = true;
                            }
                        } else
                            failed[0] = true;

                        // Reports once and drops the callback, so a later answer with no new fetch
                        // in between reports to no one.
                        if (myCallback != null) {
                            myCallback.callbackCall(failed[0]);
                            myCallback = null;
                        }

                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        // A transport error leaves failed at true, so the callback always receives
                        // true here.
                        isincreament = true;
                        if (myCallback != null) {
                            myCallback.callbackCall(failed[0]);
                            myCallback = null;
                        }
                    }
                });
            }

            else {
                // The default feed is a plain GET; count is neither used nor advanced.
                Call<Object> call = apiInterface.getvideo(myhost + mypath);

                call.enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        isincreament = true;
                        if (response.isSuccessful()) {
                            try {
                                String jsonInString = new Gson().toJson(response.body());
                                try {
                                    // This body is an object whose "feeds" array holds items with
                                    // thumbnail, content_url, owner_avatar and owner_name.
                                    JSONObject jsonobject1 = new JSONObject(jsonInString);
                                    JSONArray jsonarray = jsonobject1.getJSONArray("feeds");
                                    for (int i = 0; i < jsonarray.length(); i++) {
                                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                                        videoinfo _videoinfo = new videoinfo();
                                        _videoinfo.setThumbnail_original(jsonobject.getString("thumbnail"));
                                        _videoinfo.setVideourl(jsonobject.getString("content_url"));
                                        _videoinfo.setThumbnail(jsonobject.getString("owner_avatar"));
                                        _videoinfo.setUser(jsonobject.getString("owner_name"));
                                        videolist.add(_videoinfo);
                                    }
                                    failed[0] = false;
                                } catch (JSONException err) {
                                    err.printStackTrace();
                                }


                            } catch (Exception ex) {
                                failed[0] = true;
                            }
                        } else
                            failed[0] = true;

                        if (myCallback != null) {
                            myCallback.callbackCall(failed[0]);
                            myCallback = null;
                        }

                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        isincreament = true;
                        if (myCallback != null) {
                            myCallback.callbackCall(failed[0]);
                            myCallback = null;
                        }
                    }
                });


            }

        }
        return videolist;
    }


    /**
     * Unlike getvideo, this method has no pending-request guard, so every call that passes isvpn
     * sends a request, and it never touches isincreament. The URL is read from
     * SplashActivity.tiktikvideo at call time.
     */
    public static ArrayList<videoinfo> gettiktikvideo(MyCallback _callback) {
        myCallback = _callback;
        if (!Constant.getInstance().isvpn()) {
            final boolean[] failed = {true};
            APIInterface apiInterface = ApiClient.getClient().create(APIInterface.class);

            String tiktikvideo = SplashActivity.tiktikvideo;
            Call<Object> call = apiInterface.getvideo(tiktikvideo);

            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (response.isSuccessful()) {
                        try {
                            String jsonInString = new Gson().toJson(response.body());
                            try {
                                JSONObject mJsonObject = new JSONObject(jsonInString);
                                // Items sit in a "data" array, and only each item's "url" key is
                                // read.
                                JSONArray jsonarray = mJsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject j = jsonarray.getJSONObject(i);
                                    videoinfo _videoinfo1 = new videoinfo();
                                    _videoinfo1.setThumbnail_original(j.getString("url").replace("http://","https://"));
                                    _videoinfo1.setVideourl(j.getString("url").replace("http://","https://"));
                                    _videoinfo1.setThumbnail("url");
                                    _videoinfo1.setUser("url");
                                    funnylist.add(_videoinfo1);
                                    // Shuffles the whole list after each add, including items from
                                    // earlier fetches, so after n items the list has been shuffled
                                    // n times.
                                    Collections.shuffle(funnylist);

                                }
                                failed[0] = false;
                            } catch (JSONException err) {
                                err.printStackTrace();
                            }


                        } catch (Exception ex) {
                            failed[0] = true;
                        }
                    } else
                        failed[0] = true;

                    if (myCallback != null) {
                        myCallback.callbackCall(failed[0]);
                        myCallback = null;
                    }

                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    if (myCallback != null) {
                        myCallback.callbackCall(failed[0]);
                        myCallback = null;
                    }
                }
            });


        }
        return funnylist;
    }

    /**
     * Same flow as gettiktikvideo, but the URL comes from SplashActivity.funnyvideo; both write
     * into funnylist, so their results mix.
     */
    public static ArrayList<videoinfo> getfunnyvideo(MyCallback _callback) {
        myCallback = _callback;
        if (!Constant.getInstance().isvpn()) {
            final boolean[] failed = {true};
            APIInterface apiInterface = ApiClient.getClient().create(APIInterface.class);

            String funnyvideo = SplashActivity.funnyvideo ;
            Call<Object> call = apiInterface.getvideo(funnyvideo);

            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (response.isSuccessful()) {
                        try {
                            String jsonInString = new Gson().toJson(response.body());
                            try {
                                JSONObject mJsonObject = new JSONObject(jsonInString);
                                JSONArray jsonarray = mJsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject j = jsonarray.getJSONObject(i);
                                    videoinfo _videoinfo1 = new videoinfo();
                                    _videoinfo1.setThumbnail_original(j.getString("url").replace("http://","https://"));
                                    _videoinfo1.setVideourl(j.getString("url").replace("http://","https://"));
                                    _videoinfo1.setThumbnail("url");
                                    _videoinfo1.setUser("url");
                                    funnylist.add(_videoinfo1);
                                    Collections.shuffle(funnylist);

                                }
                                failed[0] = false;
                            } catch (JSONException err) {
                                err.printStackTrace();
                            }


                        } catch (Exception ex) {
                            failed[0] = true;
                        }
                    } else
                        failed[0] = true;

                    if (myCallback != null) {
                        myCallback.callbackCall(failed[0]);
                        myCallback = null;
                    }

                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    if (myCallback != null) {
                        myCallback.callbackCall(failed[0]);
                        myCallback = null;
                    }
                }
            });


        }
        return funnylist;
    }

    /**
     * Each call builds and shows a new dialog that back and outside touches cannot close, and it
     * overwrites alertDialog and text, so hideprogress dismisses only the latest dialog.
     */
    public void showprogress(Activity activity) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final View dialogview = inflater.inflate(R.layout.progressdialog, null, false);
        text = dialogview.findViewById(R.id.download);
        dialogBuilder.setView(dialogview);
        alertDialog = dialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    /**
     * Does nothing when no dialog was made or it is already hidden; errors from dismiss are logged
     * and swallowed.
     */
    public void hideprogress() {
        try {
            if (alertDialog != null) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Toggles a like. If an entry has the same videourl, it is removed and false is returned;
     * otherwise the video is appended and true is returned. Either way the whole list is written
     * as JSON under "MyObject" with commit, which writes synchronously.
     */
    public boolean addlikevideo(videoinfo _videoinfo, Activity activity) {

        boolean issave = true;

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = pref.edit();
        Gson gson = new Gson();


        if (Likevideolist.size() > 0) {
            for (int i = 0; i < Likevideolist.size(); i++) {
                if (Likevideolist.get(i).getVideourl().equals(_videoinfo.videourl)) {
                    issave = false;
                    // Returning straight after the removal keeps the loop from reading shifted
                    // indexes.
                    Likevideolist.remove(i);

                    String json = gson.toJson(Likevideolist);
                    editor.putString("MyObject", json);
                    editor.commit();
                    return issave;
                }
            }
            Likevideolist.add(_videoinfo);

            String json = gson.toJson(Likevideolist);
            editor.putString("MyObject", json);
            editor.commit();

        } else {

            Likevideolist.add(_videoinfo);

            String json = gson.toJson(Likevideolist);
            editor.putString("MyObject", json);
            editor.commit();

        }
        return issave;
    }

    /**
     * Matches on videourl alone with a linear scan of the in-memory list, so it reflects stored
     * likes only after getlikevideo has run.
     */
    public boolean islike(videoinfo _videoinfo1, Activity activity) {
        if (Likevideolist.size() > 0) {
            for (int i = 0; i < Likevideolist.size(); i++) {
                if (Likevideolist.get(i).getVideourl().equals(_videoinfo1.videourl)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Loads the stored likes into Likevideolist; when the key is absent or empty, the list is only
     * cleared. Run it before addlikevideo, because that method writes the whole in-memory list
     * over the stored one.
     */
    public static void getlikevideo(Activity activity) {
        Likevideolist.clear();

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
        Gson gson = new Gson();

        String json = pref.getString("MyObject", "");
        // TypeToken keeps the generic element type, so Gson builds videoinfo objects rather than
        // maps.
        Type type = new TypeToken<ArrayList<videoinfo>>() {
        }.getType();
        if (!json.equals(""))
            Likevideolist = gson.fromJson(json, type);

    }

}
