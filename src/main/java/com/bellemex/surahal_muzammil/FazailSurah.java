/*
 * Shows the images in the "readfazail" asset folder as swipeable pages that can be zoomed, with a
 * banner ad under them. onCreate gets the file names from DataManager.getFileList and passes them
 * to the adapter. When the pager needs a page, the adapter decodes that image with
 * DataManager.getBitmapFromAssets and attaches a PhotoViewAttacher to it. dManager must be set
 * before setAdapter, because the inner adapter reads it to decode each page.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import uk.co.senab.photoview.PhotoViewAttacher;

public class FazailSurah extends Activity
{
    private ViewPager mPagerview;
    private MyPagerAdapter mAdapter;
    private View set_as_wall_btn;
    private int image_pos;
    private String[] images_name_array;
    DataManager dManager;
    View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id=v.getId();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wwwallpaperscreen);
        dManager=new DataManager(this);

        mPagerview = (ViewPager) findViewById(R.id.viewpager);
        // The array order sets which file each pager position shows, and the adapter joins each
        // name to this same folder name to open it.
        images_name_array =dManager.getFileList(this,"readfazail");
        mAdapter = new MyPagerAdapter(this,images_name_array);

        mPagerview.setAdapter(mAdapter);
        // The listener keeps image_pos equal to the index of the page the user last settled on.
        mPagerview.setOnPageChangeListener(mPageChangeListener);


        AdView adView = (AdView)this.findViewById(R.id.adViews);
        // Requests from emulators and from the listed device id get test ads, not live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("sasas")
                .build();
        adView.loadAd(adRequest);

        // Opens on page index 12. ViewPager clamps this to the last page when there are fewer
        // pages, and it must run after setAdapter so the pages exist.
        mPagerview.setCurrentItem(12);

    }
    ViewPager.OnPageChangeListener mPageChangeListener= new  ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int pos) {
            image_pos=pos;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Each page's bitmap is decoded from assets when the page is instantiated. Pages the pager
     * destroys are decoded again when they come back.
     */
    private class MyPagerAdapter extends PagerAdapter{

        private Context mContext;
        private LayoutInflater mInflater;
        private String[] img_res;
        private ImageView mImageView;
        public PhotoViewAttacher mAttacher;


        public MyPagerAdapter(Context context,String[] res) {
            img_res=res;
            mContext=context;
            mInflater=LayoutInflater.from(context);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is inflated with no parent, added to the container by hand, and returned as
            // the page key, so isViewFromObject can compare by identity and destroyItem can remove
            // it.
            View inflatedView =  mInflater.inflate(R.layout.zoomer,null);
            mImageView = (ImageView)inflatedView.findViewById(R.id.wall_imageview);
            mImageView.setImageBitmap(dManager.getBitmapFromAssets(mContext, img_res[position], "readfazail"));
            // The attacher adds pinch and double-tap zoom to this page. mImageView and mAttacher
            // only refer to the page created last.
            mAttacher = new PhotoViewAttacher(mImageView);
            container.addView(inflatedView);
            return inflatedView;
        }

        @Override
        public int getCount() {
            return img_res.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view ==o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }
    }

}
