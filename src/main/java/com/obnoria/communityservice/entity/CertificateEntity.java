package com.obnoria.communityservice.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of the certificate catalogue (one tab per entry). Passed whole to the editor, hence
 * Serializable, and so are its nested lists.
 */
public class CertificateEntity implements Serializable {

    private String id;
    private String type;
    private String name;
    private String describes;
    private List<ClassifyListBean> classifyList;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getDescribes() {
        return describes;
    }

    public List<ClassifyListBean> getClassifyList() {
        return classifyList;
    }

    /**
     * A group of certificates inside a catalogue entry.
     */
    public static class ClassifyListBean implements Serializable {

        private String name;
        private List<SonListBean> sonList;

        public String getName() {
            return name;
        }

        public List<SonListBean> getSonList() {
            return sonList;
        }

        /**
         * One certificate that can be uploaded under the group.
         */
        public static class SonListBean implements Serializable {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
