/*
 * Shows a full-screen notice that closes when the bt_info text or the root layout is tapped. Every
 * close path goes through the overridden finish, so each one plays the same exit animation. The
 * inner adapter describes a single row: an illustration sized from the screen width, plus a "我知道了"
 * button that also closes the activity.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.ViewUtils;

import java.util.List;
import java.util.Map;

public class V40PennyFindCarDetailListAlertActivity extends V40ObvaVo168Activity {
    /**
     * Because this is overridden, the bt_info tap, the root tap and the adapter's button all get
     * the same transition.
     */
    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.v40_activity_in2, R.anim.v40_activity_out2);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.v40_penny_findcar_list_alert);
        ImageView img=(ImageView)this.findViewById(R.id.id_img);
        // A clickable image consumes its own taps, so touching the picture does not reach the root
        // layout's close listener.
        img.setClickable(true);
        TextView bt_info=(TextView)this.findViewById(R.id.bt_info);
        bt_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RelativeLayout layoutroot=(RelativeLayout)this.findViewById(R.id.layout_root);
        layoutroot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public class PennyFindCarDetailListAlertAdapter extends BaseAdapter {
        private LayoutInflater mInflater = LayoutInflater.from(V40PennyFindCarDetailListAlertActivity.this);
        private List<Map<String, String>> listData;

        /**
         * A fixed count of 1 means getView is only asked for position 0.
         */
        public int getCount() {
            return 1;
        }

        public Object getItem(int position) {
            return listData.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public boolean isEnabled(int position) {
            return true;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // The row layout is inflated anew on every call, and the passed convertView is
            // ignored.
            convertView = mInflater.inflate(R.layout.penny_alert_items, null);
            //按屏幕宽度计算图片尺寸
            int optimWidth = 0, optimHeight = 0;
            int wmImgWidth = 600, wmImgHeight = 740;
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int wmwidth = wm.getDefaultDisplay().getWidth();
            optimWidth = wmwidth - ViewUtils.dip2px(V40PennyFindCarDetailListAlertActivity.this, 80);
            // The image keeps a 600:740 ratio at screen width minus 80dp. Example: a 1080 px
            // screen at density 3 gives 1080 − 240 = 840 wide, and 740 × 840 / 600 = 1036 high.
            // Multiplying before dividing keeps integer rounding to the last step.
            optimHeight = wmImgHeight * optimWidth / wmImgWidth;

            // 创建弹窗
            RelativeLayout.LayoutParams layoutParamter = new RelativeLayout.LayoutParams(optimWidth, optimHeight);
            RelativeLayout layoutButton = (RelativeLayout) convertView.findViewById(R.id.imageLayout);
            ImageView bt = new ImageView(V40PennyFindCarDetailListAlertActivity.this);
            // FIT_XY stretches the drawable to exactly the computed width and height, so the ratio
            // comes from layoutParamter and not from the image itself.
            bt.setScaleType(ImageView.ScaleType.FIT_XY);
            bt.setImageResource(R.drawable.penny_findcar_detail_list_alert_img);
            layoutButton.addView(bt, layoutParamter);
            //关闭按钮
            Button closeButton = (Button) convertView.findViewById(R.id.closeButton);
            closeButton.setText("我知道了");
            closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    V40PennyFindCarDetailListAlertActivity.this.finish();
                }
            });
            return convertView;
        }
    }
}
