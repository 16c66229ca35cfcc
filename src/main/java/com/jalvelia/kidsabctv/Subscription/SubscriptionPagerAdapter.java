/*
 * Feeds a ViewPager with one fragment per entry of a fixed array of drawables, so the page count
 * and page order follow that array.
 */
package com.jalvelia.kidsabctv.Subscription;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalvelia.kidsabctv.R;

/**
 * Pages of the subscription screen's banner, one image each.
 */
public class SubscriptionPagerAdapter extends FragmentPagerAdapter {

    /**
     * Page i shows BANNERS[i]. Positions run from 0 to 3 because getCount returns the array's
     * length.
     */
    private static final int[] BANNERS = {R.drawable.first, R.drawable.second, R.drawable.third, R.drawable.fourth};

    public SubscriptionPagerAdapter(FragmentManager fm) {
        // Only the visible page's fragment is moved to resumed; the pages kept beside it stop at
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return BannerFragment.newInstance(BANNERS[position]);
    }

    @Override
    public int getCount() {
        return BANNERS.length;
    }

    /**
     * Shows one banner image. The image is passed as an argument so the page survives being
     * re-created by the FragmentManager, which needs this public no-arg constructor.
     */
    public static class BannerFragment extends Fragment {
        private static final String IMAGE_RES = "image_res";

        public BannerFragment() {
        }

        static BannerFragment newInstance(int imageRes) {
            BannerFragment fragment = new BannerFragment();
            Bundle args = new Bundle();
            args.putInt(IMAGE_RES, imageRes);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The layout's root must be an ImageView for this cast to hold.
            ImageView view = (ImageView) inflater.inflate(R.layout.subscription_banner, container, false);
            // requireArguments throws if the fragment was built without arguments, for example
            // through the bare constructor with no setArguments call.
            view.setImageResource(requireArguments().getInt(IMAGE_RES));
            return view;
        }
    }
}
