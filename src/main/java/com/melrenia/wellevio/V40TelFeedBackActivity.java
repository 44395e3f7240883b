/*
 * Shows a rating screen for the counterpart named in the launch extras. The user taps one of five
 * stars, picks from tag labels tied to that star band, and submits. Each star tap stores score,
 * redraws the stars, enables the submit button and rebuilds the label list from the tags JSON that
 * initView reads. toSubmit posts the score and the comma-joined selected labels, then reports
 * RESULT_OK and finishes; leaving any other way keeps the RESULT_CANCELED set at start. res_type
 * chooses which tracking event name each action logs.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.adapter.FeedBackLabelsItemAdapter;
import com.melrenia.wellevio.bean.CarListColorBean;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.ViewUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.picassoTransform.MyCircleTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V40TelFeedBackActivity extends V40ObvaVo168Activity {

    /**
     * target_uid, infoId and res_type come from the launch extras and go unchanged into the rate
     * request as target_uid, res_id and res_type.
     */
    private String target_uid = "";
    private String infoId;
    private String res_type = "";
    /**
     * Star rating: 0 until a star is tapped, then 1 to 5. It decides both how many stars light up
     * and which entry of tags supplies the labels.
     */
    private int score = 0;
    private Button   sumbitButton;
    private Intent intent;
    /**
     * Parsed from the tagStr extra. updateLabels reads entries 0, 1 and 2, and each is expected to
     * hold a gradeTip text and a comma-separated tags string.
     */
    private List<Map<String, String>> tags = new ArrayList<>();
    private RecyclerView recyclerView_labels;
    private FeedBackLabelsItemAdapter adapter;
    /**
     * Comma-joined names of the selected labels, filled by toSubmit just before the request.
     */
    private String postTags = "";
    /**
     * Backing list shared with the adapter. updateLabels clears and refills it in place, so the
     * adapter keeps the same reference.
     */
    List<CarListColorBean.CarListColorItemBean> labelsData = new ArrayList<>();
    private String avatar;
    private String name;
    private ImageView itemStar1;
    private ImageView itemStar2;
    private ImageView itemStar3;
    private ImageView itemStar4;
    private ImageView itemStar5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tel_feed_back);
        intent = getIntent();
        // Set first so that any exit other than a successful submit returns RESULT_CANCELED to the
        // caller; success replaces it with RESULT_OK on the same intent.
        setResult(RESULT_CANCELED, intent);
        // getExtras is dereferenced directly, so the launching intent is expected to carry these
        // extras.
        infoId = intent.getExtras().getString("infoId");
        res_type = intent.getExtras().getString("res_type");
        target_uid = intent.getExtras().getString("target_uid");
        avatar = intent.getExtras().getString("avatar");
        name = intent.getExtras().getString("name");
        ImageView itemAvatar = (ImageView) findViewById(R.id.itemAvatar);
        // The avatar load is skipped for a null or empty URL. The image is sized to 60 dp square
        // in pixels and cropped by the circle transform, and any exception from the load call is
        // swallowed so the screen still opens.
        if (!TextUtils.isEmpty(avatar)) {
            try {
                Picasso.with(V40TelFeedBackActivity.this).load(avatar).resize(ViewUtils.dip2px(this, 60), ViewUtils.dip2px(this, 60)).transform(new MyCircleTransform()).into(itemAvatar);
            } catch (Exception e) {
            }
        }
        TextView itemName = (TextView) findViewById(R.id.itemName);
        itemName.setText(name);
        LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
        // The empty listener makes this layout clickable, so taps on it are consumed here rather
        // than passed up to a clickable parent.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        RelativeLayout layout_finish = (RelativeLayout) findViewById(R.id.layout_finish);
        // Tapping this area closes the screen and leaves the cancelled result in place.
        layout_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button close = (Button) findViewById(R.id.report_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // res_type 1, 2 or 3 selects the close event to log; any other value logs nothing
                // but still closes.
                if (res_type.equals("1")) {
                    //车源详情
                    CheEventTracker.onEvent("CH168_CYXQ_PF_GB_C");
                }
                if (res_type.equals("2")) {
                    //寻车详情
                    CheEventTracker.onEvent("CH168_XCXQ_PF_GB_C");
                }
                if (res_type.equals("3")) {
                    CheEventTracker.onEvent("CH168_BJXQ_PF_GB_C");
                }
                finish();
            }
        });

        // Each star stores its own position as score before calling starClick, so starClick always
        // sees the new rating.
        itemStar1 = (ImageView) findViewById(R.id.itemStar1);
        itemStar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                score = 1;
                starClick();
            }
        });
        itemStar2 = (ImageView) findViewById(R.id.itemStar2);
        itemStar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                score = 2;
                starClick();
            }
        });
        itemStar3 = (ImageView) findViewById(R.id.itemStar3);
        itemStar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                score = 3;
                starClick();
            }
        });
        itemStar4 = (ImageView) findViewById(R.id.itemStar4);
        itemStar4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                score = 4;
                starClick();
            }
        });
        itemStar5 = (ImageView) findViewById(R.id.itemStar5);
        itemStar5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                score = 5;
                starClick();
            }
        });

        recyclerView_labels = findViewById(R.id.recyclerView_labels);
        // The adapter starts empty; labels appear only after the first star tap.
        adapter = new FeedBackLabelsItemAdapter(labelsData);
        recyclerView_labels.setAdapter(adapter);

        sumbitButton = ((Button) findViewById(R.id.sumbitButton));
        // The submit button starts greyed and unclickable. starClick enables it, so no request can
        // go out while score is still 0.
        sumbitButton.setBackgroundResource(R.drawable.common_detail_footer_unenable_btn_bg);
        sumbitButton.setTextColor(getResources().getColor(R.color.base_font_white));
        sumbitButton.setClickable(false);

        initView();

    }

    /**
     * Reads the tagStr extra as JSON into tags. When the extra is absent, tags stays the empty
     * list from the field initializer.
     */
    private void initView() {
        String tagStr = getIntent().getStringExtra("tagStr");
        if (tagStr != null) {
            tags = new ArrayList<>();
            tags = GsonUtils.fromJson(tagStr, List.class);
        }
    }


    /**
     * Joins the names of selected labels in list order with commas and drops the trailing one. For
     * example, selected A and C give "A,C," and then "A,C". With nothing selected the empty string
     * is returned unchanged.
     */
    public String getSelectTagString() {
        String tagStr = "";
        for (int i = 0; i < labelsData.size(); i++) {
            if (labelsData.get(i).getSelected()) {
                tagStr += labelsData.get(i).getName() + ",";
            }
        }
        if (TextUtils.isEmpty(tagStr)) {
            return tagStr;
        } else {
            return tagStr.substring(0, tagStr.length() - 1);
        }
    }

    /**
     * Reached from the submit button once starClick has installed its listener.
     */
    public void toSubmit() {
        postTags = getSelectTagString();
        if (res_type.equals("1")) {
            //车源详情
            CheEventTracker.onEvent("CH168_CYXQ_PF_TJ_C");
        }
        if (res_type.equals("2")) {
            //寻车详情
            CheEventTracker.onEvent("CH168_XCXQ_PF_TJ_C");
        }
        if (res_type.equals("3")) {
            CheEventTracker.onEvent("CH168_BJXQ_PF_TJ_C");
        }

        // The progress dialog shown here is dismissed in hitLoading or onFailure.
        showProgressLoading("正在提交...");
        // The request carries the rating for resource infoId: score from 1 to 5, and tags as the
        // comma string, for example "A,C", or empty when no label is chosen.
        Map<String, Object> mapParm = new HashMap<>();
        mapParm.put("c", "rate");
        mapParm.put("m", "rate");
        mapParm.put("target_uid", target_uid);
        mapParm.put("res_type", res_type);
        mapParm.put("res_id", infoId);
        mapParm.put("score", score);
        mapParm.put("tags", postTags);
        NetWorkUtils.post("", mapParm, new MvcDefaultAnotherAjaxCallBackString(V40TelFeedBackActivity.this) {
            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void success(String resultData) {
                // RESULT_OK goes back on the same intent before finishing, overriding the
                // cancelled default.
                setResult(RESULT_OK, intent);
                showToast("已提交");
                finish();
            }

            @Override
            public void onFailure(Throwable e, int errorNo, String strMsg) {
                disProgressLoading();
                showToast("网络连接失败");
            }
        });

    }

    /**
     * Runs after a star listener has set score. It logs the star event, enables submit, shows the
     * level text, repaints the stars and rebuilds the labels.
     */
    private void starClick() {

        if (res_type.equals("1")) {
            //车源详情
            CheEventTracker.onEvent("CH168_CYXQ_PF_XJ_C");
        }
        if (res_type.equals("2")) {
            //寻车详情
            CheEventTracker.onEvent("CH168_XCXQ_PF_XJ_C");
        }
        if (res_type.equals("3")) {
            CheEventTracker.onEvent("CH168_BJXQ_PF_XJ_C");
        }


        sumbitButton.setBackgroundResource(R.drawable.common_detail_footer_blue_btn_bg);
        sumbitButton.setClickable(true);
        // A new listener replaces the previous one on every star tap; each one just calls
        // toSubmit.
        sumbitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSubmit();
            }
        });
        ((TextView) findViewById(R.id.itemLevel)).setVisibility(View.VISIBLE);

        // All five stars are reset first, so lowering the rating turns off stars lit by an
        // earlier, higher tap. Then the first score stars are lit; for example, score 3 lights
        // stars 1 to 3.
        itemStar1.setBackgroundResource(R.drawable.icon_star_un);
        itemStar2.setBackgroundResource(R.drawable.icon_star_un);
        itemStar3.setBackgroundResource(R.drawable.icon_star_un);
        itemStar4.setBackgroundResource(R.drawable.icon_star_un);
        itemStar5.setBackgroundResource(R.drawable.icon_star_un);

        if (score == 1) {
            itemStar1.setBackgroundResource(R.drawable.icon_star_on);
        }
        if (score == 2) {
            itemStar1.setBackgroundResource(R.drawable.icon_star_on);
            itemStar2.setBackgroundResource(R.drawable.icon_star_on);
        }
        if (score == 3) {
            itemStar1.setBackgroundResource(R.drawable.icon_star_on);
            itemStar2.setBackgroundResource(R.drawable.icon_star_on);
            itemStar3.setBackgroundResource(R.drawable.icon_star_on);
        }
        if (score == 4) {
            itemStar1.setBackgroundResource(R.drawable.icon_star_on);
            itemStar2.setBackgroundResource(R.drawable.icon_star_on);
            itemStar3.setBackgroundResource(R.drawable.icon_star_on);
            itemStar4.setBackgroundResource(R.drawable.icon_star_on);
        }
        if (score == 5) {
            itemStar1.setBackgroundResource(R.drawable.icon_star_on);
            itemStar2.setBackgroundResource(R.drawable.icon_star_on);
            itemStar3.setBackgroundResource(R.drawable.icon_star_on);
            itemStar4.setBackgroundResource(R.drawable.icon_star_on);
            itemStar5.setBackgroundResource(R.drawable.icon_star_on);
        }

        updateLabels();

    }

    /**
     * Maps the rating to an entry of tags: 1 or 2 use entry 0, 3 uses entry 1, and 4 or 5 fall to
     * entry 2. The entry's gradeTip becomes the level text, and its tags string is split on commas
     * into labels.
     */
    private void updateLabels() {
        recyclerView_labels.setVisibility(View.VISIBLE);
        String temptags;
        if (score == 1 || score == 2) {
            ((TextView) findViewById(R.id.itemLevel)).setText(tags.get(0).get("gradeTip"));
            temptags = tags.get(0).get("tags");
        } else if (score == 3) {
            ((TextView) findViewById(R.id.itemLevel)).setText(tags.get(1).get("gradeTip"));
            temptags = tags.get(1).get("tags");
        } else {
            ((TextView) findViewById(R.id.itemLevel)).setText(tags.get(2).get("gradeTip"));
            temptags = tags.get(2).get("tags");
        }

        // For example, "fast,polite" yields two labels. The list is refilled with every label
        // unselected, so changing the star rating discards earlier label choices.
        String[] strs = temptags.split(",");
        labelsData.clear();
        for (int i = 0; i < strs.length; i++) {
            CarListColorBean.CarListColorItemBean item = new CarListColorBean.CarListColorItemBean();
            item.setName(strs[i]);
            item.setSelected(false);
            labelsData.add(item);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Only logs the label tap, with its name, for the current res_type. It does not change the
     * item's selected flag, which getSelectTagString reads when submitting.
     */
    public void selectLabels(CarListColorBean.CarListColorItemBean item) {
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("name", item.getName());
        if (res_type.equals("1")) {
            //车源详情
            CheEventTracker.onEvent("CH168_CYXQ_PF_BQ_C", eventMap);
        }
        if (res_type.equals("2")) {
            //寻车详情
            CheEventTracker.onEvent("CH168_XCXQ_PF_BQ_C", eventMap);
        }
        if (res_type.equals("3")) {
            CheEventTracker.onEvent("CH168_BJXQ_PF_BQ_C", eventMap);
        }
    }


}
