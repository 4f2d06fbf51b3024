/*
 * List adapter that shows each ComanAllApp as an icon and a one-line scrolling name, with an
 * animation set on both views at every bind. getCount follows the list size, while getItem returns
 * null and getItemId returns 0. Callers must therefore look up a clicked item in their own list by
 * position. A row is inflated only when no recycled convertView is passed in.
 */
package com.symetix.villagemapinearth.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetix.villagemapinearth.R;

import java.util.ArrayList;

public class AppAdapater extends BaseAdapter {
    Context mContext;
    ArrayList<ComanAllApp> mAllApps;

    public AppAdapater(Context context, ArrayList<ComanAllApp> allApps) {

        this.mContext = context;
        this.mAllApps = allApps;
    }

    @Override
    public int getCount() {
        return mAllApps.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Animation mAnimation;
        Animation mAnimation2;
        // Both animations are loaded anew on every getView call, so each bound row gets its own
        // instances.
        mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.blinking_animation);
        mAnimation2 = AnimationUtils.loadAnimation(mContext, R.anim.leftright);


        ImageView mImageView;
        TextView mTextView;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.app_item, parent, false);
        }
        mImageView = convertView.findViewById(R.id.appicon);
        mTextView = convertView.findViewById(R.id.appname);

        mImageView.setAnimation(mAnimation);
        mTextView.setAnimation(mAnimation2);

        // Marquee scrolling needs single-line text and a selected view, and without setSelected a
        // long name would only be cut off.
        mTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mTextView.setSingleLine(true);
        mTextView.setSelected(true);


        // The logo int is used directly as a drawable resource id.
        mImageView.setImageResource(mAllApps.get(position).getLogo());
        mTextView.setText(mAllApps.get(position).getAppName());

        return convertView;
    }
}
