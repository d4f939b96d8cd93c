/*
 * Holds the channel identifier strings, one constant per channel. GameActivity.getCurChannel
 * returns one of them, BBGAME.
 */
package com.lanrodex.comm;

public class ChannelConfig
{
	/** 本地渠道*/
	public static final String CHANNEL_LOCAL = "LOCAL";
	public static final String CHANNEL_UC = "UC";
	public static final String CHANNEL_JINLI = "JINLI";
	/**
	 * JFYD1 to JFYD5 and the plain JFYD are separate strings, so a comparison must match the exact
	 * suffix.
	 */
	public static final String CHANNEL_JFYD1 = "JFYD1";
	public static final String CHANNEL_JFYD2 = "JFYD2";
	public static final String CHANNEL_JFYD3 = "JFYD3";
	public static final String CHANNEL_JFYD4 = "JFYD4";
	public static final String CHANNEL_JFYD5 = "JFYD5";
	public static final String CHANNEL_JFYD = "JFYD";
	public static final String CHANNEL_KUPAD = "KUPAD";
	/** 易接渠道*/
	public static final String CHANNEL_YIJIE = "YIJIE";
	/** 搜狗渠道*/
	public static final String CHANNEL_SOGOU = "SOGOU";
	/** 360渠道*/
	public static final String CHANNEL_QIHOO = "QIHOO";
	/** bbgame渠道*/
	public static final String CHANNEL_BBGAME = "BBGAME";
	/** 联想渠道*/
	public static final String CHANNEL_LENOVO = "LENOVO";
}
