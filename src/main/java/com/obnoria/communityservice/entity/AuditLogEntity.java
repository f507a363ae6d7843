package com.obnoria.communityservice.entity;

import java.io.Serializable;

/**
 * One submitted certificate (qualification) record. flowState: "0" pending, "1" approved,
 * "2" rejected (verdict then says why), "3" under review. Passed whole to the editor, hence
 * Serializable.
 */
public class AuditLogEntity implements Serializable {

    private String id;
    /**
     * Id of the CertificateEntity this record was made for.
     */
    private String credentialId;
    private String type;
    private String name;
    private String flowState;
    private String verdict;
    /**
     * Comma-separated image URLs.
     */
    private String uploads;

    public String getId() {
        return id;
    }

    public String getCredentialId() {
        return credentialId;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getFlowState() {
        return flowState;
    }

    public String getVerdict() {
        return verdict;
    }

    public String getUploads() {
        return uploads;
    }
}
