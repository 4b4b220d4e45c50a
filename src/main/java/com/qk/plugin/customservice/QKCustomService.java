package com.qk.plugin.customservice;

import android.content.Context;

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

	public native void showCustomService(final Context ctx,
			final CustomServiceBean bean);

	
	
}
