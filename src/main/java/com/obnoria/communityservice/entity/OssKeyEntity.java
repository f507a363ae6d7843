/*
 * Holds the result of a temporary credential request: a request id, the assumed role user, a
 * credentials bundle and msg/desc texts. Access key id, key secret and security token are stored
 * side by side with their expiration so they can be read together. Expiration is kept as text and
 * nothing here checks it, so whether the credentials are still current is left to the caller.
 */
package com.obnoria.communityservice.entity;

public class OssKeyEntity {

    /**
     * The field names begin with capitals, unlike msg and desc; each accessor reads and writes
     * exactly these spellings.
     */
    private String RequestId;
    private AssumedRoleUserBean AssumedRoleUser;
    private CredentialsBean Credentials;
    private String msg;
    private String desc;

    public String getRequestId() {
        return RequestId;
    }

    /**
     * The parameter starts lowercase and the field uppercase, so the bare name on the left is the
     * field and needs no this.
     */
    public void setRequestId(String requestId) {
        RequestId = requestId;
    }

    public AssumedRoleUserBean getAssumedRoleUser() {
        return AssumedRoleUser;
    }

    public void setAssumedRoleUser(AssumedRoleUserBean assumedRoleUser) {
        AssumedRoleUser = assumedRoleUser;
    }

    public CredentialsBean getCredentials() {
        return Credentials;
    }

    public void setCredentials(CredentialsBean credentials) {
        Credentials = credentials;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public static class AssumedRoleUserBean {

        private String Arn;
        private String AssumedRoleId;

        public String getArn() {
            return Arn;
        }

        /**
         * Here the parameter has the field's exact name, so this. is what makes the assignment
         * reach the field.
         */
        public void setArn(String Arn) {
            this.Arn = Arn;
        }

        public String getAssumedRoleId() {
            return AssumedRoleId;
        }

        public void setAssumedRoleId(String AssumedRoleId) {
            this.AssumedRoleId = AssumedRoleId;
        }
    }

    /**
     * All four values are strings and null until set; none is checked for emptiness.
     */
    public static class CredentialsBean {

        private String SecurityToken;
        private String AccessKeyId;
        private String AccessKeySecret;
        private String Expiration;

        public String getSecurityToken() {
            return SecurityToken;
        }

        public void setSecurityToken(String SecurityToken) {
            this.SecurityToken = SecurityToken;
        }

        public String getAccessKeyId() {
            return AccessKeyId;
        }

        public void setAccessKeyId(String AccessKeyId) {
            this.AccessKeyId = AccessKeyId;
        }

        public String getAccessKeySecret() {
            return AccessKeySecret;
        }

        public void setAccessKeySecret(String AccessKeySecret) {
            this.AccessKeySecret = AccessKeySecret;
        }

        public String getExpiration() {
            return Expiration;
        }

        public void setExpiration(String Expiration) {
            this.Expiration = Expiration;
        }
    }
}
