/*
 * Drives a form that creates or edits one contact. The two factory methods store the mode in the
 * arguments. onCreateView binds the views and builds the car-brand list and the side drawer, then
 * initData reads the arguments and asks the presenter for the starting data. The presenter answers
 * through getInitAddContactsSuc or getInitEditContactsSuc, which fill the form via dataBindView
 * and keep the loaded bean for the drawers and the phone check. Drawer picks and the save handler
 * all write into one shared ReqAddContactsBean, which save sends to addContacts or editContacts;
 * on success the result callbacks post a CustomerChangeEvent and finish the host activity.
 */
package com.melrenia.wellevio.business.smartcontacts.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.VerifyCodeActivity;
import com.melrenia.wellevio.business.smartcontacts.CustomerInfoActivity;
import com.melrenia.wellevio.business.smartcontacts.SelectCarModelActivity;
import com.melrenia.wellevio.business.smartcontacts.adapter.AddCustomerDrawerAdapter;
import com.melrenia.wellevio.business.smartcontacts.adapter.CustomerPbsAdapter;
import com.melrenia.wellevio.business.smartcontacts.mvp.IAddContactsPresenterImpl;
import com.melrenia.wellevio.business.smartcontacts.mvp.SmartContactContact;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.AddContactsSucBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.CustomerChangeEvent;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.InitAddContactsBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.ReqAddContactsBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.ReqInitContactsBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.WholeAddCmsSucBean;
import com.melrenia.wellevio.common.ObvaVo168Fragment;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the add-contacts view contract, so the presenter created in initData reports every
 * result through the public callbacks below.
 */
public class AddContactsFragment extends ObvaVo168Fragment implements SmartContactContact.IAddContactsView {
    private RecyclerView rcy_customer_pbs;
    private CustomerPbsAdapter customerPbsAdapter;
    /**
     * Selected car-brand entries followed by a placeholder with type 0 that acts as the add tile;
     * every reader of the selection stops one element short of the end to skip it.
     */
    private List<InitAddContactsBean.CarBranchBean> list = new ArrayList<>();
    /**
     * Passed to SelectCarModelActivity as its limit together with the current picks; nothing here
     * changes it.
     */
    private int pbMaxValue = 5;
    private TextView tv_addcms_level;
    private TextView tv_addcms_category;
    private TextView tv_addcms_area;
    /**
     * Last data delivered by the presenter. It is null until the first callback, which makes
     * showDrawer do nothing, and it is compared with the typed phone so that the loaded number
     * does not trigger a lookup.
     */
    private InitAddContactsBean bean;
    private RecyclerView rcy_drawer_right;
    private DrawerLayout drawerlayout;
    private TextView tv_drawer_title;
    private AddCustomerDrawerAdapter addCustomerDrawerAdapter;
    /**
     * Backing list shared with the drawer adapter; showDrawer refills it in place so the adapter
     * keeps the same reference.
     */
    private List<InitAddContactsBean.CommonSelectBean> commonSelectBeans = new ArrayList<>();
    private EditText et_addcms_name;
    private EditText et_addcms_phone;
    private EditText et_addcms_coname;
    private View tv_add_cons;
    private RadioGroup rg_addcms_sex;
    private EditText et_addcms_adress;
    private EditText et_addcms_saler;
    private EditText et_addcms_sitphone;
    private TextView tv_addcms_source;
    private EditText et_addcms_usertype;
    private EditText et_addcms_section;
    private EditText et_addcms_post;
    private EditText et_addcms_wechat;
    private EditText et_addcms_remark;
    private TextView tv_remark_length;
    private SmartContactContact.IAddContactsPresenter iAddContactsPresenter;
    private RadioButton rb_addcms_famale;
    private RadioButton rb_addcms_male;
    /**
     * Contact type in add mode; initData falls back to 2 when the argument is missing, and the
     * value 0 switches the source input to the read-only label.
     */
    private int type = 1;
    private int editType;//编辑或者新增  1=新增  2=编辑
    /**
     * Single request object created in initData, filled step by step by dataBindView and the
     * drawer picks, and completed on save; a field that save does not write keeps its earlier
     * value.
     */
    private ReqAddContactsBean reqAddContactsBean;
    private String clueId;
    /**
     * Picker currently shown in the drawer: 1 area, 2 category, 3 level; set by showDrawer and
     * read by the drawer item click.
     */
    private int drawerType = 1;
    private String cmsId;
    private EditText et_addcms_source;

