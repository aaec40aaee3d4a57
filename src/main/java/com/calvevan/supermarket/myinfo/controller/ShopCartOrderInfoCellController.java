/*
 * Handles the buy button of one order row: a click opens a single-choice dialog with two payment
 * methods, and the choice either starts the union-pay flow at once or sends an Alipay info
 * request. The Alipay reply comes back to the handler. On a zero code the handler passes the
 * OrderConfirmResultObject to ProductSubmitBuyInfoController.startOrderPay; on any other code it
 * shows the returned text as a toast. The constructor builds the cell view bound to this
 * controller, so the view exists as soon as the controller does.
 */
package com.calvevan.supermarket.myinfo.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.zbcs.dialog.LoadingDialog;
import com.calvevan.supermarket.myinfo.DataObject.OnlineOrderDataObject;
import com.calvevan.supermarket.myinfo.view.ShopCartOrderInfoCellView;
import com.calvevan.supermarket.onlineshop.webservice.GetAlipayInfo;
import com.calvevan.supermarket.productdetail.controller.ProductSubmitBuyInfoController;
import com.calvevan.supermarket.productdetail.dataobject.OrderConfirmResultObject;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

/**
 * 点击购买后选择支付方式并发起支付
 *
 *
 */
public class ShopCartOrderInfoCellController extends AbstractBaseController implements View.OnClickListener{

    /**
     * 上下文对象
     */
    public Context context = null;

    /**
     * Created once in initVars, with this controller as the view's controller.
     */
    public ShopCartOrderInfoCellView view = null;
    private ShopCartOrderInfoCellController instance = null;

    public ShopCartOrderInfoCellController(Context context) {
        super();
        this.context = context;
        initVars();
    }

    @Override
    public void ViewDidLoad() {

    }

    @Override
    public void ViewDidUnLoad() {

    }

    /**
     * Kept so cancelLoadingDialog can close it later, including from the handler when a reply
     * arrives.
     */
    private LoadingDialog mLoadingDialog = null;// 数据加载时的对话框

    /**
     * 显示数据加载中对话框
     */
    private void showLoadingDialog() {
        // Closing any open dialog first means at most one loading dialog is shown by this
        // controller at a time.
        cancelLoadingDialog();
        // The cast needs the context passed to the constructor to be an Activity, otherwise it
        // throws ClassCastException.
        mLoadingDialog = new LoadingDialog((Activity) context);
        mLoadingDialog.show();
    }

    /**
     * 取消数据加载对话框
     */
    private void cancelLoadingDialog() {
        // A dialog that exists but is no longer showing keeps its reference; only a showing one is
        // cancelled and cleared.
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.cancel();
                mLoadingDialog = null;
            }

        }
    }

    private void initVars() {
        instance = this;
        view = new ShopCartOrderInfoCellView(instance);
    }

    /**
     * 支付宝支付信息请求结果处理
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Closed before the switch, so the loading dialog goes away for every reply, including
            // unknown message types and null results.
            cancelLoadingDialog();
            switch (msg.arg1) {
                case GetAlipayInfo.GETALIPAYINFOREQUEST:
                    // A null result does nothing, with no toast and no payment.
                    if (msg.obj != null) {
                        // 请求成功返回值为0
                        if (msg.arg2 == 0) {
                            // arg2 decides the type of obj: zero means an
                            // OrderConfirmResultObject, any other value means a String message, so
                            // a mismatch throws ClassCastException.
                            OrderConfirmResultObject orderConfirmResultObject = (OrderConfirmResultObject) msg.obj;

                            /**
                             * 支付宝操作方法
                             */
                            ProductSubmitBuyInfoController productSubmitBuyInfoController = new ProductSubmitBuyInfoController(
                                    context);
                            productSubmitBuyInfoController.startOrderPay(orderConfirmResultObject);
                        }
                        // 请求成功返回值不为0，抛出基础返回异常
                        else {
                            // 解析返回值
                            String errorMsg = (String) msg.obj;
                            // 显示提示消息
                            Toast.makeText(context, errorMsg, 1000).show();
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.buybtn) {
            // The clicked button's tag must hold the OnlineOrderDataObject of its row; it is final
            // so the dialog listener can read it later.
            final OnlineOrderDataObject obj = (OnlineOrderDataObject) view.getTag();
            //支付方式选择
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // The checked index -1 leaves no item selected, so nothing is paid until the user taps
            // one.
            builder.setTitle("请选择")
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setSingleChoiceItems(new String[]{"银联支付", "淘宝支付"}, -1,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // which is the index of the tapped item: 0 is the first entry
                                    // (银联支付) and goes straight to startOrderPayUppay; 1 is the
                                    // second entry and starts the async Alipay request answered on
                                    // handler.
                                    switch (which) {
                                        case 0:
                                            //银联支付
                                            ProductSubmitBuyInfoController productSubmitBuyInfoController = new ProductSubmitBuyInfoController(context);
                                            productSubmitBuyInfoController.startOrderPayUppay(obj.getPurchaseOrderNumber());
                                            break;
                                        case 1:
                                            GetAlipayInfo getAlipayInfo = new GetAlipayInfo(handler, context);
                                            getAlipayInfo.startRequest(obj.getPurchaseOrderNumber());
                                            break;
                                        default:
                                            break;
                                    }
                                    // Dismissed after every tap, including an index that no case
                                    // handles.
                                    dialog.dismiss();
                                }
                            })
                    .setNegativeButton("取消", null);
            // The cancel button has a null listener, so it only closes the dialog.
            AlertDialog dialog = builder.show();
        }
    }

}
