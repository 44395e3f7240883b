/*
 * Presenter that loads local contacts via ContactsUtils.getPhonesObj, sends them to the model's
 * localContactsCheck, and turns the grouped reply into a flat list of section headers and contact
 * rows for an indexed list screen. getLocalContacts reads contacts on a new thread and switches to
 * the main thread before calling checkLocalContacts, which posts the whole list as JSON in one
 * request. The view then receives the index letters, a map from letter to header position, and the
 * flat list. wholeAdd posts a chosen set of contacts in bulk. A batched overload of
 * checkLocalContacts and viewBack instead check contacts page by page and group them locally by
 * letter.
 */
package com.melrenia.wellevio.business.smartcontacts.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.RealCarLogUtil;
import com.wellevio.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.LocalContactsListBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.WholeAddCmsSucBean;
import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.utils.ContactsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class IGetLocalContactsPresenterImpl extends BasePresenter<SmartContactContact.ILocalContactsView, SmartContactContact.ISmartContactsModel>
        implements SmartContactContact.IGetLocalContactsPresenter {

    /**
     * The view and model are stored once in the constructor and shared by every request this
     * presenter makes.
     */
    private SmartContactContact.ILocalContactsView iLocalContactsView;
    private SmartContactContact.ISmartContactsModel iSmartContactsModel;

    public IGetLocalContactsPresenterImpl(SmartContactContact.ILocalContactsView iBaseView) {
        super(iBaseView);
        iLocalContactsView = iBaseView;
        iSmartContactsModel = createModel();
    }

    @Override
    public void getLocalContacts(Context context) {

        // subscribeOn applies to this OnSubscribe, so the contact read runs on a new thread;
        // observeOn delivers the list on the main thread, so checkLocalContacts and later view
        // calls start there.
        Observable.create(new Observable.OnSubscribe<List<LocalContactsListBean.LocalContactsListItemBean>>() {
            @Override
            public void call(Subscriber<? super List<LocalContactsListBean.LocalContactsListItemBean>> subscriber) {
                List<LocalContactsListBean.LocalContactsListItemBean> localContactsList = ContactsUtils.getPhonesObj(context);

                // A single onNext carries the whole list, followed immediately by completion.
                subscriber.onNext(localContactsList);
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread()) // 指定主线程
                .subscribeOn(Schedulers.newThread()) // 指定 subscribe() 发生在新线程
                .subscribe(new Action1<List<LocalContactsListBean.LocalContactsListItemBean>>() {
                    @Override
                    public void call(List<LocalContactsListBean.LocalContactsListItemBean> localContactsList) {
                        checkLocalContacts(localContactsList);


                    }
                });


    }

    @Override
    public void wholeAdd(List<LocalContactsListBean.LocalContactsListItemBean> localContactsListItemBeanList) {

        // The chosen items go to the model as given; the reply is cast to WholeAddCmsSucBean for
        // wholeAddSuc.
        iSmartContactsModel.wholeAdd(localContactsListItemBeanList, new DefaultSmartContactsModelListener(iLocalContactsView) {
            @Override
            public void complete(Object object) {
                WholeAddCmsSucBean wholeAddCmsSucBean=(WholeAddCmsSucBean)object;
                getView().wholeAddSuc(wholeAddCmsSucBean);
            }
        });
    }

    @Override
    public SmartContactContact.ISmartContactsModel createModel() {
        return new ISmartContactsModelImpl();
    }

    /**
     * Groups a checked list locally: for each letter A to Z and then '#', finds the run of items
     * equal to a probe named with that letter and emits a header followed by that run. Needs the
     * item class to be Comparable and its equals to match the probe.
     */
    private void viewBack(List<LocalContactsListBean.LocalContactsListItemBean> localContactsListItemBeanList) {

        // Sorts in place, so the caller's list order changes, and subList below assumes matching
        // items sit together after sorting.
        Collections.sort(localContactsListItemBeanList);

        List<MultiItemEntity> mtList = new ArrayList<>();
        Map<String, Integer> titleToIndexMap = new HashMap<>();
        List<String> indexList = new ArrayList<>();

        String[] indexs = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
        for (int i = 0; i < indexs.length; i++) {

            final String indexTitle = indexs[i];
            // Probe item carrying only the letter as its name; indexOf and lastIndexOf compare it
            // with each item through equals.
            LocalContactsListBean.LocalContactsListItemBean localContactsListItemBean = new LocalContactsListBean.LocalContactsListItemBean();
            localContactsListItemBean.setName(indexTitle);
            int firstPosition = localContactsListItemBeanList.indexOf(localContactsListItemBean);
            int lastPosition = localContactsListItemBeanList.lastIndexOf(localContactsListItemBean);
            // Letters with no match produce no header, no map entry and no index entry.
            if (firstPosition == -1) {
            } else {
                LocalContactsListBean localContactsListBean = new LocalContactsListBean();
                localContactsListBean.setTitle(indexTitle);
                // The header position is recorded before the header is added; e.g. with 2 items
                // under A, A's header is at 0 and B's header lands at 3.
                titleToIndexMap.put(indexTitle, mtList.size());
                mtList.add(localContactsListBean);
                mtList.addAll(localContactsListItemBeanList.subList(firstPosition, lastPosition + 1));
                indexList.add(indexTitle);
            }

        }

        // The index array and map are sent only when at least one letter matched, while the flat
        // list is always sent, possibly empty.
        if (indexList.size() > 0) {
            String[] indexArray = new String[indexList.size()];
            for (int i = 0; i < indexList.size(); i++) {
                indexArray[i] = indexList.get(i);
            }
            getView().getLocalContactsIndexList(indexArray);

            getView().getLocalContactsIndexMap(titleToIndexMap);
        }


        getView().getLocalContactsTransForm(mtList);
    }

    private void checkLocalContacts(List<LocalContactsListBean.LocalContactsListItemBean> localContactsListItemBeanList) {

        // The whole list is serialized with Gson into one JSON string for a single
        // localContactsCheck call.
        iSmartContactsModel.localContactsCheck(new Gson().toJson(localContactsListItemBeanList), new DefaultSmartContactsModelListener(iLocalContactsView) {
            @Override
            public void complete(Object object) {

                // The reply is treated as LocalContactsListBean groups already titled and ordered;
                // the cast is unchecked, so a wrong element type fails only when an element is
                // read.
                List<LocalContactsListBean> localContactsListBeanList = (List<LocalContactsListBean>) object;

                List<String> indexList = new ArrayList<>();
                List<MultiItemEntity> mtList = new ArrayList<>();
                Map<String, Integer> titleToIndexMap = new HashMap<>();

                // Flattens groups so each header is followed by its items and its title maps to
                // the header's position. Example: A with 2 items and C with 1 gives [A, a1, a2, C,
                // c1], map A→0, C→3, index [A, C].
                for (int k = 0; k < localContactsListBeanList.size(); k++) {

                    LocalContactsListBean localContactsListBean = localContactsListBeanList.get(k);
                    titleToIndexMap.put(localContactsListBean.getTitle(), mtList.size());
                    mtList.add(localContactsListBean);
                    indexList.add(localContactsListBean.getTitle());
                    List<LocalContactsListBean.LocalContactsListItemBean> itemList = localContactsListBean.getList();
                    for (LocalContactsListBean.LocalContactsListItemBean bean1 : itemList) {
                        mtList.add(bean1);
                    }

                }

                // With an empty reply only getLocalContactsTransForm is called, with an empty
                // list.
                if (indexList.size() > 0) {
                    RealCarLogUtil.i("indexList" + JSON.toJSONString(indexList));
                    String[] indexArray = new String[indexList.size()];
                    for (int i = 0; i < indexList.size(); i++) {
                        indexArray[i] = indexList.get(i);
                    }
                    getView().getLocalContactsIndexList(indexArray);

                    getView().getLocalContactsIndexMap(titleToIndexMap);

                }


                getView().getLocalContactsTransForm(mtList);
            }
        });
    }

    /**
     * Batched check: page is 1-based and maxPage is the batch count. Each call sends one slice,
     * and its reply callback starts the next page, so a batch is sent only after the previous
     * reply arrives. Once page passes maxPage, the full list goes to viewBack.
     */
    private void checkLocalContacts(final int maxPage, final int page, final int pageSize, final List<LocalContactsListBean.LocalContactsListItemBean> localContactsListItemBeanList) {

        // e.g. with maxPage 3, the fourth call ends the chain and hands over the merged list.
        if (maxPage < page) {
            //发送结束，现在开始集体放回
            viewBack(localContactsListItemBeanList);
            return;
        }
        // Slice bounds: with 250 items, pageSize 100 and maxPage 3, the pages cover 0–100 and
        // 100–200, and since the last page runs to the list size, 200–250.
        int startPosition = (page - 1) * pageSize;
        int endPosition = maxPage == page ? localContactsListItemBeanList.size() : (page) * pageSize;

        // tempList holds the same item objects as the full list, so the setters applied below
        // update the list that viewBack later receives.
        final List<LocalContactsListBean.LocalContactsListItemBean> tempList = new ArrayList<>();
        tempList.clear();
        tempList.addAll(localContactsListItemBeanList.subList(startPosition, endPosition));
        //分批次请求接口
        iSmartContactsModel.localContactsCheck(new Gson().toJson(tempList), new DefaultSmartContactsModelListener(iLocalContactsView) {
            @Override
            public void complete(Object object) {
                // The next batch is requested before this reply is merged into tempList.
                checkLocalContacts(maxPage, page + 1, pageSize, localContactsListItemBeanList);

                List<LocalContactsListBean> localContactsListBeanList = (List<LocalContactsListBean>) object;
                for (int j = 0; j < localContactsListBeanList.size(); j++) {
                    LocalContactsListBean bean = localContactsListBeanList.get(j);
                    String pinyin = bean.getTitle();

                    List<LocalContactsListBean.LocalContactsListItemBean> contactsList = bean.getList();
                    // Reply items are matched to sent items by equal name and phone; each match
                    // copies the server fields plus the group title as pinyin, and duplicate
                    // name-and-phone pairs in a batch all receive the same data.
                    for (LocalContactsListBean.LocalContactsListItemBean bean1 : contactsList) {
                        for (LocalContactsListBean.LocalContactsListItemBean bean2 : tempList) {
                            if (TextUtils.equals(bean1.getName(), bean2.getName())
                                    && TextUtils.equals(bean1.getPhone(), bean2.getPhone())) {
                                bean2.setUid(bean1.getUid()).setNameFor168(bean1.getNameFor168()).setIs_contacts(bean1.getIs_contacts()).
                                        setType(bean1.getType()).setIs_mobile(bean1.getIs_mobile()).setAvatar(bean1.getAvatar()).setUserVip(bean1.getUserVip()).
                                        setMsg(bean1.getMsg()).setPinyin(bean.getTitle()).setCheckAdd(bean1.getCheckAdd());
                            }
                        }
                    }
                }

                // The reported range is startPosition and pageSize, e.g. 100 and 100 for page 2.
                iLocalContactsView.notifyDataChange(startPosition, pageSize);
            }
        });


    }

}
