// Stand-in for the PhotoView demo pager: full-screen pictures to swipe through, opened at
// "image_index". "type_url" 1: "image_urls" is a list of the app's drawable/mipmap ids;
// 2: "image_urls" is a String[] of web addresses, loaded with Glide.
package uk.co.senab.photoview.demo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class ImagePagerActivity extends Activity {
    private List<?> mResIds;
    private String[] mUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getIntExtra("type_url", 2) == 1) {
            mResIds = (List<?>) getIntent().getSerializableExtra("image_urls");
        } else {
            mUrls = getIntent().getStringArrayExtra("image_urls");
        }

        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                if (mResIds != null) {
                    return mResIds.size();
                }
                return mUrls == null ? 0 : mUrls.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ImagePagerActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (mResIds != null) {
                    image.setImageResource((Integer) mResIds.get(position));
                } else {
                    Glide.with(ImagePagerActivity.this).load(mUrls[position]).into(image);
                }
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
        setContentView(pager);
    }
}
