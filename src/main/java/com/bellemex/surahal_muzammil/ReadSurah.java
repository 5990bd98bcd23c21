/*
 * Shows the images in the "readsurah" asset folder as swipeable full pages, with no zoom. onCreate
 * gets the file names from DataManager.getFileList and hands them to the adapter, and the adapter
 * decodes each page's bitmap with getBitmapFromAssets when the pager asks for that page. image_pos
 * follows the selected page.
 */
package com.bellemex.surahal_muzammil;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ReadSurah extends Activity {
    private ViewPager mPagerview;
    private MyPagerAdapter mAdapter;
    private int image_pos;
    private String[] images_name_array;
    DataManager dManager;
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaperscreen);
        dManager = new DataManager(this);

        mPagerview = (ViewPager) findViewById(R.id.viewpager);
        // The listing order sets which file each pager position shows, and the adapter opens each
        // name under this same folder.
        images_name_array = dManager.getFileList(this, "readsurah");
        mAdapter = new MyPagerAdapter(this, images_name_array);

        mPagerview.setAdapter(mAdapter);
        mPagerview.setOnPageChangeListener(mPageChangeListener);
        // Opens on page index 2. This comes after setAdapter so the page exists, and ViewPager
        // clamps it when there are fewer pages.
        mPagerview.setCurrentItem(2);

        LinearLayout toplay = (LinearLayout) findViewById(R.id.toplayout);
        // This layout's top bar is hidden on this screen.
        toplay.setVisibility(View.GONE);

    }

    ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int pos) {
            image_pos = pos;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private class MyPagerAdapter extends PagerAdapter {

        private Context mContext;
        private LayoutInflater mInflater;
        private String[] img_res;
        private ImageView mImageView;

        public MyPagerAdapter(Context context, String[] res) {
            img_res = res;
            mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated with no parent and added to the container by hand, and the
            // returned view is the key that isViewFromObject compares by identity.
            View inflatedView = mInflater.inflate(R.layout.viewpage_image, null);
            mImageView = (ImageView) inflatedView.findViewById(R.id.wall_imageview);
            // The bitmap is decoded again each time this position is instantiated, including after
            // the pager has destroyed the page.
            mImageView.setImageBitmap(dManager.getBitmapFromAssets(mContext, img_res[position], "readsurah"));
            container.addView(inflatedView);
            return inflatedView;
        }

        @Override
        public int getCount() {
            return img_res.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
