/*
 * Shows full-screen, zoomable photos from the "picUrl" list in a ViewPager, starting at the "page"
 * extra. The page field holds the current index: it is set from the extras and then by
 * onPageSelected. Both the "保存" title-bar button and the long-press context menu use it to route a
 * save request for the shown URL. SamplePagerAdapter builds one ZoomableImageView per page and
 * loads it with Picasso.
 */
package com.melrenia.wellevio;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanvitor.android.router.core.Router;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.view.ZoomableImageView;

import java.util.ArrayList;

public class V40PhotoLargeActivity extends V40ObvaVo168Activity {

    private ArrayList<String> picList;
    private int page = 0;
    private TextView titleTextView;

    private Picasso pi;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.v40_photo_large);
        Bundle bundle = this.getIntent().getExtras();
        picList = bundle.getStringArrayList("picUrl");
        page = bundle.getInt("page");

        titleTextView = (TextView) findViewById(R.id.title);
        // The title is one-based. For example, page 0 of a five-picture list shows "1 of 5".
        titleTextView.setText((page + 1) + " of " + picList.size());

        // 设置返回按钮
        this.showBackButton();

        Button rrightButton = (Button) findViewById(R.id.rightButton);
        rrightButton.setText("保存");
        rrightButton.setVisibility(View.VISIBLE);

        rrightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Saves the picture currently shown, using the page kept by onPageSelected. The
                // URL is encoded before it is appended to the router query.
                Router.start(V40PhotoLargeActivity.this, "mcgj://saveToUrl/saveImageNew?url=" + Uri.encode(picList.get(page)));
            }
        });

        pi = Picasso.with(this);

        // Set up the ViewPager with the adapter.
        ViewPager mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mViewPager.setAdapter(new SamplePagerAdapter());
        // The start page is set before the listener is registered, so onPageSelected does not fire
        // for it; page already holds that index from the extras.
        mViewPager.setCurrentItem(page);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                titleTextView.setText((position + 1) + " of " + picList.size());
                page = position;
            }

        });
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The context menu adds only one item, "保存", so any selection here saves the picture at
        // the current page.
        Router.start(this, "mcgj://saveToUrl/saveImageNew?url=" + Uri.encode(picList.get(page)));
        return super.onContextItemSelected(item);
    }

    class SamplePagerAdapter extends PagerAdapter {

        public int getCount() {
            return picList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {

            // A fresh view is created for every page the pager asks for; views are not reused.
            ZoomableImageView photoView = new ZoomableImageView(container.getContext());

            photoView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View view) {

                    // Returning false lets the long press go on to the view's context menu, which
                    // is built in the listener below.
                    return false;
                }
            });

            photoView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                @Override
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                    menu.setHeaderTitle("操作");
                    menu.add(0, 0, 0, "保存");
                }
            });

            // A second finger, as in a pinch zoom, switches long-press off so that zooming does
            // not open the save menu. The next single-finger down switches it back on.
            photoView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //侦听在图片上的触控动作
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        //按在图片上,则可长按操作
                        photoView.setLongClickable(true);
                    } else if (event.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
                        //除图片以外的第二点触控，则不可操作
                        photoView.setLongClickable(false);
                    } else if (event.getAction() == MotionEvent.ACTION_POINTER_2_DOWN) {
                        //第二点按下，则不可操作
                        photoView.setLongClickable(false);
                    }
                    return false;//防止消化掉控件的触摸事件传递。
                }
            });

            pi.load(picList.get(position)).placeholder(R.drawable.imgae_loadbg).into(photoView);
            // The returned view doubles as the page key: isViewFromObject compares by identity,
            // and destroyItem removes that same view.
            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object); // 移除页卡
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
        }

    };

}
