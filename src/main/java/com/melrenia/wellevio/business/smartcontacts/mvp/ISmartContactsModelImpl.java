/*
 * Sends the smart-contacts requests to the server and turns each reply into a bean for the caller.
 * Each implemented method builds a fresh map of form fields that always holds a "c" and an "m"
 * entry, which together tell the requests apart. It hands the map to NetWorkUtils.post and returns
 * at once. The reply arrives later in smartSuccess of an anonymous
 * DefaultSmratContactsAjaxCallBackString subclass, which parses the JSON with Gson and passes the
 * result to the listener given for that call through complete. The class keeps no fields, so calls
 * share no state.
 */
package com.melrenia.wellevio.business.smartcontacts.mvp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.AddContactsSucBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.ClueListBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.CmsCluleListBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.ContactsListBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.CustomerInfoBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.InitAddContactsBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.LocalContactsListBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.ReqAddContactsBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.ReqClueListBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.ReqContactsListBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.ReqInitContactsBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.ReqUpdateCustomerInfoBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.WholeAddCmsSucBean;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Package-private, so code outside this package reaches it only through the
 * SmartContactContact.ISmartContactsModel interface.
 */
class ISmartContactsModelImpl implements SmartContactContact.ISmartContactsModel {

    @Override
    public void getContactsList(ReqContactsListBean req, DefaultSmartContactsModelListener modelListener) {
        // A new map per call keeps one request's fields apart from another's; values are typed
        // Object so strings and boxed ints can sit side by side.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("c", "aiContacts");
        map.put("m", "index");
        // The search text and page number go out exactly as the request bean returns them, so the
        // caller picks which page to ask for by the bean it builds.
        map.put("search", req.getKeywords());
        map.put("page", req.getPage());
        // The listener goes to the callback's constructor as well as being used in smartSuccess
        // below; only the success path is overridden here.
        NetWorkUtils.post("", map, new DefaultSmratContactsAjaxCallBackString(modelListener) {
            @Override
            public void smartSuccess(String s) {
                // complete is called on modelListener with no null check, so this method needs a
                // non-null listener.
                modelListener.complete(new Gson().fromJson(s, ContactsListBean.class));
            }
        });
    }

