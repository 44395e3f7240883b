package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obvavo.permissions.PermissionCheckUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.melrenia.wellevio.adapter.V40MyFriendAddAdapter;
import com.melrenia.wellevio.common.OnMultiItemClickListener;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

/**
 * Entry screen with three fixed rows. Each position maps to a target screen, so the handlers
 * depend on the adapter's row order.
 */
public class V40MyFriendAddActivity extends V40ObvaVo168Activity {

    private TextView mTitleTv;

    private Toolbar mToolbar;
    private TextView mCtitle ;
    private AppBarLayout mAppBarLayout;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private String mToolbarTitleText;

    private void initHeader(){
        mTitleTv = findViewById(R.id.title);
        mTitleTv.setText("");
        showBackButton();

        mCollapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
        mToolbar = findViewById(R.id.toolbar);
        mAppBarLayout = findViewById(R.id.appBarLayout);
        setSupportActionBar(mToolbar);

        mCtitle = findViewById(R.id.ctitle);
        // mToolbarTitleText must be set before initHeader runs, or both titles show null text.
        mCtitle.setText(mToolbarTitleText);
        mTitleTv.setText(mToolbarTitleText);

        findViewById(R.id.rightText).setVisibility(View.GONE);
        findViewById(R.id.rightImg).setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_base_list);
        mToolbarTitleText = "添加联系人";
        initHeader();


        ListView list1 = findViewById(R.id.list1);
        list1.setDividerHeight(0);
        list1.setAdapter(new V40MyFriendAddAdapter(V40MyFriendAddActivity.this));
        list1.setOnItemClickListener(new List1OnItemClickListener());
    }

    class List1OnItemClickListener extends OnMultiItemClickListener {
        @Override
        public void onMultiClick(AdapterView<?> parent, View view,
                                 int position, long id) {

            // Positions 0 and 1 open only after read-contacts permission is granted. Position 2
            // needs no permission.
            if(position == 0){
                PermissionCheckUtil.checkReadContactPermission(V40MyFriendAddActivity.this, new PermissionCheckUtil.PermissionCheckCallback() {
                    @Override
                    public void onSuccess() {
                        Intent intent = new Intent(V40MyFriendAddActivity.this,MyFriendMayKnowActivity.class);
                        startActivity(intent);
                    }
                });


            }else if(position == 1){

                PermissionCheckUtil.checkReadContactPermission(V40MyFriendAddActivity.this, new PermissionCheckUtil.PermissionCheckCallback() {
                    @Override
                    public void onSuccess() {
                        Intent intent = new Intent(V40MyFriendAddActivity.this,V40MyFriendLocationActivity.class);
                        startActivity(intent);
                    }
                });

            }else if(position == 2){
                Intent intent = new Intent(V40MyFriendAddActivity.this,MyFriendSearchActivity.class);
                startActivity(intent);
            }
        }
    }

}
