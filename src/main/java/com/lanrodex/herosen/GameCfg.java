package com.lanrodex.herosen;

/**
 * 游戏相关配置类
 */

public class GameCfg {
	/**
	 * Passed as the debug flag to UmengTool.init in MainActivity.sdkInit, so flipping it changes
	 * analytics setup for every build.
	 */
	public final static boolean DEBUG_MODE = true;


}
