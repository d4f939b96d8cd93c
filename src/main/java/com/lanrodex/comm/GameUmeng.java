/*
 * Three static entry points that take an app key and message data. Each body is empty, so calling
 * them has no effect.
 */
package com.lanrodex.comm;

public class GameUmeng
{
	public static void sendMassageNums(String appkey,String message_id,int num)
	{
	}
	
	public static void sendMassageTimes(String appkey,String message_id,String pack_name)
	{
	}
	
	public static void sendUserInfo(String appkey)
	{
	}
}
