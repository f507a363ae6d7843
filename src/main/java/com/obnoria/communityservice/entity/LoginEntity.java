package com.obnoria.communityservice.entity;

/**
 * The logged-in user, as answered by login and by the user-info call. token goes into the
 * token header of every later call.
 */
public class LoginEntity {

    private String token;
    private String account;
    private String birthday;
    private String headImg;
    private String id;
    private String nickname;
    /**
     * Balance text, shown after "￥".
     */
    private String money;
    private ServiceUserBean serviceUser;

    public String getToken() {
        return token;
    }

    public String getAccount() {
        return account;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMoney() {
        return money;
    }

    public ServiceUserBean getServiceUser() {
        return serviceUser;
    }

    /**
     * The staff side of the account; null until an authentication is approved. id is the
     * service-user id (stored as serverId and used as the push alias).
     */
    public static class ServiceUserBean {

        private String id;
        private String plotId;
        /**
         * "leisure", "busy" or "rest".
         */
        private String workState;
        /**
         * "1" when orders are taken automatically, else "0".
         */
        private String takeAuto;
        /**
         * "single" or "team".
         */
        private String type;

        public String getId() {
            return id;
        }

        public String getPlotId() {
            return plotId;
        }

        public String getWorkState() {
            return workState;
        }

        public String getTakeAuto() {
            return takeAuto;
        }

        public String getType() {
            return type;
        }
    }
}
