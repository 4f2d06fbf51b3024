/*
 * Exit-screen list adapter that binds each ComanAllApp to an icon, a marquee name with a sliding
 * animation, and one of six border backgrounds. The counter field is shared by all getView calls,
 * so the border follows the order in which rows are bound, not their position. Scrolling or
 * rebinding therefore changes which row gets which border. getItem returns null and getItemId
 * returns 0, so clicks must be resolved by position in the caller's own list.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symetix.villagemapinearth.R;

import java.util.ArrayList;

public class AppExitAdapater extends BaseAdapter {
    Context mContext;
    ArrayList<ComanAllApp> mAllApps;
    /**
     * Index of the next border drawable, kept between 0 and 5, and advanced once per getView call.
     */
    int counter = 0;

    public AppExitAdapater(Context context, ArrayList<ComanAllApp> allApps) {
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
        Animation mAnimation2;
        AnimationUtils.loadAnimation(mContext, R.anim.blinking_animation);
        mAnimation2 = AnimationUtils.loadAnimation(mContext, R.anim.leftright);


        ImageView mImageView;
        TextView mTextView;
        RelativeLayout rlbg;
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view to reuse.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.app_item_exit, parent, false);
        }
        mImageView = convertView.findViewById(R.id.appicon);
        mTextView = convertView.findViewById(R.id.appname);
        // rl_parent is the row container whose background the border cycle replaces.
        rlbg = convertView.findViewById(R.id.rl_parent);
        mTextView.setAnimation(mAnimation2);

        // Single-line text plus selection turns on marquee scrolling for long names.
        mTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mTextView.setSingleLine(true);
        mTextView.setSelected(true);


        // The logo int is passed straight to setImageResource as a drawable id.
        mImageView.setImageResource(mAllApps.get(position).getLogo());
        mTextView.setText(mAllApps.get(position).getAppName());

        // Cycle through six background borders across successive rows
        if (counter == 0) {

            rlbg.setBackgroundResource(R.drawable.roundborder1);

            counter++;
        } else if (counter == 1) {
            rlbg.setBackgroundResource(R.drawable.roundborder2);

            counter++;

        } else if (counter == 2) {
            rlbg.setBackgroundResource(R.drawable.roundborder3);

            counter++;

        } else if (counter == 3) {
            rlbg.setBackgroundResource(R.drawable.roundborder4);

            counter++;

        } else if (counter == 4) {
            rlbg.setBackgroundResource(R.drawable.roundborder5);
            counter++;

        } else if (counter == 5) {
            rlbg.setBackgroundResource(R.drawable.roundborder6);
            // Resetting here closes the cycle, so binding seven rows in turn gives borders 1 to 6
            // and then 1 again.
            counter = 0;
        }

        return convertView;
    }
}
