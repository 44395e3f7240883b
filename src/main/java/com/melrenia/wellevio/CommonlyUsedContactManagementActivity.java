/*
 * Manages the common-contacts screen as a stack of fragments in content_frame_layout. The default
 * list fragment sits at the bottom, and an edit fragment is pushed on top when "管理" is tapped.
 * status follows the stack depth: 0 with one fragment, 1 with more. It decides the right button's
 * label and action, and what the title back button and the hardware back key do. In status 1,
 * leaving with unsaved reordering asks whether to save; otherwise the edit fragment is popped and
 * the list refreshed. fragmentStack has to stay in step with the fragment manager, which
 * addFragment and removeFragment do together.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.fragment.CommonlyUsedContactDefaultFragment;
import com.melrenia.wellevio.fragment.CommonlyUsedContactEditFragment;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;

import java.util.Stack;

//常用联系人页面
public class CommonlyUsedContactManagementActivity extends V40ObvaVo168Activity {
    /**
     * 开启activity
     */
    public static void actionStart(Context context, String level, int requestCode) {
        // A result is only requested when the context is an Activity. Any other context starts the
        // screen without a request code.
        Intent intent = new Intent(context, CommonlyUsedContactManagementActivity.class);
        intent.putExtra(PARAMS_LEVEL, level);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * The same key is used for the intent extra and for the arguments handed to both fragments.
     */
    public static final String PARAMS_LEVEL = "level_params";
    private String level;
    /**
     * status is never set directly by callers. setStatus recomputes it from fragmentStack's size.
     */
    private int status = 0;//0:正常状态，1：移动状态
    /**
     * Mirrors the fragments added to content_frame_layout, and the last element is the one on
     * screen.
     */
    private Stack<Fragment> fragmentStack = new Stack<>();

    private TextView rightBtn;//右侧按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commonly_used_contact_management_layout);
        showTitle("常用联系人");
        initData();
        initView();
    }


    private void initData() {
        level = getIntent().getStringExtra(PARAMS_LEVEL);
    }

    private void initView() {
        rightBtn = (TextView) findViewById(R.id.rightText);
        rightBtn.setVisibility(View.VISIBLE);
        //判断添加fragment
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            // After the activity is recreated, the fragment manager brings its fragments back.
            // Those in the content frame are pushed again so fragmentStack matches what is
            // actually shown.
            if (restored != null && restored.getId() == R.id.content_frame_layout) {
                fragmentStack.push(restored);
            }
        }
        // On a fresh start the default list is added, which also sets status and the button. After
        // a restore, status and the button are rebuilt from the restored stack instead.
        if (fragmentStack.empty()) {
            CommonlyUsedContactDefaultFragment fragment = new CommonlyUsedContactDefaultFragment();
            Bundle bundle = new Bundle();
            bundle.putString(PARAMS_LEVEL, level);
            fragment.setArguments(bundle);
            addFragment(fragment);
        } else {
            setStatus();
            showRightBtn();
        }
        // Returning true marks the back tap as handled. In status 1 the screen does not close; the
        // tap only acts on an edit fragment on top.
        showBackButton(new OnButtonClickListener() {
            @Override
            public boolean onClick(View view) {
                if (status == 0) {
                    CommonlyUsedContactManagementActivity.this.finish();
                } else {
                    // The top of the stack is its last element.
                    Fragment f = fragmentStack.get(fragmentStack.size() - 1);
                    if (f instanceof CommonlyUsedContactEditFragment) {
                        final CommonlyUsedContactEditFragment contactEditFragment = (CommonlyUsedContactEditFragment) f;
                        // isMove reports a changed order. In the dialog, which 1 pops the edit
                        // fragment without saving, and which 2 calls saveData and leaves the
                        // fragment in place here.
                        if (contactEditFragment.isMove()) {
                            showDialog("提示", "是否保存刚修改的排序？", "不保存", "保存", new V40CommonDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, int which) {
                                    dialog.dismiss();
                                    if (which == 1) {
                                        removeFragment();
                                    } else if (which == 2) {
                                        contactEditFragment.saveData();
                                    }
                                }
                            });
                        }else {
                            removeFragment();
                        }

                    }
                }
                return true;
            }
        });
    }

    /**
     * Public so the fragments can toggle the button. It does nothing if called before initView has
     * found the button, and the colour follows the enabled state.
     */
    public void setRightBtnEnable(boolean enable) {
        if (rightBtn != null) {
            rightBtn.setEnabled(enable);
            if (enable) {
                rightBtn.setTextColor(getResources().getColor(R.color.base_font_blue));
            } else {
                rightBtn.setTextColor(getResources().getColor(R.color.base_font_hint));
            }
        }
    }

    //显示右侧按钮
    private void showRightBtn() {
        // Each call replaces the listener, so the label and action always match the current
        // status. For example, one fragment gives "管理" and two give "保存".
        if (status == 0) {
            rightBtn.setText("管理");
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //埋点------联系方式：管理
                    CheEventTracker.onEvent("CH168_APP_WD_GRZL_LXFS_GL");
                    //跳转到管理页面
                    CommonlyUsedContactEditFragment fragment = new CommonlyUsedContactEditFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString(PARAMS_LEVEL, level);
                    fragment.setArguments(bundle);
                    // Pushing the edit fragment raises the depth to 2, which makes status 1, and
                    // the button turns into "保存".
                    addFragment(fragment);
                }
            });
        } else if (status == 1) {
            rightBtn.setText("保存");
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //埋点------联系方式：管理保存
                    CheEventTracker.onEvent("CH168_APP_WD_GRZL_LXFS_GL_BC");
                    //进行保存
                    Fragment fragment = fragmentStack.get(fragmentStack.size() - 1);
                    if (fragment instanceof CommonlyUsedContactEditFragment) {
                        ((CommonlyUsedContactEditFragment) fragment).saveData();
                    }
                }
            });
        }
    }


    /**
     * A null fragment is ignored. The push has to come before setStatus and showRightBtn, because
     * both read the new stack size.
     */
    private void addFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction(); // 开启事务
        transaction.add(R.id.content_frame_layout, fragment);
        transaction.commit();
        fragmentStack.push(fragment);
        setStatus();
        //设置右侧按钮显示管理或保存
        showRightBtn();
    }

    private void setStatus() {
        // An empty stack matches neither branch and leaves status unchanged.
        if (fragmentStack.size() == 1) { //正常状态
            status = 0;
        } else if (fragmentStack.size() > 1) {//移动状态
            status = 1;
        }
    }

    /**
     * Pops and removes the top fragment, committing even when nothing was popped. Then the new top
     * is read, and if it is the list, it is refreshed. For example, [default, edit] becomes
     * [default], status becomes 0, the button shows "管理", and the list reloads.
     */
    public void removeFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (!fragmentStack.empty()) {
            Fragment fragment = fragmentStack.pop();
            transaction.remove(fragment);
            setStatus();
        }
        transaction.commit();
        showRightBtn();
        Fragment currentFragment = fragmentStack.get(fragmentStack.size() - 1);
        if (currentFragment instanceof CommonlyUsedContactDefaultFragment) {
            ((CommonlyUsedContactDefaultFragment) currentFragment).refreshPage();
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the up action of the back key is handled here. Every other key or action falls
        // through to super.
        switch (event.getAction()) {
            case KeyEvent.ACTION_UP:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (status == 0) {
                            CommonlyUsedContactManagementActivity.this.finish();
                        } else {
                            Fragment f = fragmentStack.get(fragmentStack.size() - 1);
                            if (f instanceof CommonlyUsedContactEditFragment) {
                                final CommonlyUsedContactEditFragment contactEditFragment = (CommonlyUsedContactEditFragment) f;
                                if (contactEditFragment.isMove()) {
                                    showDialog("提示", "是否保存刚修改的排序？", "不保存", "保存", new V40CommonDialog.OnCloseListener() {
                                        @Override
                                        public void onClick(Dialog dialog, int which) {
                                            dialog.dismiss();
                                            if (which == 1) {
                                                removeFragment();
                                            } else if (which == 2) {
                                                contactEditFragment.saveData();
                                            }
                                        }
                                    });
                                }else {
                                    removeFragment();
                                }

                            }
                        }
                        // Back is consumed here and never reaches super, so in status 1 the
                        // activity stays open. The status-1 logic mirrors the title back button.
                        return false;
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to super; no request code is handled on this screen.
        super.onActivityResult(requestCode, resultCode, data);

    }
}
