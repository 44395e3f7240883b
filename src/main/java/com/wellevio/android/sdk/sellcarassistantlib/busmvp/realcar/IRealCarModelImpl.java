/*
 * Model for the real car screens: each method issues one request through the HRetrofitNetUtils
 * singleton, passing a DefaultSubscriber built on the caller's listener first and the request
 * arguments after it, then turns the success JSON into what the presenters expect. Some hand over
 * the whole JSONObject, some map the data field to a bean or list, and the two paged lookups merge
 * each page into a bean the caller keeps between calls. No method overrides failure handling here,
 * so errors go wherever DefaultSubscriber sends them.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.realcar;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.CarSaleAreaBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.CarSourceDetailBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.LaunchCarResultBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.QuickPickCarModelBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.RealCarListDataBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.SellCarWechatShareParamsBean;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.IModelListener;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.impl.BaseModelImpl;
import com.wellevio.android.sdk.sellcarassistantlib.net.DefaultSubscriber;
import com.wellevio.android.sdk.sellcarassistantlib.net.HRetrofitNetUtils;

import java.util.ArrayList;
import java.util.List;

public class IRealCarModelImpl extends BaseModelImpl implements RealCarContract.IRealCarModel {

    /**
     * This and the next three lookups pass the full response on untouched; parsing is left to the
     * view.
     */
    @Override
    public void getPinPai(final IModelListener listener) {
        HRetrofitNetUtils.getInstance().getPinPai(new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject json) {
                getListener().complete(json);
            }
        });
    }

    @Override
    public void getCheXi(String pinPaiId, final IModelListener listener) {
        HRetrofitNetUtils.getInstance().getCheXi(new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject json) {
                getListener().complete(json);
            }
        }, pinPaiId);
    }

    @Override
    public void getCheXing(String cheXiId, final IModelListener listener) {
        HRetrofitNetUtils.getInstance().getCheXing(new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject json) {
                getListener().complete(json);
            }
        }, cheXiId);
    }

    @Override
    public void getOutAndInnerColor(String id, final IModelListener listener) {
        HRetrofitNetUtils.getInstance().getOutAndInnerColor(new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject json) {
                getListener().complete(json);
            }
        }, id);
    }

    @Override
    public void getCarSaleProvince(final IModelListener listener) {
        HRetrofitNetUtils.getInstance().getCarSaleProvince(new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject json) {
                // Only the data object is mapped, to ProvinceAndCommonBean; the outer response
                // fields are dropped.
                getListener().complete(json.getJSONObject("data").toJavaObject(CarSaleAreaBean.ProvinceAndCommonBean.class));
            }
        });
    }

    @Override
    public void getCarSaleCity(int provinceId, final IModelListener listener) {
        HRetrofitNetUtils.getInstance().getCarSaleCity(new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject json) {
                // Here data is read as an array and each element becomes a CityBean, giving the
                // list the select presenter casts.
                getListener().complete(json.getJSONArray("data").toJavaList(CarSaleAreaBean.CityBean.class));
            }
        }, provinceId);
    }

    /**
     * realCarListDataBean is caller-owned state kept across pages: each success overwrites its
     * paging fields, merges the page's list into it, then returns that same object.
     */
    @Override
    public void getRealCarHelpSellList(final RealCarListDataBean realCarListDataBean, final int page, int sort, int status, int stock, int color, int source, String keyword, final IModelListener listener) {
        HRetrofitNetUtils.getInstance().getRealCarHelpSellList(new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                RealCarListDataBean listDataBean = jsonObject.getJSONObject("data").toJavaObject(RealCarListDataBean.class);
                // When the parsed data is null the bean is left as it was and still passed to
                // complete.
                if (listDataBean != null) {
                    // These fields take the latest response's values, whichever page it is.
                    realCarListDataBean.setShare(listDataBean.getShare());
                    realCarListDataBean.setPage(listDataBean.getPage());
                    realCarListDataBean.setNextPage(listDataBean.getNextPage());
                    realCarListDataBean.setShelf(listDataBean.getShelf());
                    realCarListDataBean.setObtained(listDataBean.getObtained());
                    realCarListDataBean.setSelect(listDataBean.getSelect());
                    List<RealCarListDataBean.ListBean> currentList = realCarListDataBean.getList();
                    List<RealCarListDataBean.ListBean> newList = listDataBean.getList();
                    // Worked case: page 1 with 10 items replaces the list by a copy of them; page
                    // 2 with 10 appends, giving 20; page 3 with none keeps the 20; page 1 with
                    // none resets to an empty list. A null current list is treated like page 1, so
                    // the first load works even if the bean starts without a list.
                    if (newList != null && newList.size() > 0) {
                        if (currentList == null || page == 1) {
                            // Copying into a new ArrayList keeps later appends from writing into
                            // the parsed response's list.
                            currentList = new ArrayList<>(newList);
                        } else {
                            // Any page other than 1 appends, so the caller must request pages in
                            // sequence to keep the list ordered.
                            currentList.addAll(newList);
                        }
                    } else {
                        if (currentList == null || page == 1) {
                            currentList = new ArrayList<>();
                        }
                    }
                    realCarListDataBean.setList(currentList);
                }
                getListener().complete(realCarListDataBean);
            }
        }, page, sort, status, stock, color, source, keyword);
    }

    @Override
    public void getCarSourceDetail(int carId, final IModelListener listener) {
        HRetrofitNetUtils.getInstance().getCarSourceDetail(new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                // The data object is mapped whole to CarSourceDetailBean, which both the list and
                // detail presenters receive.
                getListener().complete(jsonObject.getJSONObject("data").toJavaObject(CarSourceDetailBean.class));
            }
        }, carId);
    }

    @Override
    public void creatRealCar(CarSourceDetailBean.InfoBean infoBean, final IModelListener listener) {
        HRetrofitNetUtils.getInstance().creatRealCar(new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                // Both default to 0, so the result carries either an id or a tryOnce value and the
                // other stays 0.
                int id = 0;
                int tryOnce = 0;
                try {
                    // A numeric data gives the id directly; a missing data reads as 0 here and the
                    // fallback is skipped.
                    id = jsonObject.getIntValue("data");
                } catch (Exception e) {
                    // "data" is not an id: read the retry flag from the object instead
                    try {
                        // getInteger yields an Integer that is unboxed here; if data has no
                        // tryOnce or is not an object, the inner catch runs, a stack trace is
                        // printed and tryOnce stays 0.
                        tryOnce = jsonObject.getJSONObject("data").getInteger("tryOnce");
                    } catch (Exception e1) {
                        e.printStackTrace();
                    }
                }
                getListener().complete(new LaunchCarResultBean()
                        .setId(id)
                        .setTryOnce(tryOnce)
                        );
            }
        }, infoBean);
    }

    /**
     * The edit response is passed through unparsed; the presenter ignores it and only reports
     * success.
     */
    @Override
    public void editRealCar(CarSourceDetailBean.InfoBean infoBean, final IModelListener listener) {
        HRetrofitNetUtils.getInstance().editRealCar(new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject json) {
                getListener().complete(json);
            }
        }, infoBean);
    }

    @Override
    public void editRealCarAndOn(CarSourceDetailBean.InfoBean infoBean, final IModelListener listener) {
        HRetrofitNetUtils.getInstance().editRealCarAndOn(new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject json) {
                getListener().complete(json);
            }
        }, infoBean);
    }

    /**
     * This and the following three calls likewise pass the raw JSON on; their presenters only
     * notify the view of success.
     */
    @Override
    public void switchRealCarPrice(String carId, String field, int selleynum, String reason, final IModelListener listener) {
        HRetrofitNetUtils.getInstance().switchRealCarPrice(new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject json) {
                getListener().complete(json);
            }
        }, carId, field, selleynum, reason);
    }

    @Override
    public void deleteRealCar(String id, final IModelListener listener) {
        HRetrofitNetUtils.getInstance().deleteRealCar(new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject json) {
                getListener().complete(json);
            }
        }, id);
    }

    @Override
    public void takeRealCarOffTheShelf(String id, final IModelListener listener) {
        HRetrofitNetUtils.getInstance().takeRealCarOffTheShelf(new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject json) {
                getListener().complete(json);
            }
        }, id);
    }

    @Override
    public void switchRealCarStockNum(String carId, int stanum, final IModelListener listener) {
        // stanum is sent as given, taken from the presenter's stockNum.
        HRetrofitNetUtils.getInstance().switchRealCarStockNum(new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject json) {
                getListener().complete(json);
            }
        }, carId, stanum);
    }

    @Override
    public void getRealCarFiltColor(int carId, String filtType, String modelId, String range, final IModelListener listener) {
        // The four arguments only shape the request; the full response goes to the view as a
        // JSONObject without filtering here.
        HRetrofitNetUtils.getInstance().getRealCarFiltColor(new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject json) {
                getListener().complete(json);
            }
        }, carId, filtType, modelId, range);
    }

    @Override
    public void settings(final IModelListener listener) {
        HRetrofitNetUtils.getInstance().showSet(new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject json) {
                // The captured listener is called directly rather than through getListener; the
                // raw JSON goes to the presenter, which reads data.realCarShow from it.
                listener.complete(json);
            }
        });
    }

    /**
     * Same page-merge rules as getRealCarHelpSellList, applied to the data list: page 1 or a null
     * list replaces it, later pages append, and an empty page 1 clears it.
     */
    @Override
    public void getCarModelByKey(QuickPickCarModelBean quickPickCarModelBean, final int page, String keyword, final IModelListener listener) {
        HRetrofitNetUtils.getInstance().getCarModelByKey(new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                QuickPickCarModelBean modelBean = jsonObject.getJSONObject("data").toJavaObject(QuickPickCarModelBean.class);
                if (modelBean != null) {
                    // page, next_page and count come from the latest response each time.
                    quickPickCarModelBean.setPage(modelBean.getPage());
                    quickPickCarModelBean.setNext_page(modelBean.getNext_page());
                    quickPickCarModelBean.setCount(modelBean.getCount());
                    List<QuickPickCarModelBean.DataBean> currentList = quickPickCarModelBean.getData();
                    List<QuickPickCarModelBean.DataBean> newList = modelBean.getData();
                    if (newList != null && newList.size() > 0) {
                        if (currentList == null || page == 1) {
                            currentList = new ArrayList<>(newList);
                        } else {
                            currentList.addAll(newList);
                        }
                    } else {
                        if (currentList == null || page == 1) {
                            currentList = new ArrayList<>();
                        }
                    }
                    quickPickCarModelBean.setData(currentList);
                }
                getListener().complete(quickPickCarModelBean);
            }
        }, page, keyword);
    }

    @Override
    public void getShareParams(String carId, int type, int id, String ids, final IModelListener listener) {
        HRetrofitNetUtils.getInstance().getShareParams(new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                // The data object is mapped to the share parameters bean; type, id and ids are
                // sent as given, type 0 from the list screen and 1 from the detail screen.
                getListener().complete(jsonObject.getJSONObject("data").toJavaObject(SellCarWechatShareParamsBean.class));
            }
        }, carId, type, id, ids);
    }

}
