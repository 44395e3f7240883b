/*
 * Shows a four-page swipeable guide that one button closes. The pages are inflated once into
 * pageview. The PagerAdapter adds and removes those same View instances from the pager on demand,
 * using each view as its own page key.
 */
package com.melrenia.wellevio;

import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

import java.util.ArrayList;

public class PublishBatchAlertActivity extends V40ObvaVo168Activity {
	private ArrayList<View> pageview;
    private ViewPager batch_ViewPager;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.publish_batch_alert);
        // Closing is the only action; the guide sets no result.
        Button itemKnow = (Button)findViewById(R.id.itemKnow);
        itemKnow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        batch_ViewPager = (ViewPager)findViewById(R.id.batch_ViewPager);
        
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent so the pager can attach each view when its page is
        // instantiated.
        View view1 = inflater.inflate(R.layout.publish_batch_alert_item1, null);
        View view2 = inflater.inflate(R.layout.publish_batch_alert_item2, null);
        View view3 = inflater.inflate(R.layout.publish_batch_alert_item3, null);
        View view4 = inflater.inflate(R.layout.publish_batch_alert_item4, null);

        
        pageview =new ArrayList<View>();
        pageview.add(view1);
        pageview.add(view2);
        pageview.add(view3);
        pageview.add(view4);
        
        PagerAdapter mPagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return pageview.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // Works because instantiateItem returns the page view itself as the key object.
                return arg0 == arg1;
            }

            // The cached view must be removed before it can be added again, since a View that
            // already has a parent cannot be added to another.
            @Override
            public void destroyItem(View arg0, int arg1, Object arg2) {
                ((ViewPager)arg0).removeView(pageview.get(arg1));
            }
            
            @Override
            public Object instantiateItem(View arg0, int arg1){
                ((ViewPager)arg0).addView(pageview.get(arg1));
                return pageview.get(arg1);
            }
        };
        batch_ViewPager.setAdapter(mPagerAdapter);
    }
}
