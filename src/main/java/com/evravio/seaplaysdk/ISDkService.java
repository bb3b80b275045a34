package com.evravio.seaplaysdk;

/**
 * 该类定义了所有的接口功能
 */

public interface ISDkService {
	
	/**
	 * 初始化SDK
	 */
	public void init();
    
	/**
	 * 登录
	 */
	public void login(String extras);
	
	/**
	 * 快速登录
	 */
	public void loginFast();
	
	/**
	 * 提交额外数据
	 * @param data
	 */
	public void submitExtraData(String data);
	
	/**
	 * 提交角色信息
	 * @param data
	 */
	public void submitRoleInfo(String data);
	
	/**
	 * 登出
	 */
	public void logout();
	
	/**
	 * 切换账号
	 */
	public void switchAccount();
	
	/**
	 * 充值支付
	 * @param data
	 */
	public void pay(String data);
    
	/**
	 * 显示用户中心
	 */
	public void showCenter();
    
    /**
     * 退出游戏
     */
    public void quitGame();
    
    /**
     * 特殊事件
     */
    public void specialEvent(String data);
    
    /**
     * 释放
     */
    public void release();
    
    /**
     * 获取网络类型
     * @return
     */
    public int getAPNType();
    
    /**
     * 初始化SDK数据
     */
    public void initSDKData();
    
    /**
     * 重启程序
     */
    public void restartApplication();
    
    /**
     * 获取手机所剩储存容量
     * @return
     */
    public long getDiskFreeSpace();
}
