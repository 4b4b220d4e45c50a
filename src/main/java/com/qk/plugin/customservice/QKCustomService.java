package com.qk.plugin.customservice;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qk.ad.core.http.ApiClient;
import com.qk.ad.core.http.MapConverter;
import com.qk.plugin.customservice.util.HashUtils;
import com.qk.plugin.customservice.util.ResourceHelper;
import com.qk.plugin.customservice.util.TextHelper;
import com.qk.plugin.customservice.util.ViewUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;

public class QKCustomService {
	
	/**
	 * 角色ID
	 */
	public static final String GameRoleID = "roleId";

	/**
	 * 角色名称
	 */
	public static final String GameRoleName = "roleName";

	public static final String GameRoleBalance = "roleBalance";

	/**
	 * 区服名称
	 */
	public static final String GameRoleServer = "roleServer";

	/**
	 * 帮派名称
	 */
	public static final String GameRoleParty = "roleParty";

	/**
	 * 用户名称
	 */
	public static final String UserName = "userName";

	/**
	 * 用户id
	 */
	public static final String Uid = "uid";

	/**
	 * 产品码
	 */
	public static final String ProductCode = "productCode";

	/**
	 * 渠道号
	 */
	public static final String ChannelCode = "channelCode";

	private static QKCustomService instance;

	public static QKCustomService getInstance() {
		if (instance == null) {
			instance = new QKCustomService();
		}
		return instance;
	}

	/**
	 * Opens customer service for the bean's player; with no network only a toast says so. The
	 * view shows the player, the conversation that the server keeps, a field for a question, a
	 * button that attaches a picture from the photo picker and one that sends the question. The
	 * server's address is the setting "qk.cs.server".
	 */
	public void showCustomService(final Context ctx,
			final CustomServiceBean bean) {
		if (!ViewUtils.isNetworkAvailable(ctx)) {
			ViewUtils.showToast(ctx, ctx.getString(ResourceHelper.getStringId(ctx, "qk_cs_no_network")));
			return;
		}
		View view = LayoutInflater.from(ctx).inflate(ResourceHelper.getLayoutId(ctx, "qk_cs_main"), null);
		((TextView) view.findViewById(ResourceHelper.getViewId(ctx, "qk_cs_player")))
				.setText(bean.get(UserName) + " / " + bean.get(GameRoleName) + " / " + bean.get(GameRoleServer));
		final LinearLayout conversation = view.findViewById(ResourceHelper.getViewId(ctx, "qk_cs_conversation"));
		final EditText question = view.findViewById(ResourceHelper.getViewId(ctx, "qk_cs_question"));
		view.findViewById(ResourceHelper.getViewId(ctx, "qk_cs_send")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = question.getText().toString().trim();
				if (text.length() > 0) {
					question.setText("");
					request(ctx, bean, "/message/send", "content", text, conversation);
				}
			}
		});
		view.findViewById(ResourceHelper.getViewId(ctx, "qk_cs_attach")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PhotoPickFragment.pick((Activity) ctx, new PhotoPickFragment.Listener() {
					@Override
					public void onPicked(String path) {
						String image = ViewUtils.encodeImageToBase64(path);
						if (image != null) {
							request(ctx, bean, "/message/send", "image", image, conversation);
						}
					}
				});
			}
		});
		ViewUtils.showDialog(ctx, view);
		request(ctx, bean, "/message/list", null, null, conversation);
	}

	/**
	 * Posts the bean's values, key and value when there is a key, the time and a sign of them off
	 * the main thread; the conversation that the server returns then takes the place of the one
	 * shown.
	 */
	private void request(final Context ctx, CustomServiceBean bean, final String path, String key, String value,
			final LinearLayout conversation) {
		HashMap<String, Object> values = new HashMap<String, Object>(bean);
		if (key != null) {
			values.put(key, value);
		}
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		values.put("time", time);
		values.put("sign", HashUtils.md5Hex(bean.get(Uid) + bean.get(ProductCode) + time));
		final Map<String, String> params = MapConverter.toStringMap(values);
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final JSONObject reply = ApiClient.post(System.getProperty("qk.cs.server", "https://cs.example") + path, params);
				main.post(new Runnable() {
					@Override
					public void run() {
						show(ctx, reply, conversation);
					}
				});
			}
		}).start();
	}

	/**
	 * Shows each message of the reply: a text through TextHelper, a picture as a thumbnail that
	 * opens full screen.
	 */
	private void show(final Context ctx, JSONObject reply, LinearLayout conversation) {
		JSONArray messages = reply == null ? null : reply.optJSONArray("messages");
		if (messages == null) {
			ViewUtils.showToast(ctx, reply == null ? ctx.getString(ResourceHelper.getStringId(ctx, "qk_cs_failed")) : reply.optString("error"));
			return;
		}
		conversation.removeAllViews();
		for (int i = 0; i < messages.length(); i++) {
			JSONObject message = messages.optJSONObject(i);
			if (message.has("image")) {
				final Bitmap picture = ViewUtils.decodeBase64Bitmap(message.optString("image"));
				ImageView thumbnail = new ImageView(ctx);
				thumbnail.setAdjustViewBounds(true);
				thumbnail.setMaxHeight(240);
				thumbnail.setImageBitmap(picture);
				thumbnail.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PhotoView photoView = new PhotoView(ctx);
						photoView.setImageBitmap(picture);
						ViewUtils.showDialog(ctx, photoView);
					}
				});
				conversation.addView(thumbnail);
			} else {
				TextView text = new TextView(ctx);
				text.setText(TextHelper.linkify(ctx, text, message.optString("from") + ": " + message.optString("content")));
				conversation.addView(text);
			}
		}
	}

	
	
}
