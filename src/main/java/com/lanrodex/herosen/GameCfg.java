package com.lanrodex.herosen;

/**
 * 游戏相关配置类
 */

public class GameCfg {
	/**
	 * Umeng's debug mode (UmengTool.init in MainActivity.sdkInit) and Adjust's sandbox
	 * environment (MainActivity.initAdjustSDk).
	 */
	public final static boolean DEBUG_MODE = true;


}
