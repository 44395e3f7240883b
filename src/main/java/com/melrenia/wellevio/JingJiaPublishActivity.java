/*
 * Shows a bid form for one buy request, named by the buyID extra, and posts the bid. initView
 * fetches the request's details, stores each requirement in a field, and then calls initTable.
 * initTable rebuilds dataList as an ordered list of row maps keyed by tag and hands it to
 * JingJiaPublishAdapter. Row clicks and the public methods that take row positions (toXiuGai, RF1,
 * RF) open editors or redraw rows, and their results come back through onActivityResult, which
 * updates the fields and then rebuilds or redraws the list. toSubmit checks that each requirement
 * row is answered, that the agreement flag is set and that city and phone are filled, then posts
 * all values.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melrenia.wellevio.adapter.JingJiaPublishAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The rows live in dataList, but the values they show are copied from the fields below. A field
 * change reaches the screen only after initTable rebuilds the list, or after the row map is
 * patched and notifyDataSetChanged is called.
 */
public class JingJiaPublishActivity extends V40ObvaVo168Activity {

	private ListView list1;
	private JingJiaPublishAdapter adapter;
	private List<Map<String, String>> dataList;

	/**
	 * Price mode returned by JingJiaPickPriceInputActivity under priceType. It starts at 0 and is
	 * posted as text in price_type.
	 */
	private int price_type = 0;
	/**
	 * Set from the response's config_price. It is passed to the price picker and posted unchanged;
	 * initTable also derives the price row's type from it.
	 */
	public String config_price = "0";
	public String price_input = "";
	public String phone = "";

	private String city = "";

	/**
	 * Each isX string goes into the status entry of its requirement row, and the plain field
	 * beside it holds the buyer's requirement text from the response. A requirement whose text is
	 * empty gets no row at all.
	 */
	public String isColor = "0";
	private String color;
	public String isProductionDate = "0";
	private String productionDate;
	public String isEmissions = "0";
	private String emissions;
	public String isTicheDate = "0";
	private String ticheDate;
	public String isClient = "0";
	private String client;
	public String isInvoice = "0";
	private String invoice;
	public String isCertificate = "0";
	private String certificate;
	public String isShopvotes = "0";
	private String shopvotes;
	public String isCarStatus = "0";
	private String carStatus;
	public String isFormalities = "0";
	private String formalities;
	public String isInvoiceKind = "0";
	private String invoiceKind;
	public String isInvoiceSum = "0";
	private String invoiceSum;
	public String isConfigure = "0";
	private String configure;
	public String isOther = "0";
	private String others;
	
	/**
	 * Filled from the response's fee field and shown as its own row after the requirements.
	 */
	private String dongjiejin = "";

	/**
	 * Loaded from the jingjia_agree preferences in onCreate. It is public, so it can be set from
	 * outside this class, and toSubmit proceeds only when it equals "1".
	 */
	public String agree = "";
	
	/**
	 * Each xContent holds the seller's answer for one requirement, and "***&&&" marks it as
	 * unanswered. isQuanXuan blocks submission while any row's content2 still equals the marker,
	 * and toSubmit posts an empty value for it. An empty string makes toSubmit post the buyer's
	 * original text, and any other value is posted as written.
	 */
	public String colorContent = "***&&&";
	public String productionDateContent = "***&&&";
	public String emissionsContent = "***&&&";
	public String ticheDateContent = "***&&&";
	public String clientContent = "***&&&";
	public String invoiceContent = "***&&&";
	public String certificateContent = "***&&&";
	public String shopvotesContent = "***&&&";
	public String carStatusContent = "***&&&";
	public String formalitiesContent = "***&&&";
	public String invoiceKindContent = "***&&&";
	public String invoiceSumContent = "***&&&";
	public String configureContent = "***&&&";
	public String othersContent = "***&&&";

	/**
	 * Id of the buy request, read from the launching intent. It is used in the detail query and
	 * posted as buyId.
	 */
	private String buyID;

	private String title;

