// Replacement for the U8 framework's role data bean: Unity sends it as JSON (fastjson fills it).
package com.u8.sdk;

public class UserExtraData {
	private int dataType;
	private String roleID;
	private String roleName;
	private int roleLevel;
	private String serverName;
	private int vip;
	private int oldLevel;
	private int oldVip;
	private int power;
	private int oldPower;
	private int normalGameLevel;
	private int normalGameLevelChapter;
	private int advancedGameLevelChapter;
	private int normalTenSummonCount;
	private int advanceTenSummonCount;
	private int charactorAmount;
	private int rechargeNum;
	private long roleLevelUpTime;

	public int getDataType() { return dataType; }
	public void setDataType(int dataType) { this.dataType = dataType; }
	public String getRoleID() { return roleID; }
	public void setRoleID(String roleID) { this.roleID = roleID; }
	public String getRoleName() { return roleName; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public int getRoleLevel() { return roleLevel; }
	public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
	public String getServerName() { return serverName; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public int getVip() { return vip; }
	public void setVip(int vip) { this.vip = vip; }
	public int getOldLevel() { return oldLevel; }
	public void setOldLevel(int oldLevel) { this.oldLevel = oldLevel; }
	public int getOldVip() { return oldVip; }
	public void setOldVip(int oldVip) { this.oldVip = oldVip; }
	public int getPower() { return power; }
	public void setPower(int power) { this.power = power; }
	public int getOldPower() { return oldPower; }
	public void setOldPower(int oldPower) { this.oldPower = oldPower; }
	public int getNormalGameLevel() { return normalGameLevel; }
	public void setNormalGameLevel(int normalGameLevel) { this.normalGameLevel = normalGameLevel; }
	public int getNormalGameLevelChapter() { return normalGameLevelChapter; }
	public void setNormalGameLevelChapter(int normalGameLevelChapter) { this.normalGameLevelChapter = normalGameLevelChapter; }
	public int getAdvancedGameLevelChapter() { return advancedGameLevelChapter; }
	public void setAdvancedGameLevelChapter(int advancedGameLevelChapter) { this.advancedGameLevelChapter = advancedGameLevelChapter; }
	public int getNormalTenSummonCount() { return normalTenSummonCount; }
	public void setNormalTenSummonCount(int normalTenSummonCount) { this.normalTenSummonCount = normalTenSummonCount; }
	public int getAdvanceTenSummonCount() { return advanceTenSummonCount; }
	public void setAdvanceTenSummonCount(int advanceTenSummonCount) { this.advanceTenSummonCount = advanceTenSummonCount; }
	public int getCharactorAmount() { return charactorAmount; }
	public void setCharactorAmount(int charactorAmount) { this.charactorAmount = charactorAmount; }
	public int getRechargeNum() { return rechargeNum; }
	public void setRechargeNum(int rechargeNum) { this.rechargeNum = rechargeNum; }
	public long getRoleLevelUpTime() { return roleLevelUpTime; }
	public void setRoleLevelUpTime(long roleLevelUpTime) { this.roleLevelUpTime = roleLevelUpTime; }
}
