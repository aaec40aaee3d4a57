/*
 * Places an order by serializing an OrderObject to JSON and posting it as the request body to the
 * order URL on a worker thread. The result goes back to the caller's Handler as one Message. Both
 * startRequest overloads fill the same fields; the second also sets productIds and quantities
 * arrays. On status 0 the reply data is parsed into an OrderConfirmResultObject for obj. Otherwise
 * obj holds the server's message or exception text.
 */
package com.calvevan.supermarket.productdetail.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.global.webservice.BaseWebService;
import com.calvevan.supermarket.productdetail.dataobject.OrderConfirmResultObject;
import com.calvevan.supermarket.productdetail.dataobject.OrderObject;

public class SetOrder extends BaseWebService {
	/**
	 * Placed in arg1 of every result Message so a shared Handler can pick out order replies.
	 */
	public static final int SETORDERREQUEST = 9017746;

	public SetOrder(Handler handler, Context context) {
		super(handler, context);
	}

	/**
	 * Takes the order for one product, given by ProductId and Quantity, with buyer, contact,
	 * coupon and address details.
	 */
	public void startRequest(String Guid, String ProductId, String BuyerName,
			String Mobile, String CouponID, int Quantity, String Address) {

		// Nothing is posted and no Message is sent when the base class returns false.
		if (super.startRequest(SETORDERREQUEST)) {
			// Built on the calling thread and declared final so the worker thread can read it once
			// it starts.
			final OrderObject orderObject = new OrderObject();
			orderObject.setGuid(Guid);
			orderObject.setProductId(ProductId + "");
			orderObject.setBuyerName(BuyerName);
			orderObject.setMobile(Mobile);
			orderObject.setCouponID(CouponID);
			orderObject.setQuantity(Quantity);
			orderObject.setAddress(Address);

			Thread thread = new Thread() {
				@Override
				public void run() {
					super.run();
					Message m = new Message();
					m.arg1 = SETORDERREQUEST;

					try {

						// 先将数据转化为json数据
						String postJsonData = orderObject.toJsonStr();

						HttpController hc = new HttpController(
								Configs.GetSetOrderUrl(), postJsonData,
								context);

						// Unlike the GET requests in this package, the body is posted and the
						// response text is returned directly, with no separate stream step.
						String hcodeHtmlContent = hc.httpSendDataBody();

						ResultObject ro = new ResultObject();
						ResultObject ro1 = (ResultObject) ro
								.initWithJsonStr(hcodeHtmlContent);
						if (ro1.getStatus() == 0) {
							try {
								OrderConfirmResultObject orderConfirmResultObject = new OrderConfirmResultObject();
								orderConfirmResultObject = (OrderConfirmResultObject) orderConfirmResultObject
										.initWithJsonStr(ro1.getData());

								m.arg2 = 0;
								m.obj = orderConfirmResultObject;

							} catch (Exception ex) {
								// If the data can't be parsed, obj gets the server's message
								// rather than the exception text, so the user still sees the
								// server's wording.
								m.arg2 = -1;
								m.obj = ro1.getMessage();
							}
						} else {
							m.arg2 = ro1.getStatus();
							m.obj = ro1.getMessage();
						}

					} catch (Exception ex) {
						// This is also -1, the same code the parse failure uses, so arg2 alone
						// can't tell a failed post from unreadable data; obj holds the exception
						// text here.
						m.arg2 = -1;
						m.obj = ex.getMessage();
					} finally {
						// Sending from finally ensures the caller gets exactly one reply for each
						// order that was started.
						handler.sendMessage(m);
					}
				}
			};

			thread.start();
		}
	}

	/**
	 * Same flow as the single-product overload, plus productIds and quantities arrays, which are
	 * matched by position.
	 */
	public void startRequest(String Guid, String ProductId, String BuyerName,
			String Mobile, String CouponID, int Quantity, String Address,
			int[] productIds, int[] quantities) {

		if (super.startRequest(SETORDERREQUEST)) {
			final OrderObject orderObject = new OrderObject();
			orderObject.setGuid(Guid);
			orderObject.setProductId(ProductId + "");
			orderObject.setBuyerName(BuyerName);
			orderObject.setMobile(Mobile);
			orderObject.setCouponID(CouponID);
			orderObject.setQuantity(Quantity);
			orderObject.setAddress(Address);
			// The arrays go into the same OrderObject, so toJsonStr includes them in the single
			// posted body.
			orderObject.setProductIds(productIds);
			orderObject.setQuantities(quantities);
			Thread thread = new Thread() {
				@Override
				public void run() {
					super.run();
					Message m = new Message();
					m.arg1 = SETORDERREQUEST;

					try {

						// 先将数据转化为json数据
						String postJsonData = orderObject.toJsonStr();

						HttpController hc = new HttpController(
								Configs.GetSetOrderUrl(), postJsonData,
								context);

						String hcodeHtmlContent = hc.httpSendDataBody();

						ResultObject ro = new ResultObject();
						ResultObject ro1 = (ResultObject) ro
								.initWithJsonStr(hcodeHtmlContent);
						if (ro1.getStatus() == 0) {
							try {
								OrderConfirmResultObject orderConfirmResultObject = new OrderConfirmResultObject();
								orderConfirmResultObject = (OrderConfirmResultObject) orderConfirmResultObject
										.initWithJsonStr(ro1.getData());

								m.arg2 = 0;
								m.obj = orderConfirmResultObject;

							} catch (Exception ex) {
								m.arg2 = -1;
								// As in the other overload, the server's message, not the
								// exception text, is reported when the confirmation data fails to
								// parse.
								m.obj = ro1.getMessage();
							}
						} else {
							m.arg2 = ro1.getStatus();
							m.obj = ro1.getMessage();
						}

					} catch (Exception ex) {
						m.arg2 = -1;
						m.obj = ex.getMessage();
					} finally {
						handler.sendMessage(m);
					}
				}
			};

			thread.start();
		}
	}

}
