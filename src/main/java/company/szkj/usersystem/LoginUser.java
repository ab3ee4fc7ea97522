/*
 * Extends the library's BmobUser with profile, device, version and membership fields, each public
 * and set to an empty string, zero or false by default. Every accessor reads or writes its field
 * directly, with no checks or conversion.
 */
package company.szkj.usersystem;

import cn.bmob.v3.BmobUser;

/**
 * 登录用户
 *
 */
public class LoginUser extends BmobUser {

    public String bindImei = "";// 最后绑定手机串列号
    public String lastImei = "";// 最后串列号
    public String safeCode = "";// 一机一码
    public String nickName = "";// 用户名称
    public String headImageUrl = "";// 头像链接
    public String mobileName = "";// 手机型号名称
    public String downloadChannel = "";// 下载渠道
    public String currentVersion = "";// 当前版本

    /**
     * Amount the user has spent; USAccountManageActivity asks a VIP for an extra confirmation
     * before account deletion only when this is above 1.
     */
    public double spentMoney = 0.00;
    public int remainUseDay = 0;// 剩余天数
    public boolean isVip = false;// 是否是会员
    public boolean isForbid = false;// 是否禁用
    public float integral = 0.0f;// 积分
    public float experience = 0.0f;// 体验积分
    public int useCounts = 0;// 使用次数

    /**
     * Getters return the field as stored, so a field assigned directly and one set through its
     * setter read back the same.
     */
    public String getBindImei() {
        return this.bindImei;
    }

    public String getCurrentVersion() {
        return this.currentVersion;
    }

    public String getDownloadChannel() {
        return this.downloadChannel;
    }

    public float getExperience() {
        return this.experience;
    }

    public String getHeadImageUrl() {
        return this.headImageUrl;
    }

    public float getIntegral() {
        return this.integral;
    }

    public String getLastImei() {
        return this.lastImei;
    }

    public String getMobileName() {
        return this.mobileName;
    }

    public String getNickName() {
        return this.nickName;
    }

    public int getRemainUseDay() {
        return this.remainUseDay;
    }

    public String getSafeCode() {
        return this.safeCode;
    }

    public double getSpentMoney() {
        return this.spentMoney;
    }

    public int getUseCounts() {
        return this.useCounts;
    }


    /**
     * The boolean fields keep their is prefix, so these getters return isVip and isForbid
     * unchanged.
     */
    public boolean isVip() {
        return this.isVip;
    }

    public boolean isForbid() {
        return this.isForbid;
    }

    /**
     * Setters store the given value as is, including null for the String fields.
     */
    public void setBindImei(String bindImei) {
        this.bindImei = bindImei;
    }


    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setDownloadChannel(String downloadChannel) {
        this.downloadChannel = downloadChannel;
    }

    public void setExperience(float experience) {
        this.experience = experience;
    }

    public void setForbid(boolean forbid) {
        this.isForbid = forbid;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setIntegral(float integral) {
        this.integral = integral;
    }

    public void setLastImei(String lastImei) {
        this.lastImei = lastImei;
    }

    public void setMobileName(String mobileName) {
        this.mobileName = mobileName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRemainUseDay(int remainUseDay) {
        this.remainUseDay = remainUseDay;
    }

    public void setSafeCode(String safeCode) {
        this.safeCode = safeCode;
    }

    public void setSpentMoney(double spentMoney) {
        this.spentMoney = spentMoney;
    }

    public void setUseCounts(int useCounts) {
        this.useCounts = useCounts;
    }

    /**
     * setVip and setForbid write the is-prefixed fields isVip and isForbid.
     */
    public void setVip(boolean vip) {
        this.isVip = vip;
    }
}
