/*
 * Answer wrapper whose data is one diagnosis record. With no setters, fields are filled only from
 * the parsed answer, and any that are absent keep null or 0.
 */
package com.pritera.txwjdoctor.bean;

/**
 * A diagnosis record as the diagnosis tab shows it.
 */
public class Diagnosis {
    private SimpleDiagnosis data;

    public SimpleDiagnosis getData() {
        return data;
    }

    /**
     * Static and nested, so it can be created without a Diagnosis, and
     * XXDiagnosis.CompleteDiagnosis extends it to add the remaining answers.
     */
    public static class SimpleDiagnosis {
        private long id;
        private String zsData;
        private String zzData;
        private String bcData;
        private String sxhbbwt;
        private String zdjg;
        private String prescription;
        private String image;

        /**
         * The record's id as a long; it is 0 when the answer carries none.
         */
        public long getId() {
            return id;
        }

        public String getZsData() {
            return zsData;
        }

        public String getZzData() {
            return zzData;
        }

        public String getBcData() {
            return bcData;
        }

        public String getSxhbbwt() {
            return sxhbbwt;
        }

        public String getZdjg() {
            return zdjg;
        }

        public String getPrescription() {
            return prescription;
        }

        public String getImage() {
            return image;
        }
    }
}