    @Override
    public void getClueList(int page, DefaultSmartContactsModelListener modelListener) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("c", "my");
        map.put("page", page);
        map.put("m", "aiClue");
        NetWorkUtils.post("", map, new DefaultSmratContactsAjaxCallBackString(modelListener) {
            @Override
            public void smartSuccess(String s) {
                // The null check lets a caller pass no listener; the reply is then dropped without
                // being parsed.
                if (modelListener != null) {
                    ClueListBean bean = new Gson().fromJson(s, ClueListBean.class);
                    modelListener.complete(bean);
                }
            }
        });
    }

    @Override
    public void getCustomerInfo(String id, DefaultSmartContactsModelListener modelListener) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("c", "aiContacts");
        map.put("m", "detail");
        map.put("id", id);
        NetWorkUtils.post("", map, new DefaultSmratContactsAjaxCallBackString(modelListener) {
            @Override
            public void smartSuccess(String s) {
                modelListener.complete(new Gson().fromJson(s, CustomerInfoBean.class));
            }
        });
    }

    @Override
    public void localContactsCheck(String jsonArr, DefaultSmartContactsModelListener modelListener) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("c", "user");
        map.put("m", "batchMyUserbook");
        // jsonArr is sent as one string field, so the caller must turn the phone list into JSON
        // before calling, unlike wholeAdd, which serializes its list itself.
        map.put("phone", jsonArr);
        NetWorkUtils.post("", map, new DefaultSmratContactsAjaxCallBackString(modelListener) {
            @Override
            public void smartSuccess(String s) {
                if (modelListener != null) {
                    // The TypeToken keeps the full List<LocalContactsListBean> type past erasure;
                    // with a plain List class Gson would fill the list with generic maps instead
                    // of LocalContactsListBean objects.
                    List<LocalContactsListBean> bean = new Gson().fromJson(s, new TypeToken<List<LocalContactsListBean>>() {
                    }.getType());
                    modelListener.complete(bean);
                }
            }
        });
    }

    @Override
    public void getClueListFilter(DefaultSmartContactsModelListener modelListener) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("c", "my");
        map.put("m", "aiClueParams");
        NetWorkUtils.post("", map, new DefaultSmratContactsAjaxCallBackString(modelListener) {
            @Override
            public void smartSuccess(String s) {
                // As in getClueList, the reply is parsed only when a listener was given.
                if (modelListener != null) {
                    ReqClueListBean bean = new Gson().fromJson(s, ReqClueListBean.class);
                    modelListener.complete(bean);
                }
            }
        });
    }

    @Override
    public void getInitAddContacts(ReqInitContactsBean req, DefaultSmartContactsModelListener modelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "aiContacts");
        map.put("m", "options");
        // Add-form options are looked up by type and target; getInitEditContacts returns the same
        // InitAddContactsBean shape but asks by contact id instead.
        map.put("type", req.getType());
        map.put("target", req.getTarget());
        NetWorkUtils.post("", map, new DefaultSmratContactsAjaxCallBackString(modelListener) {
            @Override
            public void smartSuccess(String s) {
                InitAddContactsBean bean = new Gson().fromJson(s, InitAddContactsBean.class);
                modelListener.complete(bean);
            }
        });
    }

    @Override
    public void addContacts(ReqAddContactsBean req, DefaultSmartContactsModelListener modelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "aiContacts");
        // Adding sends type and fromId but no id, while editContacts sends id and leaves out type
        // and fromId; the rest of the field list is the same in both.
        map.put("m", "add");
        map.put("type", req.getType());
        map.put("fromId", req.getFromId());
        map.put("name", req.getName());
        map.put("phone", req.getPhone());
        map.put("sex", req.getSex());
        map.put("category", req.getCategory());
        map.put("level", req.getLevel());
        map.put("coname", req.getConame());
        map.put("area", req.getArea());
        map.put("address", req.getAddress());
        map.put("source", req.getSource());
        map.put("sales", req.getSales());
        map.put("tel", req.getTel());
        map.put("post", req.getPost());
        map.put("role", req.getRole());
        map.put("weixin", req.getWeixin());
        map.put("remark", req.getRemark());
        map.put("section", req.getSection());
        // Each getter's value goes in as is; a null still gets put under its key, since HashMap
        // accepts null values, and how it goes out is up to NetWorkUtils.post.
        map.put("pbids", req.getPbids());
        NetWorkUtils.post("", map, new DefaultSmratContactsAjaxCallBackString(modelListener) {
            @Override
            public void smartSuccess(String s) {
                AddContactsSucBean bean = new Gson().fromJson(s, AddContactsSucBean.class);
                modelListener.complete(bean);
            }
        });
    }

    @Override
    public void editContacts(ReqAddContactsBean req, DefaultSmartContactsModelListener modelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "aiContacts");
        map.put("m", "edit");
        // The id picks the contact to change; add and edit replies both parse into
        // AddContactsSucBean, so one listener can handle either.
        map.put("id", req.getId());
        map.put("name", req.getName());
        map.put("phone", req.getPhone());
        map.put("sex", req.getSex());
        map.put("category", req.getCategory());
        map.put("level", req.getLevel());
        map.put("coname", req.getConame());
        map.put("area", req.getArea());
        map.put("address", req.getAddress());
        map.put("source", req.getSource());
        map.put("sales", req.getSales());
        map.put("tel", req.getTel());
        map.put("post", req.getPost());
        map.put("role", req.getRole());
        map.put("weixin", req.getWeixin());
        map.put("remark", req.getRemark());
        map.put("section", req.getSection());
        map.put("pbids", req.getPbids());
        NetWorkUtils.post("", map, new DefaultSmratContactsAjaxCallBackString(modelListener) {
            @Override
            public void smartSuccess(String s) {
                AddContactsSucBean bean = new Gson().fromJson(s, AddContactsSucBean.class);
                modelListener.complete(bean);
            }
        });
    }

    @Override
    public void updateCustomerInfo(ReqUpdateCustomerInfoBean req, DefaultSmartContactsModelListener modelListener) {

    }

    @Override
    public void updateClueStatus(String id, DefaultSmartContactsModelListener modelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "readAiClue");
        map.put("id", id);
        NetWorkUtils.post("", map, new DefaultSmratContactsAjaxCallBackString(modelListener) {
            @Override
            public void smartSuccess(String s) {
                // The reply is passed to complete as the raw string, unparsed, so the listener
                // gets a String rather than a bean here.
                modelListener.complete(s);
            }
        });
    }

    @Override
    public void wholeAdd(List<LocalContactsListBean.LocalContactsListItemBean> localContactsListItemBeans, DefaultSmartContactsModelListener modelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "aiContacts");
        map.put("m", "batchAdd");
        // Gson turns the list into one JSON array string; two items become an array of two objects
        // under "phone", and an empty list becomes "[]".
        map.put("phone", new Gson().toJson(localContactsListItemBeans));
        NetWorkUtils.post("", map, new DefaultSmratContactsAjaxCallBackString(modelListener) {
            @Override
            public void smartSuccess(String s) {
                WholeAddCmsSucBean bean = new Gson().fromJson(s, WholeAddCmsSucBean.class);
                modelListener.complete(bean);
            }
        });
    }

    @Override
    public void getCmsClueList(String id, int page, DefaultSmartContactsModelListener modelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "aiContacts");
        map.put("m", "clueList");
        map.put("id", id);
        // Both the contact id and the page are sent, so paging runs within one contact's clue
        // list.
        map.put("page", page);
        NetWorkUtils.post("", map, new DefaultSmratContactsAjaxCallBackString(modelListener) {
            @Override
            public void smartSuccess(String s) {
                CmsCluleListBean bean = new Gson().fromJson(s, CmsCluleListBean.class);
                modelListener.complete(bean);
            }
        });
    }

    @Override
    public void delCms(String id, DefaultSmartContactsModelListener modelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "aiContacts");
        map.put("m", "del");
        map.put("id", id);
        NetWorkUtils.post("", map, new DefaultSmratContactsAjaxCallBackString(modelListener) {
            @Override
            public void smartSuccess(String s) {
                // As in updateClueStatus, the raw reply string is passed on without parsing.
                modelListener.complete(s);
            }
        });
    }

    @Override
    public void getInitEditContacts(String id, DefaultSmartContactsModelListener modelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "aiContacts");
        map.put("m", "editOptions");
        // Edit options are keyed only by the contact id and reuse InitAddContactsBean, the same
        // type getInitAddContacts returns.
        map.put("id", id);
        NetWorkUtils.post("", map, new DefaultSmratContactsAjaxCallBackString(modelListener) {
            @Override
            public void smartSuccess(String s) {
                InitAddContactsBean bean = new Gson().fromJson(s, InitAddContactsBean.class);
                modelListener.complete(bean);
            }
        });
    }

}
