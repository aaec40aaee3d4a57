/*
 * Drives one product-detail screen that can show a shop product, a discount item, a
 * points-exchange item, an online order or a points-exchange record, choosing the layout by the
 * integer jsonFrom passed to ShowData. The two-argument ShowData resets the widgets through
 * ViewDidLoad. For some sources it first asks the server for fresh details, and handler passes the
 * reply on to the three-argument ShowData, which does the rendering. Taps arrive in onClick, which
 * checks the shared login object Vars.global_UserInfoObj before favouring, buying or adding to the
 * cart, and starts web-service requests whose replies also go to handler. The favour label text
 * doubles as the favour state, and most requests show a loading dialog that the reply handler
 * closes first.
 */
package com.calvevan.supermarket.productdetail.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.discount.dataobject.DiscountInfoCache;
import com.calvevan.supermarket.discount.webservice.AddProductToFavor;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.zbcs.dialog.ChooseDialog;
import com.calvevan.zbcs.dialog.LoadingDialog;
import com.calvevan.supermarket.global.task.AsyncPool;
import com.calvevan.supermarket.global.task.DownloaderListener;
import com.calvevan.supermarket.global.task.ResultInputObj;
import com.calvevan.supermarket.global.utilitys.ChangeImageSize;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.myinfo.DataBase.ProductFavorListTableHelper;
import com.calvevan.supermarket.myinfo.DataBase.ShoppingCartTableHelper;
import com.calvevan.supermarket.scoreshop.DataObject.ScoreProductFavorObj;
import com.calvevan.supermarket.myinfo.DataObject.OnlineOrderDataObject;
import com.calvevan.supermarket.myinfo.DataObject.ProductCacheFavor;
import com.calvevan.supermarket.myinfo.DataObject.ProductCacheScoreShope;
import com.calvevan.supermarket.myinfo.DataObject.ProductCacheShoppingCart;
import com.calvevan.supermarket.myinfo.DataObject.UserScoreOrderTotal;
import com.calvevan.supermarket.myinfo.webservice.GetProductDetail;
import com.calvevan.supermarket.myinfo.webservice.GetProductsByIds;
import com.calvevan.supermarket.onlineshop.DataObject.ProductContainer;
import com.calvevan.supermarket.onlineshop.DataObject.ProductDetail;
import com.calvevan.supermarket.onlineshop.webservice.GetAlipayInfo;
import com.calvevan.supermarket.productdetail.activity.ProductDetailActivity;
import com.calvevan.supermarket.productdetail.adapter.GallaryAdapter;
import com.calvevan.supermarket.productdetail.dataobject.OrderConfirmResultObject;
import com.calvevan.supermarket.productdetail.dataobject.ProductDetailResultObj;
import com.calvevan.supermarket.productdetail.dataobject.RecommandContainer;
import com.calvevan.supermarket.productdetail.dataobject.RecommandProduct;
import com.calvevan.supermarket.productdetail.dataobject.ScoreExchangeObject;
import com.calvevan.supermarket.productdetail.view.ProductDetailView;
import com.calvevan.supermarket.productdetail.webservice.AddJfProductToFavor;
import com.calvevan.supermarket.productdetail.webservice.AddProductToShoppingCart;
import com.calvevan.supermarket.productdetail.webservice.AddScProductToFavor;
import com.calvevan.supermarket.productdetail.webservice.CheckJfProductFavorStatus;
import com.calvevan.supermarket.productdetail.webservice.CheckScProductFavorStatus;
import com.calvevan.supermarket.productdetail.webservice.GetRecommandedProduct;
import com.calvevan.supermarket.productdetail.webservice.RemoveJfProductFromFavorList;
import com.calvevan.supermarket.productdetail.webservice.RemoveScProductFromFavorList;
import com.calvevan.supermarket.productdetail.webservice.ScoreExchange;
import com.calvevan.supermarket.scoreshop.DataObject.ScoreProductObj;
import com.calvevan.supermarket.scoreshop.webservice.GetScoreProductDetail;
import com.calvevan.supermarket.webview.activity.WebViewActivity;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class ProductDetailController extends AbstractBaseController implements View.OnClickListener,
        DownloaderListener, AdapterView.OnItemClickListener {

    /**
     * Widget holder built in initVars with this controller passed in. Every render path and
     * onClick read and write its public fields directly, so a renamed or removed widget in
     * ProductDetailView breaks many branches here at once.
     */
    public ProductDetailView view;

    /**
     * Cast to ProductDetailActivity and to Activity throughout onClick, ShowData and the dialog
     * helpers. Callers must therefore pass that activity; any other Context makes those casts
     * throw ClassCastException on first use.
     */
    public Context context;

    /**
     * Points back to this controller (set in initVars); the anonymous Handler subclasses and the
     * dialog callback use it to reach the controller's fields and methods from inside their own
     * classes.
     */
    private ProductDetailController instance;

    /**
     * Tells which kind of record productJsonStr holds and so which branch runs in ShowData,
     * onClick and getShareContent. Render cases exist for 0 to 10; onClick's favour switch handles
     * only 0, 1, 2, 7, 8 and 9, and the share text only 0, 1, 2 and 6.
     */
    private int jsonFrom;

    /**
     * Id handed to productSubmitBuyInfoController when buying. Only render cases 0, 1, 3, 8 and 10
     * assign it, so after any other case it still holds the id of the product rendered before.
     */
    private int productId;

    /**
     * Raw JSON of the record on screen. Both ShowData overloads store it, onClick copies it into
     * favour and cart cache rows, getShareContent re-parses it, and handler falls back to it when
     * a detail request fails.
     */
    private String productJsonStr;

    /**
     * Feeds the recommended-products gallery. Its recomList is replaced when a
     * GetRecommandedProduct reply arrives, and onItemClick reads the tapped entry back from the
     * adapter attached to the gallery.
     */
    private GallaryAdapter gallaryAdapter;

    /**
     * Parsed product for render cases 0, 3, 4, 5, 8, 9 and 10. The favour, buy and cart branches
     * of onClick read it, so they rely on a prior render having filled it for the current source.
     */
    ProductDetail productDetail;

    /**
     * Parsed discount item, set only by render case 1 and read by onClick's favour branch for
     * source 1.
     */
    DiscountInfoCache discountInfoCache;

    /**
     * Parsed points item, set by render case 2 and read by the source-2 favour branch, which takes
     * both the product data and the score-exchange id from it.
     */
    ScoreProductObj scoreProductObj;

    /**
     * Inside onClick's buy branch a local variable with the same name shadows this field, so the
     * exchange flow there reads and writes only that local.
     */
    ProductCacheScoreShope productCacheScoreShope;

    /**
     * Built by render case 7 to carry only the score-exchange id. Favour taps under source 7 read
     * the id from here, because case 7 keeps no other parsed object in a field.
     */
    ProductCacheFavor global_productCacheFavor;

    /**
     * Set by showChooseDialog and reset to null by cancelChooseDialog after a cancel, so a
     * non-null value may still refer to a dialog that has already closed by other means.
     */
    ChooseDialog chooseDialog;

    /**
     * The context is stored before initVars runs, because initVars hands it to GallaryAdapter and
     * ProductDetailView is built with this controller.
     */
    public ProductDetailController(Context context) {
        this.context = context;

        initVars();
    }

    /**
     * Runs once per controller. The adapter borrows its image fetcher from the index activity held
     * in Vars, so that activity must already exist when a ProductDetailController is created or
     * this throws a NullPointerException.
     */
    private void initVars() {
        instance = this;

        // The view receives this controller and can use it for its listeners.
        view = new ProductDetailView(this);

        gallaryAdapter = new GallaryAdapter(context);
        // Shares the index activity's image fetcher and its cache rather than creating a new
        // fetcher for the gallery.
        gallaryAdapter.mImageFetcher = Vars.indexAcitivityContext.mImageFetcher;

    }

    /**
     * Dispatches every tap by view id. The favour, buy and cart branches share the same login
     * test: a non-null user with a non-empty customer guid and isMember equal to 1. When that
     * fails, each shows a toast, sets fromType to 1 on the shared login controller and pushes its
     * view instead of acting.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Pops only this controller's view from the activity's stack; closebtn below ends the
            // whole activity instead.
            case R.id.backbtn: {
                ((ProductDetailActivity) context).PopViewController();
                break;
            }
            case R.id.favorbtn: {
                // The three conditions are evaluated left to right, so the null test protects the
                // two getter calls that follow it.
                if (Vars.global_UserInfoObj == null
                        || Vars.global_UserInfoObj.getCustomerGuid().length() <= 0
                        || Vars.global_UserInfoObj.getIsMember() != 1) {
                    Toast.makeText(context, "您未登录，请登录后再继续收藏！", 1000).show();
                    Vars.indexAcitivityContext.loginController.fromType = 1;
                    ((ProductDetailActivity) context)
                            .PushViewController(Vars.indexAcitivityContext.loginController.view.instance);
                } else {
                    // Collects the id, name, short description, first image url, addFrom source
                    // code and raw JSON of the item for the chosen source, then the user id and
                    // token after the switch.
                    ProductCacheFavor productCacheFavor = new ProductCacheFavor();

                    // The source decides both which parsed object supplies the data and which web
                    // service runs: Sc services keyed by platform id for shop products (0, 8, 9),
                    // AddProductToFavor for discounts (1), Jf services keyed by score-exchange id
                    // for points items (2, 7). Any other source sends no request and shows no
                    // dialog.
                    switch (jsonFrom) {
                        case 0: {
                            productCacheFavor.setProductId(productDetail.getId());

                            productCacheFavor.setName(productDetail.getName());

                            productCacheFavor.setShortDescription(productDetail
                                    .getShortDescription());

                            // Takes the first image url, so a product whose url list is empty
                            // throws IndexOutOfBoundsException here before any request is sent.
                            productCacheFavor.setDefaultUrl(productDetail.getUrls().get(0));

                            productCacheFavor.setAddFrom(0);

                            productCacheFavor.setJsonData(productJsonStr);

                            // The label text is the only record of favour state on this screen:
                            // handler sets it to 取消 after a successful add or a status check
                            // returning "1", and back to 收藏 after a removal returning "1". A label
                            // of 取消 turns the tap into a removal.
                            if (view.favortext.getText().toString().equals("取消")) {
                                RemoveScProductFromFavorList removeScProductFromFavorList = new RemoveScProductFromFavorList(
                                        handler, context);
                                // The server identifies shop products by platform id, not by the
                                // local product id stored in the cache row above.
                                removeScProductFromFavorList.startRequest(Configs.partnerKey,
                                        Configs.partnerId, Configs.from, Configs.deviceId,
                                        Configs.platform, productDetail.getPlatFormId() + "");

                                // Shown after the request starts; handler's first step cancels it
                                // whatever reply comes back, so every branch that starts a request
                                // pairs with that cancel.
                                instance.showLoadingDialog();
                            } else {

                                // Adding sends the same platform id as removal; handler's add case
                                // then flips the label to 取消 on success.
                                AddScProductToFavor addScProductToFavor = new AddScProductToFavor(
                                        handler, context);
                                addScProductToFavor.startRequest(Configs.partnerKey,
                                        Configs.partnerId, Configs.from, Configs.deviceId,
                                        Configs.platform, productDetail.getPlatFormId() + "");

                                instance.showLoadingDialog();

                            }
                            break;
                        }
                        case 1: {
                            // Discount items take the add path regardless of the label, so a
                            // repeated tap sends another add request for the same product id.
                            productCacheFavor.setProductId(discountInfoCache.getProductId());

                            productCacheFavor.setName(discountInfoCache.getTitle());

                            productCacheFavor.setShortDescription(discountInfoCache
                                    .getDescription());

                            productCacheFavor.setDefaultUrl(discountInfoCache.getDefaultUrl());

                            productCacheFavor.setAddFrom(1);

                            productCacheFavor.setJsonData(productJsonStr);

                            AddProductToFavor addProductToFavor = new AddProductToFavor(handler, context);
                            addProductToFavor.startRequest(Configs.partnerKey, Configs.partnerId,
                                    Configs.from, Configs.deviceId, Configs.platform,
                                    discountInfoCache.getProductId() + "");

                            instance.showLoadingDialog();
                            break;
                        }
                        case 2: {
                            // Points items nest the product under getProductObj and the exchange
                            // data under getScoreExchange; both are dereferenced here without a
                            // test, so both must be present in the stored object.
                            productCacheFavor.setProductId(scoreProductObj.getProductObj().getId());

                            productCacheFavor
                                    .setName(scoreProductObj.getProductObj().getName());

                            productCacheFavor.setShortDescription(scoreProductObj.getProductObj()
                                    .getShortDescription());

                            productCacheFavor.setDefaultUrl(scoreProductObj.getProductObj()
                                    .getUrls().get(0));

                            // The score-exchange id is converted to a string because the Jf add
                            // and remove services take it as their key.
                            productCacheFavor
                                    .setScoreExchangeId(scoreProductObj.getScoreExchange()
                                            .getScoreExchangeId() + "");

                            productCacheFavor.setAddFrom(2);

                            productCacheFavor.setJsonData(productJsonStr);

                            // Same label-as-state rule as source 0, but the Jf services are keyed
                            // by score-exchange id rather than platform id.
                            if (view.favortext.getText().toString().equals("取消")) {
                                RemoveJfProductFromFavorList removeJfProductFromFavorList = new RemoveJfProductFromFavorList(
                                        handler, context);
                                removeJfProductFromFavorList.startRequest(Configs.partnerKey,
                                        Configs.partnerId, Configs.from, Configs.deviceId,
                                        Configs.platform, scoreProductObj.getScoreExchange()
                                                .getScoreExchangeId() + "");

                                instance.showLoadingDialog();
                            } else {

                                AddJfProductToFavor addJfProductToFavor = new AddJfProductToFavor(
                                        handler, context);
                                addJfProductToFavor.startRequest(Configs.partnerKey,
                                        Configs.partnerId, Configs.from, Configs.deviceId,
                                        Configs.platform, scoreProductObj.getScoreExchange()
                                                .getScoreExchangeId() + "");

                                instance.showLoadingDialog();
                            }

                            break;

                        }
                        // Source 7 holds only the exchange id in global_productCacheFavor, so the
                        // cache row stays unfilled and only the add or remove request is sent.
                        case 7: {
                            if (view.favortext.getText().toString().equals("取消")) {
                                RemoveJfProductFromFavorList removeJfProductFromFavorList = new RemoveJfProductFromFavorList(
                                        handler, context);
                                removeJfProductFromFavorList.startRequest(Configs.partnerKey,
                                        Configs.partnerId, Configs.from, Configs.deviceId,
                                        Configs.platform, instance.global_productCacheFavor.getScoreExchangeId() + "");

                                instance.showLoadingDialog();
                            } else {

                                AddJfProductToFavor addJfProductToFavor = new AddJfProductToFavor(
                                        handler, context);
                                addJfProductToFavor.startRequest(Configs.partnerKey,
                                        Configs.partnerId, Configs.from, Configs.deviceId,
                                        Configs.platform, instance.global_productCacheFavor.getScoreExchangeId() + "");

                                instance.showLoadingDialog();
                            }
                            break;
                        }
                        // Sources 8 and 9 repeat the shop-product path of source 0, including
                        // addFrom 0 and the platform-id key.
                        case 8: {
                            productCacheFavor.setProductId(productDetail.getId());

                            productCacheFavor.setName(productDetail.getName());

                            productCacheFavor.setShortDescription(productDetail
                                    .getShortDescription());

                            productCacheFavor.setDefaultUrl(productDetail.getUrls().get(0));

                            productCacheFavor.setAddFrom(0);

                            productCacheFavor.setJsonData(productJsonStr);

                            if (view.favortext.getText().toString().equals("取消")) {
                                RemoveScProductFromFavorList removeScProductFromFavorList = new RemoveScProductFromFavorList(
                                        handler, context);
                                removeScProductFromFavorList.startRequest(Configs.partnerKey,
                                        Configs.partnerId, Configs.from, Configs.deviceId,
                                        Configs.platform, productDetail.getPlatFormId() + "");

                                instance.showLoadingDialog();
                            } else {

                                AddScProductToFavor addScProductToFavor = new AddScProductToFavor(
                                        handler, context);
                                addScProductToFavor.startRequest(Configs.partnerKey,
                                        Configs.partnerId, Configs.from, Configs.deviceId,
                                        Configs.platform, productDetail.getPlatFormId() + "");

                                instance.showLoadingDialog();

                            }
                            break;
                        }
                        case 9: {
                            productCacheFavor.setProductId(productDetail.getId());

                            productCacheFavor.setName(productDetail.getName());

                            productCacheFavor.setShortDescription(productDetail
                                    .getShortDescription());

                            productCacheFavor.setDefaultUrl(productDetail.getUrls().get(0));

                            productCacheFavor.setAddFrom(0);

                            productCacheFavor.setJsonData(productJsonStr);

                            if (view.favortext.getText().toString().equals("取消")) {
                                RemoveScProductFromFavorList removeScProductFromFavorList = new RemoveScProductFromFavorList(
                                        handler, context);
                                removeScProductFromFavorList.startRequest(Configs.partnerKey,
                                        Configs.partnerId, Configs.from, Configs.deviceId,
                                        Configs.platform, productDetail.getPlatFormId() + "");

                                instance.showLoadingDialog();
                            } else {

                                AddScProductToFavor addScProductToFavor = new AddScProductToFavor(
                                        handler, context);
                                addScProductToFavor.startRequest(Configs.partnerKey,
                                        Configs.partnerId, Configs.from, Configs.deviceId,
                                        Configs.platform, productDetail.getPlatFormId() + "");

                                instance.showLoadingDialog();

                            }
                            break;
                        }
                    }

                    // Attaches the signed-in user's id and token. A platform id that is not
                    // numeric makes parseInt throw; the exception is swallowed, and by then the
                    // request has already been sent.
                    try {
                        productCacheFavor.setUserId(Integer
                                .parseInt(Vars.global_UserInfoObj.getPlatFormId()));
                        productCacheFavor.setUserToken(Vars.global_UserInfoObj.getToken());
                    } catch (Exception ex) {

                    }
                }

                break;
            }
            case R.id.buycount: {
                // Tapping the quantity field moves its cursor to the start of the text.
                view.buycount.setSelection(0);
                break;
            }
            case R.id.sharebtn: {

                // Empty when no JSON is loaded or the source is not 0, 1, 2 or 6; the share intent
                // is still sent, just with empty text.
                String content = getShareContent();

                // A plain-text ACTION_SEND intent lets any installed app that accepts text receive
                // the share.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "分享");
                share.putExtra(Intent.EXTRA_TEXT, content);
                share.addFlags(0x00040000);
                // Clears the shared Vars.ifExit flag before control passes to the chooser and
                // another app.
                Vars.ifExit = false;
                // The chooser dialog is titled with the activity's current title.
                context.startActivity(Intent.createChooser(share,
                        ((ProductDetailActivity) context).getTitle()));
                break;
            }

            case R.id.buybtn: {

                // Same login test as the favour branch; the toast wording below depends on whether
                // the activity is in points mode.
                if (Vars.global_UserInfoObj == null
                        || Vars.global_UserInfoObj.getCustomerGuid().length() <= 0
                        || Vars.global_UserInfoObj.getIsMember() != 1) {

                    // The activity's isScore flag, not jsonFrom, decides between the exchange
                    // wording and the purchase wording, and the same flag picks the flow below.
                    if (((ProductDetailActivity) context).isScore) {
                        Toast.makeText(context, "您未登录，请登录后再继续兑换！", 1000).show();
                    } else {
                        Toast.makeText(context, "您未登录，请登录后再继续购买！", 1000).show();
                    }

                    Vars.indexAcitivityContext.loginController.fromType = 1;
                    ((ProductDetailActivity) context)
                            .PushViewController(Vars.indexAcitivityContext.loginController.view.instance);

                } else {
                    // In points mode a tap starts an exchange; otherwise jsonFrom picks between
                    // submitting a purchase (0 and the fallback), paying an existing order (3) and
                    // doing nothing (7).
                    if (((ProductDetailActivity) context).isScore) {
                        /* ~ 购买流程切换到，兑换流程 ~ */
                        ProductCacheScoreShope productCacheScoreShope = new ProductCacheScoreShope();

                        // The exchange data comes from the activity's own productJsonStr, not from
                        // this controller's field, so the two can describe different records.
                        productCacheScoreShope = (ProductCacheScoreShope) productCacheScoreShope
                                .initWithJsonStr(((ProductDetailActivity) context).productJsonStr);

                        // Its reply goes to mHandler rather than handler; mHandler also cancels
                        // the loading dialog shown next.
                        ScoreExchange scoreExchange = new ScoreExchange(mHandler, context);
                        scoreExchange.startRequest(Configs.partnerKey, Configs.partnerId,
                                Configs.from, Configs.deviceId, Configs.platform,
                                productCacheScoreShope.getProductId() + "",
                                productCacheScoreShope.getNeedScore(),
                                productCacheScoreShope.getSubPartnerId() + "");

                        showLoadingDialog();
                    } else {

                        // Shop products from source 0 must cost at least Vars.MIN_BUY_VARS. For
                        // example, with a minimum of 10 a price of 8.5 only shows the toast, while
                        // 10 or more passes productId and the typed quantity to the submit
                        // controller and pushes its view.
                        if (jsonFrom == 0) {

                            // The comparison is strict, so a price exactly equal to the minimum is
                            // allowed through.
                            if (productDetail.getProductVariant().getPrice() < Vars.MIN_BUY_VARS) {
                                Toast.makeText(context,
                                        "您购买的商品不足" + Vars.MIN_BUY_VARS + "元,因此无法下单", 1000)
                                        .show();
                            } else {

                                ((ProductDetailActivity) context).productSubmitBuyInfoController.productId = productId
                                        + "";

                                ((ProductDetailActivity) context).productSubmitBuyInfoController.buyCount = view.buycount
                                        .getText().toString();

                                ((ProductDetailActivity) context)
                                        .PushViewController(((ProductDetailActivity) context).productSubmitBuyInfoController.view.instance);

                            }

                        } else if (jsonFrom == 3) {

                            // Render case 3 stored the order object as the buy button's tag, so
                            // this cast relies on that render having run; with no tag the payment
                            // choices below get a null order.
                            final OnlineOrderDataObject onlineOrderDataObject = (OnlineOrderDataObject) view.buybtn
                                    .getTag();

                            // Index 0 and 1 here match the cases in the click listener below.
                            String[] items = {"银联支付", "淘宝支付"};

                            // No entry starts selected (-1). Picking one starts payment and
                            // dismisses the dialog; the 取消 button just closes it.
                            new AlertDialog.Builder(context)
                                    .setTitle("请选择")
                                    .setIcon(android.R.drawable.ic_dialog_info)
                                    .setSingleChoiceItems(items, -1,
                                            new DialogInterface.OnClickListener() {
                                                // which is the index of the tapped entry in items,
                                                // so reordering the array changes which payment
                                                // starts.
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    // Case 0 pays through a newly made
                                                    // ProductSubmitBuyInfoController; case 1 requests
                                                    // Alipay data, whose reply handler passes on to the
                                                    // activity's
                                                    // productSubmitBuyInfoController.startOrderPay.
                                                    switch (which) {
                                                        case 0: { // 银联支付
                                                            new ProductSubmitBuyInfoController(context)
                                                                    .startOrderPayUppay(onlineOrderDataObject
                                                                            .getPurchaseOrderNumber());
                                                            break;
                                                        }
                                                        case 1: { // 淘宝支付
                                                            GetAlipayInfo getAlipayInfo = new GetAlipayInfo(
                                                                    handler, context);
                                                            getAlipayInfo
                                                                    .startRequest(onlineOrderDataObject
                                                                            .getPurchaseOrderNumber());
                                                            break;
                                                        }
                                                    }
                                                    // Runs for either choice, so the dialog closes as
                                                    // soon as payment starts.
                                                    dialog.dismiss();
                                                }
                                            }).setNegativeButton("取消", null).show();
                        } else if (jsonFrom == 7) {
                            // 跳过支付过程
                        } else {

                            ((ProductDetailActivity) context).productSubmitBuyInfoController.productId = productId
                                    + "";

                            ((ProductDetailActivity) context).productSubmitBuyInfoController.buyCount = view.buycount
                                    .getText().toString();

                            ((ProductDetailActivity) context)
                                    .PushViewController(((ProductDetailActivity) context).productSubmitBuyInfoController.view.instance);

                        }

                    }
                }

                break;
            }
            // Adds the shop product both on the server and in the local cart table; both are
            // written without waiting for the server reply.
            case R.id.shoppingCartbtn: {
                // Same login test as the other guarded taps.
                if (Vars.global_UserInfoObj == null
                        || Vars.global_UserInfoObj.getCustomerGuid().length() <= 0
                        || Vars.global_UserInfoObj.getIsMember() != 1) {
                    Toast.makeText(context, "您未登录，请登录后再继续添加到购物车！", 1000).show();
                    Vars.indexAcitivityContext.loginController.fromType = 1;
                    ((ProductDetailActivity) context)
                            .PushViewController(Vars.indexAcitivityContext.loginController.view.instance);
                } else {

                    // Validates the quantity before any network or database work. A value such as
                    // "2a" shows a toast and the break leaves the switch, so nothing is sent or
                    // stored.
                    try {
                        Integer.parseInt(view.buycount.getText().toString());
                    } catch (NumberFormatException ex) {
                        Toast.makeText(context, "请输入正确的购买数量！", 1000).show();
                        break;
                    }

                    // The server add and the local table update below run together; the server
                    // reply only produces a toast in handler and never undoes the local row.
                    AddProductToShoppingCart addProductToShoppingCart = new AddProductToShoppingCart(
                            handler, context);
                    addProductToShoppingCart.startRequest(Configs.partnerKey, Configs.partnerId,
                            Configs.from, Configs.deviceId, Configs.platform, productDetail.getId()
                                    + "", Integer.parseInt(view.buycount.getText().toString()));

                    instance.showLoadingDialog();
                    // 在本地数据库中添加商品尽购物车

                    ShoppingCartTableHelper shoppingCartTableHelper = new ShoppingCartTableHelper(
                            context);

                    // The helper reports "not found" with a row whose product id is 0 rather than
                    // with null, and the next test relies on that.
                    ProductCacheShoppingCart productCacheShoppingCart = shoppingCartTableHelper
                            .GetProductCacheShoppingCartById(productDetail.getId() + "",
                                    Vars.global_UserInfoObj.getToken(),
                                    Vars.global_UserInfoObj.getPlatFormId());

                    // No local row yet: a new row is built with quantity as typed. Otherwise the
                    // stored count is increased, e.g. a stored 3 plus a typed 2 writes back 5.
                    if (productCacheShoppingCart.getProductId() == 0) {
                        // 本地没有 ，直接添加
                        productCacheShoppingCart = new ProductCacheShoppingCart();

                        productCacheShoppingCart.setUserId(Integer
                                .parseInt(Vars.global_UserInfoObj.getPlatFormId()));

                        productCacheShoppingCart.setUserToken(Vars.global_UserInfoObj.getToken());

                        productCacheShoppingCart.setProductId(productDetail.getId());

                        productCacheShoppingCart.setName(productDetail.getName());

                        productCacheShoppingCart.setShortDescription(productDetail
                                .getShortDescription());

                        productCacheShoppingCart.setDefaultUrl(productDetail.getUrls().get(0));

                        productCacheShoppingCart.setAddFrom(0);

                        productCacheShoppingCart.setJsonData(productJsonStr);

                        productCacheShoppingCart.setPrice(productDetail.getProductVariant()
                                .getPrice() + "");

                        // Each newly stored row gets a fresh random UUID string.
                        productCacheShoppingCart.setOurTesterIsABigSB(UUID.randomUUID().toString());

                        productCacheShoppingCart.setBuyCount(Integer.parseInt(view.buycount.getText()
                                .toString()));

                        shoppingCartTableHelper
                                .AddProductCacheShoppingCartSql(productCacheShoppingCart);

                        Toast.makeText(context, "商品成功添加到购物车！", 1000).show();
                    } else {
                        // 本地存在 ，添加商品数量
                        int tmpCount = productCacheShoppingCart.getBuyCount();

                        // The typed quantity is added to the stored count, so repeated adds
                        // accumulate rather than replace.
                        tmpCount += Integer.parseInt(view.buycount.getText().toString());

                        // Count and ids are written as strings, keyed by product id plus the
                        // user's token and platform id.
                        shoppingCartTableHelper.UpdateProductCountById(productDetail.getId() + "",
                                tmpCount + "", Vars.global_UserInfoObj.getToken(),
                                Vars.global_UserInfoObj.getPlatFormId());

                        Toast.makeText(context, "商品成功添加到购物车！", 1000).show();
                    }
                }
                break;
            }
            // Pushes the activity's tuikuangRequestController view. Render case 4 is the only case
            // that shows this button and the only one that sets that controller's orderGuid.
            case R.id.tuikuangbtn: {
                ((ProductDetailActivity) context)
                        .PushViewController(((ProductDetailActivity) context).tuikuangRequestController.view.instance);
                break;
            }
            // Pushes the view of the activity's viewWuliuController.
            case R.id.chakanwuliu: {
                ((ProductDetailActivity) context)
                        .PushViewController(((ProductDetailActivity) context).viewWuliuController.view.instance);
                break;
            }
            // Ends the whole activity, unlike backbtn, which pops only this controller's view.
            case R.id.closebtn: {
                ((ProductDetailActivity) context).finish();
                break;
            }
        }
    }

    /**
     * 获取分享的内容。
     */
    private String getShareContent() {
        // Re-parses productJsonStr into fresh local objects instead of reading the fields. For
        // example, a source-0 product named X priced 12.5 gives "X仅售12.5元。客户端下载地址：" followed by
        // Configs.getDownLoadUrl().
        String content = "";

        // Null or empty JSON returns the empty string before any parsing.
        if (productJsonStr == null || productJsonStr.length() <= 0) {

            return content;
        }

        // Only sources 0, 1, 2 and 6 produce text; every other source falls through and returns
        // the empty string.
        switch (jsonFrom) {

            case 0: {

                // These locals shadow the fields of the same names, so building share text never
                // changes the objects the rest of the controller uses.
                ProductDetail productDetail = new ProductDetail();
                productDetail = (ProductDetail) productDetail.initWithJsonStr(productJsonStr);

                content = productDetail.getName() + "仅售"
                        + productDetail.getProductVariant().getPrice() + "元。客户端下载地址："
                        + Configs.getDownLoadUrl();

                break;
            }
            case 1: {

                DiscountInfoCache discountInfoCache = new DiscountInfoCache();

                discountInfoCache = (DiscountInfoCache) discountInfoCache
                        .initWithJsonStr(productJsonStr);

                content = discountInfoCache.getTitle() + "仅售" + discountInfoCache.getPrice()
                        + "元。客户端下载地址：" + Configs.getDownLoadUrl();

                break;
            }
            case 2: {

                // Points items quote the score needed instead of a price, e.g. "X仅需500积分。"
                // followed by the download text.
                ScoreProductObj scoreProductObj = new ScoreProductObj();
                scoreProductObj = (ScoreProductObj) scoreProductObj.initWithJsonStr(productJsonStr);

                content = scoreProductObj.getProductObj().getName() + "仅需"
                        + scoreProductObj.getScoreExchange().getNeedScore() + "积分。客户端下载地址："
                        + Configs.getDownLoadUrl();

                break;
            }
            case 6: {

                // An exchange record produces a first-person sentence naming the points spent and
                // the product name.
                UserScoreOrderTotal userScoreOrderTotal = new UserScoreOrderTotal();

                userScoreOrderTotal = (UserScoreOrderTotal) userScoreOrderTotal
                        .initWithJsonStr(productJsonStr);

                content = "我使用" + userScoreOrderTotal.getUserScoreOrder().getNeedScore() + "积分兑换到了"
                        + userScoreOrderTotal.getProductCache().getName() + "。你也快来试试吧。。客户端下载地址："
                        + Configs.getDownLoadUrl();

                break;

            }

        }

        return content;
    }

    /**
     * 显示选择对话框
     */
    private void showChooseDialog() {
        // Closes any loading dialog first, so the spinner never sits over the choice dialog.
        cancelLoadingDialog();

        // The dialog is given handler as its reply target.
        chooseDialog = new ChooseDialog((Activity) context, handler);

        chooseDialog.SetTitle("");

        chooseDialog.SetContent("收藏成功，是否要进入我的收藏查看?");

        chooseDialog.show();
    }

    /**
     * @descrip 取消对话框。
     */
    private void cancelChooseDialog() {

        // Acts only on a dialog that is showing; a dialog that exists but has already closed is
        // neither cancelled nor set to null.
        if (chooseDialog != null && chooseDialog.isShowing()) {

            chooseDialog.cancel();

            chooseDialog = null;
        }

    }

    /* ~ 以下是处理加载对话框的地方 ~ */
    private LoadingDialog mLoadingDialog = null;

    /**
     * @descrip 显示加载对话框。
     */
    private void showLoadingDialog() {

        // Cancels a spinner still showing before creating another, so back-to-back requests leave
        // a single spinner. A dialog that was created but is not showing is simply replaced
        // without a cancel.
        cancelLoadingDialog();

        mLoadingDialog = new LoadingDialog((Activity) context);

        mLoadingDialog.show();
    }

    /**
     * @descrip 取消对话框。
     */
    private void cancelLoadingDialog() {

        // Same rule as cancelChooseDialog: only a showing dialog is cancelled and then forgotten.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {

            mLoadingDialog.cancel();

            mLoadingDialog = null;
        }

    }

    /**
     * Restores the default layout before each render: favour label 收藏 with the shoucang01 icon,
     * the main info rows shown, and the cart button, second info block, extra description rows,
     * related area and chakanwuliu hidden. Widgets not touched here, such as sharebtn, sharetext,
     * tuikuangbtn and shangpingxiajiatext, keep whatever state the previous render gave them.
     */
    @Override
    public void ViewDidLoad() {

        // Drops pages left from the previous product before any new adapter is attached.
        view.productviewpager.removeAllViews();

        view.buybtn.setVisibility(View.VISIBLE);

        view.favorbtn.setVisibility(View.VISIBLE);

        view.favortext.setVisibility(View.VISIBLE);

        // Resets the favour state to "not favoured"; a later status reply or local lookup may
        // switch it to 取消.
        view.favortext.setText("收藏");

        view.favorbtn.setImageResource(R.drawable.shoucang01);

        view.categorytitle.setVisibility(View.VISIBLE);

        view.postertitle.setVisibility(View.VISIBLE);

        view.category.setVisibility(View.VISIBLE);

        view.product_linearLayout.setVisibility(View.VISIBLE);

        view.shoppingCartbtn.setVisibility(View.GONE);

        view.poster.setVisibility(View.VISIBLE);

        view.description.setVisibility(View.VISIBLE);

        view.descriptiontitle.setVisibility(View.VISIBLE);

        view.description2.setVisibility(View.GONE);

        view.descriptiontitle2.setVisibility(View.GONE);

        view.description3.setVisibility(View.GONE);

        view.descriptiontitle3.setVisibility(View.GONE);

        view.chakanwuliu.setVisibility(View.GONE);

        view.relativearea.setVisibility(View.GONE);

        view.product_linearLayout2.setVisibility(View.GONE);

        // Sets ifBack on the activity held in Vars.PproductDetailActivityContext whenever one is
        // registered, on every render.
        if (Vars.PproductDetailActivityContext != null) {
            Vars.PproductDetailActivityContext.ifBack = true;
        }
    }

    /**
     * 渲染数据的方法。
     */
    public void ShowData(final String productJsonStr, int jsonFrom) {
        // Entry point for a new record. It stores the source and JSON, then either fetches fresh
        // details or renders at once. Sources 0, 8, 9 and 10 fetch by product id, 2 by the
        // score-exchange id in the JSON, and 7 by the activity intent's scoreExchangeId extra.
        // Every other source goes straight to the three-argument overload.
        ViewDidLoad();

        this.jsonFrom = jsonFrom;

        this.productJsonStr = productJsonStr;

        // Null or empty JSON leaves the screen in the ViewDidLoad default state with nothing
        // filled in and no request made.
        if (productJsonStr == null || productJsonStr.length() <= 0) {

        } else {

            ProductFavorListTableHelper productFavorListTableHelper = new ProductFavorListTableHelper(
                    context);

            MyPagerAdapter adapter = new MyPagerAdapter();

            // Codes whose details are fetched again; the linear scan sets needGetData on the first
            // match, e.g. jsonFrom 9 matches the third entry and stops the loop.
            int[] canGetData = new int[]{0, 8, 9, 10};

            boolean needGetData = false;

            for (int i = 0; i < canGetData.length; i++) {
                if (canGetData[i] == jsonFrom) {
                    needGetData = true;
                    break;
                }
            }

            // The loading dialog shows before the request and stays until handler's first step
            // cancels it.
            if (needGetData) {
                showLoadingDialog();

                // Only the id is taken from the passed JSON. Handler's GETPRODUCTDETAILBYREQUEST
                // case re-renders with the server's record, or with this JSON if the reply is an
                // error or null.
                ProductDetail productDetail = new ProductDetail();

                productDetail = (ProductDetail) productDetail.initWithJsonStr(productJsonStr);

                GetProductDetail getProductDetail = new GetProductDetail(handler, context);

                getProductDetail.startRequest(productDetail.getId(), Configs.partnerId,
                        Configs.partnerKey, Configs.from);

            } else {
                // Points items carry their score-exchange id inside the JSON, so it is read from a
                // parsed ScoreProductObj.
                if (jsonFrom == 2) {
                    showLoadingDialog();

                    ScoreProductObj tmp = new ScoreProductObj();

                    tmp = (ScoreProductObj) tmp.initWithJsonStr(productJsonStr);

                    GetScoreProductDetail getScoreProductDetail = new GetScoreProductDetail(
                            handler, context);

                    getScoreProductDetail.startRequest(tmp.getScoreExchange().getScoreExchangeId(),
                            Configs.partnerId, Configs.partnerKey, Configs.from);

                } else if (jsonFrom == 7) {
                    showLoadingDialog();
                    // Source 7 ignores the JSON for the request and reads the exchange id from the
                    // activity's launch intent.
                    Intent intent = ((ProductDetailActivity) context).getIntent();

                    GetScoreProductDetail getScoreProductDetail = new GetScoreProductDetail(
                            handler, context);

                    // parseInt throws when the extra is missing or not numeric, and then the
                    // loading dialog shown just before stays on screen.
                    getScoreProductDetail.startRequest(Integer.parseInt(intent
                                    .getStringExtra("scoreExchangeId")), Configs.partnerId,
                            Configs.partnerKey, Configs.from);
                } else {
                    // Sources 1, 3, 4, 5 and 6 render straight from the passed JSON with no server
                    // round trip.
                    ShowData(productJsonStr, jsonFrom, 0);
                }
            }
        }
    }

    /**
     * 接受返回的值，实际执行渲染数据的方法。
     */
    public void ShowData(String productJsonStr, int jsonFrom, int resultCode) {

        // Does the actual rendering. ViewDidLoad runs again and the source and JSON are stored
        // again, because handler calls this overload directly after a network reply without going
        // through the two-argument one.
        ViewDidLoad();

        this.jsonFrom = jsonFrom;

        this.productJsonStr = productJsonStr;

        if (productJsonStr == null || productJsonStr.length() <= 0) {

        } else {

            ProductFavorListTableHelper productFavorListTableHelper = new ProductFavorListTableHelper(
                    context);

            MyPagerAdapter adapter = new MyPagerAdapter();

            // Each case parses the JSON into its own type, fills the labels, builds one pager page
            // per image and sets the source-specific buttons; cases 0 to 10 are all handled, and
            // any other value renders nothing beyond the defaults.
            switch (jsonFrom) {
                case 0: {
                    productDetail = new ProductDetail();

                    productDetail = (ProductDetail) productDetail.initWithJsonStr(productJsonStr);

                    // Copies getPictureUrls into the url list that the image loop below reads.
                    productDetail.setUrls(productDetail.getPictureUrls());

                    // Keeps the id for the buy flow in onClick.
                    productId = productDetail.getId();

                    // Shop products show the cart button and the second info block; the publish
                    // test further down may hide the cart button again.
                    view.shoppingCartbtn.setVisibility(View.VISIBLE);

                    view.product_linearLayout2.setVisibility(View.VISIBLE);

                    view.name.setText(productDetail.getName());

                    view.productPrice.setText("商品价格");

                    view.oldprice.setText("原价：" + productDetail.getProductVariant().getOldprice());

                    view.price.setText("现价：" + productDetail.getProductVariant().getPrice());

                    view.category.setText("");

                    view.poster.setText("");

                    // Each optional attribute row follows one rule: the label and value are shown
                    // only when the value is non-null and non-empty. For example, a null brand
                    // hides both the 品牌 label and its value.
                    if (productDetail.getBrand() != null && productDetail.getBrand().length() > 0) {
                        view.categorytitle.setText("品        牌:");

                        view.category.setText(productDetail.getBrand());

                        view.categorytitle.setVisibility(View.VISIBLE);

                        view.category.setVisibility(View.VISIBLE);

                    } else {
                        view.categorytitle.setVisibility(View.GONE);

                        view.category.setVisibility(View.GONE);
                    }

                    if (productDetail.getPlaceOfProduction() != null
                            && productDetail.getPlaceOfProduction().length() > 0) {
                        view.postertitle.setText("产        地:");

                        view.poster.setText(productDetail.getPlaceOfProduction());

                        view.postertitle.setVisibility(View.VISIBLE);

                        view.poster.setVisibility(View.VISIBLE);

                    } else {
                        view.postertitle.setVisibility(View.GONE);

                        view.poster.setVisibility(View.GONE);
                    }

                    if (productDetail.getListOfIngredients() != null
                            && productDetail.getListOfIngredients().length() > 0) {

                        view.descriptiontitle.setText("配料/材料:");

                        view.description.setText(productDetail.getListOfIngredients());

                        view.descriptiontitle.setVisibility(View.VISIBLE);

                        view.description.setVisibility(View.VISIBLE);

                    } else {
                        view.descriptiontitle.setVisibility(View.GONE);

                        view.description.setVisibility(View.GONE);
                    }

                    // The variant itself is tested first, since shelf life is nested inside it.
                    if (productDetail.getProductVariant() != null
                            && productDetail.getProductVariant().getShelfLife() != null
                            && productDetail.getProductVariant().getShelfLife().length() > 0) {

                        view.descriptiontitle2.setText("保质期:");

                        view.description2.setText(productDetail.getProductVariant().getShelfLife());

                        view.descriptiontitle2.setVisibility(View.VISIBLE);

                        view.description2.setVisibility(View.VISIBLE);

                    } else {
                        view.descriptiontitle2.setVisibility(View.GONE);

                        view.description2.setVisibility(View.GONE);
                    }

                    if (productDetail.getShortDescription() != null
                            && productDetail.getShortDescription().length() > 0) {
                        view.descriptiontitle3.setText("详细内容:");

                        view.description3.setText(productDetail.getShortDescription());

                        view.descriptiontitle3.setVisibility(View.VISIBLE);

                        view.description3.setVisibility(View.VISIBLE);

                    } else {
                        view.descriptiontitle3.setVisibility(View.GONE);

                        view.description3.setVisibility(View.GONE);
                    }

                    view.tuikuangbtn.setVisibility(View.GONE);

                    ImageView iv;

                    // Builds one full-size ImageView per url and adds it to the adapter in url
                    // order, so page index equals url index. Images load asynchronously through
                    // the shared Vars.global_imageFetcher after the view is queued.
                    for (int i = 0; i < productDetail.getUrls().size(); i++) {

                        iv = new ImageView(context);

                        android.support.v4.view.ViewPager.LayoutParams params = new android.support.v4.view.ViewPager.LayoutParams();

                        params.height = LayoutParams.MATCH_PARENT;
                        params.width = LayoutParams.MATCH_PARENT;

                        iv.setPadding(0, 0, 0, 0);

                        iv.setLayoutParams(params);

                        adapter.AddImageView(iv);

                        // The fetcher fills iv when the download finishes, so a page may appear
                        // blank at first.
                        Vars.global_imageFetcher.loadImage(productDetail.getUrls().get(i), iv);
                    }

                    // Removes old child views just before the new adapter replaces the old one.
                    view.productviewpager.removeAllViews();

                    view.productviewpager.setAdapter(adapter);

                    // Unpublished products lose the cart button and show shangpingxiajiatext
                    // instead.
                    if (productDetail.isPublished()) {
                        view.shoppingCartbtn.setVisibility(View.VISIBLE);
                        view.shangpingxiajiatext.setVisibility(View.GONE);
                    } else {
                        view.shoppingCartbtn.setVisibility(View.GONE);
                        view.shangpingxiajiatext.setVisibility(View.VISIBLE);
                    }

                    // Only signed-in members ask the server for favour state; a reply of "1"
                    // switches the label to 取消.
                    if (Vars.global_UserInfoObj != null
                            && Vars.global_UserInfoObj.getCustomerGuid().length() > 0
                            && Vars.global_UserInfoObj.getIsMember() == 1) {
                        // 说明已经登录成功

                        CheckScProductFavorStatus checkScProductFavorStatus = new CheckScProductFavorStatus(
                                handler, context);
                        checkScProductFavorStatus.startRequest(Configs.partnerKey,
                                Configs.partnerId, Configs.from, Configs.deviceId,
                                Configs.platform, productDetail.getPlatFormId() + "");
                    }

                    // Recommendations are requested on every source-0 render, signed in or not,
                    // keyed by platform id and category; the reply fills the gallery in handler.
                    GetRecommandedProduct getRecommandedProduct = new GetRecommandedProduct(
                            handler, context);

                    getRecommandedProduct.startRequest(Configs.partnerKey, Configs.partnerId,
                            Configs.from, Configs.deviceId, Configs.platform,
                            productDetail.getPlatFormId() + "", productDetail.getCategory() + "");

                    view.relativearea.setVisibility(View.VISIBLE);

                    break;
                }
                // Discount items use fixed labels, load at most one picture, and take their favour
                // state from the local favour table instead of the server.
                case 1: {
                    discountInfoCache = new DiscountInfoCache();

                    discountInfoCache = (DiscountInfoCache) discountInfoCache
                            .initWithJsonStr(productJsonStr);

                    productId = discountInfoCache.getProductId();

                    view.name.setText(discountInfoCache.getTitle());

                    view.productPrice.setText("商品价格");

                    view.oldprice.setText("原价：" + discountInfoCache.getOldPrice());

                    view.price.setText("现价：" + discountInfoCache.getPrice());

                    view.category.setText("折扣");

                    view.poster.setText("");

                    view.categorytitle.setText("分        类:");

                    view.postertitle.setText("折扣发布:");

                    view.descriptiontitle.setText("详        细:");

                    view.tuikuangbtn.setVisibility(View.GONE);

                    view.description.setText(discountInfoCache.getDescription());

                    AsyncPool asyncPool = new AsyncPool(this);

                    asyncPool.setCompressHeight(300);
                    asyncPool.setCompressWidth(300);

                    // A single page is created only when a default url exists; otherwise the pager
                    // ends up with an empty adapter.
                    if (discountInfoCache.getDefaultUrl() != null
                            && discountInfoCache.getDefaultUrl().length() > 0) {
                        ImageView iv = new ImageView(context);

                        android.support.v4.view.ViewPager.LayoutParams params = new android.support.v4.view.ViewPager.LayoutParams();

                        params.height = LayoutParams.MATCH_PARENT;
                        params.width = LayoutParams.MATCH_PARENT;

                        iv.setPadding(0, 0, 0, 0);

                        adapter.AddImageView(iv);

                        Vars.global_imageFetcher.loadImage(discountInfoCache.getDefaultUrl(), iv);
                    }

                    view.productviewpager.removeAllViews();

                    view.productviewpager.setAdapter(adapter);

                    /* ~ 查看是否收藏过 ~ */
                    ProductCacheFavor productCacheFavor = new ProductCacheFavor();

                    // Looks up the local favour row by product id, the user's token and platform
                    // id.
                    productCacheFavor = productFavorListTableHelper.GetProductCacheFavorById(
                            discountInfoCache.getProductId() + "", Vars.global_UserInfoObj
                                    .getToken(), Vars.global_UserInfoObj.getPlatFormId() + "");

                    // A stored row with a non-empty name counts as favoured, so the label becomes
                    // 取消 and the icon shoucang02.
                    if (productCacheFavor.getName() != null
                            && productCacheFavor.getName().length() > 0) {
                        view.favortext.setText("取消");

                        view.favorbtn.setImageResource(R.drawable.shoucang02);
                    }

                    break;
                }
                // Points item: the buy button is hidden, the price row shows the score needed, and
                // only the source and description rows may appear.
                case 2: {
                    this.scoreProductObj = new ScoreProductObj();

                    this.scoreProductObj = (ScoreProductObj) this.scoreProductObj
                            .initWithJsonStr(productJsonStr);

                    // If any part is missing, rendering stops here, leaving the ViewDidLoad
                    // defaults while the field still holds the partial object.
                    if (this.scoreProductObj == null
                            || this.scoreProductObj.getProductObj() == null
                            || this.scoreProductObj.getScoreExchange() == null) {
                        break;
                    }

                    // Only a non-null, non-empty picture string replaces the product's url list.
                    if (scoreProductObj.getProductObj().getPictureUrls() != null
                            && scoreProductObj.getProductObj().getPictureUrls().length() > 0) {
                        scoreProductObj.getProductObj().setUrls(
                                scoreProductObj.getProductObj().getPictureUrls());
                    }

                    view.name.setText(this.scoreProductObj.getProductObj().getName());

                    view.buybtn.setVisibility(View.GONE);

                    view.productPrice.setText("商品价格");

                    // This second call overwrites the first, so the heading reads 积分兑换.
                    view.productPrice.setText("积分兑换");

                    view.oldprice.setText("需要积分");

                    view.tuikuangbtn.setVisibility(View.GONE);

                    view.price.setText(this.scoreProductObj.getScoreExchange().getNeedScore() + "");

                    if (scoreProductObj.getProductObj().getUrls() != null
                            && scoreProductObj.getProductObj().getUrls().size() > 0) {
                        for (int i = 0; i < scoreProductObj.getProductObj().getUrls().size(); i++) {
                            ImageView iv = new ImageView(context);

                            android.support.v4.view.ViewPager.LayoutParams params = new android.support.v4.view.ViewPager.LayoutParams();

                            params.height = LayoutParams.MATCH_PARENT;
                            params.width = LayoutParams.MATCH_PARENT;

                            iv.setPadding(0, 0, 0, 0);

                            iv.setLayoutParams(params);

                            adapter.AddImageView(iv);

                            // Sets full-resolution decoding on the shared fetcher before each
                            // load; the setting stays on the fetcher for later loads by any other
                            // user of it.
                            Vars.global_imageFetcher.inSampleSize = 1;

                            String tmpUrl = scoreProductObj.getProductObj().getUrls().get(i);

                            // Each url is rewritten for the screen's resolution before loading.
                            String mapResolution = ChangeImageSize.getAutoMapResolution(context);
                            tmpUrl = ChangeImageSize.ChangeSize(tmpUrl, mapResolution);

                            Vars.global_imageFetcher.loadImage(tmpUrl, iv);
                        }
                    }

                    view.productviewpager.removeAllViews();

                    view.productviewpager.setAdapter(adapter);

                    view.categorytitle.setVisibility(View.GONE);

                    view.postertitle.setVisibility(View.GONE);

                    view.category.setVisibility(View.GONE);

                    view.poster.setVisibility(View.GONE);

                    view.description.setVisibility(View.GONE);

                    view.descriptiontitle.setVisibility(View.GONE);

                    view.description2.setVisibility(View.GONE);

                    view.descriptiontitle2.setVisibility(View.GONE);

                    view.description3.setVisibility(View.GONE);

                    view.descriptiontitle3.setVisibility(View.GONE);

                    // Points layouts use their own price-bar background; ViewDidLoad does not
                    // reset it, so it stays until another case sets a background.
                    view.product_linearLayout.setBackgroundResource(R.drawable.jifenshangpinjiagelan);

                    if (scoreProductObj.getSubPartnerName() != null
                            && scoreProductObj.getSubPartnerName().length() > 0) {

                        view.descriptiontitle2.setText("来源:");

                        view.description2.setText(scoreProductObj.getSubPartnerName());

                        view.descriptiontitle2.setVisibility(View.VISIBLE);

                        view.description2.setVisibility(View.VISIBLE);

                    } else {
                        view.descriptiontitle2.setVisibility(View.GONE);

                        view.description2.setVisibility(View.GONE);
                    }

                    if (scoreProductObj.getProductObj().getShortDescription() != null
                            && scoreProductObj.getProductObj().getShortDescription().length() > 0) {
                        view.descriptiontitle3.setText("详细内容:");

                        // The description holds HTML, so Html.fromHtml renders its tags as
                        // formatting instead of showing them.
                        view.description3.setText(Html.fromHtml(scoreProductObj.getProductObj()
                                .getShortDescription()));

                        view.descriptiontitle3.setVisibility(View.VISIBLE);

                        view.description3.setVisibility(View.VISIBLE);

                    } else {
                        view.descriptiontitle3.setVisibility(View.GONE);

                        view.description3.setVisibility(View.GONE);
                    }

                    view.buybtn.setImageResource(R.drawable.jifengoumaianniu002);

                    // Signed-in members check points-favour state by exchange id; the shared
                    // status case in handler flips the label on "1".
                    if (Vars.global_UserInfoObj != null
                            && Vars.global_UserInfoObj.getCustomerGuid().length() > 0
                            && Vars.global_UserInfoObj.getIsMember() == 1) {
                        // 说明已经登录成功

                        CheckJfProductFavorStatus checkJfProductFavorStatus = new CheckJfProductFavorStatus(
                                handler, context);
                        checkJfProductFavorStatus
                                .startRequest(Configs.partnerKey, Configs.partnerId, Configs.from,
                                        Configs.deviceId, Configs.platform, scoreProductObj
                                        .getScoreExchange().getScoreExchangeId() + "");

                    }

                    break;
                }
                // Unpaid online order: the buy button becomes a pay button and carries the order
                // object as its tag for onClick's source-3 branch.
                case 3: {

                    view.buybtn.setImageResource(R.drawable.lijizhifu02);

                    OnlineOrderDataObject onlineOrderDataObject = new OnlineOrderDataObject();

                    onlineOrderDataObject = (OnlineOrderDataObject) onlineOrderDataObject
                            .initWithJsonStr(productJsonStr);

                    // The product id comes from the order, not from the nested product.
                    productId = onlineOrderDataObject.getProductId();

                    // onClick reads this tag back to get the order number for payment.
                    view.buybtn.setTag(onlineOrderDataObject);

                    // The first product of the order supplies the images and attributes; an order
                    // with an empty product list throws here.
                    productDetail = (ProductDetail) onlineOrderDataObject.getProductObj().getList()
                            .get(0);

                    productDetail.setUrls(productDetail.getPictureUrls());

                    // A null note becomes empty so the name label never shows the word null.
                    if (onlineOrderDataObject.getOrderDescriptionNote() == null) {
                        onlineOrderDataObject.setOrderDescriptionNote("");
                    }

                    view.name.setText(onlineOrderDataObject.getOrderDescriptionNote());

                    view.productPrice.setText("订单价格");

                    view.descriptiontitle.setText("订单详情：");

                    view.oldprice.setText("");

                    // Formats the total from its text without rounding: the part before '.', then
                    // at most two digits after it. For example, 12.345 becomes "12" and "345",
                    // trimmed to "34", shown as 12.34; 12.5 shows as 12.5. Text with no '.' would
                    // make substring(0, -1) throw.
                    String tmpRes = "" + onlineOrderDataObject.getOrderTotal();

                    tmpRes = tmpRes.substring(0, tmpRes.indexOf("."));

                    String tmpResBack = "" + onlineOrderDataObject.getOrderTotal();

                    tmpResBack = tmpResBack.substring(tmpResBack.indexOf(".") + 1);

                    // Truncates rather than rounds, so 9.999 shows as 9.99.
                    if (tmpResBack.length() > 2) {
                        tmpResBack = tmpResBack.substring(0, 2);
                    }

                    view.price.setText(tmpRes + "." + tmpResBack);

                    // Orders cannot be favoured or shared, so those buttons and their labels are
                    // hidden.
                    view.favorbtn.setVisibility(View.GONE);

                    view.sharebtn.setVisibility(View.GONE);

                    view.favortext.setVisibility(View.GONE);

                    view.sharetext.setVisibility(View.GONE);

                    view.category.setText("");

                    view.poster.setText("");

                    // The attribute rows below are filled in, but every branch hides them, so the
                    // unpaid-order screen shows only the name, price and images.
                    if (productDetail.getBrand() != null && productDetail.getBrand().length() > 0) {
                        view.categorytitle.setText("品        牌:");

                        view.category.setText(productDetail.getBrand());

                        view.categorytitle.setVisibility(View.GONE);

                        view.category.setVisibility(View.GONE);

                    } else {
                        view.categorytitle.setVisibility(View.GONE);

                        view.category.setVisibility(View.GONE);
                    }

                    if (productDetail.getPlaceOfProduction() != null
                            && productDetail.getPlaceOfProduction().length() > 0) {
                        view.postertitle.setText("产        地:");

                        view.poster.setText(productDetail.getPlaceOfProduction());

                        view.postertitle.setVisibility(View.GONE);

                        view.poster.setVisibility(View.GONE);

                    } else {
                        view.postertitle.setVisibility(View.GONE);

                        view.poster.setVisibility(View.GONE);
                    }

                    if (productDetail.getListOfIngredients() != null
                            && productDetail.getListOfIngredients().length() > 0) {

                        view.descriptiontitle.setText("配料/材料:");

                        view.description.setText(productDetail.getListOfIngredients());

                        view.descriptiontitle.setVisibility(View.GONE);

                        view.description.setVisibility(View.GONE);

                    } else {
                        view.descriptiontitle.setVisibility(View.GONE);

                        view.description.setVisibility(View.GONE);
                    }

                    if (productDetail.getProductVariant() != null
                            && productDetail.getProductVariant().getShelfLife() != null
                            && productDetail.getProductVariant().getShelfLife().length() > 0) {

                        view.descriptiontitle2.setText("保质期:");

                        view.description2.setText(productDetail.getProductVariant().getShelfLife());

                        view.descriptiontitle2.setVisibility(View.GONE);

                        view.description2.setVisibility(View.GONE);

                    } else {
                        view.descriptiontitle2.setVisibility(View.GONE);

                        view.description2.setVisibility(View.GONE);
                    }

                    if (productDetail.getShortDescription() != null
                            && productDetail.getShortDescription().length() > 0) {
                        view.descriptiontitle3.setText("详细内容:");

                        view.description3.setText(productDetail.getShortDescription());

                        view.descriptiontitle3.setVisibility(View.GONE);

                        view.description3.setVisibility(View.GONE);

                    } else {
                        view.descriptiontitle3.setVisibility(View.GONE);

                        view.description3.setVisibility(View.GONE);
                    }

                    // The tuikuang button stays hidden until the order reaches the paid layout of
                    // case 4.
                    view.tuikuangbtn.setVisibility(View.GONE);

                    AsyncPool asyncPool = new AsyncPool(this);

                    asyncPool.setCompressHeight(300);

                    asyncPool.setCompressWidth(300);

                    // Same page-per-url loop as the shop case, without layout params set on the
                    // image views.
                    for (int i = 0; i < productDetail.getUrls().size(); i++) {

                        ImageView iv = new ImageView(context);

                        android.support.v4.view.ViewPager.LayoutParams params = new android.support.v4.view.ViewPager.LayoutParams();

                        params.height = LayoutParams.MATCH_PARENT;
                        params.width = LayoutParams.MATCH_PARENT;

                        iv.setPadding(0, 0, 0, 0);

                        adapter.AddImageView(iv);

                        Vars.global_imageFetcher.loadImage(productDetail.getUrls().get(i), iv);
                    }

                    view.productviewpager.removeAllViews();

                    view.productviewpager.setAdapter(adapter);

                    break;
                }
                // Paid-order view: buying is hidden, the order number and creation time go in the
                // category and poster rows, the contact details in the description, and the
                // tuikuang button is shown.
                case 4: {
                    view.buybtn.setVisibility(View.GONE);

                    OnlineOrderDataObject onlineOrderDataObject = new OnlineOrderDataObject();

                    onlineOrderDataObject = (OnlineOrderDataObject) onlineOrderDataObject
                            .initWithJsonStr(productJsonStr);

                    // The order is tagged on the button even though the button is hidden;
                    // onClick's source-3 branch is the only reader of the tag.
                    view.buybtn.setTag(onlineOrderDataObject);

                    productDetail = (ProductDetail) onlineOrderDataObject.getProductObj().getList()
                            .get(0);

                    productDetail.setUrls(productDetail.getPictureUrls());

                    if (onlineOrderDataObject.getOrderDescriptionNote() == null) {
                        onlineOrderDataObject.setOrderDescriptionNote("");
                    }

                    view.name.setText(onlineOrderDataObject.getOrderDescriptionNote());

                    view.productPrice.setText("订单价格");

                    view.oldprice.setText("");

                    String tmpRes = "" + onlineOrderDataObject.getOrderTotal();

                    tmpRes = tmpRes.substring(0, tmpRes.indexOf("."));

                    String tmpResBack = "" + onlineOrderDataObject.getOrderTotal();

                    tmpResBack = tmpResBack.substring(tmpResBack.indexOf(".") + 1);

                    if (tmpResBack.length() > 2) {
                        tmpResBack = tmpResBack.substring(0, 2);
                    }

                    view.price.setText(tmpRes + "." + tmpResBack);

                    view.favorbtn.setVisibility(View.GONE);

                    view.sharebtn.setVisibility(View.GONE);

                    view.favortext.setVisibility(View.GONE);

                    view.sharetext.setVisibility(View.GONE);

                    view.category.setText("");

                    view.poster.setText("");

                    // The category and poster rows are relabelled for order data.
                    view.categorytitle.setText("订单号：");

                    view.category.setText(productDetail.getBrand());

                    view.postertitle.setText("下单时间：");

                    view.poster.setText(productDetail.getPlaceOfProduction());

                    view.descriptiontitle.setText("订单详情：");

                    // These overwrite the brand and place values set just above, so the order
                    // number and creation time are what remain visible.
                    view.category.setText(onlineOrderDataObject.getPurchaseOrderNumber());

                    view.poster.setText(onlineOrderDataObject.getCreatedOnUtc());

                    ((ProductDetailActivity) context).tuikuangRequestController.orderGuid = onlineOrderDataObject
                            .getOrderGuid();

                    // Case 4 is the only render that shows this button; its orderGuid was handed
                    // to the tuikuang controller just above.
                    view.tuikuangbtn.setVisibility(View.VISIBLE);

                    // Builds an HTML block with <br/> separators so the contact name, phone,
                    // address and status each appear on their own line.
                    view.description.setText(Html.fromHtml("联系人："
                            + onlineOrderDataObject.getBuyerName() + "<br/>" + "联系人电话："
                            + onlineOrderDataObject.getMobile() + "<br/>" + "联系人地址："
                            + onlineOrderDataObject.getAddress() + "<br/>" + "当前状态："
                            + onlineOrderDataObject.getOrderDescription() + ""));

                    AsyncPool asyncPool = new AsyncPool(this);

                    asyncPool.setCompressHeight(300);

                    asyncPool.setCompressWidth(300);

                    for (int i = 0; i < productDetail.getUrls().size(); i++) {

                        ImageView iv = new ImageView(context);

                        android.support.v4.view.ViewPager.LayoutParams params = new android.support.v4.view.ViewPager.LayoutParams();

                        params.height = LayoutParams.MATCH_PARENT;
                        params.width = LayoutParams.MATCH_PARENT;

                        iv.setPadding(0, 0, 0, 0);

                        adapter.AddImageView(iv);

                        Vars.global_imageFetcher.loadImage(productDetail.getUrls().get(i), iv);
                    }

                    view.productviewpager.removeAllViews();

                    view.productviewpager.setAdapter(adapter);

                    break;
                }
                // Same layout as case 4, except the tuikuang button stays hidden and no orderGuid
                // is passed on.
                case 5: {
                    view.buybtn.setVisibility(View.GONE);

                    OnlineOrderDataObject onlineOrderDataObject = new OnlineOrderDataObject();

                    onlineOrderDataObject = (OnlineOrderDataObject) onlineOrderDataObject
                            .initWithJsonStr(productJsonStr);

                    view.buybtn.setTag(onlineOrderDataObject);

                    productDetail = (ProductDetail) onlineOrderDataObject.getProductObj().getList()
                            .get(0);

                    productDetail.setUrls(productDetail.getPictureUrls());

                    if (onlineOrderDataObject.getOrderDescriptionNote() == null) {
                        onlineOrderDataObject.setOrderDescriptionNote("");
                    }

                    view.name.setText(onlineOrderDataObject.getOrderDescriptionNote());

                    view.productPrice.setText("订单价格");

                    view.oldprice.setText("");

                    String tmpRes = "" + onlineOrderDataObject.getOrderTotal();

                    tmpRes = tmpRes.substring(0, tmpRes.indexOf("."));

                    String tmpResBack = "" + onlineOrderDataObject.getOrderTotal();

                    tmpResBack = tmpResBack.substring(tmpResBack.indexOf(".") + 1);

                    if (tmpResBack.length() > 2) {
                        tmpResBack = tmpResBack.substring(0, 2);
                    }

                    view.price.setText(tmpRes + "." + tmpResBack);

                    view.favorbtn.setVisibility(View.GONE);

                    view.sharebtn.setVisibility(View.GONE);

                    view.favortext.setVisibility(View.GONE);

                    view.sharetext.setVisibility(View.GONE);

                    view.category.setText("");

                    view.poster.setText("");

                    view.categorytitle.setText("订单号：");

                    view.category.setText(productDetail.getBrand());

                    view.postertitle.setText("下单时间：");

                    view.poster.setText(productDetail.getPlaceOfProduction());

                    view.descriptiontitle.setText("订单详情：");

                    view.category.setText(onlineOrderDataObject.getPurchaseOrderNumber());

                    view.poster.setText(onlineOrderDataObject.getCreatedOnUtc());

                    // Keeps the tuikuang button hidden for this order state.
                    view.tuikuangbtn.setVisibility(View.GONE);

                    view.description.setText(Html.fromHtml("联系人："
                            + onlineOrderDataObject.getBuyerName() + "<br/>" + "联系人电话："
                            + onlineOrderDataObject.getMobile() + "<br/>" + "联系人地址："
                            + onlineOrderDataObject.getAddress() + "<br/>" + "当前状态："
                            + onlineOrderDataObject.getOrderDescription() + ""));

                    AsyncPool asyncPool = new AsyncPool(this);

                    asyncPool.setCompressHeight(300);

                    asyncPool.setCompressWidth(300);

                    for (int i = 0; i < productDetail.getUrls().size(); i++) {

                        ImageView iv = new ImageView(context);

                        android.support.v4.view.ViewPager.LayoutParams params = new android.support.v4.view.ViewPager.LayoutParams();

                        params.height = LayoutParams.MATCH_PARENT;
                        params.width = LayoutParams.MATCH_PARENT;

                        iv.setPadding(0, 0, 0, 0);

                        adapter.AddImageView(iv);

                        Vars.global_imageFetcher.loadImage(productDetail.getUrls().get(i), iv);
                    }

                    view.productviewpager.removeAllViews();

                    view.productviewpager.setAdapter(adapter);

                    break;
                }
                // Completed points exchange: one page whose image loads through AsyncPool, and
                // only the order number and key rows are filled.
                case 6: {
                    UserScoreOrderTotal userScoreOrderTotal = new UserScoreOrderTotal();

                    userScoreOrderTotal = (UserScoreOrderTotal) userScoreOrderTotal
                            .initWithJsonStr(productJsonStr);

                    view.name.setText(userScoreOrderTotal.getProductCache().getName());

                    view.productPrice.setText("兑换状态");

                    view.oldprice.setText("");

                    view.tuikuangbtn.setVisibility(View.GONE);

                    view.price.setText("兑换成功");

                    ImageView iv;

                    iv = new ImageView(context);

                    android.support.v4.view.ViewPager.LayoutParams params = new android.support.v4.view.ViewPager.LayoutParams();

                    params.height = LayoutParams.MATCH_PARENT;
                    params.width = LayoutParams.MATCH_PARENT;

                    iv.setPadding(0, 0, 0, 0);

                    adapter.AddImageView(iv);

                    // Pairs the image view with its url so AsyncPool knows where to place the
                    // downloaded bitmap.
                    ResultInputObj resultInput = new ResultInputObj();

                    resultInput.setIv(iv);

                    resultInput.setUrl(userScoreOrderTotal.getProductCache().getDefaultUrl());

                    // Downloads are compressed to 300 by 300; after each one, AsyncPool calls
                    // DownloadedFinishedOnce on this controller, which refreshes the pager.
                    AsyncPool asyncPool = new AsyncPool(this);

                    asyncPool.setCompressHeight(300);
                    asyncPool.setCompressWidth(300);

                    asyncPool.AddTask(resultInput);

                    // Reuses the category, poster and description rows for the order number, the
                    // verification key and a source label whose value is left empty.
                    view.categorytitle.setText("订单编号");
                    view.postertitle.setText("验证码:");
                    view.descriptiontitle.setText("积分商品来源:");

                    view.category.setText(userScoreOrderTotal.getUserScoreOrder().getOrderNo());

                    view.poster.setText(userScoreOrderTotal.getUserScoreOrder().getOrderKey());

                    // The source value is deliberately blank while its label stays visible.
                    view.description.setText("");

                    view.product_linearLayout
                            .setBackgroundResource(R.drawable.jifenshangpinjiagelan);

                    view.buybtn.setVisibility(View.GONE);

                    view.favorbtn.setVisibility(View.GONE);

                    view.favortext.setVisibility(View.GONE);

                    break;
                }
                // Points item stored as a favour: parsed as ScoreProductFavorObj, laid out like
                // case 2, with only its exchange id kept for onClick.
                case 7: {
                    ScoreProductFavorObj tmp = new ScoreProductFavorObj();

                    tmp = (ScoreProductFavorObj) tmp.initWithJsonStr(productJsonStr);

                    // Replaces any earlier holder so favour taps use this item's exchange id.
                    instance.global_productCacheFavor = new ProductCacheFavor();

                    instance.global_productCacheFavor.setScoreExchangeId(tmp.getScoreExchangeId()
                            + "");

                    view.name.setText(tmp.getProductObj().getName());

                    view.buybtn.setVisibility(View.GONE);

                    view.productPrice.setText("商品价格");

                    view.productPrice.setText("积分兑换");

                    view.oldprice.setText("需要积分");

                    view.tuikuangbtn.setVisibility(View.GONE);

                    view.price.setText(tmp.getNeedScore() + "");

                    // Each picture's default url is resized for the screen as in case 2 before
                    // loading.
                    if (tmp.getProductObj().getPictureList() != null
                            && tmp.getProductObj().getPictureList().size() > 0) {
                        for (int i = 0; i < tmp.getProductObj().getPictureList().size(); i++) {
                            ImageView iv = new ImageView(context);

                            android.support.v4.view.ViewPager.LayoutParams params = new android.support.v4.view.ViewPager.LayoutParams();

                            params.height = LayoutParams.MATCH_PARENT;
                            params.width = LayoutParams.MATCH_PARENT;

                            iv.setPadding(0, 0, 0, 0);

                            iv.setLayoutParams(params);

                            adapter.AddImageView(iv);

                            Vars.global_imageFetcher.inSampleSize = 1;

                            String tmpUrl = "";

                            // Inside the loop this test always holds, so every page gets its
                            // picture's url.
                            if (tmp.getProductObj().getPictureList().size() > i) {

                                tmpUrl = tmp.getProductObj().getPictureList().get(i).getDefaultUrl();

                                String mapResolution = ChangeImageSize
                                        .getAutoMapResolution(context);
                                tmpUrl = ChangeImageSize.ChangeSize(tmpUrl, mapResolution);

                            }

                            Vars.global_imageFetcher.loadImage(tmpUrl, iv);
                        }
                    } else {
                        // With a null or empty picture list, one page is still added, and
                        // loadImage receives an empty url because the inner test repeats the outer
                        // one.
                        ImageView iv = new ImageView(context);

                        android.support.v4.view.ViewPager.LayoutParams params = new android.support.v4.view.ViewPager.LayoutParams();

                        params.height = LayoutParams.MATCH_PARENT;
                        params.width = LayoutParams.MATCH_PARENT;

                        iv.setPadding(0, 0, 0, 0);

                        adapter.AddImageView(iv);

                        String tmpUrl = "";

                        if (tmp.getProductObj().getPictureList() != null
                                && tmp.getProductObj().getPictureList().size() > 0) {

                            tmpUrl = tmp.getProductObj().getPictureList().get(0).getDefaultUrl();
                        }

                        Vars.global_imageFetcher.loadImage(tmpUrl, iv);
                    }

                    view.productviewpager.removeAllViews();

                    view.productviewpager.setAdapter(adapter);

                    view.categorytitle.setVisibility(View.GONE);

                    view.postertitle.setVisibility(View.GONE);

                    view.category.setVisibility(View.GONE);

                    view.poster.setVisibility(View.GONE);

                    view.description.setVisibility(View.GONE);

                    view.descriptiontitle.setVisibility(View.GONE);

                    view.description2.setVisibility(View.GONE);

                    view.descriptiontitle2.setVisibility(View.GONE);

                    view.description3.setVisibility(View.GONE);

                    view.descriptiontitle3.setVisibility(View.GONE);

                    // Uses the same points price-bar background as case 2.
                    view.product_linearLayout.setBackgroundResource(R.drawable.jifenshangpinjiagelan);

                    if (tmp.getSubPartnerName() != null && tmp.getSubPartnerName().length() > 0) {

                        view.descriptiontitle2.setText("来源:");

                        view.description2.setText(tmp.getSubPartnerName());

                        view.descriptiontitle2.setVisibility(View.VISIBLE);

                        view.description2.setVisibility(View.VISIBLE);

                    } else {
                        view.descriptiontitle2.setVisibility(View.GONE);

                        view.description2.setVisibility(View.GONE);
                    }

                    if (tmp.getProductObj().getShortDescription() != null
                            && tmp.getProductObj().getShortDescription().length() > 0) {
                        view.descriptiontitle3.setText("详细内容:");

                        view.description3
                                .setText(Html.fromHtml(tmp.getProductObj()
                                        .getShortDescription()));

                        view.descriptiontitle3.setVisibility(View.VISIBLE);

                        view.description3.setVisibility(View.VISIBLE);

                    } else {
                        view.descriptiontitle3.setVisibility(View.GONE);

                        view.description3.setVisibility(View.GONE);
                    }

                    view.buybtn.setImageResource(R.drawable.jifengoumaianniu002);

                    if (Vars.global_UserInfoObj != null
                            && Vars.global_UserInfoObj.getCustomerGuid().length() > 0
                            && Vars.global_UserInfoObj.getIsMember() == 1) {
                        // 说明已经登录成功
                        CheckJfProductFavorStatus checkJfProductFavorStatus = new CheckJfProductFavorStatus(
                                handler, context);

                        checkJfProductFavorStatus.startRequest(Configs.partnerKey,
                                Configs.partnerId, Configs.from, Configs.deviceId, Configs.platform,
                                tmp.getScoreExchangeId() + "");
                    }

                    break;
                }
                // Same rendering as case 0, except recommendations are requested only when the
                // user is not a signed-in member, and the publish test is written in the opposite
                // order with the same outcome.
                case 8: {
                    productDetail = new ProductDetail();

                    productDetail = (ProductDetail) productDetail.initWithJsonStr(productJsonStr);

                    productDetail.setUrls(productDetail.getPictureUrls());

                    productId = productDetail.getId();

                    view.shoppingCartbtn.setVisibility(View.VISIBLE);

                    view.product_linearLayout2.setVisibility(View.VISIBLE);

                    view.name.setText(productDetail.getName());

                    view.productPrice.setText("商品价格");

                    view.oldprice.setText("原价：" + productDetail.getProductVariant().getOldprice());

                    view.price.setText("现价：" + productDetail.getProductVariant().getPrice());

                    view.category.setText("");

                    view.poster.setText("");

                    if (productDetail.getBrand() != null && productDetail.getBrand().length() > 0) {
                        view.categorytitle.setText("品        牌:");

                        view.category.setText(productDetail.getBrand());

                        view.categorytitle.setVisibility(View.VISIBLE);

                        view.category.setVisibility(View.VISIBLE);

                    } else {
                        view.categorytitle.setVisibility(View.GONE);

                        view.category.setVisibility(View.GONE);
                    }

                    if (productDetail.getPlaceOfProduction() != null
                            && productDetail.getPlaceOfProduction().length() > 0) {
                        view.postertitle.setText("产        地:");

                        view.poster.setText(productDetail.getPlaceOfProduction());

                        view.postertitle.setVisibility(View.VISIBLE);

                        view.poster.setVisibility(View.VISIBLE);

                    } else {
                        view.postertitle.setVisibility(View.GONE);

                        view.poster.setVisibility(View.GONE);
                    }

                    if (productDetail.getListOfIngredients() != null
                            && productDetail.getListOfIngredients().length() > 0) {

                        view.descriptiontitle.setText("配料/材料:");

                        view.description.setText(productDetail.getListOfIngredients());

                        view.descriptiontitle.setVisibility(View.VISIBLE);

                        view.description.setVisibility(View.VISIBLE);

                    } else {
                        view.descriptiontitle.setVisibility(View.GONE);

                        view.description.setVisibility(View.GONE);
                    }

                    if (productDetail.getProductVariant() != null
                            && productDetail.getProductVariant().getShelfLife() != null
                            && productDetail.getProductVariant().getShelfLife().length() > 0) {

                        view.descriptiontitle2.setText("保质期:");

                        view.description2.setText(productDetail.getProductVariant().getShelfLife());

                        view.descriptiontitle2.setVisibility(View.VISIBLE);

                        view.description2.setVisibility(View.VISIBLE);

                    } else {
                        view.descriptiontitle2.setVisibility(View.GONE);

                        view.description2.setVisibility(View.GONE);
                    }

                    if (productDetail.getShortDescription() != null
                            && productDetail.getShortDescription().length() > 0) {
                        view.descriptiontitle3.setText("详细内容:");

                        view.description3.setText(productDetail.getShortDescription());

                        view.descriptiontitle3.setVisibility(View.VISIBLE);

                        view.description3.setVisibility(View.VISIBLE);

                    } else {
                        view.descriptiontitle3.setVisibility(View.GONE);

                        view.description3.setVisibility(View.GONE);
                    }

                    view.tuikuangbtn.setVisibility(View.GONE);

                    for (int i = 0; i < productDetail.getUrls().size(); i++) {

                        ImageView iv = new ImageView(context);

                        android.support.v4.view.ViewPager.LayoutParams params = new android.support.v4.view.ViewPager.LayoutParams();

                        params.height = LayoutParams.MATCH_PARENT;
                        params.width = LayoutParams.MATCH_PARENT;

                        iv.setPadding(0, 0, 0, 0);

                        iv.setLayoutParams(params);

                        adapter.AddImageView(iv);

                        Vars.global_imageFetcher.loadImage(productDetail.getUrls().get(i), iv);
                    }

                    view.productviewpager.removeAllViews();

                    view.productviewpager.setAdapter(adapter);

                    // Unpublished products hide the cart button and show shangpingxiajiatext.
                    if (!productDetail.isPublished()) {
                        view.shoppingCartbtn.setVisibility(View.GONE);
                        view.shangpingxiajiatext.setVisibility(View.VISIBLE);
                    } else {
                        view.shoppingCartbtn.setVisibility(View.VISIBLE);
                        view.shangpingxiajiatext.setVisibility(View.GONE);
                    }

                    // Signed-in members get the favour check; everyone else gets the
                    // recommendations request instead.
                    if (Vars.global_UserInfoObj != null
                            && Vars.global_UserInfoObj.getCustomerGuid().length() > 0
                            && Vars.global_UserInfoObj.getIsMember() == 1) {
                        // 说明已经登录成功

                        CheckScProductFavorStatus checkScProductFavorStatus = new CheckScProductFavorStatus(
                                handler, context);
                        checkScProductFavorStatus.startRequest(Configs.partnerKey,
                                Configs.partnerId, Configs.from, Configs.deviceId,
                                Configs.platform, productDetail.getPlatFormId() + "");
                    } else {
                        GetRecommandedProduct getRecommandedProduct = new GetRecommandedProduct(
                                handler, context);

                        getRecommandedProduct.startRequest(Configs.partnerKey, Configs.partnerId,
                                Configs.from, Configs.deviceId, Configs.platform,
                                productDetail.getPlatFormId() + "", productDetail.getCategory()
                                        + "");
                    }
                    view.relativearea.setVisibility(View.VISIBLE);

                    break;
                }
                // Like case 0, but productId is not updated and product_linearLayout2 keeps the
                // hidden state that ViewDidLoad gave it.
                case 9: {
                    productDetail = new ProductDetail();

                    productDetail = (ProductDetail) productDetail.initWithJsonStr(productJsonStr);

                    productDetail.setUrls(productDetail.getPictureUrls());

                    // The publish test below decides the final state of this button.
                    view.shoppingCartbtn.setVisibility(View.VISIBLE);

                    view.name.setText(productDetail.getName());

                    view.productPrice.setText("商品价格");

                    view.oldprice.setText("原价：" + productDetail.getProductVariant().getOldprice());

                    view.price.setText("现价：" + productDetail.getProductVariant().getPrice());

                    view.category.setText("");

                    view.poster.setText("");

                    if (productDetail.getBrand() != null && productDetail.getBrand().length() > 0) {
                        view.categorytitle.setText("品        牌:");

                        view.category.setText(productDetail.getBrand());

                        view.categorytitle.setVisibility(View.VISIBLE);

                        view.category.setVisibility(View.VISIBLE);

                    } else {
                        view.categorytitle.setVisibility(View.GONE);

                        view.category.setVisibility(View.GONE);
                    }

                    if (productDetail.getPlaceOfProduction() != null
                            && productDetail.getPlaceOfProduction().length() > 0) {
                        view.postertitle.setText("产        地:");

                        view.poster.setText(productDetail.getPlaceOfProduction());

                        view.postertitle.setVisibility(View.VISIBLE);

                        view.poster.setVisibility(View.VISIBLE);

                    } else {
                        view.postertitle.setVisibility(View.GONE);

                        view.poster.setVisibility(View.GONE);
                    }

                    if (productDetail.getListOfIngredients() != null
                            && productDetail.getListOfIngredients().length() > 0) {

                        view.descriptiontitle.setText("配料/材料:");

                        view.description.setText(productDetail.getListOfIngredients());

                        view.descriptiontitle.setVisibility(View.VISIBLE);

                        view.description.setVisibility(View.VISIBLE);

                    } else {
                        view.descriptiontitle.setVisibility(View.GONE);

                        view.description.setVisibility(View.GONE);
                    }

                    if (productDetail.getProductVariant() != null
                            && productDetail.getProductVariant().getShelfLife() != null
                            && productDetail.getProductVariant().getShelfLife().length() > 0) {

                        view.descriptiontitle2.setText("保质期:");

                        view.description2.setText(productDetail.getProductVariant().getShelfLife());

                        view.descriptiontitle2.setVisibility(View.VISIBLE);

                        view.description2.setVisibility(View.VISIBLE);

                    } else {
                        view.descriptiontitle2.setVisibility(View.GONE);

                        view.description2.setVisibility(View.GONE);
                    }

                    if (productDetail.getShortDescription() != null
                            && productDetail.getShortDescription().length() > 0) {
                        view.descriptiontitle3.setText("详细内容:");

                        view.description3.setText(productDetail.getShortDescription());

                        view.descriptiontitle3.setVisibility(View.VISIBLE);

                        view.description3.setVisibility(View.VISIBLE);

                    } else {
                        view.descriptiontitle3.setVisibility(View.GONE);

                        view.description3.setVisibility(View.GONE);
                    }

                    ShoppingCartTableHelper shoppingCartTableHelper = new ShoppingCartTableHelper(
                            context);

                    shoppingCartTableHelper.GetProductCacheShoppingCartById(productDetail.getId() + "",
                            Vars.global_UserInfoObj.getToken(),
                            Vars.global_UserInfoObj.getPlatFormId());

                    view.tuikuangbtn.setVisibility(View.GONE);

                    // Same publish rule as the other shop cases.
                    if (!productDetail.isPublished()) {
                        view.shoppingCartbtn.setVisibility(View.GONE);
                        view.shangpingxiajiatext.setVisibility(View.VISIBLE);
                    } else {
                        view.shoppingCartbtn.setVisibility(View.VISIBLE);
                        view.shangpingxiajiatext.setVisibility(View.GONE);
                    }

                    AsyncPool asyncPool = new AsyncPool(this);

                    asyncPool.setCompressHeight(300);
                    asyncPool.setCompressWidth(300);

                    for (int i = 0; i < productDetail.getUrls().size(); i++) {
                        ImageView iv = new ImageView(context);

                        android.support.v4.view.ViewPager.LayoutParams params = new android.support.v4.view.ViewPager.LayoutParams();

                        params.height = LayoutParams.MATCH_PARENT;
                        params.width = LayoutParams.MATCH_PARENT;

                        iv.setPadding(0, 0, 0, 0);

                        iv.setLayoutParams(params);

                        adapter.AddImageView(iv);

                        Vars.global_imageFetcher.loadImage(productDetail.getUrls().get(i), iv);
                    }

                    view.productviewpager.removeAllViews();

                    view.productviewpager.setAdapter(adapter);

                    if (Vars.global_UserInfoObj != null
                            && Vars.global_UserInfoObj.getCustomerGuid().length() > 0
                            && Vars.global_UserInfoObj.getIsMember() == 1) {
                        // 说明已经登录成功

                        CheckScProductFavorStatus checkScProductFavorStatus = new CheckScProductFavorStatus(
                                handler, context);
                        checkScProductFavorStatus.startRequest(Configs.partnerKey,
                                Configs.partnerId, Configs.from, Configs.deviceId,
                                Configs.platform, productDetail.getPlatFormId() + "");
                    }

                    // As in case 0, recommendations are requested whether or not the user is
                    // signed in.
                    GetRecommandedProduct getRecommandedProduct = new GetRecommandedProduct(
                            handler, context);

                    getRecommandedProduct.startRequest(Configs.partnerKey, Configs.partnerId,
                            Configs.from, Configs.deviceId, Configs.platform,
                            productDetail.getPlatFormId() + "", productDetail.getCategory() + "");

                    break;
                }
                // Display-only product: the buy button, cart button and second info block are
                // switched on and then off, leaving them hidden, though the publish test below can
                // show the cart button again.
                case 10: {
                    productDetail = new ProductDetail();

                    productDetail = (ProductDetail) productDetail.initWithJsonStr(productJsonStr);

                    productDetail.setUrls(productDetail.getPictureUrls());

                    productId = productDetail.getId();

                    view.shoppingCartbtn.setVisibility(View.VISIBLE);

                    view.product_linearLayout2.setVisibility(View.VISIBLE);

                    view.name.setText(productDetail.getName());

                    view.productPrice.setText("商品价格");

                    // Hides buying for this source; onClick's source-7 skip is unrelated to this
                    // case.
                    view.buybtn.setVisibility(View.GONE);

                    view.product_linearLayout2.setVisibility(View.GONE);

                    view.shoppingCartbtn.setVisibility(View.GONE);

                    view.oldprice.setText("原价：" + productDetail.getProductVariant().getOldprice());

                    view.price.setText("现价：" + productDetail.getProductVariant().getPrice());

                    view.category.setText("");

                    view.poster.setText("");

                    if (productDetail.getBrand() != null && productDetail.getBrand().length() > 0) {
                        view.categorytitle.setText("品        牌:");

                        view.category.setText(productDetail.getBrand());

                        view.categorytitle.setVisibility(View.VISIBLE);

                        view.category.setVisibility(View.VISIBLE);

                    } else {
                        view.categorytitle.setVisibility(View.GONE);

                        view.category.setVisibility(View.GONE);
                    }

                    if (productDetail.getPlaceOfProduction() != null
                            && productDetail.getPlaceOfProduction().length() > 0) {
                        view.postertitle.setText("产        地:");

                        view.poster.setText(productDetail.getPlaceOfProduction());

                        view.postertitle.setVisibility(View.VISIBLE);

                        view.poster.setVisibility(View.VISIBLE);

                    } else {
                        view.postertitle.setVisibility(View.GONE);

                        view.poster.setVisibility(View.GONE);
                    }

                    if (productDetail.getListOfIngredients() != null
                            && productDetail.getListOfIngredients().length() > 0) {

                        view.descriptiontitle.setText("配料/材料:");

                        view.description.setText(productDetail.getListOfIngredients());

                        view.descriptiontitle.setVisibility(View.VISIBLE);

                        view.description.setVisibility(View.VISIBLE);

                    } else {
                        view.descriptiontitle.setVisibility(View.GONE);

                        view.description.setVisibility(View.GONE);
                    }

                    if (productDetail.getProductVariant() != null
                            && productDetail.getProductVariant().getShelfLife() != null
                            && productDetail.getProductVariant().getShelfLife().length() > 0) {

                        view.descriptiontitle2.setText("保质期:");

                        view.description2.setText(productDetail.getProductVariant().getShelfLife());

                        view.descriptiontitle2.setVisibility(View.VISIBLE);

                        view.description2.setVisibility(View.VISIBLE);

                    } else {
                        view.descriptiontitle2.setVisibility(View.GONE);

                        view.description2.setVisibility(View.GONE);
                    }

                    if (productDetail.getShortDescription() != null
                            && productDetail.getShortDescription().length() > 0) {
                        view.descriptiontitle3.setText("详细内容:");

                        view.description3.setText(productDetail.getShortDescription());

                        view.descriptiontitle3.setVisibility(View.VISIBLE);

                        view.description3.setVisibility(View.VISIBLE);

                    } else {
                        view.descriptiontitle3.setVisibility(View.GONE);

                        view.description3.setVisibility(View.GONE);
                    }

                    view.tuikuangbtn.setVisibility(View.GONE);

                    for (int i = 0; i < productDetail.getUrls().size(); i++) {

                        ImageView iv = new ImageView(context);

                        android.support.v4.view.ViewPager.LayoutParams params = new android.support.v4.view.ViewPager.LayoutParams();

                        params.height = LayoutParams.MATCH_PARENT;
                        params.width = LayoutParams.MATCH_PARENT;

                        iv.setPadding(0, 0, 0, 0);

                        iv.setLayoutParams(params);

                        adapter.AddImageView(iv);

                        Vars.global_imageFetcher.loadImage(productDetail.getUrls().get(i), iv);
                    }

                    view.productviewpager.removeAllViews();

                    view.productviewpager.setAdapter(adapter);

                    ShoppingCartTableHelper shoppingCartTableHelper = new ShoppingCartTableHelper(
                            context);

                    shoppingCartTableHelper.GetProductCacheShoppingCartById(productDetail.getId() + "",
                            Vars.global_UserInfoObj.getToken(),
                            Vars.global_UserInfoObj.getPlatFormId());

                    // A published product gets its cart button back even though it was hidden
                    // above.
                    if (!productDetail.isPublished()) {
                        view.shoppingCartbtn.setVisibility(View.GONE);
                        view.shangpingxiajiatext.setVisibility(View.VISIBLE);
                    } else {
                        view.shoppingCartbtn.setVisibility(View.VISIBLE);
                        view.shangpingxiajiatext.setVisibility(View.GONE);
                    }

                    if (Vars.global_UserInfoObj != null
                            && Vars.global_UserInfoObj.getCustomerGuid().length() > 0
                            && Vars.global_UserInfoObj.getIsMember() == 1) {
                        // 说明已经登录成功

                        CheckScProductFavorStatus checkScProductFavorStatus = new CheckScProductFavorStatus(
                                handler, context);
                        checkScProductFavorStatus.startRequest(Configs.partnerKey,
                                Configs.partnerId, Configs.from, Configs.deviceId,
                                Configs.platform, productDetail.getPlatFormId() + "");
                    } else {
                        GetRecommandedProduct getRecommandedProduct = new GetRecommandedProduct(
                                handler, context);

                        getRecommandedProduct.startRequest(Configs.partnerKey, Configs.partnerId,
                                Configs.from, Configs.deviceId, Configs.platform,
                                productDetail.getPlatFormId() + "", productDetail.getCategory()
                                        + "");
                    }

                    view.relativearea.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    /**
     * Receives the web-service replies for this screen on the thread that created the controller.
     * msg.arg1 names the request, arg2 is 0 on success, and obj carries the parsed result or, on
     * failure, an error string that is shown as a toast.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Closes the spinner before handling any reply, so error and null replies also remove
            // it.
            cancelLoadingDialog();

            // A reply whose arg1 matches no case is ignored apart from the cancelled spinner.
            switch (msg.arg1) {
                // Success passes the order confirmation to the activity's
                // productSubmitBuyInfoController.startOrderPay; a null obj does nothing.
                case GetAlipayInfo.GETALIPAYINFOREQUEST: {
                    // 提交订单结果
                    if (msg.obj == null) {

                    } else {
                        // A non-zero arg2 means obj holds an error message rather than a result
                        // object, so the cast differs by branch.
                        if (msg.arg2 != 0) {
                            String tmp = (String) msg.obj;

                            Toast.makeText(context, tmp, 1000).show();
                        } else {
                            OrderConfirmResultObject resultObject = (OrderConfirmResultObject) msg.obj;

                            ((ProductDetailActivity) context).productSubmitBuyInfoController
                                    .startOrderPay(resultObject);
                        }

                    }

                    break;
                }
                // Success renders the server's record as source 2 and breaks early. An error
                // toast, or a null obj, falls through to rendering the JSON stored before the
                // request.
                case GetScoreProductDetail.GETSCOREPRODUCTDETAILBYREQUEST: {
                    // 积分商品详情
                    if (msg.obj == null) {

                    } else {

                        if (msg.arg2 == 0) {
                            ScoreProductObj scoreProductObj = (ScoreProductObj) msg.obj;

                            // Even when the request came from source 7, success renders with code
                            // 2, so jsonFrom becomes 2 and later favour taps follow the source-2
                            // path.
                            ShowData(scoreProductObj.toJsonStr(), 2, 0);
                            break;
                        } else {
                            String tmp = (String) msg.obj;

                            Toast.makeText(context, tmp, 1000).show();
                        }

                    }
                    // Fallback: re-renders the stored JSON under the stored source through the
                    // rendering overload, so no second request is sent.
                    ShowData(instance.productJsonStr, instance.jsonFrom, 0);
                    break;
                }
                // Handles the product fetched after a recommendation tap in onItemClick.
                case GetProductsByIds.GETPRODUCTSBYIDSREQUEST: {
                    // 推荐商品详情
                    if (msg.obj == null) {

                    } else {
                        if (msg.arg2 == 0) {
                            ProductContainer tmp = (ProductContainer) msg.obj;

                            // Takes the first product; an empty list would throw
                            // IndexOutOfBoundsException here.
                            ProductDetail productDetail = tmp.getList().get(0);

                            // Goes through the two-argument ShowData as source 0, which fetches
                            // that product's full details once more before rendering.
                            instance.ShowData(productDetail.toJsonStr(), 0);

                            // Scrolls the page back to the top so the new product starts from its
                            // images.
                            instance.view.scrollinfo.scrollTo(0, 0);

                        } else {
                            String tmp = (String) msg.obj;

                            Toast.makeText(context, tmp, 1000).show();
                        }
                    }
                    break;
                }
                // Completes the fetch started by the two-argument ShowData.
                case GetProductDetail.GETPRODUCTDETAILBYREQUEST: {
                    // 商品详情
                    if (msg.obj == null) {

                    } else {

                        if (msg.arg2 == 0) {
                            ProductDetailResultObj productDetailResultObj = (ProductDetailResultObj) msg.obj;

                            Intent intent2 = new Intent();

                            ProductDetail productDetail = productDetailResultObj.getProductObj();

                            // Keeps the current jsonFrom, so sources 8, 9 and 10 render the server
                            // record in their own layouts.
                            ShowData(productDetail.toJsonStr(), instance.jsonFrom, 0);
                            break;

                        } else {
                            String tmp = (String) msg.obj;

                            Toast.makeText(context, tmp, 1000).show();
                        }

                    }
                    // An error toast, or a null obj, falls back to rendering the JSON that was
                    // passed in.
                    ShowData(instance.productJsonStr, instance.jsonFrom, 0);
                    break;
                }
                // This arg1 value only shows a toast; unlike the add cases below, it leaves the
                // favour label unchanged.
                case 10049943: {
                    // 收藏结果
                    if (msg.obj == null) {

                    } else {
                        if (msg.arg2 == 0) {
                            Toast.makeText(context, "恭喜您，收藏成功", 1000).show();
                        } else {
                            String tmp = (String) msg.obj;

                            Toast.makeText(context, tmp, 1000).show();
                        }
                    }
                    break;
                }
                // Both status checks share one branch: an obj of "1" marks the item favoured, and
                // any other success value leaves the 收藏 label that ViewDidLoad set.
                case CheckScProductFavorStatus.CHECKSCPRODUCTFAVORSTATUSREQUEST:
                case CheckJfProductFavorStatus.CHECKJFPRODUCTFAVORSTATUSREQUEST: {
                    // 收藏状态：已收藏
                    if (msg.obj == null) {

                    } else {
                        if (msg.arg2 == 0) {
                            String tmp = (String) msg.obj;

                            // Compared as the string "1", so a numeric or differently formatted
                            // flag counts as not favoured.
                            if (tmp.equals("1")) {
                                // 说明此商品已经在收藏中
                                view.favortext.setText("取消");

                                view.favorbtn.setImageResource(R.drawable.shoucang02);

                            }
                        } else {
                            String tmp = (String) msg.obj;

                            Toast.makeText(context, tmp, 1000).show();
                        }
                    }
                    break;
                }
                // A success reply with a non-null list replaces the adapter's list and sets the
                // adapter on the gallery again so it redraws; any exception there is swallowed.
                case GetRecommandedProduct.GETRECOMMANDEDPRODUCTREQUEST: {
                    // 推荐商品
                    if (msg.arg2 == 0) {
                        RecommandContainer recommandContainer = (RecommandContainer) msg.obj;

                        List<RecommandProduct> tmp = recommandContainer.getRecomList();

                        if (tmp != null) {
                            try {
                                // The list is swapped before setAdapter, so the gallery reads the
                                // new entries when it attaches.
                                gallaryAdapter.recomList = tmp;
                                instance.view.gallery.setAdapter(gallaryAdapter);
                            } catch (Exception ex) {

                                ex.getMessage();
                            }
                        }

                    } else {
                        String tmp = (String) msg.obj;

                        Toast.makeText(context, tmp, 1000).show();
                    }

                    break;
                }
                // Both add services share this branch; success shows the toast and flips the label
                // to 取消, so the next tap removes the item.
                case AddScProductToFavor.ADDSCPRODUCTTOFAVORREQUEST:
                case AddJfProductToFavor.ADDJFPRODUCTTOFAVORREQUEST: {
                    // 加入收藏结果
                    if (msg.obj == null) {

                    } else {

                        if (msg.arg2 == 0) {
                            Toast.makeText(context, "恭喜您，收藏成功", 1000).show();

                            // This text is what onClick tests to choose removal.
                            view.favortext.setText("取消");

                            view.favorbtn.setImageResource(R.drawable.shoucang02);

                        } else {
                            String tmp = (String) msg.obj;

                            Toast.makeText(context, tmp, 1000).show();
                        }
                    }
                    break;
                }
                // Both removal services share this branch; only an obj of "1" resets the label and
                // icon to the 收藏 state.
                case RemoveScProductFromFavorList.REMOVESCPRODUCTFROMFAVORLISTREQUEST:
                case RemoveJfProductFromFavorList.REMOVEJFPRODUCTFROMFAVORLISTREQUEST: {
                    // 取消收藏结果
                    if (msg.obj == null) {

                    } else {

                        if (msg.arg2 == 0) {
                            String tmp = (String) msg.obj;

                            // Any other success value leaves the 取消 label in place, so the next
                            // tap tries to remove the item again.
                            if (tmp.equals("1")) {

                                view.favortext.setText("收藏");

                                view.favorbtn.setImageResource(R.drawable.shoucang01);

                            }
                        } else {
                            String tmp = (String) msg.obj;

                            Toast.makeText(context, tmp, 1000).show();
                        }
                    }
                    break;
                }
                // Reports the server result only; the local cart row was already written in
                // onClick, whatever this reply says.
                case AddProductToShoppingCart.ADDPRODUCTTOSHOPPINGCART: {
                    // 加入购物车结果
                    if (msg.obj == null) {

                    } else {
                        if (msg.arg2 != 0) {
                            String tmp = (String) msg.obj;

                            Toast.makeText(context, tmp, 1000).show();
                        } else {
                            Toast.makeText(context, "商品成功添加到购物车", 1000).show();
                        }
                    }

                    break;
                }
            }
        }
    };

    /**
     * Separate reply handler passed only to the ScoreExchange request started by the buy tap in
     * points mode.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            cancelLoadingDialog();
            switch (msg.arg1) {
                case ScoreExchange.GETSCOREEXCHANGEREQUEST: {
                    // 积分兑换结果
                    if (msg.obj == null) {
                        // Unlike handler, a null obj here is reported to the user as a failed
                        // exchange.
                        Toast.makeText(context, "很遗憾，兑换失败,请检查您的积分或网络情况。", 1000).show();
                    } else {
                        if (msg.arg2 != 0) {
                            String tmp = (String) msg.obj;

                            Toast.makeText(context, tmp, 1000).show();

                        } else {
                            ScoreExchangeObject scoreExchangeObject = (ScoreExchangeObject) msg.obj;

                            // The status is compared as the exact string "true"; any other value,
                            // including "True", shows the failure toast.
                            if (scoreExchangeObject.getExchangeStatus().equals("true")) {
                                Toast.makeText(context, "恭喜您，兑换成功", 1000).show();
                            } else {
                                Toast.makeText(context, "很遗憾，兑换失败,请检查您的积分情况。", 1000).show();
                            }
                        }
                    }

                    break;
                }

            }
        }
    };

    /**
     * Reacts to ChooseDialog.CANCEL in msg.what rather than arg1, and only closes the loading
     * dialog.
     */
    private final Handler dialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any other what value is ignored.
            switch (msg.what) {
                case ChooseDialog.CANCEL: {
                    cancelLoadingDialog();
                    break;
                }
            }
        }
    };

    /* ~ 以下是加载图片的回调函数 ~ */
    @Override
    public void DownloadedFinishedOnce(ResultInputObj ro) {

        // Called by AsyncPool after each image download; notifying the pager adapter makes it
        // redraw with the new bitmap. Any exception, such as a pager that has no adapter yet, is
        // swallowed.
        try {
            view.productviewpager.getAdapter().notifyDataSetChanged();
        } catch (Exception ex) {

            ex.getMessage();
        }
    }

    /**
     * No work after the last download, since each image already triggered a refresh.
     */
    @Override
    public void DownLoadedAllFinished() {

    }

    /**
     * Handles taps in the recommendations gallery. Advert type 0 opens WebViewActivity with the
     * item's url plus partner, device and login query parameters; type 1 loads the related product
     * by relation id, which handler then renders as source 0. Other types do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        GallaryAdapter adapter = (GallaryAdapter) arg0.getAdapter();

        RecommandProduct tmp = adapter.recomList.get(position);

        // The entry is taken from the adapter attached to the tapped view, so position indexes the
        // same list the gallery shows.
        if (tmp.getAdvertType() == 0) {

            String tmpToken = "";

            String loginUserId = "";

            // Without a signed-in user the token and id stay empty and isMember stays 0, so the
            // page still opens as a guest.
            int isMember = 0;
            if (Vars.global_UserInfoObj != null) {
                tmpToken = Vars.global_UserInfoObj.getToken();

                loginUserId = Vars.global_UserInfoObj.getPlatFormId();

                isMember = Vars.global_UserInfoObj.getIsMember();
            }
            // Parameters are joined with '&' directly onto the stored url, with the login token
            // sent as checkStr. For example, a member ends up with &isMember=1 at the end.
            String url = tmp.getUrl() + "&partnerId=" + Configs.partnerId + "&partnerKey="
                    + Configs.partnerKey + "&from=" + Configs.from + "&deviceId=" + Configs.deviceId
                    + "&platform=" + Configs.platform + "&checkStr=" + tmpToken + "&loginUserId="
                    + loginUserId + "" + "&isMember=" + isMember;

            Intent intent = new Intent();

            intent.putExtra("url", url);

            intent.putExtra("title_text", "");

            intent.setClass(context, WebViewActivity.class);

            intent.addFlags(0x00040000);

            // The enter and exit animations are applied right after startActivity, the point at
            // which overridePendingTransition takes effect.
            context.startActivity(intent);

            ((Activity) context).overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);

        } else if (tmp.getAdvertType() == 1) {
            StringBuffer jsonPostBuffer = new StringBuffer();

            jsonPostBuffer.append("{\"platFormIds\":[");

            jsonPostBuffer.append(tmp.getRelationId() + "");

            jsonPostBuffer.append("]}");

            // Shown before the request; handler cancels it when GetProductsByIds replies.
            instance.showLoadingDialog();

            GetProductsByIds getProductsByIds = new GetProductsByIds(handler, context);

            // Sends the relation id alone as a string; the reply arrives in handler's
            // GETPRODUCTSBYIDSREQUEST case.
            getProductsByIds.startRequest(tmp.getRelationId() + "", Configs.partnerId,
                    Configs.partnerKey);
        }

    }

    /**
     * Pages are the image views added through AddImageView, in order, and the pager shows them by
     * index. Each render builds a new adapter instead of changing an old one.
     */
    class MyPagerAdapter extends PagerAdapter {

        /**
         * Position i maps to the i-th view added; the pager's page count is this list's size.
         */
        private List<ImageView> productImageView = new LinkedList<ImageView>();

        public MyPagerAdapter() {
        }

        /**
         * Must be called before the adapter is set on the pager, or the pager's count falls out of
         * step with its pages.
         */
        public void AddImageView(ImageView iv) {
            productImageView.add(iv);
        }

        /**
         * Removes the page's view from the pager; an out-of-range position and any exception are
         * ignored.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {

            try {
                if (productImageView.size() > position) {

                    if (productImageView.get(position) != null) {
                        ((ViewPager) container).removeView(productImageView.get(position));
                    }
                }
            } catch (Exception ex) {

            }
        }

        /**
         * Adds the stored view to the pager and returns that same view as the page key, matching
         * isViewFromObject's identity test.
         */
        @Override
        public Object instantiateItem(View container, int position) {

            try {
                if (productImageView.size() > position) {

                    if (productImageView.get(position) != null) {
                        ((ViewPager) container).addView(productImageView.get(position));
                    }
                }
            } catch (Exception ex) {

            }

            // Runs even when the guarded add was skipped, so an out-of-range position throws
            // IndexOutOfBoundsException here.
            return productImageView.get(position);
        }

        /**
         * The count is read by the pager when the adapter is attached and on each data change.
         */
        @Override
        public int getCount() {
            return productImageView.size();
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            // No page state is saved, so restoreState has nothing to read and pages are rebuilt by
            // the next render.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }

        @Override
        public void finishUpdate(View arg0) {

        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // A page's key is its own view, so identity decides which view belongs to which page.
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            // Keeps the base answer that every page is unchanged, so notifyDataSetChanged in
            // DownloadedFinishedOnce redraws without moving or recreating pages.
            return super.getItemPosition(object);
        }
    }

    /**
     * Nothing is released when the view unloads; open dialogs and pending requests are left as
     * they are.
     */
    @Override
    public void ViewDidUnLoad() {

    }
}
