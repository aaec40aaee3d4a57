/*
 * Fetches the cart item count and shows it on the main tab badge. getCartNum builds a GET query
 * from the static Configs values plus either the signed-in user's or the guest's token and id,
 * then fetches on a new thread. The result goes to a static handler that reads the
 * MainTabHostActivity singleton and shows or hides the badge. It takes no caller handler and does
 * not extend the base class, so a network failure surfaces only through the catch, as arg2 -1.
 */
package com.calvevan.zbcs.network.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.calvevan.zbcs.activities.MainTabHostActivity;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.zbcs.bean.dm.CartNum;
import com.calvevan.zbcs.bean.user.GuestUser;
import com.calvevan.zbcs.bean.user.UserInfoObj;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.zbcs.utils.CustomLog;

import java.io.InputStream;

public class GetCartNum
{
	public final static int GETCARTNUMREQUEST = 0x1;

	private Context context;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that first initializes this class,
	 * so that must be a looper thread, and it has to be the main thread for the view updates
	 * below.
	 */
	@SuppressWarnings("deprecation")
	private static Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.arg1)
			{
				case GETCARTNUMREQUEST:
					// arg2 0 with a count above 0 shows it: a count of 3 becomes the text "3" and
					// the area turns visible. A count of 0 or less, or any non-zero arg2, hides
					// the area.
					if (msg.arg2 == 0)
					{
						// obj is null with arg2 0 when the data failed to parse, since
						// Message.arg2 defaults to 0; that case changes nothing.
						if (msg.obj != null)
						{
							CartNum cartNum = (CartNum) msg.obj;
							if (cartNum.getCnt() > 0)
							{
								MainTabHostActivity.getInstance().mCartNum.setText(String.valueOf(cartNum.getCnt()));
								MainTabHostActivity.getInstance().mCartNumArea.setVisibility(View.VISIBLE);
							}
							else
							{
								MainTabHostActivity.getInstance().mCartNumArea.setVisibility(View.GONE);
							}
						}
					}
					else
					{
						MainTabHostActivity.getInstance().mCartNumArea.setVisibility(View.GONE);
					}
					break;
				default:
					break;
			}
		}
	};

	public GetCartNum(Context context)
	{
		this.context = context;
	}

	public void getCartNum()
	{
		startRequest();
	}

	private void startRequest()
	{
		final StringBuffer parameters = new StringBuffer();

		parameters.append("?");

		parameters.append("from=");
		parameters.append(Configs.from);
		parameters.append("&");

		parameters.append("deviceId=");
		parameters.append(Configs.deviceId);
		parameters.append("&");

		parameters.append("platform=");
		parameters.append(Configs.platform);
		parameters.append("&");
		
		// checkUserLogin decides which singleton supplies the three fields; both branches end
		// without a trailing '&'.
		if(UserInfoObj.getInstance().checkUserLogin(context))
		{
			parameters.append("checkStr=");
			parameters.append(UserInfoObj.getInstance().getToken());
			parameters.append("&");
			
			parameters.append("loginUserId=");
			parameters.append(UserInfoObj.getInstance().getUserId());
			parameters.append("&");
			
			parameters.append("isMember=");
			parameters.append(UserInfoObj.getInstance().getIsMember());
		}
		else
		{
			parameters.append("checkStr=");
			parameters.append(GuestUser.getInstance().getToken());
			parameters.append("&");
			
			parameters.append("loginUserId=");
			parameters.append(GuestUser.getInstance().getUserId());
			parameters.append("&");
			
			parameters.append("isMember=");
			parameters.append(GuestUser.getInstance().getIsMember());
		}
		

		Thread thread = new Thread()
		{
			public void run()
			{
				super.run();

				Message m = new Message();
				m.arg1 = GETCARTNUMREQUEST;
				try
				{
					CustomLog.i("test","getCartNumUrl= "+ Configs.getCartnum_html5_url());
					HttpController hc = new HttpController(Configs.getCartnum_html5_url() + parameters, context);
					InputStream iStream = hc.httpGetData();
					String hcodeHtmlContent = HttpController.convertStreamToString(iStream);

					ResultObject ro = new ResultObject();
					ro = (ResultObject) ro.initWithJsonStr(hcodeHtmlContent);
					if (ro.getStatus() == 0)
					{
						try
						{
							CartNum cartNum = new CartNum();
							cartNum = (CartNum) cartNum.initWithJsonStr(ro.getData());

							m.arg2 = 0;
							m.obj = cartNum;
						}
						catch (Exception ex)
						{
							// a malformed payload leaves the cart badge unchanged
						}
					}
					else
					{
						// http request error
						m.arg2 = ro.getStatus();
						m.obj = ro.getMessage();
					}
				}
				catch (Exception ex)
				{
					m.arg2 = -1;
					m.obj = ex.getMessage();
				}
				finally
				{
					// Posts to the static handler, not a caller's, so every result updates the
					// badge directly.
					mHandler.sendMessage(m);
				}
			};
		};
		thread.start();
	}
	
}
