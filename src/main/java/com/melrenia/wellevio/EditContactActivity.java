/*
 * Edits or deletes one saved contact, sending the requests through a ContactEditPresenterImpl and
 * closing with RESULT_OK when one of its success callbacks runs. actionStart packs the contact
 * type and the LBean into a nested Bundle, which initData unpacks before initView fills the name
 * field and the read-only phone text from the bean. Company contacts (type 1) get a save button
 * and an editable name row, while person contacts get only the delete footer button. Each request
 * starts a progress indicator that end() hides.
 */
package com.melrenia.wellevio;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melrenia.wellevio.bean.CommonlyUsedContactEditModelBean;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.mvp.interfaces.ContactEditContact;
import com.melrenia.wellevio.mvp.presenter.ContactEditPresenterImpl;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.view.ClearableEditText;
import com.melrenia.wellevio.view.PageBottomButtonFactory;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;

/**
 * 编辑联系人界面
 */
public class EditContactActivity extends V40ObvaVo168Activity implements ContactEditContact.IContactEditView {
    public static final String BUNDLE_PARAMS = "bundle_params";

    public static final String TYPE_PARAMS = "type_params";
    public static final String OBJ_PARAMS = "obj_params";
    private ClearableEditText unameEdit;
    private TextView phoneText;
    private int type;//0是个人、1是公司
    private CommonlyUsedContactEditModelBean.LBean lBean;

    /**
     * Starts from a Fragment so the result returns to that fragment under requestCode; the nested
     * Bundle under BUNDLE_PARAMS is the layout initData expects.
     */
    public static void actionStart(Fragment context, int type, CommonlyUsedContactEditModelBean.LBean lBean, int requestCode) {
        Intent intent = new Intent(context.getActivity(), EditContactActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_PARAMS, type);
        bundle.putSerializable(OBJ_PARAMS, lBean);
        intent.putExtra(BUNDLE_PARAMS, bundle);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Created at the end of onCreate; the listeners installed before it use it only when clicked,
     * by which point it is set.
     */
    private ContactEditContact.IContactEditPresenter iContactEditPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_layout);
        initData();
        showBackButton();
        showTitle("编辑联系人");
        initView();
        initListener();

        iContactEditPresenter = new ContactEditPresenterImpl(this);
    }

    private void initData() {
        // Both values are read from the nested Bundle, so an intent lacking BUNDLE_PARAMS, i.e.
        // one not built by actionStart, fails here.
        type = getIntent().getBundleExtra(BUNDLE_PARAMS).getInt(TYPE_PARAMS, 0);
        lBean = (CommonlyUsedContactEditModelBean.LBean) getIntent().getBundleExtra(BUNDLE_PARAMS).getSerializable(OBJ_PARAMS);
    }

    private void initView() {
        unameEdit = findViewById(R.id.unameEdit);
        unameEdit.setText(lBean.getV1());
        // Puts the cursor after the existing name.
        unameEdit.setSelection(unameEdit.getText().toString().length());
        unameEdit.setFocusable(true);
        phoneText = findViewById(R.id.phone_text);
        phoneText.setText(lBean.getV());
    }

    private void initListener() {
        // Only company contacts can be saved; for person contacts the name row is hidden, leaving
        // deletion as the only action.
        if (type == 1) {
            showRightButton("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iContactEditPresenter.handleMyCOntactsCompanyEdit();
                    showProgressLoading("");
                }
            });
        } else {
            findViewById(R.id.name_layout).setVisibility(View.GONE);
        }
        showFooterButtonLayout((LinearLayout) findViewById(R.id.footer_bottom_layout), 12, new int[]{}
                , new String[]{"删除联系人"}, new int[]{R.color.orange_red}, new boolean[]{true}, new PageBottomButtonFactory.OnMoreItemClickListenerAdapter() {
                    @Override
                    public void onClick1(View v) {
                        super.onClick1(v);
                        showDialog("提示", "确定删除该联系人？", "取消", "确定", new V40CommonDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, int v1) {
                                dialog.dismiss();
                                // Only choice 2 sends a delete, picked by contact type, and starts
                                // the progress indicator; choice 1 just closes the dialog.
                                switch (v1) {
                                    case 1:
                                        break;
                                    case 2:
                                        if (type == 0) {
                                            iContactEditPresenter.handleRequestMyContactsPersonDel();
                                        } else if (type == 1) {
                                            iContactEditPresenter.handleRequestMyContactsCompanyDel();
                                        }
                                        showProgressLoading("");
                                        break;
                                }
                            }
                        });
                    }
                }
        );
        findViewById(R.id.phone_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show(EditContactActivity.this, "手机号不可修改");
            }
        });
    }

    /**
     * Exposes the contact's id through the IContactEditView contract, or null when no bean was
     * passed.
     */
    @Override
    public String getCurrentId() {
        return lBean != null ? lBean.getId() : null;
    }

    @Override
    public String getName() {
        return unameEdit.getText().toString();
    }

    @Override
    public void requstMyContactsCompanyEditSuc(String v) {
        // Each success callback reports RESULT_OK with no data, so the caller learns only that the
        // contact changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void requestMyContactsPersonDelSuc(String v) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void requestMyContactsCompanyDelSuc(String v) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void end() {
        // Hides the progress indicator started by the save and delete actions.
        disProgressLoading();
    }
}