    /**
     * Created lazily by addDisposable and cleared in onDestroyView.
     */
    private CompositeDisposable mCompositeDisposable;


    /**
     * 新增
     */
    public static AddContactsFragment newInstanceAdd(int type, String clueId) {
        // Add mode stores editType 1 with the type and clue id, and initData sends both as the
        // init request.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("editType", 1);
        bundle.putString("clueId", clueId);
        AddContactsFragment fragment = new AddContactsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 编辑
     */
    public static AddContactsFragment newInstanceEdit(String cmsId) {
        // Edit mode stores no type, so dataBindView decides which source input is visible from the
        // loaded bean's type.
        Bundle bundle = new Bundle();
        bundle.putInt("editType", 2);
        bundle.putString("cmsId", cmsId);
        AddContactsFragment fragment = new AddContactsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_contact_detail, container, false);
        // Order matters: views must be bound before anything uses them, and the adapter must exist
        // before initData asks for data, because dataBindView notifies customerPbsAdapter.
        intView(view);
        initRcyView();
        initData();
        initListener(view);
        return view;
    }

    private void initRcyView() {
        // Seeds the placeholder so that, before any data arrives, the list shows only the add
        // tile.
        list.add(new InitAddContactsBean.CarBranchBean().setType(0));
        customerPbsAdapter = new CustomerPbsAdapter(list);
        rcy_customer_pbs.setAdapter(customerPbsAdapter);
        customerPbsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (view.getId() == R.id.img_del_pblove) {
                    // Keeps the placeholder: with [A, B, add] and size 3, deleting position 1
                    // passes because 3 > 2, while position 2 (the placeholder) fails because 3 > 3
                    // is false.
                    if (list.size() > position + 1) {
                        list.remove(position);
                    }
                }
                // Runs for any child click, whether or not an entry was removed.
                customerPbsAdapter.notifyDataSetChanged();
            }
        });
        customerPbsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Only the placeholder opens the picker. It passes the real picks without the
                // placeholder, and request code 100, which onActivityResult checks.
                if (list.get(position).getType() == 0) {
                    SelectCarModelActivity.start(AddContactsFragment.this, list.subList(0, list.size() - 1), pbMaxValue, 100);
                }
            }
        });
    }

    private void initListener(View view) {
        tv_add_cons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded on every save tap, before validation.
                CheEventTracker.onEvent("CH168_ZNTXL_TJLXR_DT_BC_C");
                String name = et_addcms_name.getText().toString().trim();
                // Name and phone are the only required fields; both are trimmed, and validation
                // stops at the first empty one, while the optional fields below are sent
                // untrimmed.
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入姓名");
                    return;
                }
                reqAddContactsBean.setName(name);
                String phone = et_addcms_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                    return;
                }
                reqAddContactsBean.setPhone(phone);
                StringBuilder pbsIds = new StringBuilder();
                // Joins the pbids of the real entries with "|", skipping the placeholder: [A pbid
                // 3, B pbid 7, add] gives "3|7". No separator follows index size-2, and with only
                // the placeholder the loop never runs and the result is "".
                for (int i = 0; i < list.size() - 1; i++) {
                    pbsIds.append(list.get(i).getPbid());
                    if (i != list.size() - 2) {
                        pbsIds.append("|");
                    }
                }
                reqAddContactsBean.setPbids(pbsIds.toString());
                reqAddContactsBean.setConame(et_addcms_coname.getText().toString());
                reqAddContactsBean.setAddress(et_addcms_adress.getText().toString());
                reqAddContactsBean.setSales(et_addcms_saler.getText().toString());
                reqAddContactsBean.setTel(et_addcms_sitphone.getText().toString());
                reqAddContactsBean.setPost(et_addcms_post.getText().toString());
                reqAddContactsBean.setSection(et_addcms_section.getText().toString());
                reqAddContactsBean.setRole(et_addcms_usertype.getText().toString());
                reqAddContactsBean.setWeixin(et_addcms_wechat.getText().toString());
                // The editable source field takes priority over the read-only label; if both are
                // empty, the request keeps whatever source it already had.
                if(!TextUtils.isEmpty(et_addcms_source.getText().toString())){
                    reqAddContactsBean.setSource(et_addcms_source.getText().toString());
                }else if(!TextUtils.isEmpty(tv_addcms_source.getText().toString())){
                    reqAddContactsBean.setSource(tv_addcms_source.getText().toString());
                }
                reqAddContactsBean.setRemark(et_addcms_remark.getText().toString());
                // Female is sent as 2 and male as 1, the same codes dataBindView reads; if no
                // button is checked, sex stays as it was.
                if (rg_addcms_sex.getCheckedRadioButtonId() == R.id.rb_addcms_famale) {
                    reqAddContactsBean.setSex(2);
                } else if (rg_addcms_sex.getCheckedRadioButtonId() == R.id.rb_addcms_male) {
                    reqAddContactsBean.setSex(1);
                }
                // editType 1 adds a contact; any other value, including 0 when there were no
                // arguments, edits one.
                if (editType == 1) {
                    iAddContactsPresenter.addContacts(reqAddContactsBean);
                } else {
                    iAddContactsPresenter.editContacts(reqAddContactsBean);
                }
            }
        });
        // The three rows open the drawer with the codes that the drawer item click switches on.
        view.findViewById(R.id.ll_addcms_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDrawer(1);
            }
        });
        view.findViewById(R.id.ll_addcms_categroy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDrawer(2);
            }
        });
        view.findViewById(R.id.ll_addcms_level).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDrawer(3);
            }
        });
    }

    private void intView(View view) {
        tv_add_cons = view.findViewById(R.id.tv_add_cons);
        rcy_customer_pbs = view.findViewById(R.id.rcy_customer_pbs);
        tv_drawer_title = view.findViewById(R.id.tv_drawer_title);
        rcy_drawer_right = view.findViewById(R.id.rcy_drawer_right);
        tv_addcms_level = view.findViewById(R.id.tv_addcms_level);
        tv_addcms_category = view.findViewById(R.id.tv_addcms_category);
        tv_addcms_area = view.findViewById(R.id.tv_addcms_area);
        et_addcms_name = view.findViewById(R.id.et_addcms_name);
        rg_addcms_sex = view.findViewById(R.id.rg_addcms_sex);
        et_addcms_phone = view.findViewById(R.id.et_addcms_phone);
        et_addcms_coname = view.findViewById(R.id.et_addcms_coname);
        et_addcms_adress = view.findViewById(R.id.et_addcms_adress);
        tv_addcms_source = view.findViewById(R.id.tv_addcms_source);
        et_addcms_saler = view.findViewById(R.id.et_addcms_saler);
        et_addcms_sitphone = view.findViewById(R.id.et_addcms_sitphone);
        et_addcms_usertype = view.findViewById(R.id.et_addcms_usertype);
        et_addcms_section = view.findViewById(R.id.et_addcms_section);
        et_addcms_post = view.findViewById(R.id.et_addcms_post);
        et_addcms_wechat = view.findViewById(R.id.et_addcms_wechat);
        et_addcms_remark = view.findViewById(R.id.et_addcms_remark);
        et_addcms_source = view.findViewById(R.id.et_addcms_source);
        tv_remark_length = view.findViewById(R.id.tv_remark_length);
        rb_addcms_famale = view.findViewById(R.id.rb_addcms_famale);
        rb_addcms_male = view.findViewById(R.id.rb_addcms_male);
        View ll_other_data = view.findViewById(R.id.ll_other_data);
        View line = view.findViewById(R.id.line);

        // Reveals the extra fields once by hiding this row and the divider. editType is read at
        // click time, after initData has set it, so the event is tracked only in add mode.
        view.findViewById(R.id.ll_expand_look_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                ll_other_data.setVisibility(View.VISIBLE);
                if (editType == 1) {
                    CheEventTracker.onEvent("CH168_ZNTXL_TJLXR_ZK_C");
                }
            }
        });

        drawerlayout = view.findViewById(R.id.drawerlayout);
        // Locked closed so the user cannot swipe it open; showDrawer and the item click still open
        // and close it in code.
        drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        addCustomerDrawerAdapter = new AddCustomerDrawerAdapter(commonSelectBeans);
        rcy_drawer_right.setAdapter(addCustomerDrawerAdapter);
        addCustomerDrawerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // showDrawer copied references from the loaded bean, so setting the checked flag
                // here also changes the bean's own list entry.
                InitAddContactsBean.CommonSelectBean commonSelectBean = commonSelectBeans.get(position);
                commonSelectBean.setChecked(1);
                switch (drawerType) {
                    case 1: //区域
                        tv_addcms_area.setText(commonSelectBean.getName());
                        // Area is stored as a string, while category and level are passed on as
                        // they are.
                        reqAddContactsBean.setArea(String.valueOf(commonSelectBean.getValue()));
                        break;
                    case 2: //客户分类
                        tv_addcms_category.setText(commonSelectBean.getName());
                        reqAddContactsBean.setCategory(commonSelectBean.getValue());
                        break;
                    case 3: //等级
                        tv_addcms_level.setText(commonSelectBean.getName());
                        reqAddContactsBean.setLevel(commonSelectBean.getValue());
                        break;
                }
                drawerlayout.closeDrawer(Gravity.RIGHT);
            }
        });

        // Shows the current remark length over 100, so 37 characters reads "37/100".
        addDisposable(RxTextView.afterTextChangeEvents(et_addcms_remark).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void accept(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) throws Exception {
                        int length = textViewAfterTextChangeEvent.editable().toString().length();
                        tv_remark_length.setText(String.format("%d/100", length));
                    }
                }));
        // RxTextView emits the current text on subscribe; skip(1) drops that first value, so only
        // real edits are checked.
        addDisposable(RxTextView.afterTextChangeEvents(et_addcms_phone)
                .subscribeOn(Schedulers.io())
                .skip(1)
                .map(new Function<TextViewAfterTextChangeEvent, String>() {
                    @Override
                    public String apply(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) throws Exception {
                        return textViewAfterTextChangeEvent.editable().toString();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Looks up a number only when it has exactly 11 characters and differs
                        // from the loaded phone. dataBindView sets bean before it writes the
                        // phone, so filling the form in edit mode does not start a lookup.
                        if (s.length() == 11 && (bean == null || !TextUtils.equals(bean.getPhone(), s))) {
                            iAddContactsPresenter.verifyPhoneIn168Suc(new ReqInitContactsBean().setType(2)
                                    .setTarget(s));
                        }
                    }
                }));
    }

    /**
     * Returns at once until data has loaded. A null list from the bean is treated as empty.
     */
    private void showDrawer(int drawerType) {
        if (bean == null) {
            return;
        }
        this.drawerType = drawerType;
        switch (drawerType) {
            case 1:
                commonSelectBeans.clear();
                commonSelectBeans.addAll(bean.getArea() == null ? new ArrayList<InitAddContactsBean.CommonSelectBean>() : bean.getArea());
                tv_drawer_title.setText("客户分区");
                break;
            case 2:
                commonSelectBeans.clear();
                commonSelectBeans.addAll(bean.getCategory() == null ? new ArrayList<InitAddContactsBean.CommonSelectBean>() : bean.getCategory());
                tv_drawer_title.setText("客户分类");
                break;
            case 3:
                commonSelectBeans.clear();
                commonSelectBeans.addAll(bean.getLevel() == null ? new ArrayList<InitAddContactsBean.CommonSelectBean>() : bean.getLevel());
                tv_drawer_title.setText("客户等级");
                break;
        }
        // With an empty list the drawer stays closed, although drawerType and the title have
        // already changed.
        if (commonSelectBeans.size() != 0) {
            addCustomerDrawerAdapter.notifyDataSetChanged();
            drawerlayout.openDrawer(Gravity.RIGHT);
        }
    }

    /**
     * The request and the presenter are created before the argument check, so save and the
     * watchers have objects even without arguments.
     */
    private void initData() {
        reqAddContactsBean = new ReqAddContactsBean();
        iAddContactsPresenter = new IAddContactsPresenterImpl(this);
        if (getArguments() == null) {
            return;
        }
        // Defaults to add mode when the key is absent.
        editType = getArguments().getInt("editType", 1);
        if (editType == 1) {
            type = getArguments().getInt("type", 2);
            clueId = getArguments().getString("clueId");
            reqAddContactsBean.setType(type);
            reqAddContactsBean.setFromId(clueId);
            iAddContactsPresenter.initAddContacts(new ReqInitContactsBean().setType(type).setTarget(clueId));
            // Type 0 shows the read-only source label; any other type shows the editable field.
            et_addcms_source.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
            tv_addcms_source.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        } else {
            cmsId = getArguments().getString("cmsId");
            reqAddContactsBean.setId(cmsId);
            iAddContactsPresenter.initEditContacts(cmsId);
        }
    }

    @Override
    public void getInitAddContactsSuc(InitAddContactsBean bean) {
        dataBindView(bean, 1);
    }

    /**
     * type 1 comes from the add callback and 2 from the edit callback. Only edit sets source
     * visibility here, since add mode already set it in initData. A null bean is replaced by an
     * empty one, after which showDrawer finds no lists and opens nothing.
     */
    private void dataBindView(InitAddContactsBean bean, int type) {
        this.bean = bean;
        if (bean == null) {
            this.bean = new InitAddContactsBean();
            return;
        }
        tv_addcms_source.setText(bean.getSource());
        et_addcms_source.setText(bean.getSource());
        if (type == 2) {
            et_addcms_source.setVisibility(bean.getType() == 0 ? View.GONE : View.VISIBLE);
            tv_addcms_source.setVisibility(bean.getType() == 0 ? View.VISIBLE : View.GONE);
        }
        et_addcms_adress.setText(bean.getAddress());
        et_addcms_coname.setText(bean.getConame());
        et_addcms_name.setText(bean.getName());
        et_addcms_phone.setText(bean.getPhone());
        et_addcms_post.setText(bean.getPost());
        // A sex value of 0 leaves the radio group untouched; 1 checks male, and any other nonzero
        // value checks female.
        if (bean.getSex() != 0) {
            if (bean.getSex() == 1) {
                rb_addcms_famale.setChecked(false);
                rb_addcms_male.setChecked(true);
            } else {
                rb_addcms_famale.setChecked(true);
                rb_addcms_male.setChecked(false);
            }
        }
        et_addcms_saler.setText(bean.getSales());
        et_addcms_sitphone.setText(bean.getTel());
        et_addcms_usertype.setText(bean.getRole());
        et_addcms_section.setText(bean.getSection());
        et_addcms_remark.setText(bean.getRemark());
        et_addcms_wechat.setText(bean.getWeixin());
        // Rebuilds the selection from the server picks and appends the placeholder again.
        list.clear();
        list.addAll(bean.getPbids());
        list.add(new InitAddContactsBean.CarBranchBean().setType(0));
        customerPbsAdapter.notifyDataSetChanged();
        // When several entries are checked, the last one wins. Its value seeds the request, so a
        // picker the user never opens still sends the server's choice.
        for (InitAddContactsBean.CommonSelectBean commonSelectBean : bean.getCategory()) {
            if (commonSelectBean.getChecked() == 1) {
                tv_addcms_category.setText(commonSelectBean.getName());
                reqAddContactsBean.setCategory(commonSelectBean.getValue());
            }
        }
        for (InitAddContactsBean.CommonSelectBean commonSelectBean : bean.getLevel()) {
            if (commonSelectBean.getChecked() == 1) {
                tv_addcms_level.setText(commonSelectBean.getName());
                reqAddContactsBean.setLevel(commonSelectBean.getValue());
            }
        }
        for (InitAddContactsBean.CommonSelectBean commonSelectBean : bean.getArea()) {
            if (commonSelectBean.getChecked() == 1) {
                tv_addcms_area.setText(commonSelectBean.getName());
                reqAddContactsBean.setArea(String.valueOf(commonSelectBean.getValue()));
            }
        }
    }

    @Override
    public void getInitEditContactsSuc(InitAddContactsBean bean) {
        dataBindView(bean, 2);
    }

    @Override
    public void addContactsSuc(final AddContactsSucBean bean) {
        // T equal to 1 means success: posts a change event with code 2, carrying a count of 1 and
        // the new id. Any other T shows the server message; button 1 only closes the dialog, and
        // the other button finishes the host and opens CustomerInfoActivity for the returned id
        // with request code 104.
        if (bean.getT() == 1) {
            showToast("保存成功");
            WholeAddCmsSucBean wholeAddCmsSucBean = new WholeAddCmsSucBean();
            wholeAddCmsSucBean.setNum(1);
            List<String> ids = new ArrayList<>();
            ids.add(bean.getId());
            wholeAddCmsSucBean.setIds(ids);
            EventBus.getDefault().post(new CustomerChangeEvent(2).setBean(wholeAddCmsSucBean));
            getActivity().finish();
        } else {
            showDialog("提示", bean.getMsg(), "取消", "查看", new V40CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int num) {
                    if(num==1){
                        dialog.dismiss();
                    }else{
                        dialog.dismiss();
                        getActivity().finish();
                        CustomerInfoActivity.start(getActivity(),bean.getId(),104);
                    }
                }
            });
        }
    }

    @Override
    public void editContactsSuc(AddContactsSucBean bean) {
        if (bean.getT() == 1) {
            showToast("保存成功");
            // Edit success posts code 3 with no payload.
            EventBus.getDefault().post(new CustomerChangeEvent(3));
            getActivity().finish();
        }else {
            showDialog("提示", bean.getMsg(), "取消", "查看", new V40CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int num) {
                    if(num==1){
                        dialog.dismiss();
                    }else{
                        dialog.dismiss();
                        getActivity().finish();
                        CustomerInfoActivity.start(getActivity(),bean.getId(),104);
                    }
                }
            });
        }
    }

    @Override
    public void verifyPhoneIn168Suc(final InitAddContactsBean bean) {
        // Prompts only when uid is non-empty and not "0".
        if (!TextUtils.isEmpty(bean.getUid()) && !TextUtils.equals("0", bean.getUid())) {
            showDialog("提示", "检测到客户为168平台用户，确认导入平台信息", "取消", "确认", new V40CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int num) {
                    dialog.dismiss();
                    // Button 2 confirms and copies source, address, company and name into the
                    // form, plus the label of the checked area. The request bean is not written
                    // here; save reads the text fields later.
                    if (num == 2) {
                        tv_addcms_source.setText(bean.getSource());
                        et_addcms_source.setText(bean.getSource());
                        et_addcms_adress.setText(bean.getAddress());
                        et_addcms_coname.setText(bean.getConame());
                        et_addcms_name.setText(bean.getName());
                        for (InitAddContactsBean.CommonSelectBean commonSelectBean : bean.getArea()) {
                            if (commonSelectBean.getChecked() == 1) {
                                tv_addcms_area.setText(commonSelectBean.getName());
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Lets a caller close the open right drawer first; returns true only when it closed one, so
     * the caller can treat the event as handled.
     */
    public boolean hideDrawer() {
        if (drawerlayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerlayout.closeDrawer(Gravity.RIGHT);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the picker started in initRcyView. The result is a JSON list of
        // CarBranchBean that replaces the selection, and the placeholder is appended again.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            String pbList = data.getStringExtra("pbList");
            list.clear();
            List<InitAddContactsBean.CarBranchBean> pbBeanList = new Gson().fromJson(pbList, new TypeToken<List<InitAddContactsBean.CarBranchBean>>() {
            }.getType());
            list.addAll(pbBeanList);
            list.add(new InitAddContactsBean.CarBranchBean().setType(0));
            customerPbsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void needSmsVerify(final String phone) {
        try {
            new V40CommonDialog(getContext(), R.style.dialog, "查看详细数据需输入注册手机号短信验证，确认验证？",
                    new V40CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int num) {
                            switch (num) {
                                case 1://取消
                                    dialog.dismiss();
                                    break;
                                case 2://确定
                                    dialog.dismiss();
                                    VerifyCodeActivity.actionStart(AddContactsFragment.this, 8, null, null, null, phone, "", 2);
                                    break;
                            }
                        }
                    }, V40CommonDialog.DIALOG_TYPE_TWOBUTTON).setTitle("提示")
                    .setButton1Text("取消")
                    .setButton2Text("确定")
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the text watchers so they no longer touch views of a destroyed layout.
        clearDisposable();
    }

    /**
     * 解除订阅
     */
    protected void clearDisposable() {
        // clear disposes the subscriptions but keeps the composite usable, so addDisposable still
        // works when the view is created again.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    /**
     * 添加订阅, 组合多个观察事件
     */
    protected void addDisposable(Disposable disposable) {
        // Created on first use, so clearDisposable has to handle a null composite.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }
}