	private ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);// 只能定义在这之后
		setContentView(R.layout.base_list);

		// Called after setContentView, so the title layout fills the custom title area requested
		// just above.
		getWindow().setFeatureInt(
				Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);

		// getExtras is read without a check, so the caller must supply buyID.
		buyID = getIntent().getExtras().getString("buyID");

		// Leaving by back, or after a failed submit, reports RESULT_CANCELED to the caller. Only a
		// successful post switches this to RESULT_OK.
		setResult(RESULT_CANCELED);

		showTitle("我要竞价");
		showBackButton();

		Button rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setText("说明");
		rightButton.setVisibility(View.VISIBLE);
		// Opens the same explanation screen that initView opens by itself on the first successful
		// load.
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(JingJiaPublishActivity.this,
						JingJiaAlertActivity.class);
				startActivity(intent);
			}
		});

		SharedPreferences shared = getSharedPreferences("jingjia_agree", MODE_PRIVATE);
		agree = shared.getString("agree", "");

		list1 = (ListView) findViewById(R.id.list1);
		list1.setDividerHeight(0);

		// The spinner stays visible until initView's request ends; both its success and failure
		// callbacks hide it.
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		// initTable is not called here. The list stays empty until the detail response fills the
		// requirement fields that initTable reads.
		initView();
	}

	/**
	 * Rebuilds dataList from scratch and installs a new adapter, so anything stored only in the
	 * old row maps is lost. Requirement rows take their content2 back from the xContent fields,
	 * which keeps answers across rebuilds. Every row, separators included, carries a content2
	 * entry, because isQuanXuan calls equals on it for each row and would fail on a missing one.
	 */
	public void initTable() {
		dataList = new ArrayList<Map<String, String>>();

		Map<String, String> m = new HashMap<String, String>();
		m.put("tag", "sep");
		m.put("content2", "");
		dataList.add(m);

		m = new HashMap<String, String>();
		m.put("tag", "carTitle");
		m.put("title", "求购车型");
		m.put("content", title);
		m.put("content2", "");
		dataList.add(m);

		m = new HashMap<String, String>();
		m.put("tag", "priceInput");
		m.put("title", "我的报价");
		m.put("priceType", price_type + "");
		m.put("content", price_input);
		m.put("content2", "");
		 // For example, a config_price of "0" or "" gives type "1", while "15.8" gives type "2".
		 if (!config_price.equals("0") && !config_price.equals("")) {
			 m.put("type", "2");
		 } else {
			 m.put("type", "1");
		 }
		dataList.add(m);

		m = new HashMap<String, String>();
		m.put("tag", "city");
		m.put("title", "车源所在地");
		m.put("content", city);
		m.put("content2", "");
		dataList.add(m);

		m = new HashMap<String, String>();
		m.put("tag", "phone");
		m.put("title", "联系方式");
		m.put("content", phone);
		m.put("content2", "");
		dataList.add(m);

		m = new HashMap<String, String>();
		m.put("tag", "sep");
		m.put("content2", "");
		dataList.add(m);

		m = new HashMap<String, String>();
		m.put("tag", "moreTitle");
		m.put("content", "请确认买家需求");
		m.put("content2", "");
		dataList.add(m);
		
		// Requirement rows follow in a fixed order, and each appears only when its text is
		// non-empty, so a row's position depends on what the buyer filled in. The seven rows above
		// take indices 0 to 6, so if color and ticheDate are empty, productionDate lands at index
		// 7. toXiuGai and RF1 receive these indices.
		if (!color.equals("")) {
			m = new HashMap<String, String>();
			m.put("tag", "color");
			m.put("status", isColor);
			m.put("title", "外观/内饰");
			m.put("content", color);
			m.put("content2", colorContent);
			dataList.add(m);
		}

		if (!ticheDate.equals("")) {
			m = new HashMap<String, String>();
			m.put("tag", "ticheDate");
			m.put("status", isTicheDate);
			m.put("title", "提车时间");
			m.put("content", ticheDate);
			m.put("content2", ticheDateContent);
			dataList.add(m);
		}

		if (!productionDate.equals("")) {
			m = new HashMap<String, String>();
			m.put("tag", "productionDate");
			m.put("status", isProductionDate);
			m.put("title", "生产日期");
			m.put("content", productionDate);
			m.put("content2", productionDateContent);
			dataList.add(m);
		}

		if (!certificate.equals("")) {
			m = new HashMap<String, String>();
			m.put("tag", "certificate");
			m.put("status", isCertificate);
			m.put("title", "合格证要求");
			m.put("content", certificate);
			m.put("content2", certificateContent);
			dataList.add(m);
		}

		if (!shopvotes.equals("")) {
			m = new HashMap<String, String>();
			m.put("tag", "shopvotes");
			m.put("status", isShopvotes);
			m.put("title", "店车店票要求");
			m.put("content", shopvotes);
			m.put("content2", shopvotesContent);
			dataList.add(m);
		}

		if (!invoiceKind.equals("")) {
			m = new HashMap<String, String>();
			m.put("tag", "invoiceKind");
			m.put("status", isInvoiceKind);
			m.put("title", "票种");
			m.put("content", invoiceKind);
			m.put("content2", invoiceKindContent);
			dataList.add(m);
		}

		if (!invoiceSum.equals("")) {
			m = new HashMap<String, String>();
			m.put("tag", "invoiceSum");
			m.put("status", isInvoiceSum);
			m.put("title", "开票金额");
			m.put("content", invoiceSum);
			m.put("content2", invoiceSumContent);
			dataList.add(m);
		}

		if (!emissions.equals("")) {
			m = new HashMap<String, String>();
			m.put("tag", "emissions");
			m.put("status", isEmissions);
			m.put("title", "环保排放");
			m.put("content", emissions);
			m.put("content2", emissionsContent);
			dataList.add(m);
		}

		if (!client.equals("")) {
			m = new HashMap<String, String>();
			m.put("tag", "client");
			m.put("status", isClient);
			m.put("title", "客户信息");
			m.put("content", client);
			m.put("content2", clientContent);
			dataList.add(m);
		}

		if (!invoice.equals("")) {
			m = new HashMap<String, String>();
			m.put("tag", "invoice");
			m.put("status", isInvoice);
			m.put("title", "发票要求");
			m.put("content", invoice);
			m.put("content2", invoiceContent);
			dataList.add(m);
		}

		if (!carStatus.equals("")) {
			m = new HashMap<String, String>();
			m.put("tag", "carStatus");
			m.put("status", isCarStatus);
			m.put("title", "车辆状态");
			m.put("content", carStatus);
			m.put("content2", carStatusContent);
			dataList.add(m);
		}

		if (!formalities.equals("")) {
			m = new HashMap<String, String>();
			m.put("tag", "formalities");
			m.put("status", isFormalities);
			m.put("title", "手续要求");
			m.put("content", formalities);
			m.put("content2", formalitiesContent);
			dataList.add(m);
		}
		
		if (!configure.equals("")) {
			m = new HashMap<String, String>();
			m.put("tag", "configure");
			m.put("status", isConfigure);
			m.put("title", "配置要求");
			m.put("content", configure);
			m.put("content2", configureContent);
			dataList.add(m);
		}

		if (!others.equals("")) {
			m = new HashMap<String, String>();
			m.put("tag", "others");
			m.put("status", isOther);
			m.put("title", "其他要求");
			m.put("content", others);
			m.put("content2", othersContent);
			dataList.add(m);
		}

		// These four closing rows always follow the requirements. Their content2 is empty, so they
		// never block isQuanXuan.
		m = new HashMap<String, String>();
		m.put("tag", "dongjiejin");
		m.put("title", "需冻结诚意金");
		m.put("content", dongjiejin);
		m.put("content2", "");
		dataList.add(m);

		m = new HashMap<String, String>();
		m.put("tag", "agree");
		m.put("content2", "");
		dataList.add(m);

		m = new HashMap<String, String>();
		m.put("tag", "button");
		m.put("content", "确认竞价");
		m.put("content2", "");
		dataList.add(m);

		m = new HashMap<String, String>();
		m.put("tag", "footer");
		m.put("content2", "");
		dataList.add(m);

		// Each call replaces the adapter and click listener with new ones bound to the new
		// dataList.
		adapter = new JingJiaPublishAdapter(this, dataList);
		list1.setAdapter(adapter);
		list1.setOnItemClickListener(new List1OnItemClickListener());
	}

	/**
	 * Dispatches on the clicked view's tag rather than on its position, because positions shift
	 * with the optional rows. Only the price row and the city row react; they open pickers with
	 * request codes 2 and 3.
	 */
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			String tag = (String) v.getTag();
			if (tag.equals("priceInput")) {
				Intent intent = new Intent(JingJiaPublishActivity.this,
						JingJiaPickPriceInputActivity.class);
				// The current price values are handed over so the picker can start from them.
				intent.putExtra("priceType", price_type);
				intent.putExtra("priceInput", price_input);
				intent.putExtra("configPrice", config_price);
				startActivityForResult(intent, 2);
			} else if (tag.equals("city")) {
				Intent intent = new Intent(JingJiaPublishActivity.this,
						RegisterPersonProvinceActivity.class);
				startActivityForResult(intent, 3);
			}
		}
	}

	/**
	 * Request code 2 is the price picker, 3 is the city picker and 4 is the requirement editor
	 * opened by toXiuGai.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			// A new price changes what the price row shows, so the whole list is rebuilt.
			if (requestCode == 2) {
				price_input = data.getExtras().getString("priceInput");
				price_type = data.getExtras().getInt("priceType");

				initTable();
			} else if (requestCode == 4) {
				if (data.getExtras().getString("tag").equals("color")) {
					this.colorContent = data.getExtras().getString("content");
				} else if (data.getExtras().getString("tag").equals("ticheDate")) {
					this.ticheDateContent = data.getExtras().getString("content");
				} else if (data.getExtras().getString("tag").equals("productionDate")) {
					this.productionDateContent = data.getExtras().getString("content");
				} else if (data.getExtras().getString("tag").equals("certificate")) {
					this.certificateContent = data.getExtras().getString("content");
				} else if (data.getExtras().getString("tag").equals("shopvotes")) {
					this.shopvotesContent = data.getExtras().getString("content");
				} else if (data.getExtras().getString("tag").equals("invoiceKind")) {
					this.invoiceKindContent = data.getExtras().getString("content");
				} else if (data.getExtras().getString("tag").equals("invoiceSum")) {
					this.invoiceSumContent = data.getExtras().getString("content");
				} else if (data.getExtras().getString("tag").equals("emissions")) {
					this.emissionsContent = data.getExtras().getString("content");
				} else if (data.getExtras().getString("tag").equals("client")) {
					this.clientContent = data.getExtras().getString("content");
				} else if (data.getExtras().getString("tag").equals("invoice")) {
					this.invoiceContent = data.getExtras().getString("content");
				} else if (data.getExtras().getString("tag").equals("carStatus")) {
					this.carStatusContent = data.getExtras().getString("content");
				} else if (data.getExtras().getString("tag").equals("formalities")) {
					this.formalitiesContent = data.getExtras().getString("content");
				} else if (data.getExtras().getString("tag").equals("configure")) {
					this.configureContent = data.getExtras().getString("content");
				} else if (data.getExtras().getString("tag").equals("others")) {
					this.othersContent = data.getExtras().getString("content");
				}

				// The position is the one toXiuGai sent out, used as an index into the current
				// dataList.
				dataList.get(data.getExtras().getInt("position")).put(
						"content2", data.getExtras().getString("content"));
				adapter.notifyDataSetChanged();
			}
		} else if (resultCode == RESULT_CANCELED) {
			if (requestCode == 3) {
				if (!data.getExtras().getString("cityid").equals("")) {
					// The display name from cityName2 is stored and later posted as city, and the
					// rebuild makes the city row show it.
					this.city = data.getExtras().getString("cityName2");

					initTable();
				}
			}
		}
	}

	/**
	 * Fetches the buy request's details. The response's s field picks the outcome: 0 logs out, 1
	 * shows the message in c, and any other value reads the fields from the l object and builds
	 * the list.
	 */
	public void initView() {
		HTTPUtils.get("buy&m=buyDetailPriceInfo&buyId=" + buyID, null,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						progressBar.setVisibility(View.GONE);
						try {
							// 第一次加载，显示提示
							SharedPreferences shared = getSharedPreferences(
									"jingjia_alert", MODE_PRIVATE);
							// The jingjia_alert value num stays empty only until this block stores
							// "1", so the explanation screen opens by itself on the first
							// successful load only. The block runs before the response is parsed,
							// so a reply with s of 0 or 1 also marks the screen as shown.
							if (shared.getString("num", "").equals("")) {
								Intent intent = new Intent(
										JingJiaPublishActivity.this,
										JingJiaAlertActivity.class);
								startActivity(intent);
								SharedPreferences.Editor editor = shared.edit();
								editor.putString("num", "1");
								editor.commit();
							}

							JSONObject jsonData = new JSONObject(t);
							if (jsonData.getInt("s") == 0) {
								logout();
							} else if (jsonData.getInt("s") == 1) {
								showDialog(jsonData.getString("c"));
							} else {
								// Every key is read with getString, so a missing key throws
								// JSONException. The catch below then leaves the list unbuilt, and
								// the spinner is already hidden.
								carStatus = jsonData.getJSONObject("l").getString("carStatus");
								certificate = jsonData.getJSONObject("l").getString("certificate");
								client = jsonData.getJSONObject("l").getString("client");
								color = jsonData.getJSONObject("l").getString("color");
								config_price = jsonData.getJSONObject("l").getString("config_price");
								configure = jsonData.getJSONObject("l").getString("configure");
								emissions = jsonData.getJSONObject("l").getString("emissions");
								formalities = jsonData.getJSONObject("l").getString("formalities");
								invoice = jsonData.getJSONObject("l").getString("invoice");
								invoiceKind = jsonData.getJSONObject("l").getString("invoiceKind");
								invoiceSum = jsonData.getJSONObject("l").getString("invoiceSum");
								others = jsonData.getJSONObject("l").getString("others");
								phone = jsonData.getJSONObject("l").getString("phone");
								productionDate = jsonData.getJSONObject("l").getString("productionDate");
								shopvotes = jsonData.getJSONObject("l").getString("shopvotes");
								ticheDate = jsonData.getJSONObject("l").getString("ticheDate");
								title = jsonData.getJSONObject("l").getString("title");
								dongjiejin = jsonData.getJSONObject("l").getString("fee");

								// initTable runs only after every field is set, because it calls
								// equals on each requirement text.
								initTable();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						// On a network failure the spinner is hidden and no list is built.
						progressBar.setVisibility(View.GONE);
						showToast("网络连接失败");
					}
				});
	}

	/**
	 * Empties the row's content2 so isQuanXuan no longer counts that row as unanswered, then
	 * redraws without rebuilding.
	 */
	public void RF1(int position) {
		dataList.get(position).put("content2", "");
		adapter.notifyDataSetChanged();
	}

	/**
	 * Opens the editor for one requirement row. It passes the row's tag, title, buyer text and
	 * current answer, plus the position the editor must return with request code 4.
	 */
	public void toXiuGai(int position) {
		Intent intent = new Intent(JingJiaPublishActivity.this,
				JingJiaPublishJieJinActivity.class);
		intent.putExtra("tag", dataList.get(position).get("tag"));
		intent.putExtra("title", dataList.get(position).get("title"));
		intent.putExtra("content", dataList.get(position).get("content"));
		// The marker is never handed to the editor, so an unanswered row opens with an empty
		// answer.
		if (!dataList.get(position).get("content2")
				.equals("***&&&")) {
			intent.putExtra("content2", dataList.get(position).get("content2"));
		} else {
			intent.putExtra("content2", "");
		}
		intent.putExtra("position", position);
		startActivityForResult(intent, 4);
	}

	/**
	 * Redraws the rows after their maps were changed in place, without rebuilding dataList.
	 */
	public void RF() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * The checks run in a fixed order, and only the first one that fails is reported: an
	 * unanswered requirement, then the agreement, then city, then phone.
	 */
	public void toSubmit() {
		if (!isQuanXuan()) {
			showDialog("请确认并点击“符合”或“接近”买家的全部需求");
		} else if (!this.agree.equals("1")) {
			showDialog("请同意协议");
		} else if (city.equals("")) {
			showDialog("请选择车源所在地");
		} else if (phone.equals("")) {
			showDialog("请填写联系方式");
		} else {
			showLoading("正在提交...");

			AjaxParams params = new AjaxParams();
			params.put("buyId", buyID);
			params.put("config_price", config_price);
			params.put("price_type", price_type + "");
			params.put("price_input", price_input);
			params.put("phone", phone);
			params.put("city", city);
			// Each requirement below is resolved the same way. For example, a colorContent of ""
			// posts the buyer's color text, "***&&&" posts an empty color, and "black" posts
			// "black".
			if (this.colorContent.equals("")) {
				params.put("color", color);
			} else if (this.colorContent.equals("***&&&")) {
				params.put("color", "");
			} else {
				params.put("color", this.colorContent);
			}

			if (this.productionDateContent.equals("")) {
				params.put("productionDate", productionDate);
			} else if (this.productionDateContent.equals("***&&&")) {
				params.put("productionDate", "");
			} else {
				params.put("productionDate", this.productionDateContent);
			}

			if (this.emissionsContent.equals("")) {
				params.put("emissions", emissions);
			} else if (this.emissionsContent.equals("***&&&")) {
				params.put("emissions", "");
			} else {
				params.put("emissions", this.emissionsContent);
			}

			if (this.ticheDateContent.equals("")) {
				params.put("ticheDate", ticheDate);
			} else if (this.ticheDateContent.equals("***&&&")) {
				params.put("ticheDate", "");
			} else {
				params.put("ticheDate", this.ticheDateContent);
			}

			if (this.clientContent.equals("")) {
				params.put("client", client);
			} else if (this.clientContent.equals("***&&&")) {
				params.put("client", "");
			} else {
				params.put("client", this.clientContent);
			}

			if (this.invoiceContent.equals("")) {
				params.put("invoice", invoice);
			} else if (this.invoiceContent.equals("***&&&")) {
				params.put("invoice", "");
			} else {
				params.put("invoice", this.invoiceContent);
			}

			if (this.certificateContent.equals("")) {
				params.put("certificate", certificate);
			} else if (this.certificateContent.equals("***&&&")) {
				params.put("certificate", "");
			} else {
				params.put("certificate", this.certificateContent);
			}

			if (this.shopvotesContent.equals("")) {
				params.put("shopvotes", shopvotes);
			} else if (this.shopvotesContent.equals("***&&&")) {
				params.put("shopvotes", "");
			} else {
				params.put("shopvotes", this.shopvotesContent);
			}

			if (this.carStatusContent.equals("")) {
				params.put("carStatus", carStatus);
			} else if (this.carStatusContent.equals("***&&&")) {
				params.put("carStatus", "");
			} else {
				params.put("carStatus", this.carStatusContent);
			}

			if (this.formalitiesContent.equals("")) {
				params.put("formalities", formalities);
			} else if (this.formalitiesContent.equals("***&&&")) {
				params.put("formalities", "");
			} else {
				params.put("formalities", this.formalitiesContent);
			}

			if (this.invoiceKindContent.equals("")) {
				params.put("invoiceKind", invoiceKind);
			} else if (this.invoiceKindContent.equals("***&&&")) {
				params.put("invoiceKind", "");
			} else {
				params.put("invoiceKind", this.invoiceKindContent);
			}

			if (this.invoiceSumContent.equals("")) {
				params.put("invoiceSum", invoiceSum);
			} else if (this.invoiceSumContent.equals("***&&&")) {
				params.put("invoiceSum", "");
			} else {
				params.put("invoiceSum", this.invoiceSumContent);
			}

			if (this.configureContent.equals("")) {
				params.put("configure", configure);
			} else if (this.configureContent.equals("***&&&")) {
				params.put("configure", "");
			} else {
				params.put("configure", this.configureContent);
			}

			if (this.othersContent.equals("")) {
				params.put("others", others);
			} else if (this.othersContent.equals("***&&&")) {
				params.put("others", "");
			} else {
				params.put("others", this.othersContent);
			}

			// When s is neither 0 nor 1, the reply reports RESULT_OK, shows the server message,
			// opens FindCarPayActivity with the returned priceId and closes this screen. An s of 0
			// logs out, and an s of 1 shows the message while the form stays open.
			HTTPUtils.post("buy&m=buyDetailPriceAdd", params,
					new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							hideLoading();
							try {
								JSONObject jsonData = new JSONObject(t);
								if (jsonData.getInt("s") == 0) {
									logout();
								} else if (jsonData.getInt("s") == 1) {
									showDialog(jsonData.getString("c"));
								} else {
									Intent intent;
									
									setResult(RESULT_OK);
									showToast(jsonData.getString("c"));

									intent = new Intent(
											JingJiaPublishActivity.this,
											FindCarPayActivity.class);
									intent.putExtra("priceId",
											jsonData.getString("priceId"));
									startActivity(intent);
									JingJiaPublishActivity.this.finish();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							// Both callbacks call hideLoading first, so the loading shown before
							// the post is dismissed whichever way the request ends.
							hideLoading();
							showToast("网络连接失败");
						}
					});
		}
	}

	/**
	 * Opens the service agreement in GuiZeWebActivity with a fixed title and address.
	 */
	public void toWeb() {
		Intent intent = new Intent(this, GuiZeWebActivity.class);
		intent.putExtra("title", "168服务协议");
		intent.putExtra("url",
				"http://www.agreement.example/m/v30html/user_agreement.html");
		startActivity(intent);
	}

	// 判断全部选中
	public boolean isQuanXuan() {
		// Scans every row, not just the requirement rows; this works because all other rows set
		// content2 to empty. It returns false at the first row still holding the marker, and true
		// for an empty list.
		for (int i = 0; i < dataList.size(); i++) {
			if (dataList.get(i).get("content2")
					.equals("***&&&")) {
				return false;
			}
		}
		return true;
	}
}
